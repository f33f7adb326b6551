/*
 * Runs the event list page in Robolectric against the mock server. camera() loads cam-1 from a
 * queued device list and queues a region whose vrs_server names the same server. openList() opens
 * the list page and waits until both its list and summary requests have been sent. The tests then
 * use the type filter, the edit-and-delete flow and the calendar popup, reading each follow-up
 * request from the server. Popup views are found by walking the window manager shadow's views
 * breadth-first. Every tap is followed by an idle main looper so queued UI work runs.
 */
package app.eventlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradevio.clhttpclient.CloudManager;
import com.dramevex.easelifeEn.R;
import com.example.widget.Calendar.view.CLCalendar;
import com.example.widget.Calendar.view.NewCalendarView;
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
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import calendar3.CalendarView;

import testsupport.Finger;
import testsupport.Cloud;

/**
 * The event list's calendar: the days the cloud's summary gives are the ones that can be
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
        // Cleared so a region list cached by an earlier test is not reused instead of the one
        // queued in camera().
        CloudManager.getInstance().clearRegionCache();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The camera cam-1 from the cloud, whose events are stored from the day before this month's first. */
    private CameraDevice camera() throws Exception {
        // One camera whose id, cam-1, is looked up right after loading.
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"deviceid\":\"cam-1\",\"did\":\"17\",\"cloudDid\":9,"
                + "\"devicename\":\"Door\",\"supportValues\":{\"motionDetection\":\"1\"},\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"1\"}]}");
        CountDownLatch loaded = new CountDownLatch(1);
        CameraManager.getInstance().loadCameras(list -> loaded.countDown());
        Cloud.await(loaded);
        CameraDevice camera = CameraManager.getInstance().getDeviceBySrcId("cam-1");
        // The region starts one day before midnight on this month's 1st in the camera's zone;
        // vrs_server names this mock server.
        Cloud.answer("/device/region/list", "{\"code\":200,\"data\":{\"regionList\":[{\"vrs_server\":\"http://127.0.0.1:"
                + server.getPort() + "\",\"start_time\":" + (midnight(camera, 1) - 86_400_000L) + ",\"end_time\":0}]}}");
        return camera;
    }

    /** Midnight in the camera's zone of this month's given day (0: today). */
    private static long midnight(CameraDevice camera, int day) {
        // The calendar is in the camera's zone, so year, month and day are read there, not in the
        // host's zone.
        Calendar c = Calendar.getInstance(camera.getTimeZone(RuntimeEnvironment.getApplication()));
        // Only year, month and day are kept and the time is set to 00:00:00; day 1 gives this
        // month's 1st, and day 0 keeps today's day of month.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day == 0 ? c.get(Calendar.DAY_OF_MONTH) : day, 0, 0, 0);
        // set with six fields leaves the milliseconds as they were, so they are zeroed separately.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The event list as the player opens it (ContentActivity page 5), after its summary and first
     * list are asked for (in either order: the list is sent first, and may arrive second).
     */
    private ContentActivity openList() throws Exception {
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra(".fragmentType", 5).putExtra(".src", "cam-1")).setup().get();
        java.util.Set<String> asked = new java.util.TreeSet<>();
        // Up to 200 waits of 50 ms, about ten seconds. An empty wait idles the main looper so the
        // page can send its next request. Requests taken here that are not under /timeline/event/
        // are dropped from the server's queue, and the query string is cut off so repeats count
        // once.
        for (int i = 0; i < 200 && asked.size() < 2; i++) {
            RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (r == null) {
                ShadowLooper.idleMainLooper();
            } else if (r.getPath().startsWith("/timeline/event/")) {
                asked.add(r.getPath().split("\\?")[0]);
            }
        }
        // The TreeSet sorts the two paths, so the string is the same whichever request arrived
        // first.
        assertEquals("[/timeline/event/list, /timeline/event/summary]", asked.toString());
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static String summary(long day, String type) {
        // Each summary has one day, with a count of 2 for the given type; the %t conversions
        // format the long millis as year-month-day in the JVM's default zone.
        return String.format(Locale.US, "{\"code\":200,\"data\":{\"deviceId\":\"cam-1\","
                + "\"eventEveryDay\":[{\"date\":\"%1$tY-%1$tm-%1$td\",\"value\":[{\"count\":2,\"eventType\":\"%2$s\"}]}]}}", day, type);
    }

    /** The Library's list (job 18): today's events are drawn, a type asks the cloud for that type, a delete asks with the count and takes them off. */
    @Test
    public void listedEventsCanBeFilteredByTypeAndDeleted() throws Exception {
        Cloud.online();
        CameraDevice camera = camera();
        long today = midnight(camera, 0);
        // step is a quarter of the time since today's midnight, so the three events fall at 1/4,
        // 2/4 and 3/4 of it: all today and all before now. For example, at 08:00 step is 2 h and
        // the events sit at 02:00, 04:00 and 06:00.
        long step = (System.currentTimeMillis() - today) / 4;
        String motion = "{\"eventId\":\"101\",\"eventType\":1,\"startTime\":" + (today + 3 * step) + ",\"endTime\":" + (today + 3 * step + 1) + "},"
                + "{\"eventId\":\"102\",\"eventType\":1,\"startTime\":" + (today + 2 * step) + ",\"endTime\":" + (today + 2 * step + 1) + "}";
        Cloud.answer("/timeline/event/summary", summary(today, "motion"));
        Cloud.answer("/timeline/event/list", "{\"code\":200,\"data\":{\"eventList\":[" + motion
                + ",{\"eventId\":\"103\",\"eventType\":2,\"startTime\":" + (today + step) + ",\"endTime\":" + (today + step + 1) + "}]}}");
        ContentActivity page = openList();
        RecyclerView rows = page.findViewById(R.id.rv_events);
        // With these three events the adapter counts 4 items; once only the two motion events
        // remain it counts 3, as checked below.
        Cloud.until(() -> rows.getAdapter().getItemCount() == 4);

        // Queued before the tap, so the filtered request is answered with only the two motion
        // events.
        Cloud.answer("/timeline/event/list", "{\"code\":200,\"data\":{\"eventList\":[" + motion + "]}}");
        Finger.tap(page.findViewById(R.id.rl_event_type));
        // Picks the popup row that shows type 1's label.
        click(popup(R.id.rv_list), page.getString(EventTypeHelper.getTypeTextRes(1)));
        JSONObject asked; // the first load may still be asking for all types
        // List requests without eventTypes are skipped until the filtered one is taken.
        do {
            asked = new JSONObject(Cloud.take(server, "/timeline/event/list").getBody().readUtf8()).getJSONObject("data");
        } while (!asked.has("eventTypes"));
        // The chosen type is sent as a string inside an array.
        assertEquals("[\"1\"]", asked.getJSONArray("eventTypes").toString());
        Cloud.until(() -> rows.getAdapter().getItemCount() == 3);

        Finger.tap(page.findViewById(R.id.iv_edit));
        // Selecting the thumbnails at positions 0 and 1 marks the two events whose ids the delete
        // must carry.
        Finger.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.siv_thumbnail));
        Finger.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.siv_thumbnail));
        // Both answers are queued before the delete tap, so the delete and the reload after it
        // find them.
        Cloud.answer("/timeline/event/delete", "{\"code\":200}");
        Cloud.answer("/timeline/event/list", "{\"code\":200,\"data\":{\"eventList\":[]}}");
        Finger.tap(page.findViewById(R.id.iv_delete_event));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation shows the delete message with the selected count, 2, filled in.
        assertNotNull(shown(ask.getWindow().getDecorView(), String.format(page.getString(R.string.message_delete_dialog_message), "2")));
        click(ask.getWindow().getDecorView(), page.getString(R.string.common_delete));

        JSONObject deleted = new JSONObject(Cloud.take(server, "/timeline/event/delete").getBody().readUtf8()).getJSONObject("data");
        // The ids were listed as strings, 101 and 102, but the delete sends them as numbers.
        assertEquals("[101,102]", deleted.getJSONArray("eventIds").toString());
        Cloud.until(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void onlySummaryDaysCanBePickedAndAPickedDayLoadsItsEvents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraDevice camera = camera();
        TimeZone zone = camera.getTimeZone(app);
        Calendar first = Calendar.getInstance(zone);
        // Midnight on this month's 1st, the only day the summary below offers.
        first.setTimeInMillis(midnight(camera, 1));
        Cloud.answer("/timeline/event/summary", summary(first.getTimeInMillis(), "motion"));
        Cloud.answer("/timeline/event/list", "{\"code\":200,\"data\":{\"eventList\":[]}}");

        ContentActivity page = openList();
        Finger.tap(page.findViewById(R.id.rl_timer));
        ShadowLooper.idleMainLooper();
        CalendarView month = find(CalendarView.class);

        // The 2nd is tapped first; it is not a summary day. The 1st is tapped after it.
        click(month, "2");
        click(month, "1");

        // The list's own reloads may come first; no request is for the 2nd.
        long startSec;
        do {
            startSec = new JSONObject(Cloud.take(server, "/timeline/event/list").getBody().readUtf8())
                    .getJSONObject("data").getLong("startTime") / 1000;
            // Times are compared in seconds; the 1st's start plus 86 400 s is the 2nd's midnight.
            assertNotEquals(first.getTimeInMillis() / 1000 + 86_400, startSec);
        } while (startSec != first.getTimeInMillis() / 1000);
        // The timer label shows the month as two digits, then "-01".
        assertEquals(String.format(Locale.US, "%1$tm-01", first), ((TextView) page.findViewById(R.id.tv_timer)).getText().toString());
    }

    /** A calendar choosing several days: taking back a day on a month with none chosen leaves none chosen. */
    @Test
    public void deselectingOnAMonthWithNoChosenDayKeepsNoneChosen() {
        // Built from an attribute set so the constructor reads choose_type the way it would from a
        // layout.
        NewCalendarView calendar = new NewCalendarView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.choose_type, "1").build());
        // Range and initial date are given as year.month strings, and build() follows the setters.
        calendar.setStartEnd("2016.7", "2030.5").setInitDate("2024.5").build();
        // Day 3 is taken back with -1 as the last argument, on a month where nothing has been
        // chosen.
        calendar.setDaySelected(3, false, -1);
        assertEquals(0, calendar.getMultiDate().size());
    }

    /** The first view of the type among the shown windows (the calendar shows in a popup). */
    private static <T extends View> T find(Class<T> type) {
        // Walks every root view the window manager shadow holds, breadth-first, so popup windows
        // are searched as well as the activity's own window.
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

    /** The view with the id in a shown popup window. */
    private static View popup(int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            // The first window that contains the id wins; findViewById is called again to return
            // that view.
            if (window.findViewById(id) != null) {
                return window.findViewById(id);
            }
        }
        throw new AssertionError("no popup shown");
    }

    /** Taps the shown month's first cell with that day number. */
    private static void click(CalendarView month, String day) {
        for (int i = 0; i < month.getChildCount(); i++) {
            // Each day cell's tag must be a TextView array whose first entry shows the day number;
            // a cell without such a tag makes the cast or the index throw.
            TextView[] texts = (TextView[]) month.getChildAt(i).getTag();
            // The first child in order with that number is tapped, even if the same number appears
            // again later in the grid.
            if (texts[0].getText().toString().equals(day)) {
                Finger.tap(month.getChildAt(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The text view under root that shows the text, or null. */
    private static TextView shown(View root, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            // contentEquals compares characters, so styled or spanned text matches too.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** Taps the view (or the row holding it) under root that shows the text. */
    private static void click(View root, String text) {
        View v = shown(root, text);
        assertNotNull("no " + text, v);
        // Climbs to parents until one has a click listener; if none does, the walk runs past the
        // root and fails with an exception.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        Finger.tap(v);
        ShadowLooper.idleMainLooper();
    }
}
