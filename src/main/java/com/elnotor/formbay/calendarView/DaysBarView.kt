/*
 * A horizontal bar of weekday labels, inflated from a layout into this LinearLayout.
 * setupDaysBarView fills each child TextView with a short localized day name, starting at a chosen
 * day. applyStyle sets the background and text colors from a StyleAttributes.
 */
package com.elnotor.formbay.calendarView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.elnotor.formbay.R
import style.StyleAttributes
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DaysBarView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            @AttrRes defStyleAttr: Int = 0) :
                LinearLayout(context, attrs, defStyleAttr)  {

    companion object {}

    init {
        LayoutInflater.from(context).inflate(R.layout.calendar_days_bar_view, this, true)
    }

    fun applyStyle(styleAttributes: StyleAttributes) {
        setBackgroundColor(styleAttributes.daysBarBackground)
        // Only children that are TextViews get the text color, and a null from getChildAt also
        // fails the check and is skipped.
        for (i in 0..childCount) {
            val view = getChildAt(i)
            if (view is TextView) {
                view.setTextColor(styleAttributes.daysBarTextColor)
            }
        }
    }

    fun setupDaysBarView(firstDayOfTheWeek: Int) {
        // sets first day of the week
        val calendar = Calendar.getInstance()
        // Moves the calendar to the given weekday within the current week. For example,
        // Calendar.MONDAY with seven children labels them Monday through Sunday in order.
        calendar[Calendar.DAY_OF_WEEK] = firstDayOfTheWeek

        // display day of week using short text
        val formatter: DateFormat = SimpleDateFormat("EE", Locale.getDefault())

        // assign each text view the day of the week
        for (i in 0 until childCount) {
            // Every child must be a TextView, or this cast throws.
            val day = getChildAt(i) as TextView
            day.isAllCaps = true
            day.text = formatter.format(calendar.time)
            calendar.add(Calendar.DAY_OF_WEEK, 1)
        }
    }
}
