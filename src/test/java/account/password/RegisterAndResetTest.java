/*
 * Runs registration and password reset from the login page under Robolectric against a mock cloud.
 * setUp starts the server, resets routes, marks the cloud reachable, opens the login page and
 * accepts its privacy dialog, so every test begins there; tearDown logs out and stops the server.
 * follow taps a link and builds the activity it started, and page waits for a given fragment in
 * contentFrame. askCode, mailedCodeThenPassword and textedCodeThenPassword fill the register steps
 * and are package-visible for FingerprintLoginTest. Each test sets canned replies and walks the
 * screens. It then reads the recorded requests with sent or Cloud.take and checks fields,
 * messages, and which activity started or finished.
 */
package account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.state.AscManager;
import com.dramevex.easelifeEn.R;
import com.example.widget.CodeInputView.CodeInputView;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowToast;

import testsupport.Cloud;
import testsupport.Finger;
import testsupport.Launcher;
import testsupport.Routes;

/** On the screens: register a new account, and reset a forgotten password, from the login page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class RegisterAndResetTest {
    /**
     * The reply the tests give for a step that succeeds.
     */
    private static final String OK = "{\"code\":200}";
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private NewLoginActivity login;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
        Cloud.online();
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Idling shows the privacy dialog; tapping its positive button accepts it so the links can
        // be used.
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    @After
    public void tearDown() throws Exception {
        AscManager.logout();
        server.shutdown();
    }

    /** Follows the route the login page's link opens. */
    private <T extends FragmentActivity> T follow(int link, Class<T> target) {
        Finger.tap(login.findViewById(link));
        // The tap only records the intent; its class is checked before the target is built from
        // it, so a wrong route fails here rather than later.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(target, next).setup().get();
    }

    /** The view of the page shown, once it is the given page. */
    static View page(FragmentActivity host, Class<? extends Fragment> page) throws InterruptedException {
        // isInstance is false for a null fragment, so the wait also covers a frame that is still
        // empty.
        Cloud.until(() -> page.isInstance(host.getSupportFragmentManager().findFragmentById(R.id.contentFrame)));
        // Reads the fragment again after the wait, when it is the wanted page.
        return host.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
    }

    /**
     * Types the same password in both fields, so the confirm check passes, and presses finish.
     */
    private static void typePassword(View page, String password) {
        ((EditText) page.findViewById(R.id.et_input_password)).setText(password);
        ((EditText) page.findViewById(R.id.et_input_confirm_password)).setText(password);
        Finger.tap(page.findViewById(R.id.btn_finish_register));
    }

    /** On the register page: an e-mail address, consent, next. */
    static void askCode(FragmentActivity register) throws InterruptedException {
        View input = page(register, RegisterInputFragment.class);
        ((EditText) input.findViewById(R.id.et_input_account)).setText("new@mail.example");
        ((CheckBox) input.findViewById(R.id.privacy_check)).setChecked(true);
        // Consent is given by setting the box directly, where textedCodeThenPassword taps it
        // instead; then next asks for the code.
        Finger.tap(input.findViewById(R.id.btn_next));
    }

    /** On the mailed-code page: the code, then the new password on the page titled for registering. */
    static void mailedCodeThenPassword(FragmentActivity register, String code) throws InterruptedException {
        View mailed = page(register, EmailVerificationFragment.class);
        ((CodeInputView) mailed.findViewById(R.id.civ_email_verification)).setCode(code);
        Finger.tap(mailed.findViewById(R.id.btn_next));
        View password = page(register, InputPasswordFragment.class);
        // The same password page serves register and reset; its title tells which, here the
        // register one.
        assertEquals(register.getString(R.string.register_input_password),
                ((TextView) password.findViewById(R.id.tv_register_input_password_title)).getText().toString());
        typePassword(password, "NewPass22");
    }

    /** On the register page: switched to a phone number, consent, READ_SMS asked and given, the texted code, the new password. */
    static void textedCodeThenPassword(FragmentActivity register) throws InterruptedException {
        // The grant is made before the ask, so the permission screen built below finds it given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        View input = page(register, RegisterInputFragment.class);
        // Switches the page from an e-mail address to a phone number.
        Finger.tap(input.findViewById(R.id.tv_register_by_another_way));
        ((EditText) input.findViewById(R.id.et_input_account)).setText("5551234567");
        Finger.tap(input.findViewById(R.id.privacy_check));
        Finger.tap(input.findViewById(R.id.btn_next));
        // The permission library's screen started by next is built from its intent, so the ask
        // completes and the code page follows.
        Robolectric.buildActivity(com.example.permissionlib.MainActivity.class, Launcher.started(com.example.permissionlib.MainActivity.class)).setup();
        View texted = page(register, RegisterVerificationCodeFragment.class);
        ((CodeInputView) texted.findViewById(R.id.civ_verification)).setCode("112233");
        Finger.tap(texted.findViewById(R.id.btn_next));
        typePassword(page(register, InputPasswordFragment.class), "NewPass22");
    }

    /** Forgot password for a phone number: READ_SMS asked and given, the texted code, a new password. */
    private NewLoginActivity.ForgetPassword resetByPhone() throws Exception {
        // READ_SMS is granted before the forgot-password page asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        ((EditText) login.findViewById(R.id.et_login_account)).setText("5551234567");
        // The account typed on the login page, here a phone number, is the one the forgot-password
        // page works on, as the sent requests show.
        NewLoginActivity.ForgetPassword forget = follow(R.id.tv_forget_password, NewLoginActivity.ForgetPassword.class);
        Finger.tap(page(forget, ForgetPasswordFragment.class).findViewById(R.id.btn_next));
        // The same permission screen as in the register route, taken straight from the last
        // started intent.
        Robolectric.buildActivity(com.example.permissionlib.MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View texted = page(forget, RegisterVerificationCodeFragment.class);
        ((CodeInputView) texted.findViewById(R.id.civ_verification)).setCode("654321");
        Finger.tap(texted.findViewById(R.id.btn_next));
        typePassword(page(forget, InputPasswordFragment.class), "NewPass22");
        return forget;
    }

    /** The message of the next dialog that shows one (not the loading one). */
    private static String nextMessage(Dialog before) throws InterruptedException {
        // Waits for a dialog other than before that has a message view; the caller takes before
        // just ahead of its action, so an earlier dialog or a loading one without a message isn't
        // read.
        Cloud.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    private JSONObject sent(String path) throws Exception {
        // Each step's fields sit under data in the signed body.
        return Cloud.signedJson(Cloud.take(server, path)).getJSONObject("data");
    }

    /** Login page → register (e-mail) → the mailed code → password → registered, signed in, the main screen. */
    @Test
    public void newAccountIsRegisteredAndSignedIn() throws Exception {
        Cloud.answer("/oauth/send/code", OK);
        // The register reply carries its own token, yet the test expects a separate login with the
        // new password afterwards.
        Cloud.answer("/oauth/user/register", "{\"code\":200,\"data\":{\"token\":\"tok-new\",\"uid\":43}}");
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":43}}");
        NewLoginActivity.Register register = follow(R.id.tv_register, NewLoginActivity.Register.class);

        askCode(register);
        // The code request goes out on next, with the account and its type email.
        JSONObject code = sent("/oauth/send/code");
        assertEquals("new@mail.example", code.getString("account"));
        assertEquals("email", code.getString("accountType"));
        mailedCodeThenPassword(register, "123456");

        JSONObject account = sent("/oauth/user/register");
        assertEquals("new@mail.example", account.getString("account"));
        assertEquals("NewPass22", account.getString("password"));
        // checkCode carries the mailed code typed on the code page.
        assertEquals("123456", account.getString("checkCode"));
        Cloud.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        JSONObject signIn = sent("/oauth/user/login");
        assertEquals("new@mail.example", signIn.getString("account"));
        assertEquals("NewPass22", signIn.getString("password"));
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The register activity finishes once the main screen starts.
        assertTrue(register.isFinishing());
    }

    /**
     * By phone on a first start (no country chosen yet, the default shown): the register page
     * switched to a phone number, READ_SMS asked, the texted code → registered by mobile.
     */
    @Test
    public void phoneAccountIsRegisteredWithTheTextedCode() throws Exception {
        Cloud.answer("/oauth/send/code", OK);
        Cloud.answer("/oauth/user/register", "{\"code\":200,\"data\":{\"uid\":44}}");
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":44}}");
        textedCodeThenPassword(follow(R.id.tv_register, NewLoginActivity.Register.class));
        // The code request for a phone number goes as mobile, with no country chosen first.
        assertEquals("mobile", sent("/oauth/send/code").getString("accountType"));

        JSONObject account = sent("/oauth/user/register");
        assertEquals("5551234567", account.getString("account"));
        assertEquals("mobile", account.getString("accountType"));
        assertEquals("112233", account.getString("checkCode"));
        Cloud.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Login page → forgot password (phone) → the texted code → new password → reset, back on
     * the login page. A first start (no country chosen yet, the default shown) resets it as a phone number.
     */
    @Test
    public void forgottenPasswordIsResetWithThePhoneCode() throws Exception {
        Cloud.answer("/oauth/send/code", OK);
        Cloud.answer("/oauth/reset/pwd", OK);
        // The reset sends its own code request first, then the reset with the texted code.
        NewLoginActivity.ForgetPassword forget = resetByPhone();
        JSONObject code = sent("/oauth/send/code");
        assertEquals("5551234567", code.getString("account"));
        assertEquals("mobile", code.getString("accountType"));

        JSONObject reset = sent("/oauth/reset/pwd");
        assertEquals("5551234567", reset.getString("account"));
        assertEquals("mobile", reset.getString("accountType"));
        assertEquals("NewPass22", reset.getString("password"));
        assertEquals("654321", reset.getString("checkCode"));
        Cloud.until(forget::isFinishing);
        // Success ends with a toast and the reset activity finishing; the login page below stays
        // open.
        assertEquals(app.getString(R.string.login_password_changed_ed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** An e-mail account: the reset mail is asked for, the check-your-mail page shows, and its button leads back to login. */
    @Test
    public void forgottenPasswordByMailShowsTheCheckMailPage() throws Exception {
        // The e-mail reset uses another endpoint, answered with failflag 0, and its body is a form
        // decoded by Cloud.desForm rather than signed JSON.
        Cloud.answer("/lecam/service/user/forgotPwd", "{\"failflag\":0}");
        ((EditText) login.findViewById(R.id.et_login_account)).setText("me@mail.example");
        NewLoginActivity.ForgetPassword forget = follow(R.id.tv_forget_password, NewLoginActivity.ForgetPassword.class);

        Finger.tap(page(forget, ForgetPasswordFragment.class).findViewById(R.id.btn_next));
        JSONObject mail = Cloud.desForm(Cloud.take(server, "/lecam/service/user/forgotPwd").getBody().readUtf8());
        assertEquals("me@mail.example", mail.getString("email"));
        Finger.tap(page(forget, ForgetPasswordCheckEmailFragment.class).findViewById(R.id.btn_finish_forget_password));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP on the way back returns to the existing login page rather than
        // stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Registered, but the login after it is refused (the mailed account not yet activated): one message, the account kept to retry. */
    @Test
    public void refusedLoginAfterRegisterIsShownOnce() throws Exception {
        Cloud.answer("/oauth/send/code", OK);
        Cloud.answer("/oauth/user/register", "{\"code\":200,\"data\":{\"uid\":43}}");
        // Register succeeds, but the login after it is answered with code 36082 and nothing else.
        Cloud.answer("/oauth/user/login", "{\"code\":36082}");
        NewLoginActivity.Register register = follow(R.id.tv_register, NewLoginActivity.Register.class);
        askCode(register);
        // Taken before the steps so nextMessage skips it.
        Dialog before = ShadowDialog.getLatestDialog();
        mailedCodeThenPassword(register, "123456");

        String message = nextMessage(before);
        Cloud.take(server, "/oauth/user/login");
        // Idling after the login request is taken gives any second message dialog time to show
        // before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message, message.contains("36082"));
        int shown = 0;
        // Counts dialogs that are showing and have a message view; exactly one may.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown += d.isShowing() && d.findViewById(R.id.message) != null ? 1 : 0;
        }
        assertEquals(1, shown);
        // The account stays in VIoTUserInfoCenter for a retry.
        assertEquals("new@mail.example", VIoTUserInfoCenter.getInstance().getAccount());
        // The register page stays open and no activity starts.
        assertFalse(register.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What the server refuses is shown with its code, and the user stays on the page to try again. */
    @Test
    public void refusedStepsShowTheServersMessageAndStay() throws Exception {
        // Three refusals in one run: code sending, register and reset; each leaves the user on the
        // page that made the request.
        Cloud.answer("/oauth/send/code", "{\"code\":36901}");
        NewLoginActivity.Register register = follow(R.id.tv_register, NewLoginActivity.Register.class);
        Dialog shown = ShadowDialog.getLatestDialog();
        askCode(register);
        String taken = nextMessage(shown);
        // The message starts with the app's own string for the case and includes the server's
        // code.
        assertTrue(taken, taken.startsWith(app.getString(R.string.register_email_existed_ed)) && taken.contains("36901"));
        page(register, RegisterInputFragment.class);

        // Replies are changed for the next round; the test goes on from the register page it
        // stayed on.
        Cloud.answer("/oauth/send/code", OK);
        Cloud.answer("/oauth/user/register", "{\"code\":36122}");
        shown = ShadowDialog.getLatestDialog();
        askCode(register);
        // The code 000000 reaches the register call, which is refused with 36122.
        mailedCodeThenPassword(register, "000000");
        String wrongCode = nextMessage(shown);
        assertTrue(wrongCode, wrongCode.startsWith(app.getString(R.string.login_captcha_incorrect_ed)) && wrongCode.contains("36122"));
        page(register, InputPasswordFragment.class);
        assertFalse(register.isFinishing());

        Cloud.answer("/oauth/reset/pwd", "{\"code\":36121}");
        shown = ShadowDialog.getLatestDialog();
        // resetByPhone starts again from the login page built in setUp.
        NewLoginActivity.ForgetPassword forget = resetByPhone();
        String overdue = nextMessage(shown);
        assertTrue(overdue, overdue.startsWith(app.getString(R.string.login_captcha_overdue_ed)) && overdue.contains("36121"));
        // The reset stays on the password page after the overdue-code refusal.
        page(forget, InputPasswordFragment.class);
        assertFalse(forget.isFinishing());
        // takeRequest with a zero timeout only drains what is already recorded; no login may be
        // among them, since register was refused.
        for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            assertFalse("no login after a refused register", r.getPath().startsWith("/oauth/user/login"));
        }
    }
}
