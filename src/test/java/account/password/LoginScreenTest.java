/*
 * Drives the login page under Robolectric against a mock cloud. open starts the server, sets the
 * login reply, resets routes, marks the cloud reachable, builds the page and accepts the privacy
 * dialog. logIn types and submits, then checks that the signed request carries the typed account
 * and password, and awaitResult polls the main thread for the answer. tearDown logs out and stops
 * the server. The tests cover a successful password login, a refusal, and a phone login whose
 * country is picked on a separate screen.
 */
package account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secure.EncryptPreference;
import app.state.AscManager;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.login.country.CountryActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;


import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/** On the screen: account and password typed on the login page, consent given, login → the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class LoginScreenTest {
    private MockWebServer server;
    /**
     * Kept as a controller, not only the activity, so the phone test can stop and restart the
     * login page around the country screen.
     */
    private ActivityController<NewLoginActivity> screen;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @After
    public void tearDown() throws Exception {
        AscManager.logout();
        server.shutdown();
    }

    /** Opens the login page and accepts the privacy consent. */
    private NewLoginActivity open(String answer) throws Exception {
        server = Cloud.start();
        Cloud.answer("/oauth/user/login", answer);
        Routes.restart();
        Cloud.online();
        screen = Robolectric.buildActivity(NewLoginActivity.class).setup();
        // Idling the main looper lets the privacy dialog show before its button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        return screen.get();
    }

    /** Opens the login page, accepts the privacy consent, types account and password and presses login. */
    private NewLoginActivity typeAndLogin(String account, String password, String answer) throws Exception {
        NewLoginActivity login = open(answer);
        logIn(login, account, password);
        return login;
    }

    /** Types account and password and presses login: what the cloud received. */
    private JSONObject logIn(NewLoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        Finger.tap(login.findViewById(R.id.btn_login));
        // Returns the data object so callers can check further fields such as the account type.
        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/user/login")).getJSONObject("data");
        assertEquals(account, data.getString("account"));
        assertEquals(password, data.getString("password"));
        return data;
    }

    /** Runs the main thread until the login's answer has been shown. */
    private static void awaitResult(java.util.function.BooleanSupplier shown) throws InterruptedException {
        // At most 100 rounds of idle plus a 50 ms sleep, about five seconds; it returns quietly on
        // timeout, so the assertions after it report the failure.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewLoginActivity login = typeAndLogin("me@mail.example", "secret-pw",
                "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42}}");

        // peekNextStartedActivity leaves the intent for the next line to take.
        awaitResult(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told the login was by password.
        assertTrue(main.getBooleanExtra(".isLoginWithPassword", false));
        assertTrue(login.isFinishing());
        EncryptPreference saved = EncryptPreference.getInstance(app, "GeneralInfo");
        assertEquals("me@mail.example", saved.getString(".LoginWith", ""));
        assertEquals("tok-9", saved.getString(".cloudtoken", ""));
        // One successful login adds one to .scoreLoginSuccessNum, starting from no stored value.
        assertEquals("counts towards the rating prompt (job 36)", 1, saved.getInt(".scoreLoginSuccessNum", 0));
    }

    @Test
    public void refusedLoginStaysWithTheServersCode() throws Exception {
        NewLoginActivity login = typeAndLogin("me@mail.example", "bad-pw", "{\"code\":1002,\"msg\":\"wrong password\"}");

        awaitResult(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The message's own text is the assertion message, so a failure shows what appeared.
        assertTrue(message.getText().toString(), message.getText().toString().contains("1002"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity started: the user stays on the login page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** By phone: a country chosen from the login page, then a number: the login sends that country's code with it. */
    @Test
    public void phoneLoginSendsTheChosenCountrysCode() throws Exception {
        NewLoginActivity login = open("{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42}}");
        Finger.tap(login.findViewById(R.id.tv_country));
        // The login page is paused and stopped while the country screen is in front, then
        // restarted and resumed after it, as on a device; the chosen country is checked once it is
        // back.
        screen.pause().stop();
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        // Scrolling first makes a view holder exist for position 8;
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out.
        list.scrollToPosition(8);
        ShadowLooper.idleMainLooper();
        // Position 8 of the list is expected to be the United Kingdom, checked after the return.
        Finger.tap(list.findViewHolderForAdapterPosition(8).itemView);
        Finger.tap(countries.findViewById(R.id.tv_continue));
        assertTrue(countries.isFinishing());
        screen.restart().resume();

        assertEquals("United Kingdom", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
        JSONObject sent = logIn(login, "7700900123", "secret-pw");
        assertEquals("mobile", sent.getString("accountType"));
        // The login goes as accountType mobile, with the country's calling code 44 as
        // accountExtra.
        assertEquals("44", sent.getString("accountExtra"));
    }
}
