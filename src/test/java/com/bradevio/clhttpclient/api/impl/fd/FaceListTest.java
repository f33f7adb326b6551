/*
 * Tests the face list through FaceApiProvider. The request must be signed, each returned face must
 * get a picture URL on the mock server, and a reply cut off partway must still reach the caller as
 * an error. A third test uses the family-circle screens. It checks how faces are split into
 * members and strangers, then names a stranger on the detail screen and follows the save request
 * and the updated lists.
 */
package com.bradevio.clhttpclient.api.impl.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.newface.familydetail.FamilyCircleDetailActivity;
import com.priberio.main.newface.familymanager.FamilyCircleActivity;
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
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Finger;
import testsupport.Cloud;

/** Faces: a camera's face list through the app's face service (FaceApiImpl → Fd) is signed, and each face gets its picture address. */
@RunWith(RobolectricTestRunner.class)
public class FaceListTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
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
    public void faceListIsSignedAndFacesGetPictures() throws Exception {
        // One face, p-1 named Ann, in the canned list reply.
        Cloud.answer("/ms/fs/v1/face/list", "{\"code\":200,\"data\":{\"faceList\":["
                + "{\"personId\":\"p-1\",\"personName\":\"Ann\",\"times\":3}]}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<GetDeviceFaceResult> got = new AtomicReference<>();
        // A null person type is sent as an empty personType in the signed form.
        FaceApiProvider.getInstance().getDeviceFaceList("cam-1", "7", 20, null, new ResultCallback<GetDeviceFaceResult>() {
            @Override public void onResult(GetDeviceFaceResult r) { got.set(r); done.countDown(); }
            @Override public void onError(ApiException2 e) { done.countDown(); }
        });
        Cloud.await(done);

        RecordedRequest request = Cloud.take(server, "/ms/fs/v1/face/list");
        Map<String, String> form = Cloud.form(request);
        // Keys are in the app's signing order, and limit is the string "20" even though 20 is
        // passed as an int. A different order or type would change the MD5.
        JSONObject signed = new JSONObject().put("token", "tok-1").put("client_id", Cloud.PRODUCT_KEY)
                .put("timestamp", form.get("timestamp")).put("deviceId", "cam-1").put("dvrdays", "7")
                .put("limit", "20").put("personType", "");
        // Here the secret follows the JSON, the reverse of the event-list signature.
        assertEquals(Cloud.md5(signed + Cloud.SECRET), form.get("sign"));
        GetDeviceFaceResult.DataBean.FaceListBean face = got.get().getData().getFaceList().get(0);
        assertEquals("Ann", face.getPersonName());
        // The picture URL is built on the server's base address and includes the person id as a
        // query parameter.
        assertTrue(face.getHeaderPicUrl(), face.getHeaderPicUrl().startsWith(
                "http://127.0.0.1:" + server.getPort() + "/"));
        assertTrue(face.getHeaderPicUrl().contains("&person_id=p-1&"));
    }

    /** A face list whose reply breaks off partway still answers its caller, as an error. */
    @Test
    public void faceListWhoseReplyBreaksOffStillAnswers() throws Exception {
        // The mock server drops the connection while sending the body, so the client reads only
        // part of the reply.
        Cloud.answer("/ms/fs/v1/face/list", new MockResponse().setBody("{\"code\":200,\"data\":{\"faceList\":[]}}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ApiException2> error = new AtomicReference<>();
        FaceApiProvider.getInstance().getDeviceFaceList("cam-1", "7", 20, null, new ResultCallback<GetDeviceFaceResult>() {
            @Override public void onResult(GetDeviceFaceResult r) { done.countDown(); }
            // Only this path stores an exception; a success here leaves it null and fails the
            // assertion.
            @Override public void onError(ApiException2 e) { error.set(e); done.countDown(); }
        });
        Cloud.await(done);
        assertNotNull(error.get());
    }

    /**
     * The family circle (job 21) as the app opens it for a camera: named faces are members with
     * their label, unnamed ones strangers; a stranger named on its detail page is saved with its
     * push setting and joins the members.
     */
    @Test
    @Config(application = IPCamApplication.class)
    public void familyCircleListsMembersAndStrangersAndAStrangerCanBeNamed() throws Exception {
        // Needed here because only this test runs with IPCamApplication.
        SoLoader.setInTestMode();
        // p-1 has a name and label "1", which makes it a member. p-2 and p-3 have no name, which
        // makes them strangers, and their push settings differ.
        Cloud.answer("/ms/fs/v1/face/list", "{\"code\":200,\"data\":{\"faceList\":["
                + "{\"personId\":\"p-1\",\"personName\":\"Ann\",\"label\":\"1\",\"times\":3},"
                + "{\"personId\":\"p-2\",\"personName\":\"\",\"pushStatus\":\"1\",\"times\":5},"
                + "{\"personId\":\"p-3\",\"personName\":\"\",\"pushStatus\":\"0\",\"times\":2}]}}");
        Cloud.answer("/ms/fs/v1/face/modify", "{\"code\":200}");
        // The extras pass the camera id and its storage days, as the app does when it opens the
        // screen.
        FamilyCircleActivity circle = Robolectric.buildActivity(FamilyCircleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FamilyCircleActivity.class).putExtra(".src", "cam-1").putExtra(".DvrServiceDays", 7)).setup().get();
        RecyclerView rows = circle.findViewById(R.id.appears_people_rv);
        // The screen first shows the member tab, which holds one row, p-1, once the list has
        // loaded.
        Cloud.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Label "1" is shown as the friends text.
        assertEquals(circle.getString(R.string.people_manager_friends), ((TextView) row(rows, 0).findViewById(R.id.tv_label)).getText().toString());

        Finger.tap(circle.findViewById(R.id.stranger_rb));
        // Both unnamed faces are listed on the stranger tab.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is p-2, the first unnamed face in reply order.
        Finger.tap(row(rows, 0).findViewById(R.id.ll_who));
        Intent open = shadowOf(circle).getNextStartedActivity();
        assertEquals("p-2", open.getStringExtra("person_id"));
        FamilyCircleDetailActivity detail = Robolectric.buildActivity(FamilyCircleDetailActivity.class, open).setup().get();
        ((EditText) detail.findViewById(R.id.edit_name_et)).setText("Bob");
        Finger.tap(detail.findViewById(R.id.save_btn_tv));

        Map<String, String> saved = Cloud.form(Cloud.take(server, "/ms/fs/v1/face/modify"));
        assertEquals("p-2", saved.get("personId"));
        assertEquals("Bob", saved.get("personName"));
        // The stranger's existing push status, "1" for p-2, is sent along with the new name.
        assertEquals("1", saved.get("pushStatus"));
        // Once saved, p-2 leaves the strangers, leaving one row, p-3.
        Cloud.until(() -> rows.getAdapter().getItemCount() == 1);
        Finger.tap(circle.findViewById(R.id.family_rb));
        // Ann and Bob are now both members.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** The list's row at the position, as the screen shows it. */
    private static View row(RecyclerView rows, int position) {
        // Runs pending layout, so the RecyclerView has bound view holders; without it the lookup
        // can return null.
        ShadowLooper.idleMainLooper();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
