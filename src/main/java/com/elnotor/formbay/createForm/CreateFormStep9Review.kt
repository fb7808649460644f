/*
 * Shows the final review screen of job creation for the form in tempForm, whose type is 1 (pv), 2
 * (swh), 3 (battery) or 4 (service), and submits it. On creation it derives the deeming period
 * from the installation year, starts an STC count request for types 1 and 2, and fills the summary
 * fields. Each resume re-applies the visibility for the form type. Responses return through
 * onSuccess, matched first by formType and then by the request id passed with each call: 185/186
 * for pv count/post, 187/188 for swh, 189 for battery and 190 for service. A successful post
 * clears the held form and opens the completed screen, while alertPending makes the next dialogYes
 * close an alert instead of taking the base action.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ScreenBinding as CreateFormStep9ReviewBinding
import adapters.EquipmentAdapter
import api.FormBayApi as ApiClient
import app.photo.DateFormats
import app.photo.TechnicianRules
import app.photo.TempFormHolder
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.CreateFormStepCompleted
import com.elnotor.formbay.FormbayCalendarActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ResponseStatus
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import retrofit2.Response

class CreateFormStep9Review : BaseCreateForm(), View.OnClickListener {

    private lateinit var binding: CreateFormStep9ReviewBinding

    /**
     * Set in refreshData to "pv", "swh", "battery" or "service" and sent with every post call;
     * stays null for any other formType.
     */
    private var formTypeName: String? = null
    /**
     * Built in onCreate before populatePVFields, because each technician display name falls back
     * to it when tempForm has no name.
     */
    private var userFullName: String? = null

    /**
     * Only the swh count response writes this, and it keeps its last value (0 at first) when a
     * later response can't be parsed.
     */
    private var stcCount: Int = 0
    /**
     * Written by setDeemingPeriod from the installation timestamp.
     */
    private var installationYear: Int = 0

    /**
     * When true, the next dialogYes goes to dialogNo and clears the flag. The expiry alerts and
     * onError set it.
     */
    private var alertPending = false
    /**
     * These four flags are recomputed from installationType in prepareBeforePost and sent to
     * GetRecCount. The two "first" flags are always the inverse of the two "not first" flags.
     */
    private var notFirstTime = false
    private var notFirstTimeSecondary = false
    private var firstTime = false
    private var firstTimeSecondary = false

    /**
     * Each name is tempForm's technician name or, when that is null, userFullName;
     * getInstallerOrerStatus then shows them.
     */
    private var installerDisplayName: String? = null
    private var designerDisplayName: String? = null
    private var electricianDisplayName: String? = null

    /**
     * Copied from tempForm only when non-blank, so a blank value keeps the earlier status (null at
     * first).
     */
    private var installerStatus: String? = null
    private var designerStatus: String? = null
    private var electricianStatus: String? = null

    /**
     * Always empty here, and passed unchanged to the pv and battery post calls.
     */
    private var extraInfo: String = ""

    /**
     * Order matters: binding must exist before refreshData sets button text. userFullName must be
     * set before populatePVFields resolves the display names.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.create_form_step9_review)
        setHeaderText(getString(R.string.review))
        setFooterText(getString(R.string.create_job))
        refreshData()
        initControls()
        userFullName = "${userDetail()?.firstName} ${userDetail()?.lastName}"
        populatePVFields()
    }

    /**
     * Every listed view routes its click to onClick, which dispatches on the view id.
     */
    private fun initControls() {
        binding.continueBinding!!.continueButton.setOnClickListener(this)
        binding.installationBinding.backButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.forwardButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.refreshButton.setOnClickListener(this)
        binding.previousButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
    }

    /**
     * Runs the deeming-period calculation first, because the pv count request reads
     * tempForm.deemingPeriod. Types 1 and 2 show a calculating label until the count returns.
     * Types 3 and 4 need no count and go straight to the create label.
     */
    override fun refreshData() {
        super.refreshData()
        setDeemingPeriod()
        binding.continueBinding!!.continueButton.text = getString(R.string.calculating_stc)

        when (tempForm.formType) {
            1 -> {
                queryGetRecCountPv()
                formTypeName = "pv"
            }
            2 -> {
                queryGetRecCountSwh()
                formTypeName = "swh"
            }
            3 -> {
                binding.continueBinding!!.continueButton.text = getString(R.string.create_job)
                formTypeName = "battery"
            }
            4 -> {
                binding.continueBinding!!.continueButton.text = getString(R.string.create_job)
                formTypeName = "service"
            }
        }
    }

    /**
     * Runs on every return from an edit screen, so the per-type layout and equipment list are
     * rebuilt before the base resume runs.
     */
    override fun onResume() {
        setStep(1)
        showViewsAsPerFormType()
        super.onResume()
    }

    override fun onBackPress() {
        goBack()
    }

    /**
     * Edit buttons open the matching earlier step; where one id serves several form types,
     * formType picks the target. A form type with no entry in the inner when makes that click do
     * nothing.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back_normal -> onBackPress()
            R.id.btn_edit_date -> editCalendarDate()
            R.id.btn_edit_address -> editAddress()
            R.id.btn_edit_Technician -> editTechnician()
            R.id.btn_edit_Installation_Type -> when (tempForm.formType) {
                1 -> editInstallationType()
                3 -> editInstallationTypeBattery()
            }
            R.id.btn_edit_Installation_Type_Swh -> editInstallationTypeSwh()
            R.id.edit_job_detail -> editJobDetail()
            R.id.edit_job_detail_commercial -> editJobDetail()
            R.id.btn_Edit_System_Details_pv -> when (tempForm.formType) {
                1 -> editSystemDetails()
                2 -> editSystemDetailsSwh()
            }
            R.id.btn_edit_System_Details_Swh -> editSystemDetailsSwh()
            R.id.btn_edit_System_Details_battery -> editSystemDetailsBattery()
            R.id.btn_ContinueNew1 -> {
                // Disabling the button and re-enabling it 1300 ms later on the main looper ignores
                // repeat taps in that window. The button comes back whatever the request result
                // is.
                binding.continueBinding!!.continueButton.isEnabled = false
                // Re-enable the create button after a short delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    enableCreateButton(this@CreateFormStep9Review)
                }, 1300)
                dialogUtility().showFbDialog(this)
                when (tempForm.formType) {
                    1 -> {
                        // In development mode the pv form is posted without the equipment expiry
                        // checks.
                        if (isAppInDevelopmentMode) {
                            postFormNewPV()
                        } else {
                            // Block submission when the installation date is past any equipment expiry date
                            val installationTiming = getInstallationTimeStamp()
                            // Expiry dates are stored in seconds, and manufacturerExpiryDate
                            // scales them to milliseconds before formatting.
                            val panelManufacturerExpiryDate =
                                manufacturerExpiryDate(tempForm.panelMakeExpiryDate)
                            val panelModelExpiryDate =
                                manufacturerExpiryDate(tempForm.panelModelExpiryDate)
                            val inverterManufacturerExpiryDate =
                                manufacturerExpiryDate(tempForm.inverterMakeExpiryDate)
                            val inverterModelExpiryDate =
                                manufacturerExpiryDate(tempForm.inverterModelExpiryDate)
                            val timestamp = Timestamp(tempForm.panelModelExpiryDate)
                            val date = Date(timestamp.time)
                            Log.e("timestamp", date.toString())
                            // Parsing needs DateFormats.GetSimpleDateFormat to produce text that
                            // "dd/MM/yyyy" can read, or parse throws. Going through text compares
                            // whole days and drops the time of day.
                            val sdf = SimpleDateFormat("dd/MM/yyyy")
                            val d1 = sdf.parse(installationTiming) as Date
                            val d2 = sdf.parse(panelManufacturerExpiryDate) as Date
                            val d3 = sdf.parse(panelModelExpiryDate) as Date
                            val d4 = sdf.parse(inverterManufacturerExpiryDate) as Date
                            val d5 = sdf.parse(inverterModelExpiryDate) as Date
                            // compareTo is positive only when the installation day is after the
                            // expiry day. An install on the expiry day itself gives 0 and passes.
                            val getPanelManufacturerExpiryCheck = d1.compareTo(d2)
                            val getPanelModelExpiryCheck = d1.compareTo(d3)
                            val getInverterManufacturerExpiryCheck = d1.compareTo(d4)
                            val getInverterModelExpiryCheck = d1.compareTo(d5)
                            // Checks run in a fixed order and only the first expired item is
                            // reported. For example, if both the panel model and the inverter
                            // brand have expired, only "Panel model expired" is shown and nothing
                            // is posted.
                            when {
                                getPanelManufacturerExpiryCheck > 0 -> {
                                    showAlertDialog("Panel brand expired")
                                    alertPending = true
                                }
                                getPanelModelExpiryCheck > 0 -> {
                                    showAlertDialog("Panel model expired")
                                    alertPending = true
                                }
                                getInverterManufacturerExpiryCheck > 0 -> {
                                    showAlertDialog("Inverter brand expired")
                                    alertPending = true
                                }
                                getInverterModelExpiryCheck > 0 -> {
                                    showAlertDialog("Inverter model Expired")
                                    alertPending = true
                                }
                                else -> {
                                    postFormNewPV()
                                }
                            }
                        }
                    }
                    2 -> {
                        postFormNewSwh()
                    }
                    3 -> {
                        postFormNewBattery()
                    }
                    4 -> {
                        postFormNewService()
                    }
                }
            }
        }
    }

    /**
     * Each name gets its status in parentheses in a coloured font when TechnicianRules flags that
     * status, and otherwise shows plainly. For example, a flagged installer "Name" with status "S"
     * becomes "Name( S)" with " S" coloured. Plain string concatenation turns a null name into
     * "null".
     */
    @SuppressLint("Range")
    fun getInstallerOrerStatus() {
        if (!tempForm.installerOrerStatus.isNullOrBlank()) {
            installerStatus = tempForm.installerOrerStatus
        }
        if (!tempForm.designerOrerStatus.isNullOrBlank()) {
            designerStatus = tempForm.designerOrerStatus
        }
        if (!tempForm.electricianOrerStatus.isNullOrBlank()) {
            electricianStatus = tempForm.electricianOrerStatus
        }
        val isInstallerDanger = TechnicianRules().isRestrictedTechnician(installerStatus)
        if (isInstallerDanger) {
            val spanned = HtmlCompat.fromHtml(
                installerDisplayName + "(" + "<font color=#D90909> " + installerStatus + "</font>" + ")",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.text59.text = spanned
        } else {
            binding.text59.text = installerDisplayName
        }
        val isDesignerDanger = TechnicianRules().isRestrictedTechnician(designerStatus)
        if (isDesignerDanger) {
            val spanned = HtmlCompat.fromHtml(
                designerDisplayName + "(" + "<font color=#D90909> " + designerStatus + "</font>" + ")",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.text51.text = spanned
        } else {
            binding.text51.text = designerDisplayName
        }
        val isElectricianDanger = TechnicianRules().isRestrictedTechnician(electricianStatus)
        if (isElectricianDanger) {
            val spanned = HtmlCompat.fromHtml(
                electricianDisplayName + "(" + "<font color=#D90909> " + electricianStatus + "</font>" + ")",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.text52.text = spanned
        } else {
            binding.text52.text = electricianDisplayName
        }
    }

    /**
     * Every response is routed by formType first, so a response whose id doesn't match the current
     * type is ignored apart from hideDialog at the end, which runs on every path.
     */
    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        when (tempForm.formType) {
            1 -> when (requestId) {
                // A null body, a null recCount or a non-numeric count throws. The catch shows the
                // refresh label and leaves the button state unchanged.
                185L -> {
                    try {
                        val cipResp = response!!.body() as ResponseStatus
                        val count = cipResp.recCount!!.toInt()
                        binding.continueBinding!!.continueButton.isEnabled = true
                        binding.continueBinding!!.continueButton.text = "CREATE  JOB"
                        // For example, a count of 12 with rated power 6.6 reads "12 STCs @ 6.6
                        // kW".
                        binding.text72.text = "$count STCs @ " + tempForm.panelRatedPower + " kW"
                    } catch (ex: Exception) {
                        // The button offers a refresh when the count can't be read
                        binding.continueBinding!!.continueButton.text = getString(R.string.refresh_again)
                    }
                }
                186L -> {
                    val cipResp = response!!.body() as ResponseStatus?
                    val completedIntent = Intent(this, CreateFormStepCompleted::class.java)
                    completedIntent.putExtra("form_type", "pv")
                    completedIntent.putExtra("form_id", cipResp?.formId)
                    completedIntent.putExtra("logged_in_user", tempForm.userName)
                    completedIntent.putExtra("installer_id", tempForm.installer)
                    completedIntent.putExtra("designer_id", tempForm.designer)
                    completedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    TempFormHolder.clearTempForm()
                    startActivity(completedIntent)
                }
            }
            2 -> when (requestId) {
                187L -> {
                    try {
                        val cipResp = response!!.body() as ResponseStatus
                        stcCount = cipResp.recCount!!.toInt()
                        binding.continueBinding!!.continueButton.isEnabled = true
                        binding.continueBinding!!.continueButton.text = getString(R.string.create_job)
                    } catch (ex: Exception) {
                        binding.continueBinding!!.continueButton.text = getString(R.string.refresh_again)
                    }
                    // Runs even after a parse failure, so it then shows the previous stcCount. For
                    // example, with no earlier success and a 250 L tank it reads "0 STCs @ 250 L".
                    binding.text72.text = "$stcCount STCs @ ${tempForm.tankSize} L"
                }
                188L -> {
                    TempFormHolder.clearTempForm()
                    val cipResp = response!!.body() as ResponseStatus?
                    val completedIntent = Intent(this, CreateFormStepCompleted::class.java)
                    completedIntent.putExtra("form_id", cipResp?.formId)
                    completedIntent.putExtra("form_type", "swh")
                    completedIntent.putExtra("logged_in_user", tempForm.userName)
                    completedIntent.putExtra("installer_id", tempForm.installer)
                    completedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(completedIntent)
                }
            }
            3 -> {
                if (requestId == 189L) {
                    val cipResp = response!!.body() as ResponseStatus?
                    val completedIntent = Intent(this, CreateFormStepCompleted::class.java)
                    completedIntent.putExtra("form_id", cipResp?.formId)
                    completedIntent.putExtra("form_type", "battery")
                    completedIntent.putExtra("logged_in_user", tempForm.userName)
                    completedIntent.putExtra("installer_id", tempForm.installer)
                    completedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    TempFormHolder.clearTempForm()
                    startActivity(completedIntent)
                }
            }
            4 -> {
                if (requestId == 190L) {
                    val cipResp = response!!.body() as ResponseStatus?
                    binding.text72.visibility = View.GONE
                    val completedIntent = Intent(this, CreateFormStepCompleted::class.java)
                    completedIntent.putExtra("form_id", cipResp?.formId)
                    completedIntent.putExtra("form_type", "service")
                    completedIntent.putExtra("logged_in_user", tempForm.userName)
                    completedIntent.putExtra("installer_id", tempForm.installer)
                    completedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    TempFormHolder.clearTempForm()
                    startActivity(completedIntent)
                }
            }
        }
        hideDialog()
    }

    /**
     * Formats the same timestamp with the shared DateFormats pattern, so the expiry check compares
     * both sides in one format.
     */
    private fun getInstallationTimeStamp(): String {
        val simpleDateFormat = DateFormats.GetSimpleDateFormat()
        return simpleDateFormat.format(Date(tempForm.installationTimeStamp))
    }

    /**
     * This string is the installation date sent to both STC count requests.
     */
    @SuppressLint("SimpleDateFormat")
    fun formattedDate(): String {
        val forInstallation = tempForm.installationTimeStamp
        val cal = Calendar.getInstance()
        cal.timeInMillis = forInstallation
        val simpleDateformat = DateFormats.GetSimpleDateFormat()
        return simpleDateformat.format(cal.time)
    }

    // Expiry dates arrive in seconds
    private fun manufacturerExpiryDate(longTime: Long): String {
        val simpleDateFormat = DateFormats.GetSimpleDateFormat()
        // For example, 1,000 seconds becomes 1,000,000 milliseconds. Without the scaling, Date
        // would read the value as milliseconds and land near the epoch.
        return simpleDateFormat.format(Date(longTime * 1000))
    }

    /**
     * Called from the delayed handler in onClick; it takes the activity as an argument and reaches
     * its binding directly.
     */
    private fun enableCreateButton(createFormStep9Review: CreateFormStep9Review) {
        createFormStep9Review.binding.continueBinding!!.continueButton.isEnabled = true
    }

    /**
     * Setting alertPending before the base handler runs means the next dialogYes only dismisses
     * the dialog. The button then offers a refresh.
     */
    override fun onError(response: Response<*>?, requestId: Long) {
        alertPending = true
        super.onError(response, requestId)
        binding.continueBinding!!.continueButton.text = getString(R.string.refresh_again)
    }

    override fun onFailure(ex: Throwable?, requestId: Long) {
        super.onFailure(ex, requestId)
        updateErrorLabel()
    }

    /**
     * prepareBeforePost must run first, because it sets the four first-time flags sent with this
     * request from installationType.
     */
    private fun queryGetRecCountPv() {
        prepareBeforePost()
        ApiClient.getInstance().GetRecCount(
            this, 185L, tempForm.clientId, tempForm.postalCode,
            tempForm.panelRatedPower, tempForm.deemingPeriod, notFirstTime, notFirstTimeSecondary,
            firstTime, firstTimeSecondary, tempForm.installationType, formattedDate()
        )
    }

    // Deeming period drops by one year for each installation year after 2016
    private fun setDeemingPeriod() {
        // Worked values: 2020 gives y = 4 and a period of 11; 2029 gives 2; 2030 or later gives 1;
        // 2016 or earlier gives 15. Only the 2017–2029 branch also updates the inherited
        // deemingPeriod field.
        val forInstallation = tempForm.installationTimeStamp

        val cal = Calendar.getInstance()
        cal.timeInMillis = forInstallation
        this.installationYear = cal.get(Calendar.YEAR)
        if (installationYear in 2017..2029) {
            val y = installationYear - 2016
            deemingPeriod = 15 - y
            tempForm.deemingPeriod = deemingPeriod
        } else if (installationYear >= 2030) {
            tempForm.deemingPeriod = 1
        } else {
            tempForm.deemingPeriod = 15
        }
    }

    /**
     * Sends the swh make, model, postcode and installation date; unlike the pv count, it needs no
     * first-time flags.
     */
    private fun queryGetRecCountSwh() {
        ApiClient.getInstance().GetSwhRecCount(
            this, 187L, tempForm.clientId, tempForm.panelMake,
            tempForm.panelModel, tempForm.postalCode, formattedDate()
        )
    }

    private fun postFormNewBattery() {
        prepareBeforePost()
        ApiClient.getInstance().PostNewFormBattery(this, 189L, formTypeName, extraInfo)
    }

    private fun postFormNewPV() {
        prepareBeforePost()
        ApiClient.getInstance().PostNewForm(this, 186L, formTypeName, extraInfo)
    }

    private fun postFormNewSwh() {
        ApiClient.getInstance().PostNewFormSwh(this, 188L, formTypeName)
    }

    private fun postFormNewService() {
        ApiClient.getInstance().PostNewFormService(this, 190L, formTypeName)
    }

    /**
     * Consumes a pending alert: the dialog is dismissed and the flag cleared, so the base yes
     * action runs only when no alert is pending.
     */
    override fun dialogYes() {
        if (alertPending) {
            dialogNo()
            alertPending = false
        } else {
            super.dialogYes()
        }
    }

    private fun prepareBeforePost() {
        // For pv the button reads calculating, and for every other type it reads create job.
        when (tempForm.formType) {
            1 -> binding.continueBinding!!.continueButton.text = getString(R.string.calculating_stc)
            else -> binding.continueBinding!!.continueButton.text = getString(R.string.create_job)
        }
        // Installation type 0 counts as a first-time install, and every other value, including
        // unknown ones, counts as not first-time.
        when (tempForm.installationType) {
            0 -> {
                notFirstTime = false
                notFirstTimeSecondary = false
                firstTime = true
                firstTimeSecondary = true
            }
            else -> {
                notFirstTime = true
                notFirstTimeSecondary = true
                firstTime = false
                firstTimeSecondary = false
            }
        }
    }

    /**
     * If the technician step was shown, back always returns there. Otherwise the form type picks
     * its installation step, and service or any other type goes back to the calendar.
     */
    private fun goBack() {
        if (tempForm.isTechnicianDetailVisible) {
            moveToTargetWithIntent(CreateFormStep8TechnicianDetails::class.java)
        } else {
            when (tempForm.formType) {
                1 -> moveToTargetWithIntent(CreateFormStep7InstallationDetails::class.java)
                2 -> moveToTargetWithIntent(CreateFormStep7InstallationDetailsSWH::class.java)
                3 -> moveToTargetWithIntent(CreateFormStep7InstallationBattery::class.java)
                else -> moveToTargetWithIntent(FormbayCalendarActivity::class.java)
            }
        }
    }

    private fun editCalendarDate() {
        callIntentWithDate(this@CreateFormStep9Review)
    }

    private fun editAddress() {
        editMe(this@CreateFormStep9Review)
    }

    private fun editInstallationType() {
        editMyInstallationPV(this@CreateFormStep9Review)
    }

    private fun editInstallationTypeBattery() {
        editMyInstallationBattery(this@CreateFormStep9Review)
    }

    private fun editInstallationTypeSwh() {
        editMyInstallationSwh(this@CreateFormStep9Review)
    }

    private fun editTechnician() {
        editTechnicianDetails(this@CreateFormStep9Review)
    }

    private fun editJobDetail() {
        editOwner(this@CreateFormStep9Review)
    }

    private fun editSystemDetails() {
        editSystemDetail(this@CreateFormStep9Review)
    }

    private fun editSystemDetailsSwh() {
        editSystemDetailSwh(this@CreateFormStep9Review)
    }

    private fun editSystemDetailsBattery() {
        editSystemDetailBattery(this@CreateFormStep9Review)
    }

    private fun showViewsAsPerFormType() {
        // Each type sets its own subset of layouts, so views a branch doesn't touch keep the
        // visibility set by the XML or an earlier resume. For battery, text72 shows rated power
        // with two decimals, for example 13.5 becomes "13.50 kWh".
        when (tempForm.formType) {
            1 -> {
                populateInstallationFields()
                binding.dividerBottom.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.GONE
                binding.layout6.visibility = View.GONE
                binding.sectionFourLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
                binding.layout7.visibility = View.GONE
                binding.logoImage.setImageResource(R.drawable.create_job_pv)
                binding.text54.text = getString(R.string.photovoltaic)
                populateEquipmentList()
            }
            2 -> {
                populateSwhFields()
                binding.dividerBottom.visibility = View.GONE
                binding.layout2.visibility = View.GONE
                binding.bottomLayout.visibility = View.VISIBLE
                binding.layout7.visibility = View.VISIBLE
                binding.layout6.visibility = View.GONE
                binding.sectionFourLayout.visibility = View.GONE
                binding.logoImage.setImageResource(R.drawable.create_job_swh)
                binding.text54.text = getString(R.string.solar_water_heater)
                binding.contentLayout.visibility = View.GONE
            }
            3 -> {
                populateBatteryFields()
                binding.dividerBottom.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
                binding.layout7.visibility = View.GONE
                binding.layout6.visibility = View.VISIBLE
                binding.sectionFourLayout.visibility = View.VISIBLE
                binding.logoImage.setImageResource(R.drawable.create_job_battery)
                binding.text54.text = getString(R.string.battery)
                binding.contentLayout.visibility = View.GONE
                val ratedPower = tempForm.batteryRatedPower
                binding.text72.text =
                    String.format("%.2f", ratedPower) + " kWh"
            }
            4 -> {
                setServiceDate()
                binding.dividerFooter.visibility = View.GONE
                binding.layout5.visibility = View.GONE
                binding.dividerBottom.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
                binding.layout7.visibility = View.GONE
                binding.layout6.visibility = View.GONE
                binding.sectionFourLayout.visibility = View.GONE
                binding.logoImage.setImageResource(R.drawable.create_job_service)
                binding.text54.text = getString(R.string.service)
                binding.contentLayout.visibility = View.GONE
                binding.text72.visibility = View.GONE
            }
        }
        // Values other than 0 or 1 leave both the top and middle layouts as they were.
        when (tempForm.isCommercialInt) {
            0 -> {
                binding.topLayout.visibility = View.GONE
                binding.middleLayout.visibility = View.VISIBLE
            }
            1 -> {
                binding.topLayout.visibility = View.VISIBLE
                binding.middleLayout.visibility = View.GONE
            }
        }
    }

    private fun setServiceDate() {
        binding.text6.text = getString(R.string.service_date)
    }

    /**
     * Only pv forms get the equipment list. Nested scrolling is turned off so the list scrolls
     * with the surrounding page.
     */
    private fun populateEquipmentList() {
        if (tempForm.formType == 1) {
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.adapter = EquipmentAdapter(tempForm.equipmentList)
        }
    }

    /**
     * Opens the calendar with the current installation date and edit-only flags, so the calendar
     * screen can tell this is an edit from review.
     */
    private fun callIntentWithDate(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(this, FormbayCalendarActivity::class.java)
        intent.putExtra("user_name", userName)
        intent.putExtra("indicator_size", 2)
        intent.putExtra("is_create_form", true)
        intent.putExtra("inst_date", tempForm.installationTimeStamp)
        intent.putExtra("is_navigated", true)
        intent.putExtra("editOnly", true)
        startActivity(intent)
    }

    /**
     * Each edit helper opens one earlier step with a boolean extra marking it as an edit, and the
     * target screen reads that extra.
     */
    private fun editMe(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep4AddressDetails::class.java)
        intent.putExtra("is_Address_edit", true)
        startActivity(intent)
    }

    private fun editMyInstallationPV(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep7InstallationDetails::class.java)
        intent.putExtra("is_installation_detail_edit", true)
        startActivity(intent)
    }

    private fun editMyInstallationBattery(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep7InstallationBattery::class.java)
        intent.putExtra("is_installation_detail_edit", true)
        startActivity(intent)
    }

    private fun editMyInstallationSwh(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep7InstallationDetailsSWH::class.java)
        intent.putExtra("is_installation_detail_edit", true)
        startActivity(intent)
    }

    private fun editOwner(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep3PropertyType::class.java)
        intent.putExtra("is_owner_edit", true)
        startActivity(intent)
    }

    private fun editTechnicianDetails(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep8TechnicianDetails::class.java)
        intent.putExtra("is_technician_detail_edit", true)
        startActivity(intent)
    }

    private fun editSystemDetail(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep6PV::class.java)
        intent.putExtra("is_system_detail_edit", true)
        startActivity(intent)
    }

    private fun editSystemDetailSwh(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep6SystemDetailsSWH::class.java)
        intent.putExtra("is_system_detail_edit", true)
        startActivity(intent)
    }

    private fun editSystemDetailBattery(reviewActivity: CreateFormStep9Review) {
        val intent = Intent(reviewActivity, CreateFormStep6SystemDetailsBattery::class.java)
        intent.putExtra("is_system_detail_edit", true)
        startActivity(intent)
    }

    /**
     * Runs only from onCreate, so edits made on later screens reach these fields only if the
     * activity is created again. Prefixing with "" turns null values into the text "null" instead
     * of failing.
     */
    @SuppressLint("SetTextI18n")
    private fun populatePVFields() {
        binding.text41.text = tempForm.address
        binding.text48.text = "" + tempForm.organizationName
        // GST shows YES only for 1, and any other value shows NO.
        if (tempForm.gst == 1) {
            binding.text68.text = "YES"
        } else {
            binding.text68.text = "NO"
        }
        binding.text56.text = "" + tempForm.ownerType
        binding.text40.text = "" + tempForm.abn
        binding.text49.text = "" + tempForm.signeeName
        binding.text66.text = "" + tempForm.signeePos
        binding.text55.text = tempForm.firstName + " " + tempForm.surName
        binding.text61.text = "" + tempForm.phone
        binding.text62.text = "" + tempForm.phone
        binding.text53.text = "" + tempForm.email
        binding.text46.text = "" + tempForm.email
        // Uses the d MMMM yyyy pattern in the default locale: no leading zero on the day, the full
        // month name and a four-digit year.
        binding.text47.text = getFormattedInstallationDate()
        installerDisplayName = tempForm.installerName ?: userFullName
        designerDisplayName = tempForm.designerName ?: userFullName
        electricianDisplayName = tempForm.electricianName ?: userFullName
        // Runs after the display names are resolved, because it builds the technician labels from
        // them.
        getInstallerOrerStatus()
    }

    private fun getFormattedInstallationDate(): String {
        val forInstallation = tempForm.installationTimeStamp
        val cal = Calendar.getInstance()
        cal.timeInMillis = forInstallation
        val simpleDateformat = SimpleDateFormat("d MMMM yyyy")
        return simpleDateformat.format(cal.time)
    }

    private fun populateSwhFields() {
        // Purposes 1 to 6 map to labels, and any other value leaves text67 as it was.
        when (tempForm.swhPurpose) {
            1 -> setPropertyPurpose(getString(R.string.part_of_a_new_building))
            2 -> setPropertyPurpose(getString(R.string.replace_electric_water_heater))
            3 -> setPropertyPurpose(getString(R.string.replace_solar_water_heater))
            4 -> setPropertyPurpose(getString(R.string.first_installation_on_old_building))
            5 -> setPropertyPurpose(getString(R.string.replaced_gas_water_heater))
            6 -> setPropertyPurpose("Others")
        }
        binding.text73.text = "" + tempForm.panelMake
        binding.text74.text = "" + tempForm.panelModel
        binding.text65.text = "" + tempForm.noOfPanels
        binding.text70.text = "" + tempForm.tankSize
        // A zero or negative tank size shows as "0".
        if (tempForm.tankSize > 0) {
            binding.text70.text = "" + tempForm.tankSize
        } else {
            binding.text70.text = "0"
        }
        // Values other than 0 or 1 leave text69 unchanged.
        if (tempForm.isSecondHand == 1) {
            binding.text69.setText(R.string.lbl_yes)
        } else if (tempForm.isSecondHand == 0) {
            binding.text69.setText(R.string.no)
        }
        // The extra sections stay visible only for purpose 3, replacing a solar water heater.
        if (tempForm.swhPurpose != 3) {
            binding.sectionOneLayout.visibility = View.GONE
            binding.layout8.visibility = View.GONE
        }
    }

    private fun setPropertyPurpose(purpose: String) {
        binding.text67.text = purpose
    }

    @SuppressLint("SetTextI18n")
    private fun populateBatteryFields() {
        binding.text43.text = "" + tempForm.batteryMake
        binding.text44.text = "" + tempForm.batteryModel
        binding.text64.text = "" + tempForm.noOfBattery
        binding.text45.text =
            "" + tempForm.batteryRatedPower
        // Battery forms show the installer name or the user's full name without the
        // restricted-status colouring.
        if (tempForm.installerName != null) {
            val name = tempForm.installerName!!
            binding.text59.text = "" + name
        } else {
            binding.text59.text = userFullName
        }
        if (tempForm.isPartOfAggregatedControl == 1) {
            binding.text42.text = resources.getString(R.string.lbl_yes)
        } else {
            binding.text42.text = resources.getString(R.string.lbl_no)
        }
        if (tempForm.isManufacturerSettingChanged == 1) {
            binding.text60.text = resources.getString(R.string.lbl_yes)
        } else {
            binding.text60.text = resources.getString(R.string.lbl_no)
        }
        // Battery maps types 0 to 2. Type 3 and any other value leave text58 unchanged.
        when (tempForm.installationType) {
            0 -> {
                binding.text58.text = resources.getString(R.string.first_time)
            }
            1 -> {
                binding.text58.text = resources.getString(R.string.additional)
            }
            2 -> {
                binding.text58.text = resources.getString(R.string.replacement)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateInstallationFields() {
        // The raw number is written first and replaced by a label for types 0 to 3, so any other
        // type shows as its number.
        binding.text58.text = "" + tempForm.installationType
        // The NMI row is shown only for grid-connected forms. A null NMI leaves its text
        // unchanged.
        if (tempForm.isGridConnectedInt == 0) {
            binding.text50.setText(R.string.no)
            binding.layout2.visibility = View.GONE
        } else {
            binding.text50.setText(R.string.lbl_yes)
            binding.layout2.visibility = View.VISIBLE
            if (tempForm.nmi != null) {
                binding.text63.text = "" + tempForm.nmi
            }
        }
        when (tempForm.installationType) {
            0 -> {
                binding.text58.text = resources.getString(R.string.first_time)
            }
            1 -> {
                binding.text58.text = resources.getString(R.string.additional)
            }
            2 -> {
                binding.text58.text = resources.getString(R.string.replacement)
            }
            3 -> {
                binding.text58.text = resources.getString(R.string.extension)
            }
        }
    }

    private fun updateErrorLabel() {
        binding.continueBinding!!.continueButton.text = getString(R.string.refresh_again)
    }

    companion object
}
