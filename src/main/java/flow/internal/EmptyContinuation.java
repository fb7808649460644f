/*
 * Singleton continuation with an empty coroutine context. It ignores whatever result it is resumed
 * with.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

final class EmptyContinuation implements Continuation {
   private static final CoroutineContext context;
   @NotNull
   public static final EmptyContinuation INSTANCE;

   @Override
   @NotNull
   public CoroutineContext getContext() {
      return context;
   }

   @Override
   public void resumeWith(@NotNull Object result) {
   }

   private EmptyContinuation() {
   }

   static {
      // INSTANCE is assigned before context, but getContext reads the field only when called,
      // after class initialization has finished.
      INSTANCE = new EmptyContinuation();
      context = EmptyCoroutineContext.INSTANCE;
   }
}
