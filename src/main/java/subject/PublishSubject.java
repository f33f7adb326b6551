/*
 * Multicasts each value to the observers subscribed when it arrives, without replaying earlier
 * values. Subscribers sit in an array that is never changed in place: add and remove build a new
 * copy and swap it in by compare-and-set. Once the array is TERMINATED, new subscribers get only
 * the stored error or completion. Each subscriber is wrapped in a PublishObserver, whose disposed
 * flag stops delivery and takes it out of the array.
 */
package subject;

import disposable.Disposable;
import helpers.ObjectHelper;
import reactive.Observer;
import rx.plugins.RxPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends Subject<T> {

    @SuppressWarnings("unchecked")
    final AtomicReference<PublishObserver<T>[]> subscribers = new AtomicReference<PublishObserver<T>[]>(EMPTY);

    /**
     * Set before the array turns TERMINATED, so a later subscriber whose add fails reads the error
     * here; null there means completion.
     */
    Throwable error;

    @SuppressWarnings("rawtypes")
    static final PublishObserver[] EMPTY = new PublishObserver[0];

    /**
     * A separate zero-length array from EMPTY, so the two are told apart by identity, never by
     * length.
     */
    @SuppressWarnings("rawtypes")
    static final PublishObserver[] TERMINATED = new PublishObserver[0];


    PublishSubject(){

    }

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<T>();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A disposable that arrives after termination is disposed at once; otherwise it is not
        // stored.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        ObjectHelper.requireNonNull(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        Object ps = subscribers.get();
        if (ps == TERMINATED) {
            RxPlugins.onError(e);
            return;
        }
        error = e;

        // getAndSet ends the subject and fetches the current subscribers in one step.
        for (PublishObserver<T> ps2 : subscribers.getAndSet(TERMINATED)) {
            ps2.error(e);
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // After termination this loops over the empty TERMINATED array, so late values are
        // dropped.
        for (PublishObserver<T> ps : subscribers.get()) {
            ps.next(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete() {
        Object ps = subscribers.get();
        if (ps == TERMINATED) {
            return;
        }

        for (PublishObserver<T> ps2 : subscribers.getAndSet(TERMINATED)) {
            ps2.complete();
        }
    }

    @Override
    protected void subscribeActual(Observer<? super T> t) {
        PublishObserver<T> ps = new PublishObserver<T>(t, this);
        t.onSubscribe(ps);
        // add fails only after termination; the new observer is then told straight away how the
        // subject ended.
        if (add(ps)) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    boolean add(PublishObserver<T> ps) {
        for (;;) {
            PublishObserver<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            @SuppressWarnings("unchecked")
            PublishObserver<T>[] b = new PublishObserver[n + 1];
            // With two subscribers, a copy of length 3 gets the new one at index 2; a failed
            // compareAndSet means the array changed meanwhile, so the loop retries.
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void remove(PublishObserver<T> ps) {
        for (;;) {
            PublishObserver<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int n = a.length;
            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            PublishObserver<T>[] b;

            // Removing the last one returns to the shared EMPTY. For [x, y, z] with j = 1, the two
            // copies give [x, z].
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new PublishObserver[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    static final class PublishObserver<T> extends AtomicBoolean implements Disposable {

        final Observer<? super T> actual;

        final PublishSubject<T> parent;

        PublishObserver(Observer<? super T> actual, PublishSubject<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        public void next(T value) {
            if (!get()) {
                actual.onNext(value);
            }
        }

        public void error(Throwable e) {
            // An error for an observer that is already disposed goes to the global handler instead
            // of being lost.
            if (get()) {
                RxPlugins.onError(e);
            } else {
                actual.onError(e);
            }
        }

        public void complete() {
            if (!get()) {
                actual.onComplete();
            }
        }

        @Override
        public void dispose() {
            // compareAndSet turns a second dispose into a no-op, so removal runs only once.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        public boolean isDisposed() {
            return get();
        }
    }
}
