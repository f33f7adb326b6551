/*
 * Sends two device requests through the IOT facade to the mock server and checks both the request
 * contents and the parsed reply. The share request body is encrypted and read back with
 * Cloud.desForm. The SIM lookup is signed and read back with Cloud.signedJson. No user info is
 * set, so the token is given directly to the share call.
 */
package com.bradevio.iot;

import static org.junit.Assert.assertEquals;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.v4.http.api.model.NHESimInfoResult;

import http.ApiException2;
import http.ResultCallback;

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

/** Device jobs that go through the IOT facade to the old cloud API (api / update servers). */
@RunWith(RobolectricTestRunner.class)
public class DeviceCloudCallsTest {
    /**
     * Started fresh before each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Share a device: the encrypted share request names device and friend; the share id comes back. */
    @Test
    public void shareDeviceSendsEncryptedRequest() throws Exception {
        // failflag 0 and the share id sh-7 form the canned reply that the result must expose.
        Cloud.answer("/lecam/service/device/devicePrivateShare", "{\"failflag\":0,\"shareId\":\"sh-7\"}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ShareDeviceResult> got = new AtomicReference<>();
        // The token, device and friend are passed in directly, so each must show up under its own
        // key in the decrypted form.
        IOT.getInstance().shareDevice("tok-1", "cam-1", "friend@mail.example", new CLCallback<ShareDeviceResult>() {
            // CLCallback has no error method here, so the latch is released only on a response.
            @Override public void onResponse(ShareDeviceResult r) { got.set(r); done.countDown(); }
        });
        Cloud.await(done);

        RecordedRequest request = Cloud.take(server, "/lecam/service/device/devicePrivateShare");
        // The body is read as UTF-8 and decrypted into JSON before the keys are checked.
        JSONObject params = Cloud.desForm(request.getBody().readUtf8());
        assertEquals("tok-1", params.getString("token"));
        assertEquals("cam-1", params.getString("deviceid"));
        assertEquals("friend@mail.example", params.getString("useremail"));
        assertEquals("sh-7", got.get().getShareId());
    }

    /** 4G data plan: the SIM's vendor page address is asked by the card's ICCID and read from the answer. */
    @Test
    public void simVendorPageIsAskedByIccid() throws Exception {
        Cloud.answer("/cmm/simMg/vendor/info", "{\"code\":200,\"data\":{\"simVendorName\":\"Sim Co\",\"mgAddr\":\"http://sim.invalid/plan\"}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<NHESimInfoResult> got = new AtomicReference<>();
        // Either callback releases the latch, so a failed call ends the wait and fails on the null
        // result.
        IOT.getInstance().get4gSimVendorInfo("8986-0001", new ResultCallback<NHESimInfoResult>() {
            @Override public void onResult(NHESimInfoResult r) { got.set(r); done.countDown(); }
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);

        JSONObject data = Cloud.signedJson(Cloud.take(server, "/cmm/simMg/vendor/info")).getJSONObject("data");
        // The ICCID travels inside the signed body's data object.
        assertEquals("8986-0001", data.getString("iccid"));
        // The vendor page address is read from data.mgAddr in the reply.
        assertEquals("http://sim.invalid/plan", got.get().getData().getMgAddr());
    }
}
