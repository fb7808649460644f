/*
 * Lays out a six-week grid of days for a RecyclerView. showMonth fills the date list and redraws
 * the whole grid. Each bind then reads selectedDate, maxDate and indicators as they are at that
 * moment. Because of this, changing those three properties shows only after the caller has the
 * items bound again.
 */
package calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import java.util.Calendar

/**
 * The days of the calendar view: six weeks from the start of the week holding the first of
 * [month]. Days of other months are grey, today is bold, the selected day has a circle, days
 * past [maxDate] are faint and can't be tapped, and each indicator of a day shows as a dot.
 */
class CalendarAdapter(
    private val onClick: (CalendarDate, View) -> Unit,
    private val onLongClick: (CalendarDate) -> Unit
) : RecyclerView.Adapter<CalendarAdapter.DayHolder>() {

    /**
     * The month to show. Bind compares each day's month with this one to grey the days that fall
     * outside it.
     */
    var month: CalendarDate = CalendarDate.getToday().monthBeginning()
        private set
    /**
     * Stays empty until the first showMonth, so the grid has no items before then.
     */
    private var dates: List<CalendarDate> = emptyList()
    var selectedDate: CalendarDate? = null
    var maxDate: CalendarDate? = null
    var indicators: Map<CalendarDate, List<CalendarView.DateIndicator>> = emptyMap()

    fun showMonth(firstOfMonth: CalendarDate) {
        month = firstOfMonth
        val day = firstOfMonth.getCalendar()
        // Steps back one day at a time to the calendar's first day of the week. For example, if
        // the 1st is a Wednesday and weeks start on Sunday, it steps back three days.
        while (day[Calendar.DAY_OF_WEEK] != day.firstDayOfWeek) day.add(Calendar.DAY_OF_MONTH, -1)
        // 42 is six rows of seven, enough for any month. A 31-day month whose 1st is the last day
        // of the week needs 6 + 31 = 37 cells.
        dates = List(42) {
            // The date is captured before the day advances, so the first cell is the week start
            // itself.
            CalendarDate(day.time).also { day.add(Calendar.DAY_OF_MONTH, 1) }
        }
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * Gives -1 for a date outside the six shown weeks.
     */
    fun findDatePosition(date: CalendarDate): Int = dates.indexOf(date)

    /**
     * Only the 42 shown dates are searched, never the days beyond the grid.
     */
    fun getDatesRange(dateFrom: CalendarDate, dateTo: CalendarDate): List<CalendarDate> =
        dates.filter { it.isBetween(dateFrom, dateTo) }

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(DayView(parent.context))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val date = dates[position]
        val view = holder.view
        // With no maxDate every day is allowed.
        val allowed = maxDate?.let { date <= it } ?: true
        view.text = date.getDayOfMonth().toString()
        view.setTypeface(null, if (date == CalendarDate.getToday()) Typeface.BOLD else Typeface.NORMAL)
        view.chosen = date == selectedDate
        // The checks run in this order: the selected day stays white on its circle even when it is
        // past maxDate or in another month.
        view.setTextColor(
            when {
                view.chosen -> Color.WHITE
                !allowed -> Color.LTGRAY
                date.getMonth() != month.getMonth() -> Color.GRAY
                else -> Color.BLACK
            }
        )
        // One dot per indicator color, and no dots for a day with none.
        view.dots = indicators[date].orEmpty().map { it.color }
        // A recycled view can still be clickable after its listener is set to null. That is why
        // isClickable is reset below. Long press stays active on every day, including days past
        // maxDate.
        view.setOnClickListener(if (allowed) View.OnClickListener { onClick(date, it) } else null)
        view.setOnLongClickListener { onLongClick(date); true }
        view.isClickable = allowed
    }

    class DayHolder(val view: DayView) : RecyclerView.ViewHolder(view)

    class DayView(context: Context) : AppCompatTextView(context) {
        var chosen = false
        var dots: List<Int> = emptyList()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val density = resources.displayMetrics.density

        init {
            gravity = Gravity.CENTER
            val pad = (10 * density).toInt()
            setPadding(0, pad, 0, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * The circle is drawn before super so the day number sits on top of it. Its radius is
         * shrunk by 1 dp to stay inside the cell.
         */
        override fun onDraw(canvas: Canvas) {
            if (chosen) {
                paint.color = Color.parseColor("#1E88E5")
                canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f - density, paint)
            }
            super.onDraw(canvas)
            val r = 2.5f * density
            // The dots are 3r apart and centered. With three dots the centers sit at w/2 − 3r, w/2
            // and w/2 + 3r, 2r above the bottom.
            var x = width / 2f - (dots.size - 1) * 3 * r / 2
            for (color in dots) {
                paint.color = color
                canvas.drawCircle(x, height - 2 * r, r, paint)
                x += 3 * r
            }
        }
    }
}
