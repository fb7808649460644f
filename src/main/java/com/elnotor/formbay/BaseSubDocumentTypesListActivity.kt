package com.elnotor.formbay

import android.content.Intent
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import app.photo.DateFormats
import app.photo.NotificationHelper
import app.form.model.LongArrayUtils
import adapters.AttachmentAdapter
import adapters.CompositeAdapter
import adapters.ListHeaderAdapterWrapper
import api.FormBayApi
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.jobEdit.JobEditTradieDetails
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.FormResponse
import com.elnotor.formbay.models.ParentModel
import com.elnotor.formbay.models.SubDocumentType
import java.text.DateFormat
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Objects

abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener,
    SwipyRefreshLayout.OnRefreshListener {
    private var formStatusCode = 0
    private var designerOrderStatus: String? = null
    private var capturedSelfieName: String? = null
    private var userName: String? = null
    private var subDomainId = 0
    private var statusText: TextView? = null
    private var dialogRequestCode = 0
    private var restrictedValue = 0
    private var designerLineView: View? = null
    private var formStatus: String? = null
    private var addressLayout: RelativeLayout? = null
    private var countDownTimer: CountDownTimer? = null
    private var formTitle: String? = null
    private var installDateCard: CardView? = null
    private var selfieNotificationPrompted = false
    private var formSubtitle: String? = null
    private var plusTypeButton: Button? = null
    private var numberOfBattery = 0
    private var installDate: String? = null
    private var navigateToOwnerButton: Button? = null
    private var pendingActivityClass: Class<*>? = null
    private var formSetIds: LongArray? = null
    private var callOwnerButton: Button? = null
    private var formId = 0
    private var inverterCount = 0
    private var fuelVolumeLitres = 0
    private var listScrollState = 0
    private var ownerLayout: RelativeLayout? = null
    private var headerAdapter: ListHeaderAdapterWrapper? = null
    private var completedFlag = false
    private var nmiDetailLayout: RelativeLayout? = null
    private var ccewEnabled = false
    private var installationDate: String? = null
    private var isAlertShown = false
    private var inspectionDate: String? = null
    private var dataPackUrl: String? = null
    private var instDateRequired = false
    private var designerFlag: String? = null
    private var dataPackName: String? = null
    private var otherFormsAdapter: DocumentAdapter? = null
    private var retailerCompany: String? = null
    private var retailerPhone: String? = null
    private var fromDocumentList = false
    private var instTypeComment: String? = null
    private var batteryBrand: String? = null
    private var notificationAlertShown = false
    private var batteryModel: String? = null
    private var mSiteaddress: String? = null
    private var mSiteName: String? = null
    private var ratedPowerValue: String? = null
    private var restrictedScrollPosition = 0
    private var listViewScrollState: Parcelable? = null
    private var refType = 0
    private var commentMissing = false
    private var currentFormName: String? = null
    private var instTypeChecked = false
    private var unFinalizedFb2Docs = 0
    private var commissionDatePopUpConfirmed = false
    private var bindViewsFlag = 0
    private var captureDisabled = false
    private var ratedPowerLayout: RelativeLayout? = null
    private var commissioningAlertShown = false
    private var instTypeLayout: RelativeLayout? = null
    private var jobAddress: String? = null
    private var nmiPlusButton: Button? = null
    private var licenseNumber: String? = null
    private var ratedPowerPlusButton: Button? = null
    private var navigatedFromSignatureAfterCompleteSignatureWorkflow = false
    private var form: Form? = null
    private var jobEditRestricted = false
    private var pendingSerial = 0
    private var lastSyncTime: Long = 0
    private var isInstPhotoCaptured = false
    private var pendingCount = 0
    private var backgroundDocType = 0
    private var isCapturing = false
    private var ownerName: String? = null
    private var totalSerialCount = 0
    private var capturedInverters = 0
    private var subDocumentList: ArrayList<*>? = null
    private var ccpName: String? = null
    private var capturedPanels = 0
    private var selfieHelper: NotificationHelper? = null
    private var capturedBatteries = 0
    private var installerSignatureCount = 0
    private var referenceName: String? = null
    private var designerSignatureCount = 0
    private var batteryTypeCount = 0
    private var ccewCompleted = false
    private var manufacturerName: String? = null
    private var captureLauncher: ActivityResultLauncher<Intent>? = null
    private var capturedSignatures = 0
    private var dataFetched = false
    private var formRecord = false
    private var instPvCount = 0
    private var installerUserName: String? = null
    private var installerComplete = false
    private var requiredSubDocTypes: String? = null
    private var useInstanceId = false
    private var designerPic: String? = null
    private var additionalBrand: String? = null
    private var instanceId = 0
    private var installerPic: String? = null
    private var defaultWattage: String? = null
    private var panelCount = 0
    private var batteryWattage: String? = null
    private var isRefreshPending = false
    private var retailerCountry: String? = null
    private var jobCompletedTime: String? = null
    private var instDateConfirmedByUser = false
    private var inverterBrand: String? = null
    private var ownerPhone: String? = null
    private var isWarrantyTransferRequired = false
    private var formSummary: String? = null
    private var capturedPhotos = 0
    private var pendingPhoto = 0
    private var ccaPhoto: String? = null
    private var ccpCountForSignatureCaptured = 0
    private var clientId = 0
    private var selfieTime: String? = null
    private var ccpDocumentCount = 0
    private var clientPhone: String? = null
    private var clientAddress: String? = null
    private var instDateConfirmedByUserLocally = false
    private var siteLayout: RelativeLayout? = null
    private var isLoadingInstances = false
    private var progressView: View? = null
    private var otherDetailAdapter: OptionsAdapter? = null
    private var totalPendingSignature = 0
    private var nmiIcon: ImageView? = null
    private var targetDocumentTypeId = 0
    private var instanceList: ArrayList<*>? = null
    private var subDomain = 0
    private var installDateChanged = false
    private var totalRequiredDocs = 0
    private var nmiDetailsAdapter: DocumentListAdapter? = null
    private var unFinalizedCcpDocs = 0
    private var listComp: CompositeAdapter? = null
    private var commissioningDate: Date? = null
    private var restrictNonDesigner = false
    private var savedCcpCount = 0
    private var clientEmail: String? = null
    private var clientCompany: String? = null
    private var documentTypes: ArrayList<DocumentType> = ArrayList()
    private var selectedDocumentTypes: ArrayList<Any> = ArrayList()
    private var editSystemDetail = -1
    private var electricianName = ""
    private var installerDisplayName = ""
    private var designerName = ""
    private var editSpecificSystemDetail = -1
    private var docType = -1
    private var iid = -1
    private var alertIds = arrayOf(808181, 808182, 808183)
    private val inverterPanel = 1003
    private val tempDocumentList = java.util.ArrayList<String>()
    private val tempSelectedDocuments = java.util.ArrayList<Int>()
    private var dataPackJobPending = true
    private val broadcastReceiver = ConnectivityReceiver()
    private val refreshReceiver = RefreshReceiver()
    private var dataPackRequestCode = 1001
    /**
     * Registered while the field is initialised, since a launcher has to exist before the activity
     * is started. A denied permission leaves the reminder unset.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onSelfieCaptured(this, granted)
        }
    /**
     * Cleared by the first notification lookup, so the notified document is opened at most once.
     */
    private var shouldOpenNotifiedDocument = true

    protected inner class AdapterChangeObserver : DataSetObserver() {
        override fun onChanged() {
            // Every data change on the observed adapter resets the list adapter.
            resetAdapter()
        }
    }

    class FormAlert {
        var formId: Int = 0
        var formType: String? = null
        var installerName: String? = null
        var alertType: Int = 0
    }

    companion object {
        private fun handleNotifiedUser(activity: BaseSubDocumentTypesListActivity) {
            val notifiedUser = activity.intent.getStringExtra("notified_user")
            val formId = activity.intent.getIntExtra("form_id", 0)
            val formType = activity.intent.getStringExtra("form_type")
            val subdocumentId = activity.intent.getIntExtra("subdocument_id", 0)

            val alert = FormAlert()
            // A missing or blank notified user ends handling with no reload and no navigation.
            if (notifiedUser.isNullOrBlank()) return

            // The cursor is reloaded and the alert status updated before the checks below read the
            // form state.
            activity.loadCurrentCursor()
            activity.requeryCursor()
            activity.updateCriticalAlertStatus()
            alert.apply {
                this.formId = formId
                this.formType = formType
                this.installerName = notifiedUser
            }

            val api = activity.formbayApplication.formBayAPI
            // Only the first matching branch runs, so the order matters: a missing password logs
            // out before any alert, and status three wins over the record checks. A form with a
            // record, not designer-only and with no subdocument id above zero falls through and
            // nothing is launched.
            when {
                api.password == null -> activity.logout()
                activity.isFormStatusThree() -> {
                    alert.alertType = 3
                    activity.launchFormsList(alert)
                }
                activity.hasFormRecord() && activity.instTypeIsDesigner() -> {
                    alert.alertType = 1
                    activity.launchFormsList(alert)
                }
                !activity.hasFormRecord() -> {
                    alert.alertType = 2
                    activity.launchFormsList(alert)
                }
                activity.hasFormRecord() && subdocumentId > 0 -> {
                    activity.launchDocumentByLockedId(subdocumentId)
                }
            }
        }

        private fun refreshAfterCapture(activity: BaseSubDocumentTypesListActivity) {
            activity.loadCurrentCursor()
            activity.requeryCursor()
            activity.reloadDocumentState()
        }

        private fun fetchSubDocumentsDelayed(activity: BaseSubDocumentTypesListActivity) {
            activity.fetchSubDocuments()
        }

        private fun onSelfieCaptured(activity: BaseSubDocumentTypesListActivity, granted: Boolean) {
            if (granted) {
                // Throws if no selfie name has been stored yet.
                activity.selfieHelper?.setCurrentCapturedSelfieName(activity.capturedSelfieName!!)
                activity.selfieHelper?.setupMidSelfieReminder()
            }
        }

        private fun enableView4(view: View) {
            view.isEnabled = true
        }

        private fun fetchSubDocumentsFromServer(activity: BaseSubDocumentTypesListActivity) {
            FormBayApi.getInstance().fetchSubDocuments(activity, 158L, activity.formId, activity.fType)
        }
    }

    private fun openJobEdit(profile: Int) {
        // Restricted users get a message and no edit screen.
        if (jobEditRestricted) {
            notifyUser("You are not allowed to edit job information")
            return
        }
        val editIntent = Intent(this, JobEditTradieDetails::class.java)
        editIntent.putExtra("current_profile", profile)
        editIntent.putExtra("is_designeronly", instTypeIsDesigner())
        editIntent.putExtra("form_id", formId)
        editIntent.putExtra("form_type", fType)
        editIntent.putExtra("is_veecs", getIsveecs())
        startActivity(editIntent)
    }

    private fun handleNotificationDelayed() {
        val activity = this
        // Posted to the main looper rather than called inline, so it runs after the current
        // main-thread message has finished.
        Handler(Looper.getMainLooper()).postDelayed({ handleNotifiedUser(activity) }, 20L)
    }

    private fun onSignatureRequested() {
        if (instTypeIsDesigner()) {
            // Designer-only forms are blocked from signatures here.
            dialogUtility()
                .showSingleChoiceAlert(this, "Temporary Blocked", "'Homeowner signature' needs to be done first.",
                    "Dismiss")
            return
        }
        // Parsed as (confirmed && confirmedLocally) || alertShown. After the alert below has been
        // shown once, the next request opens the list even if the date is still unconfirmed.
        if (instDateConfirmedByUser && instDateConfirmedByUserLocally || commissioningAlertShown) {
            openTestDocumentsList()
        } else {
            dialogUtility()
                .fbDialogAlert(this, "Commissioning Date Alert",
                    "You must confirm official date of commissioning before taking signature")
            // Recorded so that this alert is only shown once.
            commissioningAlertShown = true
        }
    }

    // Builds mDocumentTypeNew from the required documents of the form, or uses all document types
    // when there is no such list.
    private fun buildRequiredDocumentTypes() {
        val requiredDocuments = parseRequiredDocuments()
        if (requiredDocuments != null) {
            // Only required entries whose id matches a known document type are added. Each entry
            // gets a fresh DocumentType holding the source's own SubDocumentType objects. Sub ids
            // with no match are skipped, and a null sub id throws.
            for (required in requiredDocuments as ArrayList<FormResponse.RequiredDocumentList>) {
                val source = findDocumentType(required.id, documentTypes)
                val copy = DocumentType()
                if (source != null) {
                    copy.isDesigner = source.isDesigner
                    copy.isHidden = source.isHidden
                    copy.createdDate = source.createdDate
                    copy.fb2FormStatus = source.fb2FormStatus
                    copy.lastUpdate = source.lastUpdate
                    copy.modified = source.modified
                    copy.name = source.name
                    copy.serverId = source.serverId
                    mDocumentTypeNew.add(copy)
                    for (subId in required.requiredSubDocumentList) {
                        val subDocumentType = findSubDocumentTypeById(subId!!, source)
                        if (subDocumentType != null) {
                            copy.subDocumentTypes.add(subDocumentType)
                        }
                    }
                }
            }
        } else {
            // Assigns the same list object rather than a copy, so later changes to
            // mDocumentTypeNew also change documentTypes.
            mDocumentTypeNew = documentTypes
        }
    }

    private fun launchFormsList(alert: FormAlert) {
        val formsIntent = Intent(this, FormsListActivity::class.java)
        formsIntent.putExtra("notified_user", alert.installerName)
        formsIntent.putExtra("form_id", alert.formId)
        formsIntent.putExtra("form_type", alert.formType)
        formsIntent.putExtra("notification_alert_type", alert.alertType)
        startActivity(formsIntent)
    }

    private fun openDocumentFromNotification() {
        // Only intents that carry this flag open a document. A zero or unknown server id opens
        // nothing.
        if (intent.getBooleanExtra("request_to_capture_document_from_notification_webview", false)) {
            val subDocumentType = findSubDocumentTypeForNotification(intent.getIntExtra("subdoc_serverId", 0))
            if (subDocumentType != null) {
                launchDocumentsList(subDocumentType)
            }
        }
    }

    private fun requeryCursor() {
        val currentCursor = cursor
        // Fails fast if no cursor has been loaded.
        Objects.requireNonNull(currentCursor)
        (currentCursor as Cursor).requery()
    }

    private fun isSelfieDocumentMissing(): Boolean {
        // True when no document of type 141 exists for this form and user.
        return countDocuments(141) == 0
    }

    private fun updateInstallationDate() {
        try {
            // The date is sent only when it has changed and a network is available. When offline,
            // local data is refreshed instead.
            if (installDateChanged && isNetworkAvailable()) {
                FormBayApi.getInstance().UpdateFormInstDate(this, 111L, formId, fType, commissioningDate, userName)
                dialogUtility().showFbDialog(this)
            }
            if (!isNetworkAvailable()) {
                refreshData()
            }
        } catch (e: Exception) {
        }
    }

    private fun createDocumentType(serverId: Int): DocumentType {
        val documentType = DocumentType()
        documentType.serverId = serverId
        return documentType
    }

    private fun isDataPackRequest(requestCode: Int): Boolean {
        // Both the request code and a completed data pack job are required.
        return requestCode == dataPackRequestCode && isDataPackJobComplete()
    }

    private fun enableViewDelayed(view: View) {
        // Re-enables the view 1.2 seconds later on the main thread. The posted task holds the view
        // until then.
        Handler(Looper.getMainLooper()).postDelayed({ enableView4(view) }, 1200L)
    }

    private fun scheduleSelfieReminder(subDocumentId: Int) {
        if (!hasSelfieLockTimeConfigured()) {
            return
        }
        // The reminder logic only runs when exactly one document of this type exists, that is, on
        // its first capture.
        val model: ParentModel? = findSubDocumentType(intArrayOf(subDocumentId), 14)
        if (model != null && countDocuments(model.serverId) == 1) {
            if (model.serverId == 141) {
                // When the user is prompted to subscribe, this returns before the timer is set, so
                // no reminder is scheduled on this pass. The prompt is then switched off so that
                // it is not offered again.
                if (selfieHelper!!.shouldSubscribeNotification()) {
                    dialogUtility()
                        .fbDialogAlert(this, "Stay Updated!",
                            "Get notified for your selfies! Tap \"Allow\" to receive notifications when Mid installation and End of install unlock.",
                            "Allow", "Not now")
                    selfieHelper!!.shouldSubscribeNotificationAgain(false)
                    selfieNotificationPrompted = true
                    return
                }
            }
            // Type 143 never sets a timer. Throws if capturedSelfieName is still null.
            if (model.serverId != 143) {
                selfieHelper?.setSelfieTimer(subDocumentId)
                selfieHelper?.setCurrentCapturedSelfieName(capturedSelfieName!!)
                selfieHelper?.setupMidSelfieReminder()
            }
        }
    }

    private fun scrollToPosition(position: Int) {
        if (fType.equals("pv", ignoreCase = true)) {
            // For pv forms the selection is shifted by 4 rows, so position 2 selects row 6.
            listView.setSelection(position + 4)
        } else {
            listView.setSelection(position)
        }
    }

    private fun countDocuments(docTypeId: Int): Int {
        // Counts are limited to the current form, document type and user. The cursor is closed
        // before returning.
        val cursor = dBAdapter?.getCursor("documents", null, "form_id=? and doc_type_id= ? and user_name=?",
            arrayOf(formId.toString(), docTypeId.toString(), userName), null, null, null, null)
        val count = cursor!!.count
        cursor.close()
        return count
    }

    private fun findDocumentType(id: Int, list: ArrayList<DocumentType>): DocumentType? {
        for (documentType in list) {
            if (documentType.serverId == id) {
                return documentType
            }
        }
        return null
    }

    private fun onInstallDateCardClick() {
        if (shouldRestrictDesignerToCapture()) {
            Toast.makeText(applicationContext, "You are not allowed to edit job information", Toast.LENGTH_SHORT).show()
            return
        }
        openCalendarForInstallation()
        // The card is disabled briefly after opening the calendar, so repeated taps do not open it
        // again.
        disableViewForShortTime(installDateCard!!)
    }

    private fun findSubDocumentTypeById(id: Int, documentType: DocumentType): SubDocumentType? {
        for (subDocumentType in documentType.subDocumentTypes) {
            if (subDocumentType.serverId == id) {
                return subDocumentType
            }
        }
        return null
    }

    private fun validateInstallerForEdit(activityClass: Class<*>) {
        if (!isNetworkAvailable()) {
            dialogUtility().fbDialogAlert(this, "Error", "Internet is required to edit job", true, "Dismiss")
            setGeneralAlert(true)
            return
        }
        dialogUtility().showFbDialog(this, "Loading")
        // Stored before the request, because the call carries only the client id.
        pendingActivityClass = activityClass
        FormBayApi.getInstance().Validate_Installer_For_Client(this, 179L, clientId)
    }

    private fun sendSms(phoneNumber: String?, name: String?) {
        // A null number only shows a toast. A null name is formatted as "null" in the body.
        if (phoneNumber == null) {
            Toast.makeText(applicationContext, "Phone Number Not avaliable", Toast.LENGTH_LONG).show()
            return
        }
        try {
            val smsIntent = Intent("android.intent.action.SENDTO", Uri.parse("smsto:$phoneNumber"))
            val body = String.format("Hi %s", name)
            smsIntent.putExtra("sms_body", body)
            startActivity(smsIntent)
        } catch (e: Exception) {
        }
    }

    private fun startCountDown(millis: Long) {
        // Any running timer is cancelled first, so only one countdown is active at a time.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
            }
        }.start()
    }

    // Selects form instances by instance id when one is set, otherwise by the form set ids.
    private fun queryFormInstances(): Cursor {
        val selectionArgs: Array<String?>
        val selection: String
        // An instance id only takes over when it is enabled and positive. Otherwise every instance
        // for the form set ids is selected.
        if (useInstanceId && instanceId > 0) {
            selectionArgs = arrayOf(instanceId.toString(), userName)
            selection = "instance_id=? and username =? "
        } else {
            selection = LongArrayUtils.longArrayToSqlOrString(formSetIds, "formset_id") + "username= ? "
            // The one bound argument here is the user name. Rows are ordered by instance_id in
            // both cases.
            selectionArgs = arrayOf(userName)
        }
        return dBAdapter!!.getCursor("form_instances",
            arrayOf("_id", "form_id", "name", "formset_id", "assignment", "user_values", "template", "status",
                "isConflicted", "conflicted_user_values", "instance_id", "validated", "is_enabled", "section_checked",
                "role_index", "is_optional"), selection, selectionArgs, null, null, "instance_id")
    }

    private fun addAttachmentAdapter() {
        val items = ArrayList<AttachmentAdapter.Item>()
        val adapter = AttachmentAdapter(this, items, countDocuments(1901))
        listComp!!.addAdapter(adapter)
    }

    private fun isAccountExpired(): Boolean {
        if (userDetail()!!.getexpiryDate() == null &&
            userDetail()!!.getexpiryDate().equals("", ignoreCase = true)) {
            return false
        }
        val format: DateFormat = DateFormats.GetSimpleDateFormat()
        if (userDetail()!!.getexpiryDate() != null) {
            try {
                val now = Calendar.getInstance().time
                // Whole days left, truncated toward zero by integer division, so any expiry less
                // than a day ahead counts as expired: 30 hours ahead gives 1 (not expired), 20
                // hours ahead gives 0 (expired). A date that fails to parse is logged and treated
                // as not expired.
                if (((format.parse(userDetail()!!.getexpiryDate())!!.time - now.time) / 86400000).toInt() <= 0) {
                    return true
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun showLayoutForType(view: View, type: Int) {
        val ccewLayout: RelativeLayout = view.findViewById(R.id.ccew_parent_layout)
        val subDocLayout = view.findViewById<RelativeLayout>(R.id.subdoc_layout)
        val instDateLayout = view.findViewById<RelativeLayout>(R.id.inst_date_layout)
        // Exactly one of the three layouts is visible: 1 shows the install date, 2 shows CCEW, and
        // any other value shows the sub document list.
        when (type) {
            1 -> {
                instDateLayout.visibility = View.VISIBLE
                ccewLayout.visibility = View.GONE
                subDocLayout.visibility = View.GONE
            }
            2 -> {
                ccewLayout.visibility = View.VISIBLE
                subDocLayout.visibility = View.GONE
                instDateLayout.visibility = View.GONE
            }
            else -> {
                subDocLayout.visibility = View.VISIBLE
                ccewLayout.visibility = View.GONE
                instDateLayout.visibility = View.GONE
            }
        }
    }

    // Looks up the sub document type once, for the first notification-driven open only.
    private fun findSubDocumentTypeForNotification(serverId: Int): SubDocumentType? {
        // The flag is cleared only when more than one document type is loaded, so earlier calls
        // leave it set for a later try. Once cleared it stays cleared, even when no match is
        // found.
        if (mDocumentTypeNew.size > 1 && shouldOpenNotifiedDocument) {
            shouldOpenNotifiedDocument = false
            for (documentType in mDocumentTypeNew) {
                for (subDocumentType in documentType.subDocumentTypes) {
                    if (subDocumentType.serverId == serverId) {
                        return subDocumentType
                    }
                }
            }
        }
        return null
    }
}
