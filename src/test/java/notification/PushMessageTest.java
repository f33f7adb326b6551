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

import app.secure.EncryptPreference;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.SplashActivity;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.upns.activity.NotifyTransitActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Routes;

/**
 * Job 31: a campaign push for the signed-in user becomes a notification; tapping it, while the app
 * runs, goes through the transit screen and the splash to the page the push links to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class PushMessageTest {

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Test
    public void campaignPushOpensItsPageFromTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routes.restart();
        EncryptPreference.getInstance(app, "GeneralInfo")
                .putString(".cloudtoken", "token-1").putString(".unifiedID", "user-1").save();
        // A vendor push carries every field, empty where it has no value.
        Map<String, String> push = new HashMap<>();
        for (String key : new String[] {"msgTitle", "DeviceID", "msgType", "gwMac", "richImageUrl", "Category", "oper"}) {
            push.put(key, "");
        }
        push.put("calMsgContext", "Spring offer");
        push.put("unifiedId", "user-1");
        push.put("msgDateTime", "1700000000000");
        push.put("tplKey", "campaign");
        push.put("msgUrl", "https://h5.local/campaign");
        UpnsManager.getInstance(app).onMessageReceived(push);
        push.put("unifiedId", "someone-else");
        push.put("msgDateTime", "1700000000001");
        UpnsManager.getInstance(app).onMessageReceived(push);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Spring offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotifyTransitActivity.class.getName(), tap.getComponent().getClassName());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, NewMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        Robolectric.buildActivity(NotifyTransitActivity.class, tap).setup();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PriberioWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.local/campaign", page.getStringExtra("..url"));
    }
}
