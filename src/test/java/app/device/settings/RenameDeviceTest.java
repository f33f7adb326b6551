/*
 * Drives the attribute converter registry against a local mock server. Each test queues the
 * cloud's answer for a path, then starts a save or a query with a callback. It then blocks in
 * Cloud.await on a CountDownLatch until the callback counts down. The rename helper wraps a name
 * in a title setting and returns whatever the callback received. The last two tests check that an
 * empty attribute value and an empty fetched attribute list still end in a callback.
 */
package app.device.settings;

import static org.junit.Assert.assertEquals;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Title;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import http.ApiException2;
import http.ResultCallback;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Cloud;

/** Device settings: renaming a camera (the title setting) goes to the cloud's rename call; its answer becomes the page's result. */
@RunWith(RobolectricTestRunner.class)
public class RenameDeviceTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own server and its own
     * recorded requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        // Gives the signed-in user the same token, "tok-1", that every call in these tests passes
        // to the registry.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Saves the name as cam-1's title under the profile/general/title key and returns what
     * onResponse received; the test thread waits in Cloud.await until the latch reaches zero.
     */
    private EsdRequestResult rename(String name) throws Exception {
        Title title = new Title();
        title.setValue(name);
        CountDownLatch done = new CountDownLatch(1);
        // The callback sets the result before it counts down, so the value is visible to the test
        // thread once the latch opens.
        AtomicReference<EsdRequestResult> got = new AtomicReference<>();
        AttributeConverterRegistry.getInstance().saveSetting("cam-1", "tok-1", "profile/general/title", title,
                new CLCallback<EsdRequestResult>() {
                    @Override public void onResponse(EsdRequestResult r) { got.set(r); done.countDown(); }
                });
        Cloud.await(done);
        return got.get();
    }

    @Test
    public void renameSendsTheNewName() throws Exception {
        Cloud.answer("/pica/device/name/modify", "{\"code\":200,\"msg\":\"ok\"}");

        EsdRequestResult result = rename("Porch");

        // The recorded request is unwrapped with Cloud.signedJson; its data object must carry the
        // camera id as deviceId and the new name as deviceName.
        JSONObject data = Cloud.signedJson(Cloud.take(server, "/pica/device/name/modify")).getJSONObject("data");
        assertEquals("cam-1", data.getString("deviceId"));
        assertEquals("Porch", data.getString("deviceName"));
        // A body code of 200 comes back as failflag 0.
        assertEquals(0, result.getFailflag());
    }

    @Test
    public void refusedRenameCarriesTheServersCode() throws Exception {
        // A refusal code inside a well-formed JSON body, 4003 here, is passed through unchanged as
        // the failflag.
        Cloud.answer("/pica/device/name/modify", "{\"code\":4003,\"msg\":\"name taken\"}");
        assertEquals(4003, rename("Porch").getFailflag());

        // The same path is answered again, now with a bare HTTP 500, and the HTTP status becomes
        // the failflag.
        Cloud.answer("/pica/device/name/modify", new MockResponse().setResponseCode(500));
        assertEquals(500, rename("Porch").getFailflag());
    }

    @Test
    public void unreadableAttributeValueIsStillAnswered() throws Exception {
        // The model is a shared constant, so its value is emptied here and restored in the finally
        // block; without the restore, later tests would see the empty value.
        SettingAttributeModel sound = SettingAttributeModel.AttributeId_SoundDetection;
        String given = sound.getValue();
        sound.setValue("");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<NHEBaseModel> got = new AtomicReference<>();
        try {
            // onError also counts down, so the latch opens on either path, but only onResult fills
            // got; if the error path were taken, got.get() would be null and the assertion would
            // throw.
            AttributeConverterRegistry.getInstance().saveAttribute("cam-1", "tok-1", sound, new ResultCallback<NHEBaseModel>() {
                @Override public void onResult(NHEBaseModel r) { got.set(r); done.countDown(); }
                @Override public void onError(ApiException2 ex) { done.countDown(); }
            });
            Cloud.await(done);
        } finally {
            sound.setValue(given);
        }
        // The empty value is answered through onResult with code -1, not through onError.
        assertEquals(-1, got.get().getCode());
    }

    @Test
    public void unexpectedFetchedAttributesStillAnswer() throws Exception {
        Cloud.answer("/pica/device/entity/get", "{\"code\":200,\"data\":{\"attributeList\":[]}}");
        // The count is two: one for the query's callback and one for the save's onError. Because
        // onResult does nothing, the latch reaches zero only when the query answers and the save
        // fails.
        CountDownLatch done = new CountDownLatch(2);
        // The query is made with an empty list of attribute ids, against the empty attributeList
        // queued above.
        AttributeConverterRegistry.getInstance().queryAttributes("cam-1", "tok-1", new ArrayList<>(), values -> done.countDown());
        AttributeConverterRegistry.getInstance().saveAttribute("cam-1", "tok-1", SettingAttributeModel.AttributeId_SoundDetection,
                new ResultCallback<NHEBaseModel>() {
                    @Override public void onResult(NHEBaseModel r) { }
                    @Override public void onError(ApiException2 ex) { done.countDown(); }
                });
        Cloud.await(done);
    }
}
