/*
 * Starts a coroutine through its dispatcher with a cancellable resume, passing Unit as the first
 * value. If starting throws, failCompletion resumes the given completion with the failure and then
 * rethrows it, so the caller sees the error too.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines.start

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // The body is created without interception, then wrapped by the context's interceptor so
        // its first step runs through dispatch.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        failCompletion(completion, e)
    }
}


public fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) {
    try {
        // Failures go to fatalCompletion, not to this continuation.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        failCompletion(fatalCompletion, e)
    }
}

// Hands the failure to the completion, then rethrows it to the caller
private fun failCompletion(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}
