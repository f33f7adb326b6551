/*
 * Checks the rating prompt and the satisfaction popup on the main screen against timestamps and
 * counters in the encrypted GeneralInfo preferences. setUp starts a mock cloud and sets a
 * signed-in user. Each test then writes or backdates a value, opens NewMainActivity with
 * Robolectric, and reads the newest dialog to see whether a prompt is on screen. It taps the
 * dialog's buttons and checks the stored value and the next started activity. The nested shadow
 * makes every Play services availability check in this class succeed.
 */
package com.priberio.main.vimain.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.secure.EncryptPreference;
import app.util.ScorePopupManager;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Finger;
import testsupport.Cloud;
import testsupport.Routes;

/** Rate the app: thirty days after the first start the main screen asks for a rating; "rate now" opens the store page and ends the prompts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class, shadows = RateAppTest.PlayServices.class)
public class RateAppTest {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000). Because it is a long, products such as 31 *
     * DAY are computed in long arithmetic, with no int overflow.
     */
    private static final long DAY = 86400000L;
    private MockWebServer server;
    /**
     * The same named store the app reads, so a timestamp written and saved here is the one the
     * next opened main screen sees, as the RateTimestamp assertions rely on.
     */
    private EncryptPreference prefs;

    /** A phone with Google Play services, which the store's rating needs (a fresh instance: earlier tests' one has no shadow). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        public static GoogleApiAvailability getInstance() {
            // Returns a new shadowed instance on each call, so the availability override below
            // applies even when an instance cached by an earlier test was made without this
            // shadow.
            return Shadow.newInstanceOf(GoogleApiAvailability.class);
        }

        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            // Reports success for any context, so the rating flow is never blocked by a missing
            // services check.
            return ConnectionResult.SUCCESS;
        }
    }

    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        // Runs once before any test in the class, because the host has no native library directory
        // to load from.
        SoLoader.setInTestMode();
    }

    @Before
    public void setUp() throws Exception {
        server = Cloud.start();
        Routes.restart();
        // The user must be set before the preferences are fetched and before any main screen
        // opens.
        VIoTUserInfoCenter.getInstance().setUserInfo("tok-1", "s", "me@mail.example", "u-1", "", 7, 0);
        prefs = EncryptPreference.getInstance(RuntimeEnvironment.getApplication(), "GeneralInfo");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private NewMainActivity openMain() {
        // setup() drives create, start and resume, so a prompt the screen shows on start is
        // already showing when this returns.
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    private static Dialog ratePrompt(Context context) {
        // Only the most recent dialog is examined: a prompt hidden behind a later dialog counts as
        // absent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Precondition: the latest showing dialog has a TextView with id title. A dialog without
        // one throws here rather than returning null.
        String title = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
        // Matches the formatted rate_title with the app name filled in, so any other dialog that
        // has a title view still yields null.
        return title.equals(context.getString(R.string.rate_title, context.getString(R.string.app_name))) ? dialog : null;
    }

    @Test
    public void promptAfterThirtyDaysOpensTheStoreAndEndsPrompts() {
        // Backdates the stored start by 31 days, one day past the threshold.
        prefs.putLong("RateTimestamp", System.currentTimeMillis() - 31 * DAY).save();
        NewMainActivity main = openMain();

        Dialog prompt = ratePrompt(main);
        // If no prompt is showing, prompt is null and this tap fails the test.
        Finger.tap(prompt.findViewById(R.id.positiveButton));
        // The positive button must start the store's view intent for this very package, as the
        // next two assertions check.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // Rating sets the stored time to 0 (the -1 default would mean the key is gone), and 0 is
        // what stops later prompts.
        assertEquals(0L, prefs.getLong("RateTimestamp", -1));
        openMain();
        // The old main is passed only as a Context for the strings. The newest dialog, from the
        // second screen, is what gets checked.
        assertNull(ratePrompt(main));
    }

    @Test
    public void promptWaitsThirtyDaysFromTheFirstStartAndFromLater() {
        // Taken before the first open, so the timestamp that the first start writes can be checked
        // as at or after it.
        long start = System.currentTimeMillis();
        NewMainActivity main = openMain();
        assertNull(ratePrompt(main));
        assertTrue(prefs.getLong("RateTimestamp", -1) >= start);

        // 29 days back is one day short of the threshold, so no prompt appears.
        prefs.putLong("RateTimestamp", start - 29 * DAY).save();
        assertNull(ratePrompt(openMain()));

        // Exactly 30 days before start, and now is slightly later, so the elapsed time is at least
        // thirty days and the prompt must show.
        prefs.putLong("RateTimestamp", start - 30 * DAY).save();
        main = openMain();
        // Closing with the close icon, unlike rating, restarts the wait from now rather than
        // writing 0, and opens no store page.
        Finger.tap(ratePrompt(main).findViewById(R.id.iv_dialog_close));
        assertTrue(prefs.getLong("RateTimestamp", -1) >= start);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The satisfaction popup on returning from live view: after five logins and three long live views; "cancel" puts it off a month. */
    @Test
    public void scorePopupNeedsUseAndCancelPutsItOff() {
        NewMainActivity main = openMain();
        // Clears dialogs the first start may have shown, so the checks below see only the popup.
        ShadowDialog.reset();
        ScorePopupManager score = ScorePopupManager.getInstance();
        for (int i = 0; i < 5; i++) {
            score.countLoginSuccess();
        }
        score.countContinueLive60();
        score.countContinueLive60();
        // Replays the return from live view with request code 10000 and RESULT_OK. With only two
        // long views counted, no popup may show.
        main.onActivityResult(10000, Activity.RESULT_OK, null);
        assertNull(ShadowDialog.getLatestDialog());

        score.countContinueLive60();
        // The third long view meets the count, so the same return now shows the popup.
        main.onActivityResult(10000, Activity.RESULT_OK, null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        long now = System.currentTimeMillis();
        Finger.tap(popup.findViewById(R.id.btn_cancel));
        // A bound of 27 days, not 30, still proves the popup was put off by about a month whatever
        // the month's length.
        assertTrue(prefs.getLong(".scoreNextPopupTimestamp", 0) > now + 27 * DAY);

        ShadowDialog.reset();
        // After cancel, the same qualifying return shows nothing, because the next popup time now
        // lies in the future.
        main.onActivityResult(10000, Activity.RESULT_OK, null);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
