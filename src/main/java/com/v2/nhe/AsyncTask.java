package com.v2.nhe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.v2.nhe.common.CLLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>AsyncTask enables proper and easy use of the UI thread. This class allows you
 * to perform background operations and publish results on the UI thread without
 * having to manipulate threads and/or handlers.</p>
 *
 * <p>An asynchronous task is defined by a computation that runs on a background thread and
 * whose result is published on the UI thread. An asynchronous task is defined by 3 generic
 * types, called <code>Params</code>, <code>Progress</code> and <code>Result</code>,
 * and 4 steps, called <code>onPreExecute</code>, <code>doInBackground</code>,
 * <code>onProgressUpdate</code> and <code>onPostExecute</code>.</p>
 */
public abstract class AsyncTask<PARAMS, PROGRESS, RESULT> {

    /**
     * Core size is one more than the CPU count, e.g. 4 CPUs give 5 core threads. Threads beyond
     * the core are only started once the 10-slot queue is full, up to 16 in total. With 4 CPUs
     * that allows 5 running, 10 queued and 11 more running (26 tasks) before execute() throws
     * RejectedExecutionException.
     */
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private final static int CORE_POOL_SIZE = CPU_COUNT + 1;
    private final static int MAXIMUM_POOL_SIZE = 16;
    private final static int KEEP_ALIVE = 1;

    private static final String LOG_TAG = "ClSDKTask";

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "ClSDKTask #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<>(10);

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    /**
     * Bound to the main looper, so every finish() and onProgressUpdate() runs on the main thread,
     * whichever thread builds the handler.
     */
    private static final InternalHandler sHandler = new InternalHandler();

    /**
     * Volatile so an executor set by setDefaultExecutor() on one thread is seen by execute() on
     * another.
     */
    private static volatile Executor sDefaultExecutor = THREAD_POOL_EXECUTOR;

    private volatile Status mStatus = Status.PENDING;

