/*
 * Base activity for screens that edit one saved form. onCreate reads the form id, type and edit
 * flags from the launching intent, then loadFormDetail queries the local "forms" table by server
 * id and user and copies the row into a new Form. onResume runs that load again. Subclasses
 * register validators in the shared list, check them with validateForm, and call submitButtonClick
 * once an update is sent. The API helpers pass this activity, a fixed numeric code and the loaded
 * form's client id or the current form id and type, so they need formId and form set first.
 */
package com.elnotor.formbay.formediting

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import api.FormBayApi
import app.photo.DateFormats
import com.elnotor.formbay.CameraDrawerActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.utilties.TextStyler
import validation.Validator

/**
 * Open so each editing screen can extend it; it also registers as the click listener, though its
 * own onClick ignores every click.
 */
open class BaseFormEditing : CameraDrawerActivity(), View.OnClickListener {


    var updateDetailAlert: String? = null
    /**
     * Read from the "edit_tradesmen" extra, 0 when absent; the private setter means only
     * getIntentValues writes it.
     */
    protected var tradesmen: Int = 0
        private set
    internal val successMessage = "Updated Successfully"
    internal val failureMessage = "Sorry,Failed to update,please try again later"
    /**
     * Key used as server_id in loadFormDetail and sent to fetchSubDocuments; getIntentValues sets
     * it to -1 when the "form_id" extra is missing.
     */
    open var formId: Int = 0
    /**
     * lateinit, so reading it before getIntentValues runs throws
     * UninitializedPropertyAccessException.
     */
    internal open lateinit var formType: String
    /**
     * Assigned only when loadFormDetail finds a matching row; if no row was ever found, any read
     * such as getStreetType's form.clientId throws UninitializedPropertyAccessException.
     */
    internal open lateinit var form: Form
    /**
     * Created empty in onCreate before anything else runs, so subclasses can add validators
     * afterwards.
     */
    internal lateinit var validators: ArrayList<Validator>
    /**
     * Set from the is_veecs column on each load and read through isVeecs.
     */
    private var veecs: Boolean = false
    private var headerText2: String? = null
    /**
     * Read from the "edit_system_detail" extra, 0 when absent.
     */
    var editSystemDetail: Int = 0
    /**
     * Taken from the "is_designeronly" extra, false when absent.
     */
    override var inProgress: Boolean = false

    /**
     * Calls the API with the fixed code 115L and the client id of the loaded form, so it must run
     * after loadFormDetail has built form.
     */
    fun getStreetType() {

        FormBayApi.getInstance().UpdateStreetTypes(this, 115L, form.clientId)
    }

    /**
     * Same pattern as getStreetType but with code 116L; it also needs form loaded.
     */
    fun getUnitType() {
        FormBayApi.getInstance().UpdateUnitTypes(this, 116L, form.clientId)
    }

    internal fun alertResponse(sub: String) {
        dialogUtility().fbDialogAlert(this, "Error", sub, true, "Dismiss")
    }

    /**
     * Any caller of showAlertDialog gets a single-choice alert titled "Required Field" with one
     * Dismiss option.
     */
    override fun showAlertDialog(message: String) {
        dialogUtility().showSingleChoiceAlert(this, "Required Field", message, "Dismiss")
    }

    // Opens the SMS app addressed to the number, with a greeting to the name; a null number only shows a toast.
    fun sendMessage(phoneNumber: String?, name: String?) {
        if (phoneNumber == null) {
            Toast.makeText(applicationContext, "Phone Number Not avaliable", Toast.LENGTH_LONG).show()
            return
        }
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
        // String.format prints a null name as "null", so the greeting then reads "Hi null".
        smsIntent.putExtra("sms_body", String.format("Hi %s", name))
        startActivity(smsIntent)
    }

    fun alertValidation(subTitle: String) {
        dialogUtility().fbDialogAlert(this, "Validation Failed", subTitle, true, "Dismiss")
    }

    /**
     * Shows the generic error text, then closes any progress dialog left open by
     * submitButtonClick.
     */
    internal fun showErrorMessage() {
        showMessage("Some error occured,please try after some time")
        hideDialog()
    }


    /**
     * Requests the sub-documents straight away; fetchSubDocuments makes the same call after a
     * delay.
     */
    fun refreshJobDetail() {
        FormBayApi.getInstance().fetchSubDocuments(this, 158L, formId, formType)
    }

