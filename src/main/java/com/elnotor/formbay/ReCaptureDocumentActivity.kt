/*
 * Shows one form's recapture screen: the header, a row of "required items" tiles with pending
 * counts, and a pull-to-refresh list of sub-documents. Data moves in one loop: refreshData asks
 * FormBayApi for sub-documents with request id 158L, onSuccess for that id re-reads the form row,
 * and refreshDataComplete requeries the list cursor. loadFormFromCursor copies the form row into
 * many inherited fields, which setupHeaderUi and setupRequiredItemsUi then read, so the load must
 * run before those two for the screen to show current values. The two local broadcast receivers
 * are registered in onResume and unregistered in onPause, so they only receive while the screen is
 * in the foreground.
 */
package com.elnotor.formbay

import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import api.FormBayApi

import app.form.model.LongArrayUtils
import app.telvonex.FormInstanceHandler
import app.telvonex.StopControl
import app.photo.FormHeaders
import strings.StringFormatUtils

import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayoutDirection
import com.elnotor.formbay.models.Form

import org.json.JSONException

import retrofit2.Response

import java.util.Locale

class ReCaptureDocumentActivity : BaseSubDocumentTypesListActivity() {

    /**
     * setContentView has to run before setupRequiredItemsUi, because that method finds its views
     * in this layout. Here the tiles are drawn from whatever the inherited fields hold before any
     * form row is read, and onResume draws them again after a load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.recapture_doc_activity)
        window.decorView.setBackgroundColor(Color.WHITE)

        getUserNameFromPrefs()
        updateInstTypeVariable()
        loadCurrentCursor()
        pullToRefresh()
        setupRequiredItemsUi()
        helpDeskAlertRequest()

        supportEmailFromPrefs
        // The calls above run before this flag is set, so only code that runs later, from onResume
        // on, sees recapture mode as true.
        isRecaptureMode = true
    }

    /**
     * Order matters here: loadFormFromCursor fills company, isveecs and the pending counts, and
     * the header and tile setup that follow read those fields.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        setAdapters()
        stopFb2Loading(false)
        loadFormFromCursor()
        checkCCEWJobStatus()
        setupHeaderUi()
        setupRequiredItemsUi()
        refreshFormSet()

        // Each registration here is matched by an unregister in onPause, so each receiver is
        // registered at most once at a time.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            formInstanceDataChangeReceiver,
            IntentFilter("form_instance_data_changed")
        )

        LocalBroadcastManager.getInstance(this).registerReceiver(
            flushUploadReceiver,
            IntentFilter("upload_document_high_priority_progress")
        )

        // Clearing the flag on every resume means a value set before the activity went to the
        // background does not carry over.
        isListviewAlreadyClicked = false
        mPullRefreshListView?.setOnRefreshListener(this)
    }

    override fun onPause() {
        super.onPause()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(formInstanceDataChangeReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(flushUploadReceiver)

        // Sets the shared stop flags on StopControl and FormInstanceHandler whenever the screen
        // leaves the foreground; nothing in this class sets them back to false.
        StopControl.setShouldStop(true)
        FormInstanceHandler.shouldStop = true
        stopLocationServices()
    }

    /**
     * When connectivity returns, pull-to-refresh is re-enabled and the data is fetched at once,
     * without waiting for a swipe.
     */
    override fun onConnectionFound() {
        super.onConnectionFound()
        enablePullToRefresh()
        refreshData()
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        disablePullToRefresh()
    }

    /**
     * Online, it starts the fetch tagged 158L (the id onSuccess matches) and shows the spinner.
     * Offline, it hides the spinner and calls onConnectionLost, which only disables
     * pull-to-refresh, so this does not loop back into refreshData.
     */
    override fun refreshData() {
        super.refreshData()
        stopFb2Loading(false)
        if (isNetworkAvailable) {
            FormBayApi.getInstance().fetchSubDocuments(this, 158L, formId, fType)
            showRefreshLoading()
        } else {
            hideRefreshLoading()
            onConnectionLost()
        }
    }

