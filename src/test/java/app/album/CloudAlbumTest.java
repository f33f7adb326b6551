package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.clip2.MediaItem;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.priberio.main.cloudalbum.ui.CloudAlbumActivity;
import com.priberio.main.download.DownloadService;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockWebServer;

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

/** Job 20, favourite clips: the album opened from Me lists the camera's cloud clips by day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class CloudAlbumTest {
    private static final long DAY1 = 1_700_000_000_000L;
    private MockWebServer server;
    private DownloadService service;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The album as Me opens it (PersonSettingFragment.openCloudAlbum), turned to its cloud page. */
    private CloudAlbumFragment2 openCloudPage(String planStatus) throws Exception {
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"deviceid\":\"cam-1\","
                + "\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"" + planStatus + "\"}]}");
        CountDownLatch loaded = new CountDownLatch(1);
        CameraManager.getInstance().loadCameras(list -> loaded.countDown());
        Cloud.await(loaded);
        String host = "http://127.0.0.1:" + server.getPort();
        Cloud.answer("/app/v1/clip/idx/list", "{\"code\":0,\"data\":{\"has_more\":false,\"data_list\":["
                + "{\"file_id\":\"f-2\",\"file_name\":\"Yard\",\"file_time\":" + (DAY1 + 86_400_000L) + ",\"duration\":30,\"downUrl\":\"" + host + "\"},"
                + "{\"file_id\":\"f-1\",\"file_name\":\"Door\",\"file_time\":" + DAY1 + ",\"duration\":20,\"downUrl\":\"" + host + "\"}]}}");
        // The system binds the album to the app's download service.
        service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudAlbumActivity.class)
                .putExtra(".CLOUD_CHANGE", true);
        CloudAlbumActivity album = Robolectric.buildActivity(CloudAlbumActivity.class, intent).setup().get();
        ((ViewPager) album.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        for (Object f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudAlbumFragment2) {
                return (CloudAlbumFragment2) f;
            }
        }
        throw new AssertionError("no cloud page");
    }

    private static List<MediaItem> shown(CloudAlbumFragment2 page) throws InterruptedException {
        for (int i = 0; i < 200 && page.items.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return page.items;
    }

    @Test
    public void cloudPageListsTheCamerasClipsNewestDayFirst() throws Exception {
        CloudAlbumFragment2 page = openCloudPage("1");

        List<MediaItem> items = shown(page);
        Map<String, String> list = Cloud.form(Cloud.take(server, "/app/v1/clip/idx/list"));
        assertEquals("cam-1", list.get("device_id"));
        assertEquals("1000", list.get("page_size"));
        assertEquals(4, items.size());
        assertTrue(items.get(0).isGroupHead());
        assertEquals("f-2", items.get(1).getFileId());
        assertTrue(items.get(2).isGroupHead());
        assertEquals("f-1", items.get(3).getFileId());
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
