/*
 * Lets the user pick one date on a calendar and returns it to the calling screen as the form's
 * commissioning date. onCreate must read the intent extras before loadCalendarDates runs, because
 * the query filter, indicator size, form id and future-date limit all come from those extras.
 * Loaded dates are marked with indicators. A date click goes through onDateClicked. If the date
 * already has jobs, a dialog asks the user to confirm, and cancelling clears selectedDate.
 * submitDate then sends selectedDate back through setResult and finishes the activity.
 */
package com.elnotor.formbay.ccew

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.calendar.DateEvent
import app.calendar.DayEventAdapter
import com.elnotor.formbay.R
import com.elnotor.formbay.SubDocumentTypesListActivity
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import com.elnotor.formbay.calendarView.activity.EventItem
import app.databinding.CalendarFormBinding as CcewCalendarBinding
import app.formlist.FormListLoader
import app.photo.DateFormats
import java.util.Date

class FormbayCalendarActivityCCEW : BaseCcewActivity(), View.OnClickListener {

    private var formId = 0
    private var formType: String? = null
    private var indicatorSize = 0
    private lateinit var binding: CcewCalendarBinding
    private var isNavigated = false

    private var maxDateToday :Boolean = false
    /**
     * When true, loadCalendarDates adds a filter so only forms with is_date_confirmed = 1 are
     * marked on the calendar.
     */
    private var highlightOnlyConfirmed :Boolean = false
    /**
     * Compared with the calendar's selected date as text in onDateClicked. A match skips the
     * "already have jobs" dialog.
     */
    private var installDate :String? = null
    private var stateName :String? = null
    private var header :String?= null
    private var subHeader :String?= null
    private var pendingConfirm = false
    /**
     * Set on every date click and cleared when the user cancels. submitDate refuses to finish
     * while it is null.
     */
    private var selectedDate : Date? = null

    /**
     * Enables requiredButton only when the form already holds an electrician date of test. It is
     * re-checked on every onResume.
     */
    private fun updateSaveButton() {
        binding.requiredButton.isEnabled = ccewForm.dateOfTest?.electricianDateOfTest != null
    }
    /**
     * Both a null and an empty stateName give "". A null name matches no case because Kotlin's
     * nullable equals is true only when both sides are null. The name is put into the text as
     * given, so "qld" gives "Certificate of testing & compliance - qld".
     */
    private fun getCertificateTitle(): String {
        if (stateName != null && stateName.equals("", ignoreCase = true)) {
            return ""
        }
        return when {
            stateName.equals("NSW", ignoreCase = true) -> {
                "Certificate of compliance - electrical work $stateName"
            }
            stateName.equals("QLD", ignoreCase = true) -> {
                "Certificate of testing & compliance - $stateName"
            }
            stateName.equals("NT", ignoreCase = true) -> {
                "Certificate of testing & compliance - $stateName"
            }
            stateName.equals("VIC", ignoreCase = true) -> {
                "Certificate of electrical safety - $stateName"
            }
            stateName.equals("ACT", ignoreCase = true) -> {
                "Certificate of electrical safety - $stateName"
            }
            stateName.equals("WA", ignoreCase = true) -> {
                "Electrical safety certificate $stateName"
            }
            stateName.equals("SA", ignoreCase = true) -> {
                "Electrical certificate of compliance- $stateName"
            }
            stateName.equals("TAS", ignoreCase = true) -> {
                "Certificate of electrical compliance- $stateName"
            }

            else -> ""
        }
    }
    /**
     * Gives the quoted label of the date field for each state, for example "\"Date of test\"" for
     * QLD. An empty, null or unlisted name, including NT which has no case here, gets " date of
     * commissioning".
     */
    private fun getDateLabel(): String {
        if (stateName != null && stateName.equals("", ignoreCase = true)) {
            return " date of commissioning"
        }
        return when {
            stateName.equals("NSW", ignoreCase = true) -> {
                "\"Date of testing\""
            }
            stateName.equals("QLD", ignoreCase = true) -> {
                "\"Date of test\""
            }
            stateName.equals("VIC", ignoreCase = true) -> {
                "\"Date of completion of work\""
            }
            stateName.equals("ACT", ignoreCase = true) -> {
                "\"Date tested\""
            }
            stateName.equals("WA", ignoreCase = true) -> {
                "\"Date of completion\""
            }
            stateName.equals("SA", ignoreCase = true) -> {
                "\"Date inspected and tested\""
            }
            stateName.equals("TAS", ignoreCase = true) -> {
                "\"Date signed\""
            }

            else -> " date of commissioning"
        }
    }
    /**
     * With false it clears selectedDate, which leaves submitDate with nothing to return. With true
     * selectedDate is kept.
     */
    private fun showConfirmation(confirm: Boolean) {
        if (confirm) {
            val html = "Please confirm this is the official ${getDateLabel()}" +
                    " that appears on the" +
                    "\n" +
                    "<b>${getCertificateTitle()}</b>"
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            selectedDate = null
        }
    }
    private fun goToToday() {
        binding.calendarView.moveToDate(CalendarDate.getToday())
    }
    private fun resetPending() {
    }
    private fun loadCalendarDates() {
        resetPending()
        // The clause is appended to the forms list query, so it must begin with " and".
        val extraWhereClause = if (highlightOnlyConfirmed) " and f.is_date_confirmed= 1" else ""
        // Throws if userName or the returned cursor is null.
        val loader = FormListLoader(this, dbAdapter, userName!!)
        val cursor = loader.initFormsListCursor(extraWhereClause)
        loader.loadInstDateList(cursor!!, indicatorSize, formId)
        // The limit is passed before setupCalendar is called.
        if (maxDateToday) {
            binding.calendarView.maxFutureDate(0)
        }
        binding.calendarView.setupCalendar(
            selectionMode = CalendarView.SelectionMode.SINGLE
        )
        // The date click listener is only set when the loader produced an event list. Without one,
        // clicks do not reach onDateClicked.
        if (loader.instDateEvents != null) {
            binding.calendarView.setDatesIndicators(loader.instDateEvents as ArrayList<EventItem>)
            binding.calendarView.setOnDateClickListener { date, _ ->
                if (binding.calendarView.selectedDate != null) {

                    onDateClicked(date, binding.calendarView)
                }else{
                    showConfirmation(false)
                }
            }
        }
    }
    /**
     * Builds a custom two-button dialog. Confirm keeps the clicked date and cancel clears it, and
     * both close the dialog.
     */
    private fun showAlertDialog2(title: String, message: String ){
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.formbay_alert_dialog)

