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

import app.secure.EncryptPreference;
import app.state.AscManager;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/** Job 4 on the screen: account and password typed on the login page, consent given, login → the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class LoginScreenTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @After
    public void tearDown() throws Exception {
        AscManager.logout();
        server.shutdown();
    }

    /** Opens the login page, accepts the privacy consent, types account and password and presses login. */
    private NewLoginActivity typeAndLogin(String account, String password, String answer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = Cloud.start();
        Cloud.answer("/oauth/user/login", answer);
        Routes.restart();
        Cloud.online();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));

        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        Finger.tap(login.findViewById(R.id.btn_login));
        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/user/login")).getJSONObject("data");
        assertEquals(account, data.getString("account"));
        assertEquals(password, data.getString("password"));
        return login;
    }

    /** Runs the main thread until the login's answer has been shown. */
    private static void awaitResult(java.util.function.BooleanSupplier shown) throws InterruptedException {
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

        awaitResult(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(".isLoginWithPassword", false));
        assertTrue(login.isFinishing());
        EncryptPreference saved = EncryptPreference.getInstance(app, "GeneralInfo");
        assertEquals("me@mail.example", saved.getString(".LoginWith", ""));
        assertEquals("tok-9", saved.getString(".cloudtoken", ""));
        assertEquals("counts towards the rating prompt (job 36)", 1, saved.getInt(".scoreLoginSuccessNum", 0));
    }

    @Test
    public void refusedLoginStaysWithTheServersCode() throws Exception {
        NewLoginActivity login = typeAndLogin("me@mail.example", "bad-pw", "{\"code\":1002,\"msg\":\"wrong password\"}");

        awaitResult(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("1002"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
