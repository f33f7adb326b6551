/*
 * Checks the security centre screen opened through ContentActivity. The screen asks the cloud for
 * pages of 50 and fills one RecyclerView from whichever tab is checked. The device tab loads when
 * the screen opens. Tapping the history tab sends its own request and replaces the rows. Tests
 * queue answers by path, read the signed request body for its paging fields, then wait on the
 * adapter's item count. In every test that count is one more than the rows answered, so 1 row
 * gives 2, 50 give 51 and a refusal gives 1.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.AscManager;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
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
import org.robolectric.shadows.ShadowToast;

import testsupport.Finger;
import testsupport.Cloud;

/**
 * The safety centre (Me → Settings → ContentActivity type 9): the devices logged in, then
 * on its tab the login history, each page of 50 asked of the cloud and listed on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class SecurityCenterTest {
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        // A logged-in user so the requests carry a token. tearDown logs out again.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        AscManager.logout();
        server.shutdown();
    }

    private static ContentActivity open() {
        // Fragment type 9 makes ContentActivity show the security centre.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra(".fragmentType", 9);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    /** The device name shown in a row of the list. */
    private static String rowName(RecyclerView list, int position) {
        // View holders exist only after pending main-thread layout has run. Without idling,
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_widget_name)).getText().toString();
    }

    @Test
    public void listsTheDevicesThenTheLoginHistory() throws Exception {
        Cloud.answer("/security/getDeviceLoginDetails",
                "{\"code\":200,\"data\":[{\"telName\":\"Pixel 8\",\"loginTime\":\"1700000000000\"}]}");
        Cloud.answer("/security/getLoginDetails", "{\"code\":200,\"data\":[{\"telName\":\"iPad\",\"loginTime\":\"1700000100000\"},"
                + "{\"telName\":\"Pixel 8\",\"loginTime\":\"1700000000000\"}]}");
        ContentActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_security);
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_device)).isChecked());

        JSONObject devices = Cloud.signedJson(Cloud.take(server, "/security/getDeviceLoginDetails")).getJSONObject("data");
        // The first page is asked for as pageNum 1 with pageSize 50.
        assertEquals(50, devices.getInt("pageSize"));
        assertEquals(1, devices.getInt("pageNum"));
        // One device row gives an item count of 2, the row plus the adapter's extra item.
        Cloud.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Pixel 8", rowName(list, 0));

        Finger.tap(screen.findViewById(R.id.rb_history));
        JSONObject history = Cloud.signedJson(Cloud.take(server, "/security/getLoginDetails")).getJSONObject("data");
        assertEquals(1, history.getInt("pageNum"));
        Cloud.until(() -> list.getAdapter().getItemCount() == 3);
        // Rows keep the server's order, so the first history entry in the answer is row 0.
        assertEquals("iPad", rowName(list, 0));
    }

    /** The devices' next page, answered after the history tab was chosen, leaves the history on the screen. */
    @Test
    public void latePageOfTheDevicesStaysOffTheHistoryTab() throws Exception {
        StringBuilder devices = new StringBuilder();
        // Exactly 50 rows, a full page, so reaching the end of the list asks for page 2.
        for (int i = 0; i < 50; i++) {
            devices.append(i > 0 ? "," : "").append("{\"telName\":\"Phone ").append(i).append("\",\"loginTime\":\"1700000000000\"}");
        }
        Cloud.answer("/security/getDeviceLoginDetails", "{\"code\":200,\"data\":[" + devices + "]}");
        ContentActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_security);
        Cloud.take(server, "/security/getDeviceLoginDetails");
        // 50 rows plus the extra item gives 51.
        Cloud.until(() -> list.getAdapter().getItemCount() == 51);

        // The second device page is held back one second, so the tab switch happens while it is
        // still in flight.
        Cloud.answer("/security/getDeviceLoginDetails", new MockResponse().setBodyDelay(1, TimeUnit.SECONDS)
                .setBody("{\"code\":200,\"data\":[{\"telName\":\"Phone 50\",\"loginTime\":\"1690000000000\"}]}"));
        Cloud.answer("/security/getLoginDetails", "{\"code\":200,\"data\":[{\"telName\":\"iPad\",\"loginTime\":\"1700000100000\"}]}");
        // Dragging 20000 pixels reaches the end of the list and triggers the next page.
        Finger.drag(list, 20000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The next page request carries pageNum 2.
        assertEquals(2, Cloud.signedJson(Cloud.take(server, "/security/getDeviceLoginDetails")).getJSONObject("data").getInt("pageNum"));
        Finger.tap(screen.findViewById(R.id.rb_history));
        // The history answer has one row, so the count becomes 2.
        Cloud.until(() -> list.getAdapter().getItemCount() == 2);

        // The sleep outlasts the one-second body delay, so the late device answer has arrived
        // before the looper runs.
        Thread.sleep(2000); // the devices' page comes in
        ShadowLooper.idleMainLooper();
        // Still 2 items with history's row first: the late device page was not added to the
        // history tab.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("iPad", rowName(list, 0));
    }

    /** A refused page shows the failure and leaves the list empty. */
    @Test
    public void refusedPageShowsTheFailure() throws Exception {
        // Code 36054 is not 200, so the page is refused.
        Cloud.answer("/security/getDeviceLoginDetails", "{\"code\":36054,\"msg\":\"token expired\"}");
        ContentActivity screen = open();

        Cloud.take(server, "/security/getDeviceLoginDetails");
        Cloud.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.account_subscribe_failed_et), ShadowToast.getTextOfLatestToast());
        // Only the extra item is left, with no rows from the refused page.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_security)).getAdapter().getItemCount());
    }
}
