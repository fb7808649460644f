/*
 * Shows a calendar of form events and opens a modal tooltip listing a day's events when that day
 * is tapped. onViewCreated binds calendarView, loads the event dates and wires the click handlers.
 * A tap stores selectedDate, collects that day's DateEvent indicators and hands them to a
 * DayEventAdapter inside the tooltip. Picking a row moves to that event's job and hides the
 * tooltip. A long press on a day with no events moves to form creation instead.
 */
package app.calendar

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnotor.formbay.R
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import com.elnotor.formbay.fragment.BaseFormsListFragment
import com.elnotor.formbay.tooltip.SimpleTooltip
import com.elnotor.formbay.utilties.TextStyler
import app.photo.DateFormats

class CalendarFragment : BaseFormsListFragment() {

    private var rootView: View? = null

    private var selectedDate: CalendarDate? = null

    override val layoutRes: Int = R.layout.calendar_fragment_calendar

    fun moveToToday() {
        calendarView?.moveToDate(CalendarDate.getToday())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        calendarView = view.findViewById(R.id.calendarView)

        loadInstDateList()
        resetCalendarSelection()

        calendarView?.setOnDateClickListener { date: CalendarDate, view1: View ->
            onDateClicked(
                date,
                view1
            )
        }

        // Days that have events ignore the long press; only empty days lead to form creation.
        calendarView?.setOnDateLongClickListener { date: CalendarDate ->
            val events = getEventsForDate(date)
            if (events.isEmpty()) { // If there are no events, navigate to form creation instead
                moveToCreateForm()
            }
        }

        // Set up single date selection on first creation
        if (savedInstanceState == null) {
            calendarView?.setupCalendar(selectionMode = CalendarView.SelectionMode.SINGLE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            updateFormListCursor()
            notifyEarlyAdapters()
            resetCalendarSelection()
        }
    }

    private fun setupTooltipContent(tooltip: SimpleTooltip, adapter: DayEventAdapter) {
        //setup tooltip header view
        var date = tooltip.findViewById<TextView>(R.id.date_text)
        val formater = DateFormats.GetDateFormatWithMonthName()
        // selectedDate must already be set; onDateClicked assigns it before showing the tooltip,
        // and a null here throws.
        date.setText(formater.format(selectedDate!!.getDate()))
        formbayApplication.fontHelper.applyFont(date, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)

        //setup tooltip content
        val listView = tooltip.findViewById<ListView>(R.id.list_per_day)
        listView.setAdapter(adapter)
        listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            onDayJobClicked(adapter, this@CalendarFragment, tooltip, parent, view, position, id)
        }
    }

    private fun getEventsForDate(date: CalendarDate): Array<DateEvent> {
        // Both calendarView and the date's indicator list are force-unwrapped, so this throws if
        // either is null; an empty list gives an empty array.
        val indicators = calendarView!!.getDateIndicators(date)!!

        // Keep only the DateEvent indicators and return them as an array
        val events = indicators.filterIsInstance<DateEvent>()
        return events.toTypedArray()
    }

    private fun resetCalendarSelection() {
        // Calls that arrive before onViewCreated has stored rootView do nothing, since the
        // calendar is not bound yet.
        if (rootView != null) {
            calendarView?.setupCalendar(selectionMode = CalendarView.SelectionMode.SINGLE)
        }
    }

    private fun onDateClicked(date: CalendarDate, view: View) {
        selectedDate = date
        val events: Array<DateEvent> = getEventsForDate(date)
        // A single tap on a day with no events opens nothing.
        if (events.isNotEmpty()) {
            val adapter = DayEventAdapter(requireContext(), events)
            showDayTooltip(view, adapter)
        }
    }

    private fun showDayTooltip(view: View, adapter: DayEventAdapter) {
        // Touches inside the tooltip don't close it, so its list rows stay clickable. A touch
        // outside dismisses it, and onDayJobClicked hides it after a row is chosen.
        val tooltip = SimpleTooltip.Builder(activity)
            .anchorView(view)
            .gravity(Gravity.TOP)
            .arrowDirection(Gravity.CENTER)
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(false)
            .modal(true)
            .animated(false)
            .animationDuration(2000)
            .arrowColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .contentView(R.layout.calendar_per_day_job_list)
            .focusable(true)
            .setWidth(500)
            .marginSize(100f)
            .build()

        setupTooltipContent(tooltip, adapter)
        tooltip.show()
    }

    companion object {
        private fun onDayJobClicked(
            adapter: DayEventAdapter,
            fragment: CalendarFragment,
            tooltip: SimpleTooltip,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The tapped row is looked up by its list position. The event's own position field,
            // not the row index, is passed to moveToJob, and then the tooltip closes.
            val selectedTask = adapter.getItem(position) as DateEvent
            fragment.setTargetFragment(1)
            fragment.moveToJob(selectedTask.position)
            tooltip.hide()
        }
    }
}
