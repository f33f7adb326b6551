/*
 * Robolectric tests that drive the multi-camera player screen against a mock web server run by
 * Cloud. Each test sets the device list the server will answer with through Cloud.cameras, builds
 * MultiPlayerActivity either directly or from the main screen's button, and then idles the main
 * looper so that queued and delayed work runs. The tests check what the tiles show, how the
 * players start, stop and restart, and which requests reached the server. setUp starts the server
 * and signs in a user whose token the device-list request must carry, and tearDown stops the
 * server after every test.
 */
package com.priberio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.hybirdbridge.HyBirdActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.player.CLXPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdsManager;
import app.web.UrlConfig;

import okhttp3.mockwebserver.MockWebServer;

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
import org.robolectric.shadows.ShadowLooper;

import testsupport.Cloud;
import testsupport.Finger;

/** Multi-view: every camera of the device list gets its own tile, and idles after its plan's play time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class MultiViewTest {
    /**
     * Each test gets a new server from setUp; Cloud.take and Cloud.form read the requests it
     * recorded.
     */
    private MockWebServer server;

    /**
     * Runs once for the class, before the application or any activity is built.
     */
    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Puts SoLoader in its test mode; as the method name says, the host has no native library
        // directory.
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any activity is built, because the activities ask it
        // for the device list.
        server = Cloud.start();
        // The token "tok-1" set here is the one everyListedCameraGetsATile expects to find in the
        // device-list request.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down lets the next test's setUp start a fresh one with no recorded
        // requests left over.
        server.shutdown();
    }

    /**
     * Walks the tree depth-first and appends text in layout order; only the view's own visibility
     * is checked, not that of its parents.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The device tab's multi-view button opens the tiles. */
    @Test
    public void everyListedCameraGetsATile() throws Exception {
        // Two cameras, both online with status "1", so the screen should build one tile for each.
        Cloud.cameras("\"deviceid\":\"cam-1\",\"did\":\"101\",\"devicename\":\"Garden\",\"onlineStatus\":\"available\",\"status\":\"1\"",
                "\"deviceid\":\"cam-2\",\"did\":\"102\",\"devicename\":\"Porch\",\"onlineStatus\":\"available\",\"status\":\"1\"");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.iv_multi_player));
        // Robolectric records the intent but does not launch the activity, so the test builds
        // MultiPlayerActivity from that same intent below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiPlayerActivity.class.getName(), next.getComponent().getClassName());

        MultiPlayerActivity multi = Robolectric.buildActivity(MultiPlayerActivity.class, next).setup().get();
        // Runs the posted work so that the tiles are bound to the listed cameras before their
        // views are read.
        ShadowLooper.idleMainLooper();

        List<String> shown = new ArrayList<>();
        texts(multi.getWindow().getDecorView(), shown);
        System.out.println("SHOWN " + shown);
        assertTrue(shown.contains("Garden"));
        assertTrue(shown.contains("Porch"));
        // Both rects are in window coordinates; findViewById returns the first match, which is the
        // first tile's name and thumbnail.
        Rect name = new Rect(), thumbnail = new Rect();
        multi.findViewById(R.id.player_tv_name).getGlobalVisibleRect(name);
        multi.findViewById(R.id.player_tv_thumbnail).getGlobalVisibleRect(thumbnail);
        assertFalse(Rect.intersects(name, thumbnail)); // the tile's name reads whole, beside its thumbnail
        // Cloud.desForm decodes the recorded device-list body into JSON, and its token must be the
        // one set in setUp.
        assertEquals("tok-1", Cloud.desForm(Cloud.take(server, "/lecam/service/device/deviceListApp").getBody().readUtf8())
                .getString("token"));
    }

    /** A split-screen advert shown once a day: the check that reserves its tile counts as today's showing, and the view still opens. */
    @Test
    public void onceADaySplitScreenAdvertLeavesTheViewOpen() throws Exception {
        // The advert's start and end times lie one hour (3,600,000 ms) before and after now, so it
        // is active while the test runs.
        long now = System.currentTimeMillis();
        // The image and redirect URLs point at the mock server, so nothing leaves the machine.
        String base = "http://127.0.0.1:" + server.getPort();
        Cloud.answer("/ads/common/advert/list", "{\"code\":200,\"data\":{\"adverts\":[{\"id\":9,\"type\":\"32\",\"name\":\"Tiles\",\"imageUrl\":\""
                + base + "/ad.png\",\"redirectUrl\":\"" + base + "/rn/promo\",\"startTime\":" + (now - 3600000) + ",\"endTime\":"
                + (now + 3600000) + ",\"showRule\":2,\"priority\":1}]}}");
        AdsManager.getInstance().fetchCommonAdverts();
        // The fetch completes off the main thread, so Cloud.until waits for AdsManager to report
        // an active advert of type "32".
        Cloud.until(() -> AdsManager.getInstance().hasActiveAdverts("32"));
        Cloud.cameras("\"deviceid\":\"cam-1\",\"did\":\"101\",\"devicename\":\"Garden\",\"onlineStatus\":\"available\",\"status\":\"1\"");

        MultiPlayerActivity multi = Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(multi.findViewById(R.id.player_tv_name).isShown());
        // Checks only that the advert tile view exists, not that it is visible.
        assertNotNull(multi.findViewById(R.id.iv_multi_last_ads)); // the advert's tile closes the list

        // AdsManager is a singleton that outlives this test, so its type "32" advert is cleared
        // here and the test waits until it is gone.
        Cloud.answer("/ads/common/advert/list", "{\"code\":200,\"data\":{\"adverts\":[]}}");
        AdsManager.getInstance().fetchCommonAdverts();
        Cloud.until(() -> !AdsManager.getInstance().hasActiveAdverts("32"));
    }

    /** The tiles play on opening and keep on; after the idle time a cover with Continue lies over them, and Continue plays them again. */
    @Test
    public void tilesPlayUntilTheIdleCoverAndAgainOnContinue() throws Exception {
        Cloud.online();
        Cloud.cameras("\"deviceid\":\"cam-1\",\"did\":\"101\",\"devicename\":\"Garden\",\"onlineStatus\":\"available\",\"status\":\"1\"");
        MultiPlayerActivity multi = Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();
        // The first tile's player view, whose controller holds the media player checked below.
        CLXPlayerView tile = multi.findViewById(R.id.player_clvp_video);
        // Moves the looper clock forward one second and runs every task that falls due in that
        // time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(tile.getPlayerController().getMediaPlayer()); // still playing past the first half second
        assertFalse(multi.findViewById(R.id.multi_player_tv_idle).isShown());
        tile.getPlayerController().getMediaPlayer().onNKRPlayerInfo(null, 200, 900, 0, null); // its first frame is drawn

        // Eight hours matches the 8 * 3,600,000 ms play time that computeTimeoutMillis returns for
        // a camera with status "1".
        ShadowLooper.idleMainLooper(8, TimeUnit.HOURS); // a paid plan's play time
        View cover = multi.findViewById(R.id.multi_player_fl_idle);
        Rect tiles = new Rect(), covered = new Rect();
        multi.findViewById(R.id.multi_player_drgvpg).getGlobalVisibleRect(tiles);
        cover.getGlobalVisibleRect(covered);
        assertTrue(cover.isShown());
        // Equal rects mean that the cover lies exactly over the tile pager.
        assertEquals(tiles, covered);
        // Once the idle time has passed, the tile no longer holds a media player.
        assertNull(tile.getPlayerController().getMediaPlayer());

        Finger.tap(multi.findViewById(R.id.multi_player_tv_idle));
        // One second is enough for the cover to close and for the tile to get a media player
        // again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(cover.isShown());
        assertNotNull(tile.getPlayerController().getMediaPlayer());
    }

    /** The expiry check stays in force: a camera whose cloud plan ran out plays 5 minutes before the view idles, a paid one 8 hours. */
    @Test
    public void expiredCloudPlanShortensTheIdlePlayTime() throws Exception {
        // Cloud.cameras also returns the parsed devices: cam-1 with status "0" and cam-2 with
        // status "1".
        List<CameraDevice> cameras = Cloud.cameras("\"deviceid\":\"cam-1\",\"onlineStatus\":\"available\",\"status\":\"0\"",
                "\"deviceid\":\"cam-2\",\"onlineStatus\":\"available\",\"status\":\"1\"");
        MultiPlayerActivity multi = Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();

        // Only the first camera's status makes it expired; the second one is expected to get the
        // longer play time.
        assertTrue(cameras.get(0).isExpired());
        // 5 * 60,000 ms = 300,000 ms (five minutes); computeTimeoutMillis is called directly, so
        // no clock needs to move.
        assertEquals(5 * 60_000L, multi.computeTimeoutMillis(cameras.get(0)));
        assertEquals(8 * 3_600_000L, multi.computeTimeoutMillis(cameras.get(1)));
    }

    /** The tile's message view of the listed doorbell, as multi-view shows it. */
    private static TextView message(String liveView) throws Exception {
        // Builds one doorbell and places liveView as the status under key "1010" of its
        // settingExtends.
        Cloud.online();
        // The \\\" escapes turn into \" inside the JSON, so settingExtends is a string that itself
        // holds JSON.
        Cloud.cameras("\"deviceid\":\"bell-1\",\"devicename\":\"Door\",\"modelId\":\"V1D_a\",\"onlineStatus\":\"available\",\"status\":\"1\","
                + "\"settingExtends\":\"{\\\"1010\\\":{\\\"value\\\":{\\\"status\\\":" + liveView + "}}}\"");
        MultiPlayerActivity multi = Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Returns the message view of the only tile; the activity itself is not handed back.
        return multi.findViewById(R.id.player_tv_message);
    }

    /** A doorbell whose live view is off: its tile's message, tapped, opens the doorbell's settings page. */
    @Test
    public void liveViewOffMessageOpensTheDoorbellSettings() throws Exception {
        // "0" is the live-view-off case, whose message below is expected to open the settings
        // page.
        TextView message = message("0");
        assertEquals("Live view is turned off in the doorbell settings.", message.getText().toString());
        Finger.tap(message);
        // The helper returns only the TextView, so the started intent is read through the
        // application's shadow.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HyBirdActivity.class.getName(), settings.getComponent().getClassName());
        // The page URL travels in the "..url" extra and the doorbell's device id in ".src".
        assertEquals(UrlConfig.getInstance().doorbellParametersUrl, settings.getStringExtra("..url"));
        assertEquals("bell-1", settings.getStringExtra(".src"));
    }

    /** A sleeping doorbell with live view on: its tile's message, tapped, wakes it through the cloud. */
    @Test
    public void sleepingDoorbellsTileWakesItOnATap() throws Exception {
        // "1" keeps live view on, so tapping the message sends the wake request instead of opening
        // the settings page.
        Finger.tap(message("1"));
        // The form field jsonObject holds a JSON string whose deviceid must be the tapped
        // doorbell's.
        String wake = Cloud.form(Cloud.take(server, "/lookup/sigV2/bellWakeUp")).get("jsonObject");
        assertEquals("bell-1", new JSONObject(wake).getString("deviceid"));
    }
}
