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

/**
 * Jobs 4, 7 and 8 (log in, register, reset password) through the account client AccountApiImpl
 * builds (HttpAccountApi over Dns): signed JSON calls to the soul server.
 */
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

    /** Job 4: the login is signed with the product key and its token comes back parsed. */
    @Test
    public void loginSendsSignedCredentialsAndParsesTheToken() throws Exception {
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"tok-9\",\"uid\":42,\"tokenExpireTime\":1800000000}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<VIoTLoginResult> got = new AtomicReference<>();
        api.login("me@mail.example", "email", null, "phone-1", "secret-pw", "flow", "en_US", new ResultCallback<VIoTLoginResult>() {
            @Override public void onResult(VIoTLoginResult r) { got.set(r); done.countDown(); }
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);

        RecordedRequest request = Cloud.take(server, "/oauth/user/login");
        assertEquals("1", request.getHeader("Request-Version"));
        JSONObject data = Cloud.signedJson(request).getJSONObject("data");
        assertEquals("me@mail.example", data.getString("account"));
        assertEquals("email", data.getString("accountType"));
        assertEquals("secret-pw", data.getString("password"));
        assertEquals("phone-1", data.getString("deviceId"));
        assertFalse(data.has("accountExtra"));
        assertEquals(200, got.get().getCode());
        assertEquals("tok-9", got.get().getData().getToken());
        assertEquals(1800000000L, got.get().getData().getTokenExpDate());
    }

    /** Job 4, error path: a refused login (HTTP 403) reaches the caller as an error with that code. */
    @Test
    public void refusedLoginIsAnError() throws Exception {
        Cloud.answer("/oauth/user/login", new MockResponse().setResponseCode(403));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ApiException2> error = new AtomicReference<>();
        api.login("me@mail.example", "email", null, "phone-1", "bad", null, null, new ResultCallback<VIoTLoginResult>() {
            @Override public void onResult(VIoTLoginResult r) { done.countDown(); }
            @Override public void onError(ApiException2 e) { error.set(e); done.countDown(); }
        });
        Cloud.await(done);
        assertEquals(403, error.get().getCode());
    }

    /** Jobs 7 and 8: an e-mail registration asks for the activation mail; a reset sends the code and new password. */
    @Test
    public void registerAndResetSendCodeAndPassword() throws Exception {
        Cloud.answer("/oauth/user/register", "{\"code\":200}");
        Cloud.answer("/oauth/reset/pwd", "{\"code\":200}");
        CountDownLatch registered = new CountDownLatch(1);
        api.register("new@mail.example", "email", "123456", "phone-1", "pw-1", 1, null, null, "en_US",
                new ResultCallback<VIoTRegisterResult>() {
                    @Override public void onResult(VIoTRegisterResult r) { registered.countDown(); }
                    @Override public void onError(ApiException2 e) { }
                });
        Cloud.await(registered);
        CountDownLatch reset = new CountDownLatch(1);
        api.resetPassword("new@mail.example", "email", "654321", "pw-2", null, new ResultCallback<NHEBaseModel>() {
            @Override public void onResult(NHEBaseModel r) { reset.countDown(); }
            @Override public void onError(ApiException2 e) { }
        });
        Cloud.await(reset);

        RecordedRequest first = Cloud.take(server, "/oauth/user/register");
        JSONObject r = Cloud.signedJson(first).getJSONObject("data");
        assertEquals("new@mail.example", r.getString("account"));
        assertEquals("123456", r.getString("accountExtra"));
        assertEquals("pw-1", r.getString("password"));
        assertTrue(r.getBoolean("sendEmail"));
        RecordedRequest second = Cloud.take(server, "/oauth/reset/pwd");
        JSONObject p = Cloud.signedJson(second).getJSONObject("data");
        assertEquals("654321", p.getString("accountExtra"));
        assertEquals("pw-2", p.getString("password"));
    }
}
