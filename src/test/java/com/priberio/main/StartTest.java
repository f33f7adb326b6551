/*
 * A single Robolectric test of a first launch. It resolves the launcher intent from the manifest
 * and builds SplashActivity from it. It then advances the clock and expects NewLoginActivity to be
 * started next. Last, it builds the login screen and checks that it has account and password
 * fields and that a dialog is showing over it.
 */
package com.priberio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dramevex.easelifeEn.R;
import com.facebook.soloader.SoLoader;
import com.priberio.usercenter.activity.NewLoginActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the manifest's Application and launcher, on a first start, lead to the login screen,
 * with the privacy-policy consent shown over it (job 1) until it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IPCamApplication.class)
public class StartTest {

    /**
     * Runs once for the class, before the application or any activity is built.
     */
    @BeforeClass
    public static void hostHasNoNativeLibraryDir() {
        SoLoader.setInTestMode();
    }

    @Test
    public void firstStartOpensLoginWithAccountAndPassword() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher from the manifest, so the test also checks
        // that SplashActivity is declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // A single task whose base and top activity are the launcher, set on the shadow
        // ActivityManager, so code that reads the running tasks sees a plain cold start.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = launch.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the main-looper tasks that fall due within two seconds, which is when the splash is
        // expected to move on to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(login.findViewById(R.id.et_login_account));
        assertNotNull(login.findViewById(R.id.et_login_password));
        // The most recent dialog must still be showing, since nothing has accepted it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
