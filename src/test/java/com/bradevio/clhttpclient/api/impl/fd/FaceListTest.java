package com.bradevio.clhttpclient.api.impl.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import face.FaceApiProvider;

import http.ApiException2;
import http.ResultCallback;

import java.util.Map;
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

/** Job 21, faces: a camera's face list through the app's face service (FaceApiImpl → Fd) is signed, and each face gets its picture address. */
@RunWith(RobolectricTestRunner.class)
public class FaceListTest {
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
    public void faceListIsSignedAndFacesGetPictures() throws Exception {
        Cloud.answer("/ms/fs/v1/face/list", "{\"code\":200,\"data\":{\"faceList\":["
                + "{\"personId\":\"p-1\",\"personName\":\"Ann\",\"times\":3}]}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<GetDeviceFaceResult> got = new AtomicReference<>();
        FaceApiProvider.getInstance().getDeviceFaceList("cam-1", "7", 20, null, new ResultCallback<GetDeviceFaceResult>() {
            @Override public void onResult(GetDeviceFaceResult r) { got.set(r); done.countDown(); }
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);

        RecordedRequest request = Cloud.take(server, "/ms/fs/v1/face/list");
        Map<String, String> form = Cloud.form(request);
        JSONObject signed = new JSONObject().put("token", "tok-1").put("client_id", Cloud.PRODUCT_KEY)
                .put("timestamp", form.get("timestamp")).put("deviceId", "cam-1").put("dvrdays", "7")
                .put("limit", "20").put("personType", "");
        assertEquals(Cloud.md5(signed + Cloud.SECRET), form.get("sign"));
        GetDeviceFaceResult.DataBean.FaceListBean face = got.get().getData().getFaceList().get(0);
        assertEquals("Ann", face.getPersonName());
        assertTrue(face.getHeaderPicUrl(), face.getHeaderPicUrl().startsWith(
                "http://127.0.0.1:" + server.getPort() + "/"));
        assertTrue(face.getHeaderPicUrl().contains("&person_id=p-1&"));
    }
}
