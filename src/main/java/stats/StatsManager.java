package stats;

import android.content.Context;

import com.flurry.android.FlurryAgent;

/**
 * Starts the Flurry analytics session once, with the app's Flurry key; FlurryStatistics then
 * sends the events.
 */
public final class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();

    private boolean initialized;

    private StatsManager() {
    }

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String apiKey) {
        if (initialized) {
            return;
        }
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(false)
                .build(context.getApplicationContext(), apiKey);
        initialized = true;
    }
}
