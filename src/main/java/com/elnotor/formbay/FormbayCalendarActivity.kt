/*
 * Lets the user pick one commissioning date on a calendar that marks days already holding jobs,
 * then passes that date on. onCreate reads the launching intent into fields and builds the views.
 * It also loads day indicators from a forms query. Tapping a day goes through
 * onCalendarDateSelected, which may first ask for confirmation in showDateAlert; updateDateDisplay
 * then keeps or clears commissioningDate. The confirm button has two paths. In create-form mode,
 * confirmDate writes the date into the shared tempForm and opens the next step; otherwise
 * returnDateResult sends the date back as an activity result. Header and prompt texts depend on
 * stateName, isCreateForm and isFb2Form.
 */
package com.elnotor.formbay

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.calendar.DateEvent
import app.calendar.DayEventAdapter
import app.databinding.BaseCalendarBinding
import app.form.model.FormField
import app.photo.DateFormats
import app.photo.InstallationForm
import app.photo.TempFormHolder
import com.formbay.materialdesign.views.ButtonFlat
import com.elnotor.formbay.calendarView.CalendarDate
import com.elnotor.formbay.calendarView.CalendarView
import com.elnotor.formbay.createForm.CreateFormStep1SelectAgent
import com.elnotor.formbay.createForm.CreateFormStep4AddressDetails
import com.elnotor.formbay.createForm.CreateFormStep6PV
import com.elnotor.formbay.createForm.CreateFormStep6SystemDetailsBattery
import com.elnotor.formbay.createForm.CreateFormStep6SystemDetailsSWH
import com.elnotor.formbay.createForm.CreateFormStep9Review
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as the click listener for the five views wired in setupViews; onClick dispatches on the
 * view id.
 */
