/*
 * Runs background work on three executor pools owned by one shared instance. The general pool has
 * a fixed size, the sequence pool has one thread so its tasks run one at a time in submission
 * order, and the priority pool orders its waiting tasks by an integer. Runnables are wrapped as
 * Callables so both forms share one submit path. The Main variants wrap the work so its result is
 * posted to the Android main looper when it finishes.
 */
package com.v2.nhe.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ThreadManager instance;

    /**
     * Each factory numbers its threads from 1 with its own counter, so a thread name shows which
     * pool is running the task.
     */
    private static final ThreadFactory defaultThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CLThread-default #" + threadNumber.getAndIncrement());
        }
    };

    private static final ThreadFactory sequenceThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CLThread-sequence #" + threadNumber.getAndIncrement());
        }
    };

    private static final ThreadFactory priorityThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CLThread-priority #" + threadNumber.getAndIncrement());
        }
    };

    private ExecutorService threadPool;
    private ExecutorService sequenceExecutor;
    private ExecutorService priorityExecutor;

    private ThreadManager() {
        int processors = Runtime.getRuntime().availableProcessors();
        // Twice the processor count: with 4 processors, processors << 1 gives 8 threads.
        threadPool = Executors.newFixedThreadPool(processors << 1, defaultThreadFactory);
        sequenceExecutor = Executors.newSingleThreadExecutor(sequenceThreadFactory);
        // Core and maximum sizes are equal, so this pool never grows past processors threads. The
        // priority queue orders only tasks that wait while every core thread is busy; tasks
        // submitted before all core threads exist start at once, whatever their priority.
        priorityExecutor = new ThreadPoolExecutor(processors, processors, Long.MAX_VALUE, TimeUnit.NANOSECONDS,
                new PriorityBlockingQueue<Runnable>(), priorityThreadFactory);
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public <T> Future<T> execute(Callable<T> task) {
        return threadPool.submit(task);
    }

    /**
     * The runnable is wrapped with a null result and the Future is not returned, so the caller
     * gets no handle on completion or failure.
     */
    public void execute(Runnable task) {
        execute(new RunnableCallable<>(task, null));
    }

    /**
     * The callback receives null both on success and when the runnable throws.
     */
    public void executeMain(Runnable task, Callback<Void> callback) {
        execute(new CallbackTask<>(task, callback));
    }

    public <T> void executeMain(Callable<T> task, Callback<T> callback) {
        execute(new CallbackTask<>(task, callback));
    }

    /**
     * Among waiting tasks, larger priority values run before smaller ones; no Future is returned.
     */
    public void executePriority(final Runnable runnable, final int priority) {
        priorityExecutor.execute(new PriorityRunnable(runnable, priority));
    }

    /**
     * All tasks share one worker thread, so each starts only after the previous one has finished.
     */
    public <T> Future<T> executeSequence(Callable<T> task) {
        return sequenceExecutor.submit(task);
    }

    public void executeSequence(Runnable task) {
        executeSequence(new RunnableCallable<>(task, null));
    }

    public void executeSequenceMain(Runnable task, Callback<Void> callback) {
        executeSequence(new CallbackTask<>(task, callback));
    }

    public <T> void executeSequenceMain(Callable<T> task, Callback<T> callback) {
        executeSequence(new CallbackTask<>(task, callback));
    }

    /**
     * Adapts either a Runnable with a fixed result or a Callable. Each constructor sets only one
     * of runnable and task, and call runs whichever is non-null.
     */
    private static class RunnableCallable<T> implements Callable<T> {
        private Runnable runnable;
        private Callable<T> task;
        private T result;

        RunnableCallable(Runnable runnable, T result) {
            this.runnable = runnable;
            this.result = result;
        }

        RunnableCallable(Callable<T> task) {
            this.task = task;
        }

        @Override
        public T call() {
            try {
                if (runnable != null) {
                    runnable.run();
                }
                if (task != null) {
                    result = task.call();
                }
                return result;
            } catch (Throwable $ex) {
                // Any throwable, checked ones included, leaves call unchanged even though call
                // declares none; the executor then records it in the Future.
                throw sneakyThrow($ex);
            }
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    /**
     * Runs the wrapped work on the pool thread, then posts the callback to the main thread, so the
     * callback runs only after call has returned or thrown.
     */
    private static final class CallbackTask<T> extends RunnableCallable<T> {
        private Callback<T> callback;
        /**
         * Bound to the main looper, so posted runnables run on the UI thread whichever thread
         * builds or runs this task.
         */
        private MainThreadHandler mainHandler = new MainThreadHandler(Looper.getMainLooper());

        CallbackTask(Runnable runnable, Callback<T> callback) {
            super(runnable, null);
            this.callback = callback;
        }

        CallbackTask(Runnable runnable, T result, Callback<T> callback) {
            super(runnable, result);
            this.callback = callback;
        }

        CallbackTask(Callable<T> task, Callback<T> callback) {
            super(task);
            this.callback = callback;
        }

        @Override
        public T call() {
            final T result;
            try {
                result = super.call();
            } catch (Throwable t) {
                //error路径主线程回调空
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
                // Rethrowing after the post keeps the failure in the Future while the callback
                // still fires with null, so a callback cannot tell a failure from a null result.
                throw t;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(result);
                    }
                }
            });
            return result;
        }
    }

    /**
     * Reverses the natural int order so that a higher priority counts as smaller and is taken
     * first from the PriorityBlockingQueue.
     */
    private static class PriorityRunnable implements Comparable, Runnable {
        private Runnable runnable;
        private int priority;

        PriorityRunnable(Runnable runnable, int priority) {
            this.runnable = runnable;
            this.priority = priority;
        }

        /**
         * Example: priority 5 compared with 1 returns -1, so the task with 5 sorts ahead. Equal
         * priorities return 0, and the queue gives no order between them.
         */
        public int comparePriority(PriorityRunnable another) {
            if (this.priority < another.priority) {
                return 1;
            } else if (this.priority > another.priority) {
                return -1;
            }
            return 0;
        }

        @Override
        public int compareTo(Object another) {
            // Every queue element comes from executePriority, the only method that submits to
            // priorityExecutor, so the cast holds.
            return comparePriority((PriorityRunnable) another);
        }

        @Override
        public void run() {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private static class MainThreadHandler extends Handler {
        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Invoked on the main thread with the task result, or with null when the task threw.
     */
    public interface Callback<T> {
        void callback(T result);
    }
}
