/*
 * Checks the app's widget code from two sides: the broadcast helpers must send explicit intents to
 * the three widget providers, and the providers must turn the signed-in user's device list into
 * camera rows on each widget. The first test only inspects the broadcasts the application
 * recorded. The second test registers the providers with Robolectric's widget manager and shows
 * them signed out. It then signs in, fakes the device list on the mock server and sends the app to
 * the background. Finally it reads the widget views and clicks them to check the activities they
 * start.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.web.UrlConfig;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.SplashActivity;
import com.priberio.main.hybirdbridge.HyBirdActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import testsupport.Cloud;

/**
 * Widgets: a refresh goes, by explicit broadcast, to each of the app's three widget
 * providers; on the launcher they list the signed-in user's cameras with their states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class WidgetBroadcasterTest {
    /**
     * Only the second test starts the mock server, so this field stays null after the first test.
     */
    private MockWebServer server;

    /**
     * Runs once, before any test creates IPCamApplication, so that SoLoader can be used without a
     * native library directory on the host.
     */
    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @After
    public void tearDown() throws Exception {
        // The null check lets the broadcast-only test finish without a server to shut down.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void refreshReachesTheThreeProviders() {
        Application app = RuntimeEnvironment.getApplication();

        // The order matters: the assertions below expect the three refresh-all intents before the
        // three refresh-widget intents.
        WidgetBroadcaster.refreshAllWidgets(app);
        WidgetBroadcaster.restartWidgets(app);

        // Robolectric records every broadcast the application sent, in the order it was sent.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Two calls times three providers gives six intents.
        assertEquals(6, sent.size());
        String[] providers = {"DeviceSwitchWidget", "NightVisionWidget", "TapRunWidget"};
        for (int i = 0; i < 6; i++) {
            Intent intent = sent.get(i);
            // For example, index 4 is in the second group, so it needs action_refresh_widget, and
            // 4 % 3 = 1 names NightVisionWidget.
            assertEquals(i < 3 ? "action_refresh_all" : "action_refresh_widget", intent.getAction());
            assertEquals(app.getPackageName(), intent.getComponent().getPackageName());
            assertEquals("com.priberio.appwidget.provider." + providers[i % 3], intent.getComponent().getClassName());
        }
    }

    /**
     * The launcher finds the three widgets and places them (signed out: "log in"); after login,
     * the app going to the background (IPCamApplication) refreshes them: each lists the cameras of
     * the device list with its state, a camera opens the app on it, tap-to-run the automation page.
     */
    @Test
    public void inTheBackgroundTheWidgetsShowTheCameras() throws Exception {
        server = Cloud.start();
        // Clearing the user makes the widgets start in their signed-out state.
        VIoTUserInfoCenter.getInstance().clearUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        // Lists the app's own receivers for the widget-update action; GET_META_DATA is needed so
        // that each provider's widget XML can be loaded below.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        List<Integer> widgets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ResolveInfo receiver : found) {
            XmlResourceParser xml = receiver.activityInfo.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // Advances to the root element of the provider XML, whose attributes hold the widget
            // settings.
            while (xml.next() != XmlPullParser.START_TAG) { }
            // Gives the resource id of the provider's initialLayout, or 0 if the attribute is
            // absent.
            int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            // Robolectric creates a widget for this provider class with that layout; the returned
            // id is used later to fetch the widget's view.
            widgets.add(launcher.createWidget(Class.forName(receiver.activityInfo.name).asSubclass(AppWidgetProvider.class), layout));
            names.add(receiver.activityInfo.name.replace("com.priberio.appwidget.provider.", ""));
        }
        // The receivers must come back in this order, because widgets.get(0..2) below relies on
        // it.
        assertEquals(List.of("DeviceSwitchWidget", "NightVisionWidget", "TapRunWidget"), names);
        for (int id : widgets) {
            // While signed out, each widget's title shows the login text and its camera list is
            // empty.
            assertEquals(app.getString(R.string.login_text), text(launcher.getViewFor(id), R.id.widget_title));
            assertEquals(0, ((ViewGroup) launcher.getViewFor(id).findViewById(R.id.widget_cameras)).getChildCount());
        }

        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "short-1", "me@mail.example", "u-1", "", 7, 0);
        // Door's deviceStatus is OffByManual and its night vision is on; Garden is on, with night
        // vision off.
        Cloud.cameras("\"deviceid\":\"cam-1\",\"did\":\"101\",\"devicename\":\"Door\",\"deviceStatus\":\"OffByManual\",\"settingValues\":{\"nightVision\":\"On\"}",
                "\"deviceid\":\"cam-2\",\"did\":\"102\",\"devicename\":\"Garden\",\"deviceStatus\":\"On\",\"settingValues\":{\"nightVision\":\"Off\"}");
        // Setting up the main screen and then pausing and stopping it sends the app to the
        // background, which starts the widget refresh.
        Robolectric.buildActivity(NewMainActivity.class).setup().pause().stop();
        // Runs the work posted to the main looper, so the widget views are updated before they are
        // read.
        ShadowLooper.idleMainLooper();

        // Expected state text, one row per widget. The device switch shows the localized off/on
        // strings for Door and Garden, night vision shows the raw setting values, and tap-to-run
        // shows no state.
        String[][] states = {
                {app.getString(R.string.device_manage_status_off), app.getString(R.string.device_manage_status_on)},
                {"On", "Off"}, {"", ""}};
        int[] titles = {R.string.appwidget_device_switch, R.string.appwidget_night_vision, R.string.appwidget_tap_to_run};
        // Each widget lists both cameras in device-list order, Door first.
        for (int w = 0; w < 3; w++) {
            View widget = launcher.getViewFor(widgets.get(w));
            assertEquals(app.getString(titles[w]), text(widget, R.id.widget_title));
            ViewGroup cameras = widget.findViewById(R.id.widget_cameras);
            assertEquals(2, cameras.getChildCount());
            for (int c = 0; c < 2; c++) {
                assertEquals(c == 0 ? "Door" : "Garden", text(cameras.getChildAt(c), R.id.widget_camera_name));
                assertEquals(states[w][c], text(cameras.getChildAt(c), R.id.widget_camera_state));
            }
        }
        ((ViewGroup) launcher.getViewFor(widgets.get(1)).findViewById(R.id.widget_cameras)).getChildAt(1).performClick();
        // The click above was on Garden, the second camera of the night-vision widget, so
        // SplashActivity must be started with Garden's device id cam-2.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam-2", opened.getStringExtra(".src"));
        // On the tap-to-run widget, tapping the title opens the hybrid page at the scene URL.
        launcher.getViewFor(widgets.get(2)).findViewById(R.id.widget_title).performClick();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HyBirdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(UrlConfig.getInstance().sceneMainUrl, opened.getStringExtra("..url"));
    }

    /**
     * Assumes the view with this id exists and is a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
