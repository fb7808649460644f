/*
 * Scope coroutine that runs in the given context and resumes the caller's continuation. It
 * overrides how cancellation coming from a child is handled.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

import org.jetbrains.annotations.NotNull;

final class CancellableCoroutine extends ScopeCoroutine {
   public CancellableCoroutine(@NotNull CoroutineContext context, @NotNull Continuation<Object> uCont) {
      super(context, uCont);
   }

   // A cancelled child cancels this coroutine as well.
   @Override
   public boolean childCancelled(@NotNull Throwable cause) {
      // Hands the cause to the library's cancellation routine and returns that routine's boolean
      // result.
      return cancelImpl$kotlinx_coroutines_core(cause);
   }
}
