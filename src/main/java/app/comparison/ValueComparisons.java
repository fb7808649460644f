/*
 * Static wrappers that let Java callers reach the Kotlin comparison helpers through this class.
 */
package app.comparison;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Public entry points that delegate unchanged to kotlin.comparisons.
 */
public abstract class ValueComparisons extends ComparisonBase {

    public static int compareValues(Comparable a, Comparable b) {
        // Nulls order before non-null values; otherwise a.compareTo(b) decides.
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compareValuesBy(Object a, Object b, Function1... selectors) {
        // Selectors are applied to both objects in turn; the first non-zero result wins, else 0.
        return ComparisonsKt.compareValuesBy(a, b, selectors);
    }
}
