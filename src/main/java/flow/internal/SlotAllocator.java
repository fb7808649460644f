package flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

// A slot that is taken and released while holding a lock.
public abstract class SlotAllocator {
   /**
    * Callers must already hold the lock when calling either method.
    */
   public abstract boolean allocateLocked(Object owner);

   @NotNull
   public abstract Continuation<Unit>[] freeLocked(Object owner);
}
