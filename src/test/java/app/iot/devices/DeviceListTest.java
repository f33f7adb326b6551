/*
 * Drives the device-list code against a local mock cloud under Robolectric. setUp starts the
 * server and installs a logged-in user, so requests carry that user's token and email. Tests
 * either call CameraManager.loadCameras directly or go through fetch, which puts a DeviceQuery on
 * a DeviceManager and blocks on a latch until the ResultCallback answers. After that, the recorded
 * request and the parsed cameras are asserted. The last test subscribes a listener to a fetched
 * camera and feeds it a pushed settings message, idling the main looper so the change reaches both
 * the list and the listener before unsubscribing.
 */
package app.iot.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.message.CameraMessageReceiver;

import com.bradevio.clhttpclient.api.impl.device.Option;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Cloud;

/** Device list: the home list is fetched from the cloud, only this product's cameras are kept, and their state follows pushes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, and tearDown shuts it down, so answers queued by one test
        // are never served to the next.
        server = Cloud.start();
        // The token and email set here are the values the list request is later checked to carry.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** As CameraManager.loadCameras asks for the list (support paths, setting paths, attribute ids). */
    private final AtomicReference<ApiException2> error = new AtomicReference<>();

    /**
     * Sets the query on the manager before fetching, because fetchHomeDevices takes its parameters
     * from the manager. Blocks until onResult or onError counts the latch down.
     */
    private List<CameraInfo> fetch(DeviceManager manager) throws Exception {
        DeviceQuery query = new DeviceQuery();
        query.setDeviceIds(Option.getCameraSupportSettingPaths());
        query.setGroupIds(Option.getCameraConfigSettingPaths());
        query.setTypes(new ArrayList<>(Arrays.asList(1156, 5000)));
        manager.setQuery(query);
        // A latch of one, released by whichever callback runs, so Cloud.await returns after
        // exactly one outcome.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<CameraInfo>> got = new AtomicReference<>();
        manager.fetchHomeDevices(new ResultCallback<List<CameraInfo>>() {
            @Override public void onResult(List<CameraInfo> list) { got.set(list); done.countDown(); }
            @Override public void onError(ApiException2 e) { error.set(e); done.countDown(); }
        });
        Cloud.await(done);
        // On failure got was never set, so this returns null and the exception sits in the error
        // field instead.
        return got.get();
    }

    /** The home list as the device tab loads it (CameraManager.loadCameras). */
    @Test
    public void homeListKeepsOwnProductCameras() throws Exception {
        // Three devices: two carry this product's key and one carries another key. The second has
        // status "0", the expired case asserted below.
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":["
                + "{\"deviceid\":\"cam-1\",\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY
                + "\",\"onlineStatus\":\"available\",\"status\":\"1\"},"
                + "{\"deviceid\":\"cam-3\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"0\"},"
                + "{\"deviceid\":\"cam-2\",\"devicename\":\"Other\",\"productkey\":\"someone-else\"}]}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<CameraDevice>> got = new AtomicReference<>();

        // The list is copied inside the callback, so later changes to the manager's list can't
        // alter what is asserted.
        CameraManager.getInstance().loadCameras(list -> { got.set(new ArrayList<>(list)); done.countDown(); });
        Cloud.await(done);

        RecordedRequest request = Cloud.take(server, "/lecam/service/device/deviceListApp");
        // The form body has to be decoded by Cloud.desForm before its fields can be read as JSON.
        JSONObject params = Cloud.desForm(request.getBody().readUtf8());
        assertEquals("tok-1", params.getString("token"));
        assertEquals("me@mail.example", params.getString("useremail"));
        assertEquals(Cloud.PRODUCT_KEY, params.getString("oemcode"));
        // No deviceid parameter: the home list asks for all of the user's devices, not one.
        assertFalse(params.has("deviceid"));
        assertTrue(params.getJSONArray("settingPaths").toString().contains("profile\\/general\\/sdCard"));
        assertTrue(params.getJSONArray("settingCodes").toString().contains("1156,5000"));
        List<CameraDevice> list = got.get();
        // Two of the three are kept, because cam-2's product key differs. The kept ones stay in
        // the server's order: cam-1, then cam-3.
        assertEquals(2, list.size());
        assertEquals("cam-1", list.get(0).getSrcId());
        assertEquals("Door", list.get(0).getName());
        assertTrue(list.get(0).isOnline());
        assertFalse(list.get(0).isExpired());
        assertTrue("cloud plan status 0 has run out", list.get(1).isExpired());
    }

    /** A camera whose model has no underscore ("V1D") is still listed, a doorbell as its model says. */
    @Test
    public void cameraWhoseModelHasNoUnderscoreIsListed() throws Exception {
        // The model id "V1D" has no underscore. The camera must still be kept, and classed from
        // that model as a doorbell or low-power device.
        List<CameraDevice> list = Cloud.cameras("\"deviceid\":\"bell-1\",\"devicename\":\"Bell\",\"modelId\":\"V1D\"");
        assertEquals(1, list.size());
        assertTrue(list.get(0).isDoorbellOrLowPower());
    }

    @Test
    public void refusedListIsAnErrorWithTheServersFlag() throws Exception {
        // A non-zero failflag refuses the list. The error code asserted below is that failflag
        // value, 2.
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":2,\"failmsg\":\"token expired\"}");
        fetch(DeviceManagerProvider.getInstance());
        // If onResult had run instead, error would still be null and this line would throw rather
        // than pass.
        assertEquals(2, error.get().getCode());
    }

    /** With job 31: a camera switched off (pushed settings attribute) reads off in the list and tells its card. */
    @Test
    public void pushedStatusUpdatesTheListedCamera() throws Exception {
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"deviceid\":\"cam-1\","
                + "\"productkey\":\"" + Cloud.PRODUCT_KEY + "\"}]}");
        DeviceManager manager = DeviceManagerProvider.getInstance();
        // The list has to be fetched first, so that cam-1 exists in the manager for the push to
        // update.
        fetch(manager);
        List<DeviceChangeType> seen = new ArrayList<>();
        // isActive returns true so the listener stays eligible for notifications. Each change type
        // it receives is recorded in order.
        DeviceManager.DeviceListener card = new DeviceManager.DeviceListener() {
            @Override public void onDeviceChanged(DeviceChangeType type, Object device) { seen.add(type); }
            @Override public boolean isActive() { return true; }
        };
        manager.subscribe("cam-1", card);

        // The attribute's value is itself a JSON string, hence the double escaping around the
        // inner value 2.
        CameraMessageReceiver.handleSettingsAttributes("{\"entity\":\"cam-1\",\"attributes\":[{\"key\":2045,\"value\":\"{\\\"value\\\":2}\"}]}");
        // The update reaches the list and the listener through the main looper. Idling runs it
        // before the listener is removed.
        ShadowLooper.idleMainLooper();
        manager.unsubscribe("cam-1", card);

        // Device status becomes the pushed inner value, 2. The listener saw exactly one change, of
        // the turn-off type.
        assertEquals(2, manager.listCameras().get(0).getDeviceStatus());
        assertEquals(Arrays.asList(DeviceChangeType.VIoTDeviceChangedStatusTurnOff), seen);
    }
}
