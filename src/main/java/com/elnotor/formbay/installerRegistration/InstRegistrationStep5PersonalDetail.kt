/*
 * Collects the personal details step of installer registration: name, mobile number, email,
 * account type and the fields for that type, then submits them. Listeners wired in setupListeners
 * feed onCheckedChanged and onClick. Check changes record the account type and the off-grid flags
 * in companion state. The submit click (id btn_ContinueNew1) validates the form, copies it into
 * the base class's instRegistration through populateInstallerRegistration, calls registerInstaller
 * and shows a wait dialog. The reply reaches loadApiResponse through onSuccess, which either shows
 * the server's validation error or opens the activate-account screen, and resuming after a
 * submission refills the form through loadData.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil

import com.elnotor.formbay.R
import app.databinding.JobEditBinding as InstallerRegistrationPersonalDetailBinding
import com.elnotor.formbay.models.InstallerRegistrationResponse

import retrofit2.Response

import app.validation.FormUtils
import app.validation.InputValidator

/**
 * Acts as its own click and checked-change listener, so every registered view is routed through
 * onClick and onCheckedChanged by its view id.
 */
class InstRegistrationStep5PersonalDetail : InstallerRegistrationBaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreate before initControl runs; because the property is lateinit, any listener
     * setup done before that assignment would throw.
     */
    private lateinit var binding: InstallerRegistrationPersonalDetailBinding

    /**
     * These values are shared by every instance and outlive the activity. The off-grid flags are
     * reset when the screen is created; the account type keeps the last selection.
     */
    companion object {
        // off-grid flags (1 = checked), stored for photovoltic accounts
        private var offGridInstallFlag = 0
        private var offGridDesignFlag = 0
        private var offGridBatteryFlag = 0
        /**
         * Set only when one of the two account buttons becomes checked and never cleared on
         * uncheck; populateInstallerRegistration and loadData compare it with the type constants
         * on instRegistration.
         */
        private var accountType: String? = null
    }

    /*
    * InitControl method is used to register listener
    * */
    override fun initControl() {
        // Delegates to setupListeners; onResume calls setupListeners as well, so the same
        // registration also runs on every resume.
        setupListeners()
    }

    /**
     * Passes the field's focus state and its clear button to FormUtils.isFocused; the two handlers
     * below do the same for last name and email.
     */
    private fun onFirstNameFocusChanged(activity: InstRegistrationStep5PersonalDetail, v: View, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtFirstName, activity.binding.clearFirstName)
    }

    private fun onLastNameFocusChanged(activity: InstRegistrationStep5PersonalDetail, v: View, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtLastName, activity.binding.clearLastName)
    }

    private fun onEmailFocusChanged(activity: InstRegistrationStep5PersonalDetail, v: View, hasFocus: Boolean) {
        FormUtils.isFocused(hasFocus, activity.binding.txtEmail, activity.binding.clearEmail)
    }

    /**
     * Checks the button states rather than accountType, so it fails only when neither account
     * button is checked, alerting the user and returning false.
     */
    private fun validateAccountType(): Boolean {
        if (!binding.btnPhotovoltic.isChecked && !binding.btnSolarhotWater.isChecked) {
            showAlertDialog("Please select accountType")
            return false
        }
        return true
    }

    /**
     * The result runs opposite to validateAccountType: true means the name and email check failed
     * and the validator's errorMsg was shown, false means the details passed, and onClick returns
     * early on true.
     */
    private fun validateUserDetails(): Boolean {
        return if (InputValidator.AccountValidator.validateRegisterNewUserDetails(binding.txtFirstName.text.toString(), binding.txtLastName.text.toString(), binding.txtEmail.text.toString())) {
            false
        } else {
            showAlertDialog(InputValidator.errorMsg.toString())
            true
        }
    }

    private fun openActivateAccount() {
        startActivity(Intent(this, InstRegistrationStep7ActivateAccount::class.java))
    }

    /**
     * Copies trimmed form text into the shared instRegistration, and every write is a safe call,
     * so nothing is stored when it is null. For example, with photovoltic selected and only the
     * install box ticked, offGridInstall becomes 1 and the other two become 0; solar hot water
     * writes only eCode, from the license-plate field, and leaves the SAA code and off-grid values
     * as they were.
     */
    private fun populateInstallerRegistration() {
        instRegistration?.firstName = binding.txtFirstName.text.toString().trim()
        instRegistration?.lastName = binding.txtLastName.text.toString().trim()
        instRegistration?.mobileNumber = binding.txtMobileNumber.text.toString().trim()
        instRegistration?.email = binding.txtEmail.text.toString().trim()
        instRegistration?.accountType = accountType

        if (accountType == instRegistration?.accountTypePhotoVoltic) {
            instRegistration?.saaAccCode = binding.txtInstallerAccNumber.text.toString().trim()
            instRegistration?.eCode = binding.txtElectricianNumber.text.toString().trim()

            instRegistration?.offGridInstall = offGridInstallFlag
            instRegistration?.offGridDesign = offGridDesignFlag
            instRegistration?.offGridBattery = offGridBatteryFlag

        } else if (accountType == instRegistration?.accountTypeSolarHotWater) {
            instRegistration?.eCode = binding.txtElectricianLicensePlate.text.toString().trim()
        }
    }

    private fun setupFocusListeners() {
        binding.txtFirstName.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            onFirstNameFocusChanged(this, v, hasFocus)
        }
        binding.txtLastName.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            onLastNameFocusChanged(this, v, hasFocus)
        }
        binding.txtEmail.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            onEmailFocusChanged(this, v, hasFocus)
        }
    }

    private fun setupListeners() {

        setupFocusListeners()

        //set Back Icon in Title Bar
        binding.headerView.backButton.setBackgroundResource(R.drawable.back_icon)
        // The mobile number is refilled from instRegistration each time listeners are set up,
        // which happens on create and on every resume.
        binding.txtMobileNumber.setText(instRegistration?.mobileNumber)

        binding.btnPhotovoltic.setOnCheckedChangeListener(this)
        binding.btnSolarhotWater.setOnCheckedChangeListener(this)
        binding.checkboxInstall.setOnCheckedChangeListener(this)
        binding.checkboxDesign.setOnCheckedChangeListener(this)
        binding.clearFirstName.setOnClickListener(this)
        binding.clearLastName.setOnClickListener(this)
        binding.clearEmail.setOnClickListener(this)
        // The footer's continue button is relabelled as submit, and its clicks are handled in
        // onClick.
        binding.formbayFooter.continueButton.text = getString(R.string.submit)
        binding.checkboxBatteryStorage.setOnCheckedChangeListener(this)
        // After each edit, FormUtils.toggleClearBtn receives the field and its clear button; last
        // name and email get matching watchers.
        binding.txtFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtFirstName, binding.clearFirstName)
            }
        })
        binding.txtLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtLastName, binding.clearLastName)
            }
        })
        binding.txtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                FormUtils.toggleClearBtn(binding.txtEmail, binding.clearEmail)
            }
        })
        binding.formbayFooter.continueButton.setOnClickListener(this)
    }


    /*
    *  LoadApiResponse is used to get the response and handle the response of Api
    *
    *  @param requestCode : code used to identify which api call response received
    *
    *  @param response : here response is used to get the body of response
    *
    * */
    private fun loadApiResponse(requestCode: Long, response: Response<*>?) {
        // installer registration request
        if (requestCode == 151L) {
            // The response is dereferenced without a check for this request code, and the cast
            // body may still be null. In that case the error check fails, no screen opens, and the
            // dialog is still hidden.
            val registrationResponse = response!!.body() as InstallerRegistrationResponse?
            if (registrationResponse?.errorResponse != null) {
                // Shows the server's error text and returns before hideDialog is reached.
                dialogUtility().fbDialogAlert(this, "Validation Failed", registrationResponse.errorResponse)
                return
            } else {
                if (registrationResponse?.message != null) {
                    openActivateAccount()
                }
                // Runs whether or not the activate-account screen was opened.
                dialogUtility().hideDialog()
            }
        }
    }

    /**
     * Reverses populateInstallerRegistration. Because onResume registers listeners first, setting
     * a button or checkbox here fires onCheckedChanged whenever its state changes, which
     * re-applies accountType, swaps the detail layouts and rebuilds the off-grid flags from the
     * stored 1/0 values.
     */
    private fun loadData() {
        binding.txtFirstName.setText(instRegistration?.firstName)
        binding.txtLastName.setText(instRegistration?.lastName)
        binding.txtMobileNumber.setText(instRegistration?.mobileNumber)
        binding.txtEmail.setText(instRegistration?.email)

        if (accountType == instRegistration?.accountTypePhotoVoltic) {
            binding.btnPhotovoltic.isChecked = true
            // Photovoltic fields skip blank values and keep the text already shown; the solar hot
            // water branch below skips only null or empty values.
            if (!instRegistration?.saaAccCode.isNullOrBlank()) {
                binding.txtInstallerAccNumber.setText(instRegistration?.saaAccCode)
            }
            if (!instRegistration?.eCode.isNullOrBlank()) {
                binding.txtElectricianNumber.setText(instRegistration?.eCode)
            }
            binding.checkboxBatteryStorage.isChecked = instRegistration?.offGridBattery == 1
            binding.checkboxInstall.isChecked = instRegistration?.offGridInstall == 1
            binding.checkboxDesign.isChecked = instRegistration?.offGridDesign == 1


        } else if (accountType == instRegistration?.accountTypeSolarHotWater) {
            binding.btnSolarhotWater.isChecked = true
            if (!instRegistration?.eCode.isNullOrEmpty()) {
                binding.txtElectricianLicensePlate.setText(instRegistration?.eCode)
            }
        }
    }

    /**
     * Note:
     * This onCheckedChanged method is overridden from CompoundButton.OnCheckedChangeListener
     * Here shift the control according to boolean true/false
     *
     * @param compoundButton, btn_photovoltic, btn_solarhot_water, checkbox_install,
     *                        checkbox_design, checkbox_battery_storage as cases in when
     *
     * */
    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        // The account buttons act only on becoming checked, so unchecking one leaves accountType
        // and the layouts alone and the last checked button wins. The checkboxes map checked to 1
        // and unchecked to 0 in both directions.
        when (compoundButton?.id) {
            R.id.btn_photovoltic -> if (b) {
                accountType = instRegistration!!.accountTypePhotoVoltic
                binding.photovolticDetailLayout.visibility = View.VISIBLE
                binding.swhDetailsLayout.visibility = View.GONE
            }
            R.id.btn_solarhot_water -> if (b) {
                accountType = instRegistration!!.accountTypeSolarHotWater
                binding.photovolticDetailLayout.visibility = View.GONE
                binding.swhDetailsLayout.visibility = View.VISIBLE
            }
            R.id.checkbox_install -> offGridInstallFlag = if (b) 1 else 0
            R.id.checkbox_design -> offGridDesignFlag = if (b) 1 else 0
            R.id.checkbox_battery_storage -> offGridBatteryFlag = if (b) 1 else 0
        }
    }


    /**
     * Note:
     * This onClick method is overridden from View.OnClickListener
     * Here shift the control according to button click(Views)
     *
     * @param View, btn_ContinueNew1, clear_firstName, clear_lastName, clear_email as cases in when
     *
     * */
    override fun onClick(view: View?) {
        // Each clear button empties its own field, and that field's text watcher then runs
        // toggleClearBtn on the now-empty text.
        when (view?.id) {
            R.id.clear_firstName -> {
                binding.txtFirstName.setText("")
            }
            R.id.clear_lastName -> {
                binding.txtLastName.setText("")
            }
            R.id.clear_email -> {
                binding.txtEmail.setText("")
            }
            R.id.btn_ContinueNew1 -> {
                // The name and email check runs before the account type check, so each tap shows
                // at most one alert.
                if (validateUserDetails()) {
                    return
                } else if (!validateAccountType()) {
                    return
                } else {
                    populateInstallerRegistration()
                    // Records that a submission happened, so onResume refills the form when the
                    // user comes back to this screen.
                    isNavigated = true
                    //callApi
                    registerInstaller()
                }
                // Reached only on the submit path, since both failed checks return first; on the
                // non-error path, hideDialog in loadApiResponse closes this dialog.
                dialogUtility().showFbDialog(this, "Please Wait")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initControl, which reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.installer_registration_personal_detail)                 // Set View from xml Layout
        // The companion flags outlive the activity, so a new screen starts every off-grid flag at
        // 0 rather than inheriting boxes from an earlier instance.
        offGridInstallFlag = 0
        offGridDesignFlag = 0
        offGridBatteryFlag = 0
        initControl()
        setupTitleBarUI()
        setHeaderText("Register New User")
    }

    override fun onResume() {
        // Listeners are set before loadData so that the checked states it restores reach
        // onCheckedChanged.
        setupListeners()
        // Back from next activity
        if (isNavigated) {
            loadData()
        }
        super.onResume()

    }

    /**
     * Lets the base class handle the reply first, then routes it by request code.
     */
    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        super.onSuccess(response, requestCode)
        loadApiResponse(requestCode, response)
    }
}
