/*
 * Pairs a throwable with a wrapped coroutine context. The throwable is exposed only through a
 * public field and is not an element of that context. All four operations return the wrapped
 * context's results, so get and fold never see the exception.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Carries an exception and delegates all context operations to the wrapped context.
public final class ExceptionContext implements CoroutineContext {
   public final Throwable exception;
   private final CoroutineContext context;

   public ExceptionContext(@NotNull Throwable exception, @NotNull CoroutineContext context) {
      super();
      this.exception = exception;
      this.context = context;
   }

   @Override
   public <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      return this.context.fold(initial, operation);
   }

   @Override
   @Nullable
   public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
      return this.context.get(key);
   }

   @Override
   @NotNull
   public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
      return this.context.minusKey(key);
   }

   @Override
   @NotNull
   public CoroutineContext plus(@NotNull CoroutineContext other) {
      // The result is built from the wrapped context alone, so the exception is not carried along
      // into it.
      return this.context.plus(other);
   }
}
