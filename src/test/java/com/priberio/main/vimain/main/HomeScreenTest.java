package com.priberio.main.vimain.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.trail.CameraListFragment;
import app.secure.EncryptPreference;
import app.trial.dialog.SingleDeviceTrialDialog;
import app.util.ClickableLinkSpan;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.newface.familycircle.FamilyDynamicsActivity;
import com.priberio.main.newlive.LiveActivity;
import com.priberio.main.vimain.message.detail.MessageDetailActivity;
import com.priberio.main.vimain.order.CameraListOrderManager;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Cloud;
import testsupport.Finger;
import testsupport.Routes;
import testsupport.WebPage;

/**
 * On the screen: the main screen's tabs, the device tab's cards from the cloud's list, a tap
 * opens the live view; with job 36, coming back from it may bring up the rating prompt. The cards'
 * icons (on/off, faces, share, SIM) and what the tab asks once the list is loaded (firmware, trials).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = WebPage.class, qualifiers = "h900dp") // a phone tall enough for two cards
public class HomeScreenTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    /**
     * Each case starts as after a new sign-in: no cameras listed by an earlier test (new ones go
     * first in the saved order), no saved order (its manager keeps the preferences it was made with).
     */
    @Before
    public void newAccount() throws Exception {
        CameraManager.getInstance().getCameraList().clear();
        java.lang.reflect.Field order = CameraListOrderManager.class.getDeclaredField("sInstance");
        order.setAccessible(true);
        order.set(null, null);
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
        Cloud.until(() -> list.getChildCount() >= 2);
        assertEquals(3, list.getAdapter().getItemCount()); // the two cards, then the adapter's trailing slot
        assertEquals("Door", ((TextView) list.getChildAt(0).findViewById(R.id.camera_item_tv_camera_name)).getText().toString());
        assertEquals("Garden", ((TextView) list.getChildAt(1).findViewById(R.id.camera_item_tv_camera_name)).getText().toString());

        Finger.tap(list.getChildAt(1).findViewById(R.id.camera_item_tv_camera_name)); // the card's middle shows the offline camera's links
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("cam-2", live.getStringExtra(".src"));

        shadowOf(main).receiveResult(live, Activity.RESULT_OK, null);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's first frame
        Finger.tap(rate.findViewById(R.id.btn_cancel));
        assertTrue("asked again in a month", settings.getLong(".scoreNextPopupTimestamp", 0) > System.currentTimeMillis() + 27L * 86400000);
    }

    private NewMainActivity main;
    private RecyclerView list;

    /** The main screen with the cloud listing these cameras as cards. */
    private void open(String... entries) throws Exception {
        if (server == null) server = Cloud.start();
        Routes.restart();
        EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo")
                .putBoolean("SHOW_PRIVACY_POLICY", true).save();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
        answerList(entries);
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerView);
        // the cards, then the adapter's trailing slot (alone before the list comes)
        Cloud.until(() -> list.getAdapter().getItemCount() == entries.length + 1 && card(entries.length - 1) != null);
    }

    /** The cloud's device list: these cameras (JSON fields, this product's key and a did added). */
    private static void answerList(String... entries) {
        StringBuilder devices = new StringBuilder();
        for (String entry : entries) {
            devices.append(devices.length() > 0 ? "," : "").append("{\"productkey\":\"").append(Cloud.PRODUCT_KEY)
                    .append("\",\"did\":\"").append(101 + devices.length()).append("\",").append(entry).append('}');
        }
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[" + devices + "]}");
    }

    private View card(int index) {
        return list.getChildAt(index);
    }

    private String name(int index) {
        return ((TextView) card(index).findViewById(R.id.camera_item_tv_camera_name)).getText().toString();
    }

    /** The switch icon turns the camera off through its status setting; a dragged order outlasts a reload. */
    @Test
    public void switchTurnsTheCameraOffAndTheDraggedOrderSurvivesARefresh() throws Exception {
        open("\"deviceid\":\"cam-1\",\"devicename\":\"Door\",\"onlineStatus\":\"available\"",
                "\"deviceid\":\"cam-2\",\"devicename\":\"Garden\",\"onlineStatus\":\"available\"");
        Cloud.answer("/lecam/service/profile/saveSettingByPaths", "{\"failflag\":0}");

        Finger.tap(card(0).findViewById(R.id.camera_item_iv_switch));
        String saved = Cloud.desForm(Cloud.take(server, "/lecam/service/profile/saveSettingByPaths").getBody().readUtf8()).toString();
        assertTrue(saved, saved.contains("cam-1") && saved.contains("profile\\/general\\/status") && saved.contains("OffByManual"));
        Cloud.until(() -> card(0).findViewById(R.id.layStatus).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.homepage_device_close),
                ((TextView) card(0).findViewById(R.id.camera_item_tv_icon)).getText().toString());

        Finger.longPressAndMove(card(0), card(1).getBottom() - card(0).getBottom() + 8); // the first card dragged below the second
        assertEquals("Garden", name(0));
        // a reload (the garden camera renamed meanwhile) keeps the order
        answerList("\"deviceid\":\"cam-1\",\"devicename\":\"Door\"", "\"deviceid\":\"cam-2\",\"devicename\":\"Yard\"");
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraListFragment) ((CameraListFragment) f).onRefresh();
        }
        Cloud.until(() -> "Yard".equals(name(0)));
        assertEquals("Door", name(1));
    }

    /** The Service tab's page is made again, asking for the same entry, when the system rebuilds the screen (the phone turned). */
    @Test
    public void serviceTabIsMadeAgainWhenTheScreenIs() throws Exception {
        server = Cloud.start();
        Routes.restart();
        EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo")
                .putBoolean("SHOW_PRIVACY_POLICY", true).save();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
        answerList("\"deviceid\":\"cam-1\",\"devicename\":\"Door\",\"onlineStatus\":\"available\"");
        discover.DiscoverFragment.isLoaded = false; // as on a fresh start: the tab loads its page on the first visit
        org.robolectric.android.controller.ActivityController<NewMainActivity> shown = Robolectric.buildActivity(NewMainActivity.class).setup();
        Finger.tapTab(shown.get(), 2);
        assertEquals(6, ((WebPage) Shadow.extract(shown.get().findViewById(R.id.fl_discover_content)
                .findViewById(R.id.js_webview_bwv_content))).getPostedJson().getInt("appEntryId"));

        NewMainActivity turned = shown.recreate().get(); // back on the Service tab
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((WebPage) Shadow.extract(turned.findViewById(R.id.fl_discover_content)
                .findViewById(R.id.js_webview_bwv_content))).getPostedJson().getInt("appEntryId"));
    }

    /** The screen rebuilt (the phone turned, twice) holds each tab's page once, not the system's restored one beside it. */
    @Test
    public void rebuiltScreenHoldsEachPageOnce() throws Exception {
        server = Cloud.start();
        Routes.restart();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
        NewMainActivity turned = Robolectric.buildActivity(NewMainActivity.class).setup().recreate().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CameraListFragment).count());
    }

    /** The face icon opens family dynamics, share the invite page, an owner's offline SIM camera the SIM page. */
    @Test
    public void cardIconsOpenFacesShareAndTheSimPage() throws Exception {
        open("\"deviceid\":\"bell-1\",\"devicename\":\"Bell\",\"modelId\":\"V1D_x\",\"onlineStatus\":\"available\"",
                "\"deviceid\":\"sim-1\",\"devicename\":\"Farm\",\"modelId\":\"V1F_x\"");

        Finger.tap(card(0).findViewById(R.id.iv_face));
        Intent faces = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyDynamicsActivity.class.getName(), faces.getComponent().getClassName());
        assertEquals("bell-1", faces.getStringExtra(".src"));

        Finger.tap(card(1).findViewById(R.id.camera_item_iv_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertTrue(share.getStringExtra("..url"), share.getStringExtra("..url").endsWith("/rn/deviceSetting/familyInvite"));
        assertEquals("sim-1", share.getStringExtra(".src"));

        assertEquals(View.VISIBLE, card(1).findViewById(R.id.camera_item_iv_sim).getVisibility());
        Finger.tap(card(1).findViewById(R.id.camera_item_tv_change_wifi));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Cloud.answer("/cmm/simMg/vendor/info", "{\"code\":200,\"data\":{\"mgAddr\":\"http://sim.example/{params_id}\"}}");
        TextView message = dialog.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableLinkSpan.class)[0].onClick(message);
        Cloud.take(server, "/cmm/simMg/vendor/info");
        Cloud.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName(), page.getComponent().getClassName().endsWith("PriberioWebActivity"));
    }

    /** The Library tab lists the camera's events from the cloud; a tap on one opens it. */
    @Test
    public void libraryTabListsTheEventsAndOneOpens() throws Exception {
        server = Cloud.start();
        Cloud.online();
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        long at = (midnight.getTimeInMillis() + System.currentTimeMillis()) / 2; // earlier today
        Cloud.answer("/device/region/list", "{\"code\":200,\"data\":{\"regionList\":[{\"vrs_server\":\"http://127.0.0.1:"
                + server.getPort() + "\",\"start_time\":" + (at - 86_400_000L) + ",\"end_time\":0}]}}");
        Cloud.answer("/timeline/event/list", "{\"code\":200,\"data\":{\"eventList\":[{\"eventId\":\"101\",\"eventType\":1,"
                + "\"startTime\":" + at + ",\"endTime\":" + (at + 1) + "}]}}");
        open("\"deviceid\":\"cam-1\",\"devicename\":\"Door\",\"cloudDid\":9,\"onlineStatus\":\"available\",\"status\":\"1\"");
        // The first list comes here before the Library's page is made, which waits for the next: a pull on the cards.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraListFragment) ((CameraListFragment) f).onRefresh();
        }

        Finger.tapTab(main, 1);
        RecyclerView rows = main.findViewById(R.id.rv_events);
        Cloud.until(() -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.siv_thumbnail) != null);
        Finger.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.siv_thumbnail));
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("101", event.getStringExtra(".EVENTID"));
    }

    /**
     * Once the list is in, the cloud's firmware offer shows Update and its zero-price
     * trial the trial dialog; its button starts the trial, and the result page gets the goods and the camera.
     */
    @Test
    public void loadedListIsCheckedForFirmwareAndTrials() throws Exception {
        server = Cloud.start();
        EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo")
                .putBoolean(".singleDeviceTrailCloseGlobalEnable", true).save();
        Cloud.answer("/auto-update/app/checkDeviceUpdate", "{\"failflag\":0,\"updateInfo\":{\"cam-1\":{\"updateType\":1,"
                + "\"newServiceVersion\":\"2.0\",\"url\":\"http://fw/2.0\",\"currentServiceVersion\":{\"1\":\"1.0\"}}}}");
        Cloud.answer("/order/checkZero/batch", "{\"code\":200,\"data\":{\"deviceZeroInfos\":[{\"deviceId\":\"cam-1\","
                + "\"trialAllow\":\"1\",\"serviceDays\":30,\"actId\":\"7\",\"goodsConfId\":\"9\"}]}}");
        open("\"deviceid\":\"cam-1\",\"devicename\":\"Door\",\"onlineStatus\":\"available\",\"createtime\":\"1600000000\"");

        Cloud.until(() -> card(0).findViewById(R.id.btnUpdate).getVisibility() == View.VISIBLE);
        Cloud.until(() -> ShadowDialog.getLatestDialog() instanceof SingleDeviceTrialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Cloud.answer("/order/zeroService/get", "{\"code\":200}");
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_trail_use));
        JSONObject trial = Cloud.signedJson(Cloud.take(server, "/order/zeroService/get"))
                .getJSONObject("data").getJSONArray("zeroServiceReq").getJSONObject(0);
        assertEquals("cam-1", trial.getString("deviceId"));
        assertEquals("9", trial.getString("serviceId"));
        Cloud.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PriberioWebActivity result = Robolectric.buildActivity(PriberioWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        JSONObject posted = ((WebPage) Shadow.extract(result.findViewById(R.id.js_webview_bwv_content))).getPostedJson();
        assertEquals("9", posted.getString("serviceId"));
        assertEquals("cam-1", posted.getString("deviceId"));
        assertEquals(1, posted.getInt("success"));
    }
}
