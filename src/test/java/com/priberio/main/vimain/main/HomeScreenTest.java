package com.priberio.main.vimain.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.secure.EncryptPreference;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.priberio.main.IPCamApplication;
import com.priberio.main.newlive.LiveActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Cloud;
import testsupport.Routes;

/**
 * Job 13 on the screen: the main screen's tabs, the device tab's cards from the cloud's list, a tap
 * opens the live view; with job 36, coming back from it may bring up the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class HomeScreenTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void deviceTabListsTheCamerasAndOpensLive() throws Exception {
        server = Cloud.start();
        Routes.restart();
        // Privacy accepted; enough logins and live views for the rating prompt.
        EncryptPreference settings = EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo");
        settings.putBoolean("SHOW_PRIVACY_POLICY", true).putInt(".scoreLoginSuccessNum", 5)
                .putInt(".scoreContinueToLive60Num", 3).save();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":["
                + "{\"deviceid\":\"cam-1\",\"did\":\"101\",\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"1\"},"
                + "{\"deviceid\":\"cam-2\",\"did\":\"102\",\"devicename\":\"Garden\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"1\"}]}");

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            Thread.sleep(50);
        }
        assertEquals(2, list.getChildCount());
        assertEquals("Door", ((TextView) list.getChildAt(0).findViewById(R.id.camera_item_tv_camera_name)).getText().toString());
        assertEquals("Garden", ((TextView) list.getChildAt(1).findViewById(R.id.camera_item_tv_camera_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("cam-2", live.getStringExtra(".src"));

        shadowOf(main).receiveResult(live, Activity.RESULT_OK, null);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_cancel).performClick();
        assertTrue("asked again in a month", settings.getLong(".scoreNextPopupTimestamp", 0) > System.currentTimeMillis() + 27L * 86400000);
    }
}
