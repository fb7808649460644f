/*
 * Holds one form's data as a calendar indicator, so the calendar can draw it on its date and the
 * fragment can list it for that day. It implements Parcelable, and CREATOR builds instances from a
 * parcel through the secondary constructor.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView

class DateEvent(
    override val date: CalendarDate,
    override val color: Int,
    override val indicatorSize: Int,
    override val formStatus: Int,
    val formId: String,
    val position: Int,
    val latitude: Double,
    val longitude: Double,
    val formStaus: Int,
    private val ownerId: Int,
    val formTye: String,
    val ownerName: String,
    val isVeecs: Int
) : CalendarView.DateIndicator, Parcelable {

    /**
     * Reads the values in constructor order: the date, three ints, formId, position, latitude,
     * longitude, two ints, two strings and isVeecs. A null string becomes the text "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CalendarDate::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<DateEvent> {
        override fun createFromParcel(parcel: Parcel): DateEvent {
            return DateEvent(parcel)
        }

        override fun newArray(size: Int): Array<DateEvent?> {
            return arrayOfNulls(size)
        }
    }
}
