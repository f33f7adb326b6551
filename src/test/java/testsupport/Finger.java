package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.TimeUnit;

import androidx.viewpager.widget.ViewPager;

import com.dramevex.easelifeEn.R;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowLooper;

/** A finger on the screen: touches go in through the view's window, as a phone delivers them. */
public final class Finger {
    private Finger() {}

    /** A tap on the middle of a view; whatever lies over it on screen gets the touch first. */
    public static void tap(View view) {
        float[] at = middle(view);
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger put on the middle of a view and moved up by that many pixels, a step every 50 ms, then lifted. */
    public static void drag(View view, float up) {
        float[] at = middle(view);
        slide(view.getRootView(), at[0], at[1], 0, -up);
        ShadowLooper.idleMainLooper();
    }

    /** A finger put down at x, y in the window and moved by dx, dy in ten steps 50 ms apart, then lifted. */
    private static void slide(View window, float x, float y, float dx, float dy) {
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, step * 50, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 550, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The middle of a view in its window, once scrolled into sight as a user would scroll to it. */
    private static float[] middle(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("on screen: " + view + " shown " + view.isShown() + " at " + x + "," + y + " in "
                + window.getWidth() + "x" + window.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        return new float[] {x, y};
    }

    /**
     * A long press on the middle of a view (held past the long-press time), then the finger moves
     * down by dy in steps and lifts.
     */
    public static void longPressAndMove(View view, float dy) {
        float[] at = middle(view);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0], at[1] + dy * step / 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1] + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger put on a view at dx, dy from its middle, held there that long, then lifted. */
    public static void press(View view, float dx, float dy, long millis) {
        float[] at = middle(view);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + dx, at[1] + dy, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the main screen's tab at the index; its pager then slides to the tab's page. */
    public static void tapTab(Activity main, int index) throws InterruptedException {
        tap(((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).view);
        settle(main.findViewById(R.id.viewpager));
    }

    /** A finger swiped across a pager from right to left: the next page slides in. */
    public static void swipeToNextPage(ViewPager pager) throws InterruptedException {
        float[] at = middle(pager);
        slide(pager.getRootView(), at[0] + pager.getWidth() * 0.4f, at[1], -pager.getWidth() * 0.8f, 0);
        settle(pager);
    }

    private static void settle(ViewPager pager) throws InterruptedException {
        Cloud.until(() -> { // the pager slides as frames are drawn, and Robolectric draws none
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll(); // the slide's last step,
        pager.computeScroll(); // then its end: the page is set up as the one shown, on the next frame
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
