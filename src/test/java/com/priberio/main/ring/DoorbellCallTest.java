package com.priberio.main.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.LiveNavigator;


import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.IPCamApplication;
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
import testsupport.Routes;

/** Job 23, doorbell and one-touch calls: the ring opens the call screen, and an unanswered call ends by itself. */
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

    /** The doorbell's ring (push): the bell is woken through the cloud and the call screen shows its controls. */
    @Test
    public void ringWakesTheBellAndOpensTheCallScreen() throws Exception {
        CameraDevice bell = Cloud.cameras("\"deviceid\":\"bell-1\",\"devicename\":\"Door\",\"modelId\":\"V1D_a\","
                + "\"onlineStatus\":\"available\",\"status\":\"1\"").get(0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(LiveNavigator.getInstance().openOneCallActivity(home, bell, "doorbell"));
        Intent intent = next();
        assertEquals(OneCallActivity.class.getName(), intent.getComponent().getClassName());
        OneCallActivity call = Robolectric.buildActivity(OneCallActivity.class, intent).setup().get();

        String wake = Cloud.form(Cloud.take(server, "/lookup/sigV2/bellWakeUp")).get("jsonObject");
        assertEquals("bell-1", new JSONObject(wake).getString("deviceid"));
        assertFalse(call.isFinishing());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ring_tv).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.reply_ll).getVisibility());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue("an unanswered ring closes after 30 s", call.isFinishing());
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
        call.findViewById(R.id.iv_answer).performClick();
        Intent live = next();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("cam-1", live.getStringExtra(".src"));
        assertEquals("touch_call", live.getStringExtra("tplKey"));
        assertTrue(call.isFinishing());
    }

    private VoiceCallActivity voiceCall() throws Exception {
        CameraDevice camera = Cloud.cameras("\"deviceid\":\"cam-1\",\"devicename\":\"Hall\",\"onlineStatus\":\"available\","
                + "\"status\":\"1\"").get(0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LiveNavigator.getInstance().openVoiceCallActivity(home, camera, "touch_call"));
        return Robolectric.buildActivity(VoiceCallActivity.class, next()).setup().get();
    }
}
