/*
 * Checks the batch zero-price trial query against a mock cloud. check() calls
 * ActivityApi.checkZeroBatch with two abilities and two camera ids, then waits on a latch that
 * either callback releases. The first test reads the signed request back and checks how the
 * reply's device entry maps onto CheckTrialAllowResult. The second shows that a refusing code in
 * the reply body arrives through onError with that code. Each test registers its answer before
 * calling check(), and setUp gives every test a fresh server and a signed-in user.
 */
package app.activity;

import static org.junit.Assert.assertEquals;

import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.google.gson.JsonObject;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import http.ApiException2;
import http.ResultCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Cloud;

/** Zero-price trial: which cameras may start a free plan, asked through the app's trial service (ActivityApi). */
@RunWith(RobolectricTestRunner.class)
public class TrialOfferTest {
    private MockWebServer server;
    /**
     * The callback may run on another thread, so its value is passed through an AtomicReference;
     * it is set before countDown, so it is visible once the await returns.
     */
    private final AtomicReference<CheckTrialAllowResult> result = new AtomicReference<>();
    private final AtomicReference<ApiException2> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void check() throws Exception {
        // A count of one lets success and failure both end the wait, so an error reply never hangs
        // the test.
        CountDownLatch done = new CountDownLatch(1);
        // The second camera id is empty; the first test shows it is left out, so only cam-1
        // reaches deviceInfos.
        ActivityApi.getInstance().checkZeroBatch(new int[]{1, 4}, new String[]{"cam-1", ""}, new ResultCallback<CheckTrialAllowResult>() {
            @Override public void onResult(CheckTrialAllowResult r) { result.set(r); done.countDown(); }
            @Override public void onError(ApiException2 e) { error.set(e); done.countDown(); }
        });
        Cloud.await(done);
    }

    @Test
    public void offerIsAskedPerCameraAndRead() throws Exception {
        Cloud.answer("/order/checkZero/batch", "{\"code\":200,\"data\":{\"deviceZeroInfos\":[{\"deviceId\":\"cam-1\","
                + "\"trialAllow\":\"1\",\"dvrDay\":\"7\",\"recordModel\":\"event\",\"serviceDays\":30}]}}");
        check();

        // Cloud.take returns the request recorded for the path, and Cloud.signedJson reads its
        // body as JSON; "data" holds what the API sent.
        JSONObject data = Cloud.signedJson(Cloud.take(server, "/order/checkZero/batch")).getJSONObject("data");
        assertEquals("[1,4]", data.getJSONArray("abilities").toString());
        assertEquals("[{\"deviceId\":\"cam-1\"}]", data.getJSONArray("deviceInfos").toString());
        CheckTrialAllowResult.TrialItem item = result.get().getData().getDeviceList().get(0);
        assertEquals("cam-1", item.getDeviceId());
        assertEquals("1", item.getTrialAllow());
        // The reply's dvrDay and recordModel are read back as dvrday and recordingModel, so the
        // result renames these keys; serviceDays stays a number (30).
        JsonObject service = item.getTrailService();
        assertEquals("7", service.get("dvrday").getAsString());
        assertEquals("event", service.get("recordingModel").getAsString());
        assertEquals(30, service.get("serviceDays").getAsInt());
    }

    @Test
    public void refusedCheckIsAnError() throws Exception {
        // The reply is a normal response whose body carries code 401, and the test expects that
        // code on the error.
        Cloud.answer("/order/checkZero/batch", "{\"code\":401,\"msg\":\"expired token\"}");
        check();
        assertEquals(401, error.get().getCode());
    }
}
