package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import adapters.AttachmentAdapter
import adapters.CompositeAdapter
import adapters.ListHeaderAdapterWrapper
import api.FormBayApi
import app.photo.NotificationHelper
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayoutDirection
import com.elnotor.formbay.jobEdit.DialogEditAllocatedBy
import com.elnotor.formbay.jobEdit.JobEditGridConnection
import com.elnotor.formbay.jobEdit.JobEditInstallationAddress
import com.elnotor.formbay.jobEdit.JobEditInstallationTypeInfo
import com.elnotor.formbay.jobEdit.JobEditPropertyType
import com.elnotor.formbay.jobEdit.JobEditSystemDetails
import com.elnotor.formbay.jobEdit.JobEditSystemDetailsBattery
import com.elnotor.formbay.jobEdit.JobEditSystemDetailsSWH
import com.elnotor.formbay.models.DesignerSignatureRequestModel
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.utilties.AnimationPlayer

abstract class BaseSubDocumentTypesListActivity : BaseFormbayActivity(),
    View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    companion object

    /**
     * Row model for the extra options list. onItemClick handles optionId 1 to 4; any other id
     * falls through to the document lookup.
     */
    protected inner class OptionItem {
        var optionId = 0
        var optionTitle: String? = null
        var optionSubTitle: String? = null
    }

    private var formStatusCode = 0
    private var progressView: View? = null
    private var requiredSubDocTypes: String? = null
    private var instTypeLayout: RelativeLayout? = null
    private var instDateLayout: CardView? = null
    private var notificationAlertShown = false
    private var btnNavigateToOwnerAddressLayout: Button? = null
    private var dialogRequestCode = 0
    private var formSetId: LongArray? = null
    private var electricianButton: Button? = null
    private var formId = 0
    private var ccpDocumentCount = 0
    private var headerAdapter: ListHeaderAdapterWrapper? = null
    private var isRefreshing = false
    private var panelBrand: String? = null
    private var panelModel: String? = null
    private var shouldDisplayOrerResponse = false
    private var otherFormsAdapter: DocumentAdapter? = null
    private var isAlertShown = false
    private var isRecaptureMode = false
    private var latitude: String? = null
    private var longitude: String? = null
    private var listScrollState = 0
    private var isCheckedRequired = false
    private var autoOpenDocumentsList = false
    private var completedFlag = false
    private var commissioningAlertShown = false
    private var commentMissing = false
    private var secondaryButton: Button? = null
    private var electricianAction: Button? = null
    private var installerComplete = false
    private var isFirstQuery = false
    private var userName: String? = null
    private var notificationHelper: NotificationHelper? = null
    private var fileName: String? = null
    private var retailerCompany: String? = null
    private var isRefreshPending = false
    private var documentCount = 0
    private var designerPic: String? = null
    private var retailerPhone: String? = null
    private var ccewEnabled = false
    private var refType = 0
    private var adapterSize = 0
    private var summaryLayout: RelativeLayout? = null
    private var extraOptionAdapter: OptionsAdapter? = null
    private var headerPosition = 0
    private var busy = false
    private var installerSignatureCount = 0
    private var documentsAdapter: DocumentListAdapter? = null
    private var concatAdapter: CompositeAdapter? = null
    private var navigatedFromSignatureAfterCompleteSignatureWorkflow = false
    private var documentTypeList = ArrayList<DocumentType>()
    open var mDocumentTypeNew: ArrayList<DocumentType> = ArrayList()
    private var installerName: String? = ""
    private var dataPackJobPending = false
    private val refreshReceiver: UploadProgressReceiver = UploadProgressReceiver()
    private var isLoadingInstances = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startLocationServices()
        getIntentValues()
        this.window.decorView.setBackgroundColor(Color.WHITE)
        getUserNameFromPrefs()
        loadCurrentCursor()
        updateInstTypeVariable()
        helpDeskAlertRequest()
        getSupportEmailFromPrefs()
        registerResultLauncher()
        initLoader()
        scheduleDelayedNotification()
    }

    override fun onResume() {
        super.onResume()
        calculateTotalDocRequired()
        // When refType is 1 and adapterSize is not 1, instance values reload on every resume as
        // well as at setup.
        if (refType == 1 && adapterSize != 1) {
            // Other Form which is independent.
            getFormInstanceValues()
        }
        updateCriticalAlertStatus()
        val context = this

        // Posted to the main looper after a 20 ms delay, so the capture refresh runs once the
        // current resume work has finished.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshAfterCapture(context)
        }, 20)
        uploadDocuments2()

    }

    override fun onConnectionFound() {
        super.onConnectionFound()
        fetchSubDocuments()
        enablePullToRefresh()
        uploadDocuments2()
        if (isRefreshing) {
            refreshData()
            isRefreshing = false
        }
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        disablePullToRefresh()
        // isRefreshing here means a refresh is owed; the next onConnectionFound runs refreshData
        // once and clears it.
        isRefreshing = true
    }


    protected fun pullToRefresh() {
        mPullRefreshListView = findViewById(R.id.swipe_refresh_layout)
        val actualListView: AbsListView = listView
        actualListView.isFastScrollEnabled = false
        actualListView.isTextFilterEnabled = true
    }

    override fun onPause() {
        super.onPause()
        stopLocationServices()
    }

    override fun onRefresh(direction: SwipyRefreshLayoutDirection) {
        // Only a pull from the top reloads; a pull from the bottom just turns pull-to-refresh off.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadInstanceData()
            refreshData()
        } else {
            disablePullToRefresh()
        }
    }

    override fun refreshData() {
        super.refreshData()
        // No reload starts while busy is set.
        if (busy) return
        stopFb2Loading(false)
        if (isNetworkAvailable()) {
            runOnUiThread {
                fetchSubDocumentsDelayed(
                    this
                )
            }
        } else {
            hideRefreshLoading()
            onConnectionLost()
        }
        showRefreshLoading()
    }

    override fun refreshDataComplete(data: Any?) {
        super.refreshDataComplete(data)
        // The cursor is requeried before the spinner is hidden, so the list already holds the new
        // rows when loading ends.
        requeryCursor()
        hideRefreshLoading()
    }

    protected fun performInstallationVerification() {
        if (isDataPackJobIncomplete()) {
            if (!busy && isNetworkAvailable()) {
                FormBayApi.getInstance()
                    .VerifyOrerJobPack(this@BaseSubDocumentTypesListActivity, 180L, formId, fType)
                // Clearing the pending flag makes retryToPerformSPV false until something sets it
                // again, so the check is not re-sent. It stays set when offline or busy.
                dataPackJobPending = false
            }
            if (shouldDisplayOrerResponse) dialogUtility().showFbDialog(this)
        }
    }

    override fun onClick(v: View) {
        // The tapped view stays disabled until enableViewDelayed re-enables it, blocking repeat
        // taps.
        v.isEnabled = false
        enableViewDelayed(v)
        when (v.id) {
            R.id.inst_date_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                handleCaptureClick()
            }
            R.id.inst_type_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                validateAndOpen(JobEditInstallationTypeInfo::class.java)
            }
            R.id.owner_layout -> {
                validateAndOpen(JobEditPropertyType::class.java)
            }
            R.id.owner_layout_commercial -> {
                validateAndOpen(JobEditPropertyType::class.java)
            }
            R.id.other_layout_service -> {
                validateAndOpen(JobEditPropertyType::class.java)
            }
            R.id.address_layout ->
                validateAndOpen(JobEditInstallationAddress::class.java)

            R.id.property_type_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                validateAndOpen(JobEditPropertyType::class.java)
            }
            R.id.rating_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                when (fType) {
                    "swh" -> validateAndOpen(JobEditSystemDetailsSWH::class.java)
                    "pv" -> validateAndOpen(JobEditSystemDetails::class.java)
                    "battery" -> validateAndOpen(JobEditSystemDetailsBattery::class.java)
                    else -> {}
                }
            }
            R.id.nmi_detail_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                validateAndOpen(JobEditGridConnection::class.java)
            }
            R.id.retailer_layout -> validateAndOpen(DialogEditAllocatedBy::class.java)

            R.id.retailer_comment, R.id.retailer_message_layout -> {
                sendSmsMessage(retailerPhone, retailerCompany)
                getFormbayApplication().animationHelper.Apply_Animation(
                    electricianAction!!,
                    AnimationPlayer.AnimationType.BLINKFAST
                )
            }
            R.id.viewaddress_owner -> {
                val ownerLatitude = latitude
                if (ownerLatitude != null) {
                    viewOnMap(ownerLatitude, longitude)
                    getFormbayApplication().animationHelper.Apply_Animation(
                        btnNavigateToOwnerAddressLayout!!,
                        AnimationPlayer.AnimationType.BLINKFAST
                    )
                }
            }

            R.id.system_mode_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                validateAndOpen(JobEditGridConnection::class.java)
            }

            R.id.btn_edit_System_Details, R.id.system_detail_layout_header -> {
                if (shouldRestrictDesignerToCapture()) return
                when (fType) {
                    "swh" -> validateAndOpen(JobEditSystemDetailsSWH::class.java)
                    "pv" -> validateAndOpen(JobEditSystemDetails::class.java)
                    "battery" -> validateAndOpen(JobEditSystemDetailsBattery::class.java)
                    else -> {}
                }
            }

            R.id.docs_view, R.id.required_document_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                scrollToListPosition(20)
            }
            R.id.attachment_view -> scrollToListPosition(25)
            R.id.required_photo_layout, R.id.photo_view -> {
                if (shouldRestrictDesignerToCapture()) return
                scrollToListPosition(6)
            }
            R.id.ccew_view -> scrollToListPosition(15)
            R.id.required_signature_layout, R.id.signature_view -> scrollToListPosition(19)
            R.id.required_serial_layout, R.id.serial_view -> {
                if (shouldRestrictDesignerToCapture()) return
                scrollToListPosition(1)
            }
            R.id.required_date_layout -> {
                if (shouldRestrictDesignerToCapture()) return
                scrollToListPosition(15)
            }
        }
    }

    protected fun refreshFormInstance() {
        // Only adapterSize 0 or 2 refreshes instances; formSetId must then be non-null. One
        // request is sent per form set id.
        if (adapterSize == 0 || adapterSize == 2) {
            formSetId!!.forEach {
                FormBayApi.getInstance().SingleFormInstacesRefresh(
                    this@BaseSubDocumentTypesListActivity,
                    formId,
                    it
                )
            }
        }
        hideRefreshLoading()
        updateCriticalAlertStatus()
    }

    protected fun refreshFormSet() {
        if (completedFlag)
            updateCriticalAlertStatus()
        loadCurrentCursor()
        requeryCursor()
        hideRefreshLoading()
        val ids = formSetId
        // No fetch is sent offline or with a missing or empty id array; the local cursor is still
        // reloaded above.
        if (isNetworkAvailable() && ids != null && ids.isNotEmpty()) {
            if (adapterSize == 0 || adapterSize == 2) {
                FormBayApi.getInstance().FetchIndividualFormset(
                    this@BaseSubDocumentTypesListActivity,
                    154L,
                    ids
                )
            }
        }
        updateCriticalAlertStatus()
    }

    @SuppressLint("Range")
    protected fun resetAdapter() {
        if (documentsAdapter == null) return
        // Both lists are rebuilt from scratch on each call, so nothing from an earlier cursor
        // survives.
        documentTypeList = ArrayList()
        mDocumentTypeNew = ArrayList()
        val extraName = installerName
        // The extra type goes first, and only when installerName is non-empty and the type is not
        // hidden.
        if (extraName != null && !extraName.equals("", ignoreCase = true)) {
            val extraDocumentType = buildExtraDocumentType()
            if (!isExtraDocumentTypeHidden()) {
                documentTypeList.add(0, extraDocumentType)
                mDocumentTypeNew.add(0, extraDocumentType)
            }
        }
        // Rows are read with moveToNext from the cursor's current position, so the loop below
        // starts after wherever the cursor now sits.
        if (!cursor!!.isBeforeFirst) {
            cursor.moveToFirst()
        }
        while (cursor.moveToNext()) {
            val subDocumentType = SubDocumentType()
            // Columns are read by index, so the cursor projection must keep this order: 0 name, 1
            // server id, 2 parent type id, 3 sub type, 4 parent name, 5 count, 6 optional flag, 8
            // hidden flag, 9 photo id.
            subDocumentType.name = cursor.getString(0)
            subDocumentType.serverId = cursor.getInt(1)
            subDocumentType.subdocumentType = cursor.getInt(3)
            subDocumentType.documentsCount = cursor.getInt(5)
            subDocumentType.isOptional = cursor.getInt(6) == 1
            subDocumentType.associatePhotoId = cursor.getInt(9)
            val documentTypeServerId = cursor.getInt(2)
            subDocumentType.documentTypeServerId = documentTypeServerId
            subDocumentType.lockedId = cursor.getInt(cursor.getColumnIndex("locked_id"))
            subDocumentType.condition = cursor.getString(cursor.getColumnIndex("condition"))
            // Groups sub document types under their parent document type
            var documentType = findDocumentType(documentTypeServerId, documentTypeList)
            if (documentType == null) {
                documentType = createDocumentType(documentTypeServerId)
                documentTypeList.add(documentType)
            }
            // Name and hidden flag are rewritten on every row, so the last row of a parent decides
            // them.
            documentType.name = cursor.getString(4)
            documentType.isHidden = cursor.getInt(8) == 1
            // A user name of "1" sets isDesigner on every document type, and skips loading form
            // instance values below.
            documentType.isDesigner = userName.equals("1", ignoreCase = true)
            documentType.subDocumentTypes.add(subDocumentType)
        }
        if (!userName.equals("1", ignoreCase = true)) {
            getFormInstanceValues()
        }
        arrangeDocumentTypes()
        listView.invalidate()
        documentsAdapter!!.notifyDataSetChanged()
        concatAdapter!!.notifyDataSetChanged()
        refreshDocumentViews()
    }

    /**
     * Each tap disables the list until enableListViewDelayed turns it back on, so a double tap
     * cannot open two screens.
     */
    override fun onItemClick(view: AdapterView<*>?, arg1: View, position: Int, id: Long) {
        var positionTemp = position
        listView.isEnabled = false
        enableListViewDelayed()
        //Todo modified for new element in the list than compared to the recapture activity
        if (this::class.java != ReCaptureDocumentActivity::class.java) {
            positionTemp = position - 1
        }
        if (concatAdapter!!.getItem(positionTemp) is OptionItem) {
            val item: OptionItem = concatAdapter!!.getItem(positionTemp) as OptionItem
            if (item.optionId == 1) {
                if (!isNetworkAvailable()){
                    showNoInternetToastMessage()
                    return
                }
                if (retryToPerformSPV()) {
                    shouldDisplayOrerResponse = true
                    performInstallationVerification()
                    return
                }
            } else if (item.optionId == 2) {
                if (!isNetworkAvailable()){
                    showNoInternetToastMessage()
                    return
                }

                //Check pending upload count
                if (countPendingUploads()<=0) {
                    return
                }

                //Stop loading for DB and Server
                stopFb2Loading(true)
                //Upload the doc
                uploadDocuments2()
                //Register the receiver
                LocalBroadcastManager
                    .getInstance(this)
                    .registerReceiver(
                        refreshReceiver,
                        IntentFilter("upload_document_high_priority_progress")
                    )
                //High priority document upload in the BG Service.
                LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(Intent("upload_document_high_priority").apply {
                        putExtra("form_id", formId)
                    })
                showToastError("Started Uploading the documents in the background");
                return
            } else if (item.optionId == 3) {
                if (!isNeedToEnableReUploadSection()) return
                if (!instTypeIsDesigner() && isPvForm()) {
                    showCheckInRequiredAlert()
                    return
                }

                val intent = Intent(this, FormsReuploadListActivity::class.java)
                intent.apply {
                    putExtra("form_id", formId)
                    putExtra("form_type", fType)
                    putExtra("required_sub_doc_types", requiredSubDocWithoutSignature(requiredSubDocTypes!!))
                    putExtra("reupload_activity", true)
                    putExtra("shouldhideReuploadAllBtn", true)
                    putExtra("instype", adapterSize)
                    putExtra("isRecapturDocActivity", false)
                    putExtra("hide_takeMore",false)
                    putExtra("installer_complete", installerComplete)
                    putExtra("is_veecs", isveecs)

                }

                // The intent is built before this check, but nothing is started when capture is
                // restricted.
                if (restrictedToCapture()) return
                startActivity(intent)
            } else if(item.optionId == 4) {

                if (!isNetworkAvailable()) {
                    showNoInternetToastMessage()
                    return
                }

                // A designer signature request is only sent when the installer has signed at least
                // once.
                if(installerSignatureCount == 0)
                    return

                FormBayApi.getInstance()
                    .DesignerSignatureRequest(this, 181L, formId, fType)
                dialogUtility().showFbDialog(this, "Fetching Details")
                return
            }
        } else if (concatAdapter!!.getItem(positionTemp) is AttachmentAdapter.AttachmentList) {
            val item: AttachmentAdapter.AttachmentList =
                concatAdapter!!.getItem(positionTemp) as AttachmentAdapter.AttachmentList
            if (item.optionId == 1) {
                // Flags a reload for when the attachment list returns.
                isRefreshPending = true
                launchDocumentsList(launchAttachment())
            }
        } else if (concatAdapter!!.getItem(positionTemp) is FormInstanceLocal) {
            handleOptionClick(concatAdapter!!.getItem(positionTemp) as FormInstanceLocal)
            return
        }
        // Option and attachment rows that did not return above also reach this lookup; a null item
        // ends the click.
        val item: SubDocumentType =
            documentsAdapter!!.getItem(positionTemp) ?: return
        launchDocumentsList(item)
    }

    protected fun resetFlags() {
        // Clears the shown-alert flags so each alert can be raised again on the next check.
        commissioningAlertShown = false
        ccewEnabled = false
        commentMissing = false
        setGeneralAlert(false)
        notificationAlertShown = false
        isAlertShown = false
    }

    protected fun retryToPerformSPV(): Boolean {
        // All four must hold: a pv form, a data pack job, a failed data pack, and a pending retry.
        return fType.equals("pv", ignoreCase = true) && isDataPackJob() && isDataPackJobFailed() && dataPackJobPending
    }

    protected fun sendMessageToDesigner(req: DesignerSignatureRequestModel) {
        // ACTION_SENDTO with an smsto URI opens a messaging app with the number and body filled
        // in; nothing is sent without the user.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + req.designerPhoneNumber))
        intent.putExtra("sms_body", req.message)
        startActivity(intent)
    }

    /**
     * Sections appear in the order added: documents, then the other forms header, then extra
     * options.
     */
    protected fun setAdapters() {
        concatAdapter = CompositeAdapter()
        documentsAdapter = DocumentListAdapter()
        concatAdapter!!.addAdapter(documentsAdapter!!)
        // Form instances are only loaded when the other forms section is shown
        var loadFormInstances = true
        // adapterSize 1 has no other forms section, so form instances are not loaded for it.
        if (adapterSize != 1) {
            otherFormsAdapter = DocumentAdapter()
            headerAdapter = ListHeaderAdapterWrapper(
                this,
                otherFormsAdapter!!,
                "Other Forms (Required)",
                R.layout.list_header_view,
                android.R.id.title
            )
            // In recapture mode the other forms adapter exists but is not shown, and its instances
            // are not loaded.
            if (!isRecaptureMode) {
                concatAdapter!!.addAdapter(headerAdapter!!)
            } else {
                loadFormInstances = false
            }
        } else {
            loadFormInstances = false
        }
        setupExtraOptions()
        extraOptionAdapter = OptionsAdapter()
        // Extra options are hidden in recapture mode and when the designer is restricted to
        // capture, but the adapter is still created.
        if (!isRecaptureMode && !shouldRestrictDesignerToCapture()) {
            concatAdapter!!.addAdapter(extraOptionAdapter!!)
        }
        finishAdapterSetup()
        setListAdapter(concatAdapter)
        if (loadFormInstances) {
            getFormInstanceValues()
        }
        requeryCursor()
    }

}
