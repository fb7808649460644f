package flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

// Int-valued state flow backed by a shared flow that replays its last value.
final class IntStateFlow extends SharedFlowImpl implements StateFlow {
   public IntStateFlow(int initialValue) {
      // Replay 1 keeps only the latest value, which getValue reads, and DROP_OLDEST means tryEmit
      // does not fail for a full buffer.
      super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
      this.tryEmit(initialValue);  // Emit the initial value
   }

   public final boolean increment(int delta) {
      synchronized(this) {
         // Reading and emitting under one lock keeps concurrent increments from being lost, so 5
         // with a delta of 2 emits 7, and int overflow wraps.
         int updated = ((Number)this.getLastReplayedLocked()).intValue() + delta;
         return this.tryEmit(updated);
      }
   }

   @Override
   @NotNull
   public Integer getValue() {
      synchronized(this) {
         return ((Number)this.getLastReplayedLocked()).intValue();
      }
   }
}
