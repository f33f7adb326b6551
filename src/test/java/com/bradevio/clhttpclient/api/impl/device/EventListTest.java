package com.bradevio.clhttpclient.api.impl.device;

import static org.junit.Assert.assertEquals;

import com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.v2.nhe.Dns;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.Map;
import java.util.concurrent.TimeUnit;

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

/** Jobs 16 and 18, cloud events: a region's event page as CdsCloudStorage asks for it, signed, and parsed. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {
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
    public void eventPageIsSignedAndParsed() throws Exception {
        Cloud.answer("/lecam/v5/event/list", "{\"code\":200,\"data\":{\"device_id\":\"cam-1\",\"has_more\":true,"
                + "\"event_list\":[{},{}]}}");
        ICdn cdn = Cdn.createRequest(Dns.createInstance());
        String cds = "http://127.0.0.1:" + server.getPort();

        GetTimelineEventListV5Result result = cdn.getTimelineEventListV5(cds, null, 0, false, "motion", "cam-1",
                1000L, 2000L, 20, null, null, null, null, null, null);

        RecordedRequest request = Cloud.take(server, "/lecam/v5/event/list");
        Map<String, String> form = Cloud.form(request);
        assertEquals("cam-1", form.get("device_id"));
        assertEquals("motion", form.get("event_type"));
        assertEquals("1", form.get("filter_result"));
        JSONObject signed = new JSONObject().put("token", "tok-1").put("client_id", Cloud.PRODUCT_KEY)
                .put("channel_id", "0").put("device_id", "cam-1").put("end_time", "2000").put("event_type", "motion")
                .put("page_size", 20).put("start_time", "1000").put("filter_result", 1).put("timestamp", form.get("timestamp"));
        assertEquals(Cloud.md5(Cloud.SECRET + signed), form.get("sign"));
        assertEquals(2, result.getData().getEvent_list().size());
        assertEquals(true, result.getData().isHas_more());
    }
}
