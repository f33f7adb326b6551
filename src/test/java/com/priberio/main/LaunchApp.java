package com.priberio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import com.facebook.soloader.SoLoader;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the app": launches the LAUNCHER activity from AndroidManifest.xml under Robolectric as
 * the base of its task (as a launcher does), follows the activities it starts to the screen the
 * app leads to, prints that screen's view tree (and a dialog shown on it) and saves a PNG. Not matched by surefire's default includes (*Test),
 * so it only runs when asked for:  mvn -q test -Pstart [-Dscreenshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", application = IPCamApplication.class)
public class LaunchApp {

  /** The host gives no native library directory, which SoLoader.init needs: SoLoader's own test mode. */
  @BeforeClass
  public static void hostHasNoNativeLibraryDir() {
    SoLoader.setInTestMode();
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new AssertionError("no LAUNCHER activity in the manifest");
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.baseActivity = task.topActivity = launch.getComponent();
    shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
        .setTasks(Collections.singletonList(task));
    System.out.println("Launching " + launch.getComponent().flattenToShortString());
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // Follow the activities the app starts (splash -> next screen), at most a few steps.
    for (int i = 0; i < 5; i++) {
      Intent next = shadowOf(c.get()).getNextStartedActivity();
      if (next == null || next.getComponent() == null) break;
      System.out.println("Started " + next.getComponent().flattenToShortString());
      c = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
    try (ActivityController<? extends Activity> shown = c) {
      View root = shown.get().getWindow().getDecorView();
      StringBuilder sb = new StringBuilder();
      dump(root, 0, sb);
      Dialog dialog = ShadowDialog.getLatestDialog();
      View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
      if (dialogRoot != null) {
        sb.append("---- dialog ----\n");
        dump(dialogRoot, 0, sb);
      }
      System.out.println("---- screen (" + root.getWidth() + "x" + root.getHeight() + " px) ----");
      System.out.print(sb);
      File png = new File(System.getProperty("screenshot", "target/screen.png"));
      Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bmp);
      root.draw(canvas);
      if (dialogRoot != null) {
        // The dialog is drawn over the dimmed screen, centred as the window manager places it.
        canvas.drawARGB(0x99, 0, 0, 0);
        canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f,
            (root.getHeight() - dialogRoot.getHeight()) / 2f);
        dialogRoot.draw(canvas);
      }
      png.getAbsoluteFile().getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(png)) {
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("---- screenshot: " + png.getAbsolutePath() + " ----");
    }
  }

  private static void dump(View v, int depth, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) return;
    sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
      catch (RuntimeException ignored) { }
    }
    if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
    sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
    }
  }
}
