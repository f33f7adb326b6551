package com.priberio.main.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.SplashActivity;
import com.priberio.main.newlive.LiveActivity;
import com.priberio.main.touchcall.VoiceCallActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.concurrent.TimeUnit;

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
import testsupport.Routes;

/**
 * Doorbell and one-touch calls: a push opens the call screen through the splash, the user
 * hangs up, answers or declines by finger, and an unanswered call ends by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class DoorbellCallTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        Routes.restart();
        Thread.sleep(1000); // one tap, not the double tap LiveNavigator ignores
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A push of this camera's event, opened as a notification tap opens it: the splash hands it to NotificationDispatcher. */
    private static Intent push(String device, String tplKey) {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("DeviceID", device)
                .putExtra("tplKey", tplKey).putExtra("msgDateTime", String.valueOf(System.currentTimeMillis()));
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        return next();
    }

    /** The doorbell's ring (push): the bell is woken through the cloud and the call screen shows its controls. */
    @Test
    public void ringWakesTheBellAndOpensTheCallScreen() throws Exception {
        OneCallActivity call = ring();

        String wake = Cloud.form(Cloud.take(server, "/lookup/sigV2/bellWakeUp")).get("jsonObject");
        assertEquals("bell-1", new JSONObject(wake).getString("deviceid"));
        assertFalse(call.isFinishing());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ring_tv).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.reply_ll).getVisibility());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue("an unanswered ring closes after 30 s", call.isFinishing());
    }

    /** The call screen's hang-up button ends the doorbell call. */
    @Test
    public void hangUpEndsTheDoorbellCall() throws Exception {
        OneCallActivity call = ring();
        Finger.tap(call.findViewById(R.id.hang_up_tv));
        assertTrue(call.isFinishing());
    }

    /** CallTimeoutController: a one-touch call nobody answers ends after 30 s. */
    @Test
    public void unansweredOneTouchCallEndsAfterThirtySeconds() throws Exception {
        VoiceCallActivity call = voiceCall();
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(call.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
    }

    /** An answered one-touch call goes on in the camera's live screen. */
    @Test
    public void answeredOneTouchCallGoesOnInTheLiveScreen() throws Exception {
        VoiceCallActivity call = voiceCall();
        Thread.sleep(1000);
        Finger.tap(call.findViewById(R.id.iv_answer));
        Intent live = next();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("cam-1", live.getStringExtra(".src"));
        assertEquals("cam_call", live.getStringExtra("tplKey"));
        assertTrue(call.isFinishing());
    }

    /** A declined one-touch call closes its screen and opens nothing. */
    @Test
    public void declinedOneTouchCallCloses() throws Exception {
        VoiceCallActivity call = voiceCall();
        Finger.tap(call.findViewById(R.id.iv_reject));
        assertTrue(call.isFinishing());
        assertNull(next());
    }

    private OneCallActivity ring() throws Exception {
        Cloud.cameras("\"deviceid\":\"bell-1\",\"devicename\":\"Door\",\"modelId\":\"V1D_a\","
                + "\"onlineStatus\":\"available\",\"status\":\"1\"");
        Intent intent = push("bell-1", "doorbell_active");
        assertEquals(OneCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OneCallActivity.class, intent).setup().get();
    }

    private VoiceCallActivity voiceCall() throws Exception {
        Cloud.cameras("\"deviceid\":\"cam-1\",\"devicename\":\"Hall\",\"onlineStatus\":\"available\",\"status\":\"1\"");
        Intent intent = push("cam-1", "cam_call");
        assertEquals(VoiceCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
    }
}
