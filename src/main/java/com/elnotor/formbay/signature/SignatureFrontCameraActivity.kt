/*
 * Runs a two-stage signing screen: the signee first reads a declaration rendered as HTML in a
 * WebView, then signs on a signature pad while a camera preview is shown. onCreate loads the form
 * row and then the matching declaration row from the database, and only then fills the views and
 * the declaration text, because those steps read the lateinit form and subDocumentType fields. On
 * submit, a camera photo is requested first. The saveImage callback stores that photo as a
 * Document and, when pendingSubmit is set, also stores the signature bitmap as a second Document
 * and moves on to the next screen. Each stored Document is written under a lock on formDatabase
 * and announced through a local "upload_document" broadcast. The declaration-agreed and
 * drawing-started flags survive activity recreation through the saved-instance Bundle.
 */
package com.elnotor.formbay.signature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnotor.formbay.BaseActivity
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.SignatureBinding as SignatureAndMajorDeclarationCopyBinding
import com.elnotor.formbay.models.Document
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.SubDocumentType
import com.elnotor.formbay.signaturePad.SignaturePad
import com.elnotor.formbay.utilties.AnimationPlayer
import app.database.FormDatabase
import app.photo.PhotoSaver
import app.photo.PhotoSaveParams as SavePhotoRequest

class SignatureFrontCameraActivity : BaseSignatureActivity(), BaseActivity.KeyboardVisibilityStatus {

    private lateinit var binding: SignatureAndMajorDeclarationCopyBinding

    /**
     * Set in onCreate from the "cam_resolution" preference: 1280 when the flag is true, otherwise
     * 1024.
     */
    private var cameraResolution = 0
    private lateinit var form: Form
    private lateinit var subDocumentType: SubDocumentType
    /**
     * Once true, onCreate skips the declaration panel and opens straight on the signing area after
     * recreation.
     */
    private var isDeclarationAgreed = false
    /**
     * Set by the pad's onSigned callback and cleared by the Clear button; used after recreation to
     * re-enable Clear and highlight Submit.
     */
    private var isDrawingStarted = false
    /**
     * Guards against repeated Submit taps; it is set in onSubmitClick and cleared only on the
     * non-settings path of dialogYes.
     */
    private var isSubmitting = false
    /**
     * Set whenever the location-missing alert is shown, so that the next dialogYes opens the app
     * settings screen instead of resuming signing.
     */
    private var locationAlertShown = false
    /**
     * Set by submitSignature so that saveImage knows the incoming photo belongs to a submit and
     * should be followed by saving the signature.
     */
    private var pendingSubmit = false
    /**
     * Opened lazily on the first onResume; saveDocument both writes through its db and
     * synchronizes on this instance.
     */
    private var formDatabase: FormDatabase? = null
    private var signTitle: String? = null
    /**
     * Chooses the installer's dCode over iCode, both for the code label and for the [acode]
     * placeholder; it is private and nothing in this class sets it to true.
     */
    private var useDCode = false

    /**
     * Clears the location flag so that a later Yes goes down the normal resume path.
     */
    override fun dialogNo() {
        super.dialogNo()
        locationAlertShown = false
    }

    /**
     * Handles two kinds of dialog. If onStart requested permissions or a location alert is
     * showing, Yes opens the app settings and clears both flags. Otherwise it undoes the submit
     * lock.
     */
    override fun dialogYes() {
        if (shouldMoveToAppSetting || locationAlertShown) {
            showAppPermissionSettingScreen()
            shouldMoveToAppSetting = false
            locationAlertShown = false
            return
        }

        // Reverses what onSubmitClick set, so that the signee can edit the signature and tap
        // Submit again.
        isSubmitting = false
        binding.signatureView.setLockDrawing(false)
        dialogNo()
    }

