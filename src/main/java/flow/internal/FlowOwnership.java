package flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

/**
 * Rethrows the exception unless it was thrown for the given collector.
 */
public abstract class FlowOwnership {
   public static final void checkOwnership(@NotNull FlowAbortException exception, @NotNull FlowCollector<?> owner) {
      // Compares references, so an abort raised for another collector keeps propagating to that
      // collector's catcher.
      if (exception.collector != owner) {
         throw exception;
      }
   }
}
