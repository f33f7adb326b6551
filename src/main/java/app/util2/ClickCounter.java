/*
 * Detects a burst of clicks. onClick counts calls and fires the listener once maxClicks arrive
 * within intervalMillis of the burst's first click, then starts over.
 */
package app.util2;

import com.v2.nhe.common.CLLog;

public class ClickCounter {
    private int clickCount = 0;
    private final int intervalMillis;
    private long lastClickTime = 0;
    private final TriggerListener listener;
    private final int maxClicks;

    public interface TriggerListener {
        void onTrigger();
    }

    public ClickCounter(int maxClicks, int intervalMillis, TriggerListener listener) {
        this.maxClicks = maxClicks;
        this.intervalMillis = intervalMillis;
        this.listener = listener;
    }

    public void onClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // A window that has passed drops the count, so the next click opens a new burst.
        if (this.lastClickTime + this.intervalMillis < currentTimeMillis) {
            CLLog.i("ClickNotifier", "Reset click count");
            this.clickCount = 0;
        }
        if (this.clickCount <= 0) {
            CLLog.i("ClickNotifier", "Reset click time");
            this.lastClickTime = currentTimeMillis;
        }
        this.clickCount++;
        CLLog.i("ClickNotifier", String.format("Current click count=[%s], time=[%s]", new Object[]{Integer.valueOf(this.clickCount), Long.valueOf(this.lastClickTime)}));
        if (this.clickCount >= this.maxClicks) {
            // With 5 clicks and 2000 ms, clicks at 0, 400, 800, 1200 and 1600 ms trigger; a fifth
            // click at exactly 2000 ms resets state without triggering.
            if (this.lastClickTime + this.intervalMillis > currentTimeMillis && this.listener != null) {
                CLLog.i("ClickNotifier", "Trigger task");
                this.listener.onTrigger();
            }
            this.clickCount = 0;
            this.lastClickTime = 0;
        }
    }
}
