package app.iot.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradevio.clhttpclient.api.impl.device.Option;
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

import testsupport.Cloud;

/** Job 13, device list: the home list is fetched from the cloud and only this product's cameras are kept. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** As CameraManager.loadCameras asks for the list (support paths, setting paths, attribute ids). */
    private List<CameraInfo> fetch(DeviceManager manager) throws Exception {
        DeviceQuery query = new DeviceQuery();
        query.setDeviceIds(Option.getCameraSupportSettingPaths());
        query.setGroupIds(Option.getCameraConfigSettingPaths());
        query.setTypes(new ArrayList<>(Arrays.asList(1156, 5000)));
        manager.setQuery(query);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<CameraInfo>> got = new AtomicReference<>();
        manager.fetchHomeDevices(new ResultCallback<List<CameraInfo>>() {
            @Override public void onResult(List<CameraInfo> list) { got.set(list); done.countDown(); }
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);
        return got.get();
    }

    @Test
    public void homeListKeepsOwnProductCameras() throws Exception {
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":["
                + "{\"deviceid\":\"cam-1\",\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY
                + "\",\"onlineStatus\":\"available\"},"
                + "{\"deviceid\":\"cam-2\",\"devicename\":\"Other\",\"productkey\":\"someone-else\"}]}");
        DeviceManager manager = DeviceManagerProvider.getInstance();

        List<CameraInfo> list = fetch(manager);

        RecordedRequest request = Cloud.take(server, "/lecam/service/device/deviceListApp");
        JSONObject params = Cloud.desForm(request.getBody().readUtf8());
        assertEquals("tok-1", params.getString("token"));
        assertEquals("me@mail.example", params.getString("useremail"));
        assertEquals(Cloud.PRODUCT_KEY, params.getString("oemcode"));
        assertFalse(params.has("deviceid"));
        assertTrue(params.getJSONArray("settingCodes").toString().startsWith("[1156,5000,"));
        assertEquals(1, list.size());
        assertEquals("cam-1", list.get(0).getSrcId());
        assertEquals("Door", list.get(0).getName());
        assertTrue(list.get(0).isOnline());
        assertEquals(1, manager.listCameras().size());
    }
}