    /**
     * Only a swipe from the top refreshes. A swipe in any other direction turns pull-to-refresh
     * off until onConnectionFound turns it on again.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection) {
        if (direction === SwipyRefreshLayoutDirection.TOP) {
            refreshData()
        } else {
            disablePullToRefresh()
        }
    }

    override fun refreshDataComplete(result: Any?) {
        super.refreshDataComplete(result)

        // Needs the list cursor set up by loadCurrentCursor in onCreate; a null cursor throws
        // here. requery re-runs the cursor's query so the list shows the rows just fetched.
        cursor!!.requery()
        hideRefreshLoading()
    }

    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, TYPEID: Long) {
        super.onSuccess(response, TYPEID)

        // Only responses tagged 158L get extra handling; other ids go to the superclass alone. The
        // row is re-read before the tiles are redrawn, and isSyncedWithServer is set only after
        // both.
        when (TYPEID) {
            158L -> {
                loadFormFromCursor()
                setupRequiredItemsUi()
                checkCCEWJobStatus()
                isSyncedWithServer = true
            }
        }
    }

    override fun dialogYes() {
        // A positive answer is handled the same way as a negative one
        dialogNo()
    }

    override fun onBackPress() {
        // resetFlags runs whether or not the forms list is opened, and it runs before
        // super.onBackPress.
        if (isNavigatedFromSignatureAfterCompleteSignatureWorkflow) startActivity(Intent(this, FormsListActivity::class.java))
        resetFlags()
        super.onBackPress()
    }

    /**
     * Header text changes only when fType or company is non-null; otherwise the labels keep their
     * previous text. The casts throw if either id does not refer to a TextView.
     */
    private fun setupHeaderUi(){
        txtformtypeFormid=(findViewById<View>(R.id.header_lbl) as TextView)
        txtAgentName=(findViewById<View>(R.id.sub_header_lbl) as TextView)

        if (fType!=null){
            txtformtypeFormid!!.text=FormHeaders.headerText(this,isveecs,fType!!,formId)
        }

        if (company!=null){
            txtAgentName!!.text=company
        }

        setupTitleBarUI()
    }

