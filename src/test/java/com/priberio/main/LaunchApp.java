package com.priberio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": launches the LAUNCHER activity from AndroidManifest.xml under Robolectric,
 * prints the view tree and saves a PNG. Not matched by surefire's default includes (*Test),
 * so it only runs when asked for:  mvn -q test -Dtest=LaunchApp [-Dscreenshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new AssertionError("no LAUNCHER activity in the manifest");
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("Launching " + launch.getComponent().flattenToShortString());
    try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
      shadowOf(Looper.getMainLooper()).idle();
      View root = c.get().getWindow().getDecorView();
      StringBuilder sb = new StringBuilder();
      dump(root, 0, sb);
      System.out.println("---- screen (" + root.getWidth() + "x" + root.getHeight() + " px) ----");
      System.out.print(sb);
      File png = new File(System.getProperty("screenshot", "target/screen.png"));
      Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bmp));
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
