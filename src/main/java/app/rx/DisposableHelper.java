package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import disposable.Disposable;
import rx.plugins.RxPlugins;

/**
 * Helpers for a Disposable kept in a field or an AtomicReference. DISPOSED marks a reference whose
 * resource is gone: anything set on it afterwards is disposed at once.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
    }

    public boolean isDisposed() {
        return true;
    }

    /** Whether next may take an empty upstream slot; a second upstream is disposed and reported. */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            RxPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            RxPlugins.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }

    /** Replaces the held Disposable with d and disposes the old one. */
    public static boolean set(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /** Sets d only into an empty field; otherwise d is disposed (and reported unless the field was disposed). */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (d == null) {
            RxPlugins.onError(new NullPointerException("d is null"));
            return false;
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                RxPlugins.onError(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /** Disposes the held Disposable and marks the field DISPOSED. */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }
}
