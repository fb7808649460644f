/*
 * Three distinct Symbol markers, named for the null, uninitialized and done states.
 */
package flow.internal;

import kotlinx.coroutines.internal.Symbol;

/**
 * Sentinel marker values.
 */
public abstract class SentinelValues {
   public static final Symbol NULL_VALUE = new Symbol("NULL");
   public static final Symbol UNINITIALIZED_VALUE = new Symbol("UNINITIALIZED");
   public static final Symbol DONE_VALUE = new Symbol("DONE");
}
