/*
 * Checks, on Robolectric, that the main screen's Shop tab and Automation row load the right web
 * pages and that those pages receive the signed-in session. Every test starts from the same setUp:
 * a logged-in user, the shop flag switched on, the main screen built, tab index 2 tapped, and the
 * WebPage shadow of that tab's web view kept in shop. tearDown switches the flag back off, because
 * it is static and would otherwise carry into later tests. The mock cloud server returned by
 * Cloud.start stands behind the page addresses the app posts.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.AppConfig;
import com.priberio.main.IPCamApplication;
import com.priberio.main.hybirdbridge.HyBirdActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.renbetor.EncryptUtils2;
import app.renbetor.H5Protocol;
import app.util.DeviceUuidHelper;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.WebPage;

/** Shop and smart-home pages: the Shop tab signs the user in to the mall with an auth URL that carries the session, encrypted; Automation opens the scene page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = WebPage.class)
public class ShopTest {
    /**
     * Every auth load must begin with this prefix. The encrypted session follows extra=, so the
     * tests compare with startsWith and read that parameter separately.
     */
    private static final String AUTH = "https://vendor.mall.example/auth/app?appId=YOUR_APP_ID&referer=https://shop.vendor.example&scope=basic&extra=";
    private MockWebServer server;
    private NewMainActivity main;
    private WebPage shop;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Runs once for the class, ahead of every test's application and activity setup, so that
        // native library loading is in test mode.
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        // The logged-in user whose token, tok-1, the shop and scene pages must receive.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        // a build whose main screen has the Shop tab
        H5Protocol.supportShop = true;
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Finger.tap(((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).view); // the Shop tab
        // The WebPage shadow records the URLs the view loaded and posted, and lets the test send
        // bridge messages to the page.
        shop = Shadow.extract(main.findViewById(R.id.allvalue_fragment).findViewById(R.id.js_webview_bwv_content));
    }

    @After
    public void tearDown() throws Exception {
        H5Protocol.supportShop = false;
        server.shutdown();
    }

    @Test
    public void shopTabOpensTheMallSignedInWithTheSession() throws Exception {
        String url = shop.getLastLoadedUrl();
        assertTrue(url, url.startsWith(AUTH));
        // The extra parameter is decrypted with EncryptUtils2 and parsed as JSON. Its token,
        // product key and device UUID must match what the app holds.
        JSONObject extra = new JSONObject(EncryptUtils2.decrypt(Uri.parse(url).getQueryParameter("extra")));
        assertEquals("tok-1", extra.getString("token"));
        assertEquals(AppConfig.productType.getProductKey(), extra.getString("productKey"));
        assertEquals(DeviceUuidHelper.getDeviceUuidString(main), extra.getString("flag"));
    }

    @Test
    public void refusedSignInShowsRetryThatSignsInAgain() throws Exception {
        shop.finishLoading();
        // The page is finished loading first so that it accepts bridge calls. This message reports
        // a refused sign-in.
        shop.call("{\"activity\":\"showAuthErrorPage\"}");
        // Runs the UI work that the bridge call posted. Without it, btn_refresh would not be in
        // the view tree yet.
        ShadowLooper.idleMainLooper();
        View retry = main.findViewById(R.id.btn_refresh);
        assertNotNull(retry);

        Finger.tap(retry);
        assertTrue(shop.getLastLoadedUrl().startsWith(AUTH));
        // Tapping retry reloads the auth URL and takes the retry view out of the layout.
        assertNull(main.findViewById(R.id.btn_refresh));
    }

    @Test
    public void automationOpensTheScenePageThatGetsTheSessionFromTheApp() throws Exception {
        main.findViewById(R.id.tv_automation).performClick(); // the Me page hides the row (first commit): no finger reaches it
        // The intent is only captured, not started, so the test builds HyBirdActivity from it
        // itself.
        Intent hybrid = shadowOf(main).getNextStartedActivity();
        assertEquals(HyBirdActivity.class.getName(), hybrid.getComponent().getClassName());

        HyBirdActivity scenes = Robolectric.buildActivity(HyBirdActivity.class, hybrid).setup().get();
        WebPage page = Shadow.extract(scenes.findViewById(R.id.js_webview_bwv_content));
        // The scene page is posted to the mock server's address, which is where the app's H5
        // domain points in this test.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/rn/scene/sceneMain", page.getPostedUrl());
        page.finishLoading();
        // getPageParams answers with JSON whose data.token is the app's session token.
        assertEquals("tok-1", page.call("{\"activity\":\"getPageParams\"}").getJSONObject("data").getString("token"));

        // An action this app has not: the answer names why, under that reason's code.
        page.call("{\"activity\":\"openNoSuchPage\"}");
        // The reply to an unknown action comes back as a new page load, so the last loaded URL
        // carries the error text.
        String answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("ReceiveSuccessButNativeHappenError code: 2Exception:"));
    }
}
