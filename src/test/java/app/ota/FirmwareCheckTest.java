/*
 * Tests the firmware update check made through OtaServiceHolder against a mock cloud, and how
 * UpdateManager tracks one camera's update state. check() sends two camera ids and two service
 * types. It waits on a latch for either callback and leaves the outcome in the result or error
 * field. Tests then decode the form the app posted, including its signature, and read the parsed
 * offer. The last test has a camera's settings web page, shadowed by WebPage, start an update,
 * closes the page, then reports a failure straight to UpdateManager.
 */
package app.ota;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.util2.WebPageIntents;

import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.UpdateManager;
import com.priberio.devicecomponents.UpdateProgress;
import com.priberio.main.IPCamApplication;
import com.priberio.main.hybirdbridge.HyBirdActivity;
import com.dramevex.easelifeEn.R;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import http.ApiException2;
import http.ResultCallback;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Cloud;
import testsupport.WebPage;

/** Camera firmware: UpdateManager.checkDeviceUpdate's check through the OTA service, signed, read per camera. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareCheckTest {
    private MockWebServer server;
    /**
     * Hold the callback's outcome so the test thread can read it once the latch is released.
     */
    private final AtomicReference<CheckDeviceUpdateResult> result = new AtomicReference<>();
    private final AtomicReference<ApiException2> error = new AtomicReference<>();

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
        server.shutdown();
    }

    private void check() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Ids and service types go as two separate lists. Each id becomes a {"deviceId": ...}
        // object in the request.
        OtaServiceHolder.getInstance().checkUpdate(Arrays.asList("cam-1", "cam-2"), Arrays.asList(1, 2),
                new ResultCallback<CheckDeviceUpdateResult>() {
                    @Override public void onResult(CheckDeviceUpdateResult r) { result.set(r); done.countDown(); }
                    @Override public void onError(ApiException2 e) { error.set(e); done.countDown(); }
                });
        // Either callback releases the latch, so this returns after one outcome.
        Cloud.await(done);
    }

    @Test
    public void offerIsReadForEachAskedCamera() throws Exception {
        // Only cam-1 has an entry although two cameras were asked, so one result is expected.
        // Current versions are keyed by service type, "1" and "2".
        Cloud.answer("/auto-update/app/checkDeviceUpdate", "{\"failflag\":0,\"updateInfo\":{\"cam-1\":{\"updateType\":2,"
                + "\"newServiceVersion\":\"2.0\",\"url\":\"http://fw/2.0\",\"currentServiceVersion\":{\"1\":\"1.0\",\"2\":\"1.1\"}}}}");
        check();

        Map<String, String> form = Cloud.form(Cloud.take(server, "/auto-update/app/checkDeviceUpdate"));
        // devices is sent as a JSON array, while serviceTypes is the list's toString, with a space
        // after the comma.
        assertEquals("[{\"deviceId\":\"cam-1\"},{\"deviceId\":\"cam-2\"}]", form.get("devices"));
        assertEquals("[1, 2]", form.get("serviceTypes"));
        // The signature is recomputed here: the JSON of product key, devices array and the
        // serviceTypes string, prefixed with the secret and hashed by Cloud.md5, must equal the
        // posted sig.
        JSONObject signed = new JSONObject().put("productKey", Cloud.PRODUCT_KEY)
                .put("devices", new JSONArray(form.get("devices"))).put("serviceTypes", form.get("serviceTypes"));
        assertEquals(Cloud.md5(Cloud.SECRET + signed), form.get("sig"));
        assertEquals(1, result.get().getDeviceUpdateInfos().size());
        DeviceUpdateInfo info = result.get().getDeviceUpdateInfos().get(0);
        assertEquals("cam-1", info.getSrcId());
        // updateType 2 is read as a forced update.
        assertEquals(DeviceUpdateInfo.UpdateType.ForceUpdate, info.getUpdateType());
        assertEquals("http://fw/2.0", info.getUpdateUrl());
        // Index 1 of the current versions is the entry for service type "2", which is "1.1", so
        // the list follows the answer's key order.
        assertEquals("1.1", info.getCurrentServiceVersionList().get(1).serviceVersion);
    }

    @Test
    public void refusedCheckIsAnErrorWithTheServersFlag() throws Exception {
        // failflag 3 refuses the check, and 3 becomes the error's code.
        Cloud.answer("/auto-update/app/checkDeviceUpdate", "{\"failflag\":3,\"failmsg\":\"no product\"}");
        check();
        assertEquals(3, error.get().getCode());
    }

    /**
     * The camera's settings page asks for its firmware update and is closed; the camera's report
     * that the update failed then comes, and the app takes it (the update is offered again) with
     * the page gone.
     */
    @Test
    @Config(application = IPCamApplication.class, shadows = WebPage.class)
    public void updateFailureAfterItsPageClosedIsTaken() throws Exception {
        // A logged-in user and cam-1 loaded as a listed, online camera, so the settings page and
        // the update state refer to a known device.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        Cloud.cameras("\"deviceid\":\"cam-1\",\"devicename\":\"Garden\",\"onlineStatus\":\"available\",\"status\":\"1\"");
        Intent settings = WebPageIntents.buildSwitchablePageIntent(RuntimeEnvironment.getApplication(), "cam-1", "tok-1", false);
        ActivityController<HyBirdActivity> shown = Robolectric.buildActivity(HyBirdActivity.class, settings).setup();
        WebPage page = Shadow.extract(shown.get().findViewById(R.id.js_webview_bwv_content));
        // Loading is finished before the call, so the page's bridge takes the message.
        page.finishLoading();
        // The page asks to upgrade service type 1 of cam-1 to version 2.0 from the given URL.
        page.call("{\"activity\":\"upgradeDeviceFirmware\",\"deviceId\":\"cam-1\",\"updateServiceVersion\":\"2.0\","
                + "\"serviceType\":\"1\",\"url\":\"http://fw/2.0\",\"checkSum\":\"c1\"}");
        // The status leaving NoUpdate shows the upgrade request was taken.
        Cloud.until(() -> UpdateManager.getInstance().getUpdateProgress("cam-1").getStatus() != UpdateProgress.UpdateStatus.NoUpdate);
        // Drives the full lifecycle down to destroy, so the page's teardown runs as it would on
        // Back.
        shown.pause().stop().destroy(); // Back
        // the closed page has the cameras listed again, and the camera with no offered update is reset
        Cloud.until(() -> UpdateManager.getInstance().getUpdateProgress("cam-1").getStatus() == UpdateProgress.UpdateStatus.NoUpdate);

        // Called directly, the way the OTA service's report arrives, after the page is gone.
        UpdateManager.getInstance().onUpdateFailed("cam-1", -1, "failed"); // the OTA service's report
        ShadowLooper.idleMainLooper();
        // The failed update is offered again, so the status reads WaitingUpdate.
        assertEquals(UpdateProgress.UpdateStatus.WaitingUpdate, UpdateManager.getInstance().getUpdateProgress("cam-1").getStatus());
    }
}
