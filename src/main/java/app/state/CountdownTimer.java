/*
 * Counts down one second at a time on a WeakHandler. start resets the count and posts message 1.
 * Each delivery decrements the count and reports onTick, then either reposts after 1000 ms or, at
 * zero, reports onTimeout and refills the count. setListener must run before start, since the
 * callback calls the listener directly.
 */
package app.state;

import android.os.Handler;
import android.os.Message;

import com.v2.nhe.common.CLLog;

import app.util.WeakHandler;

public class CountdownTimer {
    private static int finishValue = 0;
    private static CountdownTimer instance = null;

    public int remainingSeconds = 90;
    public int totalSeconds = 90;
    private WeakHandler handler;
    private TimerListener listener;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Example: totalSeconds 3 gives onTick(2) at once, then onTick(1) and onTick(0) a
            // second apart, then onTimeout.
            if (msg.what == 1) {
                remainingSeconds--;
                listener.onTick(remainingSeconds);
                CLLog.d("TimerManager", "time left==" + remainingSeconds);
                if (remainingSeconds == finishValue) {
                    CLLog.d("TimerManager", "time left complete");
                    listener.onTimeout();
                    remainingSeconds = totalSeconds;
                    handler.removeCallbacksAndMessages(null);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            return true;
        }
    };


    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public CountdownTimer() {
        handler = new WeakHandler(callback);
    }

    /**
     * True before start and after a timeout or reset, since each of these leaves the count at
     * totalSeconds.
     */
    public boolean isFinished() {
        return remainingSeconds == totalSeconds;
    }

    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        remainingSeconds = totalSeconds;
    }

    /**
     * Does not stop a running countdown; it continues from the new value.
     */
    public void setTotalSeconds(int seconds) {
        totalSeconds = seconds;
        remainingSeconds = seconds;
    }


    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        reset();
        handler.sendEmptyMessage(1);
    }

}
