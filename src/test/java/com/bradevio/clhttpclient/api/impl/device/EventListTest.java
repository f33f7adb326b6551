/*
 * Tests event lookup through CdsCloudStorage. The first request asks for the camera's region; the
 * reply gives a region server URL, and the event query is sent there as a signed form. The region
 * reply points back at the same mock server, so both requests can be recorded and read. A second
 * test checks that a refused request reaches the failure callbacks registered on the shared HTTP
 * client manager.
 */
package com.bradevio.clhttpclient.api.impl.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.brivetro.CdsCloudStorage;

import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.CLOnFailureCallback;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import http.ApiException2;
import http.ResultCallback;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Cloud;

/**
 * Cloud events: an event page through CdsCloudStorage, which finds the camera's
 * storage region first, then asks that region's server (signed) for the events in the chosen time.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {
    /**
     * Started fresh before each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eventsComeFromTheCamerasRegionServer() throws Exception {
        // The region reply gives this base as cds_url, so the event request returns to the mock
        // server, and this same value must later appear as each event's download server.
        String cds = "http://127.0.0.1:" + server.getPort();
        Cloud.answer("/app/v2/region/list", "{\"code\":200,\"data\":{\"region_list\":[{\"region\":\"eu\",\"cds_url\":\""
                + cds + "\",\"start_time\":500,\"end_time\":0}]}}");
        Cloud.answer("/lecam/v5/event/list", "{\"code\":0,\"data\":{\"device_id\":\"cam-ev\",\"has_more\":false,"
                + "\"event_list\":[{\"event_id\":\"e-2\",\"start_time\":1800},{\"event_id\":\"e-1\",\"start_time\":1200}]}}");
        VIoTEventRequestParams params = new VIoTEventRequestParams();
        params.setDeviceId("cam-ev");
        params.setEventType("motion");
        params.setPageSize(20);
        // The time section from 1000 to 2000 must appear as start_time "1000" and end_time "2000"
        // in the signed form.
        params.setTimeSection(new CLXTimeSection(1000L, 2000L));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<GetTimelineDataListResult> got = new AtomicReference<>();
        new CdsCloudStorage(null).queryEventList(params, new ResultCallback<GetTimelineDataListResult>() {
            @Override public void onResult(GetTimelineDataListResult r) { got.set(r); done.countDown(); }
            // Both callbacks release the latch, so an error also ends the wait; the assertions
            // then fail on the missing result.
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);

        // The region lookup is keyed by the camera's device id.
        Map<String, String> region = Cloud.form(Cloud.take(server, "/app/v2/region/list"));
        assertEquals("cam-ev", region.get("device_id"));
        RecordedRequest request = Cloud.take(server, "/lecam/v5/event/list");
        Map<String, String> form = Cloud.form(request);
        // The JSON is rebuilt with keys in the same order as the app signs them, because the key
        // order changes the string and so the MD5. The timestamp is copied from the request
        // because it is created at send time.
        JSONObject signed = new JSONObject().put("token", "tok-1").put("client_id", Cloud.PRODUCT_KEY)
                .put("channel_id", "2").put("device_id", "cam-ev").put("end_time", "2000").put("event_type", "motion")
                .put("page_size", 20).put("start_time", "1000").put("filter_result", 1).put("timestamp", form.get("timestamp"))
                .put("package_type", "2");
        // Here the secret comes before the JSON; the face list signature in FaceListTest puts it
        // after.
        assertEquals(Cloud.md5(Cloud.SECRET + signed), form.get("sign"));
        assertEquals(2, got.get().getEvents().size());
        // Events keep the order of the reply (e-2 before e-1) and are not sorted by start time.
        assertEquals("e-2", got.get().getEvents().get(0).getEventId());
        assertEquals(cds, got.get().getEvents().get(0).getDownloadServer());
        assertFalse(got.get().isHasMore());
    }

    /** A request the cloud refuses is told to the failure callbacks registered with the http client. */
    @Test
    public void refusedRequestIsToldToFailureCallbacks() throws Exception {
        AtomicInteger failed = new AtomicInteger();
        // Stores the code of the most recent failure.
        CLOnFailureCallback watch = (code, message) -> failed.set(code);
        // The manager is a shared instance, so the callback is removed after the wait to keep it
        // out of later tests.
        CLHttpClientManager.getInstance().addOnFailureCallback(watch);
        VIoTEventRequestParams params = new VIoTEventRequestParams();
        // No region reply is set up for this test, and the assertion below expects the region
        // request to fail with 404.
        params.setDeviceId("cam-new");
        params.setTimeSection(new CLXTimeSection(1000L, 2000L));
        CountDownLatch done = new CountDownLatch(1);
        new CdsCloudStorage(null).queryEventList(params, new ResultCallback<GetTimelineDataListResult>() {
            @Override public void onResult(GetTimelineDataListResult r) { done.countDown(); }
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);
        CLHttpClientManager.getInstance().removeOnFailureCallback(watch);

        // Confirms that the region request was made before its failure code is checked.
        Cloud.take(server, "/app/v2/region/list");
        assertEquals(404, failed.get());
    }
}
