package com.priberio.main.vimain.message.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradevio.clhttpclient.CloudManager;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Cloud;
import testsupport.Finger;

/**
 * One cloud event: opened from the event list, saving it to the favourite clips has the
 * camera's region server make the clip, and the screen says where it went; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, qualifiers = "h900dp") // a phone tall enough for the actions under the player
public class MessageDetailTest {
    private static final long START = 1_700_000_000_000L;
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        // Each test's cloud is a new server: the regions cached for the camera go with the old one.
        CloudManager.getInstance().clearRegionCache();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The event screen as the event list opens it (EventListFragment.goToMessageDetails), on a camera whose plan has the given status. */
    private MessageDetailActivity open(String planStatus) throws Exception {
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"deviceid\":\"cam-1\",\"did\":\"17\","
                + "\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"" + planStatus + "\"}]}");
        CountDownLatch loaded = new CountDownLatch(1);
        CameraManager.getInstance().loadCameras(list -> loaded.countDown());
        Cloud.await(loaded);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra(".EVENTID", "e-1").putExtra(".src", "cam-1")
                .putExtra(".starttime", START).putExtra(".endtime", START + 20_000)
                .putExtra(".region", "http://127.0.0.1:" + server.getPort());
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void savingTheEventMakesAClipOnTheCamerasRegionServer() throws Exception {
        answerRegion();
        Cloud.answer("/lecam/v2/clip/make", "{\"code\":0,\"fileId\":\"f-1\"}");
        MessageDetailActivity detail = open("1");

        detail.findViewById(R.id.iv_collect).performClick(); // hidden on the page (first commit): no finger reaches it

        Map<String, String> clip = Cloud.form(Cloud.take(server, "/lecam/v2/clip/make"));
        assertEquals("cam-1", clip.get("device_id"));
        assertEquals(String.valueOf(START), clip.get("start_time"));
        assertEquals(String.valueOf(START + 20_000), clip.get("end_time"));
        assertEquals("tok-1", clip.get("token"));
        assertTrue(clip.get("title").endsWith(".mp4"));
        String name = clip.get("title").substring(0, clip.get("title").length() - 4);
        assertEquals(name + " was saved to Favourite clips", latestToast());

        Finger.tap(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());
    }

    /** A refused clip tells the user it was not saved, under the name the clip would have had. */
    @Test
    public void refusedClipSaysSaveFailed() throws Exception {
        answerRegion();
        Cloud.answer("/lecam/v2/clip/make", "{\"code\":5003}");
        MessageDetailActivity detail = open("1");

        detail.findViewById(R.id.iv_collect).performClick(); // hidden on the page (first commit): no finger reaches it

        Cloud.take(server, "/lecam/v2/clip/make");
        assertEquals("Save failed", latestToast());
    }

    /**
     * The expiry check stays in force: a camera whose plan ran out still opens the event, with the
     * prompt to upgrade for the whole recording, but saving and sharing offer the upgrade instead
     * of asking the cloud or the phone for the clip.
     */
    @Test
    public void expiredPlanOpensTheEventButSavingAndSharingOfferTheUpgrade() throws Exception {
        answerRegion();
        MessageDetailActivity detail = open("0");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_record_complete_event).getVisibility());
        String upgrade = detail.getString(R.string.event_upgrade_cloud_service_content1_priberio);

        detail.findViewById(R.id.iv_collect).performClick(); // hidden on the page (first commit): no finger reaches it
        assertTrue(shows(ShadowDialog.getLatestDialog(), upgrade));
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(detail.findViewById(R.id.iv_share));
        assertTrue(shows(ShadowDialog.getLatestDialog(), upgrade));

        for (RecordedRequest r; (r = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(r.getPath().startsWith("/lecam/v2/clip/make"));
        }
    }

    /**
     * Sharing an event that is not on the phone yet offers to download it; once storage is
     * granted the export to MP4 starts and the screen shows its progress.
     */
    @Test
    public void sharingAnEventNotOnThePhoneDownloadsItFirst() throws Exception {
        MessageDetailActivity detail = open("1");
        assertEquals(View.GONE, detail.findViewById(R.id.rl_message_detail_player_download_progress).getVisibility());

        Finger.tap(detail.findViewById(R.id.iv_share));
        tap(ShadowDialog.getLatestDialog(), detail.getString(R.string.live_save_video));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(com.example.permissionlib.MainActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();

        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_message_detail_player_download_progress).getVisibility());
        assertFalse(detail.findViewById(R.id.tv_download).isEnabled());
    }

    private void answerRegion() {
        Cloud.answer("/app/v2/region/list", "{\"code\":200,\"data\":{\"region_list\":[{\"region\":\"eu\",\"cds_url\":\"http://127.0.0.1:"
                + server.getPort() + "\",\"start_time\":500,\"end_time\":0}]}}");
    }

    private static String latestToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a shown dialog holds the text. */
    private static boolean shows(Dialog dialog, String text) {
        return dialog.isShowing() && find(dialog, text) != null;
    }

    /** Taps the dialog's view that shows the text. */
    private static void tap(Dialog dialog, String text) {
        ShadowLooper.idleMainLooper(); // the dialog's first frame
        Finger.tap(find(dialog, text));
    }

    private static View find(Dialog dialog, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }
}
