/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls.
 */
package com.formbay.materialdesign.swipyRefreshLayout;

/** Which end of a list a pull refreshes from: TOP, BOTTOM, or BOTH ends. */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
