/*
 * Starts a suspending receiver function at once: it creates the coroutine, dispatches it through
 * the completion's interceptor and resumes it with Unit.
 */
package app.coroutine

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

@SinceKotlin("1.3")
fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resume(Unit)
}
