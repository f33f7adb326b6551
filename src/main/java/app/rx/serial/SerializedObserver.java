package app.rx.serial;

import reactive.Observer;
import disposable.Disposable;
import app.rx.DisposableHelper;
import core.util.LinkedArrayList;
import core.util.Notifications;
import rx.plugins.RxPlugins;

/**
 * Serializes access to the Observer's onNext, onError and onComplete methods
 * from multiple producer threads asynchronously.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
    final boolean delayError;

    Disposable upstream;

    /**
     * emitting and queue are guarded by this. While emitting is true, one thread delivers to
     * downstream and every other call only enqueues.
     */
    boolean emitting;
    LinkedArrayList<Object> queue;

    /**
     * volatile so the unlocked fast-path checks in onNext, onError and onComplete see a terminal
     * state that another thread set under the lock.
     */
    volatile boolean done;

    /**
     * Construct a SerializedObserver by wrapping the given actual Observer.
     * @param actual the actual Observer to wrap, not null (not verified)
     */
    public SerializedObserver(Observer<? super T> actual) {
        this(actual, false);
    }

    /**
     * Construct a SerializedObserver by wrapping the given actual Observer and
     * optionally delaying the errors till all regular values have been emitted
     * from the internal buffer.
     * @param actual the actual Observer to wrap, not null (not verified)
     * @param delayError if true, errors are emitted after regular values have been emitted
     */
    public SerializedObserver(Observer<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null value disposes upstream and becomes an onError, so downstream never receives
        // null.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                LinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new LinkedArrayList<>(4);
                    queue = q;
                }
                q.add(Notifications.next(t));
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        // A terminal event that arrives after done goes to RxPlugins.onError, never to downstream.
        if (done) {
            RxPlugins.onError(t);
            return;
        }

        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    // done is set here while another thread is emitting. Later calls are dropped,
                    // and the emitting thread's drainLoop delivers the error.
                    done = true;
                    LinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new LinkedArrayList<>(4);
                        queue = q;
                    }
                    Object error = Notifications.error(t);
                    // With delayError the error is appended behind queued values; otherwise it is
                    // passed to setFirst instead.
                    if (delayError) {
                        q.add(error);
                    } else {
                        q.setFirst(error);
                    }
                    return;
                }

                done = true;
                // emitting is set together with done so no concurrent call can deliver after the
                // error.
                emitting = true;

                reportError = false;
            }
        }

        if (reportError) {
            RxPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                LinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new LinkedArrayList<>(4);
                    queue = q;
                }
                q.add(Notifications.complete());
                return;
            }
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    void drainLoop() {
        for (;;) {
            LinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                // emitting is cleared only under the lock and only when nothing is queued, so an
                // item enqueued during delivery is still drained.
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // Returning here leaves emitting true, so any later onNext or onComplete only
            // enqueues.
            if (q.forEachWhile(downstream)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

}
