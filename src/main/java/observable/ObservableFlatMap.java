/*
 * Runs a flat-map style operator whose main observers map each upstream item to an
 * ObservableSource. They subscribe to only one inner source at a time and forward its items
 * straight downstream, so output follows upstream order. Upstream items wait in a queue, which is
 * either the upstream's own BoundedQueue or a private SpscArrayQueue. An AtomicInteger counter
 * lets at most one thread run the drain loop, and that loop takes the next item only after the
 * previous inner source has finished. EmitMode picks the variant: IMMEDIATE uses
 * ConcatMainObserver behind a SerializedObserver, while the other modes use FlatMapMainObserver,
 * with END delaying errors until all work is done.
 */
package observable;

import app.functional.ThrowingFunction;
import app.rx.DisposableHelper;
import app.rx.serial.SerializedObserver;
import core.util.EmitMode;
import core.util.ErrorHolder;
import disposable.Disposable;
import error.Exceptions;
import helpers.ObjectHelper;
import queue.BoundedQueue;
import queue.Queue;
import queue2.SpscArrayQueue;
import reactive.ObservableSource;
import reactive.Observer;
import rx.plugins.RxPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps each upstream value into a {@link ObservableSource} and subscribes to
 * these ObservableSources one after another, relaying their items in order.
 */
public final class ObservableFlatMap<T, U> extends AbstractSourceOperator<T, U> {

    /**
     * Turns each upstream item into the inner source whose items are emitted. A null result is
     * turned into an error by the drain loops.
     */
    final ThrowingFunction<? super T, ? extends ObservableSource<? extends U>> mapper;
    final EmitMode errorMode;
    final int maxConcurrency;


    public ObservableFlatMap(ObservableSource<T> source,
                             ThrowingFunction<? super T, ? extends ObservableSource<? extends U>> mapper,
                             int maxConcurrency,
                             EmitMode errorMode) {
        super(source);
        this.mapper = mapper;
        this.errorMode = errorMode;
        // Values below 8 are raised to 8, so 4 becomes 8 and 16 stays 16. The result only sizes
        // the private queue of upstream items; it never allows inner sources to run in parallel.
        this.maxConcurrency = Math.max(8, maxConcurrency);
    }

    @Override
    public void subscribeActual(Observer<? super U> t) {
        // When the helper reports that it handled the subscription, source is not subscribed here.
        if (ScalarXMapHelper.tryScalarXMap(source, t, mapper)) {
            return;
        }
        if (errorMode == EmitMode.IMMEDIATE) {
            // Only this branch wraps t in a SerializedObserver; the other branch passes t as is.
            SerializedObserver<U> serial = new SerializedObserver<>(t);
            source.subscribe(new ConcatMainObserver<>(serial, mapper, maxConcurrency));
        } else {
            // delayErrors is true only for END. Any other non-IMMEDIATE mode reports a stored
            // error as soon as no inner source is active.
            source.subscribe(new FlatMapMainObserver<>(t, mapper, maxConcurrency, errorMode == EmitMode.END));
        }
    }

    /**
     * Its own AtomicInteger value is the drain work counter: nonzero while some thread runs drain,
     * and raised by every further drain request.
     */
    static final class FlatMapMainObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {

        final Observer<? super R> downstream;

        final ThrowingFunction<? super T, ? extends ObservableSource<? extends R>> mapper;

        final boolean delayErrors;

        /**
         * Collects errors from upstream, inner sources and the mapper; drain passes
         * errs.terminate() to onError.
         */
        final ErrorHolder errors;

        final int maxConcurrency;

        /**
         * One inner observer is reused for every inner source, since only one is subscribed at a
         * time.
         */
        final FlatMapInnerObserver<R> innerObserver;

        volatile boolean done;

        volatile boolean cancelled;

        Disposable upstream;

        /**
         * 0 when onNext offers items to the private queue; 1 or 2 when the upstream BoundedQueue
         * is polled directly.
         */
        int sourceMode;

        /**
         * True from subscribing an inner source until it completes or fails. While it is true,
         * drain leaves the queue alone.
         */
        volatile boolean innerActive;

        Queue<T> queue;

        FlatMapMainObserver(Observer<? super R> t,
                            ThrowingFunction<? super T, ? extends ObservableSource<? extends R>> mapper,
                            int maxConcurrency, boolean delayErrors) {
            this.downstream = t;
            this.mapper = mapper;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.errors = new ErrorHolder();
            this.innerObserver = new FlatMapInnerObserver<>(t, this);
        }

        @Override
        public void dispose() {
            // With cancelled set, the next drain pass that finds no active inner source clears the
            // queue instead of starting another one.
            cancelled = true;
            upstream.dispose();
            innerObserver.cancel();
        }