    /**
     * Closes the dialog before finish() so no progress dialog stays attached to the closing
     * activity.
     */
    internal fun finishActivity() {
        hideDialog()
        finish()
    }

    internal fun showAlert(header: String, sub: String) {

        dialogUtility().fbDialogAlert(this, header, sub, true, "Dismiss")
    }

    /**
     * Looks up R.id.header on every call; if the layout has no such view, neither the text nor the
     * font is applied.
     */
    override fun setHeaderText(text: String?) {

        headerText = findViewById(R.id.header) as TextView?
        headerText?.let {
            headerText?.setText(text)
            formBayApplication.fontHelper.applyFont(headerText!!, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)
        }

    }

    /**
     * Open so subclasses can read extra intent values; each value falls back to its default when
     * the extra is absent (form_id -1, edit flags 0, is_designeronly false). A missing "form_type"
     * becomes the text "null" through the string template.
     */
    open fun getIntentValues() {
        formId = intent.getIntExtra("form_id", -1)
        formType = "${intent.getStringExtra("form_type")}"
        headerText2 = intent.getStringExtra("header_text")
        tradesmen = intent.getIntExtra("edit_tradesmen", 0)
        editSystemDetail = intent.getIntExtra("edit_system_detail", 0)
        inProgress = intent.getBooleanExtra("is_designeronly", false)
    }

    /**
     * Posts the request on the main looper after 1000 ms instead of calling it now; the lambda
     * keeps this activity referenced until it runs.
     */
    fun fetchSubDocuments() {
        Handler(Looper.getMainLooper()).postDelayed({
            FormBayApi.getInstance().fetchSubDocuments(this, 158L, formId, formType)
        }, 1000)
    }

    /**
     * The order matters: validators must exist before subclasses use them, and getIntentValues
     * must set formId before loadFormDetail queries by it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        validators = ArrayList()
        getIntentValues()
        loadFormDetail()

        // Without a network connection the submit button starts out disabled; when submit is null,
        // this step is skipped.
        if (!isNetworkAvailable() && submit != null)
            submit!!.isEnabled = false
    }


    /**
     * onResume also follows the first onCreate, so the form is queried twice on launch; each
     * resume replaces form with a freshly read copy and hides any open dialog.
     */
    override fun onResume() {
        super.onResume()
        loadFormDetail()
        hideDialog()
    }


    /**
     * Looks up R.id.btn_ContinueNew1 on each call and only sets text and font if the view exists.
     */
    fun setFooterText(text: String?) {
        val footer = findViewById(R.id.btn_ContinueNew1) as Button?
        footer?.let {
            footer?.setText(text)
            formBayApplication.fontHelper.applyFont(footer, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.WHITE)
        }

    }


    protected fun showNoChangeAlert() {
        Toast.makeText(applicationContext, "No changes have been done", Toast.LENGTH_SHORT).show()
    }

    /**
     * Empty here; subclasses override it to handle clicks, since this class is the listener.
     */
    override fun onClick(v: View) {

    }

    /** Called by each editor once its update request is sent: shows the progress dialog. */
    open fun submitButtonClick() {
        dialogUtility().showFbDialog(this, "Updating")
    }

    /** True when a validator fails; every validator runs, so each shows its own message. */
    open fun validateForm(): Boolean = validators.map { it.Validate() }.contains(false)

