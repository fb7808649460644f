package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.models.DocumentType
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.utilties.TextStyler

/**
 *
 * Base class for Activity classes showing list of Document types for a general documents and its sub documents
 *
 */

abstract class BaseSubDocumentTypesListActivity : BaseDrawerActivity(), View.OnClickListener,
    SwipyRefreshLayout.OnRefreshListener {

    private var dataPackJobPending = false
    protected var form: Form? = null
    protected var clientId: Int = 0
    var electricianName: String? = ""
    var installerName: String? = ""
    var designerName: String? = ""
    private var installationDate: String? = null
    protected var installerPic: String? = null
    protected var electricianPic: String? = null
    protected var designerPic: String? = null
    protected var ownerName: String? = null
    protected var ownerPhone: String? = null
    protected var stateName: String? = null
    protected var refType: Int = 0
    protected var ratedPowerValue: String? = null
    protected var ratedPowerBattery: String? = null
    var eid: Int = 0
    var iid: Int = -1
    var did: Int = 0
    private var fileName: String? = null
    private var ccpDocumentCount: Int = 0
    protected var formSetId: LongArray? = null
    protected var ccewFormId: Int = 0
    var listViewScrollState: Parcelable? = null
    var selfieTime: String? = null
    protected var nPanels: Int = 0
    protected var nInverter: Int = 0
    protected var totalPanel: Int = 0
    protected var instype: Int = 0
    protected var instTypeComment: String? = null
    protected var instTypeValue: Int = 0
    protected var instDateValue: String? = null
    protected var isCCPRequired: Boolean = false
    var installerComplete: Boolean = false
    protected var restrictedValue: Int = 0
    private var designerFlag: String? = null
    protected var shouldDisplayOrerResponse = false
    protected var shouldPerformInstallationVerification = false
    protected var designerOrerStatus: String? = null
    protected var installerOrerStatus: String? = null
    protected var electricianOrerStatus: String? = null
    protected var formStatus: Int = 0
    protected var subDomainName: String? = null

    /**
     * These three lateinit fields must be set through their setters before being read; reading one
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var installationType: String
    private lateinit var propertyType: String
    private lateinit var systemMode: String
    var systemModeForMail: String? = null

    protected var inverterBrand: String? = null
    protected var inverterModel: String? = null
    protected var inverterSeries: String? = null
    var inverterWattage: String? = null
    var panelWattage: String? = null

    protected var pendingPhoto: Int = 0
    var pendingPanelCount: Int = 0
    var pendingInverterCount: Int = 0

    protected var totalSerialCount: Int = 0
    protected var instDateConfirmedByUser = false
    protected var instDateConfirmedByUserLocally = false
    protected var pendingSerial: Int = 0
    protected var unFinalizedFb2Docs: Int = 0
    protected var totalFB2Docs: Int = 0

    protected var totalPendingSignature: Int = 0
    protected var totalPendingFb1Signature: Int = 0
    protected var installerSignatureCount: Int = 0
    protected var designerSignatureCount: Int = 0
    protected var calculateCCPCountForSignatureCaptured: Int = 0

    var numberOfBattery: Int = 0

    var isReCaptureDocumentActivity = false
    protected var navigatedFromSignatureAfterCompleteSignatureWorkflow = false

    protected var commissionDatepopUpConfirmedByUser = false
    protected var isSignatureRequestDialogShowing = false
    protected var isListviewAlreadyClicked = false
    protected var isModified = false
    var isSyncedWithServer = false
    var isTimerRunning = false

    protected var ratedPowerLayout: RelativeLayout? = null
    protected var instDateLayout: CardView? = null
    protected var btnsendMessageToOwner: Button? = null
    protected var instTypeLayout: RelativeLayout? = null
    protected var nmiDetailLayout: RelativeLayout? = null
    protected var ownerLayout: RelativeLayout? = null
    protected var otherDetailLayout: RelativeLayout? = null
    protected var nmiIcon: ImageView? = null

    protected var nmiverticalLineView: View? = null
    private var isLoadingInstances = false
    protected var tankSize: Int = 0

    protected var panelBrand: String? = null
    protected var panelModel: String? = null

    open var mDocumentTypeNew = ArrayList<DocumentType>()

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
        // Any instype other than 1 or 2, including 0 and negative values, falls back to "0".
        designerFlag = when (instype) {
            1 -> "1"
            2 -> "2"
            else -> "0"
        }
    }

    companion object

    protected inner class OptionItem {
        var optionId: Int = 0
        var optionTitle: String? = null
        var optionSubTitle: String? = null
    }

    /*
     * ********************** Broadcast Refresh receiver to refresh the document listview *******************************
     */
    protected inner class RefreshReceiver : BroadcastReceiver() {
        /**
         * Broadcasts without a "message" extra are ignored entirely, so no refresh happens for
         * them.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (intent.getStringExtra("message") != null) {
                // The sub-documents are re-fetched only when no uploads are pending; otherwise the
                // current data is just redrawn.
                if (countPendingUploads() == 0) {
                    fetchSubDocuments()
                }

                // The list is invalidated and moved to its end even when no fetch happened.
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
         * Count, items and rows all index formInstanceLocalUrls directly, so the adapter must be
         * notified whenever that list changes before the view redraws.
         */
        override fun getCount(): Int {
            return formInstanceLocalUrls.size
        }

        override fun getItem(position: Int): Any {
            return formInstanceLocalUrls[position]
        }

        /**
         * Every row reports id 0, so ids cannot tell items apart.
         */
        override fun getItemId(id: Int): Long {
            return 0
        }

        @SuppressLint("ResourceAsColor")
        override fun getView(i: Int, view: View?, parent: ViewGroup): View {
            val row: View
            // The row is inflated fresh on every call, so any view a status branch below does not
            // touch keeps its layout default rather than a recycled row's state.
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

            // Hidden by default; only statuses 0 and 1 show the spinner.
            progressIndicator.visibility = View.GONE

            var statusMessage: String
            var documentUploadComplete =false

            // The status picks the base text and styling. Three later checks can override it, in
            // order: not validated, then conflicted, then optional. The last one that applies
            // wins.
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
                    // Designer installs leave the text blank but still get the yellow required
                    // styling.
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
                    // Marks the row as finished so the mandatory and conflict overrides below are
                    // skipped for it.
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

            // Done rows are never shown as Mandatory or Conflicted.
            if(!documentUploadComplete) {
                // Statuses 0 and 1 are excluded, so queued or loading rows are never flagged
                // Mandatory even when not validated.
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
                // Runs after the mandatory check, so a row that is both unvalidated and conflicted
                // shows "Conflicted".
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
            // Optional wins over every other state, including Done and Conflicted. It resets the
            // background to white and greys the text.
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

            // The text is applied only once here, after all overrides have settled it.
            statusMessageView.text = statusMessage

            return row

        }
    }
}
