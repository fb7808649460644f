package com.elnotor.formbay.calendarView

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Basic "value" implementation of a Date. Defines Date equality by it's field values which may be convenient in some scenarios.
 */
class CalendarDate(date: Date) : Parcelable, Comparable<CalendarDate> {
    /**
     * Time fields are zeroed so two instances on the same day compare equal. Their millis differ
     * by whole days only away from a daylight saving change, which adds or takes up to an hour.
     */
    private val calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Orders by year, then month, then day. For 31/3/2024 against 1/4/2024 the month step gives 2
     * - 3 = -1.
     */
    override fun compareTo(other: CalendarDate): Int {
        var difference = getYear() - other.getYear()
        if (difference == 0) {
            difference = getMonth() - other.getMonth()
            if (difference == 0) {
                difference = getDayOfMonth() - other.getDayOfMonth()
            }
        }
        return difference
    }

    /**
     * Counts whole days from this to other, and returns 0 when other is earlier. The millis are
     * rounded to days, so a daylight saving hour between the two midnights is not a day lost.
     */
    fun daysBetween(other: CalendarDate): Int {
        if (other < this) return 0

        val diff = other.getTimeInMillis() - this.getTimeInMillis()
        return Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDate) return false

        return getYear() == other.getYear() && getMonth() == other.getMonth() && getDayOfMonth() == other.getDayOfMonth()
    }

    /**
     * A fresh Calendar is returned, so changing it never alters this date.
     */
    fun getCalendar(): Calendar {
        return Calendar.getInstance().also {
            it.timeInMillis = calendar.timeInMillis
        }
    }

    fun getDate(): Date {
        return calendar.time
    }

    fun getDayOfMonth(): Int {
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getDayOfWeek(): Int {
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    fun getMonth(): Int {
        return calendar.get(Calendar.MONTH)
    }

    fun getTimeInMillis(): Long {
        return calendar.timeInMillis
    }

    fun getYear(): Int {
        return calendar.get(Calendar.YEAR)
    }

    /**
     * Uses the same three fields as equals, so equal dates always hash equally.
     */
    override fun hashCode(): Int {
        var result = getYear()
        result = 31 * result + getMonth()
        result = 31 * result + getDayOfMonth()
        return result
    }

    /**
     * Both ends are inclusive.
     */
    fun isBetween(dateFrom: CalendarDate, dateTo: CalendarDate): Boolean {
        return this >= dateFrom && this <= dateTo
    }

    /**
     * Calendar.add clamps the day to the target month's length, e.g. 31/3 minus one month gives
     * 28/2 or 29/2.
     */
    fun minusMonths(months: Int): CalendarDate {
        val tempCalendar = Calendar.getInstance()
        tempCalendar.time = calendar.time
        tempCalendar.add(Calendar.MONTH, -months)
        return CalendarDate(tempCalendar.time)
    }

    fun monthBeginning(): CalendarDate {
        val tempCalendar = Calendar.getInstance()
        // Only year, month and day are set here; the constructor zeroes the time fields.
        tempCalendar.set(getYear(), getMonth(), 1)
        return CalendarDate(tempCalendar.time)
    }

    fun monthEnd(): CalendarDate {
        val tempCalendar = Calendar.getInstance()
        // This is the month's real length, e.g. 30 for April, 29 for February 2024.
        tempCalendar.set(getYear(), getMonth(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return CalendarDate(tempCalendar.time)
    }

    /**
     * Days are ignored: 31/1 to 1/2 gives 1.
     */
    fun monthsBetween(other: CalendarDate): Int {
        if (other < this) return 0

        return (other.getYear() - this.getYear()) * 12 + (other.getMonth() - this.getMonth())
    }

    fun plusMonths(months: Int): CalendarDate {
        val tempCalendar = Calendar.getInstance()
        tempCalendar.time = calendar.time
        tempCalendar.add(Calendar.MONTH, months)
        return CalendarDate(tempCalendar.time)
    }

    override fun toString(): String {
        val dayOfMonth = getDayOfMonth()
        val month = getMonth() + 1 // In java calendar 0=January :(
        val year = getYear()

        return "$dayOfMonth/$month/$year"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(calendar.timeInMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarDate> {
        fun getToday(): CalendarDate {
            return CalendarDate(Date())
        }

        override fun createFromParcel(parcel: Parcel): CalendarDate = CalendarDate(Date(parcel.readLong()))

        override fun newArray(size: Int): Array<CalendarDate?> = arrayOfNulls(size)
    }
}
