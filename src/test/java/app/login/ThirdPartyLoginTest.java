/*
 * Exercises third-party login and account binding screens end to end under Robolectric, with the
 * cloud replaced by a mock server whose answers are queued by path before the screen acts. The
 * appleGrant helper taps an icon and builds the web page the screen started for a result. It then
 * feeds the cloud's redirect URL to that page's WebViewClient and hands the page's result back to
 * the screen, so tests begin after the external sign-in. Each test then reads the signed request
 * the app sent. It waits with Cloud.until for the stored token, dialog text or row labels that
 * follow the answer. tearDown logs out so a login never carries over to the next test.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.state.AscManager;

import com.dramevex.easelifeEn.R;
import com.dramevex.easelifeEn.wxapi.WXEntryActivity;
import com.facebook.FacebookActivity;
import com.facebook.soloader.SoLoader;
import com.priberio.common.base.BaseH5Activity;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.v2.nhe.dns.CLDNS;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/**
 * A third-party account: logging in with it (LoginFragment's Apple icon), and binding and
 * unbinding it on the account screen (LogoutFragment). Apple's sign-in page is the service: the
 * tests start where the cloud sends its grant to the app's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class ThirdPartyLoginTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Runs once per class, before any test creates the IPCamApplication that the class
        // configures, so SoLoader does not look for native libraries on the host.
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
    }

    @After
    public void tearDown() throws Exception {
        AscManager.logout();
        server.shutdown();
    }

    /**
     * Taps the Apple icon or row: the app's web page opens Apple's sign-in, and the cloud's redirect
     * to the app's H5 domain carries the grant back to the screen.
     */
    private static void appleGrant(FragmentActivity screen, int icon) {
        // The tap must start an activity for a result. Its intent's "..url" extra is checked to
        // open the provider's authorize endpoint.
        Finger.tap(screen.findViewById(icon));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(request.intent.getStringExtra("..url").startsWith("https://appleid.apple.com/auth/authorize?"));
        // The page is built from the very intent the screen sent, so it loads exactly what the
        // screen asked for.
        BaseH5Activity page = Robolectric.buildActivity(BaseH5Activity.class, request.intent).setup().get();
        WebView web = page.findViewById(R.id.js_webview_bwv_content);
        // Stands in for the cloud's redirect to the app's H5 domain. The query carries the code,
        // id token, unique key and a URL-encoded user JSON with first and last name, which the
        // page has to take and return as its result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, CLDNS.getIotH5Domain()
                + "/rn/transferData/appleLogin?code=c-1&idToken=id-1&thirdUniqueKey=apple-9&user="
                + Uri.encode("{\"name\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}}"));
        // The page must finish itself after taking the redirect; only then are its result code and
        // intent meaningful to pass back.
        assertTrue(page.isFinishing());
        // Delivered as the screen's activity result, matched to the original request intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void appleGrantLogsInWithTheThirdPartyToken() throws Exception {
        // Queued before the screen is built, so the login request finds its answer whenever it is
        // sent.
        Cloud.answer("/oauth/third/login", "{\"code\":200,\"data\":{\"token\":\"tok-apple\",\"uid\":7,\"username\":\"ann@relay.example\"}}");
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        appleGrant(screen, R.id.iv_login_with_apple);

        // The request's "data" object holds the login type plus the grant as a JSON string, so the
        // grant is parsed a second time.
        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/third/login")).getJSONObject("data");
        assertEquals("Apple", data.getString("loginType"));
        JSONObject grant = new JSONObject(data.getString("data"));
        assertEquals("id-1", grant.getString("idToken"));
        assertEquals("c-1", grant.getString("code"));
        // Login completes asynchronously. The wait ends once the token is stored, after which the
        // uid from the same answer, 7, is checked.
        Cloud.until(() -> "tok-apple".equals(VIoTUserInfoCenter.getInstance().getToken()));
        assertEquals(7, VIoTUserInfoCenter.getInstance().getUid());
    }

    /**
     * Taps the WeChat icon (shown with WeChat on the phone) after the privacy consent;
     * WeChat's reply to this package's entry activity logs in with its code.
     */
    @Test
    public void weChatReplyLogsIn() throws Exception {
        Cloud.answer("/oauth/third/login", "{\"code\":200,\"data\":{\"token\":\"tok-wx\",\"uid\":8}}");
        // The package is installed before the screen is built, so the screen already sees the app
        // when it sets up its icons.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Idling lets the privacy consent dialog appear. Confirming it comes before the icon tap.
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        Finger.tap(screen.findViewById(R.id.iv_login_with_wx));

        // The auth response is serialized into a Bundle and sent as the extras the SDK reads on
        // its entry activity, together with the message fields of a reply from the installed app.
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-code-1";
        Bundle fields = new Bundle();
        granted.toBundle(fields);
        String content = "weixin://sendresp?appid=";
        Intent reply = new Intent().setClassName(screen, WXEntryActivity.class.getName()).putExtras(fields)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // Resolving the intent shows the entry activity is declared in the manifest under this
        // package's name.
        assertTrue("in the manifest", reply.resolveActivity(screen.getPackageManager()) != null);
        // The entry activity handles the reply and finishes straight away. The login request
        // follows from it.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get().isFinishing());

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/oauth/third/login")).getJSONObject("data");
        assertEquals("WeiXin", data.getString("loginType"));
        assertEquals("wx-code-1", new JSONObject(data.getString("data")).getString("code"));
        // The screen finishes after a successful login. The next activity it started must be the
        // main screen.
        Cloud.until(screen::isFinishing);
        assertEquals("tok-wx", VIoTUserInfoCenter.getInstance().getToken());
        assertEquals(NewMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The Facebook SDK starts as the system starts it (its provider in the manifest, with the app's
     * id and token); the icon then hands over to Facebook's login (its app on the phone), and a
     * cancelled or failed login comes back to the login page.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void facebookLoginCancelledStaysOnTheLoginPage() throws Exception {
        // The SDK's init provider is found by its manifest authority and then created, so the SDK
        // initializes as it would on a device before the screen is built.
        ProviderInfo sdk = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.dramevex.easelifeEn.FacebookInitProvider", 0);
        // The provider's class comes only from the manifest entry's name, hence the unchecked cast
        // and the suppression on the method.
        Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(sdk.name), sdk.authority);
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        Finger.tap(screen.findViewById(R.id.iv_login_with_facebook));
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // A cancelled result must leave the login screen open.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());

        // A second tap starts a fresh login request, since each result answers one request.
        Finger.tap(screen.findViewById(R.id.iv_login_with_facebook));
        login = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null); // an error, no result
        assertFalse(screen.isFinishing());
    }

    /** A login the server refuses shows its message with nothing kept. */
    @Test
    public void refusedThirdPartyLoginShowsTheError() throws Exception {
        // Code 36041 is not 200, so the app treats the login as refused and shows the server's
        // code.
        Cloud.answer("/oauth/third/login", "{\"code\":36041,\"msg\":\"no account bound\"}");
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        appleGrant(screen, R.id.iv_login_with_apple);

        Cloud.take(server, "/oauth/third/login");
        // The expected dialog text is the localized failure string followed by the server's code
        // in parentheses.
        String refusal = screen.getString(R.string.login_failed_ed) + " (error code 36041)";
        Cloud.until(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
            return message != null && refusal.contentEquals(message.getText());
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The token stays empty: nothing from the refused login is stored.
        assertEquals("", VIoTUserInfoCenter.getInstance().getToken());
    }

    /** The account screen lists the bound accounts, binds Apple with its grant and unbinds Facebook. */
    @Test
    public void accountScreenBindsAndUnbinds() throws Exception {
        // The account screen needs a logged-in user, whose token signs the list, bind and unbind
        // requests.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        Cloud.answer("/oauth/third/account/list", "{\"code\":200,\"data\":[{\"loginType\":\"Facebook\","
                + "\"thirdUniqueKey\":\"fb-42\",\"extra\":\"{\\\"name\\\":\\\"Bo Fb\\\"}\"}]}");
        Cloud.answer("/oauth/third/account/bind", "{\"code\":200}");
        Cloud.answer("/oauth/third/account/unbind", "{\"code\":200}");
        // Fragment type 11 makes ContentActivity show the account screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra(".fragmentType", 11);
        ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        TextView facebook = screen.findViewById(R.id.tv_facebook_link_state);
        TextView apple = screen.findViewById(R.id.tv_apple_link_state);
        // Taking the list request first confirms it was sent before the labels are awaited.
        Cloud.take(server, "/oauth/third/account/list");
        // A bound account's row shows the name from its extra JSON and is selected. An unbound row
        // shows the "not linked" string.
        Cloud.until(() -> "Bo Fb".contentEquals(facebook.getText()));
        assertTrue(facebook.isSelected());
        assertEquals(screen.getString(R.string.account_not_link), apple.getText().toString());

        // Queued for the list request that follows a successful bind, now with both accounts
        // bound.
        Cloud.answer("/oauth/third/account/list", "{\"code\":200,\"data\":[{\"loginType\":\"Facebook\","
                + "\"thirdUniqueKey\":\"fb-42\",\"extra\":\"{\\\"name\\\":\\\"Bo Fb\\\"}\"},{\"loginType\":\"Apple\","
                + "\"thirdUniqueKey\":\"apple-9\",\"extra\":\"{\\\"name\\\":\\\"AnnLee\\\"}\"}]}");
        appleGrant(screen, R.id.tv_apple_link_state);
        // The bind body carries the provider type, the unique key from the redirect, and an extra
        // whose name is the first and last name joined with no space.
        JSONObject bind = Cloud.signedJson(Cloud.take(server, "/oauth/third/account/bind")).getJSONObject("data");
        assertEquals("Apple", bind.getString("loginType"));
        assertEquals("apple-9", bind.getString("thirdUniqueKey"));
        assertEquals("{\"name\":\"AnnLee\"}", bind.getString("extra"));
        // Only the length of checkData's password, 32 characters, is fixed by this test; its
        // content is not checked.
        assertEquals(32, bind.getJSONObject("checkData").getString("password").length());
        Cloud.until(() -> "AnnLee".contentEquals(apple.getText()));
        // Takes the list request the bind triggered, so it does not stay queued on the server.
        Cloud.take(server, "/oauth/third/account/list");

        // Tapping a bound row asks for confirmation first. Only the positive button sends the
        // unbind.
        Finger.tap(facebook);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        JSONObject unbind = Cloud.signedJson(Cloud.take(server, "/oauth/third/account/unbind")).getJSONObject("data");
        assertEquals("Facebook", unbind.getString("loginType"));
        assertEquals("fb-42", unbind.getString("thirdUniqueKey"));
        // After unbinding, the row goes back to the "not linked" string and is no longer selected.
        Cloud.until(() -> screen.getString(R.string.account_not_link).contentEquals(facebook.getText()));
        assertFalse(facebook.isSelected());
    }

    /** An Apple account already bound to another user is refused by name, with the server's code. */
    @Test
    public void accountTakenByAnotherUserIsNotBound() throws Exception {
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        // An empty list, so both rows start unbound.
        Cloud.answer("/oauth/third/account/list", "{\"code\":200,\"data\":[]}");
        Cloud.answer("/oauth/third/account/bind", "{\"code\":36144,\"msg\":\"already bound\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra(".fragmentType", 11);
        ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        TextView apple = screen.findViewById(R.id.tv_apple_link_state);
        // Waits for the list answer before tapping, so the row is in its unbound state when the
        // grant comes back.
        Cloud.until(() -> screen.getString(R.string.account_not_link).contentEquals(apple.getText()));

        appleGrant(screen, R.id.tv_apple_link_state);

        Cloud.take(server, "/oauth/third/account/bind");
        // The expected message is the localized "already taken" text formatted with the provider
        // name, then "\r" and the server's code in parentheses.
        String refusal = screen.getString(R.string.third_account_already_taken, "Apple") + "\r (error code 36144)";
        Cloud.until(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
            return message != null && refusal.contentEquals(message.getText());
        });
        // The refused bind leaves the row unselected.
        assertFalse(apple.isSelected());
    }
}
