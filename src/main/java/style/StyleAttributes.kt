package style

/**
 * Colours of the calendar view's parts: the weekday bar's background and its text.
 */
class StyleAttributes(val daysBarBackground: Int, val daysBarTextColor: Int)
