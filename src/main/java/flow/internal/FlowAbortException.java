/*
 * Cancellation exception tagged with the collector it was created for, so the code that catches it
 * can recognize its own aborts.
 */
package flow.internal;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

// Cancellation thrown to stop collecting once no more elements are needed.
public final class FlowAbortException extends CancellationException {
   public final transient FlowCollector collector;

   public FlowAbortException(@NotNull FlowCollector<?> collector) {
      super("Flow was aborted, no more elements needed");
      this.collector = collector;
   }

   @Override
   @NotNull
   public Throwable fillInStackTrace() {
      // Sets an empty stack trace instead of capturing one, which keeps creating this exception
      // cheap.
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
