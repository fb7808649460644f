package app.comparison;

/** Root of the comparison entry points; ValueComparisons holds the methods. */
abstract class ComparisonRoot {
}
