/*
 * Drives the launch advert flow under Robolectric against a mock cloud. At start, SplashActivity
 * requests the advert list, and the AdsManager singleton keeps the advert that is current. The
 * splash then hands over to LaunchAdsActivity, which loads the image, shows a skip countdown and
 * goes on to NewLoginActivity when tapped. Other tests show three things: a refused list keeps the
 * adverts already held, LaunchAdsActivity goes straight to login with its linkUrl when no advert
 * is current, and FloatingAdsView applies new content and close button sizes. Each test starts
 * with a fresh server and reset routes.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.main.IPCamApplication;
import com.priberio.main.LaunchAdsActivity;
import com.priberio.main.SplashActivity;
import com.priberio.main.vimain.ads.FloatingAdsView;
import com.priberio.usercenter.activity.NewLoginActivity;

import app.secure.EncryptPreference;

import java.time.Duration;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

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

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/** Launch ads: the start fetches the advert list, and the splash shows its advert before the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class LaunchAdsTest {
    /**
     * A base64 image body, decoded with Android's Base64 and served at /ad.png as the advert
     * image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private MockWebServer server;
    private Application app;

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Runs once for the class, before any application is created, so SoLoader is in test mode
        // before the app loads native code on the host JVM.
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a list reply with one launch advert (type "1") whose image and redirect point at the
     * mock server. Its window runs an hour either side of now, so it is current when read: with
     * now = T, startTime is T - 3,600,000 and endTime is T + 3,600,000. Its duration of 3 matches
     * the "Skip 3" the first test expects.
     */
    private String advertList(String name) {
        long now = System.currentTimeMillis();
        String base = "http://127.0.0.1:" + server.getPort();
        return "{\"code\":200,\"data\":{\"adverts\":[{\"id\":7,\"type\":\"1\",\"name\":\"" + name + "\",\"imageUrl\":\"" + base
                + "/ad.png\",\"redirectUrl\":\"" + base + "/rn/promo\",\"startTime\":" + (now - 3600000) + ",\"endTime\":"
                + (now + 3600000) + ",\"showRule\":1,\"priority\":1,\"duration\":3,\"skippable\":\"1\"}]}}";
    }

    /** Whether the launch advert (type "1") the app would show now is the named one. */
    private static boolean showing(String name) {
        // Fully qualified because the model class is not imported; a null means no launch advert
        // is current.
        com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel.Adverts ad = AdsManager.getInstance().getAdvertToShow("1");
        return ad != null && name.equals(ad.getName());
    }

    @Test
    public void startFetchesAdvertsAndSplashShowsOneBeforeLogin() throws Exception {
        Cloud.answer("/ads/common/advert/list", advertList("Spring"));
        Cloud.answer("/ad.png", new MockResponse().setBody(new Buffer().write(Base64.decode(PNG, Base64.DEFAULT))));
        // Stored in the encrypted GeneralInfo preferences before the splash is built, so the
        // splash reads the flag from its first start.
        EncryptPreference prefs = EncryptPreference.getInstance(app, "GeneralInfo");
        prefs.putBoolean("SHOW_PRIVACY_POLICY", true).save();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // One running task whose base and top activity are the launcher component, which is the
        // task state the splash finds when started from the launcher.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = launch.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The list request is sent by the splash's own start, not by the test, and carries the
        // app's bundle id.
        JSONObject data = Cloud.signedJson(Cloud.take(server, "/ads/common/advert/list")).getJSONObject("data");
        assertEquals("com.dramevex.easelifeEn", data.getString("bundleId"));
        // Polls until the fetched list has reached AdsManager and "Spring" is the advert to show.
        Cloud.until(() -> showing("Spring"));
        // Moves the main looper's clock one second ahead, so work the splash posted with a delay
        // runs before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchAdsActivity.class.getName(), next.getComponent().getClassName());

        LaunchAdsActivity ads = Robolectric.buildActivity(LaunchAdsActivity.class, next).setup().get();
        // The advert page itself fetches the image from the mock server.
        assertNotNull(Cloud.take(server, "/ad.png"));
        TextView timer = ads.findViewById(R.id.splash_tv_timer);
        Cloud.until(() -> timer.getVisibility() == View.VISIBLE);
        assertEquals("Skip 3", timer.getText().toString());
        // While the countdown shows, nothing has been started yet, so the advert holds the screen
        // until skipped.
        assertNull(shadowOf(ads).getNextStartedActivity());

        Finger.tap(timer);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedListKeepsTheAdvertsTheAppHas() throws Exception {
        Cloud.answer("/ads/common/advert/list", advertList("Summer"));
        // The first fetch fills AdsManager with "Summer", and the test waits until that advert is
        // current.
        AdsManager.getInstance().fetchCommonAdverts();
        Cloud.until(() -> showing("Summer"));

        Cloud.answer("/ads/common/advert/list", "{\"code\":401,\"msg\":\"token expired\"}");
        AdsManager.getInstance().fetchCommonAdverts();
        // The first fetch's request was never taken, so two takes are needed to reach the refused
        // one.
        Cloud.take(server, "/ads/common/advert/list");
        Cloud.take(server, "/ads/common/advert/list");
        // Gives the refused reply about half a second (ten rounds of 50 ms) to be handled on the
        // main looper before checking that "Summer" is still held.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(showing("Summer"));
    }

    @Test
    public void withoutAnAdvertTheAdServiceHasItsTurnBeforeLogin() throws Exception {
        Cloud.answer("/ads/common/advert/list", "{\"code\":200,\"data\":{\"adverts\":[]}}");
        AdsManager.getInstance().fetchCommonAdverts();
        Cloud.take(server, "/ads/common/advert/list");
        // Waits until the empty list has cleared any launch advert, so the page below finds none.
        Cloud.until(() -> AdsManager.getInstance().getAdvertToShow("1") == null);

        // The page is started with only a linkUrl extra, not from the splash.
        Intent start = new Intent().putExtra("linkUrl", "https://link.example/offer");
        LaunchAdsActivity ads = Robolectric.buildActivity(LaunchAdsActivity.class, start).setup().get();
        // The page leaves during setup with no tap, because there is no advert to show.
        Intent next = shadowOf(ads).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://link.example/offer", next.getStringExtra("linkUrl"));
    }

    /** A floating advert shown in a window takes new content and close button sizes in its layout. */
    @Test
    public void floatingAdvertLaysOutItsNewSizes() {
        // A plain activity hosts the view; each idle of the main looper runs the layout pass that
        // the setter before it requested, so the sizes read afterwards are the new ones.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingAdsView ad = new FloatingAdsView(page);
        page.setContentView(ad);
        ShadowLooper.idleMainLooper();

        ad.setAdsContentSize(200f, 100f);
        ShadowLooper.idleMainLooper();
        assertEquals(200, ad.getAdsContentView().getWidth());
        ad.setCloseSize(80f);
        ShadowLooper.idleMainLooper();
        // Child 1 of the view is the close button, whose height follows setCloseSize.
        assertEquals(80, ad.getChildAt(1).getHeight());
    }
}