        @Override
        public void onSubscribe(Disposable t) {
            // Only a Disposable accepted by validate is stored and acted on; otherwise nothing
            // else happens.
            if (DisposableHelper.validate(this.upstream, t)) {
                this.upstream = t;

                if (t instanceof BoundedQueue) {
                    @SuppressWarnings("unchecked")
                    BoundedQueue<T> f = (BoundedQueue<T>) t;

                    // The returned value chooses how items reach this observer. Values other than
                    // 1 and 2 fall through to the private queue, leaving sourceMode at 0.
                    int m = f.remainingCapacity(3);

                    // mode 1: the upstream queue already holds every item
                    if (m == 1) {
                        sourceMode = m;
                        queue = f;
                        // done is set before draining, so drain completes downstream as soon as
                        // the upstream queue is empty.
                        done = true;

                        downstream.onSubscribe(this);

                        drain();
                        return;
                    }

                    // mode 2: items arrive in the upstream queue later
                    if (m == 2) {
                        sourceMode = m;
                        queue = f;

                        downstream.onSubscribe(this);

                        // No drain runs yet; each later onNext call only signals that the upstream
                        // queue has something to poll.
                        return;
                    }
                }

                // Capacity is maxConcurrency, which the constructor keeps at 8 or more.
                queue = new SpscArrayQueue<>(maxConcurrency);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // In modes 1 and 2 the item is already in the upstream queue, so t only wakes the loop
            // and is not queued again.
            if (sourceMode == 0) {
                queue.offer(t);
            }
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // done is set only for an accepted error; a refused one goes to RxPlugins.onError
            // instead of downstream.
            if (errors.addThrowable(t)) {
                done = true;
                drain();
            } else {
                RxPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        /**
         * The thread that moves the counter from 0 runs the loop; other callers just raise the
         * counter and leave. For example, with the counter at 1 inside the loop, an inner source
         * completes synchronously and calls drain. That raises the counter to 2 and returns.
         * decrementAndGet then gives 1, so the loop makes another pass and picks the next item.
         */
        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            final Observer<? super R> observer = downstream;
            final Queue<T> q = this.queue;
            final ErrorHolder errs = errors;

            for (; ; ) {

                // While an inner source runs, upstream items stay queued, which keeps output in
                // upstream order.
                if (!innerActive) {

                    if (cancelled) {
                        q.clear();
                        return;
                    }

                    // Without delayErrors, a stored error ends the stream at the first pass with
                    // no active inner source, and queued items are dropped.
                    if (!delayErrors) {
                        Throwable ex = errs.get();
                        if (ex != null) {
                            q.clear();
                            cancelled = true;
                            observer.onError(errs.terminate());
                            return;
                        }
                    }

                    // done is read before polling. If it was already true and poll then finds
                    // nothing, no item can still arrive, so completing is correct.
                    boolean d = done;

                    T t;

                    try {
                        t = q.poll();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        cancelled = true;
                        upstream.dispose();
                        errs.addThrowable(ex);
                        observer.onError(errs.terminate());
                        return;
                    }

                    boolean empty = t == null;

                    // With delayErrors, this is the only place errors are delivered: after
                    // upstream ended and the queue is empty.
                    if (d && empty) {
                        cancelled = true;
                        Throwable ex = errs.terminate();
                        if (ex != null) {
                            observer.onError(ex);
                        } else {
                            observer.onComplete();
                        }
                        return;
                    }

                    if (!empty) {

                        ObservableSource<? extends R> p;

                        try {
                            p = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null ObservableSource");
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            // A mapper failure cancels everything and reports at once, together
                            // with any stored errors, whatever delayErrors says.
                            cancelled = true;
                            upstream.dispose();
                            q.clear();
                            errs.addThrowable(ex);
                            observer.onError(errs.terminate());
                            return;
                        }

                        // A Callable source is read synchronously instead of being subscribed. A
                        // null value emits nothing, and the loop moves on to the next item.
                        if (p instanceof Callable<?>) {
                            @SuppressWarnings("unchecked")
                            Callable<R> c = (Callable<R>) p;

                            R v;

                            try {
                                v = c.call();
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                errs.addThrowable(ex);
                                // The error is only stored. continue skips the counter decrement,
                                // so the next pass either reports it or, with delayErrors, keeps
                                // going.
                                continue;
                            }

                            if (v != null && !cancelled) {
                                observer.onNext(v);
                            }

                            continue;
                        }

                        // The flag is set before subscribing because the inner source may complete
                        // during subscribe. Its onComplete clears the flag and calls drain, and
                        // the counter turns that call into another pass of this loop.
                        innerActive = true;
                        p.subscribe(innerObserver);
                    }
                }

                if (decrementAndGet() == 0) {
                    break;
                }
            }
        }

        /**
         * Forwards inner items to downstream and hands completion and errors back to the parent.
         * The AtomicReference holds the current inner Disposable so cancel can dispose it.
         */
        static final class FlatMapInnerObserver<R> extends AtomicReference<Disposable> implements Observer<R> {



            final Observer<? super R> downstream;

            final FlatMapMainObserver<?, R> parent;

            FlatMapInnerObserver(Observer<? super R> t, FlatMapMainObserver<?, R> parent) {
                this.downstream = t;
                this.parent = parent;
            }

            void cancel() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores d as the current inner subscription through DisposableHelper.set.
                DisposableHelper.set(this, d);
            }

            @Override
            public void onNext(R t) {
                downstream.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                FlatMapMainObserver<?, R> p = parent;
                if (p.errors.addThrowable(t)) {
                    // Without delayErrors, upstream is disposed at once, and the parent's next
                    // drain pass discards queued items and reports the error.
                    if (!p.delayErrors) {
                        p.upstream.dispose();
                    }
                    p.innerActive = false;
                    p.drain();
                } else {
                    RxPlugins.onError(t);
                }
            }

            @Override
            public void onComplete() {
                FlatMapMainObserver<?, R> p = parent;
                p.innerActive = false;
                p.drain();
            }
        }
    }

