/*
 * Turns a Play services Task into a suspending call. A task that has already finished is answered
 * at once: its exception is rethrown, a cancelled task becomes a CancellationException, and
 * otherwise its result is returned. An unfinished task suspends the caller until its completion
 * listener, run directly on the completing thread, resumes, cancels or fails the continuation.
 * When a token source is given, cancelling the coroutine also cancels that source.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.MoreExecutors.directExecutor
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun <T> awaitTask(task: Task<T>, source: CancellationTokenSource?): T? {
    if (task.isComplete) {
        val e = task.exception
        return if (e == null) {
            if (task.isCanceled) {
                throw CancellationException(
                    "Task $task was cancelled normally."
                )
            } else {
                task.result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine() { cont ->
        task.addOnCompleteListener(
            directExecutor(),
            OnCompleteListener { task1: Task<T> ->
                val e = task1.exception
                if (e == null) {
                    if (task1.isCanceled) {
                        cont.cancel()
                    } else {
                        cont.resume(task1.result)
                    }
                } else {
                    cont.resumeWithException(e)
                }
            })

        if (source != null) {
            cont.invokeOnCancellation {
                source.cancel()
            }
        }

    }
}

/**
 * Passes no token source, so cancelling the caller does not cancel the underlying task.
 */
suspend fun <T> await(task: Task<T>): T? {
    return awaitTask(task, null)
}
