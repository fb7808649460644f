/*
 * Lets the calendar view's AdapterDataManager work through a CalendarAdapter. Position lookups and
 * date ranges are forwarded to the adapter unchanged, and change notices become item-level or
 * whole-set refreshes on it.
 */
package app.calendar.bridge

import android.annotation.SuppressLint
import calendar.CalendarAdapter
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.adapter.manager.AdapterDataManager

class CalendarDataManagerAdapter(private val calendarAdapter: CalendarAdapter) : AdapterDataManager {
    override fun findDatePosition(date: CalendarDate): Int {
        return calendarAdapter.findDatePosition(date)
    }

    override fun getDatesRange(dateFrom: CalendarDate, dateTo: CalendarDate): List<CalendarDate> {
        return calendarAdapter.getDatesRange(dateFrom, dateTo)
    }

    override fun notifyDateItemChanged(position: Int) {
        calendarAdapter.notifyItemChanged(position)
    }

    /**
     * No position is given here, so the whole data set is refreshed. The annotation silences the
     * lint warning about that broad refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun notifyDateItemsChanged() {
        calendarAdapter.notifyDataSetChanged()
    }
}
