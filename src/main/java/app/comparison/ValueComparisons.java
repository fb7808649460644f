package app.comparison;

import kotlin.jvm.functions.Function1;

/**
 * Public entry points that delegate unchanged to BasicComparisons.
 */
public abstract class ValueComparisons extends ComparisonBase {

    public static int compareValues(Comparable a, Comparable b) {
        return BasicComparisons.compareValues(a, b);
    }

    public static int compareValuesBy(Object a, Object b, Function1... selectors) {
        return BasicComparisons.compareValuesBy(a, b, selectors);
    }
}
