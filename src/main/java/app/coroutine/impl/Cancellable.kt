@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts a coroutine with this code block as its body and [receiver] as its receiver.
 * This function creates and starts a new, fresh instance of coroutine
 * every time it is invoked.
 * The [completion] continuation is invoked when coroutine completes with result or exception.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    runSafely(completion) {
        // The coroutine is created unintercepted and then intercepted, so its first step runs
        // through the dispatcher of completion's context and can be cancelled before it starts.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    }

/**
 * Runs [block]; if it throws, [completion] is resumed with the exception, which is then rethrown.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    // A failure while creating or dispatching is both reported to completion and thrown, so the
    // caller and the coroutine's owner each see it.
    try {
        block()
    } catch (e: Throwable) {
        failCompletion(completion, e)
    }
}

/**
 * Resumes [completion] with [e] and rethrows it.
 */
private fun failCompletion(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    // Rethrown after resuming so the caller's stack still unwinds with the same exception.
    throw e
}

/**
 * Resumes this continuation with [Unit] through its dispatcher, cancellably.
 * If that fails, [fatalCompletion] is resumed with the exception, which is then rethrown.
 */
internal fun Continuation<Unit>.resumeCancellable(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // Let the fatalCompletion continuation know about the exception in resumeCancellable
        failCompletion(fatalCompletion, e)
    }
}
