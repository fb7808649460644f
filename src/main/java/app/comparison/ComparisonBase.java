/*
 * Package-private abstract layer over ComparisonRoot that only this package can extend.
 */
package app.comparison;

abstract class ComparisonBase extends ComparisonRoot {
    ComparisonBase() {
    }
}
