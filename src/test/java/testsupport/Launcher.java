/*
 * Takes a fresh Robolectric app from launch to a logged-in main screen, and finds which screens
 * the app started. logIn gives the mock cloud a login reply, marks the network validated, fakes
 * the launcher's task, runs the splash, accepts the consent dialog, submits a password login, then
 * builds the main screen from the intent the login started. The reply only reaches the app through
 * a server set up by Cloud.start.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dramevex.easelifeEn.R;
import com.priberio.main.SplashActivity;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.usercenter.activity.NewLoginActivity;

import java.time.Duration;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new user's way in: the launcher, the privacy consent, a password login, the main screen. */
public final class Launcher {
    private Launcher() {}

    /** The next screen of this class the app started since the last look, or null. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next;
        // Each getNextStartedActivity call removes the intent it returns, so intents for other
        // screens are used up here; an empty queue gives null.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    public static NewMainActivity logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Cloud.answer("/oauth/user/login", "{\"code\":200,\"data\":{\"token\":\"tok-9\",\"uid\":42}}");
        Cloud.online();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A task whose base and top are the launch component, as when the app is opened from the
        // launcher.
        task.baseActivity = task.topActivity = launch.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Two seconds of main-looper time let the splash's delayed steps run before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("me@mail.example");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret-pw");
        Finger.tap(login.findViewById(R.id.btn_login));
        // The login reply's callback starts the main screen; until runs the main thread meanwhile,
        // for up to 10 s.
        Cloud.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(NewMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
