package com.priberio.main.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.secure.EncryptPreference;
import app.util2.WebPageIntents;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Cloud;
import testsupport.Finger;
import testsupport.Launcher;
import testsupport.WebPage;

/** Add a camera: the add-device page has the app show a QR code to the camera, and the camera that then joins the account is reported to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = WebPage.class)
public class AddCameraTest {
    private static final String LIST = "/lecam/service/device/deviceListApp";
    private MockWebServer server;
    private PriberioWebActivity page;
    private WebPage web;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        Cloud.answer("/lecam/service/device/setAppInfo", "{\"failflag\":0,\"data\":{\"checkId\":\"chk-9\"}}");
        Cloud.answer(LIST, "{\"failflag\":0,\"devicelist\":[" + camera("old1") + "]}");
        Application app = RuntimeEnvironment.getApplication();
        page = Robolectric.buildActivity(PriberioWebActivity.class, WebPageIntents.buildDefaultWebIntent(app)).setup().get();
        web = Shadow.extract(page.findViewById(R.id.js_webview_bwv_content));
        web.finishLoading();
    }

    private static String camera(String mac) {
        return "{\"deviceid\":\"xxxxS_" + mac + "\",\"did\":\"" + (mac.hashCode() & 0xffff) + "\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\"}";
    }

    @After
    public void tearDown() throws Exception {
        page.finish();
        server.shutdown();
    }

    /** The page picks the way to add (the presenter) and starts: the app asks for a check id and the account's cameras. */
    private void prepare(int addWayCode) throws Exception {
        assertTrue(web.getPostedUrl().contains("/rn/deviceAdd"));
        web.call("{\"activity\":\"addDeviceWays\",\"addWayCode\":" + addWayCode + ",\"deviceTypeCode\":1}");
        web.call("{\"activity\":\"addDeviceStart\"}");
        // The check id and the account's cameras are asked for at once, in either order.
        java.util.Set<String> asked = new java.util.HashSet<>(java.util.Arrays.asList("/lecam/service/device/setAppInfo", LIST));
        for (int i = 0; i < 200 && !asked.isEmpty(); i++) {
            okhttp3.mockwebserver.RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (r == null) {
                ShadowLooper.idleMainLooper();
            } else {
                asked.remove(r.getPath().split("\\?")[0]);
            }
        }
        assertTrue("not asked: " + asked, asked.isEmpty());
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private void startQrAdd() throws Exception {
        prepare(0);
        JSONObject qr = web.call("{\"activity\":\"getQrcodeStr\",\"wifi\":\"{\\\"ssid\\\":\\\"Home\\\",\\\"password\\\":\\\"pw123456\\\",\\\"mode\\\":2}\"}");
        assertEquals("getQrcodeStr", qr.getString("activity"));
        assertEquals("0", qr.getString("code"));
        assertTrue(qr.getJSONArray("qrcodeStr").length() > 0);
        web.call("{\"activity\":\"addDeviceByScan\",\"deviceTypeCode\":1}");
        web.call("{\"activity\":\"bibiButtonClick\"}");
    }

    /** The result of the add, as the app reports it to the page under the page's add action. */
    private JSONObject waitForResult(String action, Duration step, int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            JSONObject last = web.lastMessage();
            if (action.equals(last.optString("activity"))) {
                return last;
            }
        }
        throw new AssertionError("no add result");
    }

    @Test
    public void cameraThatJoinsAfterTheQrCodeIsReported() throws Exception {
        startQrAdd();
        Cloud.answer(LIST, "{\"failflag\":0,\"devicelist\":[" + camera("old1") + "," + camera("cam9") + "]}");

        JSONObject result = waitForResult("addDeviceByScan", Duration.ofSeconds(5), 20);
        assertEquals("0", result.getString("code"));
        assertEquals("cam9", result.getJSONObject("data").getString("mac"));
        assertEquals("1|xxxxS_cam9", EncryptPreference.getInstance(page, "GeneralInfo").getString(".firstMonthZeroTrailAddDevice", ""));
    }

    @Test
    public void cameraThatNeverJoinsTimesOut() throws Exception {
        startQrAdd();

        JSONObject result = waitForResult("addDeviceByScan", Duration.ofSeconds(30), 10);
        assertEquals("1", result.getString("code"));
    }

    /** The page has the phone join the camera's hotspot, which it never reaches: once the wait is over the page hears "-1". */
    @Test
    public void hotspotThatIsNeverJoinedIsReportedAfterTheWait() throws Exception {
        web.call("{\"activity\":\"connectAp\",\"ssid\":\"CAM-AP\"}");

        assertEquals("-1", waitForResult("connectAp", Duration.ofSeconds(10), 10).getString("code"));
    }

    /** The user refuses the location that the search for the camera's hotspot needs: the page still hears back, with no hotspots. */
    @Test
    public void refusedLocationStillAnswersTheHotspotSearch() throws Exception {
        shadowOf(page.getApplicationContext().getSystemService(WifiManager.class)).setScanResults(java.util.Collections.emptyList());
        web.call("{\"activity\":\"getDevicesByApLink\"}");
        com.example.permissionlib.MainActivity ask = Robolectric.buildActivity(com.example.permissionlib.MainActivity.class,
                Launcher.started(com.example.permissionlib.MainActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        ShadowLooper.idleMainLooper();

        JSONObject answer = web.lastMessage();
        assertEquals("getDevicesByApLink", answer.getString("activity"));
        assertEquals(0, answer.getJSONObject("data").getJSONArray("ssidList").length());
    }

    /** The user leaves the add while a look at the account's cameras is under way: its late answer adds nothing. */
    @Test
    public void pollAnsweredAfterTheUserLeftReportsNoCamera() throws Exception {
        startQrAdd();
        Cloud.answer(LIST, new MockResponse().setBody("{\"failflag\":0,\"devicelist\":[" + camera("old1") + "]}")
                .setHeadersDelay(1, TimeUnit.SECONDS));
        // The first poll is due 10 s after the add starts, so the clock moves on a second at a
        // time until that poll has gone (the SDK's own calls in between are skipped).
        boolean polled = false;
        for (int i = 0; i < 100 && !polled; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            okhttp3.mockwebserver.RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
            polled = r != null && r.getPath().split("\\?")[0].equals(LIST);
        }
        assertTrue("no poll", polled);
        web.call("{\"activity\":\"addDeviceCancelConfirm\"}");
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));

        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        JSONObject last = web.lastMessage();
        assertEquals("addDeviceByScan", last.getString("activity"));
        assertEquals("1000", last.getString("code"));
    }

    @Test
    public void refusedWiredBindReachesThePageWithTheServersCode() throws Exception {
        Cloud.answer("/device/wired/bind", "{\"code\":4012,\"msg\":\"bound to another account\"}");
        prepare(2);
        web.call("{\"activity\":\"addDeviceByWire\",\"deviceId\":\"AA:BB:CC:DD\",\"deviceTypeCode\":1}");

        JSONObject bind = new JSONObject(Cloud.take(server, "/device/wired/bind").getBody().readUtf8()).getJSONObject("data");
        assertEquals("AABBCCDD", bind.getString("bindId"));
        assertEquals("me@mail.example", bind.getString("username"));
        assertEquals("4012", waitForResult("addDeviceByWire", Duration.ofSeconds(1), 20).getString("code"));
    }
}
