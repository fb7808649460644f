/*
 * Base activity for the signature steps. In onCreate it copies form and declaration details from
 * the launching intent into fields. For home-owner declarations it also loads the newest active,
 * unsigned sign request for the form from the local sign_request table. sendIntent writes the same
 * fields back onto outgoing intents, so each following step (installer sign, home-owner sign by
 * app or SMS, reminder) rebuilds the same state from its own extras. A home-owner sign request is
 * sent with request id 124; the reply comes back through onSuccess, onError or onFailure, and a
 * good reply opens the SMS app, whose return leads on to the reminder screen.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat

import com.elnotor.formbay.models.HomeOwnerRequestModel
import com.elnotor.formbay.models.UserDetail
import com.elnotor.formbay.signature.SignatureStep1HomeOwnerSignByAppOrSMS
import com.elnotor.formbay.signature.SignatureStep1InstallerSign
import com.elnotor.formbay.signature.SignatureStep4HomeOwnerSignatureReminder

import api.FormBayApi

import app.photo.DateFormats
import app.photo.FormHeaders

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Response

open class BaseSignatureActivity : CameraDrawerActivity() {
    @JvmField
    protected var majorDeclaration = 0
    @JvmField
    protected var documentTypeName: String? = null
    private var ownerName: String? = null
    private var address: String? = null
    private var installerSignCompleted = false

    var isFormCommercial = false

    @JvmField
    protected var associatePhotoId = 0
    private var navigatedFromRecapture = false
    private var listScrollState = 0
    /**
     * Stays -1 unless the "instype" extra supplies a value; it is forwarded by sendIntent.
     */
    var instType = -1
        private set
    private var requiredSubDocTypes: String? = null
    private var documentTypeId = 0
    private var formSetRefType = 0
    private var companyName: String? = null
    private var panelCount = 0
    private var inverterCount = 0
    private var clientId = 0
    private var requiredSubDocTypesForSerialVerification: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    var homeOwnerPhone: String? = null
    private var formSetIds: LongArray? = null
    private lateinit var intentSmsLauncher: ActivityResultLauncher<Intent>
    private var isVeecs = false
    /**
     * Token of the active, unsigned sign request with the latest expire_on. It stays empty when
     * the declaration is not a home-owner one or no such row exists.
     */
    var mostRecentHomeOwnerSignRequestToken = ""
        private set
    var instDetail: UserDetail? = null
        private set
    @JvmField
    protected var formId = 0
    @JvmField
    protected var domainCode = 0
    @JvmField
    protected var formType: String? = null
    @JvmField
    protected var subName: String? = null

    val ownerNameVal: String?
        get() = ownerName

    val ownerAddressVal: String?
        get() = address

    // Major declarations 110 and 111 are signed by the home owner
    protected val isHomeOwner: Boolean
        get() = (majorDeclaration == 110
                || majorDeclaration == 111)

    protected val isInstallerSigned: Boolean
        get() = installerSignCompleted
    /**
     * Expiry of that request in seconds, since signRequestExpireOn multiplies it by 1000. A value
     * of 0 means none was found, and the current time is shown instead.
     */
    private var signRequestExpiry = 0L

    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires. The
     * result code is ignored, so any return from the SMS app moves to the reminder screen.
     */
    private fun registerSmsResultLauncher() {
        intentSmsLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            moveToReminderActivity()
        }
    }

    private fun updateSignatureStatus() {
        FormBayApi.getInstance().SignatureAlertStatusUpdate(this, formId, this.formType)
    }

    /**
     * Opens the default SMS app addressed to the phone number in the response, with its message
     * prefilled. It is launched through intentSmsLauncher, so that launcher must already be
     * registered or the lateinit access throws.
     */
    private fun bringSmsController(response: HomeOwnerRequestModel) {
        val intent = Intent(
            Intent.ACTION_SENDTO, Uri.parse("smsto:" + response.ophone)
        )
        intent.putExtra("sms_body", response.message)
        intent.putExtra("is_navigate_from_default_message_app", true)
        intentSmsLauncher.launch(intent)
    }

    /**
     * Getter with side effects, run by reading the property in onCreate. Every read reloads all
     * extras and queries the database again. The keys must match those written by sendIntent and
     * by the screen that starts this one.
     */
    private val intentValues: Unit
        get() {
            domainCode = intent.getIntExtra("sdomain", 0)
            majorDeclaration = intent.getIntExtra("major_declaration", -1)
            formId = intent.getIntExtra("form_id", -1)
            associatePhotoId = intent.getIntExtra("associate_photo_id", -1)
            documentTypeId = intent.getIntExtra("document_type_id", -1)
            formType = intent.getStringExtra("form_type")
            showDiagnosticToast("Signature-Screen-Received:SubDocType-" + majorDeclaration + ",Associated_Photo:" + associatePhotoId)
            subName = intent.getStringExtra("sub_name")
            documentTypeName = intent.getStringExtra("document_type_name")
            ownerName = intent.getStringExtra("owner_name")
            address = intent.getStringExtra("address")
            installerSignCompleted = intent.getBooleanExtra("inst_sign_completed", false)
            navigatedFromRecapture = intent.getBooleanExtra("isRecapturDocActivity", false)
            isDesignerOnly = intent.getBooleanExtra("is_designeronly", false)
            listScrollState = intent.getIntExtra("list_scroll_state", 0)
            instType = intent.getIntExtra("instype", -1)
            requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
            formSetRefType = intent.getIntExtra("formsetreftype", 0)
            companyName = intent.getStringExtra("company_name")
            panelCount = intent.getIntExtra("npanels", 0)
            inverterCount = intent.getIntExtra("ninverter", 0)
            clientId = intent.getIntExtra("clinet_id", 0)
            requiredSubDocTypesForSerialVerification = intent.getStringExtra("required_sub_doc_types_for_serial_verification")
            latitude = intent.getStringExtra("latitude")
            longitude = intent.getStringExtra("longitude")
            formSetIds = intent.getLongArrayExtra("formsetid")
            isVeecs = intent.getBooleanExtra("is_veecs", false)
            // Runs last because the query depends on formId and majorDeclaration, which are set
            // above.
            loadHomeOwnerSignRequest()
        }

    /**
     * Handles only request 124. The body is cast to HomeOwnerRequestModel; when its status is true
     * the data is saved to preferences and the SMS app is opened, and otherwise an alert is shown.
     * dialogNo runs for every request id, including ids not handled here.
     */
    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 124L) {
            val resposne = response!!.body() as HomeOwnerRequestModel?
            if (resposne != null && resposne.isStatus) {
                preferencesUtility().saveHomeOwnerPreferences(resposne)
                bringSmsController(resposne)
            } else {
                dialogUtility().fbDialogAlert(this, "Operation Failed", "Oops, Something went wrong, Please try again", true, "OK")
            }
        }
        dialogNo()
    }

    private fun loadHomeOwnerSignRequest() {
        if (isHomeOwner) queryLatestSignRequest()
    }

    /**
     * Scans the active, unsigned requests for this form and keeps the token whose expire_on is
     * largest. For example, rows (1000, "a") and (2000, "b") leave the expiry at 2000 and the
     * token at "b".
     */
    private fun queryLatestSignRequest() {
        val c = this.dbAdapter.db.query(
            "sign_request",
            null,
            "server_id=? and is_active=? and is_signed=?",
            arrayOf("" + formId, "1", "0"),
            null, null, null
        )
        if (c != null && c.count > 0) {
            if (c.moveToFirst()) {
                do {
                    val expiresOn: String = c.getString(c.getColumnIndex("expire_on"))
                    val token: String = c.getString(c.getColumnIndex("token"))
                    // The strict > keeps the first of two equal expiries. Because the comparison
                    // starts from the current signRequestExpiry, a repeat scan only replaces the
                    // token when it finds a later expiry. A non-numeric expire_on makes toLong
                    // throw NumberFormatException.
                    if (expiresOn.toLong() > signRequestExpiry) {
                        signRequestExpiry = expiresOn.toLong()
                        mostRecentHomeOwnerSignRequestToken = token
                    }
                } while (c.moveToNext())
            }
        }
        c!!.close()
    }

    private fun onRequestFailed(requestId: Long) {
        if (requestId == 124L) {
            dialogUtility().fbDialogAlert(
                this, "Operation Failed", "Oops, Something went wrong, Please try again", true, "OK")
        }
        dialogNo()
    }

    /**
     * Home-owner declarations (110, 111) go to the app-or-SMS choice; every other declaration goes
     * to the installer signature screen.
     */
    private fun moveToNextSignatureStep() {
        if (isHomeOwner) moveToHomeOwnerSignByAppOrSMSActivity() else moveToInstallerSignActivity()
    }

    private fun moveToReminderActivity() {
        val intent = Intent(this, SignatureStep4HomeOwnerSignatureReminder::class.java)
        sendIntent(intent)
        startActivity(intent)
    }

    private fun moveToInstallerSignActivity() {
        val intent = Intent(this, SignatureStep1InstallerSign::class.java)
        sendIntent(intent)
        startActivity(intent)
    }

    /**
     * Sends the status update, marks the result as cancelled and then starts the next step. This
     * activity is not finished here.
     */
    protected fun abortActivity() {
        updateSignatureStatus()
        setResult(RESULT_CANCELED)
        moveToNextSignatureStep()
    }

    /**
     * The positive button behaves the same as the negative one.
     */
    override fun dialogYes() {
        dialogNo()
    }

    /**
     * Builds a bold "date at time" string and passes it through fromHtml().toString(), which
     * removes the tags and leaves plain text.
     */
    protected val currentDate: String
        protected get() {
            val str = "<b>" + SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date()) + " at " + DateFormats.GetTime().format(Date()) + "</b>"
            return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }

    /**
     * Kept in a field so that a cursor from an earlier call can be unmanaged before a new query
     * replaces it.
     */
    private var lastSignCursor: Cursor? = null

    @SuppressLint("Range")
    protected fun getLastSignDate(): String {
        getUsernameFromPrefs()
        if (lastSignCursor != null) {
            @Suppress("DEPRECATION")
            stopManagingCursor(lastSignCursor)
        }
        lastSignCursor = dbAdapter.getCursor(
            "documents",
            arrayOf("created"),
            "form_id=? and doc_type_id= ? and user_name=?",
            arrayOf(formId.toString(), majorDeclaration.toString(), userName3),
            null,
            null,
            "created desc",
            null
        )
        if (lastSignCursor != null) {
            try {
                if (lastSignCursor!!.moveToFirst()) {
                    val time = Timestamp(lastSignCursor!!.getLong(lastSignCursor!!.getColumnIndex("created")) * 1000)
                    val date: java.util.Date = Date(time.time)
                    val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                    val formattedDate = sdf.format(date)
                    val hour = DateFormats.GetTime().format(date)
                    val str = "Signed On <b>$formattedDate at $hour</b>"
                    return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                }
            } finally {
                @Suppress("DEPRECATION")
                stopManagingCursor(lastSignCursor)
                lastSignCursor!!.close()
            }
        }
        return ""
    }

    private var userName3: String? = null
    /**
     * Uses the API client's user name when it is non-null and not empty, and falls back to the
     * name stored in preferences otherwise.
     */
    open fun getUsernameFromPrefs()
    {
        userName3 = if(formBayApplication.formBayAPI.userName!=null)
        {
            val e: String? = formBayApplication.formBayAPI.userName
            var s: String? = e
            if (e.equals("", ignoreCase = true)) {
                s = preferencesUtility().userNameFromPreferences
            }
            s
        }
        else
        {
            preferencesUtility().userNameFromPreferences
        }
    }

    /**
     * Requires instDetail, which onCreate sets from userDetail(); the !! throws if it is null.
     */
    protected fun installerName(): String {
        return instDetail!!.firstName + " " + instDetail!!.lastName
    }

    /**
     * Launch if HomeOwner
     */
    protected fun moveToHomeOwnerSignByAppOrSMSActivity() {
        val intent = Intent(this, SignatureStep1HomeOwnerSignByAppOrSMS::class.java)
        sendIntent(intent)
        startActivity(intent)
    }

    /**
     * Passes only the form id, the form type and the flag that marks navigation from this screen.
     */
    protected fun moveToReCaptureDocumentActivity() {
        val intent = Intent(this, ReCaptureDocumentActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("is_navigate_from_signature_activity", true)
        startActivity(intent)
    }

    /**
     * Forwards the list context received on entry, including list_scroll_state and formsetid, so
     * the sub-document list gets back the values it passed in.
     */
    protected fun moveToSubDocumentActivity() {
        val intent = Intent(this, SubDocumentTypesListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
        intent.putExtra("is_navigate_from_signature_activity", true)
        intent.putExtra("formsetreftype", formSetRefType)
        intent.putExtra("clinet_id", clientId)
        intent.putExtra("company_name", companyName)
        intent.putExtra("npanels", panelCount)
        intent.putExtra("ninverter", inverterCount)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("required_sub_doc_types_for_serial_verification", requiredSubDocTypesForSerialVerification)
        intent.putExtra("list_scroll_state", listScrollState)
        intent.putExtra("formsetid", formSetIds)
        startActivity(intent)
    }

    /**
     * Order matters here. instDetail and location services start first, then the extras are read
     * (which may query sign_request), then the SMS launcher is registered. Without location
     * permission the activity finishes, and onDestroy then stops the location services.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        instDetail = userDetail()
        startLocationServices()
        intentValues
        registerSmsResultLauncher()

        if (!permissionUtility().checkLocationPermission(this)) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationServices()
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
        onRequestFailed(requestId)
    }

    override fun onFailure(throwable: Throwable?, requestId: Long) {
        super.onFailure(throwable, requestId)
        onRequestFailed(requestId)
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    /**
     * Writes every field read in intentValues back under the same keys, so the next step's
     * intentValues restores the same state. A key that is written twice keeps the last value put.
     */
    protected fun sendIntent(intent: Intent) {
        intent.putExtra("major_declaration", majorDeclaration)
        intent.putExtra("form_id", formId)
        intent.putExtra("associate_photo_id", associatePhotoId)
        intent.putExtra("sdomain", domainCode)
        intent.putExtra("document_type_id", documentTypeId)
        intent.putExtra("form_type", formType)
        intent.putExtra("sub_name", subName)
        intent.putExtra("document_type_name", documentTypeName)
        intent.putExtra("owner_name", ownerName)
        intent.putExtra("address", address)
        intent.putExtra("isRecapturDocActivity", navigatedFromRecapture)
        intent.putExtra("is_designeronly", isDesignerOnly)
        intent.putExtra("instype", instType)
        intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
        intent.putExtra("clinet_id", clientId)
        intent.putExtra("formsetreftype", formSetRefType)
        intent.putExtra("company_name", companyName)
        intent.putExtra("form_id", formId)
        intent.putExtra("npanels", panelCount)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("ninverter", inverterCount)
        intent.putExtra("formsetid", formSetIds)
        intent.putExtra("sdomain", domainCode)
        intent.putExtra("list_scroll_state", listScrollState)
        intent.putExtra("required_sub_doc_types_for_serial_verification", requiredSubDocTypesForSerialVerification)
        intent.putExtra("is_veecs", isVeecs)
    }

    var shouldMoveToAppSetting = false
    /**
     * Request id 124 is what sends the reply to loadApiResponse or onRequestFailed. The progress
     * dialog shown here is followed by dialogNo in both of those handlers.
     */
    open fun sendSignRequestToHomeOwner() {
        FormBayApi.getInstance().HomeOwnerSignatureRequest(this, 124L, formId, this.formType)
        dialogUtility().showFbDialog(this, "Fetching Details")
    }

    @SuppressLint("SetTextI18n")
    fun setHeaderText() {
        val header = findViewById<TextView>(R.id.header_lbl)
        val subHeader = findViewById<TextView>(R.id.sub_header_lbl)

        subHeader.isAllCaps = true
        header.text = documentTypeName.orEmpty()
        subHeader.text = FormHeaders.headerText(
            this,
            isVeecs,
            formType!!,
            formId
        )
        subHeader.gravity = Gravity.CENTER_HORIZONTAL
    }

    open fun initializeControl() {}
    open fun setupControl() {}
    /**
     * Calls initializeControl before setupControl; both do nothing here, so subclasses override
     * them.
     */
    protected fun setupUiControl() {
        initializeControl()
        setupControl()
    }

    /**
     * Converts the stored expiry from seconds to milliseconds. When no request was loaded (expiry
     * 0), it formats the current date and time instead.
     */
    fun signRequestExpireOn(): String {
        var date = ""
        var time = ""
        if (signRequestExpiry > 0) {
            val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.timeInMillis = signRequestExpiry * 1000
            val apiTime = calendar.time
            date = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(apiTime)
            time = DateFormats.GetTime().format(apiTime)
        } else {
            time = DateFormats.GetTime().format(Date())
            date = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())
        }
        val str = "<b>$date at $time</b>"
        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    val isNavigatedFromRecaptureDocumentActivity: Boolean
        get() = navigatedFromRecapture

    companion object
}
