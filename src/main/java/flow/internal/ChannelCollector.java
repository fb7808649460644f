/*
 * Flow collector that sends each emitted value into a channel, so a full channel holds back the
 * emitter.
 */
package flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Collector that sends every emitted value to a channel.
public final class ChannelCollector implements FlowCollector {
   private final SendChannel channel;

   public ChannelCollector(@NotNull SendChannel<Object> channel) {
      super();
      this.channel = channel;
   }

   @Override
   @Nullable
   public Object emit(Object value, @NotNull Continuation continuation) {
      Object result = this.channel.send(value, continuation);
      // send returns COROUTINE_SUSPENDED when it must wait. Passing that marker up makes emit
      // suspend too. Otherwise the send finished, and Unit is returned.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }
}
