package com.elnotor.formbay.calendarView.adapter.manager

import com.elnotor.formbay.calendarView.CalendarDate

/**
 * What the calendar view asks of its days adapter when the selection changes.
 */
interface AdapterDataManager {
    /** The adapter position of the date, or -1 when it isn't shown. */
    fun findDatePosition(date: CalendarDate): Int

    /** The dates shown from dateFrom to dateTo, both included. */
    fun getDatesRange(dateFrom: CalendarDate, dateTo: CalendarDate): List<CalendarDate>

    fun notifyDateItemChanged(position: Int)

    fun notifyDateItemsChanged()
}
