package com.elnotor.formbay.calendarView

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.bridge.CalendarDataManagerAdapter
import calendar.CalendarAdapter
import com.elnotor.formbay.calendarView.adapter.manager.AdapterDataManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import style.StyleAttributes

/**
 * A month calendar: a title with buttons to the previous and next month, the weekday names, and
 * six weeks of days. Days carrying indicators show a dot of each indicator's colour. In SINGLE
 * mode a tapped day becomes [selectedDate]; days after the latest allowed one (see
 * [maxFutureDate]) can't be tapped.
 */
class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class SelectionMode { NONE, SINGLE }

    /** Something to mark on a date: a dot of this colour and size. */
    interface DateIndicator {
        val date: CalendarDate
        val color: Int
        val indicatorSize: Int
        val formStatus: Int
    }

    val adapter = CalendarAdapter(::onDayClicked, ::onDayLongClicked)
    private val dataManager: AdapterDataManager = CalendarDataManagerAdapter(adapter)
    private val title = TextView(context)
    private var selectionMode = SelectionMode.NONE
    private var dateClickListener: ((CalendarDate, View) -> Unit)? = null
    private var dateLongClickListener: ((CalendarDate) -> Unit)? = null

    val selectedDate: CalendarDate?
        get() = adapter.selectedDate

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        header.addView(arrow("\u2039") { showMonth(adapter.month.minusMonths(1)) })
        title.gravity = Gravity.CENTER
        title.setTypeface(title.typeface, Typeface.BOLD)
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(arrow("\u203A") { showMonth(adapter.month.plusMonths(1)) })
        addView(header)

        val daysBar = DaysBarView(context)
        daysBar.setupDaysBarView(Calendar.getInstance().firstDayOfWeek)
        daysBar.applyStyle(StyleAttributes(daysBarBackground = Color.TRANSPARENT, daysBarTextColor = Color.DKGRAY))
        addView(daysBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val grid = RecyclerView(context)
        grid.layoutManager = GridLayoutManager(context, 7)
        grid.adapter = adapter
        grid.isNestedScrollingEnabled = false
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        showMonth(CalendarDate.getToday())
    }

    private fun arrow(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 24f
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
        setOnClickListener { onClick() }
    }

    private fun showMonth(date: CalendarDate) {
        adapter.showMonth(date.monthBeginning())
        title.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(adapter.month.getDate())
    }

    /** Starts over in this mode, with nothing selected. */
    fun setupCalendar(selectionMode: SelectionMode) {
        this.selectionMode = selectionMode
        val old = adapter.selectedDate ?: return
        adapter.selectedDate = null
        dataManager.notifyDateItemChanged(dataManager.findDatePosition(old))
    }

    /** The latest day that can be chosen is today plus this many days. */
    fun maxFutureDate(days: Int) {
        val calendar = CalendarDate.getToday().getCalendar()
        calendar.add(Calendar.DAY_OF_MONTH, days)
        adapter.maxDate = CalendarDate(calendar.time)
        dataManager.notifyDateItemsChanged()
    }

    fun moveToDate(date: CalendarDate) = showMonth(date)

    fun setDatesIndicators(indicators: List<DateIndicator>) {
        adapter.indicators = indicators.groupBy { it.date }
        dataManager.notifyDateItemsChanged()
    }

    fun getDateIndicators(date: CalendarDate): List<DateIndicator> = adapter.indicators[date].orEmpty()

    fun setOnDateClickListener(listener: (date: CalendarDate, view: View) -> Unit) {
        dateClickListener = listener
    }

    fun setOnDateLongClickListener(listener: (date: CalendarDate) -> Unit) {
        dateLongClickListener = listener
    }

    private fun onDayClicked(date: CalendarDate, view: View) {
        if (selectionMode == SelectionMode.SINGLE) {
            val old = adapter.selectedDate
            adapter.selectedDate = date
            if (old != null) dataManager.notifyDateItemChanged(dataManager.findDatePosition(old))
            dataManager.notifyDateItemChanged(dataManager.findDatePosition(date))
        }
        dateClickListener?.invoke(date, view)
    }

    private fun onDayLongClicked(date: CalendarDate) {
        dateLongClickListener?.invoke(date)
    }
}
