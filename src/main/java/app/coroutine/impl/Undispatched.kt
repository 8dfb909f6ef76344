@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts this coroutine with the given [receiver] in the current thread, without dispatching,
 * with the thread context of [completion] installed while the block runs.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // Every later resume goes through the probe wrapper, never through completion directly.
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // Thread context elements of completion are installed only for the first, synchronous
        // segment and restored in finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, probeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw completes the coroutine exceptionally instead of propagating to the
        // caller.
        probeCompletion.resumeWithException(e)
        return
    }
    // Resumed here only when the block finished without suspending; otherwise the block resumes
    // the probe itself later.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probeCompletion.resume(result as T)
    }
}

/**
 * Like [undispatchedResult], but a [TimeoutCancellationException] thrown for this very coroutine
 * does not propagate; the block's own result is returned instead.
 */
internal fun <T, R> ScopeCoroutine<T>.undispatchedResultTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        // The block runs on this thread with this coroutine as its continuation; a throw becomes
        // an exceptional state instead of escaping.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // check if the resulting state is the one we expected
    val resultState = makeCompletingOnce(result)
    return when {
        // Children are still running, so the caller suspends until they finish.
        resultState === COMPLETING_WAITING_CHILDREN -> {
            COROUTINE_SUSPENDED
        }
        resultState is CompletedExceptionally -> {
            // Only the timeout exception of this coroutine is ignored; any other cause is rethrown.
            val cause = resultState.cause
            if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause
            // The timeout belongs to this coroutine, but the block itself failed, so its own
            // exception wins.
            if (result is CompletedExceptionally) throw result.cause
            // The block returned normally, so its value stands despite the timeout cancellation.
            result
        }
        else -> {
            resultState.unboxState()
        }
    }
}

/**
 * Runs [block] with [receiver] in the current thread, without dispatching, and completes this coroutine
 * with its outcome. Returns [COROUTINE_SUSPENDED] when the coroutine is not complete yet.
 */
internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    // Suspended inside the block; the outcome arrives later through this coroutine.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // check if the resulting state is the one we expected
    val resultState = makeCompletingOnce(result)
    return when {
        resultState === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        resultState is CompletedExceptionally -> throw resultState.cause
        else -> resultState.unboxState()
    }
}
