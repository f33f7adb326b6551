/*
 * Robolectric test of the hotspot (AP) camera flow, from the main screen's last tab to the list of
 * AP cameras and on to the web page for adding one. The list screen is empty, and its add icon
 * opens PriberioWebActivity with the bundled apLinkPlayV2.html asset. The test then sends the
 * page's actions through the WebPage shadow and reads each answer. The Hotspot shadow makes the
 * broadcast address the loopback address, where no camera listens. As a result the login, search
 * and rename actions all answer "-1". The search answers only after its own wait, while login and
 * rename answer at once.
 */
package com.priberio.main.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.common.db.CameraApProvider;
import com.priberio.main.IPCamApplication;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.utils.CLXNetworkUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;
import testsupport.WebPage;

/** AP direct mode: Me → AP connect lists the hotspot cameras; its add icon opens the page that talks to a camera on its hotspot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = {WebPage.class, ApCameraListTest.Hotspot.class})
public class ApCameraListTest {
    // The mock server that setUp starts and tearDown shuts down.
    private MockWebServer server;
    // The application is kept because the started intents are read from its shadow and its string
    // resources and assets are read directly.
    private Application app;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    /** The phone is on the camera's hotspot, whose camera (the gateway) is this machine; no camera answers here. */
    @Implements(CLXNetworkUtils.class)
    public static class Hotspot {
        @Implementation
        public static String getBroadcastIp() {
            // Any broadcast the search sends goes to this machine, where no camera answers, so the
            // search has to end by timing out.
            return "127.0.0.1";
        }
    }

    @Before
    public void setUp() throws Exception {
        // Android attaches the manifest's providers when the process starts (the AP store's
        // address is set then); Robolectric only when their authority is first asked for.
        app = RuntimeEnvironment.getApplication();
        // The authority is the package name plus ".provider.apcache"; it is registered here,
        // before any screen that uses the AP store is built.
        Robolectric.setupContentProvider(CameraApProvider.class, app.getPackageName() + ".provider.apcache");
        server = Cloud.start();
        Routes.restart();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pageSearchesAndARefusedLoginShowsItsCode() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The index is the tab count minus one, so the last tab is chosen whatever the number of
        // tabs.
        Finger.tapTab(main, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() - 1);
        Finger.tap(main.findViewById(R.id.rl_ap_connect));
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ApCameraListActivity.class.getName(), list.getComponent().getClassName());

        ApCameraListActivity screen = Robolectric.buildActivity(ApCameraListActivity.class, list).setup().get();
        // With no saved hotspot cameras, the empty view is shown and the list is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_ap_camera_list).getVisibility());
        assertEquals(app.getString(R.string.ap_deviclist_nodevice), ((TextView) screen.findViewById(R.id.tv_empty)).getText().toString());
        ImageView addIcon = screen.findViewById(R.id.iv_add_device);
        // A non-null drawable shows that the icon the test taps actually has an image.
        assertNotNull(addIcon.getDrawable());
        Finger.tap(addIcon);
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(PriberioWebActivity.class.getName(), add.getComponent().getClassName());

        PriberioWebActivity page = Robolectric.buildActivity(PriberioWebActivity.class, add).setup().get();
        WebPage web = Shadow.extract(page.findViewById(R.id.js_webview_bwv_content));
        String url = web.getLastLoadedUrl();
        // The URL has a query string after the asset path; the assertion message prints the URL if
        // it does not match.
        assertTrue(url, url.startsWith("file:///android_asset/aplink/apLinkPlayV2.html?"));
        // Reading the asset checks that the page really names both actions the test sends;
        // try-with-resources closes the stream.
        try (InputStream html = app.getAssets().open("aplink/apLinkPlayV2.html")) {
            String text = new String(html.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("'searchLocalAPDevice'") && text.contains("'loginLocalAP'"));
        }
        // Marks the page as loaded before any call is sent to it.
        web.finishLoading();

        JSONObject login = web.call("{\"activity\":\"loginLocalAP\",\"mac\":\"AA:BB:CC:DD:EE:FF\",\"password\":\"12345678\"}");
        assertEquals("loginLocalAP", login.getString("activity"));
        // The login answer comes back directly from web.call, and its code is "-1".
        assertEquals("-1", login.getString("code"));

        web.call("{\"activity\":\"searchLocalAPDevice\",\"type\":\"0\"}");
        // The search answers later, so the test waits until a URL naming searchLocalAPDevice has
        // been loaded and then reads that message.
        Cloud.until(() -> web.getLastLoadedUrl().contains("searchLocalAPDevice")); // the search times out after 5 s
        JSONObject search = web.lastMessage();
        assertEquals("searchLocalAPDevice", search.getString("activity"));
        assertEquals("-1", search.getString("code"));

        JSONObject rename = web.call("{\"activity\":\"setAPDeviceName\",\"mac\":\"AA:BB:CC:DD:EE:FF\",\"deviceName\":\"Porch\"}");
        // Renaming the camera also fails with "-1".
        assertEquals("-1", rename.getString("code"));
    }
}
