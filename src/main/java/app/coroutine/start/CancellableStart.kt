/*
 * Starts a suspend block so that its first step runs through the continuation's dispatcher in
 * cancellable mode. If the coroutine is cancelled before it resumes, the optional onCancellation
 * handler receives the cause. Any exception thrown while creating or starting the coroutine goes
 * to the completion rather than to the caller.
 */
package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * 启动可以被取消的协程
 */
@InternalCoroutinesApi
fun <R, T> (suspend R.() -> T).startCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    runSafely(completion) {
        // The coroutine is created without interception, wrapped by the context's interceptor, and
        // then resumed with Unit as its first step.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    }

@InternalCoroutinesApi
fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) =
    runSafely(completion) {
        // Same start path as above, but for a continuation that already exists; no cancellation
        // handler is passed.
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Routing failures into completion means a start-up exception completes the coroutine
 * exceptionally instead of escaping from the start call.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