        val titleTextview = dialog.findViewById<TextView>(R.id.title_text)
        val contentTextview = dialog.findViewById<TextView>(R.id.content_text)
        val confirmButton = dialog.findViewById<TextView>(R.id.confirm_button)
        val cancelButton = dialog.findViewById<TextView>(R.id.cancel_button)

        confirmButton.setOnClickListener {

            showConfirmation(true)
            dialog.dismiss()

        }
        cancelButton.setOnClickListener {
            showConfirmation(false)
            dialog.dismiss()
        }

        titleTextview.setText(title)
        contentTextview.setText(message)
        dialog.show()

        // The window background is made transparent after show() so only the layout's own drawing
        // is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    /**
     * selectedDate is stored before any check, so a date with existing events counts as chosen
     * until the dialog is cancelled.
     */
    private fun onDateClicked(data: CalendarDate, view: CalendarView) {
        val events = view.getDateIndicators(data).filterIsInstance<DateEvent>().toTypedArray()
        selectedDate = data.getDate()
        if (events.isNotEmpty()) {
            val adapter = DayEventAdapter(this, events)
            val datePattern = DateFormats.GetSimpleDateFormat()
            val formattedDate = datePattern.format(data.getDate())

            // A count of 1 gives "You already have 1 job" and a count of 3 gives "You already have
            // 3 jobs".
            val jobInfo : String = if(adapter.count > 1){
                " jobs"
            }else{
                " job"
            }

            // The dialog is skipped when the chosen date, as text, equals the install date passed
            // in the intent.
            if (binding.calendarView.selectedDate.toString() != installDate) {
                showAlertDialog2(
                    "You already have ${adapter.count}$jobInfo",
                    "Do you really want to assign the date \n of testing on $formattedDate?"
                )
            }else {
                showConfirmation(true)
            }
        } else {
            showConfirmation(true)
        }
    }

    private fun submitDate() {
        if (selectedDate == null) {
            Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(this, SubDocumentTypesListActivity::class.java)
            intent.putExtra("type", "date")
            // The date is sent as epoch milliseconds from Date.time, next to the form id and type
            // the screen was opened with.
            intent.putExtra("commissioning_date", selectedDate?.time)
            intent.putExtra("form_id", formId)
            intent.putExtra("form_type", formType)
            intent.putExtra("should_confirm_date", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Whatever the branch, pendingConfirm ends false. dialogNo is called first only when a
     * confirmation was pending.
     */
    override fun dialogYes() {
        if (pendingConfirm) {
            dialogNo()
            pendingConfirm = false
        }else pendingConfirm = false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_today -> {
                goToToday()
            }
            R.id.btn_ContinueNew1 -> {
                submitDate()
            }
            R.id.back_button_clicked_area, R.id.back_normal -> {
                formbayBackButtonPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_calendar)
        getIntentValues()
        setupControls()
        loadCalendarDates()
        initHeaderAndBackButton()
        binding.sectionHeader.toolbar.visibility = View.GONE
        setupControls()
    }

    override fun onResume() {
        isNavigated = false
        updateSaveButton()
        super.onResume()
    }

    /**
     * Missing extras fall back to 0, null or false. With both flags false, every form date is
     * marked and future dates are not limited.
     */
    fun getIntentValues() {
        indicatorSize = intent.getIntExtra("indicator_size", 0)
        stateName = intent.getStringExtra("state_name")
        installDate = intent.getStringExtra("inst_date")
        formId = intent.getIntExtra("form_id",0)
        formType = intent.getStringExtra("form_type")
        isNavigated = intent.getBooleanExtra("is_navigated", false)
        header = intent.getStringExtra("header")
        subHeader = intent.getStringExtra("sub_header")
        maxDateToday = intent.getBooleanExtra("maximum_date_today", false)
        highlightOnlyConfirmed = intent.getBooleanExtra("highlightOnlyConfirmedDates", false)
    }

    fun setupControls() {
        binding.submitButton.setOnClickListener(this)
        binding.submitButton.text = getString(R.string.save)
    }

    companion object
}