    /**
     * getColumnIndex returns -1 for an unknown column, which lint reports under "Range"; the
     * annotation hides that warning for the many reads below.
     */
    @SuppressLint("Range")
    protected fun loadFormDetail() {

        // userName!! throws when no user is set; the query matches the row by both the server id
        // and the user.
        val cursor = getDBAdapter().getCursor("forms", null, "server_id=? and user=?", arrayOf(formId.toString() + "", userName!!), null, null, null)
        // Only the first matching row is read; with no match, form stays as it was and the cursor
        // is still closed below.
        if (cursor.moveToFirst()) {

            val ftyp = cursor.getString(cursor.getColumnIndex("ftype"))

            val pstreetnum = cursor.getString(cursor.getColumnIndex("pstreetnum"))
            val pstreetname = cursor.getString(cursor.getColumnIndex("pstreetname"))
            val pstreettype = cursor.getString(cursor.getColumnIndex("pstreettype"))
            val pstreettypecode = cursor.getString(cursor.getColumnIndex("pstreettypecode"))
            val pcity = cursor.getString(cursor.getColumnIndex("pcity"))
            val pstate = cursor.getString(cursor.getColumnIndex("pstate"))
            val ppostal_code = cursor.getString(cursor.getColumnIndex("postal_code"))

            val punitnum = cursor.getString(cursor.getColumnIndex("punitnum"))
            val punittype = cursor.getString(cursor.getColumnIndex("punittype"))
            val punitCode = cursor.getString(cursor.getColumnIndex("punitcode"))

            // The column name is spelled "clinet_id" in the query, and this read must match the
            // table exactly.
            val clientId = cursor.getInt(cursor.getColumnIndex("clinet_id"))

            // A null comment becomes "", so form.comment never holds null from this load.
            val comment = cursor.getString(cursor.getColumnIndex("comment")) ?: ""


            val insttyp = cursor.getInt(cursor.getColumnIndex("installation_type"))

            val pbrnd = cursor.getString(cursor.getColumnIndex("p_brand"))
            val pmdl = cursor.getString(cursor.getColumnIndex("p_model"))
            val ibrnd = cursor.getString(cursor.getColumnIndex("i_brand"))
            val iseries = cursor.getString(cursor.getColumnIndex("i_series"))

            val imdl = cursor.getString(cursor.getColumnIndex("i_model"))
            val insdat = cursor.getString(cursor.getColumnIndex("inst_date"))
            val ofn = cursor.getString(cursor.getColumnIndex("ofname"))
            val osn = cursor.getString(cursor.getColumnIndex("osname"))
            val pfn = cursor.getString(cursor.getColumnIndex("pfname"))
            val psn = cursor.getString(cursor.getColumnIndex("psname"))
            val nmi = cursor.getString(cursor.getColumnIndex("nmi"))
            val ratd = cursor.getString(cursor.getColumnIndex("rating"))
            val tank_size = cursor.getInt(cursor.getColumnIndex("tank_size"))

            val ophone = cursor.getString(cursor.getColumnIndex("ophone"))
            val oemail = cursor.getString(cursor.getColumnIndex("oemail"))
            val npnl = cursor.getInt(cursor.getColumnIndex("npanels"))

            // A null activity_id is checked explicitly and stored as 0 rather than left to the
            // cursor's own handling of null.
            val activity_id: Int
            if (cursor.isNull(cursor.getColumnIndex("activity_id"))) {
                activity_id = 0
            } else {
                activity_id = cursor.getInt(cursor.getColumnIndex("activity_id"))
            }
            val did = cursor.getInt(cursor.getColumnIndex("did"))
            val eid = cursor.getInt(cursor.getColumnIndex("eid"))

            val iid = cursor.getInt(cursor.getColumnIndex("iid"))

            val address_type = cursor.getInt(cursor.getColumnIndex("address_type"))
            val system_mode = cursor.getInt(cursor.getColumnIndex("system_mode"))

            val priorInstallPanel = cursor.getString(cursor.getColumnIndex("prior_panel_install"))
            val panelDirection = cursor.getString(cursor.getColumnIndex("panel_facing_direction"))
            // Integer flag columns become Booleans through "> 0", so 1 gives true and 0 gives
            // false.
            val isExistingSystem = cursor.getInt(cursor.getColumnIndex("is_existing_system")) > 0
            val groupId = cursor.getString(cursor.getColumnIndex("group_id"))


            val designerFName = cursor.getString(cursor.getColumnIndex("designer_fname"))
            val designerSName = cursor.getString(cursor.getColumnIndex("designer_sname"))
            val designerMobile = cursor.getString(cursor.getColumnIndex("designer_mobile"))
            val designerPhone = cursor.getString(cursor.getColumnIndex("designer_phone"))
            val designerEmail = cursor.getString(cursor.getColumnIndex("designer_email"))
            val dp = cursor.getString(cursor.getColumnIndex("designer_profile_pic"))


            val electricianFName = cursor.getString(cursor.getColumnIndex("electrician_fname"))
            val electricianSName = cursor.getString(cursor.getColumnIndex("electrician_sname"))
            val ep = cursor.getString(cursor.getColumnIndex("electrician_profile_pic"))
            val electricianMobile = cursor.getString(cursor.getColumnIndex("electrician_mobile"))
            val electricianPhone = cursor.getString(cursor.getColumnIndex("electrician_phone"))
            val electricianEmail = cursor.getString(cursor.getColumnIndex("electrician_email"))

            val owner_type = cursor.getString(cursor.getColumnIndex("owner_type"))
            val abn = cursor.getString(cursor.getColumnIndex("abn"))
            val owner_organisation = cursor.getString(cursor.getColumnIndex("owner_organisation"))
            val signee_name = cursor.getString(cursor.getColumnIndex("signee_name"))
            val signee_pos = cursor.getString(cursor.getColumnIndex("signee_pos"))


            val batteryBrand = cursor.getString(cursor.getColumnIndex("battery_brand"))
            val batteryModel = cursor.getString(cursor.getColumnIndex("battery_model"))

            val numberOfBatteries = cursor.getInt(cursor.getColumnIndex("nbattery"))
            val aggregatedControl = cursor.getInt(cursor.getColumnIndex("battery_agg_control")) > 0
            val batterySettingChanged = cursor.getInt(cursor.getColumnIndex("battery_setting_changed")) > 0

            val inverterWattage = cursor.getString(cursor.getColumnIndex("inverter_wattage"))
            val nInverter = cursor.getInt(cursor.getColumnIndex("ninverter"))
            val panel_wattage = cursor.getString(cursor.getColumnIndex("panel_wattage"))

            val system_secondHand = cursor.getInt(cursor.getColumnIndex("system_secondHand")) > 0

            val purpose = cursor.getInt(cursor.getColumnIndex("purpose"))
            val claimed = cursor.getInt(cursor.getColumnIndex("claimed")) > 0
            val count = cursor.getInt(cursor.getColumnIndex("count"))

            val stcTankSerials = cursor.getString(cursor.getColumnIndex("stc_tank_serials"))
            val stcTankSize = cursor.getString(cursor.getColumnIndex("stc_tank_size"))

            val batteryWattage = cursor.getString(cursor.getColumnIndex("battery_wattage"))
            val latitude = cursor.getString(cursor.getColumnIndex("latitude"))
            val longitude = cursor.getString(cursor.getColumnIndex("longitude"))


            val gst = cursor.getInt(cursor.getColumnIndex("gst"))
            val installerFName = cursor.getString(cursor.getColumnIndex("installer_fname"))
            val installerSName = cursor.getString(cursor.getColumnIndex("installer_sname"))
            val installerPhone = cursor.getString(cursor.getColumnIndex("installer_phone"))
            val installerMobile = cursor.getString(cursor.getColumnIndex("installer_mobile"))
            val installerEmail = cursor.getString(cursor.getColumnIndex("installer_email"))

            val ip = cursor.getString(cursor.getColumnIndex("installer_profile_pic"))
            val retailerPhone = cursor.getString(cursor.getColumnIndex("retailer_phone"))
            val retailerEmail = cursor.getString(cursor.getColumnIndex("retailer_email"))
            val retailerCompany = cursor.getString(cursor.getColumnIndex("retailer_company"))

            val retailerType = cursor.getInt(cursor.getColumnIndex("instype"))
            val retailer_name = cursor.getString(cursor.getColumnIndex("retailer_name"))
            val retailer_logo = cursor.getString(cursor.getColumnIndex("retailer_logo"))
            // The raw integer is kept twice: as the Boolean veecs here and unchanged in
            // form.isVeecs below.
            val veecsFlag = cursor.getInt(cursor.getColumnIndex("is_veecs"))
            veecs = veecsFlag > 0

            // A new Form replaces the earlier one on each load, so values set on the old instance
            // and never saved to the table are dropped at the next onResume.
            form = Form()
            // serverId comes from formId, the query key, not from a column of the row.
            form.serverId = formId
            form.formType = ftyp
            form.pstreetNum = pstreetnum
            form.pStreetName = pstreetname
            form.pStreetType = pstreettype
            form.pStreetTypeCode = pstreettypecode
            form.punitNum = punitnum
            form.punitType = punittype
            form.punitCode = punitCode
            form.pcity = pcity
            form.pstate = pstate
            form.pPostalCode = ppostal_code

            form.pnlBrand = pbrnd
            form.pnlModel = pmdl

            form.invBrand = ibrnd
            form.invSeries = iseries
            form.invModel = imdl
            form.instDate = insdat
            form.comment = comment

            form.ratedPower = ratd
            form.tanksize = tank_size

            form.ofName = ofn
            form.osName = osn
            form.partnerFName = pfn
            form.partnerSName = psn
            form.pNmi = nmi

            form.ophone = ophone
            form.oemail = oemail

            form.clientId = clientId

            form.npanels = npnl
            form.activityId = activity_id
            form.installationType = insttyp

            form.did = did
            form.eid = eid
            form.iid = iid

            form.addressType = address_type
            form.systemMode = system_mode
            form.priorInstallPanel = priorInstallPanel
            form.panelFacingDirection = panelDirection
            form.isExistingSystem = isExistingSystem
            form.groupId = groupId

            form.designerFName = designerFName
            form.designerSName = designerSName
            form.designerPhone = designerPhone
            form.designerEmail = designerEmail
            form.designerMobile = designerMobile
            form.designerProfilePicUrl = dp

            form.electricianFName = electricianFName
            form.electricianSName = electricianSName
            form.electricianProfilePicUrl = ep
            form.electricianPhone = electricianPhone
            form.electricianMobile = electricianMobile
            form.electricianEmail = electricianEmail

            form.ownerType = owner_type
            form.abn = abn
            form.ownerOrganisation = owner_organisation
            form.signeeName = signee_name
            form.signeePos = signee_pos

            form.batteryBrand = batteryBrand
            form.batteryModel = batteryModel
            form.numberOfBatteries = numberOfBatteries
            form.isBatteryAggregatedControl = aggregatedControl
            form.isBatterySettingChanged = batterySettingChanged

            form.inverterWattage = inverterWattage
            form.panelWattage = panel_wattage
            form.nInverter = nInverter
            form.systemSecondHand = system_secondHand

            form.purpose = purpose
            form.claimed = claimed
            form.count = count

            // The stc_tank_serials column goes into form.serial.
            form.serial = stcTankSerials
            form.stcTankSize = stcTankSize

            form.batteryWattage = batteryWattage
            form.latitude = latitude
            form.longitude = longitude

            form.gst = gst
            form.installerFName = installerFName
            form.installerSname = installerSName
            form.installerEmail = installerEmail
            form.installerPhone = installerPhone
            form.installerMobile = installerMobile
            form.installerProfilePicUrl = ip

            form.retailerPhone = retailerPhone
            form.retailerEmail = retailerEmail
            form.retailerCompany = retailerCompany
            form.retailerName = retailer_name
            form.retailerLogo = retailer_logo

            // The instype column, held as retailerType, goes into form.instype.
            form.instype = retailerType
            form.isVeecs = veecsFlag


        }
        // Runs whether or not a row was found, so the cursor is closed on both paths.
        cursor.close()
    }

    /**
     * Adds the current form id, the form type and a fixed 3 under "edit_specific_system_detail" to
     * the given intent and returns that same intent, so a call can be chained.
     */
    internal fun sendIntentData(intent: Intent): Intent {
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("edit_specific_system_detail", 3)
        return intent
    }

    /**
     * pv = 1,
     * swh = 2,
     * battery = 3,
     * anything else = 5
     */
    protected fun getFormType(): Int {


        var type = 0
        // The matching ignores case, so "PV" gives 1 and "Battery" gives 3; "wind" or "" falls to
        // the last branch and gives 5, and the starting value 0 is never returned.
        if (form.formType.equals("pv", true))
            type = 1
        else if (form.formType.equals("swh", true))
            type = 2
        else if (form.formType.equals("battery", true))
            type = 3
        else
            type = 5
        return type
    }

    /**
     * The string template turns a null instDate into the text "null" before parsing; the result is
     * the parsed value's time in milliseconds.
     */
    protected fun timeStamp(): Long {

        return DateFormats.GetSimpleDateFormat().parse("${form.instDate}").time
    }

    /**
     * Read-only view of veecs; false until a loaded row has is_veecs above 0.
     */
    protected val isVeecs: Boolean
        get() = veecs

    companion object
}
