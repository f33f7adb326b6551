package testsupport;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** A finger on the screen: touches go in through the view's window, as a phone delivers them. */
public final class Finger {
    private Finger() {}

    /** A tap on the middle of a view; whatever lies over it on screen gets the touch first. */
    public static void tap(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A long press on the middle of a view (held past the long-press time), then the finger moves
     * down by dy in steps and lifts.
     */
    public static void longPressAndMove(View view, float dy) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