class FormbayCalendarActivity:BaseDrawerActivity(), View.OnClickListener {
    companion object {}
    /**
     * Draft form shared through TempFormHolder and fetched once in onCreate; saveInstallationDate
     * changes it in place, so later steps reading the holder see the new date.
     */
    private var tempForm: InstallationForm? = null
    /**
     * The picked day, or null when nothing is chosen. It is set on each tap, cleared by
     * updateDateDisplay(false), and must be non-null for returnDateResult to send a result.
     */
    private var commissioningDate: Date? = null
    private var stateName: String? = null
    private var formId: Int = 0
    private var formType: String? = null
    /**
     * Only passed through to loadInstDateList.
     */
    private var indicatorSize: Int = 0
    private var isCreateForm: Boolean = false
    /**
     * Read from the intent, reset to false on every onResume and set to true after confirmDate
     * moves forward.
     */
    private var isNavigated: Boolean = false
    private var editOnly = false
    /**
     * When true, setupCalendar calls maxFutureDate(0) on the calendar.
     */
    private var maxDateToday: Boolean = false
    /**
     * When true, setupCalendar narrows the forms query to rows whose date is confirmed.
     */
    private var highlightOnlyConfirmedDates: Boolean = false
    private var formattedInstallationDate: String? = null
    /**
     * rawInstallationDate is the string as received; formattedInstallationDate is its long display
     * form and stays null when no date was passed.
     */
    private var rawInstallationDate: String? = null
    /**
     * Not used here beyond being passed back unchanged in the result intent.
     */
    private var isMoveToSelectInstallationDateFirst: Boolean = false
    private var signatureServerId: Int = 0
    private var ccpName: String? = null
    private var ccpId: Int = 0
    private var global: FormField? = null
    private var header: String? = null
    private var subHeader: String? = null
    /**
     * FB2 mode hides the status layout, titles the screen with header and subHeader, and skips the
     * busy-day warning.
     */
    private var isFb2Form: Boolean = false
    // Set while the "Required Field" alert is shown, so dialogYes only dismisses it
    private var isAlert: Boolean = false
    private lateinit var binding: BaseCalendarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tempForm = TempFormHolder.getTempForm()
        // The binding must exist before getIntentValues and setupCalendar, because setupCalendar
        // writes to the bound views and reads the fields getIntentValues fills.
        binding = DataBindingUtil.setContentView(this, R.layout.formbay_calendar)
        getIntentValues()
        setupCalendar()
        val cancel = findViewById<ButtonFlat>(R.id.cancel)
        cancel.setTextColor(ContextCompat.getColor(this@FormbayCalendarActivity, R.color.white_white))
        // The activity passes itself so onCancelClick can read isCreateForm from it.
        cancel.setOnClickListener { onCancelClick(this)  }
    }

    override fun onResume() {
        // A draft that already has a non-empty installationDate overrides the texts set in
        // onCreate with its saved values; a null tempForm fails the first check and skips this.
        if (tempForm?.installationDate != null && tempForm?.installationDate?.length != 0) {
            loadData()
        }
        isNavigated = false
        super.onResume()
    }

    private fun setupCalendar() {
        setupViews()
        updatePlaceholderText()
        // The fragment is appended to the forms query, so with the flag set only forms with
        // is_date_confirmed = 1 become day indicators; otherwise the query is unfiltered.
        val filterSql = if (highlightOnlyConfirmedDates) " and f.is_date_confirmed= 1" else ""
        val cursor = initFormsListCursor(filterSql)
        // The !! throws if initFormsListCursor returns null, which ends onCreate with an
        // exception.
        loadInstDateList(cursor!!, indicatorSize, formId)
        if (maxDateToday) binding.calendarView.maxFutureDate(0)
        binding.calendarView.setupCalendar(selectionMode = CalendarView.SelectionMode.SINGLE)
        // When instDateList is null no click listener is registered, so tapping a day never
        // updates commissioningDate.
        if (instDateList != null) {
            binding.calendarView.setDatesIndicators(instDateList as ArrayList<DateEvent>)
            binding.calendarView.setOnDateClickListener { date, _ ->

                if (binding.calendarView.selectedDate != null) {
                    onCalendarDateSelected(date, binding.calendarView)
                } else {
                    updateDateDisplay(false)
                }
            }
        }

    }

    fun getIntentValues() {
        // Each extra falls back to null, 0 or false when absent; the values are only stored here
        // and are used by setupViews, the result intent and navigation.
        global = intent.getSerializableExtra("global") as FormField?
        indicatorSize = intent.getIntExtra("indicator_size", 0)
        stateName = intent.getStringExtra("state_name")
        rawInstallationDate = intent.getStringExtra("inst_date")
        // The display pattern gives weekday, comma, day, full month name and year, the same
        // pattern used by getFormattedDate.
        formattedInstallationDate = rawInstallationDate?.let { formatStringToDate(it, "EEEE,d MMMM yyyy") }
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
        // The default is the field's current value, which is false.
        isMoveToSelectInstallationDateFirst =
            intent.getBooleanExtra(
                "isMoveToSelectInstallationDateFirst",
                isMoveToSelectInstallationDateFirst
            )
        signatureServerId = intent.getIntExtra("signature_server_id", 0)
        isCreateForm = intent.getBooleanExtra("is_create_form", false)
        isNavigated = intent.getBooleanExtra("is_navigated", false)
        ccpName = intent.getStringExtra("ccp_name")
        ccpId = intent.getIntExtra("ccp_id", 0)
        header = intent.getStringExtra("header")
        subHeader = intent.getStringExtra("sub_header")
        isFb2Form = intent.getBooleanExtra("is_fb2_form", false)
        editOnly = intent.getBooleanExtra("editOnly", false)
        maxDateToday = intent.getBooleanExtra("maximum_date_today", false)
        highlightOnlyConfirmedDates = intent.getBooleanExtra("highlightOnlyConfirmedDates", false)
    }

    private fun updatePlaceholderText() {
        // Only a new form with no incoming date shows the placeholder in the Light colour; every
        // other case shows formattedInstallationDate, which leaves the button blank when null.
        if (isCreateForm && formattedInstallationDate == null) {
            binding.btnDate.text =  "Select date in your schedule"
            binding.btnDate.setTextColor(ContextCompat.getColor(this, R.color.Light))
        } else {
            binding.btnDate.text = formattedInstallationDate
        }
    }

    private fun showDateAlert(title: String, content: String) {
        val l_Dialog =Dialog(this)
        l_Dialog.setContentView(R.layout.formbay_alert_dialog)
        val titleTextView = l_Dialog.findViewById<TextView>(R.id.title_text)
        val contentTextView = l_Dialog.findViewById<TextView>(R.id.content_text)
        val confirmBtn = l_Dialog.findViewById<TextView>(R.id.confirm_button)
        val cancelBtn = l_Dialog.findViewById<TextView>(R.id.cancel_button)
        // Confirm keeps the tapped day as commissioningDate; cancel restores the original text and
        // clears commissioningDate, so nothing is confirmed by mistake.
        confirmBtn.setOnClickListener{
            updateDateDisplay(true)
            l_Dialog.dismiss()
        }
        cancelBtn.setOnClickListener {
            updateDateDisplay(false)
            l_Dialog.dismiss()
        }
        titleTextView.text = title
        contentTextView.text = content
        l_Dialog.show()
        // The window background is made transparent after show, so the dialog layout's own shape
        // is what appears.
        l_Dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun onCalendarDateSelected(date: CalendarDate, view: CalendarView) {
        // Only DateEvent indicators on the tapped day count as existing jobs.
        val events =
            view.getDateIndicators(date).filterIsInstance<DateEvent>().toTypedArray()
        // Stored before any dialog opens, so confirming only has to refresh the display, and
        // cancelling has to clear the value again.
        commissioningDate = date.getDate()
        // The form's own date in day/month/year form, compared against the calendar selection
        // below.
        val selectedDate = rawInstallationDate?.let { formatStringToDate(it, "dd/M/yyyy") }
        // Warn when other jobs are already scheduled on the chosen day
        if (events.isNotEmpty() && !isFb2Form) {
            val adapter = DayEventAdapter(this, events)
            val formattedDate = DateFormats.GetDateFormatWithMonthName().format(date.getDate())
            // For example, a count of 1 gives "1 job" and a count of 3 gives "3 jobs".
            val jobCount = if (adapter.count > 1) "${adapter.count} jobs" else "${adapter.count} job"

            // The two values are compared as strings. The warning is skipped only when they match,
            // so picking the form's current date again does not ask for confirmation.
            if ("${binding.calendarView.selectedDate}" != "$selectedDate") {
                showDateAlert(
                    "You already have $jobCount",
                    "Do you really want to assign the date \n of commissioning on $formattedDate?"
                )
            } else {
                updateDateDisplay(true)
            }
        } else {
            updateDateDisplay(true)
        }
    }
    private fun updateDateDisplay(isManualSelection: Boolean) {
        // true shows the picked date with a state-specific confirmation prompt; false restores the
        // incoming date and label and forgets the pick.
        if (isManualSelection) {
            binding.txtSpecifyDate.text = HtmlCompat.fromHtml(
                "Please confirm this is the official ${getDateLabel()} that appears on the\n<b>${getCertificateTitle()}</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // btnDate shows nothing when formatting returns null.
            binding.btnDate.text = commissioningDate?.let { formatCommissioningDate(it) }
        } else {
            binding.btnDate.text = formattedInstallationDate
            binding.txtSpecifyDate.text = getDateLabel()
            commissioningDate = null
        }

        // These checks run last, so in create-form and FB2 modes they replace the prompt set
        // above; if both flags are set, the FB2 text wins.
        if (isCreateForm) {
            binding.txtSpecifyDate.text = getString(R.string.create_form_official_date_string)
        }
        if (isFb2Form) {
            binding.txtSpecifyDate.text = "will be used as $header for the $subHeader"
        }
    }

    private fun returnDateResult() {
        // With no date picked, a toast is shown and the activity stays open.
        if (commissioningDate == null) {
            Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show()
            return
        }
        val returnIntent =
            Intent(this@FormbayCalendarActivity, SubDocumentTypesListActivity::class.java)
        returnIntent.putExtra("global", global)
        returnIntent.putExtra("type", "date")
        // The date travels as epoch milliseconds; form and signature identifiers are passed back
        // unchanged so the caller can match the result.
        returnIntent.putExtra("commissioning_date", commissioningDate?.time)
        returnIntent.putExtra("form_id", formId)
        returnIntent.putExtra("form_type", formType)
        returnIntent.putExtra("should_confirm_date", true)
        returnIntent.putExtra(
            "isMoveToSelectInstallationDateFirst", isMoveToSelectInstallationDateFirst
        )
        returnIntent.putExtra("signature_server_id", signatureServerId)
        returnIntent.putExtra("ccp_name", ccpName)
        returnIntent.putExtra("ccp_id", ccpId)
        this@FormbayCalendarActivity.setResult(RESULT_OK, returnIntent)
        this@FormbayCalendarActivity.finish()
    }

    private fun formatCommissioningDate(date: Date): String? {
        return try {
            // A ParseException is logged and turned into null, which leaves btnDate empty.
            getFormattedDate(date)
        } catch (ex: ParseException) {
            ex.printStackTrace()
            null
        }
    }

    // Title of the state's electrical certificate that carries the date
    private fun getCertificateTitle(): String {
        // A null or empty stateName gives "", so the bold title in the prompt is blank. Matching
        // ignores case, but the name is inserted as passed; for example, "qld" gives "Certificate
        // of testing & compliance - qld".
        if (stateName != null && !stateName.equals("",true)) {
            return if (stateName.equals("NSW", ignoreCase = true)) {
                "Certificate of compliance - electrical work $stateName"
            } else if (stateName.equals("QLD", ignoreCase = true) || stateName.equals(
                    "NT",
                    ignoreCase = true
                )
            ) {
                "Certificate of testing & compliance - $stateName"
            } else if (stateName.equals("VIC", ignoreCase = true) || stateName.equals(
                    "ACT",
                    ignoreCase = true
                )
            ) {
                "Certificate of electrical safety - $stateName"
            } else if (stateName.equals("WA", ignoreCase = true)) {
                "Electrical safety certificate $stateName"
            } else if (stateName.equals("SA", ignoreCase = true)) {
                "Electrical certificate of compliance- $stateName"
            } else if (stateName.equals("TAS", ignoreCase = true)) {
                "Certificate of electrical compliance- $stateName"
            } else {
                ""
            }
        }
        return ""
    }

    // Label the state's certificate uses for the date
    private fun getDateLabel(): String {
        // For example, "VIC" gives the label with its surrounding quotes, "Date of completion of
        // work". An unknown, null or empty state gives " date of commissioning" with a leading
        // space, because the label is inserted right after "official".
        if (stateName != null && !stateName.equals("",true)) {
            return if (stateName.equals("NSW", ignoreCase = true)) {
                "\"Date of testing\""
            } else if (stateName.equals("QLD", ignoreCase = true)) {
                "\"Date of test\""
            } else if (stateName.equals("VIC", ignoreCase = true)) {
                "\"Date of completion of work\""
            } else if (stateName.equals("ACT", ignoreCase = true)) {
                "\"Date tested\""
            } else if (stateName.equals("WA", ignoreCase = true)) {
                "\"Date of completion\""
            } else if (stateName.equals("SA", ignoreCase = true)) {
                "\"Date inspected and tested\""
            } else if (stateName.equals("TAS", ignoreCase = true)) {
                "\"Date signed\""
            } else {
                " date of commissioning"
            }
        }
        return " date of commissioning"
    }

    private fun getInstallationDateText(): String {
        val cal = Calendar.getInstance()
        // The !! throws if the draft is missing; the text comes from the stored millisecond
        // timestamp, not from the installationDate string.
        cal.setTimeInMillis(tempForm!!.installationTimeStamp)
        return SimpleDateFormat("EEEE,d MMMM yyyy").format(cal.getTime())
    }

    private fun getFormattedDate(installationDate: Date): String {
        val cal = Calendar.getInstance()
        cal.setTime(installationDate)
        // Formats the Date argument directly with the same long pattern used for
        // formattedInstallationDate.
        return SimpleDateFormat("EEEE,d MMMM yyyy").format(installationDate)
    }

    private fun setupViews() {
        // All five views share this activity as listener, and onClick tells them apart by id.
        binding.btnToday.setOnClickListener(this)
        binding.btnDate.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.backButtonClickedArea.setOnClickListener(this)
        binding.backNormal.setOnClickListener(this)
        if(isFb2Form){
            binding.dateStatusLayout.visibility = View.GONE
            binding.lblDate.text = header
            binding.lblCommissioningDate.text = header
            binding.lblFormtypeFormid.text = subHeader
            binding.txtSpecifyDate.text = "will be used as $header for the $subHeader"
            binding.btnDate.text = formattedInstallationDate
        } else if(isCreateForm) {
            binding.txtSpecifyDate.text = getString(R.string.create_form_official_date_string)
            binding.lblFormtypeFormid.text = ""
        } else {
            binding.txtSpecifyDate.text = getDateLabel()
            // Both of the next branches show type and id joined with no separator, so "PV" with id
            // 12 shows "PV12". header and subHeader are used only when neither a positive id nor a
            // type is present.
            if (formId > 0) {
                binding.lblFormtypeFormid.text = formType + formId
            } else if (formType != null) {
                binding.lblFormtypeFormid.text = formType + formId
            } else if (header != null) {
                binding.lblCommissioningDate.setText(header)
                binding.lblFormtypeFormid.text = subHeader
                binding.lblFormtypeFormid.isAllCaps = false
            }
        }
    }

    private fun loadData() {
        // The displayed date comes from the timestamp, while the prompt area shows the raw
        // installationDate string.
        if (tempForm?.installationTimeStamp != null) {
            binding.btnDate.text = getInstallationDateText()
        }
        binding.txtSpecifyDate.text = tempForm!!.installationDate
        // Reads the same "editOnly" extra as the editOnly field; in that mode the confirm button
        // is labelled Save.
        if (intent.getBooleanExtra("editOnly", false)) {
            binding.btnConfirm.setText(R.string.save)

        }
    }

    private fun moveCalendarToToday() {
        binding.calendarView.moveToDate(CalendarDate.getToday())
    }

    private fun confirmDate() {
        try {
            // Without editOnly, or when the draft has no date yet: a saved date with no new pick
            // moves on unchanged; no date at all raises the Required Field alert; otherwise the
            // pick is saved before moving. In editOnly mode with a saved date, the flow returns to
            // the review page, saving first only if a day was picked.
            if (!editOnly || tempForm!!.installationDate == null) {
                if (tempForm?.installationDate != null && tempForm?.installationDate!!
                        .length != 0 && commissioningDate == null
                ) {
                    move()
                } else if (commissioningDate == null) {
                    dialogUtility()
                        .fbDialogAlert(
                            this@FormbayCalendarActivity,
                            "Required Field",
                            "Please Specify the Date", true, "Dismiss"
                        )
                    // Marks the open dialog as the required-field alert, so dialogYes only
                    // dismisses it and does not clear the draft.
                    isAlert = true
                } else {
                    saveInstallationDate()
                    move()
                    isNavigated = true
                }
            } else if (commissioningDate != null) {
                saveInstallationDate()
                openReviewPage()
            } else {
                openReviewPage()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(this, "Unable to continue, please try again", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveInstallationDate() {
        if (commissioningDate != null) {
            // The formatted string and the millisecond timestamp are written together so both stay
            // in sync on the draft.
            tempForm?.installationDate = DateFormats.GetSimpleDateFormat().format(commissioningDate?.time)
            tempForm?.installationTimeStamp = commissioningDate!!.time
        } else {
            if (tempForm?.installationTimeStamp!! > 0) {
                tempForm?.installationDate = DateFormats.GetSimpleDateFormat().format(tempForm?.installationTimeStamp)
            }
        }
    }

    private fun onCancelClick(activity: FormbayCalendarActivity) {
        // Only a new form asks for confirmation; isAlert stays false, so dialogYes then clears the
        // draft. Other modes close the screen at once.
        if (activity.isCreateForm) {
            dialogUtility().fbDialogAlert(
                this,
                "Create Form",
                "Are you sure you want to cancel ?",
                false,
                "Yes"
            )
        } else {
            finish()
        }
    }

    private fun openReviewPage() {
        val review_intent =
            Intent(this@FormbayCalendarActivity, CreateFormStep9Review::class.java)
        // The extra holds a null Long when no day was picked.
        review_intent.putExtra("commissioning_date", commissioningDate?.time)
        startActivity(review_intent)
    }

    private fun openAddressDetails() {
        val address_details_intent =
            Intent(this@FormbayCalendarActivity, CreateFormStep4AddressDetails::class.java)
        // The flag is set to true on the intent that opens the address-details step.
        address_details_intent.putExtra("isNavigatedFromReviewPage", true)
        startActivity(address_details_intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_today -> moveCalendarToToday()
            // In create-form mode the date goes into the draft and navigation continues forward;
            // in other modes it goes back to the caller as a result.
            R.id.btn_confirm -> if (isCreateForm) {
                confirmDate()
            } else {
                returnDateResult()
            }
            R.id.back_button_clicked_area -> {
                formbayBackButtonPressed()
            }
            R.id.back_normal -> {
                formbayBackButtonPressed()
            }
        }
    }
    fun move() {
        var intent: Intent? = null
        // Form type 1 opens the PV step, 2 the SWH step and 3 the battery step; type 4 goes
        // straight to review. Any other value creates no intent.
        when (tempForm?.formType) {
            1 -> {
                intent = Intent(this@FormbayCalendarActivity, CreateFormStep6PV::class.java)
            }
            2 -> {
                intent =
                    Intent(this@FormbayCalendarActivity, CreateFormStep6SystemDetailsSWH::class.java)
            }
            3 -> {
                intent = Intent(
                    this@FormbayCalendarActivity,
                    CreateFormStep6SystemDetailsBattery::class.java
                )
            }
            4 -> {
                intent = Intent(this@FormbayCalendarActivity, CreateFormStep9Review::class.java)
            }
        }
        intent?.putExtra("commissioning_date", commissioningDate?.time)
        startActivity(intent)
    }

    override fun onBackPress() {
        // While creating a form, Back goes to the review page in editOnly mode and to the
        // address-details step otherwise; other modes use the base behaviour.
        if (isCreateForm) {
            if (editOnly) {
                openReviewPage()
            } else {
                openAddressDetails()
            }
        } else {
            super.onBackPress()
        }
    }
    override fun dialogYes() {
        // When isAlert is set, the positive answer belonged to the Required Field alert and only
        // closes it; otherwise it confirms the cancel prompt and discards the draft.
        if (isAlert) {
            dialogNo()
            isAlert = false
        } else {
            clearCreateFormData()
        }
        isAlert = false
    }

    private fun clearCreateFormData() {
        TempFormHolder.clearTempForm()
        val intent = Intent(this@FormbayCalendarActivity, CreateFormStep1SelectAgent::class.java)
        // CLEAR_TOP together with NEW_TASK restarts creation at the agent step, removing
        // activities above it in its task when it is already there.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
