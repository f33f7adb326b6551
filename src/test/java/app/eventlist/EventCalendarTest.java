package app.eventlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradevio.clhttpclient.CloudManager;
import com.dramevex.easelifeEn.R;
import com.example.widget.Calendar.view.CLCalendar;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import calendar3.CalendarView;

import testsupport.Cloud;

/**
 * Job 18, the event list's calendar: the days the cloud's summary gives are the ones that can be
 * picked, and picking one loads that day's events from midnight in the camera's time zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class EventCalendarTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        CloudManager.getInstance().clearRegionCache();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void onlySummaryDaysCanBePickedAndAPickedDayLoadsItsEvents() throws Exception {
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"deviceid\":\"cam-1\",\"did\":\"17\",\"cloudDid\":9,"
                + "\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"1\"}]}");
        CountDownLatch loaded = new CountDownLatch(1);
        CameraManager.getInstance().loadCameras(list -> loaded.countDown());
        Cloud.await(loaded);
        Context app = RuntimeEnvironment.getApplication();
        CameraDevice camera = CameraManager.getInstance().getDeviceBySrcId("cam-1");
        TimeZone zone = camera.getTimeZone(app);
        Calendar first = Calendar.getInstance(zone);
        first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1, 0, 0, 0);
        first.set(Calendar.MILLISECOND, 0);
        Cloud.answer("/device/region/list", "{\"code\":200,\"data\":{\"regionList\":[{\"vrs_server\":\"http://127.0.0.1:"
                + server.getPort() + "\",\"start_time\":" + (first.getTimeInMillis() - 86_400_000L) + ",\"end_time\":0}]}}");
        Cloud.answer("/timeline/event/summary", String.format(Locale.US, "{\"code\":200,\"data\":{\"deviceId\":\"cam-1\","
                + "\"eventEveryDay\":[{\"date\":\"%1$tY-%1$tm-%1$td\",\"value\":[{\"count\":2,\"eventType\":\"motion\"}]}]}}", first));
        Cloud.answer("/timeline/event/list", "{\"code\":200,\"data\":{\"eventList\":[]}}");

        // The event list as the player opens it (ContentActivity page 5).
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, new Intent(app, ContentActivity.class)
                .putExtra(".fragmentType", 5).putExtra(".src", "cam-1")).setup().get();
        Cloud.take(server, "/timeline/event/summary");
        Cloud.take(server, "/timeline/event/list");
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.rl_timer).performClick();
        ShadowLooper.idleMainLooper();
        CalendarView month = find(CalendarView.class);

        click(month, "2");
        click(month, "1");

        // The list's own reloads may come first; no request is for the 2nd.
        long startSec;
        do {
            startSec = new JSONObject(Cloud.take(server, "/timeline/event/list").getBody().readUtf8())
                    .getJSONObject("data").getLong("startTime") / 1000;
            assertNotEquals(first.getTimeInMillis() / 1000 + 86_400, startSec);
        } while (startSec != first.getTimeInMillis() / 1000);
        assertEquals(String.format(Locale.US, "%1$tm-01", first), ((TextView) page.findViewById(R.id.tv_timer)).getText().toString());
    }

    /** The first view of the type among the shown windows (the calendar shows in a popup). */
    private static <T extends View> T find(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        ArrayDeque<View> views = new ArrayDeque<>(windows.getViews());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Taps the shown month's first cell with that day number. */
    private static void click(CalendarView month, String day) {
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView[] texts = (TextView[]) month.getChildAt(i).getTag();
            if (texts[0].getText().toString().equals(day)) {
                month.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }
}
