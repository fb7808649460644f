package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayoutDirection
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.utilties.RoundedImageView
import com.elnotor.formbay.utilties.TextStyler
import app.database.FormDatabase
import fb2.Fb2DocumentLoader
import fb2.Fb2PackLoader
import app.photo.FormHeaders
import helpers.SelfieTimerHelper
import status.CriticalStatusManager
import java.util.Date

/**
 * Abstract base for sub-document type lists. Every click listener set in the retailer header
 * routes to this activity's onClick, and it also receives the pull-to-refresh callback.
 */
abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(),
    View.OnClickListener,
    SwipyRefreshLayout.OnRefreshListener {
    protected var formId = 0
    protected var form: Form? = null
    var listViewScrollState: Parcelable? = null

    // address
    private var address: String? = null
    protected var addressLayout: RelativeLayout? = null
    protected var addressType = 0

    // form_set_id
    protected var formSetId: LongArray? = null
    protected var refType = 0
    protected var formStatus = 0
    protected var userName: String? = null
    protected var clientId = 0

    // nmi
    protected var nmiDetailLayout: RelativeLayout? = null
    protected var nmiverticalLineView: View? = null

    // registered designer
    protected var instTypeLayout: RelativeLayout? = null
    protected var instype = 0

    // installation date and estimation date layout
    protected var instDateLayout: CardView? = null

    // installation Date
    private var installationDate: String? = null
    protected var selectedDate: Date? = null
    protected var isInstDateConfirmedByUser = false
    protected var isInstDateConfirmedByUserLocally = false

    // status code
    var ccewJobStatus: Int = -1

    // ccew is enabled when this is greater than zero
    private var ccewId = 0

    protected var designerOrerStatus: String? = null
    protected var electricianOrerStatus: String? = null
    protected var installerOrerStatus: String? = null
    protected var shouldDisplayOrerResponse = false

    // other detail layout
    protected var otherDetailLayout: RelativeLayout? = null

    // rated power layout
    protected var ratedPowerLayout: RelativeLayout? = null

    protected val inverterPanel = 0
    protected var nInverter = 0
    protected var nPanels = 0
    protected var panelBrand: String? = null

    // serial
    protected var installerSignatureCount = 0
    protected var designerSignatureCount = 0
    protected var unFinalizedFb2Docs = 0
    protected var totalFB2Docs = 0
    protected var totalPendingSignature = 0
    protected var pendingSerial = 0
    protected var pendingPhoto = 0
    protected val formInstanceLocalUrls: ArrayList<FormInstanceLocal> = ArrayList()
    var eid = 0
    var did = 0
    var iid = -1

    protected var ownerLayout: RelativeLayout? = null
    protected var ownerName: String? = null
    protected var ownerPhone: String? = null

    protected val flushUploadReceiver: RefreshReceiver = RefreshReceiver()
    protected val formInstanceDataChangeReceiver: FormInstanceDataChangeReceiver =
        FormInstanceDataChangeReceiver()

    // callme
    protected var btnCallOwner: Button? = null
    private var btnNavigateToOwnerAddressLayout: Button? = null

    // electricianname
    var electricianName: String? = ""

    // designername
    var designerName: String? = ""

    // installername
    var installerName: String? = ""
    protected var designerPic: String? = null
    protected var electricianPic: String? = null
    protected var installerPic: String? = null

    // battery details
    var numberOfBattery: Int = 0
    var batteryBrand: String? = null
    var batteryWattage: String? = null
    private var batteryModel: String? = null

    // extra options
    protected var extraOptionArray: ArrayList<OptionItem>? = null
    private var extraOptionAdapter: OptionsAdapter? = null

    // docArray
    open var mDocumentTypeNew: ArrayList<DocumentType> = ArrayList()

    // retailer
    private var retailerCompany: String? = null
    private var retailerPhone: String? = null
    private var retailerLogoFile: String? = null
    private var retailerEmail: String? = null
    private var retailerName: String? = null
    private var retailerCommentButton: Button? = null
    private var designerAction: Button? = null

    // selfie
    var selfieTime: String? = null
    var countDownSelfieName: String? = null
    var txtSelfieTimer: TextView? = null
    private var timerLayout: View? = null
    private var selfieTimerHelper: SelfieTimerHelper? = null

    // required documents of the form
    private var requiredSubDocTypes: String? = null
    protected var requiredSubDocTypesToPerformJobPack: String? = null
    private var readOnlySubDocs: String? = null
    private var requiredDocument: String? = null

    // ccp and signature upload state
    private var isCriticalJob = false
    private var ccpUploadStatus = 0
    private var ccpRequired = false
    private var pendingSignature: String? = null
    private var pendingDocumentUpload = false

    var targetActivity: Class<*>? = null
    protected var isNavigatedFromSignatureAfterCompleteSignatureWorkflow = false
    protected var isNavigatedFromInstaller = false
    var isNewFormCreated = false

    protected inner class OptionItem {
        var optionId: Int = 0
        var optionTitle: String? = null
        var optionSubTitle: String? = null
    }

    /**
     * Resets the adapter whenever its data set changes.
     */
    protected inner class AdapterChangeObserver : DataSetObserver() {
        override fun onChanged() {
            resetAdapter()
        }
    }

    protected fun setIconSize(icon: RoundedImageView, isCommercial: Boolean) {
        // Only the corner radius changes: 70 for commercial forms, 0 for all others.
        if (isCommercial) icon.setCornerRadius(70)
        else icon.setCornerRadius(0)
    }

    protected fun setIconSizeOtherForms(icon: ImageView) {
        // These are pixel values set on existing layout params, so the icon must already have
        // params.
        icon.layoutParams.height = 130
        icon.layoutParams.width = 130
    }

    protected fun setServiceFormValidations() {
        // Service forms hide the NMI and installer-type sections. All three layouts must be bound
        // before this runs, or the non-null assertions throw.
        if (fType.equals("service", ignoreCase = true)) {
            nmiverticalLineView!!.visibility = View.GONE
            nmiDetailLayout!!.visibility = View.GONE
            instTypeLayout!!.visibility = View.GONE
        }
    }

    fun setTimerLayout(isReInstaller: Boolean) {
        // The timer is hidden for re-installers, designers and status-three forms. If timerLayout
        // is not yet bound, nothing happens.
        if (isReInstaller || instTypeIsDesigner() || isFormStatusThree()) this.timerLayout?.visibility =
            View.GONE
        else this.timerLayout?.visibility = View.VISIBLE
    }

    // header title and company name
    @SuppressLint("SetTextI18n")
    protected fun setUpEvents() {
        if (fType != null) {
            // The header needs fType, the veecs flag and the form id. It is set only when fType is
            // non-null, and the view must be bound first.
            txtformtypeFormid!!.text =
                FormHeaders.headerText(this, getIsveecs(), fType!!, formId)
            this.txtformtypeFormid?.setTextColor(ContextCompat.getColor(this, R.color.white_white))
        }

        if (company != null) {
            txtAgentName!!.text = company
            this.txtAgentName?.setTextColor(ContextCompat.getColor(this, R.color.white_white))
        }
    }

    //setup extra fields
    protected fun setupExtraOptions() {
        try {
            // The list is rebuilt from scratch on each call, so repeated calls do not duplicate
            // entries. Any exception while building it is swallowed.
            extraOptionArray = ArrayList<OptionItem>()
            val layout: OptionItem = OptionItem()
            layout.optionId = 0
            layout.optionTitle = "Support Functions"
            extraOptionArray!!.add(layout)

            // built but not added to the list
            val details: OptionItem = OptionItem()
            details.optionId = 1
            details.optionTitle = "Retry SPV "
            details.optionSubTitle =
                "Please retry to confirm that installed solar panels are verified as a part of SPV."
            val flush: OptionItem = OptionItem()
            flush.optionId = 2
            flush.optionTitle = "Flush Upload"
            flush.optionSubTitle = "Upload remaining data"
            extraOptionArray!!.add(flush)

            val reUploadDocuments: OptionItem = OptionItem()
            reUploadDocuments.optionId = 3
            reUploadDocuments.optionTitle = "Re-Upload Documents"
            reUploadDocuments.optionSubTitle = "Upload your saved documents again if needed"
            // When fType is null, re-upload is left out along with the designer request below.
            if (fType != null && !fType.equals("service", ignoreCase = true)) extraOptionArray!!.add(
                reUploadDocuments
            )

            val cloneForm1: OptionItem = OptionItem()
            cloneForm1.optionId = 4
            cloneForm1.optionTitle = "Signature request to Designer"

            // Added only when instype is 0, so designers (instype 1) never see the signature
            // request to designer.
            if (fType != null && !fType.equals(
                    "service",
                    ignoreCase = true
                ) && instype == 0
            ) extraOptionArray!!.add(cloneForm1)


            if (extraOptionAdapter != null) extraOptionAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    @SuppressLint("Range")
    protected fun setupRetailerLayout(cursorForHeader: Cursor, header: View) {
        // The cursor must already sit on a row holding all five retailer columns. getColumnIndex
        // gives -1 for a missing column, and reading that index throws.
        this.retailerCompany =
            cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_company"))
        this.retailerPhone = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_phone"))
        this.retailerLogoFile = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_logo"))
        this.retailerEmail = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_email"))
        this.retailerName = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_name"))

        // These hard casts throw if the header lacks the view. Only the label and logo lookups may
        // come back null.
        val headerRetailerLayout: RelativeLayout =
            header.findViewById<RelativeLayout?>(R.id.lbl_retailer_layout) as RelativeLayout
        // Visibility depends only on null. An empty company string still shows the section.
        if (retailerCompany != null) {
            headerRetailerLayout.visibility = View.VISIBLE
        } else {
            headerRetailerLayout.visibility = View.GONE
        }
        val retailerLabel: TextView? = header.findViewById<TextView?>(R.id.lbl_retailer)
        val retailerLogo: ImageView? =
            header.findViewById<ImageView?>(R.id.retailer_logo)
        val retailerCompanyName: TextView =
            header.findViewById<TextView?>(R.id.retailer_company) as TextView
        val retailerMessageLayout: RelativeLayout =
            header.findViewById<RelativeLayout?>(R.id.retailer_message_layout) as RelativeLayout
        retailerCommentButton =
            header.findViewById<Button?>(R.id.retailer_comment)


        val retailerCallingLayout: RelativeLayout =
            header.findViewById<RelativeLayout?>(R.id.call_retailer_layout) as RelativeLayout
        val retailerLayout: RelativeLayout =
            header.findViewById<RelativeLayout?>(R.id.retailer_layout) as RelativeLayout
        val retailerNameView: TextView = header.findViewById<TextView?>(R.id.retailer_name) as TextView

        retailerLayout.setOnClickListener(this)
        retailerMessageLayout.setOnClickListener(this)
        retailerCommentButton?.setOnClickListener(this)
        retailerCallingLayout.setOnClickListener(this)
        designerAction?.setOnClickListener(this)

        loadImage(retailerLogoFile, retailerLogo, false)
        retailerCompanyName.text = retailerCompany
        retailerNameView.text = retailerName

        retailerLabel?.setTextColor(ContextCompat.getColor(this, R.color.light_black))
        retailerCompanyName.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.Form_owner_detail_color
            )
        )

        formbayApplication.fontHelper.applyFont(
            retailerLabel,
            TextStyler.TextSizeType.LARGE,
            TextStyler.FontType.SEMI_BOLD,
            TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR
        )

        formbayApplication.fontHelper.applyFont(
            retailerCompanyName,
            TextStyler.TextSizeType.LARGE,
            TextStyler.FontType.SEMI_BOLD,
            TextStyler.ColorType.FORMDETAIL_OWNER_DETAIL_COLOR
        )
    }

    fun setupSelfieTimeVisibility() {
        getServerTime(true)
        updateSelfieTimeLayout()
        selfieTimerHelper?.refreshSelfieTimer()
    }

    protected fun shouldRestrictDesignerToCapture(): Boolean {
        return FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(instTypeIsDesigner())
    }

    protected fun showInstTypeLayout() {
        instTypeLayout!!.visibility = View.VISIBLE
    }

    protected fun showNmiDetailLayout(nmiCount: Int) {
        // A count of zero leaves visibility as it was. When the NMI section is shown, its vertical
        // line is hidden.
        if (nmiCount != 0) {
            nmiDetailLayout!!.visibility = View.VISIBLE
            nmiverticalLineView!!.visibility = View.GONE
        }
    }

    protected fun showRefreshLoading() {
        mPullRefreshListView?.setRefreshing(true)
        mPullRefreshListView?.setDirection(SwipyRefreshLayoutDirection.BOTH)
    }

    protected fun stopFb2Loading(shouldStop: Boolean) {
        // Both loaders always get the same flag, so document and pack loading stop or resume
        // together.
        Fb2DocumentLoader.setShouldStop(shouldStop)
        Fb2PackLoader.setShouldStop(shouldStop)
    }

    fun updateConfirmDateLocally(update: Boolean) {
        val contentValue = ContentValues()
        contentValue.put("is_date_confirmed_locally", update)
        contentValue.put("inst_date", this.installationDate)
        // The write is skipped with no error when dBAdapter is null. The local-confirmation flag
        // and the current installation date are always written together, keyed on server id and
        // user.
        if (dBAdapter != null) dBAdapter!!.getDb().update(
            "forms",
            contentValue,
            "server_id=? and user=?",
            arrayOf<String?>("" + formId, userName)
        )
    }

    @SuppressLint("Range")
    protected fun updateCriticalAlertStatus() {
        try {
            val db: FormDatabase = dBAdapter!!

            // The row is matched on server id, user and form type together, so the same server id
            // under another form type is not picked up.
            val cursor = db.getCursor(
                "forms",
                arrayOf<String>(
                    "critical_alert",
                    "required_subdocument_types",
                    "required_verification_subdocument_types",
                    "instype",
                    "readonly_subdocs",
                    "required_document"
                ),
                "server_id =? and user=? and ftype =?",
                arrayOf<String?>(formId.toString(), userName, fType),
                null,
                null,
                null
            )
            // Only the first matching row is read. With no row, the previous field values stay.
            // Exceptions are swallowed, so fields assigned before a failure keep their new values.
            if (cursor.moveToFirst()) {
                this.requiredSubDocTypes =
                    cursor.getString(cursor.getColumnIndex("required_subdocument_types"))
                this.requiredSubDocTypesToPerformJobPack =
                    cursor.getString(cursor.getColumnIndex("required_verification_subdocument_types"))
                this.readOnlySubDocs =
                    cursor.getString(cursor.getColumnIndex("readonly_subdocs"))
                this.requiredDocument =
                    cursor.getString(cursor.getColumnIndex("required_document"))
                // The instype read here drives updateInstTypeVariable, which runs only after the
                // new value is assigned.
                this.instype =
                    cursor.getInt(cursor.getColumnIndex("instype"))
                updateInstTypeVariable()
            }
            cursor.close()

            // count of home owner and installer documents; the result is not read
            val documentCursor = dBAdapter!!.getCursor(
                "documents",
                arrayOf<String>("count(*) as docs"),
                "form_id =? and user_name=? and doc_type_id in (111,110,222,221) ",
                arrayOf<String?>(formId.toString(), userName),
                null,
                null,
                null
            )
            documentCursor.close()
        } catch (ignored: Exception) {
        }
    }

    fun updateCriticalStatus() {
        CriticalStatusManager.getInstance()
            .updateCriticalStatus(this, formId, 0, selectedDate, isCriticalJob)
    }

    protected fun uploadCCPOrSignature() {
        if (isCriticalJob && isReadyForUpload()) {
            // At most one upload starts per call, in priority order: CCP documents while their
            // status is zero and they are required, then a pending signature, then pending
            // documents.
            if (ccpUploadStatus == 0 && ccpRequired) {
                uploadCcpDocuments()
            } else if (pendingSignature != null) {
                uploadSignature()
            } else if (pendingDocumentUpload) {
                uploadPendingDocuments()
            }
            // The pending-document flag is cleared on every call that gets past the critical and
            // ready check, whichever of the three branches ran.
            pendingDocumentUpload = false
        }
    }

    protected fun instTypeIsDesigner(): Boolean {
        return instype == 1
    }

    fun isBatterySerial(typeId: Int): Boolean {
        // Type ids 1004 and 1005 are the only ones treated as battery serials.
        return typeId == 1005 || typeId == 1004
    }

    fun isCCewEnabled(): Boolean {
        return ccewId > 0
    }

    fun isFormCommercial(): Boolean {
        // Only addressType 1 counts as commercial.
        return addressType == 1
    }

    /**
     * These ids, with the installer ids below, are the same four doc_type_ids counted in
     * updateCriticalAlertStatus.
     */
    protected fun isHomeOwner(instType: Int): Boolean {
        return instType == 110 || instType == 111
    }

    protected fun isInstaller(instType: Int): Boolean {
        return instType == 221 || instType == 222
    }

    protected fun setAddress(address: String?) {
        this.address = address
    }

    fun setBatteryModel(batteryModel: String?) {
        this.batteryModel = batteryModel
    }

    protected fun setBtnNavigateToOwnerAddressLayout(button: Button?) {
        this.btnNavigateToOwnerAddressLayout = button
    }
}
