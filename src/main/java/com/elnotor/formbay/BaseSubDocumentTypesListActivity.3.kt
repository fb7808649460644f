package com.elnotor.formbay

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.photo.NotificationHelper
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.faceDetection.FaceDetectorActivity
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.signature.SignaturesListActivity
import com.elnotor.formbay.utilties.RoundedImageView

abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener,
    SwipyRefreshLayout.OnRefreshListener {
    private var designerFlag: String? = null
    internal var installerName: String? = ""
    private var batteryBrand: String? = null
    private var refType: Int = 0
    internal var clientId: Int = 0
    private var inverterCount: Int = 0

    internal var formStatus2: Int = 0

    var statusText: TextView? = null

    private var otherFormsAdapter: DocumentAdapter? = null

    private var latitude: String? = null

    private var longitude: String? = null
    private var ownerLayout: RelativeLayout? = null
    var dataPackName: String? = null

    private var activeFormType: String? = null

    private var stateName: String? = null
    private var clientAddress: String? = null
    private var inspectionDate: String? = null
    private var instTypeComment: String? = null
    private var isRecaptureMode: Boolean = false
    private var installationTypeId: Int = 0
    var bindViewsFlag: Int = 0
    private var batteryModel: String? = null
    private var batteryWattage: String? = null
    internal var numberOfBattery: Int = 0

    internal var commentMissing = false

    private var subDomain: Int = 0
    var restrictedValue: Int = 0

    private var requiredSubDocTypes: String? = null
    internal var formStatus: String? = null
    internal var defaultWattage: String? = null
    var formId: Int = 0
    private var address: String? = null
    internal var formSetId: LongArray? = null
    internal var scheduleSendServiceFormSetId: Int = 0
    internal var scheduleSendServiceClientId: Int = 0
    internal var scheduleSendServiceReftype: Int = 0

    private var nmiDetailLayout: RelativeLayout? = null
    var panelBrand: String? = null

    var panelModel: String? = null

    var formSummary: String? = null

    private var installationDateSet: Boolean = false

    private var captureEnabled: Boolean = false

    private var autoOpenDocumentsList: Boolean = false

    private var ccpRequired: Boolean = false

    @JvmField
    var installationDate: String? = null

    internal var pendingSerial: Int = 0

    private var selfieHelper: NotificationHelper? = null


    internal var pendingCount: Int = 0

    private var fileName: String? = null

    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>
    internal var pendingCount2: Int = 0
    internal var adapterSize: Int = 0


    private var ccpName: String? = null

    private var commissionDatePopUpConfirmed: Boolean = false

    internal var ccewEnabled: Boolean = false
    internal var ccpDocumentCount: Int = 0
    internal var ccpCountForSignatureCaptured: Int = 0

    internal var isRefreshPending: Boolean = false

    internal var totalPendingSignature: Int = 0

    internal var installerComplete: Boolean = false

    internal var installerSignatureCount: Int = 0
    private var designerSignatureCount: Int = 0
    var nPanels: Int = 0

    private val inverterPanel: Int

    private val broadcastReceiver = ConnectivityReceiver()
    internal var dataPackRequestCode = 500


    private var userName: String? = null

    private var capturedSelfieName: String? = null

    /**
     * Handles the click event for a document type item
     * Determines required actions based on document type and state
     */
    private fun launchDocumentsList(docType: SubDocumentType) {
        // The intent starts without a target class; each branch below sets it, and any branch that
        // returns early launches nothing.
        val intent = Intent()

        // Temporarily locked items show an alert instead of opening, except in recapture mode, for
        // designers, or while a refresh is pending.
        if (!isRecaptureMode && isTemporaryLocked(docType) &&
            !instTypeIsDesigner() && !isRefreshPending
        ) {
            showLockedDocumentAlert(docType)
            return
        }

        // Handle specific document types
        when (docType.subdocumentType) {
            // Date of commissioning
            7 -> {
                // The commissioning date row always returns here. Designers and recapture mode get
                // no action, and editing the date needs a network connection.
                if (!instTypeIsDesigner() && !isRecaptureMode) {
                    if (!isNetworkAvailable) {
                        dialogUtility().showSingleChoiceAlert(
                            this, "No internet",
                            "The internet is not connected for updating the details \n please connect to the internet.",
                            "Dismiss"
                        )
                        generalAlert = true
                        return
                    } else {
                        openCalendarForInstallation()
                    }
                }
                return
            }


            // Signatures
            2 -> {
                val serverId = docType.serverId
                // Designers cannot open the installer's signature; the tap is ignored with no
                // message.
                if (instTypeIsDesigner() && isInstaller(serverId)) return

                // The installer signature stays blocked while the CCEW action is still available,
                // so that step has to be finished first.
                if (isInstaller(serverId) && isCcewActionAvailable()) {
                    dialogUtility().showSingleChoiceAlert(
                        this,
                        "CCEW Completion Required",
                        "Please, complete NSW Certificate of Electrical Testing & Compliance first",
                        getString(R.string.dismiss)
                    )
                    return
                }

                // This is stored before the checks below, so it is kept even when one of them
                // stops the launch.
                installationTypeId = serverId

                // When the installation type needs a comment and none was entered, the signature
                // is refused and commentMissing records why.
                if (bindViewsFlag != 0 && (instTypeComment.isNullOrBlank())) {
                    dialogUtility().fbDialogAlert(
                        this,
                        "Required Information", "Please add comment for installation type"
                    )
                    commentMissing = true
                    return
                } else if (isAnyLockFlagSet()) {
                    // The licence expiry check does not apply to server ids 1000, 111 and 110.
                    if ((serverId != 1000
                                && serverId != 111
                                && serverId != 110) && isUserExpired()
                    ) {
                        dialogUtility().showSingleChoiceAlert(
                            this,
                            "${accreditationBody()} Alert",
                            "Your ${accreditationBody()} " +
                                    "account license has been expired, If you have already renewed then " +
                                    "please contact support to continue your work.",
                            "Yes"
                        )
                        installationDateSet = true
                        return
                    }

                    when {
                        (serverId != 1000 && serverId != 111 && serverId != 110)
                                && docType.documentsCount == 0 -> {
                            if (ccpRequired) {
                                signatureServerIdForCCPRequired = serverId
                                signatureAssociatedPhotoIdForCCPRequired =
                                    docType.associatePhotoId
                                // When a CCP is required, signing waits on the CCP capture. The
                                // signature id and photo id are held until then, and the CCP count
                                // starts at zero.
                                ccpDocumentCount = 0
                                requestSignature()
                                return
                            }
                            intent.setClass(this, SignaturesListActivity::class.java)
                        }

                        (serverId != 1000 && serverId != 222 && serverId != 221)
                                && docType.documentsCount == 0 -> {
                            if (ccpRequired) {
                                signatureServerIdForCCPRequired = serverId
                                signatureAssociatedPhotoIdForCCPRequired =
                                    docType.associatePhotoId
                                // In this branch documentsCount is always 0, so this also resets
                                // the CCP count.
                                ccpDocumentCount = docType.documentsCount
                                requestSignature()
                                return
                            }

                            // Outside designer mode, ids 111 and 110 open only after an installer
                            // signature exists. Otherwise the tap does nothing.
                            if (installerSignatureCount == 0 && !instTypeIsDesigner()) return
                            intent.setClass(this, SignaturesListActivity::class.java)
                        }

                        else -> {
                            // A designer cannot open a locked signature until at least one
                            // designer signature is counted.
                            if (designerSignatureCount == 0 && instTypeIsDesigner() && isTemporaryLocked(docType)) {
                                dialogUtility().fbDialogAlert(
                                    this,
                                    "Temporary Blocked",
                                    "'HomeOwner Signature' needs to be done first", true, "Dismiss"
                                )
                                return
                            }
                            intent.setClass(this, SignaturesListActivity::class.java)
                        }
                    }
                    // These extras are added only on the lock-flag path. The other paths have
                    // already returned.
                    intent.putExtra("formsetid", formSetId)
                    intent.putExtra("clinet_id", clientId)
                    intent.putExtra("formsetreftype", refType)
                    intent.putExtra("company_name", company)
                    intent.putExtra("form_id", formId)
                    intent.putExtra("npanels", nPanels)
                    intent.putExtra("ninverter", inverterCount)
                    intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
                    intent.putExtra("sub_name", docType.name)
                    intent.putExtra("sdomain", subDomain)
                    intent.putExtra("inst_date", installationDate)
                    intent.putExtra("required_sub_doc_types_for_serial_verification", formStatus)
                    intent.putExtra("major_declaration", docType.serverId)
                    intent.putExtra("associate_photo_id", docType.associatePhotoId)
                    intent.putExtra("signatureonload",true)
                    // lastVisiblePosition may throw if the list is not ready; the scroll position
                    // is then simply left out.
                    try {
                        intent.putExtra("list_scroll_state", listView.lastVisiblePosition)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    putSignatureExtras(intent)
                    showDiagnosticToast("Signature:SubDocType-${docType.serverId}" + ",Associated_Photo:${docType.associatePhotoId}")
                } else {
                    requestSignature()
                    return
                }
            }


            1 -> {
                // Selfie types are never captured in recapture mode or by designers. While the
                // selfie lock runs, only the remaining countdown is shown.
                if (docType.serverId in selfieArray) {
                    if (isRecaptureMode || instTypeIsDesigner()) return
                    if (isSelfieLockActive(docType)) {
                        showUnlockCountdownAlert(docType)
                        return
                    }
                    intent.putExtra("locked_id", docType.lockedId)
                    intent.setClass(this, FaceDetectorActivity::class.java)
                } else if (isCCPArray(docType.subdocumentType)) {
                    intent.setClass(this, AttachmentListActivity::class.java)
                    intent.putExtra("dialog_button", true)
                    // With no lock flag set, the CCP is not opened. The commissioning date alert
                    // is shown instead, and the pending id and name are kept so the CCP can follow
                    // once the date is confirmed.
                    if (!isAnyLockFlagSet()) {
                        showCommissioningDateAlert()
                        ccewEnabled = true
                        pendingCount2 = docType.serverId
                        ccpName = docType.name
                        return
                    } else {
                        // The automatic CCP capture path is taken once. Clearing
                        // autoOpenDocumentsList makes the next tap open the normal list.
                        if (ccpRequired && autoOpenDocumentsList && ccpDocumentCount == 0) {
                            intent.putExtra("sub_name", "Capture CCP Document")
                            intent.putExtra("subdoc_serverId", docType.serverId)
                            intent.putExtra("ccp_captured", true)
                            intent.putExtra("associate_photo_id", docType.associatePhotoId)
                            intent.putExtra("sdomain", subDomain)
                            intent.putExtra("signature_server_id", signatureServerIdForCCPRequired)
                            intent.putExtra(
                                "associated_photo_id",
                                signatureAssociatedPhotoIdForCCPRequired
                            )
                            autoOpenDocumentsList = false
                        } else {
                            intent.putExtra("sub_name", docType.name)
                        }
                    }
                } else {
                    intent.setClass(this, PhotosListActivity::class.java)
                    intent.putExtra("dialog_button", false)
                }
                intent.putExtra("subdocument_type_id", docType.subdocumentType)
                intent.putExtra("cameraOnLoad", true)
                intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
                intent.putExtra("inst_date", installationDate)
                intent.putExtra("address", address)
                intent.putExtra("sub_name", docType.name)
                intent.putExtra("verification_status", verificationStatus)
                intent.putExtra("address", address)
            }

            5 -> {
                intent.setClass(this, PreDocsListActivity::class.java)
                intent.putExtra("subdocument_type_id", docType.subdocumentType)
                intent.putExtra("cameraOnLoad", true)
                intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
                intent.putExtra("sub_name", docType.name)
            }

            3 -> {
                intent.setClass(this, SerialListNew::class.java)
                intent.putExtra("verification_status", verificationStatus)

                // Solar water heater forms ("swh", any case) label the serial list as tank
                // serials.
                if (fType.equals("swh", true)) {
                    intent.putExtra("sub_name", "Tank Serials")
                } else {
                    intent.putExtra("sub_name", docType.name)
                }

                intent.putExtra("is_serialverificationEnabled", serialVerificationLabelVisibilityStatus)
                intent.putExtra("is_showInvalid_Label", isShowInvalid)
                intent.putExtra("is_serial_restricted", restrictedValue)
                intent.putExtra("subdoc_serverId", docType.serverId)
                intent.putExtra("home_Owner_address", address)

                // The serial list is driven by one device group. required_serial_count always
                // equals the npanels value sent for that group: the inverter count, the battery
                // count or the panel count.
                when {
                    docType.serverId == inverterPanel -> {
                        intent.putExtra("npanels", inverterCount)
                        intent.putExtra("wattage", dataPackName)
                        intent.putExtra("brand", formSummary)
                        intent.putExtra("series", clientAddress)
                        intent.putExtra("model", inspectionDate)
                        intent.putExtra("required_serial_count", inverterCount)

                    }
                    isBatterySerial(docType.serverId) -> {
                        intent.putExtra("npanels", numberOfBattery)
                        intent.putExtra("wattage", batteryWattage)
                        intent.putExtra("brand", batteryBrand)
                        intent.putExtra("model", batteryModel)
                        intent.putExtra("required_serial_count", numberOfBattery)

                    }

                    else -> {
                        intent.putExtra("npanels", nPanels)
                        intent.putExtra("wattage", defaultWattage)
                        intent.putExtra("brand", panelBrand)
                        intent.putExtra("model", panelModel)
                        intent.putExtra("required_serial_count", nPanels)

                    }
                }
            }

            6 -> {
                // A CCP attachment is locked until a lock flag is set. A pending refresh lets it
                // open once, because opening clears isRefreshPending.
                if (isCCPArray(docType.serverId) && !isAnyLockFlagSet() && !isRefreshPending) {
                    showLockedDocumentAlert(docType)
                    return
                } else {
                    intent.setClass(this, AttachmentListActivity::class.java)
                    intent.putExtra("sub_name", docType.name)
                    isRefreshPending = false
                }
            }

            // These pseudo types open job editing with their own codes (808181→60, 808182→61,
            // 808183→62) and never reach the common extras.
            808181 -> {
                openJobEdit(60)
                return
            }

            808182 -> {
                openJobEdit(61)
                return
            }

            808183 -> {
                openJobEdit(62)
                return
            }

        }
        // Common extras for all document types
        intent.putExtra(
            "restrict_to_capture_docs_after_jobpack_complete",
            isDataPackRequest(docType.serverId)
        )

        intent.putExtra(
            "is_designeronly",
            designerFlag.equals("1", true)
        )
        intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
        intent.putExtra("subdocument_id", docType.serverId)
        intent.putExtra("form_id", formId)
        intent.putExtra("document_type_id", docType.documentTypeServerId)
        intent.putExtra("form_type", fType)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("is_form_commercial", isFormCommercial())
        intent.putExtra("isRecapturDocActivity", isRecaptureMode)
        intent.putExtra("subdocument_type_id", docType.subdocumentType)
        intent.putExtra("document_type_name", getDocumentName(docType.serverId))
        intent.putExtra("instype", adapterSize)
        intent.putExtra("form_status", formStatus2)
        intent.putExtra("state_name", stateName)
        intent.putExtra("restricted_to_captured_document", shouldRestrictedToCaptured)
        intent.putExtra("installer_complete", installerComplete)
        intent.putExtra("is_veecs", isveecs)

        // This check runs after the intent is fully built, so a restricted user gets no screen for
        // any type that got this far.
        if (restrictedToCapture()) return

        // Selfies go through the result launcher so their outcome comes back to this screen. Every
        // other type is started without waiting for a result.
        if (docType.serverId in selfieArray) {
            someActivityResultLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    private fun handleItemClick(view: View) {
        bindCcewButton(view)
    }

    private fun styleDocumentItem(
        docType: SubDocumentType,
        layout: RelativeLayout,
        arrowIcon: ImageView,
        statusLabel: TextView,
        lockIcon: ImageView,
        thumbnail: RoundedImageView,
        titleLabel: TextView
    ) {
        // Styling follows a fixed priority. Designer capture restriction comes first, then the
        // temporary lock, then completed, then designer view, and otherwise the item is marked
        // required.
        when {
            shouldRestrictDesignerToCapture() -> {
                if (docType.documentsCount > 0) {
                    layout.setBackgroundResource(R.color.completed)
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.completed))
                    // Signature items with documents read as done; all other captured types read
                    // as view.
                    if (docType.subdocumentType == 2) {
                        statusLabel.text =
                            getString(R.string.lbl_done)
                    } else {
                        statusLabel.text = getString(R.string.lbl_view)
                    }
                } else {
                    layout.setBackgroundResource(R.color.white)
                    changeDrawableColor(thumbnail, null)
                    statusLabel.text = ""
                    titleLabel.setTextColor(ContextCompat.getColor(this, R.color.light_black))
                }

                arrowIcon.visibility = View.GONE

                lockIcon.visibility = View.GONE
            }

            isTemporaryLocked(docType) -> {
                statusLabel.text = getString(R.string.lbl_condition)
                lockIcon.visibility = View.VISIBLE
                arrowIcon.visibility = View.GONE
                layout.setBackgroundResource(R.color.yellow)
                statusLabel.setTextColor(ContextCompat.getColor(this, R.color.yellow))
            }

            docType.documentsCount > 0 -> {
                layout.setBackgroundResource(R.color.completed)
            }

            instTypeIsDesigner() -> {
                arrowIcon.visibility = View.GONE
                layout.setBackgroundResource(R.color.white)
            }

            else -> {
                arrowIcon.visibility = View.VISIBLE
                layout.setBackgroundResource(R.color.yellow)
            }
        }
    }

    /**
     * Binds the commissioning date row. A temporary lock takes precedence over a confirmed date,
     * so a locked row never shows the date.
     */
    private fun bindDocumentRow(view: View, docType: SubDocumentType) {
        val parentLayout = view.findViewById<RelativeLayout>(R.id.parent_layout)
        val dateHeaderLabel = view.findViewById<TextView>(R.id.date_header_label)
        val subDocName = view.findViewById<TextView>(R.id.txt_sub_doc_name)
        val calendarIcon = view.findViewById<ImageView>(R.id.calender_icon1)
        val arrowIcon = view.findViewById<ImageView>(R.id.arrow_icon)
        val requiredLabel = view.findViewById<TextView>(R.id.lbl_required)
        val lockIcon = view.findViewById<ImageView>(R.id.lock_icon)

        subDocName.text = docType.name

        // Recapture mode hides the arrow whichever state branch runs below.
        if (isRecaptureMode) {
            arrowIcon.visibility = View.GONE
        }

        when {
            isTemporaryLocked(docType) -> {
                parentLayout.setBackgroundResource(R.color.yellow)
                lockIcon.visibility = View.VISIBLE
                dateHeaderLabel.text = getString(R.string.date_of_commissioning)
                requiredLabel.text = getString(R.string.lbl_condition)
                lockIcon.visibility = View.VISIBLE
                requiredLabel.setTextColor(ContextCompat.getColor(this, R.color.yellow))
            }

            isAnyLockFlagSet() -> {
                parentLayout.setBackgroundResource(R.color.completed)
                // With no installation date set, the header is given null and shows no text.
                dateHeaderLabel.text = installationDate?.let {
                    formatStringToDate(it, "EEE, d-MMM-yyyy")
                }
                requiredLabel.text = getString(R.string.lbl_confirmed)
                requiredLabel.setTextColor(ContextCompat.getColor(this, R.color.completed))
                lockIcon.visibility = View.INVISIBLE
            }

            instTypeIsDesigner() -> {
                requiredLabel.text = ""
                parentLayout.setBackgroundResource(R.color.white)
                lockIcon.visibility = View.INVISIBLE
            }

            else -> {
                parentLayout.setBackgroundResource(R.color.yellow)
                dateHeaderLabel.text = getString(R.string.date_of_commissioning)
                requiredLabel.text = getString(R.string.lbl_required)
                requiredLabel.setTextColor(ContextCompat.getColor(this, R.color.yellow))
                lockIcon.visibility = View.INVISIBLE
            }
        }

        // The calendar icon keeps its previous image until the state name is known.
        stateName?.let {
            calendarIcon.setImageResource(commissioningDateImageview(it))
        }
    }


    private fun bindPlaceholder(
        layout: RelativeLayout,
        icon: ImageView,
        thumbnail: RoundedImageView,
        label: TextView
    ) {

    }

    /**
     * This centres the title vertically for rows without a subtitle. bindDocumentTitle removes the
     * same rule, so each reused row must pass through one of the two.
     */
    private fun resetDocumentRow(
        params: RelativeLayout.LayoutParams,
        titleLabel: TextView,
        statusLabel: TextView,
        thumbnail: RoundedImageView,
        subtitle: TextView,
        calendarIcon: ImageView,
        arrowIcon: ImageView
    ) {
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        titleLabel.layoutParams = params
        statusLabel.visibility = View.GONE
        thumbnail.setImageResource(R.drawable.job_document_normal)
        subtitle.text = ""
        calendarIcon.visibility = View.GONE
        arrowIcon.visibility = View.GONE
    }

    private fun showSerialCount(
        docType: SubDocumentType,
        label: TextView,
        layout: RelativeLayout,
        icon: ImageView
    ) {
        // The message changes for plurals. For example, 1 gives "1 serial\ncaptured" and 3 gives
        // "3 serials\ncaptured".
        if (docType.documentsCount > 0) {
            val message = if (docType.documentsCount > 1)
                "%d serials\ncaptured"
            else
                "%d serial\ncaptured"
            label.text = message.format(docType.documentsCount)
            label.setTextColor(ContextCompat.getColor(this, R.color.completed))
            layout.setBackgroundResource(R.color.completed)
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
            layout.setBackgroundResource(R.color.white)
            label.text = ""
        }
    }

    /**
     * Adds form and user details to this activity's own intent before the selfie helper reads it.
     * initLoader() must have run first, and dBAdapter must be set.
     */
    private fun prepareIntentData() {
        intent.apply {
            putExtra("form_id", formId)
            putExtra("form_type", fType)
            putExtra("userName", userName)
            // If no installer name was passed in, the signed-in user's first and last names are
            // used.
            if (installerName.isNullOrBlank()) {
                installerName = "${userDetail()?.firstName} ${userDetail()?.lastName}"
            }
            putExtra("installer_name", installerName)
        }
        selfieHelper!!.loadData(intent, dBAdapter!!)
    }

    private fun initLoader() {
        selfieHelper = NotificationHelper(this)
    }

    /**
     * Looks at the selfie types in order. The first one whose own document is missing, but whose
     * locked document has been captured, starts the timer and ends the scan. Each earlier selfie
     * type resets the timer state first.
     */
    private fun startSelfieTimer() {
        for (i in selfieArray.indices) {
            val selfie = findSubDocumentType(intArrayOf(selfieArray[i]), 14)
            selfie?.let {

                if (!isDocumentExist(it.serverId)) {
                    // Documents under lockedId are the capture that starts the wait before this
                    // selfie can be taken.
                    val caDocCount = countDocuments(it.lockedId)
                    if (caDocCount > 0) {
                        selfieHelper?.setSelfieTimer(it.lockedId)
                        capturedSelfieName = getSubDocumentNameById(it.serverId)
                        selfieHelper!!.setCurrentCapturedSelfieName(capturedSelfieName!!)
                        // Without a stored lock time, the helper timer is set but no countdown or
                        // reminder is started.
                        if (getSelfieLockTimeValue().isNotBlank()) {
                            startCountdown(getSelfieLockTimeValue().toLong())
                            selfieHelper!!.setupMidSelfieReminder()
                            setTimerLayout(false)
                        }
                        return
                    } else {
                        resetTimerState()
                    }
                } else {
                    resetTimerState()
                }
            }
        }
    }

    /**
     * This sets a one-line title without vertical centring, the opposite of resetDocumentRow.
     */
    private fun bindDocumentTitle(
        params: RelativeLayout.LayoutParams,
        titleLabel: TextView,
        layout: RelativeLayout,
        thumbnail: RoundedImageView,
        badgeIcon: ImageView,
        title: String?,
        imageName: String?
    ) {
        params.removeRule(RelativeLayout.CENTER_VERTICAL)
        titleLabel.minLines = 1
        titleLabel.maxLines = 1
        layout.setBackgroundResource(R.color.white)
        titleLabel.text = title ?: ""
        loadImageTrade(imageName, thumbnail)
        badgeIcon.visibility = View.GONE
    }

    /**
     * Returns the first entry whose serverId matches, or null when none does.
     */
    private fun findDocumentType2(targetType: Int, docTypeList: ArrayList<DocumentType>): DocumentType? {
        return docTypeList.find { it.serverId == targetType }
    }

}
