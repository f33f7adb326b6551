/*
 * Global hooks for the reactive types: onAssembly and onSubscribe pass a source or observer
 * through an installed function or return it unchanged, and onError routes errors to a handler,
 * falling back to the current thread's uncaught exception handler. Hooks live in volatile static
 * fields and each call reads one once into a local, so a single call uses one consistent hook even
 * if another thread swaps it.
 */
package rx.plugins;

import app.functional.ThrowingBiFunction;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingFunction;

import core.util.ExceptionHelper;

import error.CompositeException;
import error.KnownException;
import error.WrappedStateException;

import reactive.Observable;
import reactive.Observer;

public final class RxPlugins {

    static volatile ThrowingConsumer<? super Throwable> callBiFunction;


    static volatile ThrowingFunction<? super Observable, ? extends Observable> assemblyHook;

    static volatile ThrowingBiFunction<? super Observable, ? super Observer, ? extends Observer> subscribeHook;

    /**
     * Any throwable from the hook, checked or not, is rethrown as the unchecked exception
     * ExceptionHelper produces, so callers need no throws clause.
     */
    static <T, U, R> R applyBiFunction(ThrowingBiFunction<T, U, R> f, T t, U u) {
        try {
            return f.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.toRuntimeException(ex);
        }
    }

    static <T, R> R applyFunction(ThrowingFunction<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.toRuntimeException(ex);
        }
    }

    /**
     * These types reach the handler as they are; onError wraps anything else in
     * WrappedStateException first.
     */
    static boolean isKnownError(Throwable error) {
        if (error instanceof KnownException) {
            return true;
        }
        if (error instanceof IllegalStateException) {
            return true;
        }
        if (error instanceof NullPointerException) {
            return true;
        }
        if (error instanceof IllegalArgumentException) {
            return true;
        }
        return error instanceof CompositeException;
    }


    public static <T> Observable<T> onAssembly(Observable<T> source) {
        ThrowingFunction<? super Observable, ? extends Observable> f = assemblyHook;
        if (f != null) {
            return (Observable<T>) applyFunction(f, source);
        }
        return source;
    }

    public static void onError(Throwable error) {
        Throwable localError = error;
        ThrowingConsumer<? super Throwable> f = callBiFunction;

        // A null error is replaced by a NullPointerException with a message, so the handler never
        // receives null.
        if (localError == null) {
            localError = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            if (!isKnownError(localError)) {
                localError = new WrappedStateException(localError);
            }
        }

        if (f != null) {
            try {
                f.accept(localError);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                reportUncaught(e);
            }
        }

        localError.printStackTrace();
        reportUncaught(localError);
    }

    public static <T> Observer<? super T> onSubscribe(Observable<T> source, Observer<? super T> observer) {
        ThrowingBiFunction<? super Observable, ? super Observer, ? extends Observer> f = subscribeHook;
        if (f != null) {
            return (Observer<? super T>) applyBiFunction(f, source, observer);
        }
        return observer;
    }

    /**
     * Hands the error to the current thread's uncaught exception handler, which is the thread
     * group when none was set on the thread.
     */
    static void reportUncaught(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

}
