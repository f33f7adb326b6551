/*
 * Checks the account client's e-mail registration against a local mock server under Robolectric.
 * setUp starts the server and builds HttpAccountApi on Dns.createInstance(), and tearDown shuts
 * the server down. The test fires register and waits on a latch that the success callback
 * releases. It then reads the recorded request and checks the fields in its signed body.
 */
package account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.Dns;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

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

/** Register, through the account client AccountApiImpl builds (HttpAccountApi over Dns). */
@RunWith(RobolectricTestRunner.class)
public class HttpAccountApiTest {
    private MockWebServer server;
    private HttpAccountApi api;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        api = new HttpAccountApi(Dns.createInstance());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** An e-mail registration sends account, code and password, and asks for the activation mail. */
    @Test
    public void emailRegistrationAsksForActivationMail() throws Exception {
        Cloud.answer("/oauth/user/register", "{\"code\":200}");
        // Only onResult counts it down; onError does nothing, so an error reply leaves the latch
        // closed.
        CountDownLatch registered = new CountDownLatch(1);
        api.register("new@mail.example", "email", "123456", "phone-1", "pw-1", 1, null, null, "en_US",
                new ResultCallback<VIoTRegisterResult>() {
                    @Override public void onResult(VIoTRegisterResult r) { registered.countDown(); }
                    @Override public void onError(ApiException2 e) { }
                });
        Cloud.await(registered);
        RecordedRequest first = Cloud.take(server, "/oauth/user/register");
        // The register fields sit under "data" in the signed body.
        JSONObject r = Cloud.signedJson(first).getJSONObject("data");
        assertEquals("new@mail.example", r.getString("account"));
        // The third register argument, the code, travels as accountExtra.
        assertEquals("123456", r.getString("accountExtra"));
        assertEquals("pw-1", r.getString("password"));
        // With account type "email" the request is expected to ask for the activation mail.
        assertTrue(r.getBoolean("sendEmail"));
    }
}
