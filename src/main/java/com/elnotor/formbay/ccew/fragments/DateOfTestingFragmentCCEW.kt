/*
 * Lets the user pick an electrician's and a contractor's date of testing in a calendar activity,
 * stores each as text in ccewForm.dateOfTest and reports when the date is valid to the host
 * activity. onViewCreated wires the click handlers and registers the result launcher. A click
 * records the chosen field in targetType and launches the calendar. The returned milliseconds are
 * written by saveDate and displayed by showDate. On each onResume, refreshDateViews reformats the
 * stored text, runs CcewFormValidator and, if it passes, enables the required button and calls
 * loadTest.
 */
package com.elnotor.formbay.ccew.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.DateOfTestingBinding
import app.photo.DateFormats
import app.validation.FormUtils
import ccew.validation.CcewFormValidator
import com.elnotor.formbay.R
import com.elnotor.formbay.ccew.FormbayCalendarActivityCCEW
import com.elnotor.formbay.utilties.SingleClickListener
import java.text.ParseException
import java.util.Date

class DateOfTestingFragmentCCEW : BaseFormCCEWEditingFrag(),
        SingleClickListener.SingleCLickListener {
    private lateinit var binding: DateOfTestingBinding
    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Chooses the field that saveDate, showDate and startCalendarActivity act on; only 2 means
     * contractor, so both the starting -1 and 1 go to the electrician date.
     */
    private var targetType = -1 // 1 = Electrician, 2 = Contractor

    private fun showDate(dateInMillis: Long) {
        // Display uses the three-letter-month format, while saveDate stores a different, simple
        // format.
        val dateformat = DateFormats.GetDateFormatWith3CharOfMonth()
        val textDate = dateformat.format(dateInMillis)
        if (targetType == 2)
            binding.btnDateOfTestingContractor.setText(textDate)
        else
            binding.btnDateOfTestingElectrician.setText(textDate)

        // This colour is set on the electrician button whichever target was picked, replacing the
        // error colour that refreshDateViews may have applied.
        binding.btnDateOfTestingElectrician.setTextColor(
                resources.getColor(
                        R.color.zxing_result_view,
                        null
                )
        )
    }

    private fun setupClickListeners() {
        binding.layoutDateOfTestingElectrician.setOnClickListener(SingleClickListener(this))
        binding.layoutDateOfTestingContractor.setOnClickListener(SingleClickListener(this))
        // The contractor row starts hidden and nothing here shows it again, so clicks reach only
        // the electrician date.
        binding.layoutDateOfTestingContractor.visibility = View.GONE
    }

    private fun registerCalendarResult() {
        // The launcher is registered in onViewCreated, before any click can reach
        // startCalendarActivity; results other than RESULT_OK, or results without data, are
        // ignored.
        someActivityResultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {

                result.data?.let { data ->

                    val selectedDate = Date()
                    // If the calendar omits commissioning_date, the -1 default is used, which is
                    // one millisecond before the epoch, and it is saved like any other value.
                    selectedDate.time =
                            data.getLongExtra(
                                    "commissioning_date",
                                    -1
                            )

                    // Saving puts the date in the form that refreshDateViews reads and validates
                    // when the fragment resumes.
                    saveDate(selectedDate.time)
                    showDate(selectedDate.time)
                }
            }
        }
    }

    /**
     * A blank electrician date disables the required button. A set date is reformatted and
     * validated, and a failed check only recolours the text, leaving the button as it was.
     */
    private fun refreshDateViews() {

        // ELECTRICIAN DATE
        if (ccewForm.dateOfTest?.electricianDateOfTest.isNullOrBlank()) {
            binding.btnRequired.isEnabled = false
        } else {
            binding.btnDateOfTestingElectrician.setText(formatDate(ccewForm.dateOfTest?.electricianDateOfTest.toString()))

            if (CcewFormValidator.isSelectedDateValid(ccewForm)) {
                notifyDateValid()
            } else {
                binding.btnDateOfTestingElectrician.setTextColor(
                        resources.getColor(
                                R.color.error_stroke_color,
                                null
                        )
                )
            }
        }

        // CONTRACTOR DATE
        if (!ccewForm.dateOfTest?.contractorDateOfTest.isNullOrBlank()) {
            binding.btnDateOfTestingContractor.setText(formatDate(ccewForm.dateOfTest?.contractorDateOfTest.toString()))
        }
    }

    private fun saveDate(dateInMillis: Long) {
        // formatDate parses this text back with the same simple format, so the two methods must
        // keep using matching formats.
        val dateformat = DateFormats.GetSimpleDateFormat()
        val textDate = dateformat.format(dateInMillis)
        if (targetType == 2)
            ccewForm.dateOfTest?.contractorDateOfTest = textDate
        else
            ccewForm.dateOfTest?.electricianDateOfTest = textDate
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            binding.layoutDateOfTestingElectrician.id -> {
                targetType = 1
                startCalendarActivity()
            }

            binding.layoutDateOfTestingContractor.id -> {
                targetType = 2
                startCalendarActivity()
            }
        }
    }

    /**
     * Converts stored text from the simple format to the display format; text that fails to parse
     * gives the date_symbol string instead of throwing.
     */
    private fun formatDate(inputDate: String): String {
        val inputFormat = DateFormats.GetSimpleDateFormat()
        val date: Date
        return try {
            date = inputFormat.parse(inputDate) as Date
            val outputFormat = DateFormats.GetDateFormatWith3CharOfMonth()
            outputFormat.format(date)
        } catch (e: ParseException) {
            getString(R.string.date_symbol)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DateOfTestingBinding.inflate(
                inflater,
                container,
                false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refreshDateViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        registerCalendarResult()
    }

    private fun notifyDateValid() {
        // The host activity has to implement LoadTestListener, otherwise this cast throws
        // ClassCastException.
        val listener = activity as LoadTestListener

        binding.btnRequired.isEnabled = true
        // The shared FormUtils flag copies the button state, which is always true at this point.
        FormUtils.dateOfTestingFragmentValid = binding.btnRequired.isEnabled
        listener.loadTest(true)
    }

    /**
     * The intent carries the user, state and form identity, plus the targeted field's stored date
     * as inst_date: targetType 2 sends contractorDateOfTest, and any other value sends
     * electricianDateOfTest.
     */
    fun startCalendarActivity() {

        val intent = Intent(
                requireActivity(),
                FormbayCalendarActivityCCEW::class.java
        )

        intent.putExtra("user_name", userName)
        intent.putExtra("indicator_size", 2)
        intent.putExtra("state_name", ccewForm.address?.state)
        intent.putExtra("form_id", ccewForm.parentForm.formId)
        intent.putExtra("form_type", ccewForm.parentForm.formType)
        if (targetType == 2)
            intent.putExtra("inst_date", ccewForm.dateOfTest?.contractorDateOfTest)
        else
            intent.putExtra("inst_date", ccewForm.dateOfTest?.electricianDateOfTest)

        intent.putExtra(
                "date_type",
                1
        )

        intent.putExtra(
                "header",
                "1"
        )

        intent.putExtra(
                "highlightOnlyConfirmedDates",
                true
        )
            intent.putExtra("maximum_date_today", true)

        someActivityResultLauncher.launch(intent)
    }

    companion object
}
