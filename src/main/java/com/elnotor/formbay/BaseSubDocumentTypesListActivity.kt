/*
 * Shows the capture checklist of one job. Sub document types are read from the local database
 * together with their captured-document counts, grouped under document type headers, and listed
 * through a CompositeAdapter that also holds an "Other Forms" section of form instances, a support
 * options list and an attachments row. onCreate reads the intent values and the user name before
 * loadCurrentCursor, because its queries bind formId, userName and designerFlag; the cursor's
 * observer then rebuilds the groups in resetAdapter each time requeryCursor runs. onResume calls
 * calculateTotalDocRequired, which rebuilds every adapter through setAdapters, so mergeAdapter and
 * documentsAdapter stay null until the first resume. Taps go through onItemClick or onClick to
 * launchDocumentsList and the job edit screens, which first apply the locks: prerequisite
 * documents, the selfie timer, the confirmed date of commissioning and the designer restrictions.
 */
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
import app.photo.DeviceInfo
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
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import app.form.model.FormData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnotor.formbay.utilties.TextStyler
import com.elnotor.formbay.utilties.setOnSingleClickListener
import org.json.JSONException
import com.elnotor.formbay.faceDetection.FaceDetectorActivity
import com.elnotor.formbay.signature.SignaturesListActivity
import com.elnotor.formbay.utilties.RoundedImageView
import android.annotation.SuppressLint
import android.view.ViewGroup
import app.photo.FormHeaders
import app.photo.OsInfo
import com.elnotor.formbay.ccew.CCEWStep9Complete
import com.elnotor.formbay.ccew.NecaOverViewActivity
import com.elnotor.formbay.jobEdit.JobEditInstallationType
import com.elnotor.formbay.jobEdit.JobEditInstallationTypeBattery
import com.elnotor.formbay.models.HomeOwnerRequestModel
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import com.elnotor.formbay.utilties.AnimationPlayer
import android.content.ContentValues
import app.database.FormDatabase
import app.telvonex.FormInstanceHandler
import app.telvonex.StopControl
import android.content.BroadcastReceiver
import android.content.Context
import android.widget.BaseAdapter
import android.widget.ProgressBar
import android.view.LayoutInflater
import com.elnotor.formbay.utilties.TextStyler.ColorType
import com.elnotor.formbay.utilties.TextStyler.FontType
import com.elnotor.formbay.utilties.TextStyler.TextSizeType
import app.photo.TechnicianRules

/**
 *
 * Base class for Activity classes showing list of Document types for a general documents and its sub documents
 *
 * Abstract base for sub-document type lists. Every click listener set in the retailer header
 * routes to this activity's onClick, and it also receives the pull-to-refresh callback.
 *
 * Abstract base for screens that list sub document types grouped under header rows. The subclass
 * supplies the groups, the form and the role data that the adapter reads while binding rows.
 */
abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener,
    SwipyRefreshLayout.OnRefreshListener {
    private var formStatusCode = 0
    private var designerOrderStatus: String? = null
    /**
     * Name handed to selfieHelper with !! in onSelfieCaptured, handleSelfieTimer and
     * requestNotificationPermission, so startSelfieTimer or another setter must have filled it
     * before any of those run; a null value here throws at that point.
     */
    var capturedSelfieName: String? = null
    protected var userName: String? = null
    private var subDomainId = 0

    var statusText: TextView? = null
    private var dialogRequestCode = 0
    var restrictedValue: Int = 0
    private var designerLineView: View? = null
    /**
     * Job status read by isFormStatusThree. Status 3 hides the selfie timer and sends notification
     * taps to the forms list; the value is also passed on as the "form_status" and "jobStatus"
     * extras.
     */
    internal var formStatus = 0
    private var serialVerificationSubDocTypes: String? = null
    protected var addressLayout: RelativeLayout? = null
    /**
     * Kept so startCountdown can cancel the running countdown before starting a new one, which
     * leaves at most one countdown from this activity running.
     */
    private var countDownTimer: CountDownTimer? = null
    private var formTitle: String? = null
    private var installDateCard: CardView? = null
    private var formSubtitle: String? = null
    private var plusTypeButton: Button? = null

    // battery details
    var numberOfBattery: Int = 0
    private var installDate: String? = null
    private var navigateToOwnerButton: Button? = null
    private var pendingActivityClass: Class<*>? = null
    private var formSetIds: LongArray? = null
    private var callOwnerButton: Button? = null
    var formId: Int = 0
    private var inverterCount: Int = 0
    private var fuelVolumeLitres:Int = 0
    private var listScrollState = 0

    protected var ownerLayout: RelativeLayout? = null
    /**
     * Wraps otherFormsAdapter under the "Other Forms (Required)" header. setAdapters adds it to
     * the composite, and getFormInstanceValues rebuilds it and adds it with index 1 when the
     * composite lacks the section.
     */
    private var headerAdapter: ListHeaderAdapterWrapper? = null
    private var completedFlag = false

    // nmi
    protected var nmiDetailLayout: RelativeLayout? = null

    /**
     * Set by launchDocumentsList when a CCP photo type is tapped before the date of commissioning
     * is confirmed. A positive answer in dialogYes then opens the calendar, and
     * openCalendarForInstallation adds ccp_name and ccp_id to the calendar intent only while this
     * is true.
     */
    internal var ccewEnabled: Boolean = false

    /**
     * Installation date text. openCalendarForInstallation passes it with !!, so it must be set
     * before the date flow is used; bindDocumentRow shows it reformatted once a date is confirmed,
     * and updateConfirmDateLocally writes it back to the forms table.
     */
    @JvmField
    var installationDate: String? = null
    /**
     * Raised after every "Temporary Blocked" alert so that a positive answer in dialogYes only
     * closes the dialog through dialogNo instead of acting on another pending flag.
     */
    private var isAlertShown:Boolean = false
    private var inspectionDate: String? = null
    private var dataPackUrl: String? = null
    private var instDateRequired = false
    private var designerFlag: String? = null
    var dataPackName: String? = null
    /**
     * DocumentAdapter over instanceList. setAdapters and getFormInstanceValues recreate it, and it
     * is notified after each reload of the instances.
     */
    private var otherFormsAdapter: DocumentAdapter? = null
    private var retailerCompany: String? = null
    private var retailerPhone: String? = null
    private var fromDocumentList = false
    protected var instTypeComment: String? = null
    var batteryBrand: String? = null
    /**
     * Set after the notification subscription prompt in handleSelfieTimer; a positive answer in
     * dialogYes then requests the notification permission and clears the flag.
     */
    private var notificationAlertShown:Boolean = false
    private var batteryModel: String? = null
    private var mSiteaddress: String? = null
    private var mSiteName: String? = null
    protected var ratedPowerValue: String? = null
    private var restrictedScrollPosition = 0
    var listViewScrollState: Parcelable? = null
    /**
     * Formset reference type. queryFormSetReferenceType yields 1 or 2; with 1 onResume reloads
     * form instances, with 2 addFooterToListView skips loadInstanceData. ConnectivityReceiver and
     * getFormInstanceValues force it to 1 when they learn a formset id.
     */
    protected var refType: Int = 0

    /**
     * Set when a signature row is tapped while bindViewsFlag is nonzero and instTypeComment is
     * blank; a positive answer in dialogYes then opens the installation type editor for pv or
     * battery jobs.
     */
    internal var commentMissing = false
    private var currentFormName: String? = null
    private var instTypeChecked = false
    protected var unFinalizedFb2Docs: Int = 0

    private var commissionDatePopUpConfirmed: Boolean = false
    /**
     * Any nonzero value makes launchDocumentsList demand an installation type comment before a
     * signature can be opened.
     */
    var bindViewsFlag: Int = 0
    private var captureDisabled = false

    // rated power layout
    protected var ratedPowerLayout: RelativeLayout? = null
    /**
     * Marks that requestSignature already showed the commissioning date alert. While true, the
     * next signature request skips the date check and goes straight to openTestDocumentsList; a
     * positive answer in dialogYes opens the calendar and clears it.
     */
    private var commissioningAlertShown:Boolean = false

    // registered designer
    protected var instTypeLayout: RelativeLayout? = null
    private var jobAddress: String? = null
    private var nmiPlusButton: Button? = null
    private var licenseNumber: String? = null
    private var ratedPowerPlusButton: Button? = null
    /**
     * Job model. DocumentListAdapter overwrites its pendingPhotos and pendingFb1Sign with the
     * bound row's document count, but only when those fields already hold a value.
     */
    protected var form: Form? = null
    /**
     * When true, openJobEdit shows a message and opens nothing, so every tradesperson row becomes
     * read-only.
     */
    private var jobEditRestricted = false

    internal var pendingSerial: Int = 0
    /**
     * Largest expire_on value among the active, unsigned sign requests of this form, filled by
     * getSignRequestCursor and 0 when there are none. isSignRequestValid compares it with the
     * current time in seconds.
     */
    private var lastSyncTime: Long = 0
    private var isInstPhotoCaptured = false


    internal var pendingCount: Int = 0
    private var backgroundDocType = 0
    /**
     * One of the answer routing flags of dialogYes; when set, a positive answer only closes the
     * dialog and clears it.
     */
    private var isCapturing:Boolean = false
    protected var ownerName: String? = null

    protected var totalSerialCount: Int = 0
    private var capturedInverters:Int = 0
    private var subDocumentList: ArrayList<*>? = null
    private var ccpName: String? = null
    private var capturedPanels:Int = 0
    /**
     * Created in initLoader during onCreate. Several callers use it with !!, so prepareIntentData,
     * startSelfieTimer and getSelfieLockTimeValue throw if they run before onCreate has reached
     * initLoader.
     */
    private var selfieHelper: NotificationHelper? = null
    private var capturedBatteries = 0

    /**
     * Document count of the installer signature row, written while DocumentListAdapter binds that
     * row. It stays 0 until the row has been drawn; launchDocumentsList and the designer signature
     * option read it to demand the installer signature first.
     */
    internal var installerSignatureCount: Int = 0
    private var referenceName: String? = null
    /**
     * Document count of the signature row with server id 1000, written while that row is bound;
     * launchDocumentsList reads it to block designers on locked rows.
     */
    protected var designerSignatureCount: Int = 0
    private var batteryTypeCount = 0
    private var ccewCompleted:Boolean = false
    private var manufacturerName: String? = null
    /**
     * Registered in registerResultLauncher during onCreate, since the Activity Result API needs
     * registration before the activity is started. The calendar and selfie capture are launched
     * through it so their results reach the handler registered there.
     */
    private lateinit var captureLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by calculateTotalDocRequired to the number of required, non-optional signature sub
     * document types; emailUs prints it beside the captured count derived from
     * totalPendingSignature.
     */
    private var capturedSignatures:Int = 0
    private var dataFetched = false
    private var formRecord = false
    private var instPvCount = 0
    private var installerUserName: String? = null
    var installerComplete: Boolean = false
    /**
     * Comma-separated required sub document server ids. Taken from the intent and replaced from
     * the forms table in updateCriticalAlertStatus; loadCurrentCursor passes it through toIdList
     * before building its query.
     */
    private var requiredSubDocTypes: String? = null
    /**
     * Together with an instanceId above zero, makes getFormInstancesCursor select a single
     * instance instead of every instance of the job's formsets.
     */
    private var useInstanceId = false
    protected var designerPic: String? = null
    private var additionalBrand: String? = null
    private var instanceId:Int = 0
    protected var installerPic: String? = null
    internal var defaultWattage: String? = null
    private var panelCount = 0
    var batteryWattage: String? = null

    /**
     * Set when the attachment row is tapped. While true, launchDocumentsList skips its lock check
     * and lets a CCP attachment type open without a confirmed date; opening the attachment list
     * clears it again.
     */
    internal var isRefreshPending: Boolean = false
    private var retailerCountry: String? = null
    private var jobCompletedTime: String? = null

    protected var inverterBrand: String? = null
    protected var ownerPhone: String? = null
    private var isWarrantyTransferRequired = false

    var formSummary: String? = null
    /**
     * Set by calculateTotalDocRequired to the number of required, non-optional photo sub document
     * types; emailUs uses it as the photo total.
     */
    private var capturedPhotos:Int = 0

    protected var pendingPhoto: Int = 0
    private var ccaPhoto: String? = null
    internal var ccpCountForSignatureCaptured: Int = 0
    internal var clientId: Int = 0

    // selfie
    var selfieTime: String? = null
    /**
     * Set to 0 before a CCP-driven signature request; the CCP branch of launchDocumentsList
     * auto-opens CCP capture only while it is 0.
     */
    internal var ccpDocumentCount: Int = 0
    private var clientPhone: String? = null
    private var clientAddress: String? = null
    private var siteLayout: RelativeLayout? = null
    /**
     * Copied from the calendar result's "should_confirm_date" extra; only when it is true does the
     * result store the picked date, set busy and send the date.
     */
    private var isLoadingInstances = false
    private var progressView: View? = null
    private var otherDetailAdapter: OptionsAdapter? = null

    internal var totalPendingSignature: Int = 0
    protected var nmiIcon: ImageView? = null
    private var targetDocumentTypeId = 0
    /**
     * Backing list of the Other Forms section. formInstanceLocalUrls is the same object, so
     * DocumentAdapter sees every clear and refill; only enabled instances are put in it.
     */
    private val instanceList = ArrayList<FormInstanceLocal>()

    private var subDomain: Int = 0
    private var totalRequiredDocs = 0
    private var nmiDetailsAdapter: DocumentListAdapter? = null
    private var unFinalizedCcpDocs = 0
    /**
     * Date picked in the calendar; updateInstallDate sends it with the form id and user name.
     */
    private var commissioningDate: Date? = null
    private var restrictNonDesigner = false
    private var savedCcpCount = 0
    private var clientEmail: String? = null
    private var clientCompany: String? = null
    private var documentTypes: ArrayList<DocumentType> = ArrayList()
    private var selectedDocumentTypes: ArrayList<Any> = ArrayList()
    /**
     * Chooses the "edit_system_detail" extra in moveToTargetActivity: 0 and 1 pass through, 3
     * becomes 2 and any other value adds no extra. Both this and editSpecificSystemDetail go back
     * to -1 after each launch.
     */
    private var editSystemDetail = -1

    // electricianname
    var electricianName: String? = ""
    private var installerDisplayName = ""

    // designername
    var designerName: String? = ""
    private var editSpecificSystemDetail = -1
    private var docType = -1
    /**
     * iid, did and eid are compared by the tradesperson rows to pick role labels; equal ids mean
     * one person holds several roles.
     */
    var iid: Int = -1
    /**
     * The subdocumentType codes that buildExtraDocumentType gives the installer, designer and
     * electrician rows. isTemporaryLocked never locks rows with these codes, and applyFontToView
     * recolours their icon.
     */
    private var alertIds = arrayOf(808181, 808182, 808183)
    /**
     * Server id of the inverter serial row: its count is checked against nInverter, and
     * launchDocumentsList sends the inverter count, brand, series and model for it.
     */
    protected val inverterPanel = 1003
    /**
     * Staging list for getFormInstanceValues; instanceList is cleared and refilled in one step
     * only after the cursor loop has finished.
     */
    private val tempDocumentList = ArrayList<FormInstanceLocal>()
    private val tempSelectedDocuments = java.util.ArrayList<Int>()
    /**
     * Starts true and turns false once the verification request is sent, so
     * isDataPackJobIncomplete and retryToPerformSPV allow one verification request per activity
     * instance.
     */
    private var dataPackJobPending = true
    private val broadcastReceiver = ConnectivityReceiver()
    /**
     * Registered for "upload_document_high_priority_progress" when the flush upload option is
     * tapped, after an unregister call, and unregistered in onDestroy.
     */
    private val refreshReceiver = RefreshReceiver()
    /**
     * isDataPackRequest compares the sub document server id that launchDocumentsList passes in
     * with this value.
     */
    internal var dataPackRequestCode = 1001
    /**
     * Registered in the property initializer, which runs while the activity is constructed and
     * therefore before it is started, as registerForActivityResult requires. The permission answer
     * goes to onSelfieCaptured.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onSelfieCaptured(this, granted)
        }
    /**
     * One-shot guard: findSubDocumentTypeForNotification clears it on its first search, so a
     * notification can open its document only once per activity.
     */
    private var shouldOpenNotifiedDocument = true
    private var btnSiteStartCcew: Button? = null
    private var btnPositive: Button? = null
    /**
     * Server id of the signature being taken. It is set when a signature row is tapped and from
     * the calendar result, sent back to the calendar as "signature_server_id", and looked up by
     * launchSignatureDocuments.
     */
    private var installationTypeId: Int = 0
    private var address: String? = null
    private var documentTypesAdapter: DocumentListAdapter? = null
    protected var stateName: String? = null
    private var activeFormType: String? = null

    /**
     * Set by openTestDocumentsList so the CCP branch of launchDocumentsList opens capture with the
     * signature's CCP extras; that branch clears it when it uses it.
     */
    private var autoOpenDocumentsList: Boolean = false
    private var fileName: String? = null
    private var documentListShown = false

    /**
     * Set after the account expiry alert; a positive answer in dialogYes then starts the support
     * call and clears it.
     */
    private var installationDateSet: Boolean = false
    private var formstatus = 0
    private var isSDMActivityLocked = false

    // other detail layout
    protected var otherDetailLayout: RelativeLayout? = null
    private var midSelfieArea: RelativeLayout? = null
    private var btnNegative: Button? = null
    private var btnNeutral: Button? = null
    private var ownerAddressLoaded = false
    /**
     * Round-trips as "isMoveToSelectInstallationDateFirst" between this activity and the calendar;
     * dialogYes sets it when the commissioning alert from requestSignature is accepted.
     */
    private var ccpSignaturePending:Boolean = false
    private var documentList: ArrayList<DocumentType>? = null
    /**
     * Compared with did and iid by the tradesperson rows; when did equals eid,
     * buildExtraDocumentType leaves out the electrician row and the designer row shows the
     * combined role.
     */
    var eid: Int = 0
    /**
     * Required panel serial count from the intent; the panel serial row compares its document
     * count with it and launchDocumentsList passes it as the required count.
     */
    var nPanels: Int = 0
    var did: Int = 0
    private var installDateUnconfirmedAlertShown = false

    private var captureEnabled: Boolean = false
    private var titleText: String? = null
    private var subtitleText: String? = null
    /**
     * Taken from the notification extra in checkFb2Navigation. loadInstanceData opens the first
     * instance it reads while this is true and then clears it; openSectionView passes it on.
     */
    private var loading:Boolean = false
    private var messageText: String? = null
    private var fieldId:Int = 0

    /**
     * When true, tapping an empty signature row goes through requestSignature so the CCP document
     * is captured before the signature.
     */
    protected var ccpRequired: Boolean = false
    /**
     * CCP sub document id, stored with ccpName when a CCP row is tapped before the date is
     * confirmed, then sent to and read back from the calendar.
     */
    internal var ccpId: Int = 0
    private var formstatus2 = 0
    /**
     * Checked second in dialogYes, right after isAlertShown; a positive answer then moves to the
     * forms list and clears it.
     */
    private var ccpUploadPending:Boolean = false
    /**
     * True while a picked commissioning date waits to be sent. updateInstallDate sends only while
     * it is set, refreshData returns early after its super call, and
     * performInstallationVerification holds back its request.
     */
    protected var busy = false
    private var requiredDocumentsCount = 0

    // status code
    var ccewJobStatus: Int = -1

    // installername
    var installerName: String? = ""
    private lateinit var buildPlaceholderType: RefreshReceiver
    private var uploadedDocumentsCount = 0
    private lateinit var documentLauncher: ActivityResultLauncher<String>
    private var isFirstQuery = false


    /**
     * Status 3 hides the selfie timer and routes notification taps to the forms list with alert
     * type 3.
     */
    private val isFormStatusThree: Boolean
        get() = formStatus == 3

    internal var formStatus2: Int = 0

    /**
     * Installation coordinates from the intent. They are passed to capture screens, and the owner
     * map button does nothing while latitude is null.
     */
    private var latitude: String? = null

    private var longitude: String? = null
    /**
     * Recapture mode skips the locks in isTemporaryLocked and launchDocumentsList and leaves out
     * the Other Forms header, the options list and the TRADESPERSON group.
     */
    protected var isRecaptureMode: Boolean = false
    /**
     * Formset ids of this job. It starts from the intent, grows in ConnectivityReceiver and
     * getFormInstanceValues, and becomes an OR condition on formset_id in getFormInstancesCursor.
     */
    internal var formSetId: LongArray? = null
    internal var scheduleSendServiceFormSetId: Int = 0
    internal var scheduleSendServiceClientId: Int = 0
    internal var scheduleSendServiceReftype: Int = 0
    var panelBrand: String? = null

    var panelModel: String? = null

    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Mode value: 1 drops the Other Forms section and form instance loading, 3 makes
     * loadCurrentCursor read only sub document 1001, and 0 or 2 allow formset refreshes. It is
     * sent to capture screens as "instype".
     */
    internal var adapterSize: Int = 0
    private var brandName:String?  = null
    /**
     * A value above 0 turns on the CCEW flow through isCCewEnabled and is the key
     * checkCCEWJobStatus looks up.
     */
    protected var ccewFormId: Int = 0
    private var signaturesCaptured:Int = 0
    private var capturedSerials:Int = 0
    private var isCheckedRequired:Boolean = false
    /**
     * Lets openFormOverview navigate while there is no network.
     */
    private var forceOverviewFlag:Boolean = false

    /**
     * Same object as concatAdapter; null until setAdapters has run, which the callers that use it
     * with !! depend on.
     */
    protected val mergeAdapter: CompositeAdapter?
        get() = concatAdapter

    private var concatAdapter: CompositeAdapter? = null
    private var selectedProject: String? = null

    /**
     * Exposes selfieHelper; null before initLoader has run in onCreate.
     */
    val selfieReminder: NotificationHelper?
        //Selfie Reminder
        get() = selfieHelper
    private var selfieTimerEnabled = false
    protected var nmiverticalLineView: View? = null

    // installation date and estimation date layout
    protected var instDateLayout: CardView? = null
    private var btnNavigateToOwnerAddressLayout: Button? = null
    private var electricianButton: Button? = null
    /**
     * Set when the connection drops so the next onConnectionFound runs exactly one refreshData and
     * clears it.
     */
    private var isRefreshing = false
    /**
     * When true, performInstallationVerification shows a progress dialog; the Retry SPV option
     * sets it before starting verification.
     */
    protected var shouldDisplayOrerResponse = false
    private var secondaryButton: Button? = null
    private var electricianAction: Button? = null
    private var notificationHelper: NotificationHelper? = null
    private var documentCount = 0
    private var summaryLayout: RelativeLayout? = null
    private var extraOptionAdapter: OptionsAdapter? = null
    private var headerPosition = 0
    /**
     * Adapter of the grouped sub document rows. resetAdapter returns early while it is null, so
     * cursor changes before setAdapters leave the groups empty.
     */
    private var documentsAdapter: DocumentListAdapter? = null
    /**
     * Groups built from the cursor in resetAdapter, one per document type server id, with the
     * TRADESPERSON group at index 0 when it is shown.
     */
    private var documentTypeList = ArrayList<DocumentType>()
    /**
     * Groups the list actually shows. arrangeDocumentTypes either appends filtered copies of
     * documentTypeList here or makes this the same list object.
     */
    open var mDocumentTypeNew: ArrayList<DocumentType> = ArrayList()
    /**
     * A value of 1 makes isFormCommercial true, which launchDocumentsList sends as
     * "is_form_commercial".
     */
    protected var addressType = 0
    /**
     * Installation type code; instTypeIsDesigner treats 1 as a designer. updateCriticalAlertStatus
     * refreshes it from the forms table and updateInstTypeVariable maps it to designerFlag.
     */
    protected var instype: Int = 0
    protected var selectedDate: Date? = null
    /**
     * Either this or the local flag unlocks the date-dependent actions through isAnyLockFlagSet;
     * requestSignature needs both of them.
     */
    protected var isInstDateConfirmedByUser = false
    protected var isInstDateConfirmedByUserLocally = false

    // ccew is enabled when this is greater than zero
    private var ccewId = 0

    /**
     * Passed to TechnicianRules; when it reports a restricted technician, the designer row shows
     * this status in red.
     */
    protected var designerOrerStatus: String? = null
    protected var electricianOrerStatus: String? = null
    protected var installerOrerStatus: String? = null
    /**
     * Required inverter serial count; 0 makes the inverter row show only how many serials were
     * captured, without a target.
     */
    protected var nInverter: Int = 0
    protected var totalFB2Docs: Int = 0
    /**
     * Alias of instanceList, not a copy, so DocumentAdapter always reads the current list.
     */
    protected val formInstanceLocalUrls: ArrayList<FormInstanceLocal> = instanceList

    protected val flushUploadReceiver: RefreshReceiver = RefreshReceiver()
    protected val formInstanceDataChangeReceiver: ConnectivityReceiver =
        ConnectivityReceiver()

    // callme
    protected var btnCallOwner: Button? = null
    protected var electricianPic: String? = null

    // extra options
    protected var extraOptionArray: ArrayList<OptionItem>? = null
    private var retailerLogoFile: String? = null
    private var retailerEmail: String? = null
    private var retailerName: String? = null
    private var retailerCommentButton: Button? = null
    private var designerAction: Button? = null
    var countDownSelfieName: String? = null
    var txtSelfieTimer: TextView? = null
    private var timerLayout: View? = null
    private var selfieTimerHelper: NotificationHelper? = null
    protected var requiredSubDocTypesToPerformJobPack: String? = null
    private var readOnlySubDocs: String? = null
    private var requiredDocument: String? = null

    // ccp and signature upload state
    private var isCriticalJob = false
    /**
     * Upload state read by uploadCCPOrSignature; 0 together with ccpRequired makes it upload CCP
     * documents first.
     */
    private var ccpUploadStatus = 0
    private var pendingSignature: String? = null
    /**
     * Lowest priority request in uploadCCPOrSignature, which clears it whichever branch runs.
     */
    private var pendingDocumentUpload = false
    protected var modified = false

    /**
     * Set by validateAndOpen just before the validation request is sent, holding the editor class
     * chosen by onClick or dialogYes.
     */
    var targetActivity: Class<*>? = null
    protected var isNavigatedFromSignatureAfterCompleteSignatureWorkflow = false
    protected var isNavigatedFromInstaller = false
    var isNewFormCreated = false
    protected var ratedPowerBattery: String? = null
    protected var totalPanel: Int = 0
    protected var instTypeValue: Int = 0
    protected var instDateValue: String? = null
    protected var isCCPRequired: Boolean = false
    protected var shouldPerformInstallationVerification = false
    protected var subDomainName: String? = null

    private lateinit var installationType: String
    private lateinit var propertyType: String
    private lateinit var systemMode: String
    var systemModeForMail: String? = null
    protected var inverterModel: String? = null
    protected var inverterSeries: String? = null
    var inverterWattage: String? = null
    var panelWattage: String? = null
    var pendingPanelCount: Int = 0
    var pendingInverterCount: Int = 0
    protected var totalPendingFb1Signature: Int = 0
    protected var calculateCCPCountForSignatureCaptured: Int = 0

    var isReCaptureDocumentActivity = false

    /**
     * While false, openCalendarForInstallation also opens the date of commissioning pop-up on top
     * of the calendar.
     */
    protected var commissionDatepopUpConfirmedByUser = false
    protected var isSignatureRequestDialogShowing = false
    protected var isListviewAlreadyClicked = false
    var isSyncedWithServer = false
    var isTimerRunning = false
    protected var btnsendMessageToOwner: Button? = null
    protected var tankSize: Int = 0
    private var iErrorMessage: String? = null
    private var currentForm: Form? = null
    private var selfieHelper2: NotificationHelper? = null
    private var givenName: String? = null
    private var loadData: Boolean = false
    private var completed = false
    private var ownerId = 0
    private var designerId = 0
    private var givenNext: String? = null
    private var electricianId = 0

    /**
     * Registered on each new cursor by loadCurrentCursor; Cursor.requery notifies it, so every
     * requeryCursor rebuilds the groups through resetAdapter.
     */
    protected inner class AdapterChangeObserver : DataSetObserver() {
        override fun onChanged() {
            resetAdapter()
        }
    }

    /**
     * Carries the notification extras from handleNotifiedUser to launchFormsList; alertType is 1,
     * 2 or 3 depending on which case matched.
     */
    class FormAlert {
        var formId: Int = 0
        var formType: String? = null
        var installerName: String? = null
        var alertType: Int = 0
    }

    /**
     * One row of the options list. setupExtraOptions gives the header id 0, flush upload 2,
     * re-upload 3 and the designer signature request 4.
     */
    protected inner class OptionItem {
        var optionId = 0
        var optionTitle: String? = null
        var optionSubTitle: String? = null
    }

    /*
     * ********************** Broadcast Refresh receiver to refresh the document listview *******************************
     */
    protected inner class RefreshReceiver : BroadcastReceiver() {
        /**
         * Acts only on intents that carry a "message" extra. It refetches sub documents only once
         * no upload is pending, then invalidates the composite and selects its last position;
         * mergeAdapter!! throws if this arrives before setAdapters has run.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (intent.getStringExtra("message") != null) {
                if (countPendingUploads() == 0) {
                    fetchSubDocuments()
                }

                mergeAdapter?.notifyDataSetInvalidated()
                listView.setSelection(mergeAdapter!!.count)
            }
        }
    }


    /*
     * ********************** Document Adapter Class to draw the document list view *******************************
     */
    protected inner class DocumentAdapter : BaseAdapter() {
        /**
         * One row per enabled form instance loaded into instanceList.
         */
        override fun getCount(): Int {
            return formInstanceLocalUrls.size
        }

        override fun getItem(position: Int): Any {
            return formInstanceLocalUrls[position]
        }

        override fun getItemId(id: Int): Long {
            return 0
        }

        @SuppressLint("ResourceAsColor")
        override fun getView(i: Int, view: View?, parent: ViewGroup): View {
            val row: View
            row = layoutInflater.inflate(R.layout.sub_documents_form_instance_list_view, null)
            val instance = formInstanceLocalUrls[i]

            val leftArrowIcon: ImageView
            val rightArrowIcon: ImageView

            val mainContainer = row.findViewById<View>(R.id.parent_layout) as RelativeLayout
            val title = row.findViewById<View>(R.id.form_instance_name) as TextView

            title.text = instance.name
            title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
            formbayApplication.fontHelper.applyFont(title, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)
            val clickableLayout = row.findViewById<View>(R.id.clickable_view) as RelativeLayout


            leftArrowIcon = row.findViewById<View>(android.R.id.icon1) as ImageView
            rightArrowIcon = row.findViewById<View>(android.R.id.icon2) as ImageView

            leftArrowIcon.visibility = View.GONE


            val documentIcon = row.findViewById<View>(android.R.id.icon) as ImageView
            documentIcon.setImageResource(R.drawable.job_document_normal)
            setIconSizeOtherForms(documentIcon)
            val progressIndicator = row.findViewById<View>(R.id.form_status_progressbar) as ProgressBar
            val statusMessageView = row.findViewById<View>(R.id.form_status_message) as TextView
            statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
            formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.FIELDS_COLOR)

            progressIndicator.visibility = View.GONE

            var statusMessage: String
            var documentUploadComplete =false

            // Status codes: 0 queued with spinner, 1 spinner without text, 2 failed to load, 4
            // required (blank for designers), 5 in progress, 6 done; any other code shows no text
            // and keeps the layout defaults.
            when (instance.status) {
                0->{
                    statusMessage = "Queue"

                    progressIndicator.visibility = View.VISIBLE
                    clickableLayout.setBackgroundResource(R.color.white)
                }
                1->{
                    statusMessage = ""
                    progressIndicator.visibility = View.VISIBLE
                    clickableLayout.setBackgroundResource(R.color.white)
                }
                2->{
                    statusMessage = "Couldn't load"
                    progressIndicator.visibility = View.GONE
                    clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                }
                4->{
                    statusMessage = if (instTypeIsDesigner()) {
                        ""
                    } else {
                        "Required"
                    }
                    progressIndicator.visibility = View.GONE
                    clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                    mainContainer.setBackgroundResource(R.color.yellow)
                    statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.yellow))
                    formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                    rightArrowIcon.visibility = View.INVISIBLE

                    leftArrowIcon.visibility = View.VISIBLE
                    leftArrowIcon.setImageResource(R.drawable.form_detail_arrow)
                }

                5->{
                    statusMessage = "In-Progress"
                    progressIndicator.visibility = View.GONE
                    clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                    mainContainer.setBackgroundResource(R.color.completed)
                    statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.completed))
                    formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)

                    rightArrowIcon.visibility = View.INVISIBLE
                    leftArrowIcon.visibility = View.VISIBLE
                    rightArrowIcon.setImageResource(R.drawable.blue_checkmark)
                }
                6-> {
                    statusMessage = "Done"
                    documentUploadComplete = true

                    progressIndicator.visibility = View.GONE
                    clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)

                    rightArrowIcon.visibility = View.INVISIBLE
                    leftArrowIcon.visibility = View.VISIBLE
                    rightArrowIcon.setImageResource(R.drawable.blue_checkmark)

                    statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.completed))
                    formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                    mainContainer.setBackgroundResource(R.color.completed)
                }
                else-> {
                    statusMessage = ""
                }
            }

            // Overrides for rows that are not done. An unvalidated instance with status above 1
            // becomes Mandatory, and a conflicted one becomes Conflicted; that check runs second,
            // so it wins. Example: status 5, not validated and conflicted shows "Conflicted".
            if(!documentUploadComplete) {
                if (!instance.isValidated && instance.status > 1) {
                    progressIndicator.visibility = View.GONE
                    clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)

                    rightArrowIcon.visibility = View.INVISIBLE
                    leftArrowIcon.visibility = View.INVISIBLE
                    statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.yellow))
                    formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)

                    rightArrowIcon.setImageResource(R.drawable.star_red)

                    mainContainer.setBackgroundResource(R.color.yellow)
                    statusMessage =  "Mandatory"
                }
                if (instance.isConflicetd) {
                    progressIndicator.visibility = View.GONE
                    clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)

                    rightArrowIcon.visibility = View.VISIBLE
                    leftArrowIcon.visibility = View.INVISIBLE
                    rightArrowIcon.setImageResource(R.drawable.warning_red)
                    statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.yellow))
                    formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                    mainContainer.setBackgroundResource(R.color.yellow)
                    statusMessage = "Conflicted"
                }
            }
            // Checked last, so an optional instance reads "Optional" with a white background even
            // when its status is 6 or it is conflicted.
            if (instance.isOptional) {
                statusMessage = "Optional"
                progressIndicator.visibility = View.GONE
                clickableLayout.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                mainContainer.setBackgroundResource(R.color.white)
                statusMessageView.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_dark_grey))
                formbayApplication.fontHelper.applyFont(statusMessageView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.LIGHTGREY)
                rightArrowIcon.visibility = View.INVISIBLE
                leftArrowIcon.visibility = View.VISIBLE
                leftArrowIcon.setImageResource(R.drawable.form_detail_arrow)
            }

            statusMessageView.text = statusMessage

            return row

        }
    }

    /**
     * One form_instances row. It is Comparable by formInstanceId, so instanceList.sort in
     * getFormInstanceValues orders the Other Forms section by instance id.
     */
    protected inner class FormInstanceLocal(
            /** Instance name. Optional. No name if not present  */
            val name: String?, val formInstanceStructure: String?, val formInstanceValues: String?,
            val formInstanceAssignment: String?, val status: Int,
            /** Form Instance id  */
            val formInstanceId: Long, val isConflicetd: Boolean, val formConflictedValues: String?,
            val isValidated: Boolean, val isEnabled: Boolean, val formSectionCompleted: String?,
            val fb2FormId: Int, val isOptional: Boolean) : Comparable<FormInstanceLocal> {

        /**
         * Filled only by getFormInstanceValues; instances read by loadInstanceData keep 0 here.
         */
        private var formsetId: Int = 0
        var roleIndex: Long = 0

        fun setFormsetId(formsetId: Int) {
            this.formsetId = formsetId
        }

        /**
         * Only formInstanceId decides equality, and an instance with id 0 equals nothing, not even
         * itself.
         */
        override fun equals(other: Any?): Boolean {
            return if (formInstanceId != 0L) {
                formInstanceId == (other as FormInstanceLocal).formInstanceId
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return (((((((((((((name?.hashCode() ?: 0) * 31 + (formInstanceStructure?.hashCode() ?: 0)) * 31 +
                    (formInstanceValues?.hashCode() ?: 0)) * 31 + (formInstanceAssignment?.hashCode() ?: 0)) * 31 +
                    status) * 31 + formInstanceId.hashCode()) * 31 + isConflicetd.hashCode()) * 31 +
                    (formConflictedValues?.hashCode() ?: 0)) * 31 + isValidated.hashCode()) * 31 + isEnabled.hashCode()) * 31 +
                    (formSectionCompleted?.hashCode() ?: 0)) * 31 + formsetId) * 31 + roleIndex.hashCode())
        }

        override fun toString(): String {
            return "FormInstanceLocal [formInstanceData exists=${formInstanceValues != null}, formInstanceName=$name, formInstanceId=$formInstanceId]"
        }

        /**
         * Orders by ascending instance id: ids 5 and 9 give -4, so instance 5 sorts first.
         */
        override fun compareTo(other: FormInstanceLocal): Int {
            return (formInstanceId - other.formInstanceId).toInt()
        }
    }

    /**
     * Reloads form instances when a broadcast names this job's form or one of its formsets, or
     * carries the "refresh" string.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {

        /**
         * Missing extras read as -1. Because && binds tighter than ||, the instype check applies
         * only to the formset part: a matching formid reloads even for designers, while a formset
         * match needs instype other than 1. A "refresh" string reloads unless instype is 1.
         */
        override fun onReceive(arg0: Context, intent: Intent) {
            val formId = intent.getIntExtra("formid", -1)
            val formSetId = intent.getLongExtra("formsetid", -1)
            val refresh = intent.getStringExtra("refresh")
            if (refresh != null && refresh.equals("refresh", ignoreCase = true) && instype != 1) {
                getFormInstanceValues()

            } else if (formId > 0 && formId == this@BaseSubDocumentTypesListActivity.formId || formSetId > 0 && LongArrayUtils.hasLong(this@BaseSubDocumentTypesListActivity.formSetId, formSetId) && instype != 1) {
                // The received formset id is appended only when it is not yet in the array, so
                // later instance queries include it without duplicates.
                if (!LongArrayUtils.hasLong(this@BaseSubDocumentTypesListActivity.formSetId, formSetId)) {
                    this@BaseSubDocumentTypesListActivity.formSetId = LongArrayUtils.extendArray(this@BaseSubDocumentTypesListActivity.formSetId,
                        formSetId)
                }
                this@BaseSubDocumentTypesListActivity.refType = 1

                getFormInstanceValues()
            }
        }
    }

    /**
     * Options list over extraOptionArray; position 0 is always drawn as the section header, every
     * other position as an option row.
     */
    protected inner class OptionsAdapter : BaseAdapter() {

        /**
         * An absent option list counts as zero rows.
         */
        override fun getCount(): Int {

            return try {
                if (extraOptionArray != null) extraOptionArray!!.size else 0
            } catch (e: Exception) {
                0
            }

        }

        override fun areAllItemsEnabled(): Boolean {
            return false
        }

        override fun getItem(position: Int): Any {
            return extraOptionArray!![position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        // Row views are tagged 1 for the header and 2 for an option row
        @SuppressLint("InflateParams", "DefaultLocale")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The adapter declares no view types, so the ListView may hand back either layout for
            // any position. Tag 1 marks a header view and tag 2 an option view, and a recycled
            // view with the wrong tag is inflated again.
            var convertView = convertView
            val item = getItem(position) as OptionItem

            if (position == 0) {
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.list_header_view, parent, false)
                    convertView.tag = 1

                }

                val vType = convertView.tag as Int
                if (vType != 1) {
                    convertView = layoutInflater.inflate(R.layout.list_header_view, parent, false)
                    convertView.tag = 1
                }
                val headerTitle = convertView!!.findViewById<View>(android.R.id.title) as TextView
                headerTitle.text = getString(R.string.lbl_miscellaneous)
                headerTitle.isAllCaps = true
                headerTitle.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_black))
                formbayApplication.fontHelper.applyFont(headerTitle, TextSizeType.LARGE, FontType.SEMI_BOLD,
                    ColorType.FORM_DETAIL_HEADER_COLOR)

            } else {

                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.miscellaneous_list, null, false)
                    convertView.tag = 2
                }

                val vType = convertView.tag as Int
                if (vType != 2) {
                    convertView = layoutInflater.inflate(R.layout.miscellaneous_list, null, false)
                    convertView.tag = 2
                }

                (convertView!!.findViewById<View>(R.id.parent_layout) as RelativeLayout).setBackgroundResource(R.color.white)
                val image = convertView.findViewById<View>(android.R.id.icon) as ImageView
                val reUploadIcon = convertView.findViewById<View>(android.R.id.icon1) as ImageView
                val title = convertView.findViewById<View>(android.R.id.text1) as TextView
                val subdocLayout = convertView.findViewById<View>(R.id.subdoc_layout) as RelativeLayout
                setViewWidth(title)
                title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_black))
                formbayApplication.fontHelper.applyFont(title, TextSizeType.LARGE, FontType.SEMI_BOLD, ColorType.FORM_DETAIL_HEADER_COLOR)

                val title2 = convertView.findViewById<View>(android.R.id.text2) as TextView
                title2.visibility = View.GONE
                title2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
                formbayApplication.fontHelper.applyFont(title2, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.FIELDS_COLOR)

                title.text = item.optionTitle
                val nameText = convertView.findViewById<View>(R.id.name_text) as TextView
                nameText.text = item.optionSubTitle
                nameText.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
                title2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
                formbayApplication.fontHelper.applyFont(nameText, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.LIGHT)
                formbayApplication.fontHelper.applyFont(title2, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.FIELDS_COLOR)
                when (item.optionId) {

                    // Retry SPV looks active only while retryToPerformSPV holds; otherwise its
                    // title is greyed and its background cleared.
                    OPTION_WARNING -> {
                        if (retryToPerformSPV()) {
                            title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
                            formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.FIELDS_COLOR)

                        } else {
                            title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
                            formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.LIGHT)
                            subdocLayout.setBackgroundResource(R.color.transparent)
                        }
                        image.setImageResource(R.drawable.warning_yellow)
                    }
                    OPTION_JOB_REUPLOAD -> image.setImageResource(R.drawable.job_reupload_normal)
                    // Id 4, the designer signature request built by setupExtraOptions, shows its
                    // extra icon while any sub document has a captured document and is greyed out
                    // otherwise.
                    OPTION_RE_UPLOAD -> {
                        image.setImageResource(R.drawable.job_reupload_normal)
                        if (isNeedToEnableReUploadSection()) {
                            reUploadIcon.visibility = View.VISIBLE
                        } else {
                            title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.ExtraLight))
                            title2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
                            nameText.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.ExtraLight))
                            formbayApplication.fontHelper.applyFont(title, TextSizeType.LARGE, FontType.SEMI_BOLD, ColorType.EXTRALIGHT)
                            formbayApplication.fontHelper.applyFont(title2, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.LIGHT)
                            formbayApplication.fontHelper.applyFont(nameText, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.EXTRALIGHT)
                            subdocLayout.setBackgroundResource(R.color.white)
                            reUploadIcon.visibility = View.GONE
                        }
                    }
                    // Shows the pending count next to the title: 3 documents without a server id
                    // gives "Flush Upload (3)". With none pending the row is greyed and shows the
                    // plain title.
                    OPTION_UPLOAD -> {
                        val uploadPending = countPendingUploads()
                        if (uploadPending > 0) {
                            title.text = String.format("%s (%d)", item.optionTitle, uploadPending)
                            title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.FieldColor))
                            formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.FIELDS_COLOR)

                        } else {
                            title.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.Light))
                            formbayApplication.fontHelper.applyFont(title, TextSizeType.NORMAL, FontType.NORMAL, ColorType.LIGHT)
                            subdocLayout.setBackgroundResource(R.color.transparent)
                            title.text = item.optionTitle
                        }
                        image.setImageResource(R.drawable.job_upload_normal)
                    }
                    OPTION_SIGN -> {
                        image.setImageResource(R.drawable.signature_icon_extra_light)
                        val layoutParams = title.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        title.layoutParams = layoutParams

                    }
                }
            }
            return convertView
        }
    }

    /**
     * Flattens mDocumentTypeNew into list positions. Inside each group, position 0 is the header
     * and positions 1 to count - 1 index subDocumentTypes at position - 1. Example: groups with
     * counts 3 and 2 give header A, A[0], A[1], header B, B[0].
     */
    inner class DocumentListAdapter internal constructor() : BaseAdapter() {

        private val inflater: LayoutInflater = LayoutInflater.from(this@BaseSubDocumentTypesListActivity)

        /**
         * Sum of every group's count, which is the number of list positions including headers.
         */
        override fun getCount(): Int {
            var count = 0
            for (item in mDocumentTypeNew) {
                count += item.count
            }
            return count
        }

        // The first position of each document type block is its header (0), the rest are items (1)
        override fun getItemViewType(position: Int): Int {
            var remaining = position
            for (item in mDocumentTypeNew) {
                if (remaining == 0) {
                    return 0
                }
                val count = item.count
                if (remaining < count) {
                    return 1
                }
                remaining -= count
            }
            // Positions past the last group get type -1, which isEnabled treats as not clickable.
            return -1
        }

        @SuppressLint("NewApi", "DefaultLocale", "SetTextI18n", "ResourceAsColor")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            // Walks the groups, subtracting each group's count until pos falls inside one; a
            // position beyond every group returns null.
            var pos = position
            for (docType in mDocumentTypeNew) {
                if (pos == 0) {

                    // With two view types and headers typed 0, the ListView recycles header views
                    // only into header positions, so a recycled convertView here is a header
                    // layout.
                    var header: View? = convertView
                    if (header == null) {
                        header = inflater.inflate(R.layout.list_header_view, parent, false)
                    }
                    val headerTitle = header?.findViewById<TextView>(android.R.id.title)
                    headerTitle?.setAllCaps(true)
                    val btnEdit = header?.findViewById<Button>(R.id.btn_edit)
                    btnEdit?.setVisibility(View.GONE)

                    headerTitle?.text = docType.name
                    headerTitle?.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity, R.color.light_black))
                    btnEdit?.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.light_black))
                   formbayApplication.fontHelper.applyFont(headerTitle, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)
                    formbayApplication.fontHelper.applyFont(btnEdit, TextStyler.TextSizeType.LARGE, TextStyler.FontType.NORMAL, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)

                    return header
                }

                if (pos < docType.count) {

                    var listItem: View
                    // Item positions are typed 1, so a recycled convertView here is an item
                    // layout.
                    listItem = convertView ?: inflater.inflate(R.layout.subdocuments_list_view, parent, false)

                    val subdocumentLext = listItem.findViewById<RelativeLayout>(R.id.subdoc_layout)

                    // pos is at least 1 at this point, because 0 has already returned the header.
                    val subDocType = docType.subDocumentTypes[pos - 1]

                    val parentLayout = listItem.findViewById<RelativeLayout>(R.id.parent_layout)
                    val  listIcon = listItem.findViewById<RoundedImageView>(android.R.id.icon)
                    val  listText1 = listItem.findViewById<TextView>(android.R.id.text1)
                    setViewWidth(listText1)

                    listText1.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.light_black))

       formbayApplication.fontHelper.applyFont(listText1, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)


                    val listText2 = listItem.findViewById<TextView>(android.R.id.text2)
                    listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.FieldColor))
                    formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.SMALL, TextStyler.FontType.NORMAL, TextStyler.ColorType.FIELDS_COLOR)

                    val listImageIcon = listItem.findViewById<ImageView>(android.R.id.icon1)
                    val blueCheckMark = listItem.findViewById<ImageView>(android.R.id.icon2)
                    val locImage = listItem.findViewById<ImageView>(R.id.signature_loc)


                    listText1.text = subDocType.name
                    val signerName = listItem.findViewById<TextView>(R.id.name_text)
                   signerName?.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.light_grey))

                    val param: RelativeLayout.LayoutParams = listText1.layoutParams as RelativeLayout.LayoutParams

                    // Switches the row between its normal, date and CCEW sections before any
                    // styling is applied.
                    loadCertificateLayout(listItem, subDocType)

                    // Base colours and lock state; the type branches and the status block below
                    // may override them.
                    styleDocumentItem(subDocType, parentLayout, listImageIcon, listText2, locImage, listIcon, listText1)

                    // Rows whose documentTypeServerId is one of the tradesperson codes get round
                    // icons; all other rows get square ones.
                    if(alertIds.contains( subDocType.documentTypeServerId )){
                        setIconSize(listIcon,true)
                    } else {
                        setIconSize(listIcon,false)
                    }

                    // Per-type binding: 1 photos, 2 signatures, 5 documents, 6 files opened in the
                    // attachment list, 7 the date row, and the three tradesperson codes from
                    // buildExtraDocumentType. Serial rows (type 3) are handled after this block.
                    when (subDocType.subdocumentType) {

                        // photos
                        1 -> {
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                            listText1.layoutParams = param
                            listIcon.setImageResource(R.drawable.job_photo_normal)
                            locImage.setVisibility(View.GONE)
                            // Writes this row's count into the job model only when that field
                            // already holds a value.
                            if (form?.pendingPhotos != null) {
                                form?.pendingPhotos = subDocType.documentsCount
                            }
                            signerName.text = ""
                            if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                            } else {
                                // Server id 333 gets a two-line title and its count is recorded in
                                // calculateCCPCountForSignatureCaptured; other photo rows keep one
                                // line.
                                if (subDocType.serverId == 333) {
                                    listText1.minLines = 2
                                    listText1.maxLines = 2
                                    calculateCCPCountForSignatureCaptured = subDocType.documentsCount
                                } else {
                                    listText1.minLines = 1
                                    listText1.maxLines = 1
                                }
                                if (selfieArray.contains(subDocType.serverId)) {
                                    listIcon.setImageResource(R.drawable.job_checkin_normal)
                                }

                            }
                            applyFontToView(listIcon, subDocType)
                        }
                        // signatures
                        2 -> {
                            if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                                signerName.text = designerName ?: ""
                            } else {
                                // Chooses the signer shown: the owner for 110 and 111, the
                                // logged-in user for 221 and 222 (recording
                                // installerSignatureCount), the designer name for designer logins,
                                // and for 1000 a centred title that records
                                // designerSignatureCount.
                                when {
                                    isHomeOwner(subDocType.serverId) -> {
                                        signerName.text = ownerName
                                        bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    }
                                    isInstaller(subDocType.serverId) -> {
                                        signerName.text = userDetail()!!.firstName + " " + userDetail()!!.lastName
                                        installerSignatureCount = subDocType.documentsCount
                                        locImage.setVisibility(View.GONE)
                                    }
                                    instTypeIsDesigner() -> {
                                        signerName.text = designerName ?: ""
                                    }
                                    subDocType.serverId == 1000 -> {
                                        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                                        designerSignatureCount = subDocType.documentsCount
                                        listText1.layoutParams = param
                                        signerName.text = ""
                                    }
                                }
                                if (form?.pendingFb1Sign != null) {
                                    form?.pendingFb1Sign = subDocType.documentsCount
                                }
                            }
                            // Removes the vertical centring rule from the shared params after the
                            // role branch, for every signature row.
                            param.removeRule(RelativeLayout.CENTER_VERTICAL)
                            listText1.minLines = 1
                            listText1.maxLines = 1
                            listIcon.setImageResource(R.drawable.job_signature_normal)
                        }
                        // documents
                        5 -> {
                            locImage.setVisibility(View.GONE)
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                            listIcon.setImageResource(R.drawable.job_document_normal)
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                            listText1.layoutParams = param
                            signerName.text = ""
                            applyFontToView(listIcon, subDocType)
                        }
                        6 -> {
                            // CCP attachment rows are hidden while CCEW is enabled and shown
                            // otherwise.
                            if (isCCPArray(subDocType.serverId) && isCCewEnabled()) {
                                subdocumentLext.setVisibility(View.GONE)
                            } else {
                                subdocumentLext.setVisibility(View.VISIBLE)
                            }
                            if (isTemporaryLocked(subDocType)) {
                                listText2.setText(getString(R.string.lbl_condition))
                                locImage.setVisibility(View.VISIBLE)
                                listImageIcon.setVisibility(View.GONE)
                                parentLayout.setBackgroundResource(R.color.yellow)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                            } else {
                                resetDocumentRow(param, listText1, signerName!!, listIcon, listText2, locImage, listImageIcon)
                            }
                        }
                        7 -> loadCertificateLayout(listItem, subDocType)
                        // installer row
                        808181 -> {
                            // When TechnicianRules flags the installer status, the status text
                            // appears in red under the name.
                            if (TechnicianRules().isRestrictedTechnician(installerOrerStatus)) {
                                listText2.text = installerOrerStatus
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                            } else {
                                listText2.text = ""
                            }
                            bindDocumentTitle(param, listText1, parentLayout, listIcon, locImage, installerName, installerPic)
                            // Role label by id equality: iid = did = eid gives inst_role_3, iid =
                            // did gives inst_role_Both, iid = eid gives the installer and
                            // electrician label, anything else the installer label. Example: iid
                            // 7, did 7, eid 9 gives inst_role_Both.
                            if (iid == did) {
                                signerName.text = getString(R.string.inst_role_Both)
                                if (did == eid) {
                                    signerName.text = getString(R.string.inst_role_3)
                                }
                            } else if (iid == eid) {
                                signerName.text = getString(R.string.inst_role_Installer_electrician)
                            } else {
                                signerName.text = getString(R.string.installer)
                            }
                        }
                        // designer row
                        808182 -> {
                            if (instTypeIsDesigner()) {
                                listImageIcon.setVisibility(View.GONE)
                                subdocumentLext.setBackgroundResource(R.color.white)
                            }
                            if (TechnicianRules().isRestrictedTechnician(designerOrerStatus)) {
                                listText2.text = designerOrerStatus
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                            } else {
                                listText2.text = ""
                            }
                            bindDocumentTitle(param, listText1, parentLayout, listIcon, locImage, designerName, designerPic)
                            // The designer row shows the combined designer and electrician role
                            // when did equals eid.
                            if (did == eid) {
                                signerName.text = getString(R.string.inst_role_Designer_electrician)
                            } else {
                                signerName.text = getString(R.string.designer)
                            }
                        }
                        // electrician row
                        808183 -> {
                            if (instTypeIsDesigner()) {
                                listImageIcon.setVisibility(View.GONE)
                                subdocumentLext.setBackgroundResource(R.color.white)
                            }
                            if (TechnicianRules().isRestrictedTechnician(electricianOrerStatus)) {
                                listText2.text = electricianOrerStatus
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                            } else {
                                listText2.text = ""
                            }
                            bindDocumentTitle(param, listText1, parentLayout, listIcon, locImage, electricianName, electricianPic)
                            // When eid equals did the electrician label is hidden instead of
                            // shown.
                            if (eid != did) {
                                signerName.text = getString(R.string.electrician)
                            } else {
                                signerName?.visibility = View.GONE
                            }
                        }
                    }

                    // Rows with nothing captured, apart from serial rows, which have their own
                    // block below.
                    if (subDocType.documentsCount == 0 && subDocType.subdocumentType != 3) {


                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (subDocType.subdocumentType == 6 && isAnyLockFlagSet()) {
                            // Empty attachment rows show no status and no lock once the date of
                            // commissioning is confirmed.
                            listText2.setText("")
                            locImage.visibility = View.GONE
                        } else if (subDocType.subdocumentType == 2) {
                            if (isTemporaryLocked(subDocType)) {
                                listText2.setText(getString(R.string.lbl_condition))
                                locImage.setVisibility(View.VISIBLE)
                                listImageIcon.setVisibility(View.GONE)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                            } else {
                                // Empty signature rows: with a valid sign request a homeowner row
                                // reads awaiting; otherwise homeowner rows wait on the installer
                                // signature, designers on designerSignatureCount, and anything
                                // else reads required. Every case then gets the yellow background
                                // and arrow.
                                if (isSignRequestValid() && isHomeOwner(subDocType.serverId)) {

                                    bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    listText2.text = getString(R.string.awaiting)

                                } else if (installerSignatureCount == 0 && isHomeOwner( subDocType.serverId)) {
                                    bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    subdocumentLext.setBackgroundResource(R.color.white)
                                } else if (designerSignatureCount == 0 && instTypeIsDesigner()) {
                                    bindDocumentStatus(subDocType, listText2, locImage, listImageIcon)
                                    listText2.visibility = View.VISIBLE
                                    subdocumentLext.setBackgroundResource(R.color.white)
                                } else {
                                    listText2.visibility = View.VISIBLE
                                    listText2.setText(getString(R.string.lbl_required))
                                    listImageIcon.visibility = View.VISIBLE
                                }
                                parentLayout.setBackgroundResource(R.color.yellow)
                                subdocumentLext.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                                listImageIcon.setImageResource(R.drawable.form_detail_arrow)
                                applyFontToView(listIcon, subDocType)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                            }

                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                        } else if (subDocType.isOptional) {


                            // Optional rows show the condition lock while their locking document
                            // is missing and they carry a condition text; otherwise they show no
                            // status and keep the arrow.
                            if (isLockingDocumentIncomplete(subDocType.lockedId) && hasUnmetCondition(subDocType)) {
                                listText2.setText(getString(R.string.lbl_condition))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                locImage.setVisibility(View.VISIBLE)
                                listImageIcon.setVisibility(View.GONE)
                            } else {
                                listText2.setText("")
                                locImage.setVisibility(View.GONE)
                                listImageIcon.setVisibility(View.VISIBLE)
                            }
                            if (instTypeIsDesigner())
                                listImageIcon.setVisibility(View.GONE)

                            applyFontToView(listIcon, subDocType)

                        } else {
                            // Non-optional empty rows read required, except for designers, who see
                            // no status.
                            if (instTypeIsDesigner()) {
                                listText2.setText("")
                            } else {
                                listText2.setText(getString(R.string.lbl_required))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                            }
                        }
                        applyFontToView(listIcon, subDocType)
                    } else if (subDocType.subdocumentType == 3) {
                        // Serial rows. The checks run in order: designer restriction, lock, id
                        // 1702 (captured count only), battery ids against numberOfBattery,
                        // inverterPanel against nInverter, and everything else against nPanels. On
                        // swh jobs id 1001 is titled as tank serials.
                        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                        listText1.layoutParams = param
                        listText1.minLines = 1
                        listText1.maxLines = 1
                        listIcon.setImageResource(R.drawable.job_serial_normal)
                        signerName.text = ""
                        subdocumentLext.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                        if (fType.equals("swh", ignoreCase = true)
                                && subDocType.serverId == 1001) {
                            listText1.text =getString(R.string.lbl_tank_serials)
                        }
                        subdocumentLext.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                        locImage.setVisibility(View.GONE)
                        applyFontToView(listIcon, subDocType)
                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                            parentLayout.setBackgroundResource(R.color.yellow)
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))

                        } else if (subDocType.serverId == 1702) {
                            showSerialCount(subDocType, listText2, parentLayout, listImageIcon)
                        } else if (isBatterySerial(subDocType.serverId)) {

                            // Without a battery brand the row has no target, so it shows no
                            // status.
                            if (batteryBrand == null) {
                                listImageIcon.setVisibility(View.GONE)
                                parentLayout.setBackgroundResource(R.color.white)
                                listText2.setText("")
                            } else if (subDocType.documentsCount >= numberOfBattery) {
                                listText2.setText(getString(R.string.lbl_done))
                                listImageIcon.setVisibility(View.VISIBLE)
                                applyFontToView(listIcon, subDocType)
                                parentLayout.setBackgroundResource(R.color.completed)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                            } else if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                            } else {
                                showRemainingDocumentsCount(listText2, subDocType, parentLayout, listImageIcon, numberOfBattery)
                            }

                        } else if (subDocType.serverId == inverterPanel) {

                            // nInverter 0 means no target: 3 captured reads "3 serials\ncaptured",
                            // 1 reads "1 serial\ncaptured", 0 shows nothing.
                            if (nInverter == 0) {
                                if (subDocType.documentsCount > 0) {
                                    var required=""
                                    if(subDocType.documentsCount > 1){
                                        required="%d serials\ncaptured"
                                    } else {
                                        required="%d serial\ncaptured"
                                    }
                                    listText2.text = String.format(required, subDocType.documentsCount)
                                    listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                    parentLayout.setBackgroundResource(R.color.completed)
                                    listImageIcon.setVisibility(View.VISIBLE)
                                } else {
                                    listText2.setText("")
                                    listImageIcon.setVisibility(View.GONE)
                                    parentLayout.setBackgroundResource(R.color.white)
                                }
                            } else if (subDocType.documentsCount >= nInverter) {
                                listText2.setText(getString(R.string.lbl_done))
                                listImageIcon.setVisibility(View.VISIBLE)
                                applyFontToView(listIcon, subDocType)
                                parentLayout.setBackgroundResource(R.color.completed)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                            } else if (shouldRestrictDesignerToCapture()) {
                                bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                            } else {
                                // Example: nInverter 4 with 1 captured shows "3 more" and stores 3
                                // in pendingInverterCount for emailUs.
                                showRemainingDocumentsCount(listText2, subDocType, parentLayout, listImageIcon, nInverter)
                                pendingInverterCount = nInverter - subDocType.documentsCount
                            }

                        } else if (subDocType.documentsCount == nPanels) {
                            // Exactly nPanels captured reads Done unless a stored file is gone
                            // from the device, in which case isDocumentMissing has also deleted
                            // that record and requeried the cursor.
                            if (isDocumentMissing(subDocType.serverId)) {
                                listText2.setText(getString(R.string.lbl_missing))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
                                parentLayout.setBackgroundResource(R.color.yellow)
                            } else {
                                locImage.setVisibility(View.GONE)
                                listText2.setText(getString(R.string.lbl_done))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                                parentLayout.setBackgroundResource(R.color.completed)
                            }
                            listImageIcon.setVisibility(View.VISIBLE)
                            applyFontToView(listIcon, subDocType)
                        } else {
                            // Below nPanels shows the remainder: 20 required and 17 captured gives
                            // "3 more" and pendingPanelCount 3. Above it, getDeficitCountOfSerials
                            // uses the first serial row of the cursor: nPanels 20 with 22 captured
                            // gives -2, shown as "+2".
                            val deficitPanel = getDeficitCountOfSerials()
                            if (subDocType.documentsCount < nPanels) {
                                showRemainingDocumentsCount(listText2, subDocType, parentLayout, listImageIcon, nPanels)
                                pendingPanelCount = nPanels - subDocType.documentsCount

                            } else if (deficitPanel < 0) {
                                listText2.text = String.format("+%d", deficitPanel * -1)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.Dark_Red))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
                                listImageIcon.setVisibility(View.INVISIBLE)
                                blueCheckMark.setVisibility(View.INVISIBLE)
                                blueCheckMark.setImageResource(R.drawable.star_red)
                            } else if (deficitPanel == 0) {
                                listText2.setText(getString(R.string.lbl_done))
                                parentLayout.setBackgroundResource(R.color.completed)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                                listImageIcon.setVisibility(View.VISIBLE)
                                applyFontToView(listIcon, subDocType)
                            }
                        }
                    } else if (subDocType.subdocumentType == 2) {
                        // Signature rows with documents: a missing file reads required, a valid
                        // homeowner sign request reads awaiting, and anything else reads done on
                        // the completed background.
                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                            parentLayout.setBackgroundResource(R.color.yellow)
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                        } else {
                            if (isDocumentMissing(subDocType.serverId)) {
                                listText2.setText(getString(R.string.lbl_required))
                                parentLayout.setBackgroundResource(R.color.yellow)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                            } else if (isSignRequestValid() && isHomeOwner(subDocType.serverId)) {
                                listText2.setText(R.string.awaiting)
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.YELLOW)
                                parentLayout.setBackgroundResource(R.color.white)
                            } else {
                                locImage.setVisibility(View.GONE)
                                listText2.setText(getString(R.string.lbl_done))
                                listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                                formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                                parentLayout.setBackgroundResource(R.color.completed)
                            }
                            listImageIcon.setVisibility(View.VISIBLE)
                            blueCheckMark.setVisibility(View.INVISIBLE)
                            blueCheckMark.setImageResource(R.drawable.blue_checkmark)
                        }
                    } else if (shouldRestrictDesignerToCapture()) {
                        bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                    } else if (isDocumentMissing(subDocType.serverId)) {
                        // Any other type whose stored file is gone from the device reads Missing
                        // in red.
                        listText2.setText(getString(R.string.lbl_missing))
                        parentLayout.setBackgroundResource(R.color.yellow)
                        listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.red))
                        formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
                        listImageIcon.setVisibility(View.VISIBLE)
                    } else {
                        if (shouldRestrictDesignerToCapture()) {
                            bindPlaceholder(parentLayout, listImageIcon, listIcon, listText1)
                        } else if (isTemporaryLocked(subDocType)) {
                            listText2.setText(getString(R.string.lbl_condition))
                            locImage.setVisibility(View.VISIBLE)
                            listImageIcon.setVisibility(View.GONE)
                            parentLayout.setBackgroundResource(R.color.yellow)
                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.yellow))
                        } else {
                            // Captured text by kind: selfie ids read done, CCP rows "%d
                            // File\nCaptured" and other photos "%d Photo\nCaptured", each made
                            // plural above 1, e.g. "4 Photos\nCaptured".
                            if (selfieArray.contains(subDocType.serverId)) {
                                listText2.setText(getString(R.string.lbl_done))
                            } else if (isCCPArray(subDocType.subdocumentType)) {
                                var required=""
                                if(subDocType.documentsCount > 1){
                                    required="%d Files\nCaptured"
                                } else {
                                    required="%d File\nCaptured"
                                }
                                listText2.text = String.format(required,subDocType.documentsCount)
                            } else {
                                var required=""
                                if(subDocType.documentsCount > 1){
                                    required="%d Photos\nCaptured"
                                } else {
                                    required="%d Photo\nCaptured"
                                }
                                listText2.text = String.format(required,subDocType.documentsCount)
                            }

                            listText2.setTextColor(ContextCompat.getColor(this@BaseSubDocumentTypesListActivity,R.color.completed))
                            formbayApplication.fontHelper.applyFont(listText2, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.COMPLETED)
                            parentLayout.setBackgroundResource(R.color.completed)
                            listImageIcon.setVisibility(View.VISIBLE)
                        }

                        blueCheckMark.setVisibility(View.INVISIBLE)
                        listText2.visibility = View.VISIBLE
                        blueCheckMark.setImageResource(R.drawable.blue_checkmark)
                    }

                    // Document rows always end with the arrow and no status text, overriding
                    // everything set above.
                    if (subDocType.subdocumentType == 5) {
                        listImageIcon.setImageResource(R.drawable.form_detail_arrow)
                        listImageIcon.setVisibility(View.VISIBLE)
                        blueCheckMark.setVisibility(View.INVISIBLE)
                        listText2.text = ""
                    }
                    return listItem
                } else {
                    // Moves past this group so the next one starts at position 0.
                    pos -= docType.count
                }

            }
            return null
        }

        /**
         * Mirrors getView's position walk; headers and positions beyond the last group give null.
         */
        override fun getItem(position: Int): SubDocumentType? {
            var pos = position
            for (type in mDocumentTypeNew) {
                if (pos == 0)
                    return null
                if (pos < type.count) {
                    return type.subDocumentTypes[pos - 1]
                } else {
                    pos -= type.count
                }
            }
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Two types, header 0 and item 1, matching getItemViewType so the ListView keeps separate
         * recycle pools.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * Only item rows are clickable; headers and out-of-range positions are not.
         */
        override fun isEnabled(position: Int): Boolean {
            return getItemViewType(position) == 1
        }

        override fun areAllItemsEnabled(): Boolean {
            return false
        }
    }

    /**
     * Static helpers that take the activity as a parameter; the delayed Handler callbacks and the
     * permission launcher call them.
     */
    companion object {
        /**
         * Runs only when "notified_user" is set. After reloading the cursor and status it takes
         * the first match: no stored password logs out; form status 3 opens the forms list with
         * alert 3; a form record for a designer gives alert 1; no form record gives alert 2;
         * otherwise a positive subdocument_id opens the selfie whose lockedId equals it.
         */
        private fun handleNotifiedUser(activity: BaseSubDocumentTypesListActivity) {
            val notifiedUser = activity.intent.getStringExtra("notified_user")
            val formId = activity.intent.getIntExtra("form_id", 0)
            val formType = activity.intent.getStringExtra("form_type")
            val subdocumentId = activity.intent.getIntExtra("subdocument_id", 0)

            val alert = FormAlert()
            if (notifiedUser.isNullOrBlank()) return

            activity.loadCurrentCursor()
            activity.requeryCursor()
            activity.updateCriticalAlertStatus()
            alert.apply {
                this.formId = formId
                this.formType = formType
                this.installerName = notifiedUser
            }

            val api = activity.formbayApplication.formBayAPI
            when {
                api.password == null -> activity.logout()
                activity.isFormStatusThree -> {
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

        /**
         * Permission callback: on grant the current selfie name is set and the reminder scheduled,
         * which needs capturedSelfieName to be non-null.
         */
        private fun onSelfieCaptured(activity: BaseSubDocumentTypesListActivity, granted: Boolean) {
            if (granted) {
                activity.selfieHelper?.setCurrentCapturedSelfieName(activity.capturedSelfieName!!)
                activity.selfieHelper?.setupMidSelfieReminder()
            }
        }

        private fun enableView(view: View) {
            view.isEnabled = true
        }

        /**
         * Request code 158 identifies this sub document fetch for the job's form id and type.
         */
        private fun fetchSubDocumentsFromServer(activity: BaseSubDocumentTypesListActivity) {
            FormBayApi.getInstance().fetchSubDocuments(activity, 158L, activity.formId, activity.fType)
        }

        /**
         * Option ids read by OptionsAdapter when styling rows; setupExtraOptions builds its items
         * with ids 0 to 4.
         */
        const val OPTION_RE_UPLOAD = 4
        const val OPTION_UPLOAD = 2
        const val OPTION_JOB_REUPLOAD = 3
        const val OPTION_WARNING = 1
        const val OPTION_SIGN = 5
    }

    /**
     * profile is 60, 61 or 62, sent by the installer, designer and electrician rows;
     * jobEditRestricted blocks all three.
     */
    private fun openJobEdit(profile: Int) {
        if (jobEditRestricted) {
            notifyUser("You are not allowed to edit job information")
            return
        }
        val editIntent = Intent(this, JobEditTradieDetails::class.java)
        editIntent.putExtra("current_profile", profile)
        editIntent.putExtra("is_designeronly", instTypeIsDesigner())
        editIntent.putExtra("form_id", formId)
        editIntent.putExtra("form_type", fType)
        editIntent.putExtra("is_veecs", isveecs)
        startActivity(editIntent)
    }

    /**
     * Posting with 20 ms on the main looper runs the notification handling only after onCreate and
     * the current message have finished.
     */
    private fun scheduleDelayedNotification() {
        val activity = this
        Handler(Looper.getMainLooper()).postDelayed({ handleNotifiedUser(activity) }, 20L)
    }

    /**
     * Designers are blocked. The CCP flow opens when both date confirmations are set or the
     * commissioning alert was already shown once; otherwise the alert appears and its flag makes a
     * positive answer open the calendar. Example: first tap unconfirmed shows the alert; a second
     * tap goes to openTestDocumentsList.
     */
    private fun requestSignature() {
        if (instTypeIsDesigner()) {
            dialogUtility()
                .showSingleChoiceAlert(this, "Temporary Blocked", "'Homeowner signature' needs to be done first.",
                    "Dismiss")
            return
        }
        if (isInstDateConfirmedByUser && isInstDateConfirmedByUserLocally || commissioningAlertShown) {
            openTestDocumentsList()
        } else {
            dialogUtility()
                .fbDialogAlert(this, "Commissioning Date Alert",
                    "You must confirm official date of commissioning before taking signature")
            commissioningAlertShown = true
        }
    }

    // Builds mDocumentTypeNew from the required documents of the form, or uses all document types
    // when there is no such list.
    private fun arrangeDocumentTypes() {
        // Null when there is no required documents JSON or it does not parse; then every document
        // type is shown.
        val requiredDocuments = parseRequiredDocuments()
        if (requiredDocuments != null) {
            // Each required document type becomes a fresh DocumentType holding only the listed sub
            // types in listed order, and ids with no match are dropped. Copies are appended after
            // whatever mDocumentTypeNew already holds, such as the TRADESPERSON group added by
            // resetAdapter.
            for (required in requiredDocuments as ArrayList<FormResponse.RequiredDocumentList>) {
                val source = findDocumentType(required.id, documentTypeList)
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
            // mDocumentTypeNew also change documentTypeList.
            mDocumentTypeNew = documentTypeList
        }
    }

    /**
     * alertType tells the forms list which notification case matched; the installer name, form id
     * and form type come from the notification.
     */
    private fun launchFormsList(alert: FormAlert) {
        val formsIntent = Intent(this, FormsListActivity::class.java)
        formsIntent.putExtra("notified_user", alert.installerName)
        formsIntent.putExtra("form_id", alert.formId)
        formsIntent.putExtra("form_type", alert.formType)
        formsIntent.putExtra("notification_alert_type", alert.alertType)
        startActivity(formsIntent)
    }

    /**
     * Opens a sub document only when the activity was started from the notification web view;
     * findSubDocumentTypeForNotification makes this a one-time action.
     */
    private fun refreshDocumentViews() {
        if (intent.getBooleanExtra("request_to_capture_document_from_notification_webview", false)) {
            val subDocumentType = findSubDocumentTypeForNotification(intent.getIntExtra("subdoc_serverId", 0))
            if (subDocumentType != null) {
                launchDocumentsList(subDocumentType)
            }
        }
    }

    /**
     * Cursor.requery re-runs the query and notifies AdapterChangeObserver, so this also rebuilds
     * the groups. requireNonNull throws when no cursor has been loaded yet.
     */
    private fun requeryCursor() {
        val currentCursor = cursor
        Objects.requireNonNull(currentCursor)
        (currentCursor as Cursor).requery()
    }

    /**
     * True when this form has no document of sub type 141 for the user; isPvForm and
     * isTemporaryLocked build on it.
     */
    private fun isMidSelfieMissing(): Boolean {
        return countDocuments(141) == 0
    }

    private fun updateInstallDate() {
        try {
            // The date is sent only while a picked date is pending (busy) and a network is available.
            // When offline, local data is refreshed instead.
            if (busy && isNetworkAvailable) {
                // Sent with request code 111 while a progress dialog is shown; any exception in
                // this method is ignored.
                FormBayApi.getInstance().UpdateFormInstDate(this, 111L, formId, fType, commissioningDate, userName)
                dialogUtility().showFbDialog(this)
            }
            if (!isNetworkAvailable) {
                refreshData()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Empty group for a document type server id met in the cursor for the first time; resetAdapter
     * fills its name and sub types.
     */
    private fun createDocumentType(serverId: Int): DocumentType {
        val documentType = DocumentType()
        documentType.serverId = serverId
        return documentType
    }

    /**
     * True only when the value equals dataPackRequestCode and the data pack job is complete;
     * launchDocumentsList sends it as the capture restriction extra.
     */
    private fun isDataPackRequest(requestCode: Int): Boolean {
        return requestCode == dataPackRequestCode && isDataPackJobComplete()
    }

    /**
     * Re-enables a view 1200 ms after onClick disabled it, so further taps in between are ignored.
     */
    private fun enableViewDelayed(view: View) {
        Handler(Looper.getMainLooper()).postDelayed({ enableView(view) }, 1200L)
    }

    /**
     * Runs after a selfie result. Only with the selfie lock on and exactly one document for that
     * sub type: for 141 it may first prompt for notifications and stop; for any type other than
     * 143 it then starts the timer and reminder. Example: first 141 capture with subscription
     * wanted shows the prompt only.
     */
    private fun handleSelfieTimer(subDocumentId: Int) {
        if (!isSelfieLockEnabled()) {
            return
        }
        // Searches document type group 14 for the captured sub document id.
        val model: ParentModel? = findSubDocumentType(intArrayOf(subDocumentId), 14)
        if (model != null && countDocuments(model.serverId) == 1) {
            if (model.serverId == 141) {
                // The prompt sets notificationAlertShown so dialogYes requests permission, and
                // records that the question was asked.
                if (selfieHelper!!.shouldSubscribeNotification()) {
                    dialogUtility()
                        .fbDialogAlert(this, "Stay Updated!",
                            "Get notified for your selfies! Tap \"Allow\" to receive notifications when Mid installation and End of install unlock.",
                            "Allow", "Not now")
                    selfieHelper!!.shouldSubscribeNotificationAgain(false)
                    notificationAlertShown = true
                    return
                }
            }
            if (model.serverId != 143) {
                selfieHelper?.setSelfieTimer(subDocumentId)
                selfieHelper?.setCurrentCapturedSelfieName(capturedSelfieName!!)
                selfieHelper?.setupMidSelfieReminder()
            }
        }
    }

    /**
     * pv jobs scroll 4 rows further than other types: position 20 selects 24.
     */
    private fun scrollToListPosition(position: Int) {
        if (fType.equals("pv", ignoreCase = true)) {
            listView.setSelection(position + 4)
        } else {
            listView.setSelection(position)
        }
    }

    /**
     * Counts documents of this form, sub type and user; cursor!! throws when the database adapter
     * is null.
     */
    private fun countDocuments(docTypeId: Int): Int {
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

    /**
     * Designer-restricted users get a toast; otherwise the calendar opens and the date row is
     * disabled for a short time.
     */
    private fun handleCaptureClick() {
        if (shouldRestrictDesignerToCapture()) {
            Toast.makeText(applicationContext, "You are not allowed to edit job information", Toast.LENGTH_SHORT).show()
            return
        }
        openCalendarForInstallation()
        disableViewForShortTime(instDateLayout!!)
    }

    private fun findSubDocumentTypeById(id: Int, documentType: DocumentType): SubDocumentType? {
        for (subDocumentType in documentType.subDocumentTypes) {
            if (subDocumentType.serverId == id) {
                return subDocumentType
            }
        }
        return null
    }

    /**
     * Offline shows an alert marked as general so dialogYes just clears it; online shows a loading
     * dialog, stores the target class and validates the installer for clientId with request code
     * 179.
     */
    private fun validateAndOpen(activityClass: Class<*>) {
        if (!isNetworkAvailable) {
            dialogUtility().fbDialogAlert(this, "Error", "Internet is required to edit job", true, "Dismiss")
            isGeneralAlert = true
            return
        }
        dialogUtility().showFbDialog(this, "Loading")
        targetActivity = activityClass
        FormBayApi.getInstance().Validate_Installer_For_Client(this, 179L, clientId)
    }

    private fun sendSmsMessage(phoneNumber: String?, name: String?) {
        if (phoneNumber == null) {
            Toast.makeText(applicationContext, "Phone Number Not avaliable", Toast.LENGTH_LONG).show()
            return
        }
        try {
            // The body is "Hi" followed by the name, e.g. a null name gives "Hi null"; exceptions
            // such as a missing SMS app are ignored.
            val smsIntent = Intent("android.intent.action.SENDTO", Uri.parse("smsto:$phoneNumber"))
            val body = String.format("Hi %s", name)
            smsIntent.putExtra("sms_body", body)
            startActivity(smsIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces any running countdown, so only the latest lock time counts down.
     */
    private fun startCountdown(millis: Long) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = SelfieCountdownTimer(millis, this).start()
    }

    // Selects form instances by instance id when one is set, otherwise by the form set ids.
    private fun getFormInstancesCursor(): Cursor {
        val selectionArgs: Array<String?>
        val selection: String
        // Instance mode selects one instance_id for the user; otherwise LongArrayUtils builds the
        // formset condition. Rows are ordered by instance_id and read by column name.
        if (useInstanceId && instanceId > 0) {
            selectionArgs = arrayOf(instanceId.toString(), userName)
            selection = "instance_id=? and username =? "
        } else {
            selection = LongArrayUtils.longArrayToSqlOrString(formSetId, "formset_id") + "username= ? "
            selectionArgs = arrayOf(userName)
        }
        return dBAdapter!!.getCursor("form_instances",
            arrayOf("_id", "form_id", "name", "formset_id", "assignment", "user_values", "template", "status",
                "isConflicted", "conflicted_user_values", "instance_id", "validated", "is_enabled", "section_checked",
                "role_index", "is_optional"), selection, selectionArgs, null, null, "instance_id")
    }

    /**
     * Attachment section with an empty item list and the count of sub type 1901 documents; it is
     * always the last adapter added.
     */
    private fun finishAdapterSetup() {
        val items = ArrayList<AttachmentAdapter.AttachmentList>()
        val adapter = AttachmentAdapter(this, items, countDocuments(1901))
        concatAdapter!!.addAdapter(adapter)
    }

    private fun isUserExpired(): Boolean {
        if (userDetail()!!.getexpiryDate() == null &&
            userDetail()!!.getexpiryDate().equals("", ignoreCase = true)) {
            return false
        }
        // Days left = (expiry − now) / 86 400 000 ms, truncated toward zero; 0 or less counts as
        // expired. Example: 12 hours left gives 0, so the account counts as expired. An unparsable
        // date logs the error and counts as not expired.
        val format: DateFormat = DateFormats.GetSimpleDateFormat()
        if (userDetail()!!.getexpiryDate() != null) {
            try {
                val now = Calendar.getInstance().time
                if (((format.parse(userDetail()!!.getexpiryDate())!!.time - now.time) / 86400000).toInt() <= 0) {
                    return true
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 1 shows the date section, 2 the CCEW section, any other value the normal sub document row.
     */
    private fun setSectionVisibility(view: View, type: Int) {
        val ccewLayout: RelativeLayout = view.findViewById(R.id.ccew_parent_layout)
        val subDocLayout = view.findViewById<RelativeLayout>(R.id.subdoc_layout)
        val instDateLayout = view.findViewById<RelativeLayout>(R.id.inst_date_layout)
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
        // Searches only when there is more than one group and the one-shot flag is still set.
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


    /**
     * Defaults to 2; a formset row with reftype 1 that references this form makes it 1. The query
     * runs while holding the database adapter's lock.
     */
    private fun queryFormSetReferenceType(): Int {
        var reftype: Int
        synchronized(dBAdapter!!) {
            val columns = arrayOf<String?>("reftype")
            reftype = 2
            val selection = "reftype=? and formref_id=?"
            val selectionArgs = arrayOf<String?>("1", "" + formId)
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
    private fun buildExtraDocumentType(): DocumentType {
        // Built fresh on every resetAdapter; its optional rows use the tradesperson codes, which
        // launchDocumentsList sends to openJobEdit.
        val customDocType = DocumentType()
        customDocType.setName("TRADESPERSON")

        // Create Installer (808181)
        val installer = SubDocumentType().apply {
            setName("Installer")
            subdocumentType = 808181
            isOptional = true
        }

        // Create Designer (808182)
        val designer = SubDocumentType().apply {
            setName("Designer")
            subdocumentType = 808182
            isOptional = true
        }

        // Create Electrician (808183)
        val electrician = SubDocumentType().apply {
            setName("Electrician")
            subdocumentType = 808183
            isOptional = true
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

        if (!isSameDeDetail && !electricianName.isNullOrEmpty()) {
            customDocType.subDocumentTypes.add(electrician)
        }

        return customDocType
    }


    /**
     * For a pv job without the 141 document, isTemporaryLocked locks every other lockable row
     * behind 141, and several actions show the check-in alert.
     */
    private fun isPvForm(): Boolean {
        return isMidSelfieMissing() && fType.equals("pv", ignoreCase = true)
    }

    /**
     * Gson reads the required documents JSON held in installDate: a null string yields null, and a
     * parse error is logged and yields null, so arrangeDocumentTypes falls back to all document
     * types.
     */
    private fun parseRequiredDocuments(): ArrayList<DocumentType>? {
        return try {
            val gson = Gson()
            val type = RequiredDocumentListTypeToken().type
            documentList = gson.fromJson(installDate, type)
            documentList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * True for pv data pack jobs that are not complete and whose verification request has not yet
     * been sent from this activity.
     */
    private fun isDataPackJobIncomplete(): Boolean {
        return fType.equals("pv", ignoreCase = true) && isDataPackJob() && !isDataPackJobComplete() && dataPackJobPending
    }

    /**
     * selfieHelper!! throws before initLoader has run.
     */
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

    /**
     * Returns the first sub type in the group whose server id equals selectedDocumentId and whose
     * own server id is in requiredIds; for example (intArrayOf(141), 14) finds 141 in group 14. No
     * match or no groups gives null.
     */
    private fun findSubDocumentType(
        requiredIds: IntArray, selectedDocumentId: Int
    ): SubDocumentType? {

        if (mDocumentTypeNew.size > 0) {

            for (dt in mDocumentTypeNew) {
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

    /**
     * setTimerLayout(true) always hides the timer, and a countdown of 0 replaces any running one.
     */
    private fun resetTimerState() {
        setTimerLayout(true)
        startCountdown(0L)
    }

    /**
     * Remaining = required − captured: 10 required with 7 captured shows "3 more" on yellow.
     * Callers reach it only when fewer than required are captured.
     */
    private fun showRemainingDocumentsCount(
        remaingDocs: TextView, subDocType: SubDocumentType, documentsCounts: RelativeLayout, sideView: ImageView, requiredNoDocs: Int
    ) {
        var remainingDocumentsCount = requiredNoDocs
        remainingDocumentsCount -= subDocType.documentsCount
        remaingDocs.text = String.format("%d more", remainingDocumentsCount)
        documentsCounts.setBackgroundResource(R.color.yellow)
        sideView.visibility = View.VISIBLE
        remaingDocs.setTextColor(ContextCompat.getColor(this, R.color.yellow))
    }

    private fun refreshDocumentList() {
        startSelfieTimer()
    }

    /**
     * Names the locked selfie and the document it waits for, with the time left taken from
     * selfieTime.
     */
    private fun showUnlockCountdownAlert(subDocumentType: SubDocumentType) {
        dialogUtility().showSingleChoiceAlert(
            this, "Temporary Blocked",
            "${getSubDocumentNameById(subDocumentType.serverId.toInt())} will unlock after 1hr from ${
                getSubDocumentNameById(
                    subDocumentType.lockedId.toInt()
                )
            } - Time Left $selfieTime",
            "Dismiss"
        )
    }

    /**
     * Writes the job extras into this activity's intent for selfieHelper, then runs the selfie
     * timer check again.
     */
    private fun reloadDocumentState() {
        prepareIntentData()
        refreshDocumentList()
    }

    /**
     * pv jobs missing 141 show the check-in message; others show the condition text when set, else
     * the locking document's name. isAlertShown makes the positive answer just close.
     */
    private fun showLockedDocumentAlert(subDocumentType: SubDocumentType) {
        if (isPvForm()) {
            showCheckInRequiredAlert()
        } else {
            if (subDocumentType.condition.isNullOrBlank()) {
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
                                    // Date from the returned milliseconds; -1 when the extra is
                                    // absent.
                                    val commissioningDate = Date()
                                    commissioningDate.time =
                                        data.getLongExtra("commissioning_date", -1)
                                    // Only a result asking to confirm the date stores it and marks
                                    // busy before sending; other date results only copy the CCP
                                    // values.
                                    isLoadingInstances =
                                        data.getBooleanExtra("should_confirm_date", false)

                                    ccpSignaturePending =
                                        data.getBooleanExtra("isMoveToSelectInstallationDateFirst", false)
                                    installationTypeId =
                                        data.getIntExtra("signature_server_id", 0)
                                    ccpName = data.getStringExtra("ccp_name")
                                    ccpId = data.getIntExtra("ccp_id", 0)
                                    if (isLoadingInstances) {
                                        this.commissioningDate = commissioningDate
                                        selectedDate = commissioningDate
                                        busy = true
                                        updateInstallDate()
                                    }
                                }

                                "type_selfie" -> {
                                    // A selfie was captured: the timer check runs again, then
                                    // handleSelfieTimer decides on reminders.
                                    val docTypeId = data.getIntExtra("subdoc_serverId", 0)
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

    /**
     * Blocked once installerComplete is set. installationDate!! throws when the date is unset.
     */
    private fun openCalendarForInstallation() {
        if (!installerComplete) {
            val intent = Intent(this, FormbayCalendarActivity::class.java)
            intent.putExtra("user_name", loggedinUser)
            intent.putExtra("indicator_size", 2)
            intent.putExtra("state_name", stateName)
            intent.putExtra("form_id", formId)
            intent.putExtra("form_type", fType)
            intent.putExtra("inst_date", installationDate!!)
            intent.putExtra("maximum_date_today", true)
            intent.putExtra("isMoveToSelectInstallationDateFirst", ccpSignaturePending)
            intent.putExtra("signature_server_id", installationTypeId)
            if (ccewEnabled) {
                intent.putExtra("ccp_name", ccpName)
                intent.putExtra("ccp_id", ccpId)
            }
            // The calendar result returns to captureLauncher's handler.
            captureLauncher.launch(intent)
            // Until the user has confirmed it once, the pop-up on where the state's certificate
            // carries the date of commissioning opens above the calendar.
            if (!commissionDatepopUpConfirmedByUser) startActivity(Intent(this, DateOfCommissionPopUpActivityDialog::class.java)
                .putExtra("state_name", stateName).putExtra("state_name_with_detail", " $stateName electrical certificate")
                .putExtra("form_id", formId).putExtra("form_type", fType))
            return
        }
        notifyUser("You are not allowed to edit job information")
    }

    /**
     * Both the button and the whole row open the overview. Status 3 shows view with the done label
     * and completed colour; 0, 1 and 2 set start, continue and complete; -1 keeps the layout's own
     * button text.
     */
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
        // FormData is reset and loaded with this instance's template and values before the section
        // view starts; a JSON error is logged and the view still opens.
        try {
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
        // Statuses below 4 do nothing. Status 6 without template or values shows that the form was
        // closed; otherwise an instance opens when it is status 6 or has both. Example: status 5
        // with no values does nothing.
        if (formInstanceLocal.status >= 4) {
            if (formInstanceLocal.status == 6 || (formInstanceLocal.formInstanceStructure != null && formInstanceLocal.formInstanceValues != null)) {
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
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            selfieHelper?.setCurrentCapturedSelfieName(capturedSelfieName!!)
            selfieHelper?.setupMidSelfieReminder()
        } else {
            // On API 33 and above the request's answer goes to onSelfieCaptured; below that
            // nothing further happens here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * True while CCEW is enabled and its job is not yet completed (status 3).
     */
    private fun isCcewActionAvailable(): Boolean {
        return isCCewEnabled() && ccewJobStatus != 3
    }

    /**
     * Shared empty-row status: the condition lock icon when locked, the required arrow otherwise,
     * both in yellow.
     */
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

    /**
     * True when either the user or the local store has confirmed the date of commissioning.
     */
    private fun isAnyLockFlagSet(): Boolean {
        return (isInstDateConfirmedByUser || isInstDateConfirmedByUserLocally)
    }


    /**
     * Binds the Call Us and Email Us buttons in the Support Card.
     *
     * @param layoutView The root view of the current layout containing the buttons.
     */
    private fun bindSupportButtons(layoutView: View) {
        // The call and email labels are hidden; both buttons must exist in the footer layout
        // because of the !! below.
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

        callFormbayButton!!.setOnSingleClickListener { callFormbaySupport() }
        mailUsButton!!.setOnSingleClickListener { emailUs() }
    }


    /**
     * Pairs with onItemClick, which disables the list so taps within 500 ms are dropped.
     */
    private fun enableListViewDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            listView.isEnabled = true
        }, 500)
    }

    /**
     * Only with ccpRequired: synthesises photo type 333 and sets autoOpenDocumentsList, which the
     * CCP branch of launchDocumentsList reads and clears.
     */
    private fun openTestDocumentsList() {
        if (ccpRequired) {
            val subDocType = SubDocumentType()
            subDocType.subdocumentType = 1
            subDocType.serverId = 333

            autoOpenDocumentsList = true
            launchDocumentsList(subDocType)
        }
    }

    /**
     * Opens photo capture for the CCP type stored in ccpId and ccpName.
     */
    private fun openDocumentsListForCurrentType() {
        val type = SubDocumentType()
        type.subdocumentType = 1
        type.setServerId(ccpId)
        type.name = ccpName


        launchDocumentsList(type)
    }

    /**
     * One request covers every pending document of the form; onResume, onConnectionFound and the
     * flush option call it.
     */
    private fun uploadDocuments() {
        val formBayApi = FormBayApi.getInstance()
        formBayApi.uploadDocuments(
            this, formId, 0L, fType, false
        )
    }

    /**
     * True when a forms row exists for this server id, form type and user.
     */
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
        val found = cursor!!.moveToFirst()
        cursor.close()
        return found
    }

    /**
     * True when at least one document of this sub type exists for the form and user.
     */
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
        val found = cursor!!.moveToFirst()
        cursor.close()
        return found
    }

    /**
     * A lock time above zero in the app settings turns the selfie lock on.
     */
    private fun isSelfieLockEnabled(): Boolean {
        return formbayApplication.appSetting.selfieLockTime > 0L
    }

    // A document stays locked while a selfie lock time is pending and nothing has been captured yet
    private fun isSelfieLockActive(subDocType: SubDocumentType): Boolean {
        return getSelfieLockTimeValue().isNotBlank() && subDocType.documentsCount == 0 && isSelfieLockEnabled()
    }

    private fun hasDocument(docTypeId: Int): Boolean {
        return isDocumentExist(docTypeId)
    }

    /**
     * A positive lockedId whose document is not yet captured; 0 or negative never locks.
     */
    private fun isLockingDocumentIncomplete(lockedId: Int): Boolean {
        return lockedId > 0 && !hasDocument(lockedId)
    }

    private fun hasUnmetCondition(subDocType: SubDocumentType): Boolean {
        return !subDocType.condition.isNullOrBlank()
    }

    /**
     * Handles the click event for a document type item
     * Determines required actions based on document type and state
     */
    private fun launchDocumentsList(docType: SubDocumentType) {
        val intent = Intent()

        // Lock gate; it is skipped in recapture mode, for designers and while isRefreshPending is
        // set.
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
                // Designers and recapture mode cannot change the date; offline shows an alert
                // flagged as general.
                if (!instTypeIsDesigner() && !isRecaptureMode) {
                    if (!isNetworkAvailable) {
                        dialogUtility().showSingleChoiceAlert(
                            this, "No internet",
                            "The internet is not connected for updating the details \n please connect to the internet.",
                            "Dismiss"
                        )
                        isGeneralAlert = true
                        return
                    } else {
                        openCalendarForInstallation()
                    }
                }
                return
            }


            // Signatures
            2 -> {
                // Designers cannot open installer signatures (221, 222); installer signatures also
                // wait while CCEW is enabled and not completed.
                val serverId = docType.serverId
                if (instTypeIsDesigner() && isInstaller(serverId)) return

                if (isInstaller(serverId) && isCcewActionAvailable()) {
                    dialogUtility().showSingleChoiceAlert(
                        this,
                        "CCEW Completion Required",
                        "Please, complete NSW Certificate of Electrical Testing & Compliance first",
                        getString(R.string.dismiss)
                    )
                    return
                }

                installationTypeId = serverId

                // Check order: installation type comment, then date confirmation, then account
                // expiry for ids other than 1000, 111 and 110.
                if (bindViewsFlag != 0 && (instTypeComment.isNullOrBlank())) {
                    dialogUtility().fbDialogAlert(
                        this,
                        "Required Information", "Please add comment for installation type"
                    )
                    commentMissing = true
                    return
                } else if (isAnyLockFlagSet()) {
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
                            // The first case takes every empty id except 1000, 111 and 110. With
                            // ccpRequired the signature id and its associated photo are stored and
                            // requestSignature opens CCP capture first.
                            if (ccpRequired) {
                                signatureServerIdForCCPRequired = serverId
                                signatureAssociatedPhotoIdForCCPRequired =
                                    docType.associatePhotoId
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
                                ccpDocumentCount = docType.documentsCount
                                requestSignature()
                                return
                            }

                            // Only the empty homeowner ids 110 and 111 reach this case. Example:
                            // 110 with installerSignatureCount 0 for a non-designer returns with
                            // nothing shown.
                            if (installerSignatureCount == 0 && !instTypeIsDesigner()) return
                            intent.setClass(this, SignaturesListActivity::class.java)
                        }

                        else -> {
                            // Rows with documents and id 1000 land here; designers get a block
                            // message while the row is locked and designerSignatureCount is 0.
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
                    // Job, panel and serial context sent with every signature launch.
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
                    intent.putExtra("required_sub_doc_types_for_serial_verification", serialVerificationSubDocTypes)
                    intent.putExtra("major_declaration", docType.serverId)
                    intent.putExtra("associate_photo_id", docType.associatePhotoId)
                    intent.putExtra("signatureonload",true)
                    try {
                        // The last visible row is passed so the list position can be restored.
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
                // Selfie ids open face capture; recapture and designers cannot, and a pending
                // selfie lock shows the countdown alert instead.
                if (docType.serverId in selfieArray) {
                    if (isRecaptureMode || instTypeIsDesigner()) return
                    if (isSelfieLockActive(docType)) {
                        showUnlockCountdownAlert(docType)
                        return
                    }
                    intent.putExtra("locked_id", docType.lockedId)
                    intent.setClass(this, FaceDetectorActivity::class.java)
                } else if (isCCPArray(docType.serverId)) {
                    intent.setClass(this, AttachmentListActivity::class.java)
                    intent.putExtra("dialog_button", true)
                    // Without a confirmed date the alert shows and the CCP id, name and
                    // ccewEnabled are stored, so a positive answer opens the calendar carrying
                    // them.
                    if (!isAnyLockFlagSet()) {
                        showCommissioningDateAlert()
                        ccewEnabled = true
                        ccpId = docType.serverId
                        ccpName = docType.name
                        return
                    } else {
                        // Auto-open from openTestDocumentsList when no CCP document exists yet; it
                        // carries the signature id and its associated photo.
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
                    // Every other photo type opens the photos list.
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
                // swh jobs always use "Tank Serials" as the title.
                intent.setClass(this, SerialListNew::class.java)
                intent.putExtra("verification_status", verificationStatus)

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

                // Target count and equipment depend on the row: inverter, battery, otherwise
                // panels.
                when {
                    docType.serverId == inverterPanel -> {
                        intent.putExtra("npanels", inverterCount)
                        intent.putExtra("wattage", inverterWattage)
                        intent.putExtra("brand", inverterBrand)
                        intent.putExtra("series", inverterSeries)
                        intent.putExtra("model", inverterModel)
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
                        intent.putExtra("wattage", panelWattage)
                        intent.putExtra("brand", panelBrand)
                        intent.putExtra("model", panelModel)
                        intent.putExtra("required_serial_count", nPanels)

                    }
                }
            }

            6 -> {
                // CCP attachment types stay locked until the date is confirmed, unless opened from
                // the attachment row.
                if (isCCPArray(docType.serverId) && !isAnyLockFlagSet() && !isRefreshPending) {
                    showLockedDocumentAlert(docType)
                    return
                } else {
                    intent.setClass(this, AttachmentListActivity::class.java)
                    intent.putExtra("sub_name", docType.name)
                    isRefreshPending = false
                }
            }

            // Tradesperson rows open the job edit screen with the role's profile and return before
            // the common extras.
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

        // A designerFlag of "1" marks a designer-only job.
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
        intent.putExtra("form_status", formStatus)
        intent.putExtra("state_name", stateName)
        intent.putExtra("restricted_to_captured_document", shouldRestrictedToCaptured)
        intent.putExtra("installer_complete", installerComplete)
        intent.putExtra("is_veecs", isveecs)

        // The check runs after the extras are filled, so a restricted user opens nothing.
        if (restrictedToCapture()) return

        // Selfies go through captureLauncher so the "type_selfie" result reaches
        // registerResultLauncher's handler; other types start normally.
        if (docType.serverId in selfieArray) {
            captureLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    private fun handleItemClick(view: View) {
        bindCcewButton(view)
    }

    /**
     * Base row style by priority: designer restriction (captured rows show done or view),
     * temporary lock, captured documents, designer logins, otherwise required yellow with arrow.
     */
    private fun styleDocumentItem(
        docType: SubDocumentType,
        layout: RelativeLayout,
        arrowIcon: ImageView,
        statusLabel: TextView,
        lockIcon: ImageView,
        thumbnail: RoundedImageView,
        titleLabel: TextView
    ) {
        when {
            shouldRestrictDesignerToCapture() -> {
                if (docType.documentsCount > 0) {
                    layout.setBackgroundResource(R.color.completed)
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.completed))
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
     * Date of commissioning row. Locked rows show the condition; a confirmed date shows weekday,
     * day, short month and year; designers see no status; otherwise required on yellow.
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

        // The calendar icon depends on the state name.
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
     * Plain document style for type 6 rows that are not locked: centred title, no status, no
     * icons.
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

    /**
     * 1 gives "1 serial\ncaptured", 4 gives "4 serials\ncaptured", and 0 clears the row to white.
     */
    private fun showSerialCount(
        docType: SubDocumentType,
        label: TextView,
        layout: RelativeLayout,
        icon: ImageView
    ) {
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
     * The extras are written into this activity's own intent because selfieHelper.loadData reads
     * them from it; a blank installer name is filled from the user's first and last name.
     */
    private fun prepareIntentData() {
        intent.apply {
            putExtra("form_id", formId)
            putExtra("form_type", fType)
            putExtra("userName", userName)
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
     * For each selfie id found in group 14: if it is not captured but its locking document is, the
     * timer starts from that document and the loop stops; otherwise the timer is reset and the
     * loop goes on. Example: first selfie captured, second not but its lock is, gives reset then
     * countdown.
     */
    private fun startSelfieTimer() {
        for (i in selfieArray.indices) {
            val selfie = findSubDocumentType(intArrayOf(selfieArray[i]), 14)
            selfie?.let {

                if (!isDocumentExist(it.serverId)) {
                    val caDocCount = countDocuments(it.lockedId)
                    if (caDocCount > 0) {
                        selfieHelper?.setSelfieTimer(it.lockedId)
                        capturedSelfieName = getSubDocumentNameById(it.serverId)
                        selfieHelper!!.setCurrentCapturedSelfieName(capturedSelfieName!!)
                        // The countdown and reminder start only when a lock time is stored.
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
     * Tradesperson row: uncentred single-line title, white background, the picture from imageName,
     * and no lock icon.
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

    private fun findDocumentType2(targetType: Int, docTypeList: ArrayList<DocumentType>): DocumentType? {
        return docTypeList.find { it.serverId == targetType }
    }


    /**
     * installationTypeId must be a sub type of group 1, otherwise !! throws; the found type is
     * marked as a signature before launching.
     */
    private fun launchSignatureDocuments() {
        val type = findSubDocumentType(intArrayOf(installationTypeId), 1)!!
        type.subdocumentType = 2
        launchDocumentsList(type)
    }

    private fun openFormOverview() {

        // This only navigates when online or when forced; otherwise nothing happens.
        if (isNetworkAvailable || forceOverviewFlag) {
            var intent: Intent
            // Completed CCEW jobs open the final step; others open the overview.
            if (!ccewCompleted) {
                intent = Intent(this, NecaOverViewActivity::class.java)
            } else {
                intent = Intent(this, CCEWStep9Complete::class.java)
                intent.putExtra("isNavigatedFromJobListActivity", true)
            }
            intent.putExtra("form_id", formId)



            intent.putExtra("ccewform_id", ccewFormId)
            intent.putExtra("client_id", clientId)
            intent.putExtra("jobStatus", formStatus)
            intent.putExtra("form_type", fType)
            intent.putExtra("address", address)
            startActivity(intent)
        }
    }

    /**
     * Opens the selfie whose lockedId matches the notification's subdocument id, as a photo type.
     */
    private fun launchDocumentByLockedId(lockedId: Int) {
        for (i in selfieArray.indices) {
            val type = findSubDocumentType(intArrayOf(selfieArray[i]), 14)
            if (type != null && type.lockedId == lockedId) {
                val newType = SubDocumentType()
                newType.subdocumentType = 1
                newType.setServerId(type.serverId)
                newType.setName(type.getName())
                launchDocumentsList(newType)
                return
            }
        }
    }



    /**
     * The footer holds the support buttons and is not selectable; form instances load here unless
     * refType is 2.
     */
    protected fun addFooterToListView() {

        val report = listView
        val inflater = layoutInflater
        val footer = inflater.inflate(R.layout.form_detail_footer_new, report, false) as ViewGroup
        bindSupportButtons(footer)
        report.addFooterView(footer, null, false)
        if (refType != 2) loadInstanceData()
    }
    /**
     * Notification extras for opening a section directly; loadInstanceData and
     * getFormInstancesCursor read them.
     */
    fun checkFb2Navigation() {
        loading = intent.getBooleanExtra("request_to_open_fb2_from_notification_webview", false)
        instanceId = intent.getIntExtra("instance_id", 0)
        fieldId = intent.getIntExtra("field_id", 0)
    }
    /**
     * Only tradesperson rows get their icon drawable recoloured.
     */
    protected fun applyFontToView(icon: RoundedImageView, subDocumentType: SubDocumentType) {
        if (alertIds.contains(subDocumentType.subdocumentType))
            changeDrawableColor(icon, null)
    }
    protected fun bringSmsController(req: HomeOwnerRequestModel) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + req.ophone))
        intent.putExtra("sms_body", req.message)
        startActivity(intent)
    }




    @SuppressLint("Range")
    protected fun countPendingUploads(): Int {
        val cursor = dBAdapter!!.getCursor("documents", arrayOf("count(*) as pending"), "form_id=? and ftype=? and user_name=? and (docserverid is null or docserverid=0)", arrayOf("" + formId + "", fType, loggedinUser), null, null, null)
        var count = 0
        if (cursor.moveToFirst())
            count = cursor.getInt(cursor.getColumnIndex("pending"))
        cursor.close()
        return count
    }


    /**
     * Every dismissal clears the alert flags through resetFlags.
     */
    override fun dialogNo() {

        super.dialogNo()
        resetFlags()

    }
    /**
     * The first set flag decides the action and later flags stay as they are. The isOrerAlert
     * branch returns before super.dialogYes; every other path ends by calling it.
     */
    override fun dialogYes() {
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
        // Singular and plural pieces: nPanels 20 with pendingPanelCount 3 gives "20 Total
        // Panels(17 Captured)".
        val pvInsde = if(pendingCount > 1) "$pendingCount Tank Serials" else "$pendingCount Tank Serial"
        val pvTotalserial = if(totalSerialCount > 1) "$totalSerialCount Total Serials" else "$totalSerialCount Total Serial"
        val pvSerials = if (fType.equals("swh", true)) pvInsde else pvTotalserial
        val pv_serialsCaptured = "${totalSerialCount - pendingSerial} Captured"
        val panels_captured = "${nPanels - pendingPanelCount} Captured"
        val inverters_captured = "${inverterCount - pendingInverterCount} Captured"
        val pvPhotos = if(capturedPhotos > 1) "$capturedPhotos Photos" else "$capturedPhotos Photo"
        val pvNpanel = if(nPanels > 1) "$nPanels Total Panels" else "$nPanels Panel"
        val pvInverter = if(inverterCount > 1) "$inverterCount Total Inverters" else "$inverterCount Inverter"
        val pvIphotos = "${capturedPhotos - pendingPhoto} Captured"
        val pvIsign = if(capturedSignatures > 1)"$capturedSignatures Signatures" else "$capturedSignatures Signature"
        val pvsignscaptured = "${capturedSignatures - totalPendingSignature} Captured"

        val du = userDetail()!!
        val name = "${du.firstName} ${userDetail()!!.lastName}"

        // Rated power is left out when missing or "0".
        val ratedPower = if (ratedPowerValue == null || ratedPowerValue.equals("0", ignoreCase = true)) "" else "$ratedPowerValue kW,"
        val ratedPowerKwh = if (ratedPowerValue == null || ratedPowerValue.equals("0", ignoreCase = true)) "" else "$ratedPowerValue kWh,"

        // isAnyLockFlagSet decides whether the date is printed or marked not specified.
        var dateCommission = if (isAnyLockFlagSet()) "Date of commissioning(specified as $installationDate )" else "Date of commissioning(Not Specified)"

        // Solar water heaters list tank serials; other job types list panels and inverters
        val pvMessages = if (fType.equals("swh", true)) {
            if (pendingCount > 0) "${pvSerials}($pv_serialsCaptured)${NL}" else ""
        } else if (nPanels > 0 && inverterCount > 0) "${pvNpanel}($panels_captured)${NL}${pvInverter}($inverters_captured)${NL} " else ""

        // Photo and signature lines appear only when their required counts are above 0.
        val pvPhotosMessages = if(capturedPhotos > 0)"${pvPhotos}($pvIphotos)${NL}" else ""
        val pvSignMessages = if(capturedSignatures > 0)"${pvIsign}($pvsignscaptured)${NL}" else ""



        var swh = "Mobile: ${installerPhone}"
        val username = "Username: ${loggedinUser}"
        val accreditation = "${accreditationBody()}: ${installerCode}"

        val appVersion = "App Version: ${resources.getString(R.string.app_version)}(${resources.getString(R.string.build_number)})"

        val phoneModel = "Device Model: ${Build.MODEL}"
        val system = "System Name: ${instance.osName()}"
        val deviceName = "Device Name: ${DeviceInfo.getDeviceName()}"
        val deviceModel = "Device Version: ${instance.osVersion()}"
        val subDomain = subDomainName ?: "NA"




        val newTankSize = if (tankSize > 0) "${tankSize} ltr" else ""
        // swh and pv details include the capture summary; battery details contain only power and
        // brand.
        val messageBuilder = "Data Capture Requirements:${NL}$DL${NL}$pvMessages$pvPhotosMessages$pvSignMessages$dateCommission"

        val jobDetails = when (fType) {
            "swh" -> "$newTankSize$NLN$messageBuilder"
            "pv" -> "$ratedPower $brandName, $panelModel$NL$NLN$messageBuilder"
            "battery" -> "$ratedPowerKwh $brandName"
            else -> ""
        }

        val Job = "Can you please help me with the following....$NLN$name$NLN$DL$NLN" +
                "Below information is to assist Acme in supporting as efficiently as possible.$SNLN" +
                "Job information:${NL}$DL${NL}${FormHeaders.headerText(this, isveecs, fType!!, formId)}${NL}${address}${NL}${formSubtitle}${NL}$jobDetails$NLN" +
                "Assigned by:${NL}$DL${NL}Retailer - $company${NL}Subdomain - $subDomain$NLN" +
                "Logged in as:${NL}$DL${NL}Name: $name${NL}$swh${NL}$username${NL}$accreditation$NLN" +
                "Device info${NL}$DL${NL}$appVersion${NL}$phoneModel${NL}$deviceName${NL}$system${NL}$deviceModel${SNLN}Sent from my $deviceName"

        val intentEmail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        // supportEmail!! throws when no support address was loaded; the chooser lets the user pick
        // a mail app.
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

    /**
     * Sums required, non-optional sub types of visible document types from requiredSubDocTypes,
     * grouped by document type and kind: kind 1 adds to capturedPhotos, kind 2 to
     * capturedSignatures. Example: two groups with three photo types each give 6. It then rebuilds
     * every adapter through setAdapters, so each onResume recreates the list.
     */
    @SuppressLint("Recycle")
    protected fun calculateTotalDocRequired() {
        capturedSignatures = 0
        capturedPhotos = 0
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
        setAdapters()

    }

    /**
     * Reads job_status of ccewFormId; 3 marks it completed. With no row the previous values stay.
     */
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
        if (cursor != null && cursor.moveToFirst()) {
            ccewJobStatus = cursor.getInt(cursor.getColumnIndex("job_status"))
            ccewCompleted =
                cursor.getInt(cursor.getColumnIndex("job_status")) == 3
        }
        cursor.close()
        return ccewCompleted
    }

    /**
     * Header columns for this job joined with its installation status title; the caller owns and
     * closes the returned cursor.
     */
    fun formCursor(): Cursor {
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
        // Mode 1 has no deficit, and an empty cursor gives -1.
        if(adapterSize == 1)
            return 0

        var dbCount = 0
        if (!cursor.moveToFirst())
            return -1
        // Uses the count of the first serial row (type 3); 0 when there is none
        do {
            if (cursor.getInt(cursor.getColumnIndex("type")) == 3) {
                dbCount = cursor.getInt(5)
                break
            }
        } while (cursor.moveToNext())
        // nPanels 20 with 22 on the first serial row gives -2, which the adapter shows as "+2".
        return nPanels - dbCount
    }

    @SuppressLint("Range")
    fun getDocumentName(serverId: Int): String? {
        val cursor = dBAdapter!!.db.rawQuery(
            "select DocumentType.name from subdocument_types SubDocumentType left join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) where " +
                    "SubDocumentType.server_id==" + serverId, null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            cursor.close()
            return name
        }
        cursor?.close()
        return ""
    }

    @SuppressLint("Range")
    protected fun getFormInstanceValues() {
        // Mode 1 has no Other Forms section, so nothing is loaded.
        if (adapterSize == 1) {
            return
        }

        tempDocumentList.clear()
        // Two adapters means the section is absent; it is rebuilt and added with index 1 and the
        // list adapter set again. In recapture mode it is built but not added.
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
                // Only while the array is empty: the first row's formset id is taken and refType
                // becomes 1, and later rows find it non-empty.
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
                instance.setFormsetId(formsetId)
                instance.roleIndex = cursor.getLong(cursor.getColumnIndex("role_index"))
                documentIsEnabled = instance.isEnabled
                // Disabled instances are skipped.
                if (documentIsEnabled) {
                    tempDocumentList.add(instance)
                }
                cursor.moveToNext()
            }

            cursor.close()
            // The list is replaced after the loop and then sorted by instance id.
            instanceList.clear()
            instanceList.addAll(tempDocumentList)
            instanceList.sort()
            otherFormsAdapter!!.notifyDataSetChanged()
            concatAdapter!!.notifyDataSetChanged()
        } catch (ee: Exception) {
            // Any read error closes the activity.
            finish()
        }
    }

    protected fun getIntentValues() {
        val intent = intent
        // form_id defaults to 1; formId must be set before queryFormSetReferenceType, which
        // queries by it.
        formId = intent.getIntExtra("form_id", 1)
        formSetId = intent.getLongArrayExtra("formsetid")
        refType = queryFormSetReferenceType()
        company = intent.getStringExtra("company_name")
        nPanels = intent.getIntExtra("npanels", 0)
        inverterCount = intent.getIntExtra("ninverter", 0)
        fType = intent.getStringExtra("form_type")
        requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
        // serialVerificationSubDocTypes, installDate and formTitle hold the serial verification, required documents
        // and read-only sub document type lists. loadCurrentCursor reads formTitle as an id list.
        serialVerificationSubDocTypes = intent.getStringExtra("required_sub_doc_types_for_serial_verification")
        installDate = intent.getStringExtra("required_documents")
        subDomain = intent.getIntExtra("sdomain", 0)
        formTitle = intent.getStringExtra("readonly_sub_doc_types")

        isNavigatedFromSignatureAfterCompleteSignatureWorkflow = getIntent().getBooleanExtra("is_navigate_from_signature_activity", false)
        isNavigatedFromInstaller = getIntent().getBooleanExtra("is_navigated_from_installer", false)
        isNewFormCreated = getIntent().getBooleanExtra("is_new_form_created", false)
        latitude = getIntent().getStringExtra("latitude")
        longitude = getIntent().getStringExtra("longitude")
        // The installation coordinates are handed to locationUtility.
        locationUtility.setInstallationAddressLocation(latitude, longitude)
        dialogRequestCode = getIntent().getIntExtra("navigatedTargetFragment", 0)
        listScrollState = getIntent().getIntExtra("list_scroll_state", 0)
    }


    @SuppressLint("Range")
    protected fun getSignRequestCursor() {
        val cr: Cursor?

        lastSyncTime = 0
        // Active, unsigned requests of this form; lastSyncTime ends as their largest expire_on, or
        // 0.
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
        if (cr != null && cr.moveToFirst()) {
            val name = cr.getString(cr.getColumnIndex("name"))
            cr.close()
            return name
        }
        cr?.close()
        return ""
    }
    protected fun getUserNameFromPrefs() {
        userName = preferencesUtility().userNameFromPreferences
    }

    protected fun hideNmiDetailLayout() {
        nmiDetailLayout!!.visibility = View.GONE
        nmiverticalLineView!!.visibility = View.GONE
    }
    @SuppressLint("SetJavaScriptEnabled")
    protected fun initializeControl() {
        txtformtypeFormid = findViewById<View>(R.id.header) as TextView
        txtAgentName = findViewById<View>(R.id.sub_header) as TextView
        txtSelfieTimer = findViewById<View>(R.id.selfie_timer) as TextView
        timerLayout = findViewById<View>(R.id.selfie_time_layout)

    }

    protected fun hideRefreshLoading() {
        pullToRefreshComplete()
    }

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
                        cr.close()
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
     * True when any listed sub type has at least one captured document.
     */
    protected fun isNeedToEnableReUploadSection(): Boolean {
        if (mDocumentTypeNew.size > 0) {
            for (documentType in mDocumentTypeNew) {
                for (subDocumentType in documentType.subDocumentTypes) {
                    if (subDocumentType.documentsCount > 0) return true
                }
            }
        }

        return false
    }


    protected fun isSignRequestValid(): Boolean {
        val t = System.currentTimeMillis() / 1000
        // True only while the latest expiry lies after the current time in seconds; lastSyncTime 0
        // gives false.
        return !(lastSyncTime <= t)
    }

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
     * Recapture, tradesperson rows, 141 and document rows are never locked. A pv job without 141
     * locks the rest and writes 141 into lockedId so alerts name it. CCP ids are not locked here;
     * others wait for their lockedId document.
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


    /**
     * Load document certificates layout and adapt to other layout
     *
     * @param header          row view
     * @param subDocumentType Subdocument type
     */
    fun loadCertificateLayout(header: View, subDocumentType: SubDocumentType) {
        val state: Int

        // Date rows show the CCEW section when CCEW is enabled, otherwise the date section; other
        // rows get state 0.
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

    /**
     * resetAdapter reads these columns by index (0 name, 1 server id, 2 document type id, 3 type,
     * 4 document type name, 5 document_count, 6 optional, 8 hidden, 9 associated photo), so the
     * order must not change. Each call registers a new observer on the new cursor.
     */
    open fun loadCurrentCursor() {
        // Mode 3 lists only sub type 1001 for this designer flag.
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

            // A designerFlag of "0" lists required ids of non-designer types; other flags list
            // required and read-only ids of any designer type. The left join and user_name
            // condition keep types with no documents at count 0.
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
            instance.roleIndex = cursor.getLong(cursor.getColumnIndex("role_index"))
            documentIsEnabled = instance.isEnabled
            if (documentIsEnabled) {
                instanceList.add(instance)
            }
            cursor.moveToNext()

            if (loading) {
                handleOptionClick(instance)
                loading = false
            }
        }
        if (!cursor.isClosed) cursor.close()
    }

    /**
     * Example: editSystemDetail 3 sends "edit_system_detail" 2.
     */
    protected fun moveToTargetActivity(activityname: Class<*>) {
        val intent = Intent(this, activityname)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        intent.putExtra("is_designeronly", instTypeIsDesigner())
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

    /**
     * " 12, abc,7" becomes "12,7"; null becomes an empty string.
     */
    private fun toIdList(ids: String?): String =
        ids?.split(',')?.mapNotNull { it.trim().toLongOrNull() }?.joinToString(",") ?: ""

    /**
     * Intent values and the user name are read before loadCurrentCursor, which binds them; the
     * launchers are registered while still in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startLocationServices()
        getIntentValues()
        this.window.decorView.setBackgroundColor(Color.WHITE)
        getUserNameFromPrefs()
        updateInstTypeVariable()
        loadCurrentCursor()
        helpDeskAlertRequest()
        supportEmailFromPrefs
        registerResultLauncher()
        initLoader()
        scheduleDelayedNotification()
    }

    /**
     * calculateTotalDocRequired rebuilds the adapters first; a 20 ms delayed reload follows, then
     * pending documents are uploaded.
     */
    override fun onResume() {
        super.onResume()
        // Location monitoring stopped in onPause starts again.
        startLocationServices()
        calculateTotalDocRequired()
        if (refType == 1 && adapterSize != 1) {
            // Other Form which is independent.
            getFormInstanceValues()
        }
        updateCriticalAlertStatus()
        val context = this

        Handler(Looper.getMainLooper()).postDelayed({
            refreshAfterCapture(context)
        }, 20)
        uploadDocuments()

    }

    /**
     * On reconnect: fetch, enable pull, upload, and run the refresh owed since the drop.
     */
    override fun onConnectionFound() {
        super.onConnectionFound()
        fetchSubDocuments()
        enablePullToRefresh()
        uploadDocuments()
        if (isRefreshing) {
            refreshData()
            isRefreshing = false
        }
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        disablePullToRefresh()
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

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }

    /**
     * Pulling from the top reloads instances and data; any other direction disables
     * pull-to-refresh.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadInstanceData()
            refreshData()
        } else {
            disablePullToRefresh()
        }
    }

    /**
     * While busy nothing beyond the super call runs. stopFb2Loading(false) lets background
     * instance loading run again before the fetch.
     */
    override fun refreshData() {
        super.refreshData()
        if (busy) return
        stopFb2Loading(false)
        if (isNetworkAvailable) {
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
        requeryCursor()
        hideRefreshLoading()
    }

    /**
     * Sends request 180 once when online and not busy; the flag stops later attempts.
     */
    protected fun performInstallationVerification() {
        if (isDataPackJobIncomplete()) {
            if (!busy && isNetworkAvailable) {
                FormBayApi.getInstance()
                    .VerifyOrerJobPack(this@BaseSubDocumentTypesListActivity, 180L, formId, fType)
                dataPackJobPending = false
            }
            if (shouldDisplayOrerResponse) dialogUtility().showFbDialog(this)
        }
    }

    override fun onClick(v: View) {
        // The tapped view is disabled for 1200 ms, so repeated taps are ignored.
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
                retailerCommentButton?.let {
                    formbayApplication.animationHelper.Apply_Animation(
                        it,
                        AnimationPlayer.AnimationType.BLINKFAST
                    )
                }
            }
            R.id.viewaddress_owner -> {
                val ownerLatitude = latitude
                if (ownerLatitude != null) {
                    viewOnMap(ownerLatitude, longitude)
                    formbayApplication.animationHelper.Apply_Animation(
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
                // Fixed list positions; pv jobs add 4 in scrollToListPosition.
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

    /**
     * One refresh request per formset id in mode 0 or 2; formSetId!! throws when it is null.
     */
    protected fun refreshFormInstance() {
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

    /**
     * Reloads the cursor and requests the formsets with code 154 when online.
     */
    protected fun refreshFormSet() {
        if (isNewFormCreated)
            updateCriticalAlertStatus()
        loadCurrentCursor()
        requeryCursor()
        hideRefreshLoading()
        val ids = formSetId
        if (isNetworkAvailable && ids != null && ids.isNotEmpty()) {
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
        documentTypeList = ArrayList()
        mDocumentTypeNew = ArrayList()
        // TRADESPERSON comes first when there is an installer name and not in recapture mode.
        val extraName = installerName
        if (extraName != null && !extraName.equals("", ignoreCase = true)) {
            val extraDocumentType = buildExtraDocumentType()
            if (!isExtraDocumentTypeHidden()) {
                documentTypeList.add(0, extraDocumentType)
                mDocumentTypeNew.add(0, extraDocumentType)
            }
        }
        // Rows are read with moveToNext, so the cursor is first moved back before its first row.
        if (!cursor!!.isBeforeFirst) {
            cursor.moveToPosition(-1)
        }
        // Column indexes follow loadCurrentCursor's projection.
        while (cursor.moveToNext()) {
            val subDocumentType = SubDocumentType()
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
            documentType.name = cursor.getString(4)
            documentType.isHidden = cursor.getInt(8) == 1
            documentType.isDesigner = userName.equals("1", ignoreCase = true)
            documentType.subDocumentTypes.add(subDocumentType)
        }
        if (!userName.equals("1", ignoreCase = true)) {
            getFormInstanceValues()
        }
        // Then filters by the required documents, notifies the adapters and opens any notification
        // document.
        arrangeDocumentTypes()
        listView.invalidate()
        documentsAdapter!!.notifyDataSetChanged()
        concatAdapter!!.notifyDataSetChanged()
        refreshDocumentViews()
    }

    override fun onItemClick(view: AdapterView<*>?, arg1: View, position: Int, id: Long) {
        var positionTemp = position
        listView.isEnabled = false
        enableListViewDelayed()
        //Todo modified for new element in the list than compared to the recapture activity
        if (this::class.java != ReCaptureDocumentActivity::class.java) {
            positionTemp = position - 1
        }
        // Option ids: 1 retry SPV, 2 flush upload, 3 re-upload, 4 designer signature request.
        if (concatAdapter!!.getItem(positionTemp) is OptionItem) {
            val item: OptionItem = concatAdapter!!.getItem(positionTemp) as OptionItem
            if (item.optionId == 1) {
                if (!isNetworkAvailable){
                    showNoInternetToastMessage()
                    return
                }
                if (retryToPerformSPV()) {
                    shouldDisplayOrerResponse = true
                    performInstallationVerification()
                    return
                }
            } else if (item.optionId == 2) {
                if (!isNetworkAvailable){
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
                uploadDocuments()
                //Register the receiver
                LocalBroadcastManager
                    .getInstance(this)
                    .unregisterReceiver(refreshReceiver)
                // Unregistering first keeps this receiver registered once however often the option
                // is tapped.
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
                // pv jobs missing the 141 document block re-upload for non-designers.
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

                if (restrictedToCapture()) return
                startActivity(intent)
            } else if(item.optionId == 4) {

                if (!isNetworkAvailable) {
                    showNoInternetToastMessage()
                    return
                }

                // The designer signature request waits for the installer signature.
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
                // The attachment row lets the CCP date lock be skipped for this one launch.
                isRefreshPending = true
                launchDocumentsList(launchAttachment())
            }
        } else if (concatAdapter!!.getItem(positionTemp) is FormInstanceLocal) {
            handleOptionClick(concatAdapter!!.getItem(positionTemp) as FormInstanceLocal)
            return
        }
        // Headers give null, so nothing opens.
        val item: SubDocumentType =
            documentsAdapter!!.getItem(positionTemp) ?: return
        launchDocumentsList(item)
    }

    protected fun resetFlags() {
        commissioningAlertShown = false
        ccewEnabled = false
        commentMissing = false
        isGeneralAlert = false
        notificationAlertShown = false
        isAlertShown = false
    }

    /**
     * pv data pack job whose verification failed and has not been retried from this activity.
     */
    protected fun retryToPerformSPV(): Boolean {
        return fType.equals("pv", ignoreCase = true) && isDataPackJob() && isDataPackJobFailed() && dataPackJobPending
    }

    protected fun sendMessageToDesigner(req: DesignerSignatureRequestModel) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + req.designerPhoneNumber))
        intent.putExtra("sms_body", req.message)
        startActivity(intent)
    }

    /**
     * Section order: documents, Other Forms (not recapture, mode other than 1), options (not
     * recapture, not designer-restricted), then attachments.
     */
    protected fun setAdapters() {
        concatAdapter = CompositeAdapter()
        documentsAdapter = DocumentListAdapter()
        concatAdapter!!.addAdapter(documentsAdapter!!)
        // Form instances are only loaded when the other forms section is shown
        var loadFormInstances = true
        if (adapterSize != 1) {
            otherFormsAdapter = DocumentAdapter()
            headerAdapter = ListHeaderAdapterWrapper(
                this,
                otherFormsAdapter!!,
                "Other Forms (Required)",
                R.layout.list_header_view,
                android.R.id.title
            )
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
        if (!isRecaptureMode && !shouldRestrictDesignerToCapture()) {
            concatAdapter!!.addAdapter(extraOptionAdapter!!)
        }
        finishAdapterSetup()
        setListAdapter(concatAdapter)
        if (loadFormInstances) {
            getFormInstanceValues()
        }
        // The final requery fires the observer, which fills the new documentsAdapter through
        // resetAdapter.
        requeryCursor()
    }

    /**
     * Callers pass true for tradesperson rows, which get radius 70.
     */
    protected fun setIconSize(icon: RoundedImageView, isCommercial: Boolean) {
        if (isCommercial) icon.setCornerRadius(70)
        else icon.setCornerRadius(0)
    }

    /**
     * Sets 130 pixels each way for Other Forms icons.
     */
    protected fun setIconSizeOtherForms(icon: ImageView) {
        icon.layoutParams.height = 130
        icon.layoutParams.width = 130
    }

    protected fun setServiceFormValidations() {
        if (fType.equals("service", ignoreCase = true)) {
            nmiverticalLineView!!.visibility = View.GONE
            nmiDetailLayout!!.visibility = View.GONE
            instTypeLayout!!.visibility = View.GONE
        }
    }

    /**
     * Hidden for the re-installer flag, designers and status 3.
     */
    fun setTimerLayout(isReInstaller: Boolean) {
        if (isReInstaller || instTypeIsDesigner() || isFormStatusThree) this.timerLayout?.visibility =
            View.GONE
        else this.timerLayout?.visibility = View.VISIBLE
    }

    // header title and company name
    @SuppressLint("SetTextI18n")
    protected fun setUpEvents() {
        // Header shows the form type and id, then the company name.
        if (fType != null) {
            txtformtypeFormid!!.text =
                FormHeaders.headerText(this, isveecs, fType!!, formId)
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
            // Order: header, flush upload, re-upload except service jobs, designer signature
            // request for non-service jobs with instype 0; exceptions are ignored.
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
            if (fType != null && !fType.equals("service", ignoreCase = true)) extraOptionArray!!.add(
                reUploadDocuments
            )

            val cloneForm1: OptionItem = OptionItem()
            cloneForm1.optionId = 4
            cloneForm1.optionTitle = "Signature request to Designer"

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
        this.retailerCompany =
            cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_company"))
        this.retailerPhone = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_phone"))
        this.retailerLogoFile = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_logo"))
        this.retailerEmail = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_email"))
        this.retailerName = cursorForHeader.getString(cursorForHeader.getColumnIndex("retailer_name"))

        val headerRetailerLayout: RelativeLayout =
            header.findViewById<RelativeLayout?>(R.id.lbl_retailer_layout) as RelativeLayout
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

        // Every retailer click is routed through onClick.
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

    private fun updateSelfieTimeLayout() {
        txtSelfieTimer?.visibility = if (selfieTimerEnabled) View.VISIBLE else View.GONE
        if (selfieTimerEnabled) txtSelfieTimer?.text = selfieTime
    }

    // The TRADESPERSON group is no rejected document, so recapture mode leaves it out.
    private fun isExtraDocumentTypeHidden(): Boolean = isRecaptureMode

    /**
     * Fetches server time, then shows the timer text when the selfie lock is on.
     */
    fun setupSelfieTimeVisibility() {
        getServerTime(true)
        selfieTimerEnabled = isSelfieLockEnabled()
        updateSelfieTimeLayout()
        selfieHelper?.refreshSelfieTimer()
    }

    protected fun shouldRestrictDesignerToCapture(): Boolean {
        return FormDocumentsListActivity.shouldRestrictDesignerToCaptureDocuments(instTypeIsDesigner())
    }

    protected fun showInstTypeLayout() {
        instTypeLayout!!.visibility = View.VISIBLE
    }

    /**
     * A count of 0 leaves the layout as it is.
     */
    protected fun showNmiDetailLayout(nmiCount: Int) {
        if (nmiCount != 0) {
            nmiDetailLayout!!.visibility = View.VISIBLE
            nmiverticalLineView!!.visibility = View.GONE
        }
    }

    protected fun showRefreshLoading() {
        mPullRefreshListView?.setRefreshing(true)
        mPullRefreshListView?.setDirection(SwipyRefreshLayoutDirection.BOTH)
    }

    /**
     * Sets both static stop flags together.
     */
    protected fun stopFb2Loading(shouldStop: Boolean) {
        StopControl.setShouldStop(shouldStop)
        FormInstanceHandler.shouldStop = shouldStop
    }

    /**
     * Writes the flag together with the current installation date.
     */
    fun updateConfirmDateLocally(update: Boolean) {
        val contentValue = ContentValues()
        contentValue.put("is_date_confirmed_locally", update)
        contentValue.put("inst_date", this.installationDate)
        if (dBAdapter != null) dBAdapter!!.db.update(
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

            val cursor = db.getCursor(
                "forms",
                arrayOf<String?>(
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
            if (cursor.moveToFirst()) {
                this.requiredSubDocTypes =
                    cursor.getString(cursor.getColumnIndex("required_subdocument_types"))
                this.requiredSubDocTypesToPerformJobPack =
                    cursor.getString(cursor.getColumnIndex("required_verification_subdocument_types"))
                this.readOnlySubDocs =
                    cursor.getString(cursor.getColumnIndex("readonly_subdocs"))
                this.requiredDocument =
                    cursor.getString(cursor.getColumnIndex("required_document"))
                this.instype =
                    cursor.getInt(cursor.getColumnIndex("instype"))
                updateInstTypeVariable()
            }
            cursor.close()

            // count of home owner and installer documents; the result is not read
            val documentCursor = dBAdapter!!.getCursor(
                "documents",
                arrayOf<String?>("count(*) as docs"),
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
        FormBayApi.getInstance()
            .updateCriticalStatus(this, formId, 0, selectedDate, isCriticalJob)
    }

    private fun isReadyForUpload(): Boolean = isNetworkAvailable()

    // CCP documents, a signature and other documents all wait in the documents table, and one
    // upload request sends every pending document of the form.
    private fun uploadCcpDocuments() = uploadDocuments()

    private fun uploadSignature() = uploadDocuments()

    private fun uploadPendingDocuments() = uploadDocuments()

    /**
     * Only for critical jobs when online; CCP first, then signature, then pending documents, and
     * the pending flag clears either way.
     */
    protected fun uploadCCPOrSignature() {
        if (isCriticalJob && isReadyForUpload()) {
            if (ccpUploadStatus == 0 && ccpRequired) {
                uploadCcpDocuments()
            } else if (pendingSignature != null) {
                uploadSignature()
            } else if (pendingDocumentUpload) {
                uploadPendingDocuments()
            }
            pendingDocumentUpload = false
        }
    }

    protected fun instTypeIsDesigner(): Boolean {
        return instype == 1
    }

    fun isBatterySerial(typeId: Int): Boolean {
        return typeId == 1005 || typeId == 1004
    }

    fun isCCewEnabled(): Boolean {
        return ccewFormId > 0
    }

    fun isFormCommercial(): Boolean {
        return addressType == 1
    }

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

    protected fun setInstallationType(installationType: String) {
        this.installationType = installationType
    }

    protected fun setPropertyType(propertyType: String) {
        this.propertyType = propertyType
    }

    protected fun setSystemMode(systemMode: String) {
        this.systemMode = systemMode
    }

    // Stores the installation type as its string code ("0", "1" or "2")
    protected fun updateInstTypeVariable() {
        // designerFlag feeds loadCurrentCursor, so this runs after instype changes and before the
        // cursor is reloaded.
        designerFlag = when (instype) {
            1 -> "1"
            2 -> "2"
            else -> "0"
        }
    }
}
