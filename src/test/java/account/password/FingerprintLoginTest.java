/*
 * Exercises quick login with a fingerprint under Robolectric, with the reader faked by
 * Robolectric's FingerprintManager shadow. setUp declares the fingerprint feature, a detected
 * reader with one enrolled finger, a reachable cloud, and a logged-in user with token tok-9 in
 * memory and in the GeneralInfo preferences. tearDown turns quick login off and logs out, since
 * both outlive one test. Tests that reach the cloud start their own mock server and shut it at the
 * end. passwordPageFromFingerprint and logIn take the fingerprint page to the password page and
 * submit a login, and the sign-up test reuses the register steps of RegisterAndResetTest.
 */
package account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.auth.FingerprintHelper;
import app.secure.EncryptPreference;
import app.state.AscManager;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;


import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Finger;
import testsupport.Launcher;
import testsupport.Cloud;
import testsupport.Routes;

/**
 * Fingerprint quick login: turned on with the switch in Me → Settings (AccountFragment), then
 * the login route opens the fingerprint page, and an accepted finger opens the main screen, which
 * renews the session with the saved token.
 * The fingerprint reader is the device's (Robolectric's shadow), a finger is its success call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class FingerprintLoginTest {

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Set once for the class, before any activity of the app is built.
        SoLoader.setInTestMode();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowFingerprintManager reader;
    private EncryptPreference general;

    @Before
    public void setUp() throws Exception {
        Routes.restart();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // Shadow.extract gives the shadow behind the system FingerprintManager, through which the
        // test sets the reader's state and reports a finger.
        reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        // One enrolled finger; the fallback test drops it to zero.
        reader.setDefaultFingerprints(1);
        Cloud.online();
        // The same token tok-9 is set in memory and saved, and the main screen later sends it as
        // userToken.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-9", "s", "me@mail.example", "u-1", "", 42, 0);
        general = EncryptPreference.getInstance(app, "GeneralInfo");
        general.putString(".cloudtoken", "tok-9");
        general.putString(".LoginWith", "me@mail.example");
        general.save();
    }

    @After
    public void tearDown() {
        // FingerprintHelper.instance is shared by every test in the run, so quick login is turned
        // off here to keep one test's state out of the next.
        FingerprintHelper.instance.disableFingerprint();
        AscManager.logout();
    }

    @Test
    public void fingerTurnedOnInSettingsLogsInToTheMainScreen() throws Exception {
        MockWebServer server = Cloud.start();
        Cloud.answer("/oauth/token/login", "{\"code\":200,\"data\":{\"username\":\"me@mail.example\",\"uid\":42}}");

        Intent settings = new Intent(app, ContentActivity.class).putExtra(".fragmentType", 4);
        ContentActivity settingsScreen = Robolectric.buildActivity(ContentActivity.class, settings).setup().get();
        Switch toggle = settingsScreen.findViewById(R.id.btn_finger_login);
        // Tapping the switch asks for a finger; the reader's success, delivered once the main
        // looper is idled, is what turns quick login on.
        Finger.tap(toggle);
        reader.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(toggle.isChecked());
        assertTrue(FingerprintHelper.instance.isFingerprintEnabled());

        // With quick login on, opening the login route puts FingerprintFragment in contentFrame,
        // showing the saved account.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FingerprintFragment);
        assertEquals("me@mail.example", ((TextView) login.findViewById(R.id.tv_fingerprint_account)).getText().toString());
        // The second finger logs in without a password and starts the main screen.
        reader.authenticationSucceeds();
        ShadowLooper.idleMainLooper();

        Intent main = Launcher.started(NewMainActivity.class);
        // The main screen is told it comes from the fingerprint path.
        assertTrue(main.getBooleanExtra(".fromFingerprint", false));
        assertTrue(login.isFinishing());

        // Building the main screen from that intent makes it renew the session: the token login
        // carries the saved token in its userToken header.
        Robolectric.buildActivity(NewMainActivity.class, main).setup();
        assertEquals("tok-9", Cloud.take(server, "/oauth/token/login").getHeader("userToken"));
        server.shutdown();
    }

    /** No finger left on the phone: the page says so, turns quick login off and leads to the password login. */
    @Test
    public void noFingerLeftFallsBackToThePasswordLogin() {
        // Quick login is on, but no finger is enrolled, so the page has nothing to check against.
        FingerprintHelper.instance.enableFingerprint();
        reader.setDefaultFingerprints(0);

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The dialog shows during setup, and by then quick login is already off.
        Dialog noFinger = ShadowDialog.getLatestDialog();
        assertTrue(noFinger.isShowing());
        assertFalse(FingerprintHelper.instance.isFingerprintEnabled());
        // Its positive button leads to the password login in contentFrame.
        Finger.tap(noFinger.findViewById(R.id.positiveButton));
        ShadowLooper.idleMainLooper();

        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof LoginFragment);
        assertEquals("", general.getString(".cloudtoken", ""));
    }

    /** The login route with fingerprint login on: the finger's dialog cancelled, "Log in with password". */
    private NewLoginActivity passwordPageFromFingerprint() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The finger's verify dialog opens on its own once the looper is idled; cancelling it
        // leaves the fingerprint page, whose link opens the password login.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_cancel));
        Finger.tap(login.findViewById(R.id.tv_fingerprint_login_with_password));
        // The switch of fragment is waited for, not assumed, before the caller types.
        Cloud.until(() -> login.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof LoginFragment);
        return login;
    }

    /** Account and password typed, login pressed: the password the cloud received. */
    private String logIn(NewLoginActivity login, MockWebServer server, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_account)).setText("me@mail.example");
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        Finger.tap(login.findViewById(R.id.btn_login));
        // Returns the password from the signed body of the login request, so callers compare what
        // was typed with what was sent.
        return Cloud.signedJson(Cloud.take(server, "/oauth/user/login")).getJSONObject("data").getString("password");
    }

    /** Fingerprint login on, a password login chosen on its page; the app left and opened again, the same: the second login of the run is the cloud's to refuse or accept. */
    @Test
    public void passwordLoginFromTheFingerprintPageWorksAgainAfterReopening() throws Exception {
        MockWebServer server = Cloud.start();
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42}}");
        FingerprintHelper.instance.enableFingerprint();

        NewLoginActivity first = passwordPageFromFingerprint();
        // The first password page of the run shows a dialog whose positive button is tapped before
        // typing; the second pass below doesn't tap it.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertEquals("secret-pw", logIn(first, server, "secret-pw"));
        // The first login succeeds: the page finishes and the main screen is started.
        Cloud.until(first::isFinishing);
        assertNotNull(Launcher.started(NewMainActivity.class));

        // Opening the login route again stands for leaving and reopening the app; the route goes
        // through the fingerprint page once more.
        NewLoginActivity second = passwordPageFromFingerprint();
        // The reply is swapped after the page opens and before the login, so the second attempt is
        // refused with code 1002.
        Cloud.answer("/oauth/user/login", "{\"code\":1002,\"msg\":\"wrong password\"}");
        assertEquals("Wrong-pass-1", logIn(second, server, "Wrong-pass-1"));
        // Waits for a dialog message that carries the server's code 1002.
        Cloud.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().contains("1002"));
        assertNull(Launcher.started(NewMainActivity.class));
        assertFalse(second.isFinishing());

        // Dismissing the refusal and sending the right password on the same page must then
        // succeed.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42}}");
        assertEquals("secret-pw", logIn(second, server, "secret-pw"));
        Cloud.until(second::isFinishing);
        assertNotNull(Launcher.started(NewMainActivity.class));
        server.shutdown();
    }

    /** After a finger's token login in the same run: from the fingerprint page a sign-up by e-mail, then one by phone, each logs in with its password. */
    @Test
    public void signUpFromTheFingerprintPageLogsIn() throws Exception {
        MockWebServer server = Cloud.start();
        // Canned replies for every call of the run: token login, code sending, register and the
        // device list.
        Cloud.answer("/oauth/token/login", "{\"code\":200,\"data\":{\"username\":\"me@mail.example\",\"uid\":42}}");
        Cloud.answer("/oauth/send/code", "{\"code\":200}");
        Cloud.answer("/oauth/user/register", "{\"code\":200,\"data\":{\"uid\":8801}}");
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[]}");
        FingerprintHelper.instance.enableFingerprint();
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        ShadowLooper.idleMainLooper();
        reader.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        // The main screen built from the finger's intent makes the token login and a device list
        // request; both are taken here so later takes see only the newer ones.
        Robolectric.buildActivity(NewMainActivity.class, Launcher.started(NewMainActivity.class)).setup();
        Cloud.take(server, "/oauth/token/login");
        Cloud.take(server, "/lecam/service/device/deviceListApp");

        // One sign-up by e-mail, then one by phone number, each from a fresh trip through the
        // fingerprint page.
        for (String account : new String[] {"new@mail.example", "5551234567"}) {
            Finger.tap(passwordPageFromFingerprint().findViewById(R.id.tv_register));
            // A token per account lets the checks below tell which login's answer the app kept.
            Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-" + account + "\",\"uid\":8801}}");
            NewLoginActivity.Register register = Robolectric.buildActivity(NewLoginActivity.Register.class,
                    Launcher.started(NewLoginActivity.Register.class)).setup().get();
            // An "@" chooses the mailed-code route; otherwise the phone route with the texted code
            // runs.
            if (account.contains("@")) {
                RegisterAndResetTest.askCode(register);
                RegisterAndResetTest.mailedCodeThenPassword(register, "123456");
            } else {
                RegisterAndResetTest.textedCodeThenPassword(register);
            }
            JSONObject login = Cloud.signedJson(Cloud.take(server, "/oauth/user/login")).getJSONObject("data");
            assertEquals(account + " NewPass22", login.getString("account") + " " + login.getString("password"));
            Cloud.until(register::isFinishing);
            NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, Launcher.started(NewMainActivity.class)).setup().get();
            assertEquals("tok-" + account, VIoTUserInfoCenter.getInstance().getToken());
            // The device list is sent as a form that Cloud.desForm decodes; its token must be the
            // new account's.
            assertEquals("tok-" + account, Cloud.desForm(Cloud.take(server, "/lecam/service/device/deviceListApp")
                    .getBody().readUtf8()).getString("token"));
            // The last tab holds the account page, whose tv_account must show the new account.
            Finger.tapTab(main, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() - 1);
            assertEquals(account, ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
        }
        server.shutdown();
    }
}
