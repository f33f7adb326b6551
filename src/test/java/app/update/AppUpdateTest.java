/*
 * Checks the app's own update flow, from the main screen's compatibility call through to the
 * installer. Each test sets the cloud's reply with answer(), starts the main screen, and waits in
 * updateDialog until UpdateManager holds a result before reading the latest dialog. A forced
 * update leads through a permission screen, whose permissions the test grants, to an HTTPS
 * download from a second mock server with a test-made certificate, and then to an install intent
 * for the saved APK. tearDown dismisses dialogs, clears the stored result, logs out and empties
 * FileProvider's path cache, because each of these outlives a single test.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.state.AscManager;

import com.dramevex.easelifeEn.R;
import com.example.permissionlib.MainActivity;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.main.widget.UpdateDialog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.NHEDirectoryUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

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
import org.robolectric.shadows.ShadowDialog;

import testsupport.Finger;
import testsupport.Launcher;
import testsupport.Cloud;
import testsupport.Routes;

/**
 * The app's own update: after login the main screen asks the cloud whether this version
 * is still served; an offered update shows its dialog and About's latest version, a forced one
 * can't be put off and its APK is downloaded and handed to the installer; no newer version shows
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class AppUpdateTest {
    /**
     * The body served as the APK. Its MD5 goes into the reply's checksum, so the downloaded file
     * must match it byte for byte.
     */
    private static final String APK = "apk bytes";
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
        // The SDK's folders (the APK's among them) in this test's files directory, as on a device.
        NHEDirectoryUtils.init(app);
    }

    @After
    public void tearDown() throws Exception {
        UpdateManager.dismissAll();
        // This result is static. If it were not cleared, updateDialog's wait would end at once on
        // the previous test's result.
        UpdateManager.setCompatibilityResult(null);
        AscManager.logout();
        server.shutdown();
        // FileProvider keeps the paths of the first test's files directory; the next test has its own.
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * updateType is the case under test: the tests use 1 for an offered update, 2 for a forced one
     * and 0 for no newer version. The other fields stay fixed.
     */
    private static void answer(int updateType, String version, String url) throws Exception {
        Cloud.answer("/auto-update/checkCompatibility", "{\"failflag\":0,\"updatetype\":" + updateType + ",\"version\":\"" + version
                + "\",\"url\":\"" + url + "\",\"urltype\":2,\"checksum\":\"" + Cloud.md5(APK) + "\",\"clientDesc\":\"Faster live view\"}");
    }

    /** The update dialog showing once the main screen has the cloud's answer, or null. */
    private UpdateDialog updateDialog() throws Exception {
        Cloud.until(() -> UpdateManager.getCompatibilityResult() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is another kind or is no longer showing, which is
        // how "no update" is asserted.
        return dialog instanceof UpdateDialog && dialog.isShowing() ? (UpdateDialog) dialog : null;
    }

    private static String latestVersion(ContentActivity about) {
        return ((TextView) about.findViewById(R.id.setting_tv_latest_version)).getText().toString();
    }

    @Test
    public void optionalUpdateIsOfferedOnceAfterLoginAndAboutShowsIt() throws Exception {
        answer(1, "5.2", "https://cdn.invalid/app-5.2.apk");
        NewMainActivity main = Launcher.logIn();

        // The check is sent as a form whose jsonObject field holds the JSON. Product key, OS and
        // the app's version are the inputs sent to the cloud.
        JSONObject sent = new JSONObject(Cloud.form(Cloud.take(server, "/auto-update/checkCompatibility")).get("jsonObject"));
        assertEquals(Cloud.PRODUCT_KEY, sent.getString("productKey"));
        assertEquals("android", sent.getString("os"));
        assertEquals("5.1054.1.196", sent.getString("clientAppVersion"));
        UpdateDialog offer = updateDialog();
        // The dialog prefixes the version with V, so "5.2" shows as "V5.2".
        assertEquals("V5.2", ((TextView) offer.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals("Faster live view", ((TextView) offer.findViewById(R.id.txtContent)).getText().toString());
        Finger.tap(offer.findViewById(R.id.btnCancel));
        assertFalse(offer.isShowing());

        TabLayout tabs = main.findViewById(R.id.tabs);
        // The last tab holds the About row, and the About page is built from the intent the main
        // screen started.
        Finger.tapTab(main, tabs.getTabCount() - 1);
        Finger.tap(main.findViewById(R.id.tv_about));
        ContentActivity about = Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("5.2", latestVersion(about));
        // Counted over every dialog shown during the test, so opening About must not show the
        // offer a second time.
        assertEquals("shown once", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).count());
    }

    /** A description with the separator and nothing after it: the offer shows the text before it. */
    @Test
    public void descriptionEndingInTheSeparatorIsOffered() throws Exception {
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        Cloud.answer("/auto-update/checkCompatibility", "{\"failflag\":0,\"updatetype\":1,\"version\":\"5.2\",\"url\":"
                + "\"https://cdn.invalid/app-5.2.apk\",\"urltype\":2,\"checksum\":\"" + Cloud.md5(APK) + "\",\"clientDesc\":\"Faster live view###\"}");
        Robolectric.buildActivity(NewMainActivity.class).setup();
        UpdateDialog offer = updateDialog();
        assertEquals("Faster live view", ((TextView) offer.findViewById(R.id.txtContent)).getText().toString());
    }

    /** A download server that ignores the range asked for answers 200 with the whole APK: it goes to the installer. */
    @Test
    public void forcedUpdateTakesAWholeFileAnswer() throws Exception {
        // The certificate names the server's host so the HTTPS handshake with the CDN mock matches
        // it. The same certificate is also trusted.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(server.getHostName()).build();
        HandshakeCertificates certs = new HandshakeCertificates.Builder().heldCertificate(cert).addTrustedCertificate(cert.certificate()).build();
        SSLSocketFactory systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Installed as the default factory so the download connection trusts the CDN mock. The
        // saved factory is restored in finally for the rest of the suite.
        HttpsURLConnection.setDefaultSSLSocketFactory(certs.sslSocketFactory());
        MockWebServer cdn = new MockWebServer();
        cdn.useHttps(certs.sslSocketFactory(), false);
        // A plain 200 carrying the whole body, where the other forced test answers 206.
        cdn.enqueue(new MockResponse().setBody(APK));
        try {
            VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
            answer(2, "5.2", cdn.url("/app-5.2.apk").toString());
            Robolectric.buildActivity(NewMainActivity.class).setup();
            Finger.tap(updateDialog().findViewById(R.id.btnUpdate));
            // Tapping update starts the permission screen. Granting the permissions it asks for
            // and then building it lets the download go on.
            Intent ask = shadowOf(app).getNextStartedActivity();
            shadowOf(app).grantPermissions(ask.getStringArrayExtra(MainActivity.permissionsExtraKey));
            Robolectric.buildActivity(MainActivity.class, ask).setup();
            // Polls until the next activity, the installer, has been started.
            Cloud.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
            cdn.shutdown();
        }
    }

    /** Forced: no "later", back doesn't close it; "update" downloads the APK (HTTPS) for the installer and the dialog stays. */
    @Test
    public void forcedUpdateBlocksAndDownloadsAndNoNewerVersionShowsNothing() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(server.getHostName()).build();
        HandshakeCertificates certs = new HandshakeCertificates.Builder().heldCertificate(cert).addTrustedCertificate(cert.certificate()).build();
        SSLSocketFactory systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(certs.sslSocketFactory());
        MockWebServer cdn = new MockWebServer();
        cdn.useHttps(certs.sslSocketFactory(), false);
        cdn.enqueue(new MockResponse().setResponseCode(206).setBody(APK));
        try {
            VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
            answer(2, "5.2", cdn.url("/app-5.2.apk").toString());
            Robolectric.buildActivity(NewMainActivity.class).setup();
            UpdateDialog forced = updateDialog();
            // There is no cancel button, and the back press must not close the dialog. The
            // isShowing check after the update tap covers both.
            assertEquals(View.GONE, forced.findViewById(R.id.btnCancel).getVisibility());
            forced.onBackPressed();
            Finger.tap(forced.findViewById(R.id.btnUpdate));
            assertTrue(forced.isShowing());

            Intent ask = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), ask.getComponent().getClassName());
            shadowOf(app).grantPermissions(ask.getStringArrayExtra(MainActivity.permissionsExtraKey));
            Robolectric.buildActivity(MainActivity.class, ask).setup();
            // takeRequest has a timeout, so a download that never starts fails within 10 seconds
            // instead of hanging.
            assertEquals("/app-5.2.apk", cdn.takeRequest(10, TimeUnit.SECONDS).getPath());
            Cloud.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is saved under the NHECache folder in files, named after the URL's last
            // segment, and handed over through the app's .provider authority.
            assertEquals("content://" + app.getPackageName() + ".provider/files/NHECache/app-5.2.apk", install.getDataString());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
            cdn.shutdown();
        }

        // The second part of the same test. State is reset by hand because tearDown has not run
        // yet, and ShadowDialog.reset drops the forced dialog from the latest-dialog record.
        UpdateManager.dismissAll();
        UpdateManager.setCompatibilityResult(null);
        ShadowDialog.reset();
        // The cloud answers 0, with the app's own version as the latest one.
        answer(0, "5.1054.1.196", "");
        Robolectric.buildActivity(NewMainActivity.class).setup();
        assertNull(updateDialog());
        // fragmentType 3 gives the page that holds setting_tv_latest_version. With no newer
        // version it shows the installed version.
        Intent aboutPage = new Intent(app, ContentActivity.class).putExtra(".fragmentType", 3);
        assertEquals("5.1054.1.196", latestVersion(Robolectric.buildActivity(ContentActivity.class, aboutPage).setup().get()));
    }
}