    /**
     * Kept apart from mFuture's state so isCancelled() reports true even when mFuture.cancel()
     * returns false because the work already finished.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set at the start of call(). done() reads it so that a result is posted exactly once, either
     * by call() or by done().
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private final WorkerRunnable<PARAMS, RESULT> mWorker;
    private final FutureTask<RESULT> mFuture;

    /**
     * Executes the specified {@link Runnable} on a thread pool.
     *
     * @param runnable The {@link Runnable} to execute.
     */
    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }

    /**
     * Runs on the main thread from handleMessage. Status becomes FINISHED only after onCancelled
     * or onPostExecute has returned.
     */
    private void finish(RESULT result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }

    /**
     * Init AsyncTask on Main Thread
     */
    public static void init() {
        // Any static access loads the class and so builds sHandler and the thread pool. The
        // handler uses the main looper, so this may be called from any thread.
        sHandler.getLooper();
    }

    /**
     * Post a result to the Handler.
     *
     * @param result The result of the asynchronous computation.
     * @return The result of the asynchronous computation.
     */
    private RESULT postResult(RESULT result) {
        // Returning the same value lets call() hand it to the FutureTask, so get() sees what
        // onPostExecute receives.
        @SuppressWarnings("unchecked")
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Posts only when call() never started, e.g. the task was cancelled while still queued.
     * Otherwise call() has already posted.
     */
    private void postResultIfNotInvoked(RESULT result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Sets the default executor.
     */
    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    /**
     * @param mayInterruptIfRunning <tt>true</tt> if the thread executing this
     *                              task should be interrupted; otherwise, in-progress tasks are allowed
     *                              to complete.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before cancelling the future, so a finish() racing with this call picks
        // onCancelled.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     */
    protected abstract RESULT doInBackground(PARAMS... params);


    /**
     * Executes the task with the specified parameters. The task returns
     * itself (this) so that the caller can keep a reference to it.
     *
     * @param params The parameters of the task.
     * @return This instance of AsyncTask.
     */
    public final AsyncTask<PARAMS, PROGRESS, RESULT> execute(PARAMS... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    /**
     * Executes the task with the specified parameters. The task returns
     * itself (this) so that the caller can keep a reference to it.
     *
     * @param exec   The executor to use.
     * @param params The parameters of the task.
     * @return This instance of AsyncTask.
     */
    public final AsyncTask<PARAMS, PROGRESS, RESULT> executeOnExecutor(Executor exec,
                                                                       PARAMS... params) {
        // Only PENDING may start. A task runs at most once, and the status never returns to
        // PENDING.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        mStatus = Status.RUNNING;

        // Runs on the thread that calls executeOnExecutor, before any background work is queued.
        onPreExecute();

        // Params are stored before the future is handed over; the executor hand-off makes them
        // visible to the worker thread.
        mWorker.mParams = params;
        // If the executor rejects the future, the exception reaches the caller with mStatus
        // already RUNNING, so this task can never be executed again.
        exec.execute(mFuture);

        return this;
    }

    /**
     * Waits if necessary for the computation to complete, and then retrieves its result.
     *
     * @return The computed result.
     */
    public final RESULT get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    /**
     * Waits if necessary for at most the given time for the computation to complete,
     * and then retrieves its result.
     *
     * @param timeout The maximum time to wait.
     * @param unit    The time unit for the timeout.
     * @return The computed result.
     */
    public final RESULT get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final Status getStatus() {
        return mStatus;
    }

    /**
     * Returns <tt>true</tt> if this task was cancelled before it completed
     * normally.
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * <p>Runs on the UI thread after {@link #cancel(boolean)} is invoked.</p>
     * <p/>
     * <p>The default implementation simply invokes {@link #onCancelled()} and
     * ignores the result. If you write your own implementation, do not call
     * <code>super.onCancelled(result)</code>.</p>
     *
     * @param result The result, if any, computed in
     *               {@link #doInBackground(Object...)}
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onCancelled(RESULT result) {
        onCancelled();
    }

    /**
     * <p>Applications should preferably override {@link #onCancelled(RESULT)}.
     * This method is invoked by the default implementation of
     * {@link #onCancelled(RESULT)}.</p>
     * <p/>
     * <p>Runs on the UI thread after {@link #cancel(boolean)} is invoked and
     * {@link #doInBackground(Object...)} has finished.</p>
     *
     * @see #onCancelled(RESULT)
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    protected void onCancelled() {
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(RESULT result) {
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    protected void onPreExecute() {
    }

    /**
     * Runs on the UI thread after {@link #publishProgress} is invoked.
     * The specified values are the values passed to {@link #publishProgress}.
     *
     * @param values The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onProgressUpdate(PROGRESS... values) {
    }

    /**
     * This method can be invoked from {@link #doInBackground} to
     * publish updates on the UI thread while the background computation is
     * still running. Each call to this method will trigger the execution of
     * {@link #onProgressUpdate} on the UI thread.
     *
     * @param values The progress values to update the UI with.
     * @see #onProgressUpdate
     * @see #doInBackground
     */
    @SuppressWarnings({"unchecked"})
    protected final void publishProgress(PROGRESS... values) {
        // Progress published after cancel() is dropped, so onProgressUpdate never follows a cancel
        // request made earlier.
        if (!isCancelled()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                    new AsyncTaskResult<>(this, values)).sendToTarget();
        }
    }

    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTask#onPostExecute} has finished.
         */
        FINISHED,
    }

    private static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult<?> result = (AsyncTaskResult<?>) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    Object data = result.mData[0];
                    result.mTask.finish(data);
                    break;
                case MESSAGE_POST_PROGRESS:
                    // The progress varargs array was stored as mData itself, so the values arrive
                    // unchanged.
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }

    private static class AsyncTaskResult<Data> {
        final AsyncTask mTask;
        final Data[] mData;

        AsyncTaskResult(AsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    private abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    {
        mWorker = new WorkerRunnable<PARAMS, RESULT>() {
            @Override
            public RESULT call() {
                // Marked before doInBackground so that a cancel during the work still leaves
                // done() to skip posting a second result.
                mTaskInvoked.set(true);

                // Lowers only this pool thread's scheduling priority; the setting stays on the
                // thread for later tasks.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                //noinspection unchecked
                return postResult(doInBackground(mParams));
            }
        };

        mFuture = new FutureTask<RESULT>(mWorker) {
            @Override
            @SuppressWarnings({"unchecked"})
            protected void done() {
                try {
                    // The future is already complete here, so get() returns at once or throws.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    android.util.Log.w(LOG_TAG, e);
                } catch (java.util.concurrent.ExecutionException e) {
                    // If doInBackground threw, call() posted nothing, so null is posted here and
                    // onPostExecute(null) or onCancelled(null) runs, finishing the task.
                    CLLog.info(LOG_TAG, e,
                            "An error occured while executing doInBackground()");
                    postResult(null);
                } catch (CancellationException e) {
                    CLLog.info(LOG_TAG, e,
                            "An error occured while executing doInBackground() CancellationException");
                    // Cancelled before call() ran, so null is posted and onCancelled(null) runs on
                    // the main thread.
                    postResultIfNotInvoked(null);
                }
            }
        };
    }
}
