package app.album;

import android.content.Context;
import android.widget.Scroller;

/**
 * A ViewPager scroller whose page changes always take the same time, however far they go.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION_MS = 300;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION_MS);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION_MS);
    }
}
