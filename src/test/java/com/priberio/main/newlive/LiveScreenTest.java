package com.priberio.main.newlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LandscapeActionButtonsBinding;
import app.secure.EncryptPreference;
import app.util.LiveNavigator;

import com.dramevex.easelifeEn.R;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTStreamProxy;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.IPCamApplication;
import com.priberio.main.data.SDCardSectionInfo;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.main.widget.RockerView;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.player.PLAYER_TYPE;
import app.device.preview.TimelineDataManager;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import testsupport.Cloud;
import testsupport.Finger;
import testsupport.Routes;

/**
 * The live screen: a camera of the device list opens it through LiveNavigator,
 * and its timeline loads the recorded sections from the cloud, or from the camera's SD card; a PTZ
 * camera's screen opens its pan-and-tilt panel, whose rocker turns the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = {LiveScreenTest.Camera.class, LiveScreenTest.Player.class})
public class LiveScreenTest {
    private MockWebServer server;
    private org.robolectric.android.controller.ActivityController<LiveActivity> shown;

    /** The camera's command session (no camera is reachable here): it takes each PTZ command, and what it got is kept. */
    @Implements(className = "com.bradevio.clsdk.session.VIoTEntrySession")
    public static class Camera {
        static final java.util.List<String> ptz = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        protected int setPtzPosition(String deviceId, CLXPTZType type, int direction, int[] position) {
            ptz.add(deviceId + " " + type + " " + direction + (position == null ? "" : " " + java.util.Arrays.toString(position)));
            return 0;
        }
    }

    /**
     * The player of the camera's stream (native): what it was asked is kept with the camera's
     * commands; its recorder, which nothing streams to here, takes a recording only once records is set.
     */
    @Implements(className = "com.renvovex.MediaPlayer.NKRMediaPlayer")
    public static class Player {
        static boolean records;

        @Implementation
        protected boolean _startRecord(String path, boolean audio, boolean video) {
            return records && Camera.ptz.add("record");
        }

        @Implementation
        protected boolean _stopRecord() {
            return Camera.ptz.add("record ends");
        }

        @Implementation
        protected byte[] _snapShot(boolean original, boolean flip) {
            Camera.ptz.add("snapshot");
            return null;
        }
    }

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        Camera.ptz.clear();
        Player.records = false;
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        CloudManager.getInstance().clearRegionCache(); // the regions an earlier test's cloud gave
        Cloud.answer("/device/region/list", "{\"code\":200,\"data\":{\"regionList\":[{\"region\":\"eu\",\"vrs_server\":\"http://127.0.0.1:"
                + server.getPort() + "\",\"start_time\":1000,\"end_time\":0}]}}");
    }

    @After
    public void tearDown() throws Exception {
        if (shown != null) {
            shown.pause().stop().destroy(); // off the timeline's listeners, as on leaving the screen
        }
        server.shutdown();
    }

    /** The camera's fields in the cloud's device list. */
    private static final String CAMERA = "\"deviceid\":\"cam-1\",\"devicename\":\"Garden\",\"did\":\"12\","
            + "\"onlineStatus\":\"available\",\"status\":\"1\"";

    /** A camera of the device list, with the list entry's extra fields. */
    private static CameraDevice listed(String extra) throws Exception {
        return Cloud.cameras(CAMERA + ",\"cloudDid\":34" + extra).get(0);
    }

    /** The requests the cloud got until a second passes without one, the main thread running meanwhile. */
    private java.util.Map<String, RecordedRequest> asked() throws Exception {
        java.util.Map<String, RecordedRequest> paths = new java.util.HashMap<>();
        for (int quiet = 0; quiet < 10; ) {
            RecordedRequest r = server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (r == null) {
                ShadowLooper.idleMainLooper();
                quiet++;
            } else {
                paths.put(r.getPath().split("\\?")[0], r);
                quiet = 0;
            }
        }
        return paths;
    }

    /** The device card's tap: LiveNavigator opens the live screen's route for the camera. */
    private LiveActivity open(CameraDevice camera) throws InterruptedException {
        Thread.sleep(1000); // one tap, not the double tap LiveNavigator ignores
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LiveNavigator.getInstance().openLiveView(home, camera, true));
        return show(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** The live screen the card's tap started. */
    private LiveActivity show(Intent next) {
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        shown = Robolectric.buildActivity(LiveActivity.class, next).setup();
        return shown.get();
    }

    /** From the app's main screen: the cloud lists the camera, and its card is tapped by finger. */
    private LiveActivity openFromCard(String extra) throws Exception {
        Routes.restart();
        EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo").putBoolean("SHOW_PRIVACY_POLICY", true).save();
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"productkey\":\"" + Cloud.PRODUCT_KEY
                + "\"," + CAMERA + extra + "}]}");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Cloud.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildAt(0) != null);
        Thread.sleep(1000); // one tap, not the double tap LiveNavigator ignores
        Finger.tap(list.getChildAt(0).findViewById(R.id.camera_item_tv_camera_name));
        return show(shadowOf(main).getNextStartedActivity());
    }

    /** The cruise points the cloud was asked to save next (the setting's XML without white space). */
    private String savedPoints() throws Exception {
        JSONObject asked = Cloud.desForm(Cloud.take(server, "/lecam/service/profile/saveSettingByPaths").getBody().readUtf8());
        assertEquals("profile/general/cruisePoint", asked.getJSONArray("paths").getJSONObject(0).getString("path"));
        return asked.getJSONArray("paths").getJSONObject(0).getString("element").replaceAll("\\s", "");
    }

    /**
     * Pan and tilt: the PTZ panel lists the camera's saved positions (its cruise points); a
     * tap turns the camera to one, the preset text saves the current one under a name, edit mode
     * deletes one; the panorama's favourite saves one too.
     */
    @Test
    public void ptzPanelTurnsToSavesAndDeletesPositions() throws Exception {
        Cloud.answer("/lecam/service/profile/app/getCurrentSetting", "{\"failflag\":0,\"content\":\"<profile><general><cruisePoint>"
                + "<pst>30</pst><points><point><id>1</id><pan>120000</pan><tilt>-40000</tilt></point></points></cruisePoint></general></profile>\"}");
        Cloud.answer("/lecam/service/profile/saveSettingByPaths", "{\"failflag\":0}");
        LiveActivity live = openFromCard(",\"supportValues\":{\"ptz\":\"1\",\"ptzPano\":\"1\"},\"settingValues\":{\"deviceAngle\":\"0:360:30:0:0:1\"}");
        Finger.tap(live.findViewById(R.id.ptz_ll));
        live.onPlayStateChanged(8, 9); // the player renders the camera's picture
        RecyclerView positions = live.binding.ptzArea.positionList;
        Cloud.until(() -> positions.getChildCount() == 1);

        Finger.tap(positions.getChildAt(0));
        Cloud.until(() -> Camera.ptz.stream().anyMatch(c -> c.endsWith(" CLXPTZTypeSetPosition -1 [120000, -40000]")));

        TextView preset = live.binding.ptzArea.actionText;
        assertEquals(live.getString(R.string.livePlayer_preset), preset.getText().toString());
        Finger.tap(preset);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.live_ptz_save_tip), ((TextView) ask.findViewById(R.id.title)).getText().toString());
        EditText name = (EditText) ((ViewGroup) ask.findViewById(R.id.content)).getChildAt(0);
        assertEquals(live.getString(R.string.refactor_ptz_dialog_input_name_hint), name.getHint().toString());
        Finger.tap(name);
        name.setText("Gate");
        Finger.tap(ask.findViewById(R.id.positiveButton));
        String saved = savedPoints();
        assertTrue(saved, saved.contains("<id>1</id><pan>120000</pan>") && saved.contains("<id>2</id><pan>0</pan><tilt>0</tilt>"));
        Cloud.until(() -> positions.getChildCount() == 2);

        // edit mode: a long press; the new position's delete icon removes it
        Finger.longPressAndMove(positions.getChildAt(1), 0);
        assertEquals(live.getString(R.string.common_done), preset.getText().toString());
        Finger.tap(positions.getChildAt(1).findViewById(R.id.iv_delete_position));
        saved = savedPoints();
        assertTrue(saved, saved.contains("<id>1</id>") && !saved.contains("<id>2</id>"));
        Cloud.until(() -> positions.getChildCount() == 1);
        assertEquals(live.getString(R.string.refactor_ptz_delete_quick_location_success), ShadowToast.getTextOfLatestToast());
        Finger.tap(preset);
        assertEquals(live.getString(R.string.livePlayer_preset), preset.getText().toString());

        Finger.tap(live.binding.ptzArea.coverView.findViewById(R.id.iv_favorite));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertTrue(savedPoints().contains("<id>2</id>"));
    }

    /** Items in the timeline's lane of recorded sections (after its head). */
    private static int sectionsShown(LiveActivity live) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView lane = (RecyclerView) ((ViewGroup) live.binding.timelineView.getChildAt(0)).getChildAt(1);
            if (lane.getAdapter().getItemCount() > 1) {
                return lane.getAdapter().getItemCount() - 1;
            }
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        return 0;
    }

    /** Two fingers on the player, moving apart from spread to spread + grow pixels. */
    private static void pinch(View player, float spread, float grow) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            float d = i == 0 ? spread : spread + grow;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 100 - d / 2;
            at[1].x = 100 + d / 2;
            at[0].y = at[1].y = 50;
            player.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** The live screen of the tapped camera comes up with its player and controls, which take touches. */
    @Test
    public void liveViewOpensForAListedCameraWithItsControls() throws Exception {
        Cloud.answer("/timeline/event/desc", "{\"code\":200,\"data\":{\"earliestTime\":"
                + (System.currentTimeMillis() - 3_600_000) + "}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        CameraDevice camera = listed("");
        LiveActivity live = open(camera);

        assertFalse(live.isFinishing());
        assertEquals("cam-1", live.getSrcId());
        assertEquals(View.VISIBLE, live.binding.playerView.getVisibility());
        assertEquals(View.VISIBLE, live.binding.topLayout.backIv.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ptz_ll).getVisibility()); // no pan and tilt on this camera
        java.util.Map<String, RecordedRequest> asked = asked();
        assertTrue(asked.get("/timeline/event/desc").getBody().readUtf8().contains("\"cloudDid\":34"));

        // snapshot: SnapshotManager's capture thread takes the player's picture
        Finger.tap(live.findViewById(R.id.nl_capture_iv));
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("CaptureBitmapThread")));
        // record: the player's recorder, which nothing streams to here, refuses
        Finger.tap(live.findViewById(R.id.iv_record));
        assertEquals(live.getString(R.string.live_save_record_failed_ed), ShadowToast.getTextOfLatestToast());
        assertFalse(live.isRecordingNow());
        // talk: the camera's stream session begins the audio talk
        Finger.tap(live.findViewById(R.id.iv_single_talk));
        assertTrue(ShadowLog.getLogsForTag("VIoTStreamSession").stream().anyMatch(l -> l.msg.startsWith("beginAudioTalk start mac: [cam-1]")));
        // zoom: fingers spread on the picture
        pinch(live.binding.playerView, 40, 120);
        assertTrue(live.livemodel.getZoomLive().getValue() > 1.0);
        assertEquals("x" + String.format(java.util.Locale.getDefault(), "%.1f", live.livemodel.getZoomLive().getValue()),
                ((TextView) live.findViewById(R.id.tv_focus_multiple)).getText().toString());

        Finger.tap(live.binding.topLayout.backIv);
        assertTrue(live.isFinishing());
    }

    /** A camera shared with this account: once two-way audio ends, its controls are neither pinned nor shown. */
    @Test
    public void sharedCamerasControlsStayHiddenAfterTalk() throws Exception {
        LiveActivity live = open(listed(",\"shareStatus\":\"3\",\"shareid\":\"s-1\",\"privView\":\"2\""));
        live.onAudioTalkStatusChanged("cam-1", 1); // the camera reports the talk ended
        ShadowLooper.idleMainLooper();
        assertFalse(live.livemodel.getControlsPinned().getValue());
        assertFalse(live.livemodel.getControlsVisible().getValue());
    }

    /** The cloud's recorded sections since the earliest recording fill the timeline. */
    @Test
    public void cloudRecordingsFillTheTimeline() throws Exception {
        long now = System.currentTimeMillis();
        Cloud.answer("/timeline/event/desc", "{\"code\":200,\"data\":{\"earliestTime\":" + (now - 10_800_000) + "}}");
        Cloud.answer("/timeline/section/list", "{\"code\":200,\"data\":{\"next\":false,\"sections\":["
                + "{\"sectionId\":3,\"startTime\":" + (now - 900_000) + ",\"endTime\":" + (now - 300_000) + "},"
                + "{\"sectionId\":2,\"startTime\":" + (now - 1_980_000) + ",\"endTime\":" + (now - 1_800_000) + "},"
                + "{\"sectionId\":1,\"startTime\":" + (now - 9_000_000) + ",\"endTime\":" + (now - 8_700_000) + "}]}}");
        LiveActivity live = open(listed(""));

        assertEquals(3, sectionsShown(live));
        assertTrue(asked().get("/timeline/section/list").getBody().readUtf8().contains("\"cloudDid\":34"));

        // the timeline dragged to 7.5 minutes ago: that section plays from the cloud's server
        pick(live, 450_000);
        assertEquals(PLAYER_TYPE.PLAYER_HTTP, live.getPlayerController().getPlayerType());
        assertFalse(live.getPlayerController().isPlaySdCard());
        // and back to the top: live again
        pick(live, 0);
        assertFalse(PLAYER_TYPE.PLAYER_HTTP == live.getPlayerController().getPlayerType());
        // the lane of sections dragged by finger to its end, past the section 2.5 hours ago: that one plays from its start
        Finger.drag(((ViewGroup) live.binding.timelineView.getChildAt(0)).getChildAt(1), 2000);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(PLAYER_TYPE.PLAYER_HTTP, live.getPlayerController().getPlayerType());
        assertTrue(ShadowLog.getLogsForTag("CLXPlayer").stream() // the times the player was handed
                .anyMatch(l -> l.msg.endsWith("timelineArr is 0, " + (now - 9_000_000) + ", " + (now - 8_700_000))));
    }

    /** The timeline dragged until its top shows the time that long ago, and left there. */
    private static void pick(LiveActivity live, long ago) {
        RecyclerView lane = (RecyclerView) ((ViewGroup) live.binding.timelineView.getChildAt(0)).getChildAt(1);
        lane.scrollBy(0, (int) (ago * ap.util.DisplayUtils.INSTANCE.getMsRatio()) - live.binding.timelineView.getScrollHeight());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A sleeping doorbell that plays back from its SD card is woken to read the card, not the cloud. */
    @Test
    public void sdCardPlaybackWakesTheSleepingDoorbell() throws Exception {
        LiveActivity live = open(listed(",\"modelId\":\"V1D_a\",\"aliveStatus\":\"available\","
                + "\"settingValues\":{\"viewTimeline\":2},\"supportValues\":{\"sdCard\":\"1\"}"));

        assertFalse(live.isFinishing());
        java.util.Map<String, RecordedRequest> asked = asked();
        String wake = Cloud.form(asked.get("/lookup/sigV2/bellWakeUp")).get("jsonObject");
        assertEquals("cam-1", new JSONObject(wake).getString("deviceid"));
        assertFalse(asked.containsKey("/timeline/section/list"));

        // the card's sections, as the SD-card fetch hands them on: a picked time plays from the card
        TimelineDef.SectionInfo onCard = new TimelineDef.SectionInfo();
        onCard.llEndTime = System.currentTimeMillis() - 60_000;
        onCard.llStartTime = onCard.llEndTime - 600_000;
        TimelineDataManager.getInstance().notifyDataChanged(java.util.Collections.singletonList(new SDCardSectionInfo(onCard, 0)), false, true, false);
        assertEquals(1, sectionsShown(live));
        pick(live, 300_000);
        assertTrue(live.getPlayerController().isPlaySdCard());
        assertFalse(PLAYER_TYPE.PLAYER_HTTP == live.getPlayerController().getPlayerType());
    }

    /** A push or card for a camera that is no longer in the device list closes the live screen at once. */
    @Test
    public void liveScreenOfAnUnlistedCameraCloses() throws Exception {
        listed("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra(".src", "cam-gone");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        assertTrue(live.isFinishing());
        assertFalse(asked().containsKey("/timeline/event/desc"));
    }

    /**
     * PanoramicPresenter on a PTZ camera: a panorama started while a recording plays brings live
     * back (the camera sends its frames on the live stream); frames that don't come within two
     * minutes fail it.
     */
    @Test
    public void panoramaWithoutFramesFailsAfterTwoMinutes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        long now = System.currentTimeMillis();
        Cloud.answer("/timeline/section/list", "{\"code\":200,\"data\":{\"next\":false,\"sections\":["
                + "{\"sectionId\":1,\"startTime\":" + (now - 900_000) + ",\"endTime\":" + (now - 300_000) + "}]}}");
        LiveActivity live = open(listed(",\"supportValues\":{\"ptz\":\"1\",\"ptzPano\":\"1\"},\"settingValues\":{\"deviceAngle\":\"0:360:30:0:0:1\"}"));
        assertEquals(1, sectionsShown(live));
        Finger.drag(((ViewGroup) live.binding.timelineView.getChildAt(0)).getChildAt(1), 2000);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(PLAYER_TYPE.PLAYER_HTTP, live.getPlayerController().getPlayerType());
        Finger.tap(live.findViewById(R.id.ptz_ll));
        View panorama = live.binding.ptzArea.coverView;
        TextView tip = panorama.findViewById(R.id.tip1_tv);
        assertEquals(View.VISIBLE, panorama.getVisibility());
        assertEquals(live.getString(R.string.livePlayer_panorama), tip.getText().toString());

        Finger.tap(tip);
        assertEquals(View.VISIBLE, panorama.findViewById(R.id.loading_pb).getVisibility());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(PLAYER_TYPE.PLAYER_HTTP == live.getPlayerController().getPlayerType());
        ShadowLooper.idleMainLooper(117, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, panorama.findViewById(R.id.loading_pb).getVisibility());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(live.getString(R.string.live_ptz_pano_create_failure), tip.getText().toString());
    }

    /**
     * A panorama whose frames come with a gap fails at once; regenerated by finger a minute later,
     * the new capture keeps its own two minutes, not what was left of the first one's.
     */
    @Test
    public void regeneratedPanoramaOutlivesTheFailedOnesTimeout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LiveActivity live = open(listed(",\"supportValues\":{\"ptz\":\"1\",\"ptzPano\":\"1\"},\"settingValues\":{\"deviceAngle\":\"0:360:30:0:0:1\"}"));
        Finger.tap(live.findViewById(R.id.ptz_ll));
        View panorama = live.binding.ptzArea.coverView;
        TextView tip = panorama.findViewById(R.id.tip1_tv);
        Finger.tap(tip);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(VIoTStreamProxy.Type_Panorama, "cam-1", "{\"seq\":2,\"sum\":4}", null); // frame 1 lost
        ShadowLooper.idleMainLooper();
        assertEquals(live.getString(R.string.live_ptz_pano_create_failure), tip.getText().toString());

        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        Finger.tap(tip); // regenerate
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS); // past the first capture's two minutes
        assertEquals(View.VISIBLE, panorama.findViewById(R.id.loading_pb).getVisibility());
    }

    /**
     * Pan and tilt: a PTZ camera's card opens its live screen, whose panel opens by finger
     * under the picture, the top bar left clear; its rocker turns the camera; back still leaves.
     */
    @Test
    public void ptzPanelRockerTurnsTheCamera() throws Exception {
        LiveActivity live = openFromCard(",\"supportValues\":{\"ptz\":\"1\",\"ptzPano\":\"1\"},\"settingValues\":{\"deviceAngle\":\"0:360:30:0:0:1\"}");
        View panel = live.binding.ptzArea.getRoot();
        assertEquals(View.GONE, panel.getVisibility());
        Finger.tap(live.findViewById(R.id.ptz_ll));
        assertEquals(View.VISIBLE, panel.getVisibility());
        Rect open = new Rect(), picture = new Rect(), back = new Rect();
        assertTrue(panel.getGlobalVisibleRect(open) && live.binding.playerView.getGlobalVisibleRect(picture)
                && live.binding.topLayout.backIv.getGlobalVisibleRect(back));
        assertFalse(Rect.intersects(open, picture) || Rect.intersects(open, back));

        RockerView rocker = live.binding.ptzArea.rockerView;
        assertFalse(rocker.isEnabled());
        live.onPlayStateChanged(8, 9); // the player renders the camera's picture
        ShadowLooper.idleMainLooper();
        assertTrue(rocker.isEnabled());
        float reach = rocker.getHeight() / 3f;
        Finger.drag(rocker, reach); // flicked up: one step
        Cloud.until(() -> Camera.ptz.size() == 1);
        assertEquals("cam-1 CLXPTZTypeDoOnce " + RockerView.DIRECTION_UP, Camera.ptz.get(0));
        Finger.press(rocker, reach, 0, 1000); // held right: turns until let go
        Cloud.until(() -> Camera.ptz.size() == 3);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("cam-1 CLXPTZTypeDoContinuos " + RockerView.DIRECTION_RIGHT,
                "cam-1 CLXPTZTypeStopContinuos -1")), new java.util.HashSet<>(Camera.ptz.subList(1, 3)));

        Finger.tap(((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0)); // the panel's close icon
        assertEquals(View.GONE, panel.getVisibility());
        Finger.tap(live.findViewById(R.id.ptz_ll));
        Finger.tap(live.binding.topLayout.backIv); // the open panel takes no tap of the back icon
        assertTrue(live.isFinishing());
        assertEquals(3, Camera.ptz.size());
    }

    /** The playback speed picker hands the chosen speed on and marks it. */
    @Test
    public void speedPickerMarksTheChosenSpeed() throws Exception {
        LiveActivity live = open(listed(""));
        Finger.tap(live.findViewById(R.id.iv_speed));
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView speeds = picker.findViewById(R.id.speed_recycler);
        speeds.measure(0, 0);
        speeds.layout(0, 0, 400, 800);

        Finger.tap(speeds.getChildAt(1));
        speeds.measure(0, 0);
        speeds.layout(0, 0, 400, 800);
        assertEquals("x2.0", ((TextView) speeds.getChildAt(1).findViewById(R.id.speed_tv)).getText().toString());
        assertEquals("4.0", ((TextView) speeds.getChildAt(0).findViewById(R.id.speed_tv)).getText().toString());
    }

    /** The phone turned: the live screen is made anew for the new orientation, which the system keeps as asked. */
    private LiveActivity turn(String orientation) {
        int asked = shown.get().getRequestedOrientation();
        RuntimeEnvironment.setQualifiers(orientation);
        LiveActivity live = shown.recreate().get();
        live.setRequestedOrientation(asked);
        live.onPlayStateChanged(8, 9); // the new player renders the picture
        ShadowLooper.idleMainLooper();
        return live;
    }

    /** A live view watched 30 s upright and 75 s sideways counts once toward the rating prompt, as a minute upright does. */
    @Test
    public void liveViewPartlyWatchedSidewaysCountsOnceForTheRating() throws Exception {
        LiveActivity live = openFromCard("");
        EncryptPreference settings = EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo");
        int before = settings.getInt(".scoreContinueToLive60Num", 0);
        live.onPlayStateChanged(8, 9);
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        Finger.tap(live.findViewById(R.id.iv_fullscreen_dh_player_bar_middle));
        live = turn("+land");
        ShadowLooper.idleMainLooper(75, java.util.concurrent.TimeUnit.SECONDS);
        Finger.tap(live.binding.topLayout.backIv);
        assertEquals(before + 1, settings.getInt(".scoreContinueToLive60Num", 0));
    }

    /**
     * Landscape: the full-screen icon turns the screen sideways, where the picture fills it
     * under the landscape actions, whose rocker turns a PTZ camera; back turns it upright again.
     */
    @Test
    public void landscapeViewFillsTheScreenAndItsRockerTurnsTheCamera() throws Exception {
        LiveActivity live = openFromCard(",\"supportValues\":{\"ptz\":\"1\"}");
        live.onPlayStateChanged(8, 9);
        Finger.tap(live.findViewById(R.id.iv_fullscreen_dh_player_bar_middle));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());

        live = turn("+land");
        View screen = live.findViewById(android.R.id.content);
        assertEquals(screen.getWidth(), live.binding.playerView.getWidth());
        assertEquals(screen.getHeight(), live.binding.playerView.getHeight());
        assertTrue(live.binding.landscapeActions.getRoot().isShown());
        assertFalse(live.findViewById(R.id.iv_fullscreen_dh_player_bar_middle).isShown());
        assertFalse(live.findViewById(R.id.ptz_ll).isShown());
        RockerView rocker = live.binding.landscapeActions.rockerView;
        Finger.press(rocker, 0, -rocker.getHeight() / 3f, 100); // a tap on its top
        Cloud.until(() -> Camera.ptz.size() == 1);
        assertEquals("cam-1 CLXPTZTypeDoOnce " + RockerView.DIRECTION_UP, Camera.ptz.get(0));

        View window = live.getWindow().getDecorView(); // the phone's back key
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(live.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());
        live = turn("+port");
        assertTrue(live.findViewById(R.id.iv_fullscreen_dh_player_bar_middle).isShown());
        assertFalse(live.binding.landscapeActions.getRoot().isShown());
    }

    /** A camera without pan and tilt, opened with the phone held sideways: the landscape view has no rocker. */
    @Test
    public void landscapeViewOfACameraWithoutPtzHasNoRocker() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        LiveActivity live = open(listed(""));
        live.onPlayStateChanged(8, 9);
        ShadowLooper.idleMainLooper();
        assertTrue(live.binding.landscapeActions.getRoot().isShown());
        assertEquals(View.GONE, live.binding.landscapeActions.rockerView.getVisibility());
    }

    /** The phone's accelerometer hands the listeners a reading: gravity along y held upright, along x sideways. */
    private static void hold(boolean upright) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(new float[]{upright ? 0 : 9.8f, upright ? 9.8f : 0, 0})
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setTimestamp(System.nanoTime()).build());
    }

    /**
     * Turning: the full-screen icon's landscape outlasts upright readings until the back
     * icon turns the screen upright; without the icon, the readings turn it both ways.
     */
    @Test
    public void fullScreenIconHoldsLandscapeUntilBackAndThePhoneTurnsItOtherwise() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LiveActivity live = open(listed(""));
        hold(true);
        Finger.tap(live.findViewById(R.id.iv_fullscreen_dh_player_bar_middle));
        live = turn("+land");
        hold(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        Finger.tap(live.binding.topLayout.backIv);
        assertFalse(live.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());

        live = turn("+port");
        hold(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        live = turn("+land");
        hold(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());
    }

    /**
     * Landscape actions: sideways, the actions are a row of art and words along the
     * picture's foot, clear of the name, the back icon and the rocker; talk, record and
     * snapshot by finger reach the camera's session and the player, as upright.
     */
    @Test
    public void landscapeActionsTalkRecordAndSnapshotByFinger() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Player.records = true;
        openFromCard(",\"supportValues\":{\"ptz\":\"1\"}").onPlayStateChanged(8, 9);
        LiveActivity live = turn("+land");
        LandscapeActionButtonsBinding actions = live.binding.landscapeActions;
        for (View control : new View[] {actions.imageTop, actions.imageSide, actions.textPrimary, actions.imageRight,
                actions.imageCenter, actions.textSecondary, actions.imageTopRight, actions.imageBottom}) {
            assertTrue(control.isShown() && (control instanceof TextView ? ((TextView) control).length() > 0 : ((ImageView) control).getDrawable() != null));
            for (View taken : new View[] {live.binding.topLayout.hintText, live.binding.topLayout.backIv, actions.rockerView}) {
                assertTrue(taken.isShown());
                assertFalse(control + " over " + taken, Rect.intersects(onScreen(control), onScreen(taken)));
            }
        }

        Finger.tap(actions.imageSide);
        assertTrue(actions.imageSide.isEnabled()); // bright while talking
        Finger.tap(actions.imageSide);
        assertEquals(Arrays.asList("beginAudioTalk", "endAudioTalk"), ShadowLog.getLogsForTag("VIoTStreamSession").stream()
                .filter(l -> l.msg.matches("(beginAudioTalk start|endAudioTalk) mac ?: \\[cam-1\\].*")).map(l -> l.msg.split(" ")[0])
                .collect(java.util.stream.Collectors.toList()));
        Finger.tap(actions.imageTop);
        assertTrue(live.isRecordingNow() && actions.imageTop.isEnabled());
        Finger.tap(actions.imageTop);
        assertFalse(live.isRecordingNow() || actions.imageTop.isEnabled());
        Finger.tap(actions.imageRight);
        Cloud.until(() -> Camera.ptz.contains("snapshot"));
        assertEquals(Arrays.asList("record", "record ends", "snapshot"), Camera.ptz);
    }

    private static Rect onScreen(View view) {
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        return at;
    }
}
