package app.formlist

import android.os.Parcel
import android.os.Parcelable
import com.elnotor.formbay.calendarView.CalendarDate

/**
 * Data class representing a range of dates (from - to), nullable
 */
data class NullableDatesRange(
    val dateFrom: CalendarDate? = null,
    val dateTo: CalendarDate? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dateFrom, flags)
        dest.writeParcelable(dateTo, flags)
    }

    override fun describeContents(): Int = 0

    companion object

    /**
     * Checks if a given [date] lies outside this [NullableDatesRange]
     * @param date (CalendarDate)
     * @return (Boolean) true if [date] is out of the range, false otherwise.
     */
    fun isDateOutOfRange(date: CalendarDate): Boolean {
        return (null != dateFrom && 0 > date.compareTo(dateFrom)) || (null != dateTo && 0 < date.compareTo(dateTo))
    }
}