    /**
     * Reads the first row of formCursor() into inherited fields, one column at a time. Any
     * exception is caught and ignored, so fields after the failing read keep their earlier values.
     * For example, a column missing from getColumnIndex gives -1, and reading index -1 throws.
     */
    private fun loadFormFromCursor() {
        var cursorToClose: Cursor? = null
        try {
            val formCursor = formCursor()
            cursorToClose = formCursor
            // The result of moveToFirst is not checked. On an empty cursor the next getInt throws,
            // and the catch leaves every field unchanged.
            formCursor.moveToFirst()
            formStatus = formCursor.getInt(formCursor.getColumnIndex("form_status"))
            ownerPhone = formCursor.getString(formCursor.getColumnIndex("ophone"))
            panelBrand = formCursor.getString(formCursor.getColumnIndex("p_brand"))
            panelModel = formCursor.getString(formCursor.getColumnIndex("p_model"))
            inverterBrand = formCursor.getString(formCursor.getColumnIndex("i_brand"))
            inverterSeries = formCursor.getString(formCursor.getColumnIndex("i_series"))
            inverterModel = formCursor.getString(formCursor.getColumnIndex("i_model"))
            installationDate = formCursor.getString(formCursor.getColumnIndex("inst_date"))

            val pfname = formCursor.getString(formCursor.getColumnIndex("pfname"))
            val psname = formCursor.getString(formCursor.getColumnIndex("psname"))
            val ofname = formCursor.getString(formCursor.getColumnIndex("ofname"))
            val osname = formCursor.getString(formCursor.getColumnIndex("osname"))
            val pending_fb1_sign = formCursor.getInt(formCursor.getColumnIndex("pending_fb1_sign"))
            val pending_fb2_sign = formCursor.getInt(formCursor.getColumnIndex("pending_fb2_sign"))
            val unfinalized_fb2_docs = formCursor.getInt(formCursor.getColumnIndex("unfinalized_fb2_docs"))
            val pending_photos = formCursor.getInt(formCursor.getColumnIndex("pending_photos"))
            val pending_serials = formCursor.getInt(formCursor.getColumnIndex("pending_serials"))
            val street_number = formCursor.getString(formCursor.getColumnIndex("pstreetnum"))
            val street = formCursor.getString(formCursor.getColumnIndex("pstreetname"))
            val street_type = formCursor.getString(formCursor.getColumnIndex("pstreettype"))

            // The signature tile shows both kinds of pending signature added together, e.g. 1
            // pending_fb1_sign plus 2 pending_fb2_sign shows 3.
            val pending_signature = pending_fb2_sign + pending_fb1_sign
            val city = formCursor.getString(formCursor.getColumnIndex("pcity"))
            val state = formCursor.getString(formCursor.getColumnIndex("pstate"))
            stateName = state
            val postal_code = formCursor.getString(formCursor.getColumnIndex("postal_code"))
            val unitNumber = formCursor.getString(formCursor.getColumnIndex("punitnum"))
            val unitType = formCursor.getString(formCursor.getColumnIndex("punittype"))

            // With no second person, the name is "ofname osname". Otherwise both names are joined.
            // For example, A/B with C/D gives "A B & C D", and if the surnames match ignoring case
            // (A/B with C/B) the first surname is dropped, giving "A & C B".
            if(pfname == null || pfname.equals("",true)){
                ownerName = ofname+" "+osname
            }else{
                ownerName = ofname+" "+osname+" & "+pfname+" "+psname
                if(osname.equals(psname,true)){
                    ownerName = ofname+" & "+pfname+" "+psname
                }
            }

            // The trim removes leading and trailing characters up to and including space, so an
            // empty postal code gives just the state, with no trailing blank.
            val stateYzip = String.format("%s %s", state, postal_code).trim { it <= ' ' }

            val lga = String.format("%s", city)

            val streetAddress: String
            // No street number: street name + street type
            if (street_number.equals("0", true)) {
                streetAddress = String.format("%s %s", StringFormatUtils.capitalize(street.lowercase(Locale.getDefault())), street_type).trim { it <= ' ' }
            }
            // Unit type present: unit type + unit number, street number + street name + street type
            else if (unitType != null && !unitType.isEmpty() && unitType != "None") {
                streetAddress = String.format("%s %s, %s %s %s", unitType, unitNumber, street_number, StringFormatUtils.capitalize(street.lowercase(Locale.getDefault())), street_type).trim { it <= ' ' }
            } else {
                streetAddress = String.format("%s %s %s", street_number, StringFormatUtils.capitalize(street.lowercase(Locale.getDefault())), street_type).trim { it <= ' ' }
            }

            // There is no space after the first comma, so the result reads like "12 <street>
            // St,<city>, <state> <postcode>".
            val fullAddress = String.format("%s,%s, %s", streetAddress, StringFormatUtils.capitalize(lga.lowercase(Locale.getDefault()).trim()), stateYzip)

            setAddress(fullAddress)

            totalPendingFb1Signature = pending_fb1_sign
            totalFB2Docs = formCursor.getInt(formCursor.getColumnIndex("total_fb2_docs"))
            val rating = formCursor.getString(formCursor.getColumnIndex("rating"))
            ratedPowerValue = rating
            nPanels = formCursor.getInt(formCursor.getColumnIndex("npanels"))
            nInverter = formCursor.getInt(formCursor.getColumnIndex("ninverter"))
            addressType = formCursor.getInt(formCursor.getColumnIndex("address_type"))
            panelWattage = formCursor.getString(formCursor.getColumnIndex("panel_wattage"))
            inverterWattage = formCursor.getString(formCursor.getColumnIndex("inverter_wattage"))

            // Integer columns become booleans as greater than zero, so 0 and any negative value
            // both mean false.
            ccpRequired = formCursor.getInt(formCursor.getColumnIndex("is_ccp_required")) > 0
            isInstDateConfirmedByUser = formCursor.getInt(formCursor.getColumnIndex("is_date_confirmed")) > 0
            isInstDateConfirmedByUserLocally = formCursor.getInt(formCursor.getColumnIndex("is_date_confirmed_locally")) > 0
            company = formCursor.getString(formCursor.getColumnIndex("group_id"))
            subDomainName = formCursor.getString(formCursor.getColumnIndex("subdomain_name"))
            tankSize = formCursor.getInt(formCursor.getColumnIndex("tank_size"))
            commissionDatepopUpConfirmedByUser = formCursor.getInt(formCursor.getColumnIndex("is_commissiondate_popup_confirmed_by_user")) > 0
            instype = formCursor.getInt(formCursor.getColumnIndex("instype"))

            pendingSerial = pending_serials
            pendingPhoto = pending_photos


            totalPendingSignature = pending_signature

            unFinalizedFb2Docs = unfinalized_fb2_docs
            totalPanel = nPanels

            // Each load replaces the Form object with a new one that carries only the rating and
            // the panel and inverter counts.
            form = Form()
            form!!.ratedPower = rating

            form!!.npanels = nPanels
            form!!.nInverter = nInverter

            val formsetIdString = formCursor.getString(formCursor.getColumnIndex("formset_id"))
            // formset_id is stored as a comma-delimited string and parsed into the formset id
            // array here.
            formSetId = LongArrayUtils.getFormsetArrayFromCommaDelimitedString(formsetIdString)
            verificationStatus = formCursor.getInt(formCursor.getColumnIndex("verification_status"))
            isShowInvalid = formCursor.getInt(formCursor.getColumnIndex("is_showInvalid")) > 0


            val isSerialVerifiedEnabled = formCursor.getInt(formCursor.getColumnIndex("is_serial_verified_enabled"))
            restrictedValue=formCursor.getInt(formCursor.getColumnIndex("is_serialRestricted"))


            serialVerificationLabelVisibilityStatus = isSerialVerifiedEnabled

            installerPic = formCursor.getString(formCursor.getColumnIndex("installer_profile_pic"))
            designerPic = formCursor.getString(formCursor.getColumnIndex("designer_profile_pic"))
            electricianPic = formCursor.getString(formCursor.getColumnIndex("electrician_profile_pic"))
            isveecs = formCursor.getInt(formCursor.getColumnIndex("is_veecs")) > 0
            // getColumnIndexOrThrow throws when the column is missing, and the catch swallows it;
            // because this is the last read, every field above is already set when that happens.
            ccewFormId = formCursor.getInt(formCursor.getColumnIndexOrThrow("ccew_formid"))

            formCursor.close()
        } catch (e: Exception) {
        } finally {
            // Closes the cursor on the exception path too, where the close inside the try was
            // never reached.
            cursorToClose?.close()
        }

    }