    /**
     * Variant used for IMMEDIATE, with the same one-inner-at-a-time drain. Any upstream or inner
     * error is sent downstream at once and disposes everything, and Callable sources get no
     * synchronous shortcut.
     */
    static final class ConcatMainObserver<T, U> extends AtomicInteger implements Observer<T>, Disposable {



        final Observer<? super U> downstream;

        final ThrowingFunction<? super T, ? extends ObservableSource<? extends U>> mapper;

        final ConcatInnerObserver<U> innerObserver;

        /**
         * Capacity of the private upstream queue; it receives the operator's maxConcurrency.
         */
        final int prefetch;

        Queue<T> queue;

        Disposable upstream;

        volatile boolean disposed;

        volatile boolean done;

        int sourceMode;

        volatile boolean active;

        ConcatMainObserver(Observer<? super U> t,
                           ThrowingFunction<? super T, ? extends ObservableSource<? extends U>> mapper,
                           int prefetch) {
            this.downstream = t;
            this.mapper = mapper;
            this.prefetch = prefetch;
            this.innerObserver = new ConcatInnerObserver<>(t, this);
        }

        @Override
        public void dispose() {
            disposed = true;
            innerObserver.cancel();
            upstream.dispose();
            // The queue is cleared here only if no drain is running; otherwise the running loop
            // sees disposed and clears it. The counter is never decremented afterwards, so later
            // drain calls return at once.
            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }

        @Override
        public void onSubscribe(Disposable t) {
            if (DisposableHelper.validate(this.upstream, t)) {
                this.upstream = t;
                if (t instanceof BoundedQueue) {
                    @SuppressWarnings("unchecked") BoundedQueue<T> qd = (BoundedQueue<T>) t;

                    int m = qd.remainingCapacity(3);
                    // mode 1: the upstream queue already holds every item
                    if (m == 1) {
                        sourceMode = m;
                        queue = qd;
                        done = true;

                        downstream.onSubscribe(this);

                        drain();
                        return;
                    }
                    // mode 2: items arrive in the upstream queue later
                    if (m == 2) {
                        sourceMode = m;
                        queue = qd;

                        downstream.onSubscribe(this);

                        return;
                    }
                }

                queue = new SpscArrayQueue<>(prefetch);

                downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T t) {
            // Items arriving after onComplete or onError are ignored.
            if (done) {
                return;
            }
            if (sourceMode == 0) {
                queue.offer(t);
            }
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error goes to RxPlugins.onError instead of downstream.
            if (done) {
                RxPlugins.onError(t);
                return;
            }
            done = true;
            // Disposes upstream and the active inner source before forwarding the error, without
            // waiting for queued items.
            dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // drain delivers completion once the queue is empty and no inner source is active.
            drain();
        }

        void innerComplete() {
            active = false;
            drain();
        }

        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            for (; ; ) {

                if (disposed) {
                    queue.clear();
                    return;
                }

                if (!active) {

                    // As in the other drain, done is read before polling, so an empty poll after
                    // done means the stream has really ended.
                    boolean d = done;

                    T t;

                    try {
                        t = queue.poll();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        dispose();
                        queue.clear();
                        downstream.onError(ex);
                        return;
                    }

                    boolean empty = t == null;

                    if (d && empty) {
                        disposed = true;
                        downstream.onComplete();
                        return;
                    }

                    if (!empty) {
                        ObservableSource<? extends U> p;

                        try {
                            p = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null ObservableSource");
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            dispose();
                            queue.clear();
                            downstream.onError(ex);
                            return;
                        }

                        // The flag is set before subscribing, since a synchronous inner completion
                        // calls innerComplete, and so drain, during subscribe.
                        active = true;
                        p.subscribe(innerObserver);

                    }
                }
                if (decrementAndGet() == 0) {
                    break;
                }
            }
        }

        /**
         * Relays inner items straight downstream, while both terminal signals go through the
         * parent. Completion moves the parent on to the next item; an error tears everything down.
         */
        static final class ConcatInnerObserver<U> extends AtomicReference<Disposable> implements Observer<U> {



            final Observer<? super U> downstream;

            final ConcatMainObserver<?, ?> parent;

            ConcatInnerObserver(Observer<? super U> t, ConcatMainObserver<?, ?> parent) {
                this.downstream = t;
                this.parent = parent;
            }

            void cancel() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.set(this, d);
            }

            @Override
            public void onNext(U t) {
                downstream.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                // Disposing the parent first cancels upstream and this inner source before the
                // error is forwarded.
                parent.dispose();
                downstream.onError(t);
            }

            @Override
            public void onComplete() {
                parent.innerComplete();
            }
        }
    }
}
