/*
 * Hosts the CCEW editing screen, placing seven form-section fragments into separate frames of one
 * layout around the shared ccewForm. Fragments report edits through loadTest, which enables Next
 * only while CcewFormValidator finds the required fields present. A Next click first checks the
 * selected testing date, and a failing check shows an alert. Confirming that alert reopens the
 * date fragment's calendar through dialogYes. A passing check has the base class and fragments
 * write their data into the form, then opens CCEWPaperView.
 */
package com.elnotor.formbay.ccew

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.R
import com.elnotor.formbay.ccew.fragments.BaseFormCCEWEditingFrag
import com.elnotor.formbay.ccew.fragments.CcewEquipmentFragment
import com.elnotor.formbay.ccew.fragments.CcewTestFragment
import com.elnotor.formbay.ccew.fragments.DateOfTestingFragmentCCEW
import com.elnotor.formbay.ccew.fragments.SignatureFragment
import com.elnotor.formbay.ccew.fragments.SpecialConditionsFragment
import com.elnotor.formbay.ccew.fragments.SupplyLoadFragmentCCEW
import app.databinding.ScrollFormBinding as CcewNewLayoutBinding
import ccew.owner.CcewOwnerDetailsFragment
import ccew.validation.CcewFormValidator

class CCEWNew2Layout : BaseCcewActivity(), BaseFormCCEWEditingFrag.LoadTestListener,
    View.OnScrollChangeListener {

    companion object Companion

    private lateinit var binding: CcewNewLayoutBinding
    /**
     * These fragment fields are lateinit and assigned in onCreate, so prepareDataForPaperView and
     * dialogYes must not run before onCreate has finished.
     */
    lateinit var equipment: CcewEquipmentFragment
    lateinit var testReport: CcewTestFragment
    lateinit var specialConditions: SpecialConditionsFragment
    private lateinit var dateOfTesting: DateOfTestingFragmentCCEW


    /** Attaches the Next button click listener */
    private fun bindBackButtonListener() {
        // This wires the main action button to the Next flow in handleNextClick.
        binding.actionButton.setOnClickListener(::handleNextClick)
    }

    /** Handles Next button click event */
    private fun handleNextClick(view: View) {
        if (!validateDateOfTesting()) return
        proceedToPaperView()
    }

    /** Validates selected testing date */
    private fun validateDateOfTesting(): Boolean {
        // The check reads ccewForm. On failure the alert is shown here and false is returned, so
        // handleNextClick stops before any data is gathered.
        return if (!CcewFormValidator.isSelectedDateValid(ccewForm)) {
            showInvalidDateAlert()
            false
        } else {
            true
        }
    }

    /** Navigates to CCEWPaperView activity */
    private fun proceedToPaperView() {
        prepareDataForPaperView()
        startActivity(Intent(this, CCEWPaperView::class.java))
    }

    override fun dialogYes() {
        // isDateValid is shared validator state. While it is false, confirming opens the calendar
        // and sets it back to true, so the next confirmation falls through to the base handling.
        if (!CcewFormValidator.isDateValid) {
            dateOfTesting.startCalendarActivity()
            CcewFormValidator.isDateValid = true
            return
        }
        super.dialogYes()
    }

    override fun loadTest(loaded: Boolean) {
        // Called by the fragments. Next is enabled exactly when the validator reports the form's
        // required fields present.
        val valid = CcewFormValidator.isRequiredFieldsAvailable(ccewForm)
        binding.actionButton.isEnabled = valid
    }

    override fun onBackPress() {
        finish()
    }

    private fun handleBackClick(view: View) {
        onBackPress()
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.ccew_new_layout)
        initHeaderAndBackButton()

        val ownerDetails = CcewOwnerDetailsFragment()
        specialConditions = SpecialConditionsFragment()

        equipment = CcewEquipmentFragment()
        val supplyLoad = SupplyLoadFragmentCCEW()
        testReport = CcewTestFragment()
        dateOfTesting = DateOfTestingFragmentCCEW()
        val sig = SignatureFragment()
        // All seven fragments go into one transaction with a single commit, each into its own
        // frame id from the binding.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.rightFrame.id, ownerDetails)
        transaction.add(binding.footerFrame.id, specialConditions)
        transaction.add(binding.contentFrame.id, equipment)
        transaction.add(binding.leftFrame.id, supplyLoad)
        transaction.add(binding.overlayFrame.id, testReport)
        transaction.add(binding.headerFrame.id, dateOfTesting)
        transaction.add(binding.bottomFrame.id, sig)
        transaction.commit()

        binding.contentBinding.backButton.setOnClickListener(::handleBackClick)

        binding.scrollView.setOnScrollChangeListener(this)

        bindBackButtonListener()
    }

    override fun onScrollChange(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
    }

    override fun prepareDataForPaperView() {
        // The base class gathers its part first, then each of the three fragments writes its
        // section into the shared form before the paper view opens.
        super.prepareDataForPaperView()
        testReport.prepareDataForPaperView()
        specialConditions.prepareDataForPaperView()
        equipment.prepareDataForPaperView()
    }
}
