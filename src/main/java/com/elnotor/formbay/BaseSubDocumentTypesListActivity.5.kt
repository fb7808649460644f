package com.elnotor.formbay

import adapters.CompositeAdapter
import adapters.ListHeaderAdapterWrapper
import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.database.DataSetObserver
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.SubDocumentType
import app.photo.NotificationHelper
import app.form.model.LongArrayUtils

abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    protected val mergeAdapter: CompositeAdapter?
        get() = concatAdapter

    private var refType = 0

    /**
     * Does nothing when adapterSize is 1. The "Other Forms" header is added only while the
     * composite holds exactly two adapters, at position 1, and never in recapture mode. Only
     * enabled instances are kept, sorted into instanceList. Any exception while reading the rows
     * finishes the activity.
     */
    @SuppressLint("Range")
    protected fun getFormInstanceValues() {
        if (adapterSize == 1) {
            return
        }

        tempDocumentList.clear()
        if (mergeAdapter!!.getAdapterCount() == 2) {
            otherFormsAdapter = DocumentAdapter()
            headerAdapter = ListHeaderAdapterWrapper(
                this,
                otherFormsAdapter!!,
                "Other Forms (Required)",
                R.layout.list_header_view,
                android.R.id.title
            )
            if (!isRecaptureMode) {
                mergeAdapter!!.addAdapter(headerAdapter!!, 1)


                setListAdapter(mergeAdapter)


            }
        }
        val cursor = getFormInstancesCursor()
        cursor.moveToFirst()
        try {
            while (!cursor.isAfterLast) {
                val formsetId = cursor.getInt(cursor.getColumnIndex("formset_id"))
                // The id is added only while formSetId is null or empty. So only the first row's
                // formset id is stored, and refType becomes 1 only on that pass.
                if (formSetId == null || formSetId!!.size == 0) {
                    if (!LongArrayUtils.hasLong(formSetId, formsetId.toLong())) formSetId =
                        LongArrayUtils.extendArray(formSetId, formsetId.toLong())
                    refType = 1
                }
                var documentIsEnabled = false
                val instance = FormInstanceLocal(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("template")),
                    cursor.getString(cursor.getColumnIndex("user_values")),
                    cursor.getString(cursor.getColumnIndex("assignment")),
                    cursor.getInt(cursor.getColumnIndex("status")),
                    cursor.getInt(cursor.getColumnIndex("instance_id")).toLong(),
                    cursor.getInt(cursor.getColumnIndex("isConflicted")) > 0,
                    cursor.getString(cursor.getColumnIndex("conflicted_user_values")),
                    cursor.getInt(cursor.getColumnIndex("validated")) > 0,
                    cursor.getInt(cursor.getColumnIndex("is_enabled")) > 0,
                    cursor.getString(cursor.getColumnIndex("section_checked")),
                    cursor.getInt(cursor.getColumnIndex("form_id")),
                    cursor.getInt(cursor.getColumnIndex("is_optional")) > 0)
                instance.formsetId = formsetId
                documentIsEnabled = instance.isEnabled
                if (documentIsEnabled) {
                    tempDocumentList.add(instance)
                }
                cursor.moveToNext()
            }

            cursor.close()
            instanceList.clear()
            instanceList.addAll(tempDocumentList)
            instanceList.sort()
            otherFormsAdapter!!.notifyDataSetChanged()
            concatAdapter!!.notifyDataSetChanged()
        } catch (ee: Exception) {
            finish()
        }
    }

    private var headerAdapter: ListHeaderAdapterWrapper? = null
    private var otherFormsAdapter: DocumentAdapter? = null
    private val instanceList = ArrayList<FormInstanceLocal>()
    private val tempDocumentList = ArrayList<FormInstanceLocal>()

    protected fun getIntentValues() {
        val intent = intent
        // Falls back to form id 1 when the extra is missing.
        formId = intent.getIntExtra("form_id", 1)
        formSetId = intent.getLongArrayExtra("formsetid")
        // Taken from the stored form set. getFormInstanceValues may later set it to 1.
        refType = queryFormSetReferenceType()
        setCompany(intent.getStringExtra("company_name"))
        nPanels = intent.getIntExtra("npanels", 0)
        inverterCount = intent.getIntExtra("ninverter", 0)
        fType = intent.getStringExtra("form_type")
        requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
        // formStatus, installDate and formTitle hold the serial verification, required documents
        // and read-only sub document type lists. loadCurrentCursor reads formTitle as an id list.
        formStatus = intent.getStringExtra("required_sub_doc_types_for_serial_verification")
        installDate = intent.getStringExtra("required_documents")
        subDomain = intent.getIntExtra("sdomain", 0)
        formTitle = intent.getStringExtra("readonly_sub_doc_types")

        navigatedFromSignatureAfterCompleteSignatureWorkflow = getIntent().getBooleanExtra("is_navigate_from_signature_activity", false)
        captureEnabled = getIntent().getBooleanExtra("is_navigated_from_installer", false)
        completedFlag = getIntent().getBooleanExtra("is_new_form_created", false)
        latitude = getIntent().getStringExtra("latitude")
        longitude = getIntent().getStringExtra("longitude")
        // Both coordinates may be null if the extras were not sent.
        getLocationUtility().setInstallationAddressLocation(latitude, longitude)
        dialogRequestCode = getIntent().getIntExtra("navigatedTargetFragment", 0)
        listScrollState = getIntent().getIntExtra("list_scroll_state", 0)
    }

    private var userName: String? = null
    private var isCheckedRequired = false
    private var lastSyncTime: Long = 0

    private var formSetId: LongArray? = null
    private var formId: Int = 0

    private var batteryModel: String? = null
    private var ccpUploadPending = false

    private var nPanels: Int = 0
    private var installDate: String? = null
    private var inverterCount: Int = 0

    private var concatAdapter: CompositeAdapter? = null
    private var designerFlag: String? = null

    private var isRecaptureMode: Boolean = false

    private var editSystemDetail = -1
    private var editSpecificSystemDetail = -1

    private var form: Form? = null
    private var subDomain = 0
    private var requiredSubDocTypes: String? = null
    private var formStatus: String? = null
    private var formTitle: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private var selectedProject: String? = null
    private var dialogRequestCode = 0
    private var navigatedFromSignatureAfterCompleteSignatureWorkflow = false
    private var captureEnabled = false
    private var completedFlag = false
    private var nmiDetailLayout: RelativeLayout? = null
    private val activityResultLauncher: ActivityResultLauncher<Intent>


    /**
     * lastSyncTime ends as the largest expire_on among active, unsigned sign requests whose
     * server_id equals formId. With no matching rows it stays 0.
     */
    @SuppressLint("Range")
    protected fun getSignRequestCursor() {
        val cr: Cursor?

        lastSyncTime = 0
        cr = dBAdapter!!.db.query("sign_request",
            null,
            "server_id=? and is_active=1 and is_signed=0",
            arrayOf(formId.toString()),
            null,
            null,
            null)
        if (cr != null && cr.count > 0 && cr.moveToFirst()) {
            do {
                val temp = cr.getString(cr.getColumnIndex("expire_on"))
                if (temp.toLong() > lastSyncTime) lastSyncTime = temp.toLong()
            } while (cr.moveToNext())
        }

        cr?.close()
    }

    /**
     * Returns "" when there is no database adapter or no sub type with that server id.
     */
    @SuppressLint("Range")
    protected fun getSubDocumentNameById(subDocId: Int): String {
        val cr: Cursor? = dBAdapter?.getCursor("subdocument_types",
            null,
            "server_id=?",
            arrayOf(subDocId.toString()),
            null,
            null,
            null,
            null)
        if (cr != null && cr.moveToFirst())
            return cr.getString(cr.getColumnIndex("name"))
        return ""
    }

    private var loading = false
    private var fileName: String? = null
    protected fun getUserNameFromPrefs() {
        userName = preferencesUtility().userNameFromPreferences
    }

    /**
     * Both views must already be assigned, or this throws.
     */
    protected fun hideNmiDetailLayout() {
        nmiDetailLayout!!.visibility = View.GONE
        nmiverticalLineView!!.visibility = View.GONE
    }

    private var ownerPhone: String? = null
    private var alertIds = arrayOf(808181, 808182, 808183)

    private var adapterSize = 0
    @SuppressLint("SetJavaScriptEnabled")
    protected fun initializeControl() {
        txtformtypeFormid = findViewById<View>(R.id.header) as TextView
        txtAgentName = findViewById<View>(R.id.sub_header) as TextView
        statusText = findViewById<View>(R.id.selfie_timer) as TextView
        progressView = findViewById<View>(R.id.selfie_time_layout)

    }

    protected fun hideRefreshLoading() {
        pullToRefreshComplete()
    }

    /**
     * Checks this form's documents of the given type for the logged-in user. The first whose file
     * is gone from storage is deleted, the list is refreshed and true is returned. On an exception
     * the last path read, possibly null, is deleted and refreshed, but false is returned.
     */
    @SuppressLint("Range")
    protected fun isDocumentMissing(subDocTypeId: Int): Boolean {
        val cr: Cursor?
        var photoPath: String? = null
        try {
            cr = dBAdapter?.getCursor("documents",
                arrayOf("photo_path", "docserverid", "gallery_saved"),
                "form_id=? and doc_type_id= ? and user_name=?",
                arrayOf(formId.toString(), subDocTypeId.toString(), loggedinUser!!),
                null,
                null,
                null,
                null)
            if (cr != null && cr.moveToFirst()) {
                do {
                    photoPath = cr.getString(cr.getColumnIndex("photo_path"))
                    val isGallerySaved = cr.getInt(cr.getColumnIndex("gallery_saved")) > 0
                    if (photoPath != null && !checkDocumentExistInDeviceStorage(photoPath,
                            isGallerySaved)) {
                        deleteDocument(photoPath, userName)
                        cursor.requery()
                        concatAdapter?.notifyDataSetChanged()
                        return true
                    }
                } while (cr.moveToNext())
            }

            cr?.close()
        } catch (exception: Exception) {
            deleteDocument(photoPath, userName)
            cursor.requery()
            concatAdapter?.notifyDataSetChanged()
        }

        return false
    }


    /**
     * True as soon as any sub document type already holds at least one document.
     */
    protected fun isNeedToEnableReUploadSection(): Boolean {
        if (getMDocumentTypeNew().size > 0) {
            for (documentType in getMDocumentTypeNew()) {
                for (subDocumentType in documentType.subDocumentTypes) {
                    if (subDocumentType.documentsCount > 0) return true
                }
            }
        }

        return false
    }


    /**
     * Compares in whole seconds, so expire_on is read as epoch seconds. An expiry of 1000 with now
     * at 999 is valid, and an expiry equal to now is not. After a load with no rows, lastSyncTime
     * is 0, so this returns false.
     */
    protected fun isSignRequestValid(): Boolean {
        val t = System.currentTimeMillis() / 1000
        return !(lastSyncTime <= t)
    }

    /**
     * Returns true when the cursor has no rows. Otherwise it opens the documents list for sub type
     * 3 with server id 1001 and returns false.
     */
    @SuppressLint("Range")
    protected fun launchSerials(): Boolean {
        if (!cursor!!.moveToFirst()) {
            return true
        }

        do {
            cursor.getInt(cursor.getColumnIndex("type"))
        } while (cursor.moveToNext())

        val subDocType = SubDocumentType()
        subDocType.subdocumentType = 3
        subDocType.setServerId(1001)
        launchDocumentsList(subDocType)
        return false
    }

    /**
     * Recapture mode, alert ids, server id 141 and sub type 5 are never locked. For a PV form
     * every other type is pointed at lockedId 141 and locked. CCP array types are never locked.
     * Otherwise a type is locked while its lockedId is positive and that document does not exist.
     */
    fun isTemporaryLocked(subDocumentType: SubDocumentType): Boolean {
        if (!isRecaptureMode
            && !alertIds.contains(subDocumentType.subdocumentType)
            && subDocumentType.serverId != 141
            && subDocumentType.subdocumentType != 5
        ) {


            if (isPvForm()) {
                subDocumentType.lockedId = 141
                return true
            }
            if (isCCPArray(subDocumentType.serverId)) {
                return false
            }
            return (subDocumentType.lockedId > 0 && !isDocumentExist(subDocumentType.lockedId))
        }
        return false
    }

    val selfieReminder: NotificationHelper?
        //Selfie Reminder
        get() = selfieHelper

    private var selfieTime: String? = null
    private var selfieTimerEnabled = false
    private var statusText: TextView? = null
    private var progressView: View? = null
    private var selfieHelper: NotificationHelper? = null


    /**
     * Load document certificates layout and adapt to other layout
     *
     * @param header          row view
     * @param subDocumentType Subdocument type
     */
    fun loadCertificateLayout(header: View, subDocumentType: SubDocumentType) {
        // state 0 covers every type other than 7. For type 7, an enabled CCEW gives 2 and runs the
        // item click, otherwise 1 binds the row.
        val state: Int

        if (subDocumentType.subdocumentType == 7) {
            if (isCCewEnabled()) {
                state = 2
                handleItemClick(header)
            } else {
                state = 1
                bindDocumentRow(header, subDocumentType)
            }
        } else
            state = 0
        setSectionVisibility(header, state)
    }

    open fun loadCurrentCursor() {
        // adapterSize 3 lists only sub type 1001, the same server id that launchSerials opens.
        if (adapterSize == 3) {
            cursor = dBAdapter!!.getCursor(
                "subdocument_types SubDocumentType left join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) left join documents Document on (Document.doc_type_id = SubDocumentType.server_id and Document.form_id = " + formId + ")",
                arrayOf("SubDocumentType.name",
                    "SubDocumentType.server_id",
                    "SubDocumentType.document_type_server_id",
                    "SubDocumentType.TYPE",
                    "DocumentType.name",
                    "count(Document._id) as document_count",
                    "SubDocumentType.optional",
                    "DocumentType.designer",
                    "DocumentType.hidden",
                    "SubDocumentType.associate_photo_id",
                    "Document.user_name",
                    "SubDocumentType.locked_id",
                    "SubDocumentType.condition"),
                "DocumentType.designer=? and hidden=? and SubDocumentType.server_id=? and (Document.user_name is null or Document.user_name=?)",
                arrayOf(designerFlag,
                    "0",
                    "1001",
                    userName),
                null,
                null,
                null,
                null)
        } else {

            // The designer flag "0" restricts rows to that designer value. Grouping by server id
            // gives one row per sub type with its document count, ordered by document type.
            if (designerFlag.equals("0", true)) {
                cursor = dBAdapter!!.getCursor(
                    "subdocument_types SubDocumentType left join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) left join documents Document on (Document.doc_type_id = SubDocumentType.server_id and Document.form_id = " + formId + ")",
                    arrayOf("SubDocumentType.name",
                        "SubDocumentType.server_id",
                        "SubDocumentType.document_type_server_id",
                        "SubDocumentType.TYPE",
                        "DocumentType.name",
                        "count(Document._id) as document_count",
                        "SubDocumentType.optional",
                        "DocumentType.designer",
                        "DocumentType.hidden",
                        "SubDocumentType.associate_photo_id",
                        "Document.user_name",
                        "SubDocumentType.locked_id",
                        "SubDocumentType.condition"),
                    "DocumentType.designer=? and DocumentType.hidden=0 and SubDocumentType.server_id in (" + toIdList(requiredSubDocTypes) + ") and (Document.user_name is null or Document.user_name=?)",
                    arrayOf(designerFlag, userName),
                    "SubDocumentType.server_id",
                    null,
                    "DocumentType.server_id ",
                    null)
            } else {
                // Without the designer filter, read-only sub types from formTitle are included
                // alongside the required ones, but only when formTitle has non-blank text.
                var serverIdCondition = "SubDocumentType.server_id in (" + toIdList(requiredSubDocTypes) + ") "
                // read-only sub document types are listed as well when any are given
                if (formTitle != null) {
                    if (!formTitle!!.trim { it <= ' ' }.equals("", true)) {
                        serverIdCondition = serverIdCondition + " or SubDocumentType.server_id in (" + toIdList(formTitle) + ") "
                    }
                }
                cursor = dBAdapter!!.getCursor(
                    "subdocument_types SubDocumentType left join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) left join documents Document on (Document.doc_type_id = SubDocumentType.server_id and Document.form_id = " + formId + ")",
                    arrayOf("SubDocumentType.name",
                        "SubDocumentType.server_id",
                        "SubDocumentType.document_type_server_id",
                        "SubDocumentType.TYPE",
                        "DocumentType.name",
                        "count(Document._id) as document_count",
                        "SubDocumentType.optional",
                        "DocumentType.designer",
                        "DocumentType.hidden",
                        "SubDocumentType.associate_photo_id",
                        "Document.user_name",
                        "SubDocumentType.locked_id",
                        "SubDocumentType.condition"),
                    "DocumentType.hidden=0 and " + serverIdCondition + " and (Document.user_name is null or Document.user_name=?)",
                    arrayOf(userName),
                    "SubDocumentType.server_id",
                    null,
                    "DocumentType.server_id ",
                    null)
            }
        }
        // Every data change on the new cursor resets the adapter through AdapterChangeObserver.
        cursor.registerDataSetObserver(AdapterChangeObserver())
    }

    @SuppressLint("Range")
    protected fun loadInstanceData() {
        val cursor = getFormInstancesCursor()
        instanceList.clear()
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            var documentIsEnabled = false
            val instance = FormInstanceLocal(cursor.getString(
                cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("template")),
                cursor.getString(cursor.getColumnIndex("user_values")),
                cursor.getString(cursor.getColumnIndex("assignment")),
                cursor.getInt(cursor.getColumnIndex("status")),
                cursor.getInt(cursor.getColumnIndex("instance_id")).toLong(),
                cursor.getInt(cursor.getColumnIndex("isConflicted")) > 0,
                cursor.getString(cursor.getColumnIndex("conflicted_user_values")),
                cursor.getInt(cursor.getColumnIndex("validated")) > 0,
                cursor.getInt(cursor.getColumnIndex("is_enabled")) > 0,
                cursor.getString(cursor.getColumnIndex("section_checked")),
                cursor.getInt(cursor.getColumnIndex("form_id")),
                cursor.getInt(cursor.getColumnIndex("is_optional")) > 0)
            instance.setRoleIndex(cursor.getLong(cursor.getColumnIndex("role_index")))
            documentIsEnabled = instance.isEnabled
            if (documentIsEnabled) {
                instanceList.add(instance)
            }
            cursor.moveToNext()

            // The option click fires once, for the first row read, whether or not that row is
            // enabled, and then clears the flag.
            if (loading) {
                handleOptionClick(instance)
                loading = false
            }
        }
        if (!cursor.isClosed) cursor.close()
    }

    private var nmiverticalLineView: View? = null
    private var clientAddress: String? = null
    private var listScrollState = 0

    protected fun moveToTargetActivity(activityname: Class<*>) {
        val intent = Intent(this, activityname)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        intent.putExtra("is_designeronly", instTypeIsDesigner())
        // Maps 0 to 0, 1 to 1 and 3 to 2. Any other value, including -1, sends no extra. Both edit
        // values are reset to -1 so they are used by one launch only.
        when (editSystemDetail) {
            0 -> intent.putExtra("edit_system_detail", 0)
            1 -> intent.putExtra("edit_system_detail", 1)
            3 -> intent.putExtra("edit_system_detail", 2)
        }

        intent.putExtra("edit_specific_system_detail", editSpecificSystemDetail)
        editSystemDetail = -1
        editSpecificSystemDetail = -1
        startActivity(intent)
    }

    private var pendingCount: Int = 0
    private var totalPendingSignature: Int = 0

    /**
     * Any change to the observed cursor rebuilds the adapter.
     */
    protected inner class AdapterChangeObserver : DataSetObserver() {
        override fun onChanged() {
            resetAdapter()
        }
    }

    private var pendingCount2 = 0

    /**
     * Splits a comma-separated id string, trims each entry and drops any that is not a whole
     * number, so only digits and commas reach the SQL IN list. For example " 12, x,7" gives
     * "12,7", and null gives "".
     */
    private fun toIdList(ids: String?): String =
        ids?.split(',')?.mapNotNull { it.trim().toLongOrNull() }?.joinToString(",") ?: ""

    companion object
}
