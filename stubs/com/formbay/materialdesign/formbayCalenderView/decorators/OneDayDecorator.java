/*
 * Stand-in for the maker's widget library com.formbay.materialdesign (not served by any
 * registry), written from the app's calls: the calendar decorator that marks one day.
 */
package com.formbay.materialdesign.formbayCalenderView.decorators;

/**
 * Marks one day (today) of a calendar. The app only creates it; no calendar of the library draws
 * with it.
 */
public class OneDayDecorator {
}
