/*
 * Sends a ringtone upload and then a ringtone list request through AudioApiHolder's service to the
 * mock server, then checks the recorded requests and the parsed reply. The list call is made only
 * after the upload callback has fired, so both requests are known to have been sent before they
 * are read back.
 */
package audio2;

import static org.junit.Assert.assertEquals;

import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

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

/** Ringtones: HyBirdActivity's upload then list, through the app's audio service (AudioApiHolder). */
@RunWith(RobolectricTestRunner.class)
public class AudioApiTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        // The signed-in user's token and name are expected to appear in the upload request.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadThenListRingtones() throws Exception {
        Cloud.answer("/audio/upload", "{\"code\":200}");
        // This canned list reply holds a single tone with id 5 and the name Hello.
        Cloud.answer("/audio/list", "{\"code\":200,\"data\":{\"audioList\":["
                + "{\"audioId\":5,\"audioName\":\"Hello\",\"fileDuration\":\"3\",\"filePath\":\"http://files/5.aac\"}]}}");
        AudioApi audio = AudioApiHolder.getInstance();
        CountDownLatch uploaded = new CountDownLatch(1);
        audio.uploadAudioFile("cam-1", "QUFD", "3", "Hello", 1, new ResultCallback<NHEAudioUploadResult>() {
            // Only success releases the latch; onError leaves it untouched.
            @Override public void onResult(NHEAudioUploadResult r) { uploaded.countDown(); }
            @Override public void onError(ApiException2 e) { }
        });
        // Waiting here keeps the upload ahead of the list request.
        Cloud.await(uploaded);
        CountDownLatch listed = new CountDownLatch(1);
        AtomicReference<NHEAudioListResult> got = new AtomicReference<>();
        audio.getAudioList(1, new ResultCallback<NHEAudioListResult>() {
            @Override public void onResult(NHEAudioListResult r) { got.set(r); listed.countDown(); }
            @Override public void onError(ApiException2 e) { }
        });
        Cloud.await(listed);

        RecordedRequest upload = Cloud.take(server, "/audio/upload");
        // The token set in setUp travels as the userToken header, not in the body.
        assertEquals("tok-1", upload.getHeader("userToken"));
        JSONObject data = Cloud.signedJson(upload).getJSONObject("data");
        assertEquals("cam-1", data.getString("deviceId"));
        assertEquals("QUFD", data.getString("fileData"));
        assertEquals("Hello", data.getString("audioName"));
        // The username is not passed to uploadAudioFile; it is taken from the user info set in
        // setUp.
        assertEquals("me@mail.example", data.getString("username"));
        RecordedRequest list = Cloud.take(server, "/audio/list");
        // The type argument 1 given to getAudioList appears as data.type in the signed body.
        assertEquals(1, Cloud.signedJson(list).getJSONObject("data").getInt("type"));
        // The first tone in the parsed reply must carry the id and name from the canned list.
        NHEAudioListResult.BeanAudioDesc tone = got.get().getData().getAudioList().get(0);
        assertEquals(5, tone.getAudioId());
        assertEquals("Hello", tone.getAudioName());
    }
}