    override fun onBackPress() {
        abortActivity()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    public override fun onCreate(bundle: Bundle?) {
        // These keys must match the ones written in onSaveInstanceState, including their spelling,
        // or the restored flags silently default to false.
        if (bundle != null) {
            isDeclarationAgreed = bundle.getBoolean("isAgreeToReadManadatoryDeclaration")
            isDrawingStarted = bundle.getBoolean("isStartDrwaingSignature")
        }
        super.onCreate(bundle)
        readCameraResolution()
        window.setFormat(PixelFormat.TRANSPARENT)
        this.binding = DataBindingUtil.setContentView(
            this,
            R.layout.signature_and_major_declaration_copy
        )
        // loadFormData must run before populateViews and loadDeclarationHtml because both read
        // form. It also sets domainCode, which the query in loadSubDocumentType depends on.
        loadFormData()
        populateViews()
        val relativeLayout = binding.rootLayout
        checkKeyboardVisibilityStatus(relativeLayout)
        if (isDeclarationAgreed) {
            binding.signatureDeclaration.layout.visibility = View.GONE
            binding.bottomContainer.visibility = View.VISIBLE
        }

        handleCameraOrientation()
        setFooterViewForTabletScreen()
        // loadSubDocumentType has to come before loadDeclarationHtml. If no declaration row
        // matched, subDocumentType stays uninitialized, and the access in loadDeclarationHtml
        // throws inside its try block, which leaves the WebView empty.
        loadSubDocumentType()
        loadDeclarationHtml()
        setupCameraX()
        setupContinueButton()
        setupCancelButton()
        setupClearButton()
        setupSubmitButton()

        setupBackButton()
        checkGpsEnabled()
        // Restores the enabled look of Clear and Submit when a signature was in progress before
        // recreation.
        if (this.isDrawingStarted) {
            binding.continueButtonInSignatureLayout.setBackgroundResource(R.drawable.ripple_btn_blue)
            binding.clear.isEnabled = true
            binding.clear.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    private fun setupContinueButton() {
        val continueButton: Button = findViewById(R.id.continue_button)
        continueButton.text = getString(R.string.lbl_agree_cont)
        continueButton.setOnClickListener { onContinueClick(this, it) }
    }

    private fun setupCancelButton() {
        val cancelButton: Button = findViewById(R.id.cancel_button)
        cancelButton.setOnClickListener { onCancelClick(this, cancelButton, it) }
    }

    /**
     * Clear stays disabled until the pad reports onSigned.
     */
    private fun setupClearButton() {
        binding.clear.isEnabled = false
        binding.clear.setOnClickListener { onClearClick(this, it) }
    }

    private fun setupSubmitButton() {
        binding.continueButtonInSignatureLayout.setText(R.string.lbl_sub)
        binding.continueButtonInSignatureLayout.setOnClickListener { onSubmitClick(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the base adapter that loadFormData and loadSubDocumentType read from.
        getDBAdapter().close()
    }

    override fun onKeyboardStatusChanged(isKeyboardVisible: Boolean) {
        // The pad accepts no input while the soft keyboard is visible and is re-enabled once the
        // keyboard hides.
        binding.signatureView.isEnabled = !isKeyboardVisible
    }

    override fun onPause() {
        // While the device is active, pausing goes through onUserLeaveHint, which finishes the
        // activity, so leaving the screen ends the signing session; the camera is stopped
        // afterwards.
        if (isDeviceActive()) {
            onUserLeaveHint()
        }
        super.onPause()
        stopCameraX()
    }

    override fun onResume() {
        if (formDatabase == null) {
            formDatabase = FormDatabase(this)
            formDatabase!!.open(false)
        }
        super.onResume()
        addSystemFlags()
    }

    @SuppressLint("MissingSuperCall")
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are read back at the top of onCreate.
        outState.putBoolean("isAgreeToReadManadatoryDeclaration", this.isDeclarationAgreed)
        outState.putBoolean("isStartDrwaingSignature", this.isDrawingStarted)
    }

    override fun onStart() {
        super.onStart()
        // Missing permissions trigger a request, and shouldMoveToAppSetting makes the next
        // dialogYes open the app settings.
        if (!permissionUtility().hasAllPermissions(this)) {
            permissionUtility().requestPermissions(this)
            shouldMoveToAppSetting = true
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        finish()
    }

    /**
     * Receives a captured photo. Without a known location the photo is dropped and an alert is
     * shown. Otherwise the photo is saved with a text overlay and angle 0, stored as an
     * associatePhotoId document with blank signee names, and, if a submit is pending, the
     * signature is stored next and navigation follows on success.
     */
    override fun saveImage(bitmap: Bitmap) {
        if (this.locationUtility.locationNotFound()) {
            locationNotFoundAlert()
            locationAlertShown = true
            return
        }
        super.saveImage(bitmap)
        val document = Document()
        val photoSaver = PhotoSaver()

        document.docTypeId = associatePhotoId
        document.fType = formType
        val exifOrientation = getExifOrientation()
        val saveResult = photoSaver.savePhoto(
            SavePhotoRequest(
                context = this,
                bitmap = bitmap,
                formId = formId,
                photoAngle = 0,
                overlayText = true,
                location = locationUtility,
                exifOrientation = exifOrientation,
            )
        )
        // setLocationToForm(true) supplies the coordinates stored with the photo record.
        val locationData = setLocationToForm(true)
        document.latitude = locationData.latitude
        document.longitude = locationData.longitude
        document.photoPath = saveResult.savedUri
        document.documentName = saveResult.documentName
        document.setThumbPhotoPath(saveResult.displayUri)
        document.signeeFirstName = ""
        document.signeeLastName = ""
        document.isCommercial = isCommercialAddress()
        document.fType = formType
        document.formServerId = formId
        document.isDocumentSavedInGallery = saveResult.documentSavedInGallery
        this.saveDocument(document)
        if (pendingSubmit) {
            if (submitDocument()) {
                navigateAfterSubmit()
            }
        }
    }

    /**
     * Address type 1 is treated as commercial, which switches the labels, the prefilled values and
     * the validation messages.
     */
    private fun isCommercialAddress(): Boolean = form.addressType == 1

    /**
     * Combines owner and partner names. For owner Ann Lee: partner Bob Lee gives "Ann & Bob Lee"
     * (same surname, case-insensitive); partner Bob Ray gives "Ann Lee & Bob Ray"; a null or empty
     * partner first name gives "Ann Lee".
     */
    private fun getOwnerName(): String {
        val first =
            "${form.ofName} ${form.osName}"
        val second =
            "${form.ofName} ${form.osName} & ${form.partnerFName} ${form.partnerSName}"
        val third =
            "${form.ofName} & ${form.partnerFName} ${form.partnerSName}"
        val name =
            if (form.partnerFName?.equals("", ignoreCase = true) == false) {
                if (form.osName.equals(form.partnerSName, ignoreCase = true)) {
                    third
                } else {
                    second
                }
            } else {
                first
            }
        return name
    }

    private fun buildAddressText(): String {
        val line2 = String.format(
            "%s, %s %s",
            form.pcity,
            form.pstate,
            form.pPostalCode
        ).trim { it <= ' ' }
        val shouldUseStreet = form.pstreetNum.equals("0", ignoreCase = true)
        val line1 = when {
            shouldUseStreet ->
                String.format("%s %s", form.pStreetName, form.pStreetType).trim { it <= ' ' }

            form.punitNum.equals("", ignoreCase = true) || form.punitType.equals(
                "",
                ignoreCase = true
            ) ->
                String.format("%s %s %s", form.pstreetNum, form.pStreetName, form.pStreetType).trim { it <= ' ' }

            else ->
                String.format(
                    "%s %s, %s %s %s",
                    form.punitType,
                    form.punitNum,
                    form.pstreetNum,
                    form.pStreetName,
                    form.pStreetType
                ).trim { it <= ' ' }
        }
        return line1 + "\n" + line2
    }

    private fun loadFormData() {
        val formCursor = getDBAdapter().getCursor(
            "forms",
            arrayOf(
                "installer_fname",
                "installer_sname",
                "ofname",
                "osname",
                "acode",
                "pstreetnum",
                "pstreetname",
                "pstreettype",
                "pcity",
                "pstate",
                "postal_code",
                "punitnum",
                "punittype",
                "group_id",
                "inst_date",
                "subdomain",
                "pfname",
                "psname",
                "address_type",
                "signee_name",
                "signee_pos",
                "deeming_period",
                "evergen_status"
            ),
            "server_id=?",
            arrayOf(formId.toString()),
            null,
            null,
            null
        )
        // A fresh cursor starts before the first row, so this branch does nothing and the loop's
        // moveToNext lands on row one. With several rows the last one wins, and with none form
        // keeps its defaults.
        if (!formCursor.isBeforeFirst) {
            formCursor.moveToFirst()
        }
        this.form = Form()
        while (formCursor.moveToNext()) {
            form.ifName = formCursor.getString(formCursor.getColumnIndex("installer_fname"))
            form.iSName = formCursor.getString(formCursor.getColumnIndex("installer_sname"))
            form.ofName = formCursor.getString(formCursor.getColumnIndex("ofname"))
            form.osName = formCursor.getString(formCursor.getColumnIndex("osname"))
            form.partnerFName = formCursor.getString(formCursor.getColumnIndex("pfname"))
            form.partnerSName = formCursor.getString(formCursor.getColumnIndex("psname"))
            form.acode = formCursor.getString(formCursor.getColumnIndex("acode"))
            form.pstreetNum = formCursor.getString(formCursor.getColumnIndex("pstreetnum"))
            form.pStreetName = formCursor.getString(formCursor.getColumnIndex("pstreetname"))
            form.pStreetType = formCursor.getString(formCursor.getColumnIndex("pstreettype"))
            form.pstate = formCursor.getString(formCursor.getColumnIndex("pstate"))
            form.pcity = formCursor.getString(formCursor.getColumnIndex("pcity"))
            form.pPostalCode = formCursor.getString(formCursor.getColumnIndex("postal_code"))
            form.punitNum = formCursor.getString(formCursor.getColumnIndex("punitnum"))
            form.punitType = formCursor.getString(formCursor.getColumnIndex("punittype"))
            form.groupId = formCursor.getString(formCursor.getColumnIndex("group_id"))
            form.instDate = formCursor.getString(formCursor.getColumnIndex("inst_date"))
            form.addressType = formCursor.getInt(formCursor.getColumnIndex("address_type"))
            form.signeeName = formCursor.getString(formCursor.getColumnIndex("signee_name"))
            form.signeePos = formCursor.getString(formCursor.getColumnIndex("signee_pos"))
            form.evergenStatus = formCursor.getInt(formCursor.getColumnIndex("evergen_status"))
            // A null subdomain maps to 0, which the declaration query treats as the generic sid.
            domainCode = if (formCursor.isNull(formCursor.getColumnIndex("subdomain"))) {
                0
            } else {
                formCursor.getInt(formCursor.getColumnIndex("subdomain"))
            }
            form.deemingPeriod = formCursor.getString(
                formCursor.getColumnIndex("deeming_period")
            )
        }
        formCursor.close()
    }

    private fun readCameraResolution() {
        cameraResolution = if (getSharedPreferences(
                "soundeffects",
                Context.MODE_PRIVATE
            ).getBoolean("cam_resolution", false)
        ) {
            1280
        } else {
            1024
        }
    }

    /**
     * Fetches the declaration rows for majorDeclaration whose sid is either 0 or domainCode. A
     * single row is used as it is. With two rows, the one whose sid equals domainCode wins; for
     * example, with domainCode 5 and rows of sid 0 and 5, the sid 5 row is chosen. Any other count
     * leaves subDocumentType unset.
     */
    private fun loadSubDocumentType() {
        val subDocCursor = getDBAdapter().getCursor(
            "declaration",
            arrayOf("maj_dec", "min_dec", "sid", "evergen_dec"),
            "(sid=0 or sid=?)  and subdoc_id=?",
            arrayOf((domainCode.toString()), majorDeclaration.toString()),
            null,
            null,
            null
        )
        val count = subDocCursor.count
        if (count == 1) {
            if (subDocCursor.moveToFirst()) {
                this.subDocumentType = SubDocumentType()
                subDocumentType.majorDeclaration =
                    subDocCursor.getString(subDocCursor.getColumnIndex("maj_dec"))
                subDocumentType.minorDeclaration =
                    subDocCursor.getString(subDocCursor.getColumnIndex("min_dec"))
                subDocumentType.evergenDeclaration =
                    subDocCursor.getString(subDocCursor.getColumnIndex("evergen_dec"))
            }
        } else if (count == 2) {
            if (subDocCursor.moveToFirst()) {
                do {
                    // Column 2 is sid because of the projection order maj_dec, min_dec, sid,
                    // evergen_dec.
                    val subDocId = subDocCursor.getInt(2)
                    if (this.domainCode == subDocId) {
                        this.subDocumentType = SubDocumentType()
                        subDocumentType.majorDeclaration =
                            subDocCursor.getString(subDocCursor.getColumnIndex("maj_dec"))
                        subDocumentType.minorDeclaration =
                            subDocCursor.getString(subDocCursor.getColumnIndex("min_dec"))
                        subDocumentType.evergenDeclaration =
                            subDocCursor.getString(subDocCursor.getColumnIndex("evergen_dec"))
                    }
                } while (subDocCursor.moveToNext())
            }
        }
        subDocCursor.close()
    }

    /**
     * Fills the signee panel. Home owners see the owner names and address; commercial addresses
     * prefill the representative name and position, and others prefill the owner's first and last
     * names. Installers see their name and code, with the name fields blanked.
     */
    private fun populateViews() {
        binding.signDate.text = currentDate
        if (isHomeOwner) {
            binding.signeeName.text = getOwnerName()
            binding.signeeAddress.text = buildAddressText()
            binding.lblSigneeAddress.setText(R.string.address_colon)
            if (isCommercialAddress()) {
                binding.lblFirstName.setText(R.string.company_representative)
                binding.lblLastName.setText(R.string.position_title)
                binding.txtSigneeFName.setText(form.signeeName)
                binding.txtSigneeLName.setText(form.signeePos)
            } else {
                binding.lblFirstName.setText(R.string.first_name)
                binding.lblLastName.setText(R.string.last_name)
                binding.txtSigneeFName.setText(form.ofName)
                binding.txtSigneeLName.setText(form.osName)
            }
        } else {
            binding.signeeName.text = installerName()
            // instDetail must be present for installers, or this !! throws.
            binding.signeeAddress.text = if (useDCode) instDetail!!.dCode else instDetail!!.iCode
            binding.lblSigneeAddress.setText(R.string.code)
            binding.txtSigneeFName.setText("")
            binding.txtSigneeLName.setText("")
        }
        if (this.signTitle != null) {
            binding.signatoryText.text = this.signTitle
        }

        // Assigned here so the camera setup later in onCreate has a preview view to bind to.
        mPreviewView = findViewById<View>(R.id.camera_preview) as PreviewView
        // Places the cursor at the end of any prefilled name.
        binding.txtSigneeFName.setSelection(binding.txtSigneeFName.text!!.length)
        binding.txtSigneeLName.setSelection(binding.txtSigneeLName.text!!.length)
        binding.signatureView.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onClear() {
            }

            // The first completed stroke highlights Submit, enables Clear and records that drawing
            // has started.
            override fun onSigned() {
                binding.continueButtonInSignatureLayout.setBackgroundResource(R.drawable.ripple_btn_blue)
                binding.clear.isEnabled = true
                binding.clear.setTextColor(
                    ContextCompat.getColor(
                        this@SignatureFrontCameraActivity,
                        R.color.red
                    )
                )
                this@SignatureFrontCameraActivity.isDrawingStarted = true
            }

            override fun onStartSign() {
                binding.signImage.visibility = View.GONE
            }
        })
        updateNameFieldVisibility()
    }

    /**
     * Marks the document as captured locally and stamps the user name. It then inserts the record
     * and broadcasts its seqId under the "upload_document" action to LocalBroadcastManager
     * receivers.
     */
    private fun saveDocument(document: Document) {
        val sQLiteDatabase = formDatabase!!.db
        document.isIscapturedLocally = true
        document.userName = this.userName
        // Locking on formDatabase serializes concurrent saves through the same instance, and the
        // seqId is read and broadcast before the lock is released.
        synchronized(formDatabase!!) {
            document.saveLocalCapturedDocument(sQLiteDatabase)
            val intent = Intent("upload_document")
            intent.putExtra("seq_id", document.seqId)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Only home owners must enter names; installers always pass. A field that is empty or only
     * whitespace fails, the first name is checked before the last, and commercial addresses get
     * company-specific messages.
     */
    private fun validateNames(): Boolean {
        if (this.isHomeOwner) {
            var emptyFNError = "Please enter first name"
            var emptyLNError = "Please enter surname"
            if (isCommercialAddress()) {
                emptyFNError = "Please enter the signee name"
                emptyLNError = "Please enter the position in company"
            }

            val firstText = binding.txtSigneeFName.text

            if (firstText == null || firstText.isBlank()) {
                dialogUtility().fbDialogAlert(
                    this,
                    "Required Field",
                    emptyFNError,
                    true,
                    "Dismiss"
                )
                return false
            }
            if (binding.txtSigneeLName.text == null || binding.txtSigneeLName.text!!.isBlank()) {
                dialogUtility().fbDialogAlert(
                    this,
                    "Required Field",
                    emptyLNError,
                    true,
                    "Dismiss"
                )
                return false
            }
        }
        return true
    }

    /**
     * Fills the declaration template and loads it into the WebView. The evergen text is
     * substituted first, so any placeholders it contains are filled by the later replacements. Any
     * exception, such as a null group id or missing installer details, is printed and leaves the
     * WebView without content.
     */
    private fun loadDeclarationHtml() {

        var reqs = ""
        var signee = ""
        // Install types other than 0 and 2 leave [requirements] and [signee] replaced with empty
        // text.
        when (this.instType) {
            0 -> {
                reqs = "installation requirements"
                signee = "installer"
            }

            2 -> {
                reqs = "installation and design requirements"
                signee = "installer and designer"
            }
        }

        var deemingPeriod = this.form.deemingPeriod

        if (deemingPeriod.isNullOrBlank()) {
            deemingPeriod = ""
        }
        val webView = findViewById<View>(R.id.webview) as WebView
        // Gives, for example, "12 Main St, Town, ST 1234".
        val address =
            String.format(
                "%s %s %s, %s, %s %s",
                form.pstreetNum,
                form.pStreetName,
                form.pStreetType,
                form.pcity,
                form.pstate,
                form.pPostalCode
            )
        // With a unit type present, the result is like "Unit 4 / 12 Main St, Town, ST 1234 ", with
        // a trailing space in both branches.
        val address2 = if (form.punitType.isNullOrEmpty()) {
            String.format("%s ", address)
        } else {
            // unit prefix joined in front of the street address
            val address1 = String.format("%s %s", form.punitType, form.punitNum)
            String.format("%s / %s ", address1, address)
        }
        val webSettings = webView.settings
        webSettings.builtInZoomControls = true
        try {
            var subDocDeclaration =
                subDocumentType.majorDeclaration!!.replace("[evergen_declaration]", getEvergenDeclarationText())

            // The [ifname], [osname] and [ofname] values gain a leading space, and [paddress] is
            // padded with a space on both sides.
            subDocDeclaration =
                subDocDeclaration.replace("[ifname]", " ${instDetail?.firstName}")
            subDocDeclaration = subDocDeclaration.replace("[isname]", instDetail!!.lastName)
            subDocDeclaration =
                subDocDeclaration.replace(
                    "[acode]",
                    if (useDCode) instDetail!!.dCode!! else instDetail!!.iCode!!
                )

            subDocDeclaration =
                subDocDeclaration.replace("[paddress]", " $address2 ")
            subDocDeclaration =
                subDocDeclaration.replace("[osname]", " ${form.osName}")
            subDocDeclaration =
                subDocDeclaration.replace("[ofname]", " ${form.ofName}")
            subDocDeclaration =
                subDocDeclaration.replace("[group_id]", form.groupId!!)
            subDocDeclaration =
                subDocDeclaration.replace("[signee]", signee)
            subDocDeclaration =
                subDocDeclaration.replace("[requirements]", reqs)
            subDocDeclaration =
                subDocDeclaration.replace("[deemingperiod]", deemingPeriod)
            webView.loadDataWithBaseURL(
                null,
                subDocDeclaration,
                "text/html",
                "utf-8",
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the evergen paragraph only when it exists and the form's evergenStatus is 1;
     * otherwise it returns empty text, so the placeholder disappears.
     */
    private fun getEvergenDeclarationText(): String {
        val empty = if (subDocumentType.evergenDeclaration == null) ""
        else if (form.evergenStatus == 1) subDocumentType.evergenDeclaration!!
        else ""
        return empty
    }

    private fun markDeclarationAgreed() {
        this.isDeclarationAgreed = true
    }

    /**
     * Owners get the editable name fields. Installers get the read-only name and code views
     * instead, with the edit fields removed from the layout.
     */
    private fun updateNameFieldVisibility() {
        val owner = isHomeOwner
        if (owner) {
            binding.lblFirstName.visibility = View.VISIBLE
            binding.lblLastName.visibility = View.VISIBLE
            binding.txtSigneeFName.visibility = View.VISIBLE
            binding.txtSigneeLName.visibility = View.VISIBLE
        } else {
            binding.lblSigneeName.visibility = View.VISIBLE
            binding.lblSigneeAddress.visibility = View.VISIBLE
            binding.signeeName.visibility = View.VISIBLE
            binding.signeeAddress.visibility = View.VISIBLE
            binding.lblFirstName.visibility = View.GONE
            binding.lblLastName.visibility = View.GONE
            binding.txtSigneeFName.visibility = View.GONE
            binding.txtSigneeLName.visibility = View.GONE
        }
    }

    /**
     * Saves the drawn signature as its own document. It returns false after a name or empty-pad
     * alert, or when the pad yields no bitmap. Otherwise the bitmap is saved without an overlay at
     * the current photo angle, recorded under majorDeclaration with the typed signee names, and
     * RESULT_OK is set. Finishing the activity is left to the caller.
     */
    private fun submitDocument(): Boolean {
        if (!validateNames()) return false
        if (binding.signatureView.isEmpty) {
            dialogUtility().fbDialogAlert(
                this,
                this.signTitle,
                "Please sign the form before submitting ",
                true,
                "OK"
            )
            vibrateDevice()
            return false
        }
        val signatureBitmap = binding.signatureView.signatureBitmap ?: return false
        val document = Document()
        document.fType = formType
        val photoSaver = PhotoSaver()
        val cameraAngle = getPhotoAngle()
        val exifOrientation = getExifOrientation()
        val saveResult = photoSaver.savePhoto(
            SavePhotoRequest(
                context = this,
                bitmap = signatureBitmap,
                formId = formId,
                photoAngle = cameraAngle,
                overlayText = false,
                location = locationUtility,
                exifOrientation = exifOrientation,
            )
        )

        document.photoPath = saveResult.savedUri
        document.setThumbPhotoPath(saveResult.displayUri)
        val locationData = setLocationToForm(true)
        document.fType = formType
        document.documentName = saveResult.documentName
        document.latitude = locationData.latitude
        document.longitude = locationData.longitude
        document.userName = this.userName
        document.formServerId = formId
        document.docTypeId = this.majorDeclaration
        document.signeeFirstName = binding.txtSigneeFName.text.toString()
        document.signeeLastName = binding.txtSigneeLName.text.toString()
        document.isCommercial = isCommercialAddress()
        document.isDocumentSavedInGallery = saveResult.documentSavedInGallery
        showDiagnosticToast("Signature-RealSign:SubDocType-" + document.docTypeId)
        this.saveDocument(document)
        setResult(Activity.RESULT_OK)
        return true
    }

    /**
     * Owners go to the completion screen with their name and address; installers return to the
     * installer step with inst_sign_completed set. This activity is finished before the next one
     * starts.
     */
    private fun navigateAfterSubmit() {
        val intent = if (isHomeOwner) {
            Intent(applicationContext, SignatureStep3HomeOwnerCompleted::class.java).apply {
                putExtra("owner_name", this@SignatureFrontCameraActivity.getOwnerName())
                putExtra("address", this@SignatureFrontCameraActivity.buildAddressText())
            }
        } else {
            Intent(applicationContext, SignatureStep1InstallerSign::class.java).apply {
                putExtra("inst_sign_completed", true)
            }
        }
        sendIntent(intent)
        finish()
        startActivity(intent)
    }

    /**
     * The click handlers take the activity explicitly and, since they are declared inside the
     * class, can reach its private members.
     */
    companion object {
        private fun onCancelClick(activity: SignatureFrontCameraActivity, cancelButton: Button, view: View) {
            activity.abortActivity()
            val animationType = AnimationPlayer.AnimationType.BLINKFAST
            activity.formBayApplication.animationHelper.Apply_Animation(cancelButton, animationType)
        }

        private fun onBackClick(activity: SignatureFrontCameraActivity, view: View) {
            activity.abortActivity()
        }

        /**
         * Unlocks the pad in case Submit locked it, wipes it, shows the placeholder image again
         * and disables Clear until the next stroke.
         */
        private fun onClearClick(activity: SignatureFrontCameraActivity, view: View) {
            activity.formBayApplication.animationHelper
                .Apply_Animation(activity.binding.clear, AnimationPlayer.AnimationType.BLINKFAST)
            activity.binding.signatureView.setLockDrawing(false)
            activity.binding.signatureView.clear()
            activity.binding.clear.isEnabled = false
            activity.binding.signImage.visibility = View.VISIBLE
            activity.isDrawingStarted = false
        }

        /**
         * Leaving the declaration needs a location fix. The declaration panel is then swapped for
         * the signing area, a photo capture starts, and the agreement is recorded so that
         * recreation keeps the signing view.
         */
        private fun onContinueClick(activity: SignatureFrontCameraActivity, view: View) {
            if (activity.locationUtility.locationNotFound()) {
                activity.locationNotFoundAlert()
                activity.locationAlertShown = true
                return
            }
            activity.binding.signatureDeclaration.layout.visibility = View.GONE
            activity.binding.bottomContainer.visibility = View.VISIBLE
            activity.capturePhoto()
            activity.markDeclarationAgreed()
        }

        /**
         * The pad is locked even when a repeat tap is ignored; isSubmitting stays set until
         * dialogYes clears it.
         */
        private fun onSubmitClick(activity: SignatureFrontCameraActivity, view: View) {
            activity.binding.signatureView.setLockDrawing(true)
            if (activity.isSubmitting) {
                return
            }
            activity.isSubmitting = true
            activity.submitSignature()
        }
    }

    /**
     * With strokes on the pad, the photo capture drives the rest of the submit. With an empty pad,
     * submitDocument shows a name or sign-first alert and returns false. Exceptions are printed
     * and leave the pad locked.
     */
    private fun submitSignature() {
        try {
            if (!binding.signatureView.isEmpty) {
                // the signature is saved once the camera photo arrives in saveImage
                pendingSubmit = true
                if (!validateNames()) {
                    return
                }
                capturePhoto()
                return
            }
            if (!submitDocument()) {
                return
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cancel button in the signing layout acts as Back and aborts the activity.
     */
    private fun setupBackButton() {
        binding.cancelButtonInSignatureLayout.isAllCaps = false
        binding.cancelButtonInSignatureLayout.setOnClickListener { onBackClick(this, it) }
    }
}
