package com.elnotor.formbay.calendarView

import android.os.Parcel
import android.os.Parcelable

/**
 * Basic "value" implementation of a dates range. Defines range equality by it's field values which may be convenient in some scenarios.
 */
data class DatesRange(
    val dateFrom: CalendarDate,
    val dateTo: CalendarDate,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DatesRange> {
        /**
         * Today to today, so an empty range still holds real dates.
         */
        fun emptyRange(): DatesRange {
            val today = CalendarDate.getToday()
            return DatesRange(today, today)
        }

        override fun createFromParcel(parcel: Parcel): DatesRange = DatesRange(
            parcel.readParcelable(CalendarDate::class.java.classLoader)!!,
            parcel.readParcelable(CalendarDate::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<DatesRange?> = arrayOfNulls(size)
    }

    /**
     * Equality is by day, so any one-day range counts as empty.
     */
    fun isEmptyRange() = dateFrom == dateTo

    override fun describeContents(): Int = 0

    /**
     * dateFrom is written before dateTo, and reading must keep that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(dateFrom, flags)
        writeParcelable(dateTo, flags)
    }
}
