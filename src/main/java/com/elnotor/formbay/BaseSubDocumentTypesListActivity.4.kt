package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.photo.FormHeaders
import app.photo.OsInfo
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.ccew.CCEWStep9Complete
import com.elnotor.formbay.ccew.NecaOverViewActivity
import com.elnotor.formbay.jobEdit.JobEditInstallationType
import com.elnotor.formbay.jobEdit.JobEditInstallationTypeBattery
import com.elnotor.formbay.models.HomeOwnerRequestModel
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.utilties.RoundedImageView

abstract class BaseSubDocumentTypesListActivity : BaseFormbayActivity(),View.OnClickListener,
    SwipyRefreshLayout.OnRefreshListener {


    private var nPanels:Int        = 0
    private var fileName:String?   = null
    private var brandName:String?  = null
    private var userName:String?   = null
    private var clientId:Int       = 0
    private var totalSerialCount:Int = 0
    private var formId:Int         = 0
    private var ccewFormId:Int     = 0
    private var formStatus2 = 0
    private var inverterCount = 0
    private var panelModel:String? = null
    private var address:String?    = null
    private var commissionDatePopUpConfirmed:Boolean = false
    private var currentFormName:String? = null
    private var installationDate:String? = null
    private var documentList:ArrayList<Any> ?= null
    private var alertIds = arrayOf(808181, 808182, 808183)
    private var ratedPowerValue:String?= null
    private var formSummary:String? = null
    private var formSubtitle:String? = null
    private var isAlertShown:Boolean = false
    private var selfieTime:String? = null
    private var installationTypeId:Int = 0
    private var fuelVolumeLitres:Int = 0
    private var ccewCompleted:Boolean = false
    private var pendingCount:Int = 0
    private var pendingSerial:Int = 0
    private var signaturesCaptured:Int = 0
    private var pendingPhoto:Int = 0
    private var isCapturing:Boolean = false
    private var capturedPhotos:Int = 0
    private var capturedSerials:Int = 0
    private var capturedPanels:Int = 0
    private var capturedInverters:Int = 0
    private var requiredSubDocTypes:String? = null
    private var capturedSignatures:Int = 0
    private var commissioningAlertShown:Boolean = false
    private var totalPendingSignature:Int = 0
    private lateinit var documentLauncher: ActivityResultLauncher<Intent>
    private var isCheckedRequired:Boolean = false
    private var adapterSize:Int = 0
    private var commentMissing:Boolean = false
    private var forceOverviewFlag:Boolean = false
    private var installationDateSet:Boolean = false
    private var notificationAlertShown:Boolean = false
    private var instanceId:Int = 0
    private var fieldId:Int = 0
    private var refType:Int = 0
    private var loading:Boolean = false
    private var ownerPhone:String ?= null
    private var ccewJobStatus: Int = -1
    private var ccewEnabled:Boolean = false
    private var activeFormType:String? = null
    private var ccpUploadPending:Boolean = false
    private var ccpSignaturePending:Boolean = false


    private fun launchSignatureDocuments() {
        // Throws if no type matches installationTypeId. The type is switched to 2 before the list
        // is launched.
        val type = findSubDocumentType(intArrayOf(installationTypeId), 1)!!
        type.subdocumentType = 2
        launchDocumentsList(type)
    }

    private fun openFormOverview() {

        // This only navigates when offline or when forced; otherwise nothing happens.
        if (!isNetworkAvailable() || forceOverviewFlag) {
            var intent: Intent
            // Incomplete jobs open the overview. Completed jobs open the final step, flagged as
            // coming from the job list.
            if (!ccewCompleted) {
                intent = Intent(this, NecaOverViewActivity::class.java)
            } else {
                intent = Intent(this, CCEWStep9Complete::class.java)
                intent.putExtra("isNavigatedFromJobListActivity", true)
            }
            intent.putExtra("form_id", formId)



            intent.putExtra("ccewform_id", ccewFormId)
            intent.putExtra("client_id", clientId)
            intent.putExtra("jobStatus", formStatus2)
            intent.putExtra("form_type", fType)
            intent.putExtra("address", address)
            startActivity(intent)
        }
    }

    private fun launchDocumentByLockedId(lockedId: Int) {
        // Only the first selfie type whose lockedId matches is launched. When nothing matches,
        // nothing is launched.
        for (i in selfieArray.indices) {
            val type = findSubDocumentType(intArrayOf(selfieArray[i]), 14)
            if (type != null && type.lockedId == lockedId) {
                // A new SubDocumentType is built with subdocumentType 1 and only the server id and
                // name copied, rather than reusing the found one.
                val newType = SubDocumentType()
                newType.subdocumentType = 1
                newType.setServerId(type.serverId)
                newType.setName(type.getName())
                launchDocumentsList(newType)
                return
            }
        }
    }



    protected fun addFooterToListView() {

        val report = listView
        val inflater = layoutInflater
        val footer = inflater.inflate(R.layout.form_detail_footer_new, report, false) as ViewGroup
        bindSupportButtons(footer)
        // The footer is added as non-selectable, so taps on it do not count as list item clicks.
        report.addFooterView(footer, null, false)
        // Instance data is not loaded when refType is 2.
        if (refType != 2) loadInstanceData()
    }
    fun checkFb2Navigation() {
        // A missing extra leaves the flag false and the ids 0.
        loading = intent.getBooleanExtra("request_to_open_fb2_from_notification_webview", false)
        instanceId = intent.getIntExtra("instance_id", 0)
        fieldId = intent.getIntExtra("field_id", 0)
    }
    protected fun applyFontToView(icon: RoundedImageView, subDocumentType: SubDocumentType) {
        // The drawable is recoloured only for subdocument types listed in alertIds.
        if (alertIds.contains(subDocumentType.subdocumentType))
            changeDrawableColor(icon, null)
    }
    protected fun bringSmsController(req: HomeOwnerRequestModel) {
        // This opens an SMS app with the number and text filled in; the user still has to send it.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + req.ophone))
        intent.putExtra("sms_body", req.message)
        startActivity(intent)
    }




    @SuppressLint("Range")
    protected fun countPendingUploads(): Int {
        // A document counts as pending while it has no server id, either null or 0. The count
        // covers only this form, job type and logged-in user.
        val cursor = dBAdapter!!.getCursor("documents", arrayOf("count(*) as pending"), "form_id=? and ftype=? and user_name=? and (docserverid is null or docserverid=0)", arrayOf("" + formId + "", fType, loggedinUser), null, null, null)
        var count = 0
        // Returns 0 when the query yields no row.
        if (cursor.moveToFirst())
            count = cursor.getInt(cursor.getColumnIndex("pending"))
        cursor.close()
        return count
    }


    override fun dialogNo() {

        // The base handler runs before the local flags are cleared.
        super.dialogNo()
        resetFlags()

    }
    override fun dialogYes() {
        // dialogNo() also runs resetFlags(), and super.dialogYes() still runs afterwards.
        if (isAlertShown){
            isAlertShown = false
            dialogNo()
        }else if (ccpUploadPending) {
            moveToFormsListActivity()
            ccpUploadPending = false
        } else if (notificationAlertShown) {
            requestNotificationPermission()
            notificationAlertShown = false
        } else if (isOrerAlert) {
            isOrerAlert = false
            dialogNo()
            return
        } else if (isGeneralAlert) {
            isGeneralAlert = false
        } else if (installationDateSet) {
            callFormbaySupport()
            installationDateSet = false
        } else if (isCapturing) {
            dialogNo()
            isCapturing = false
        } else if (commissioningAlertShown) {
            ccpSignaturePending = true
            commissioningAlertShown = false
            openCalendarForInstallation()
        }
        else if (ccewEnabled) {
            openCalendarForInstallation()
            ccewEnabled = false
        }
        else if (commentMissing) {
            if(fType == "pv") {
                validateAndOpen(JobEditInstallationType::class.java)
            }else if(fType == "battery"){
                validateAndOpen(JobEditInstallationTypeBattery::class.java)

            }
        }
        super.dialogYes()
    }

    @SuppressLint("DefaultLocale")
    protected fun emailUs() {

        val instance = OsInfo.instance

        val DL = resources.getString(R.string.doted_line)
        val NL = resources.getString(R.string.single_line_space)
        val NLN = resources.getString(R.string.double_line_space)
        val SNLN = resources.getString(R.string.triple_line_space)
        // Only counts above 1 get the plural, so 0 and 1 both read as singular, e.g. "1 Tank
        // Serial".
        val pvInsde = if(pendingCount > 1) "$pendingCount Tank Serials" else "$pendingCount Tank Serial"
        val pvTotalserial = if(totalSerialCount > 1) "$totalSerialCount Total Serials" else "$totalSerialCount Total Serial"
        val pvSerials = if (fType.equals("swh", true)) pvInsde else pvTotalserial
        // Each "Captured" figure is total minus pending, e.g. 5 required photos with 2 pending
        // gives "5 Photos(3 Captured)".
        val pv_serialsCaptured = "${totalSerialCount - pendingSerial} Captured"
        val panels_captured = "${nPanels - capturedPanels} Captured"
        val inverters_captured = "${inverterCount - capturedInverters} Captured"
        val pvPhotos = if(capturedPhotos > 1) "$capturedPhotos Photos" else "$capturedPhotos Photo"
        val pvNpanel = if(nPanels > 1) "$nPanels Total Panels" else "$nPanels Panel"
        val pvInverter = if(inverterCount > 1) "$inverterCount Total Inverters" else "$inverterCount Inverter"
        val pvIphotos = "${capturedPhotos - pendingPhoto} Captured"
        val pvIsign = if(capturedSignatures > 1)"$capturedSignatures Signatures" else "$capturedSignatures Signature"
        val pvsignscaptured = "${capturedSignatures - signaturesCaptured} Captured"

        // Throws if no user detail is available; the same holds for supportEmail below.
        val du = userDetail()!!
        val name = "${du.firstName} ${userDetail()!!.lastName}"

        // An unset or "0" rating is left out; otherwise 6.6 becomes "6.6 kW,", or "6.6 kWh," for
        // batteries.
        val ratedPower = if (ratedPowerValue == null || ratedPowerValue.equals("0", ignoreCase = true)) "" else "$ratedPowerValue kW,"
        val ratedPowerKwh = if (ratedPowerValue == null || ratedPowerValue.equals("0", ignoreCase = true)) "" else "$ratedPowerValue kWh,"

        var dateCommission = if (isAnyLockFlagSet()) "Date of commissioning(specified as $installationDate )" else "Date of commissioning(Not Specified)"

        // Solar water heaters list tank serials; other job types list panels and inverters
        val pvMessages = if (fType.equals("swh", true)) {
            if (pendingCount > 0) "${pvSerials}($pv_serialsCaptured)${NL}" else ""
        } else if (nPanels > 0 && inverterCount > 0) "${pvNpanel}($panels_captured)${NL}${pvInverter}($inverters_captured)${NL} " else ""

        val pvPhotosMessages = if(capturedPhotos > 0)"${pvPhotos}($pvIphotos)${NL}" else ""
        val pvSignMessages = if(capturedSignatures > 0)"${pvIsign}($pvsignscaptured)${NL}" else ""



        var swh = "Mobile: ${installerPhone}"
        val username = "Username: ${loggedinUser}"
        val accreditation = "${accreditationBody()}: ${installerCode}"

        val appVersion = "App Version: ${resources.getString(R.string.app_version)}(${resources.getString(R.string.build_number)})"

        val phoneModel = "Device Model: ${Build.MODEL}"
        val system = "System Name: ${instance.osName()}"
        val deviceName = "Device Name: ${getDeviceName()}"
        val deviceModel = "Device Version: ${instance.osVersion()}"
        val subDomain = activeFormType ?: "NA"




        val newTankSize = if (fuelVolumeLitres > 0) "${fuelVolumeLitres} ltr" else ""
        val messageBuilder = "Data Capture Requirements:${NL}$DL${NL}$pvMessages$pvPhotosMessages$pvSignMessages$dateCommission"

        // Battery jobs get only the rating and brand without the capture summary; an unknown job
        // type gets an empty section.
        val jobDetails = when (fType) {
            "swh" -> "$newTankSize$NLN$messageBuilder"
            "pv" -> "$ratedPower $brandName, $panelModel$NL$NLN$messageBuilder"
            "battery" -> "$ratedPowerKwh $brandName"
            else -> ""
        }

        // fType!! throws if the job type is unset.
        val Job = "Can you please help me with the following....$NLN$name$NLN$DL$NLN" +
                "Below information is to assist Acme in supporting as efficiently as possible.$SNLN" +
                "Job information:${NL}$DL${NL}${FormHeaders.headerText(this, isveecs, fType!!, formId)}${NL}${address}${NL}${formSubtitle}${NL}$jobDetails$NLN" +
                "Assigned by:${NL}$DL${NL}Retailer - $company${NL}Subdomain - $subDomain$NLN" +
                "Logged in as:${NL}$DL${NL}Name: $name${NL}$swh${NL}$username${NL}$accreditation$NLN" +
                "Device info${NL}$DL${NL}$appVersion${NL}$phoneModel${NL}$deviceName${NL}$system${NL}$deviceModel${SNLN}Sent from my $deviceName"

        val intentEmail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intentEmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail!!))
        intentEmail.putExtra(Intent.EXTRA_SUBJECT, "Job info detail")
        intentEmail.putExtra(Intent.EXTRA_TEXT,Job)
        startActivity(Intent.createChooser(intentEmail, "Send email..."))


    }

    fun fetchSubDocuments() {
        val activity = this
        // Fetch after a one second delay on the main thread
        Handler(Looper.getMainLooper()).postDelayed({ fetchSubDocumentsFromServer(activity) }, 1000L)
    }

    @SuppressLint("Recycle")
    protected fun calculateTotalDocRequired() {
        // Both totals are reset first so that running this again recounts them rather than adding
        // to the previous totals.
        capturedSignatures = 0
        capturedPhotos = 0
        // requiredSubDocTypes is pasted as-is into the IN list, so it must already be a
        // comma-separated list of server ids. Only non-optional subtypes whose document type is
        // not hidden are counted.
        val qStr:String = "select DocumentType.name," +
                "type, count(*) as total_required " +
                " from subdocument_types SubDocumentType left join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) where " +
                "SubDocumentType.server_id in (" + requiredSubDocTypes + ") " +
                " and SubDocumentType.optional=0 " +
                " and DocumentType.hidden=0 " +
                " group by DocumentType.server_id,SubDocumentType.type"
        val cursor = dBAdapter!!.db.rawQuery(qStr, null)

        if (cursor != null && cursor.moveToFirst()) {
            do {
                val subType: Int = cursor.getInt(1)
                val totalrequired: Int = cursor.getInt(2)
                // Type 1 rows add to the photo total and type 2 rows to the signature total; rows
                // of any other type are ignored.
                when(subType) {
                    1 ->
                    {
                        capturedPhotos += totalrequired
                    }

                    2 ->{
                        capturedSignatures += totalrequired
                    }
                }

            } while (cursor.moveToNext())
        }
        cursor?.close()
        // Adapters are rebuilt only after both totals are final, so the rows show the new counts.
        setAdapters()

    }

    @SuppressLint("Range")
    fun checkCCEWJobStatus(): Boolean {
        val cursor = dBAdapter!!.db.query(
            "ccew_status",
            null,
            "server_id=?",
            arrayOf(ccewFormId.toString()),
            null,
            null,
            null
        )
        // When no status row exists, ccewJobStatus and ccewCompleted keep their earlier values and
        // the old completion state is returned.
        if (cursor != null && cursor.moveToFirst()) {
            ccewJobStatus = cursor.getInt(cursor.getColumnIndex("job_status"))
            // A job_status of 3 is the only value treated as completed.
            ccewCompleted =
                cursor.getInt(cursor.getColumnIndex("job_status")) == 3
        }
        cursor.close()
        return ccewCompleted
    }

    fun formCursor(): Cursor {
        // The caller owns the returned cursor and must close it. Rows are limited to this form's
        // server id, user and job type.
        val Cursor = dBAdapter!!.getCursor(
            "forms left join installation_status as ins on installation_status= ins.server_id",
            arrayOf(
                "forms._id",
                "ofname",
                "owner_organisation",
                "osname",
                "pfname",
                "psname",
                "pstreetnum",
                "pstreetname",
                "pstreettype",
                "pstreettypecode",
                "pcity",
                "postal_code",
                "pstate",
                "form_status",
                "instype",
                "ftype",
                "punitnum",
                "punittype",
                "ass_url",
                "form_names",
                "critical_alert",
                "inst_date",
                "clinet_id",
                "comment",
                "p_brand",
                "p_model",
                "rating",
                "ophone",
                "npanels",
                "formset_id",
                "i_brand",
                "i_series",
                "nlamps",
                "i_model",
                "p_brand2",
                "p_model2",
                "nlamps2",
                "installation_status",
                "is_installation_verified",
                "ins.s_title",
                "urref",
                "is_serial_verified_enabled",
                "verification_status",
                "is_showInvalid",
                "is_serialRestricted",
                "ninverter",
                "pending_photos",
                "pending_serials",
                "total_fb2_docs",
                "pending_fb1_sign",
                "pending_fb2_sign",
                "unfinalized_fb2_docs",
                "address_type",
                "system_mode",
                "panel_wattage",
                "inverter_wattage",
                "is_ccp_required",
                "is_date_confirmed",
                "is_date_confirmed_locally",
                "group_id",
                "subdomain_name",
                "tank_size",
                "is_commissiondate_popup_confirmed_by_user",
                "panel_count_swh",
                "installer_fname",
                "installer_sname",
                "designer_fname",
                "designer_sname",
                "electrician_fname",
                "electrician_sname",
                "installer_profile_pic",
                "designer_profile_pic",
                "electrician_profile_pic",
                "nmi",
                "battery_brand",
                "battery_model",
                "nbattery",
                "battery_wattage",
                "retailer_company",
                "retailer_phone",
                "retailer_email",
                "retailer_logo",
                "installation_type",
                "retailer_name",
                "purpose",
                "signee_name",
                "signee_pos",
                "iid",
                "eid",
                "did",
                "inst_orer_status",
                "desig_orer_status",
                "elect_orer_status",
                "installer_complete",
                "restricted_to_captured_document",
                "is_veecs",
                "ccew_formid"
            ),
            "forms.server_id =? and user=? and ftype =?",
            arrayOf(formId.toString(), userName, fType),
            null,
            null,
            null
        )

        return Cursor
    }
    @SuppressLint("Range")
    protected fun getDeficitCountOfSerials(): Int {
        // A single adapter row means no serial deficit is reported.
        if(adapterSize == 1)
            return 0

        var dbCount = 0
        // -1 marks an empty cursor, so callers can tell "no data" from a deficit of zero.
        if (!cursor.moveToFirst())
            return -1
        // Uses the count of the first serial row (type 3); 0 when there is none
        do {
            if (cursor.getInt(cursor.getColumnIndex("type")) == 3) {
                dbCount = cursor.getInt(5)
                break
            }
        } while (cursor.moveToNext())
        // For example, 20 panels with 18 serials counted gives a deficit of 2. With no type 3 row
        // this returns nPanels.
        return nPanels - dbCount
    }

    @SuppressLint("Range")
    fun getDocumentName(serverId: Int): String? {
        val cursor = dBAdapter!!.db.rawQuery(
            "select DocumentType.name from subdocument_types SubDocumentType left join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) where " +
                    "SubDocumentType.server_id==" + serverId, null
        )
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndex("name"))
        }
        // An empty string, not null, is returned when no row matches.
        cursor?.close()
        return ""
    }

}
