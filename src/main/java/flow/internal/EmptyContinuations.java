package flow.internal;

import kotlin.coroutines.Continuation;

// Shared empty continuation array.
public abstract class EmptyContinuations {
   /**
    * Shared so that callers with nothing to resume need not allocate an empty array.
    */
   public static final Continuation[] EMPTY_ARRAY = new Continuation[0];
}
