/*
 * Feeds vendor push payloads into the app and checks which ones become notifications and what
 * tapping each opens. A push arrives either as an FCM broadcast, which must start
 * OverseasMessagingService, or through a direct call to UpnsManager.onMessageReceived. A tap is
 * replayed in order: NotifyTransitActivity built from the notification's saved intent, then
 * SplashActivity from the intent the transit screen started, then the activity the splash starts.
 * A running task with NewMainActivity on top is registered before any tap, so that path sees the
 * app running. The signed-in account comes from a real login against the mock cloud or from values
 * written to GeneralInfo.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.secure.EncryptPreference;
import app.state.AscManager;
import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.SplashActivity;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.newlive.LiveActivity;
import com.priberio.main.ring.OneCallActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.uoverseas.OverseasMessagingService;
import com.priberio.upns.NotificationHelper;
import com.priberio.upns.activity.NotifyTransitActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/**
 * A push for the signed-in user becomes a notification; tapping it, while the app runs,
 * goes through the transit screen and the splash to the page or screen the push is about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class PushMessageTest {
    /**
     * Only the login test starts a server. tearDown checks for null before logging out and
     * shutting down.
     */
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    /**
     * UpnsManager and NotificationHelper keep the first Application they are given, as ARouter
     * does (testsupport/Routes): each test starts them again on its own, as a new process does.
     */
    @Before
    public void newProcess() throws Exception {
        // Clearing the static instance makes the next getInstance build a manager with this test's
        // Application.
        Field upns = UpnsManager.class.getDeclaredField("instance");
        upns.setAccessible(true);
        upns.set(null, null);
        // A fresh helper from the private constructor replaces the one kept in its InstanceHolder.
        Constructor<NotificationHelper> helper = NotificationHelper.class.getDeclaredConstructor();
        helper.setAccessible(true);
        // getField finds only public fields, so instance must be public on the holder.
        Field holder = Class.forName(NotificationHelper.class.getName() + "$InstanceHolder").getField("instance");
        holder.setAccessible(true);
        holder.set(null, helper.newInstance());
    }

    @After
    public void tearDown() throws Exception {
        // Logout and shutdown run only when this test started a server.
        if (server != null) {
            AscManager.logout();
            server.shutdown();
        }
    }

    /** A vendor push: every field, empty where it has no value. */
    private static Map<String, String> push(String title, String user, String device, String tplKey, long time) {
        Map<String, String> push = new HashMap<>();
        // Every key starts empty so the map has all fields. The puts below then override DeviceID
        // and add the rest.
        for (String key : new String[] {"msgTitle", "DeviceID", "msgType", "gwMac", "richImageUrl", "Category", "oper", "msgUrl"}) {
            push.put(key, "");
        }
        push.put("calMsgContext", title);
        push.put("unifiedId", user);
        push.put("DeviceID", device);
        push.put("tplKey", tplKey);
        // Decimal milliseconds. A caller can overwrite this with an empty string to send a push
        // with no time.
        push.put("msgDateTime", String.valueOf(time));
        return push;
    }

    /** As Google Play services delivers an FCM message: the receiver starts the app's messaging service with it. */
    private static void deliver(Application app, Map<String, String> data) throws Exception {
        // The FCM receive action with the foreground flag. Setting the package limits delivery to
        // this app.
        Intent fcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // Each entry becomes a string extra on the broadcast.
        data.forEach(fcm::putExtra);
        app.sendBroadcast(fcm);
        // Waits until the receiver has recorded a service start, then takes that start intent.
        Cloud.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // The receiver must have targeted the app's own messaging service.
        assertEquals(OverseasMessagingService.class.getName(), start.getComponent().getClassName());
        ServiceController<OverseasMessagingService> service = Robolectric.buildService(OverseasMessagingService.class, start)
                .create().startCommand(0, 1);
        // Returns only once the service has stopped itself, so the notification work is finished
        // before the caller counts notifications.
        Cloud.until(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /** Taps the notification while the app runs: transit screen, splash, then the screen it opens. */
    private static Intent tap(Application app, Notification shown) throws Exception {
        // The intent the notification's PendingIntent would send on a tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotifyTransitActivity.class, tap).setup();
        // Whatever the transit screen started next is taken as the splash's intent.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Runs posted main-thread work so the splash can start its target.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000); // one tap, not the double tap LiveNavigator ignores
        // The screen the splash opens, which the caller checks.
        return shadowOf(app).getNextStartedActivity();
    }

    /** After a login on the login page, a motion and a doorbell push for that account each show and open their screen. */
    @Test
    public void pushesForTheSignedInAccountOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = Cloud.start();
        Routes.restart();
        Cloud.online();
        // The login answer gives unifiedId user-42, the account every later push is matched
        // against.
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42,\"unifiedId\":\"user-42\"}}");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismisses the dialog the login page shows on start before the fields are filled.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("me@mail.example");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret-pw");
        Finger.tap(login.findViewById(R.id.btn_login));
        // Waits until a successful login finishes the login page.
        Cloud.until(login::isFinishing);
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The account's two cameras: cam-1, and bell-1 with a model id that marks it as a doorbell
        // here.
        Cloud.cameras("\"deviceid\":\"cam-1\",\"devicename\":\"Hall\",\"onlineStatus\":\"available\",\"status\":\"1\"",
                "\"deviceid\":\"bell-1\",\"devicename\":\"Door\",\"modelId\":\"V1D_a\",\"onlineStatus\":\"available\",\"status\":\"1\"");

        long now = System.currentTimeMillis();
        // Addressed to another account, so it must not show. The count of 2 below covers this.
        deliver(app, push("Someone at the gate", "someone-else", "cam-1", "motion", now - 2000));
        // Push times one second apart, so the two pushes for the account differ in time as well as
        // content.
        deliver(app, push("Motion in the hall", "user-42", "cam-1", "motion", now - 1000));
        deliver(app, push("Doorbell rings", "user-42", "bell-1", "doorbell_active", now));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(2, shown.size());
        // Base and top are both the main screen, so the tap path sees the app already running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, NewMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Notification order is not assumed: each one is matched by its title.
        for (Notification notification : shown) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            Intent screen = tap(app, notification);
            if ("Motion in the hall".equals(title)) {
                assertEquals(LiveActivity.class.getName(), screen.getComponent().getClassName());
                assertEquals("cam-1", screen.getStringExtra(".src"));
            } else {
                assertEquals("Doorbell rings", title);
                assertEquals(OneCallActivity.class.getName(), screen.getComponent().getClassName());
                assertEquals("bell-1", screen.getStringExtra(".src"));
            }
        }
    }

    /** Two motion pushes from one camera that carry no time (msgDateTime empty) both show. */
    @Test
    public void pushesWithoutATimeEachShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Token, unifiedID and user info are set directly, so user-1 counts as signed in without a
        // login.
        EncryptPreference.getInstance(app, "GeneralInfo")
                .putString(".cloudtoken", "token-1").putString(".unifiedID", "user-1").save();
        VIoTUserInfoCenter.getInstance().setUserInfo("token-1", "short-1", "me@mail.example", "user-1", "", 7, 0);
        Map<String, String> first = push("Motion in the hall", "user-1", "cam-1", "motion", 0);
        // The 0 passed to push() is replaced by an empty time.
        first.put("msgDateTime", "");
        deliver(app, first);
        // Five seconds of main-looper time pass between the two pushes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Map<String, String> second = push("Motion again", "user-1", "cam-1", "motion", 0);
        second.put("msgDateTime", "");
        deliver(app, second);

        // Both show, even with the same camera, the same type and no time.
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void campaignPushOpensItsPageFromTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routes.restart();
        EncryptPreference.getInstance(app, "GeneralInfo")
                .putString(".cloudtoken", "token-1").putString(".unifiedID", "user-1").save();
        // A vendor push carries every field, empty where it has no value.
        Map<String, String> push = new HashMap<>();
        // The same blank fields as push(), without msgUrl, which is set below.
        for (String key : new String[] {"msgTitle", "DeviceID", "msgType", "gwMac", "richImageUrl", "Category", "oper"}) {
            push.put(key, "");
        }
        push.put("calMsgContext", "Spring offer");
        push.put("unifiedId", "user-1");
        push.put("msgDateTime", "1700000000000");
        push.put("tplKey", "campaign");
        push.put("msgUrl", "https://h5.local/campaign");
        // Delivered straight to the manager, bypassing the FCM broadcast and the service.
        UpnsManager.getInstance(app).onMessageReceived(push);
        // The map is reused with another account and a new time, so only the first delivery should
        // show.
        push.put("unifiedId", "someone-else");
        push.put("msgDateTime", "1700000000001");
        UpnsManager.getInstance(app).onMessageReceived(push);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Spring offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // A tap must go to the transit screen first, not straight to the page.
        assertEquals(NotifyTransitActivity.class.getName(), tap.getComponent().getClassName());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, NewMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        Robolectric.buildActivity(NotifyTransitActivity.class, tap).setup();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Two seconds of main-looper time for the splash to start the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PriberioWebActivity.class.getName(), page.getComponent().getClassName());
        // The push's msgUrl reaches the web page as its ..url extra.
        assertEquals("https://h5.local/campaign", page.getStringExtra("..url"));
    }
}
