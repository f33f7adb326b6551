/*
 * Runs short jobs on one process-wide thread pool that is built lazily; getInstance() and
 * release() share the class lock to swap the single reference.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared pool for short background jobs. release() stops it; the next getInstance()
 * starts a fresh one.
 */
public class BackgroundExecutor {

    private static BackgroundExecutor instance;

    private final ExecutorService pool;

    private BackgroundExecutor() {
        // The thread count is held between 2 and 4: one core gives 2, eight cores give 4.
        int threads = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        // Core and maximum sizes match and the queue is unbounded, so extra jobs wait in the queue
        // instead of starting threads or being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> {
                    Thread t = new Thread(r, "BackgroundExecutor");
                    // Daemon threads do not keep the process alive on exit.
                    t.setDaemon(true);
                    return t;
                });
        // With core timeout on, idle threads end after 30 seconds.
        executor.allowCoreThreadTimeOut(true);
        pool = executor;
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    /** Stops taking jobs; queued and running jobs still finish. */
    public void release() {
        synchronized (BackgroundExecutor.class) {
            // The reference is cleared only while it still points here, so releasing an older pool
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
        pool.shutdown();
    }
}
