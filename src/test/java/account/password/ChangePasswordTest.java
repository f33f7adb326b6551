/*
 * Drives the change-password screen under Robolectric against a mock cloud. setUp starts the
 * server, resets routes and puts a logged-in user with token tok-1 both in VIoTUserInfoCenter and
 * in the encrypted GeneralInfo preferences. tearDown logs out and stops the server so the next
 * test starts clean. typePasswords opens the account page, follows its change-password entry,
 * fills the three fields and submits. The tests then check the request sent, the logout on
 * success, the message on a refusal, and the page-side check that sends nothing.
 */
package account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.secure.EncryptPreference;
import app.state.AscManager;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.usercenter.activity.AccountChangePasswordActivity;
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

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/**
 * Change the password: Me → Settings → Account (LogoutFragment) → AccountChangePasswordActivity,
 * old and new password to /oauth/change/pwd; on the server's yes the user is logged out to log in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class ChangePasswordTest {
    private MockWebServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private EncryptPreference general;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Set once for the class, before any activity of the app is built.
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        general = EncryptPreference.getInstance(app, "GeneralInfo");
        // Saving the same token as the in-memory one lets the success test see both cleared.
        general.putString(".cloudtoken", "tok-1");
        general.putString(".LoginWith", "me@mail.example");
        general.save();
    }

    @After
    public void tearDown() throws Exception {
        AscManager.logout();
        server.shutdown();
    }

    /** Opens the change-password page from the account screen and types the three fields. */
    private AccountChangePasswordActivity typePasswords(String old, String fresh, String confirm) {
        Intent open = new Intent(app, ContentActivity.class).putExtra(".fragmentType", 11);
        ContentActivity account = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        Finger.tap(account.findViewById(R.id.rl_change_password));
        // Robolectric records the started activity without running it, so the test builds the next
        // page itself from that intent.
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(AccountChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the fields exist before their text is set.
        AccountChangePasswordActivity page = Robolectric.buildActivity(AccountChangePasswordActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.chpwd_dlg_tv_cur_password)).setText(old);
        ((EditText) page.findViewById(R.id.chpwd_dlg_tv_new_password)).setText(fresh);
        ((EditText) page.findViewById(R.id.chpwd_dlg_tv_confirm_password)).setText(confirm);
        Finger.tap(page.findViewById(R.id.account_update));
        return page;
    }

    @Test
    public void newPasswordIsSentAndTheUserLogsInAgain() throws Exception {
        Cloud.answer("/oauth/change/pwd", "{\"code\":200}");

        AccountChangePasswordActivity page = typePasswords("OldPass1", "NewPass22", "NewPass22");

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/change/pwd")).getJSONObject("data");
        assertEquals("NewPass22", data.getString("newPassword"));
        assertEquals("OldPass1", data.getString("oldPassword"));
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        Cloud.until(() -> page.isFinishing() && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The default "?" tells a token saved as "" apart from a missing one; the logout must
        // leave "".
        assertEquals("", general.getString(".cloudtoken", "?"));
        assertEquals("", VIoTUserInfoCenter.getInstance().getToken());
    }

    /** A wrong old password: the server's refusal is shown with its code, and the user stays logged in. */
    @Test
    public void wrongOldPasswordIsShownAndNothingChanges() throws Exception {
        Cloud.answer("/oauth/change/pwd", "{\"code\":36081,\"msg\":\"password error\"}");

        AccountChangePasswordActivity page = typePasswords("Wrong0ld", "NewPass22", "NewPass22");

        Cloud.take(server, "/oauth/change/pwd");
        Cloud.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal's text is the incorrect-password string followed by " (error code 36081)",
        // the server's code.
        assertEquals(page.getString(R.string.login_password_incorrect_et) + " (error code 36081)", ShadowToast.getTextOfLatestToast());
        assertEquals("tok-1", general.getString(".cloudtoken", ""));
        // Not finishing means the page stays open for another try.
        assertFalse(page.isFinishing());
    }

    /** A new password without the required letters and digit is refused on the page; nothing is sent. */
    @Test
    public void weakNewPasswordIsRefusedOnThePage() throws Exception {
        // "alllower" has no capital letter or digit, so the page's own check stops it.
        typePasswords("OldPass1", "alllower", "alllower");

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The message is register_pw_not_match_reg_ed formatted with 6 and 26.
        assertEquals(app.getString(R.string.register_pw_not_match_reg_ed, 6, 26),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Takes every request still recorded, waiting up to one second for each; the loop ends on
        // the first null, and none may be the change call.
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            assertFalse(r.getPath().startsWith("/oauth/change/pwd"));
        }
    }
}