    /**
     * This runs from onCreate and again after each form row load, so tiles and counts follow the
     * latest field values.
     */
    private fun setupRequiredItemsUi() {

        val dateLayout = findViewById<RelativeLayout>(R.id.required_date_layout)
        val serialLayout = findViewById<RelativeLayout>(R.id.required_serial_layout)
        val photoLayout = findViewById<RelativeLayout>(R.id.required_photo_layout)
        val signatureLayout = findViewById<RelativeLayout>(R.id.required_signature_layout)
        val documentLayout = findViewById<RelativeLayout>(R.id.required_document_layout)

        // Clicks on each tile go to this activity as the click listener.
        dateLayout.setOnClickListener(this)
        serialLayout.setOnClickListener(this)
        photoLayout.setOnClickListener(this)
        signatureLayout.setOnClickListener(this)
        documentLayout.setOnClickListener(this)

        val requiredDateCount = findViewById<TextView>(R.id.required_date_count)
        val totalDateLabel = findViewById<TextView>(R.id.total_date_label)


        // The label is set from code on every call, with a line break between the two words.
        totalDateLabel.text = "Date of\ncommissioning"
        totalDateLabel.gravity = Gravity.CENTER

        val requiredSerialCount = findViewById<TextView>(R.id.required_serial_count)
        val requiredPhotoCount = findViewById<TextView>(R.id.required_photo_count)
        val requiredSignatureCount = findViewById<TextView>(R.id.required_signature_count)
        val requiredDocumentCount = findViewById<TextView>(R.id.required_document_count)

        val requiredDateImg = findViewById<ImageView>(R.id.required_date_icon)
        val requiredSerialImg = findViewById<ImageView>(R.id.required_serial_icon)
        val requiredPhotoImg = findViewById<ImageView>(R.id.required_photo_icon)
        val requiredSignatureImg = findViewById<ImageView>(R.id.required_signature_icon)
        val requiredDocumentImg = findViewById<ImageView>(R.id.required_document_icon)

        // Counts are written before visibility is decided; a tile whose count is zero hides the
        // count later in this method.
        requiredSerialCount.text = String.format("%d", pendingSerial)
        requiredPhotoCount.text = String.format("%d", pendingPhoto)
        requiredSignatureCount.text = String.format("%d", totalPendingSignature)
        requiredDocumentCount.text = String.format("%d", unFinalizedFb2Docs)

        val dateDoneImg = findViewById<ImageView>(R.id.date_done_icon)
        val serialDoneImg = findViewById<ImageView>(R.id.serial_done_icon)
        val photoDoneImg = findViewById<ImageView>(R.id.photo_done_icon)
        val signatureDoneImg = findViewById<ImageView>(R.id.signature_done_icon)
        val docsDoneImg = findViewById<ImageView>(R.id.docs_done_icon)

        // The comparison ignores case. Only "service" forms hide the serial and signature tiles,
        // and a null fType shows them.
        if (fType != null && fType.equals("service", true)) {
            serialLayout.visibility = View.GONE
            signatureLayout.visibility = View.GONE
        } else {
            serialLayout.visibility = View.VISIBLE
            signatureLayout.visibility = View.VISIBLE
        }

        // Either confirmation is enough to mark the date done. While the date is unconfirmed, the
        // tile shows a fixed count of 1 with a black icon.
        if (!isInstDateConfirmedByUser && !isInstDateConfirmedByUserLocally) {

            requiredDateCount.visibility = View.VISIBLE
            requiredDateCount.text = "1"
            dateDoneImg.setVisibility(View.INVISIBLE)

            changeDrawableColor(requiredDateImg, "#000000")
        } else {

            requiredDateCount.visibility = View.GONE
            dateDoneImg.setVisibility(View.VISIBLE)

            changeDrawableColor(requiredDateImg, "#24ab48")
        }

        //serial
        if (pendingSerial > 0) {

            requiredSerialCount.visibility = View.VISIBLE
            serialDoneImg.visibility = View.INVISIBLE
            changeDrawableColor(requiredSerialImg, "#000000")
        } else {
            requiredSerialCount.visibility = View.GONE
            serialDoneImg.visibility = View.VISIBLE

            changeDrawableColor(requiredSerialImg, "#24ab48")
        }


        //photo
        if (pendingPhoto > 0) {

            requiredPhotoCount.visibility = View.VISIBLE
            photoDoneImg.visibility = View.INVISIBLE
            changeDrawableColor(requiredPhotoImg, "#000000")
        } else {

            requiredPhotoCount.visibility = View.GONE
            photoDoneImg.visibility = View.VISIBLE
            changeDrawableColor(requiredPhotoImg, "#24ab48")
        }

        //signature
        if (totalPendingSignature > 0) {

            requiredSignatureCount.visibility = View.VISIBLE
            signatureDoneImg.visibility = View.INVISIBLE
            changeDrawableColor(requiredSignatureImg, "#000000")
        } else {

            requiredSignatureCount.visibility = View.GONE
            signatureDoneImg.visibility = View.VISIBLE
            changeDrawableColor(requiredSignatureImg, "#24ab48")
        }

        //documents
        if (unFinalizedFb2Docs > 0) {
            requiredDocumentCount.visibility = View.VISIBLE
            docsDoneImg.visibility = View.INVISIBLE
            changeDrawableColor(requiredDocumentImg, "#000000")
        } else {
            requiredDocumentCount.visibility = View.GONE
            docsDoneImg.visibility = View.VISIBLE
            changeDrawableColor(requiredDocumentImg, "#24ab48")
        }

        // The document tile's visibility is set here first, and the designer and "swh" checks
        // below can only hide it. For example, totalFB2Docs 2 on an "swh" form still ends up
        // hidden.
        if (totalFB2Docs > 0)
            documentLayout.visibility = View.VISIBLE
        else
            documentLayout.visibility = View.GONE

        if (instTypeIsDesigner())
            documentLayout.visibility = View.GONE


        // hide date, serial and photo count/done icons for designers
        if (instTypeIsDesigner()) {
            requiredDateCount.visibility = View.GONE
            dateDoneImg.visibility = View.GONE
            requiredSerialCount.visibility = View.GONE
            serialDoneImg.visibility = View.GONE
            requiredPhotoCount.visibility = View.GONE
            photoDoneImg.visibility = View.GONE
            changeDrawableColor(requiredDateImg, "#bcbcbc")
            changeDrawableColor(requiredSerialImg, "#bcbcbc")
            changeDrawableColor(requiredPhotoImg, "#bcbcbc")
        }

        if (fType != null && fType.equals("swh", true)) {
            documentLayout.visibility = View.GONE
        }

    }

}
