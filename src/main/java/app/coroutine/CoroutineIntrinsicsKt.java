package app.coroutine;

import app.async.Unit;

import coroutines.Continuation;

import functional.RecordPlayerHolder;

/**
 * Static facade that only forwards to CoroutineBuilders and CoroutineBase; it adds no behavior of
 * its own.
 */
public final class CoroutineIntrinsicsKt extends CoroutineBase {
    public static <R, T> Continuation<Unit> createCoroutine(RecordPlayerHolder<? super R, ? super Continuation<? super T>, ? extends Object> completion, R receiver, Continuation<? super T> completion2) {
        return CoroutineBuilders.createCoroutine(completion, receiver, completion2);
    }

    public static <T> Continuation<T> intercepted(Continuation<? super T> completion) {
        return CoroutineBuilders.intercepted(completion);
    }

    public static Object getCoroutineSuspended() {
        return CoroutineBase.getCoroutineSuspended();
    }
}
