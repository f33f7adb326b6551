/*
 * Exercises the cloud album opened from Me under Robolectric against mock servers. openCloudPage
 * loads one camera through CameraManager and answers the clip index with two clips a day apart. It
 * also binds the album to a DownloadService built by the test and swipes CloudAlbumActivity's
 * pager to its CloudAlbumFragment2. The tests then read the fragment's items, which interleave day
 * heads with clips, and drive taps, confirm dialogs and a download through Finger and two dialog
 * tree walkers. The download test swaps the default HTTPS socket factory for one that trusts a
 * fresh local certificate; tearDown restores the saved factory and shuts down the cloud server.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clip2.MediaItem;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.priberio.main.cloudalbum.AlbumDetailActivity;
import com.priberio.main.cloudalbum.ui.CloudAlbumActivity;
import com.priberio.main.download.DownloadDataProvider;
import com.priberio.main.download.DownloadService;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import testsupport.Finger;
import testsupport.Cloud;

/** Favourite clips: the album opened from Me lists the camera's cloud clips by day and downloads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class CloudAlbumTest {
    /**
     * Time of the older clip in epoch milliseconds; the newer clip is 86,400,000 ms (one day)
     * later, so the two land under separate day heads.
     */
    private static final long DAY1 = 1_700_000_000_000L;
    private MockWebServer server;
    /**
     * Built in openCloudPage; the download test delivers its start command to this same instance
     * by hand.
     */
    private DownloadService service;
    /**
     * The default factory saved before httpsFileServer replaces it; it stays null in tests without
     * that server, so tearDown restores only when something was replaced.
     */
    private SSLSocketFactory phoneTrust;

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
        if (phoneTrust != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(phoneTrust);
        }
    }

    /** The album as Me opens it (PersonSettingFragment.openCloudAlbum), turned to its cloud page. */
    private CloudAlbumFragment2 openCloudPage(String planStatus, String host) throws Exception {
        // planStatus becomes the camera's "status" field: the tests pass "1" for a live plan and
        // "0" for the expired one.
        Cloud.answer("/lecam/service/device/deviceListApp", "{\"failflag\":0,\"devicelist\":[{\"deviceid\":\"cam-1\","
                + "\"devicename\":\"Door\",\"productkey\":\"" + Cloud.PRODUCT_KEY + "\",\"status\":\"" + planStatus + "\"}]}");
        // The camera list must be loaded before the album opens, so that the album finds cam-1.
        CountDownLatch loaded = new CountDownLatch(1);
        CameraManager.getInstance().loadCameras(list -> loaded.countDown());
        Cloud.await(loaded);
        // Both clips take host as their downUrl, which lets the download test point them at its
        // HTTPS server. Newer clip f-2 comes first.
        Cloud.answer("/app/v1/clip/idx/list", "{\"code\":0,\"data\":{\"has_more\":false,\"data_list\":["
                + "{\"file_id\":\"f-2\",\"file_name\":\"Yard\",\"file_time\":" + (DAY1 + 86_400_000L) + ",\"duration\":30,\"downUrl\":\"" + host + "\"},"
                + "{\"file_id\":\"f-1\",\"file_name\":\"Door\",\"file_time\":" + DAY1 + ",\"duration\":20,\"downUrl\":\"" + host + "\"}]}}");
        // The system binds the album to the app's download service.
        service = Robolectric.buildService(DownloadService.class).create().get();
        // Any bindService call for this component gets this service's binder, so the album talks
        // to the instance the test holds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudAlbumActivity.class)
                .putExtra(".CLOUD_CHANGE", true);
        CloudAlbumActivity album = Robolectric.buildActivity(CloudAlbumActivity.class, intent).setup().get();
        Finger.swipeToNextPage(album.findViewById(R.id.viewpager)); // the cloud page: its tab is hidden
        // The cloud page is found among the activity's fragments by type; if none exists after the
        // swipe, the test fails.
        for (Object f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudAlbumFragment2) {
                return (CloudAlbumFragment2) f;
            }
        }
        throw new AssertionError("no cloud page");
    }

    /**
     * Polls up to 200 rounds of 50 ms (about 10 s) until the page has items. It returns the page's
     * live list, which is still empty if the time runs out.
     */
    private static List<MediaItem> shown(CloudAlbumFragment2 page) throws InterruptedException {
        for (int i = 0; i < 200 && page.items.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return page.items;
    }

    @Test
    public void cloudPageListsTheCamerasClipsNewestDayFirst() throws Exception {
        CloudAlbumFragment2 page = openCloudPage("1", "http://127.0.0.1:" + server.getPort());

        List<MediaItem> items = shown(page);
        // Cloud.form reads the recorded request's form body as name-value pairs.
        Map<String, String> list = Cloud.form(Cloud.take(server, "/app/v1/clip/idx/list"));
        assertEquals("cam-1", list.get("device_id"));
        assertEquals("1000", list.get("page_size"));
        // Four rows for two clips: day head, f-2, day head, f-1, with the newer day first.
        assertEquals(4, items.size());
        assertTrue(items.get(0).isGroupHead());
        assertEquals("f-2", items.get(1).getFileId());
        assertTrue(items.get(2).isGroupHead());
        assertEquals("f-1", items.get(3).getFileId());
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        // The grid shows the same four rows as the page's items.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    /** A tapped clip opens in the album's detail page, which shows its name. */
    @Test
    public void tappedClipOpensInTheDetailPage() throws Exception {
        CloudAlbumFragment2 page = openCloudPage("1", "http://127.0.0.1:" + server.getPort());
        shown(page);
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        // Position 3 is clip f-1, named "Door".
        Finger.tap(grid.findViewHolderForAdapterPosition(3).itemView);

        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Door", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Deleting a chosen clip asks first, then the cloud deletes it and the album drops it and its emptied day. */
    @Test
    public void deletedClipLeavesTheAlbum() throws Exception {
        // The delete answer must be registered before the page opens, since the confirm tap sends
        // the request at once.
        Cloud.answer("/core/v2/file/delete", "{\"code\":0}");
        CloudAlbumFragment2 page = openCloudPage("1", "http://127.0.0.1:" + server.getPort());
        select(page, 3);

        Finger.tap(page.getView().findViewById(R.id.btnDelete));
        // The tap goes to the dialog's view whose text is the delete label, which confirms the
        // deletion.
        click(ShadowDialog.getLatestDialog(), page.getString(R.string.common_btn_delete));

        Map<String, String> delete = Cloud.form(Cloud.take(server, "/core/v2/file/delete"));
        assertEquals("f-1", delete.get("fileId"));
        // Polls up to 100 rounds of 50 ms until the list shrinks from four rows.
        for (int i = 0; i < 100 && page.items.size() > 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Both f-1 and its now empty day head are gone, leaving head and f-2.
        assertEquals(2, page.items.size());
        assertEquals("f-2", page.items.get(1).getFileId());
    }

    /** The expiry check stays in force: an expired plan's album still lists its clips but asks to subscribe. */
    @Test
    public void expiredPlanStillListsButAsksToSubscribe() throws Exception {
        // Status "0" gives the camera an expired plan.
        CloudAlbumFragment2 page = openCloudPage("0", "http://127.0.0.1:" + server.getPort());

        assertEquals(4, shown(page).size());
        boolean asked = false;
        // Only a dialog that is still showing and carries the subscribe text counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked |= dialog.isShowing() && texts(dialog).contains(page.getString(R.string.record_page_dvr_subscribe_ed));
        }
        assertTrue(asked);
    }

    /**
     * Downloading a chosen clip: the storage permission is asked, the download service fetches the
     * clip from its download server and records it in the download provider as done.
     */
    @Test
    public void downloadedClipIsFetchedAndRecorded() throws Exception {
        MockWebServer files = httpsFileServer();
        // Only download paths get a body of 2048 zero bytes; anything else gets 404, so a stray
        // request cannot pass for the clip.
        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/core/v1/file/download?")
                        ? new MockResponse().setBody(new Buffer().write(new byte[2048])) : new MockResponse().setResponseCode(404);
            }
        });
        // Both clips' downUrl now points at the HTTPS file server.
        CloudAlbumFragment2 page = openCloudPage("1", "https://127.0.0.1:" + files.getPort());
        CloudAlbumActivity album = (CloudAlbumActivity) page.getActivity();
        select(page, 3);

        // The phone has room for the clip, and a gallery that takes no copy of it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new NoGallery());
        // The download tap opens the permission library's activity. The grant is given first, so
        // building that activity from the started intent finds the permission already held.
        Finger.tap(page.getView().findViewById(R.id.btnDown));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(com.example.permissionlib.MainActivity.class,
                shadowOf(album).getNextStartedActivity()).setup();
        // Services started before the download are skipped until one with
        // DownloadService.ACTION_START appears.
        Intent start = shadowOf(album).getNextStartedService();
        while (start != null && !DownloadService.ACTION_START.equals(start.getAction())) {
            start = shadowOf(album).getNextStartedService();
        }
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the intent is delivered to the
        // bound instance by hand.
        service.onStartCommand(start, 0, 1);

        // The row's stored download URL and its token, which names the saved file.
        String[] done = {"d_downurl", "d_token"};
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // Each round checks the provider for a row with step "9" and status "0", which this
            // test takes as the finished download.
            try (Cursor c = album.getContentResolver().query(DownloadDataProvider.DOWNS_URI, done,
                    "d_step=? AND d_status=?", new String[]{"9", "0"}, null)) {
                if (c.moveToFirst()) {
                    // Requests other than the download, if any, are skipped until the clip fetch
                    // is found.
                    RecordedRequest fetch = files.takeRequest();
                    while (!fetch.getPath().startsWith("/core/v1/file/download?")) {
                        fetch = files.takeRequest();
                    }
                    files.shutdown();
                    assertEquals("f-1", fetch.getRequestUrl().queryParameter("fileId"));
                    assertEquals("tok-1", fetch.getRequestUrl().queryParameter("token"));
                    // The stored URL is the full address of the request the server received.
                    assertEquals("https://127.0.0.1:" + files.getPort() + fetch.getPath(), c.getString(0));
                    // The saved file is named by the row's token plus ".mp4" and holds all 2048
                    // bytes.
                    assertEquals(2048, new File(DownloadService.getDownloadDir(), c.getString(1) + ".mp4").length());
                    return;
                }
            }
            Thread.sleep(50);
        }
        // Reached only after 200 rounds of about 50 ms each with no finished row.
        throw new AssertionError("no finished download recorded");
    }

    /** Enters select mode from the title bar's edit box and taps the row at position. */
    private static void select(CloudAlbumFragment2 page, int position) throws InterruptedException {
        // The rows must be loaded before the title bar's edit box switches on select mode and the
        // tap picks a row.
        shown(page);
        Finger.tap(page.getActivity().findViewById(R.id.iv_edit));
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        Finger.tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The texts a dialog shows. */
    private static List<String> texts(Dialog dialog) {
        // Breadth-first walk from the decor view, so buttons are collected too, since they are
        // TextViews.
        List<String> texts = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return texts;
    }

    /** Taps the dialog's view that shows the text. */
    private static void click(Dialog dialog, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            // contentEquals compares against any CharSequence, so styled text matches its plain
            // string.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                Finger.tap(v);
                return;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        // Fails the test when no view in the dialog shows the text.
        throw new AssertionError("no " + text + " in the dialog");
    }

    /**
     * The clips' download server: the app's downloader speaks HTTPS only, so it serves HTTPS with a
     * certificate for this machine that the phone trusts.
     */
    private MockWebServer httpsFileServer() throws Exception {
        File store = File.createTempFile("files", ".p12");
        // The empty temp file is removed so keytool creates the store itself instead of opening an
        // empty file as one.
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "files", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "files-pw").inheritIO().start();
        // Exit code 0 means the store was written.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "files-pw".toCharArray());
        }
        // The one store serves as both identity and trust: the server presents this certificate,
        // and clients using this context accept it.
        KeyManagerFactory identity = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        identity.init(keys, "files-pw".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(identity.getKeyManagers(), trust.getTrustManagers(), null);
        // HttpsURLConnection calls that use the default factory now trust the file server; the old
        // factory is kept for tearDown.
        phoneTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        MockWebServer files = new MockWebServer();
        // Serves TLS with the same context, and false means it does not tunnel a proxy.
        files.useHttps(tls.getSocketFactory(), false);
        // Limited to HTTP/1.1, so the server does not negotiate HTTP/2.
        files.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        files.start();
        return files;
    }

    /** The phone's media store when it takes no new item. */
    private static class NoGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
