package com.elnotor.formbay.calendarView.activity

import com.elnotor.formbay.calendarView.CalendarView

/**
 * An event shown on a calendar date (the CCEW calendar hands its date events over as these).
 */
interface EventItem : CalendarView.DateIndicator
