package com.elnotor.formbay

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.form.model.FormData
import app.photo.NotificationHelper
import api.FormBayApi
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.utilties.TextStyler
import com.elnotor.formbay.utilties.setOnSingleClickListener
import java.util.Date
import org.json.JSONException

abstract class BaseSubDocumentTypesListActivity : BaseFormbayActivity(), View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private var capturedSelfieName: String? = null
    private var userName: String? = null
    private var installDate: String? = null
    private var btnSiteStartCcew: Button? = null
    private var btnPositive: Button? = null
    private var formId = 0
    private var installationTypeId = 0
    private var address: String? = null
    private var documentTypesAdapter: DocumentTypesAdapter? = null
    private var isAlertShown = false
    private var stateName: String? = null
    private var ownerPhone: String? = null
    private var activeFormType: String? = null
    private var pendingCount = 0
    private var formStatusCode = 0
    private var autoOpenDocumentsList = false
    private var fileName: String? = null
    private var documentListShown = false
    private var designerSignatureCount = 0
    private var installationDateSet = false
    private var formstatus = 0
    private var isSDMActivityLocked = false
    private var otherDetailLayout: RelativeLayout? = null
    private var commissionDatePopUpConfirmed = false
    private var midSelfieArea: RelativeLayout? = null
    private var commissioningAlertShown = false
    private var btnNegative: Button? = null
    private var btnNeutral: Button? = null
    private var ownerAddressLoaded = false
    private var form: Form? = null
    private var installerComplete = false
    private var unFinalizedFb2Docs = 0
    private var lastSyncTime: Long = 0
    private var ccpSignaturePending = false
    private var totalPendingSignature = 0
    private var isLoadingInstances = false
    private var pendingSerial = 0
    private var documentList: ArrayList<DocumentType>? = null
    private var selfieHelper: NotificationHelper? = null
    private var eid = 0
    private var nPanels = 0
    private var designerPic: String? = null
    private var did = 0
    private var installDateUnconfirmedAlertShown = false
    private lateinit var captureLauncher: ActivityResultLauncher<Intent>
    private var refType = 0
    private var captureEnabled = false
    private var capturedPhotos = 0
    private var titleText: String? = null
    private var subtitleText: String? = null
    private var loading = false
    private var ownerName: String? = null
    private var messageText: String? = null
    private var fieldId = 0
    private var ccpRequired = false
    private var instDateConfirmedByUser = false
    private var ccewEnabled = false
    private var capturedSignatures = 0
    private var pendingCount2 = 0
    private var formstatus2 = 0
    private var ccpName: String? = null
    private var instDateConfirmedByUserLocally = false
    private var nmiDetailLayout: RelativeLayout? = null
    private var ccpUploadPending = false
    private var dataPackRequestCode = 0
    private var busy = false
    private var dialogRequestCode = 0
    private var commissioningDate: Date? = null
    private var requiredDocumentsCount = 0
    private var installationDate: String? = null
    private var selfieTimeLeft: String? = null
    private var ccewJobStatus = -1
    private var installerName: String? = ""
    private var designerName: String? = ""
    private var electricianName: String? = ""
    private var dataPackJobPending = false
    private lateinit var buildPlaceholderType: RefreshReceiver
    private var uploadedDocumentsCount = 0
    private lateinit var documentLauncher: ActivityResultLauncher<String>
    private var isFirstQuery = false


    /**
     * Returns 1 when a formset row with reftype 1 exists for this formId, otherwise the default 2.
     * The query filters on reftype=1, so no other stored value can come back.
     */
    private fun queryFormSetReferenceType(): Int {
        var reftype: Int
        // Holding the adapter's lock keeps the query and cursor close from interleaving with other
        // code that locks the same adapter.
        synchronized(dBAdapter!!) {
            val columns = arrayOf("reftype")
            reftype = 2
            val selection = "reftype=? and formref_id=?"
            val selectionArgs = arrayOf("1", "" + formId)
            val c: Cursor = dBAdapter!!.getCursor(
                "formset", columns, selection, selectionArgs, null, null, null
            )
            if (c.moveToFirst()) {
                reftype = c.getInt(0)
            }
            c.close()
        }
        return reftype
    }

    // Builds the TRADESPERSON group from the installer, designer and electrician names
    private fun createTradespersonDocumentType(): DocumentType {
        val customDocType = DocumentType()
        customDocType.setName("TRADESPERSON")

        // Create Installer (808181)
        val installer = SubDocumentType().apply {
            setName("Installer")
            setSubdocumentType(808181)
            setOptional(true)
        }

        // Create Designer (808182)
        val designer = SubDocumentType().apply {
            setName("Designer")
            setSubdocumentType(808182)
            setOptional(true)
        }

        // Create Electrician (808183)
        val electrician = SubDocumentType().apply {
            setName("Electrician")
            setSubdocumentType(808183)
            setOptional(true)
        }

        // Add only available entities
        if (!installerName.isNullOrEmpty()) {
            customDocType.subDocumentTypes.add(installer)
        }

        if (!designerName.isNullOrEmpty()) {
            customDocType.subDocumentTypes.add(designer)
        }

        // The electrician is skipped when it is the same person as the designer
        val isSameDeDetail = (did == eid)

        // The electrician is added only when the ids differ and a name is present.
        if (!isSameDeDetail && !electricianName.isNullOrEmpty()) {
            customDocType.subDocumentTypes.add(electrician)
        }

        return customDocType
    }


    private fun isPvForm(): Boolean {
        // Both a missing mid-selfie and a PV form type are required.
        return isMidSelfieMissing() && fType.equals("pv", ignoreCase = true)
    }

    private fun parseRequiredDocuments(): ArrayList<DocumentType>? {
        return try {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<DocumentType>>() {}.type
            // A JSON parse failure returns null and leaves documentList at its previous value. A
            // successful parse replaces it.
            documentList = gson.fromJson(installDate, type)
            documentList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun isDataPackJobIncomplete(): Boolean {
        // Only a PV form that is a data-pack job, is not complete, and has a pending data-pack
        // flag counts.
        return fType.equals("pv", ignoreCase = true) && isDataPackJob() && !isDataPackJobComplete() && dataPackJobPending
    }

    private fun getSelfieLockTimeValue(): String {
        return selfieHelper!!.selfieLockTime
    }

    private fun showCheckInRequiredAlert() {
        val message = "Check-in during setup needs to be done first"

        dialogUtility().showSingleChoiceAlert(
            this,
            "Temporary Blocked", message, "Dismiss"
        )

        isAlertShown = true
    }

    private fun findSubDocumentType(
        requiredIds: IntArray, selectedDocumentId: Int
    ): SubDocumentType? {

        if (getMDocumentTypeNew().size > 0) {

            for (dt in getMDocumentTypeNew()) {
                // Returns the first sub-type in list order whose id is in requiredIds, not the
                // first id in requiredIds. For example, with sub-types [7, 5] and requiredIds [5,
                // 7], sub-type 7 is returned.
                if (dt.serverId.toInt() == selectedDocumentId) {
                    for (subType in dt.subDocumentTypes) {
                        for (requiredId in requiredIds) {
                            if (subType.serverId.toInt() == requiredId) {
                                return subType
                            }
                        }
                    }
                }
            }

        }

        return null
    }

    private fun showCommissioningDateAlert() {
        val message = "You must confirm official date of commissioning first"

        dialogUtility().fbDialogAlert(
            this, "Commissioning Date Alert", message
        )
    }

    private fun resetTimerState() {
        setTimerLayout(true)
        startCountdown(0L)
    }

    private fun showRemainingDocumentsCount(
        remaingDocs: TextView, subDocType: SubDocumentType, documentsCounts: RelativeLayout, sideView: ImageView, requiredNoDocs: Int
    ) {
        // Shows required minus captured. For example, 3 required with 1 captured shows "2 more".
        var remainingDocumentsCount = requiredNoDocs
        remainingDocumentsCount -= subDocType.documentsCount
        // String.format uses the default locale for the digits.
        remaingDocs.text = String.format("%d more", remainingDocumentsCount)
        documentsCounts.setBackgroundResource(R.color.yellow)
        sideView.visibility = View.VISIBLE
        remaingDocs.setTextColor(ContextCompat.getColor(this, R.color.yellow))
    }

    private fun refreshDocumentList() {
        startSelfieTimer()
    }

    private fun showUnlockCountdownAlert(subDocumentType: SubDocumentType) {
        dialogUtility().showSingleChoiceAlert(
            this, "Temporary Blocked",
            "${getSubDocumentNameById(subDocumentType.serverId.toInt())} will unlock after 1hr from ${
                getSubDocumentNameById(
                    subDocumentType.lockedId.toInt()
                )
            } - Time Left $selfieTimeLeft",
            "Dismiss"
        )
    }

    private fun reloadDocumentState() {
        prepareIntentData()
        refreshDocumentList()
    }

    private fun showLockedDocumentAlert(subDocumentType: SubDocumentType) {
        // A PV form with a missing mid-selfie always shows the check-in message, whatever the
        // sub-type's own condition says.
        if (isPvForm()) {
            showCheckInRequiredAlert()
        } else {
            // A null or blank condition falls back to a generic message that names the sub-type
            // given by lockedId.
            if (subDocumentType.condition == null || subDocumentType.condition.isBlank()) {
                dialogUtility().showSingleChoiceAlert(
                    this, "Temporary Blocked",
                    "\"${getSubDocumentNameById(subDocumentType.lockedId)}\" needs to be done first",
                    "Dismiss"
                )
            } else {
                dialogUtility().showSingleChoiceAlert(
                    this, "Temporary Blocked",
                    subDocumentType.condition!!, "Dismiss"
                )
            }

        }
        // The flag is set on every branch, including the check-in alert, which sets it too.
        isAlertShown = true
    }

    private fun registerResultLauncher() {
        captureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val type = data.getStringExtra("type")
                        if (type != null) {
                            when (type) {
                                "date" -> {
                                    // A missing extra gives -1, so the date becomes one
                                    // millisecond before the epoch. It is stored only when
                                    // should_confirm_date is true.
                                    val commissioningDate = Date()
                                    commissioningDate.time =
                                        data.getLongExtra("commissioning_date", -1)
                                    isLoadingInstances =
                                        data.getBooleanExtra("should_confirm_date", false)

                                    // These extras carry back the same keys that
                                    // openCalendarForInstallation sends, so the values survive a
                                    // round trip through the calendar.
                                    ccpSignaturePending =
                                        data.getBooleanExtra("isMoveToSelectInstallationDateFirst", false)
                                    installationTypeId =
                                        data.getIntExtra("signature_server_id", 0)
                                    ccpName = data.getStringExtra("ccp_name")
                                    pendingCount2 = data.getIntExtra("ccp_id", 0)
                                    // busy is set before updateInstallDate runs, so that call sees
                                    // the pending date confirmation.
                                    if (isLoadingInstances) {
                                        this.commissioningDate = commissioningDate
                                        busy = true
                                        updateInstallDate()
                                    }
                                }

                                "type_selfie" -> {
                                    val docTypeId = data.getIntExtra("subdoc_serverId", 0)
                                    // The list is refreshed before the timer for the returned
                                    // sub-document id is handled.
                                    refreshDocumentList()
                                    handleSelfieTimer(docTypeId)
                                }
                            }
                        }
                    }
                }
            }
    }

    private fun putSignatureExtras(signatureIntent: Intent) {
        signatureIntent.putExtra("owner_name", ownerName)
        signatureIntent.putExtra("address", address)
        signatureIntent.putExtra("is_home_owner_signed_request_valid", isSignRequestValid())
        signatureIntent.putExtra("is_veecs", isveecs)
    }

    private fun openCalendarForInstallation() {
        // Once the installer side is complete, the calendar is never opened and the user gets a
        // notice instead.
        if (!installerComplete) {
            val intent = Intent(this, FormbayCalendarActivity::class.java)
            intent.putExtra("user_name", loggedinUser)
            intent.putExtra("indicator_size", 2)
            intent.putExtra("state_name", stateName)
            intent.putExtra("form_id", formId)
            intent.putExtra("form_type", fType)
            // The !! throws if installationDate was never set.
            intent.putExtra("inst_date", installationDate!!)
            intent.putExtra("maximum_date_today", true)
            intent.putExtra("isMoveToSelectInstallationDateFirst", ccpSignaturePending)
            intent.putExtra("signature_server_id", installationTypeId)
            // The CCP name and id are sent only when CCeW is enabled. Otherwise the result falls
            // back to a null name and id 0.
            if (ccewEnabled) {
                intent.putExtra("ccp_name", ccpName)
                intent.putExtra("ccp_id", pendingCount2)
            }
            captureLauncher.launch(intent)
            return
        }
        notifyUser("You are not allowed to edit job information")
    }

    private fun bindCcewButton(layoutView: View) {
        val btnStartCcew = layoutView.findViewById<Button>(R.id.btn_start_ccew)
        val lblDone = layoutView.findViewById<TextView>(R.id.lbl_done)
        val rlJobEdit = layoutView.findViewById<RelativeLayout>(R.id.new_ccew_job_edit)

        // Set the click listener
        btnStartCcew.setOnClickListener {
            openFormOverview()
        }

        // Set click listener for the entire ccew_job_edit layout to make it clickable
        rlJobEdit.setOnClickListener {
            openFormOverview()
        }

        // Update UI based on CCeW job status
        if (ccewJobStatus == 3) {
            // Status is COMPLETED - Show "View" button and the done label
            btnStartCcew.text = getString(R.string.lbl_view)
            lblDone.visibility = View.VISIBLE
            rlJobEdit.setBackgroundResource(R.color.color_ccew_completed)
        } else {
            // Status is not COMPLETED - Hide the done label
            lblDone.visibility = View.GONE
            rlJobEdit.setBackgroundResource(R.color.white) // Reset background to white

            // Set button text based on job status
            when (ccewJobStatus) {
                0 -> btnStartCcew.text = getString(R.string.start)
                1 -> btnStartCcew.text = getString(R.string.Continue)
                2 -> btnStartCcew.text = getString(R.string.complete)
            }
        }
    }

    private fun openSectionView(
        name: String?,
        template: String?,
        userValues: String?,
        fb1Ref: String?,
        forminstanceid: Long,
        forminstancestatus: Int,
        isConflicted: Boolean,
        conflictedUserValues: String?,
        sectionCompleted: String?,
        roleindex: Long,
        f2BFormId: Int
    ) {
        try {
            // The shared FormData is cleared before loading, so values from a previously opened
            // form don't carry over. If the JSON is bad, the error is only logged and the section
            // view still opens.
            FormData.reset()
            FormData.getInstance(isConflicted)!!.loadData(
                template,
                userValues,
                conflictedUserValues,
                roleindex
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val intent = Intent(
            this, Fb2SectionView::class.java
        )
        intent.putExtra("name", name)
        intent.putExtra("template", template)
        intent.putExtra("user_values", userValues)
        intent.putExtra("assignment", fb1Ref)
        intent.putExtra("conflicted_user_values", conflictedUserValues)
        intent.putExtra("isConflicted", isConflicted)
        intent.putExtra("section_checked", sectionCompleted)
        intent.putExtra("userName", userName)
        intent.putExtra("forminstanceid", forminstanceid)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        intent.putExtra("role_index", roleindex)
        intent.putExtra("forminstancestatus", forminstancestatus)
        intent.putExtra("fb2_form_id", f2BFormId)
        intent.putExtra("field_id", fieldId)
        intent.putExtra("request_to_open_fb2_from_notification_webview", loading)
        startActivity(intent)
    }

    private fun handleOptionClick(formInstanceLocal: FormInstanceLocal) {
        // Instances below status 4 never open. At status 4 or above, a section opens only when
        // both structure and values are present.
        if (formInstanceLocal.status >= 4) {
            if (formInstanceLocal.status == 6 || (formInstanceLocal.formInstanceStructure != null && formInstanceLocal.formInstanceValues != null)) {
                // A status 6 instance that lacks structure or values is reported as closed instead
                // of being opened.
                if (formInstanceLocal.status == 6 && (formInstanceLocal.formInstanceStructure == null || formInstanceLocal.formInstanceValues == null)) {
                    Toast.makeText(this, "Form has been closed", Toast.LENGTH_SHORT).show()
                    return
                }
                openSectionView(
                    formInstanceLocal.name.toString(),
                    formInstanceLocal.formInstanceStructure,
                    formInstanceLocal.formInstanceValues,
                    formInstanceLocal.formInstanceAssignment.toString(),
                    formInstanceLocal.formInstanceId,
                    formInstanceLocal.status,
                    formInstanceLocal.isConflicetd,
                    formInstanceLocal.formConflictedValues.toString(),
                    formInstanceLocal.formSectionCompleted.toString(),
                    formInstanceLocal.roleIndex,
                    formInstanceLocal.fb2FormId
                )
            }
        }
    }

    private fun requestNotificationPermission() {
        // When permission is already granted, the mid-selfie reminder is scheduled right away.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The !! throws if no selfie name has been recorded.
            selfieHelper?.setCurrentCapturedSelfieName(capturedSelfieName!!)
            selfieHelper?.setupMidSelfieReminder()
        } else {
            // The runtime request exists only from Android 13 (Tiramisu). On older versions,
            // nothing is requested or scheduled here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                documentLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun isCCewActionAvailable(): Boolean {
        // Status 3 means the CCeW job is completed, so no further action is offered.
        return isCCewEnabled() && ccewJobStatus != 3
    }

    private fun bindDocumentStatus(
        subDocType: SubDocumentType, statusText: TextView, conditionIcon: ImageView, requiredIcon: ImageView
    ) {
        if (isTemporaryLocked(subDocType)) {
            statusText.text = getString(R.string.lbl_condition)
            conditionIcon.visibility = View.VISIBLE
            requiredIcon.visibility = View.GONE
        } else {
            statusText.text = getString(R.string.lbl_required)
            conditionIcon.visibility = View.GONE
            requiredIcon.visibility = View.VISIBLE
        }
        statusText.setTextColor(ContextCompat.getColor(this, R.color.yellow))

        formbayApplication.fontHelper.applyFont(
            statusText, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW
        )
    }

    private fun isAnyLockFlagSet(): Boolean {
        // A confirmation from either the user or a local record counts.
        return (instDateConfirmedByUser || instDateConfirmedByUserLocally)
    }


    /**
     * Binds the Call Us and Email Us buttons in the Support Card.
     *
     * @param layoutView The root view of the current layout containing the buttons.
     */
    private fun bindSupportButtons(layoutView: View) {
        // Only the buttons are required. The title and labels are styled only when the layout has
        // them.
        val supportCardTitle = layoutView.findViewById<TextView?>(android.R.id.title)
        val lblCall = layoutView.findViewById<TextView?>(R.id.call_label)
        val lblEmail = layoutView.findViewById<TextView?>(R.id.email_label)
        if (lblCall != null) {
            lblCall.visibility = View.GONE
        }
        if (lblEmail != null) {
            lblEmail.visibility = View.GONE
        }
        if (supportCardTitle != null) {
            supportCardTitle.setTextColor(ContextCompat.getColor(this, R.color.light_black))
        }

        val callFormbayButton = layoutView.findViewById<ImageButton?>(R.id.call_btn)
        val mailUsButton = layoutView.findViewById<ImageButton?>(R.id.email_btn)

        // The !! throws if the layout lacks either support button.
        callFormbayButton!!.setOnSingleClickListener { callFormbaySupport() }
        mailUsButton!!.setOnSingleClickListener { emailUs() }
    }


    private fun enableListViewDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            // The list is re-enabled 500 ms later on the main thread, which blocks repeated taps
            // during that window.
            listView.isEnabled = true
        }, 500)
    }

    private fun openTestDocumentsList() {
        if (ccpRequired) {
            val subDocType = SubDocumentType()
            // Uses a fixed sub-type 1 with server id 333. autoOpenDocumentsList is set before
            // launching so the launched flow can read it.
            subDocType.setSubdocumentType(1)
            subDocType.serverId = 333

            autoOpenDocumentsList = true
            launchDocumentsList(subDocType)
        }
    }

    private fun openDocumentsListForCurrentType() {
        val type = SubDocumentType()
        type.setSubdocumentType(1)
        // Uses the CCP id and name stored from the last calendar result. They stay 0 and null
        // until one returns.
        type.setServerId(pendingCount2)
        type.name = ccpName


        launchDocumentsList(type)
    }


    private val isFormStatusThree: Boolean
        get() = formstatus2 == 3

    private fun uploadDocuments2() {
        val formBayApi = FormBayApi.getInstance()
        formBayApi.uploadDocuments(
            this, formId, 0L, fType, false
        )
    }

    private fun hasFormRecord(): Boolean {
        val cursor = dBAdapter?.getCursor(
            "forms",
            null,
            "server_id=? and ftype= ? and user=?",
            arrayOf(formId.toString(), fType, userName),
            null,
            null,
            null,
            null
        )
        // True when at least one forms row matches this formId, form type and user.
        return cursor!!.moveToFirst()
    }

    private fun isDocumentExist(docTypeId: Int): Boolean {
        val cursor = dBAdapter?.getCursor(
            "documents",
            null,
            "form_id=? and doc_type_id= ? and user_name=?",
            arrayOf(formId.toString(), docTypeId.toString(), userName),
            null,
            null,
            null,
            null
        )
        // True when at least one document of this type is stored for this form and user.
        return cursor!!.moveToFirst()
    }

    private fun isSelfieLockEnabled(): Boolean {
        // A lock time of zero or less disables selfie locking.
        return formbayApplication.appSetting.selfieLockTime > 0L
    }

    // A document stays locked while a selfie lock time is pending and nothing has been captured yet
    private fun isSelfieLocked(subDocType: SubDocumentType): Boolean {
        // All three must hold. Once any document is captured, the sub-type is never treated as
        // selfie-locked.
        return getSelfieLockTimeValue().isNotBlank() && subDocType.documentsCount == 0 && isSelfieLockEnabled()
    }

    private fun hasDocument(docTypeId: Int): Boolean {
        return isDocumentExist(docTypeId)
    }
}
