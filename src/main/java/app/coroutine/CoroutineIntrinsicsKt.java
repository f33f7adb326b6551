package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Static facade that only forwards to the standard library's coroutine intrinsics; it adds no
 * behavior of its own.
 */
public final class CoroutineIntrinsicsKt {
    public static <R, T> Continuation<Unit> createCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> completion, R receiver, Continuation<? super T> completion2) {
        return IntrinsicsKt.createCoroutineUnintercepted(completion, receiver, completion2);
    }

    public static <T> Continuation<T> intercepted(Continuation<? super T> completion) {
        return IntrinsicsKt.intercepted(completion);
    }

    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
