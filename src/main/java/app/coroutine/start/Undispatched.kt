/*
 * Runs suspend blocks immediately in the calling thread, without going through a dispatcher.
 * startCoroutineUndispatched invokes the block inside the completion's thread context, then
 * resumes the completion with any immediate value or exception. undispatchedResult runs a block
 * against a ScopeCoroutine and turns its immediate outcome into one of three things: a plain
 * return value, COROUTINE_SUSPENDED, or a thrown exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

@InternalCoroutinesApi
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
) {
    // Debug probes may wrap the completion, so the wrapped continuation is used for both
    // invocation and resumption.
    val newCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context is installed only for the duration of the direct call
        // and is restored even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, newCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        newCompletion.resumeWithException(e)
        return
    }
    // A suspended block resumes its completion on its own later, so only an immediate value is
    // delivered here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        newCompletion.resume(value as T)
    }
}

@InternalCoroutinesApi
fun <T, R> undispatchedResult(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    coroutine.l0()
    // A thrown exception is wrapped as CompletedExceptionally so it takes the same completion path
    // as a normal result.
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = coroutine.N(result)
        // If completion is still waiting on child coroutines, the caller is told the block is
        // suspended.
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is CompletedExceptionally) {
            val exception = state.a
            val continuation = coroutine.d
            // When stack-trace recovery is enabled and the continuation is a stack frame, the
            // exception is rebuilt from that frame before it is rethrown.
            val fixed = if (RECOVER_STACK_TRACES
                    && continuation is CoroutineStackFrame
                ) recoverFromStackFrame(exception, continuation)
            else exception
            throw fixed
        } else {
            state.unboxState()
        }
    }
}
