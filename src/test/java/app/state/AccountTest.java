/*
 * Drives login, password reset, account cancellation and logout through AscManager,
 * CancelAccountTask and the screens, against the mock cloud. Each test checks both what was sent
 * and what the shared VIoTUserInfoCenter holds afterwards. Results arrive through callbacks, so
 * the tests count down a latch inside the callback and block in Cloud.await before reading
 * anything. Each request is taken from the server by its path, and Cloud.signedJson turns its
 * signed body back into JSON. tearDown logs out and shuts the server down, so the singleton user
 * info starts empty for the next test.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.account.task.CancelAccountTask;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
import org.robolectric.shadows.ShadowDialog;

import testsupport.Finger;
import testsupport.Launcher;
import testsupport.Cloud;
import testsupport.Routes;

/**
 * Log in, reset the password, cancel the account, as the screens start them
 * (AscManager / tasks → AccountApiImpl → HttpAccountApi): signed calls to the soul server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class AccountTest {
    private MockWebServer server;
    /**
     * Starts at -99 so that a callback that never fires cannot pass as 0 or 200.
     */
    private final AtomicInteger code = new AtomicInteger(-99);

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clears any session a test left behind, so the next test's user-info checks start from
        // nothing.
        AscManager.logout();
        server.shutdown();
    }

    private void login(String account, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // login must return true when it starts the request. The null is the saved-token argument,
        // so this takes the password path. 44 is the value a mobile account sends as accountExtra.
        assertTrue(AscManager.login(account, password, null, 44, (c, type) -> { code.set(c); done.countDown(); }));
        Cloud.await(done);
    }

    @Test
    public void emailLoginKeepsTheToken() throws Exception {
        // Cloud.answer sets this JSON as the reply for that path. A 200 carrying a token is the
        // success case.
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42}}");

        login("me@mail.example", "secret-pw");

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/user/login")).getJSONObject("data");
        assertEquals("me@mail.example", data.getString("account"));
        // This address is sent with the type email and gets no accountExtra. The digits-only
        // account in the next test is sent as mobile instead.
        assertEquals("email", data.getString("accountType"));
        assertEquals("secret-pw", data.getString("password"));
        assertFalse(data.has("accountExtra"));
        // On success the login callback reports 0, not the server's 200. A refusal passes the
        // server's own code through, as the 1002 case below shows.
        assertEquals(0, code.get());
        assertEquals("tok-9", VIoTUserInfoCenter.getInstance().getToken());
        assertEquals("me@mail.example", VIoTUserInfoCenter.getInstance().getAccount());
    }

    @Test
    public void refusedPhoneLoginReportsTheServersCode() throws Exception {
        Cloud.answer("/oauth/user/login", "{\"code\":1002,\"msg\":\"wrong password\"}");

        login("7700900123", "bad-pw");

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/user/login")).getJSONObject("data");
        assertEquals("mobile", data.getString("accountType"));
        // The fourth login argument is sent as a string: 44 becomes "44".
        assertEquals("44", data.getString("accountExtra"));
        assertEquals(1002, code.get());
    }

    /** As InputPasswordFragment asks: account, its type, the new password, the e-mailed code. */
    @Test
    public void resetSendsNewPasswordAndCode() throws Exception {
        Cloud.answer("/oauth/reset/pwd", "{\"code\":200}");
        CountDownLatch done = new CountDownLatch(1);

        // Unlike login, reset's callback passes the server's 200 through on success.
        AscManager.resetPassword("me@mail.example", "email", "new-pw", "654321", c -> { code.set(c); done.countDown(); });
        Cloud.await(done);

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/reset/pwd")).getJSONObject("data");
        assertEquals("me@mail.example", data.getString("account"));
        assertEquals("email", data.getString("accountType"));
        assertEquals("new-pw", data.getString("password"));
        assertEquals("654321", data.getString("checkCode"));
        assertEquals(200, code.get());
    }

    /** Cancel the account (CancelAccountPresenter's task): on the server's yes the user is logged out here. */
    @Test
    public void cancelledAccountIsLoggedOut() throws Exception {
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        Cloud.answer("/pica/user/logoff", "{\"code\":200}");
        CountDownLatch done = new CountDownLatch(1);

        // The task is run with execute and answers through the same kind of code callback.
        new CancelAccountTask("me@mail.example", "email", "112233", c -> { code.set(c); done.countDown(); }).execute();
        Cloud.await(done);

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/pica/user/logoff")).getJSONObject("data");
        assertEquals("me@mail.example", data.getString("account"));
        assertEquals("email", data.getString("accountType"));
        assertEquals("112233", data.getString("checkCode"));
        assertEquals(200, code.get());
        // After the server's 200 the token is cleared to an empty string.
        assertEquals("", VIoTUserInfoCenter.getInstance().getToken());
    }

    /** Staying logged in: the saved token logs in again (LoginWithTokenTask), sent as the user token. */
    @Test
    public void savedTokenLogsInAgain() throws Exception {
        Cloud.answer("/oauth/token/login", "{\"code\":200,\"data\":{\"username\":\"me@mail.example\",\"uid\":42}}");
        CountDownLatch done = new CountDownLatch(1);

        // A null password with a saved token takes the token path. The callback folds both of its
        // values into one number, c * 10 + type, so one assertion checks both.
        assertTrue(AscManager.login("me@mail.example", null, "tok-saved", (c, type) -> { code.set(c * 10 + type); done.countDown(); }));
        Cloud.await(done);

        RecordedRequest request = Cloud.take(server, "/oauth/token/login");
        assertEquals("tok-saved", request.getHeader("userToken"));
        // The signed body is an empty JSON object. The token travels only in the userToken header.
        assertEquals("{}", Cloud.signedJson(request).toString());
        // 2 means c = 0 and type = 2, since 0 * 10 + 2 = 2.
        assertEquals(2, code.get());
        assertEquals("tok-saved", VIoTUserInfoCenter.getInstance().getToken());
        // The uid, 42, comes from the response. The response has no token, so the stored token
        // stays the one that was sent.
        assertEquals(42, VIoTUserInfoCenter.getInstance().getUid());
    }

    /** A saved token the cloud answers 200 without its data part: the login is refused (100002), not left unanswered. */
    @Test
    public void savedTokenAnsweredWithoutDataIsRefused() throws Exception {
        Cloud.answer("/oauth/token/login", "{\"code\":200}");
        CountDownLatch done = new CountDownLatch(1);

        assertTrue(AscManager.login("me@mail.example", null, "tok-saved", (c, type) -> { code.set(c * 10 + type); done.countDown(); }));
        Cloud.await(done);

        // 1000022 is 100002 * 10 + 2: refusal code 100002, with the same type 2 as a token login.
        assertEquals(1000022, code.get());
    }

    /** On the screens: log out from the account page; the main screen under it closes too, so back leaves the app. */
    @Test
    public void logoutClosesTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routes.restart();
        Cloud.online();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // ContentActivity is built directly from an intent whose fragmentType, 11, gives the page
        // that holds setting_btn_logout.
        Intent open = new Intent(app, ContentActivity.class).putExtra(".fragmentType", 11);
        ContentActivity account = Robolectric.buildActivity(ContentActivity.class, open).setup().get();

        Finger.tap(account.findViewById(R.id.setting_btn_logout));
        // Logout asks for confirmation first. Tapping the dialog's positive button carries it out.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));

        // Cloud.until waits for the main screen to start finishing. Then the account page must be
        // finishing too, the token must be empty and the login page must have been started.
        Cloud.until(main::isFinishing);
        assertTrue(account.isFinishing());
        assertEquals("", VIoTUserInfoCenter.getInstance().getToken());
        assertTrue("the login page opens", Launcher.started(NewLoginActivity.class) != null);
    }
}
