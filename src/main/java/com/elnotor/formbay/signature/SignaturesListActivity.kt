/*
 * Lists the captured signatures for a form and routes "add" to the signature step that fits the
 * signer and the current state. getIntentValues reads the intent extras, which are forwarded to
 * the next step partly through putSignatureExtras and partly in addNewDocument. addNewDocument
 * picks the step from three checks: whether the signer is the homeowner, whether a homeowner sign
 * request is still valid and whether a document already exists. It then closes the list and
 * launches the step through the launcher registered in onCreate. The backFromCamera flag is saved
 * across recreation; it stops the step from opening twice and closes the list when it is recreated
 * after a launch. Each time the list is destroyed, a signature alert status update is sent for the
 * form.
 */
package com.elnotor.formbay.signature

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import api.FormBayApi
import com.elnotor.formbay.PhotosListActivity
import com.elnotor.formbay.R

class SignaturesListActivity : PhotosListActivity() {
    /**
     * Carried in and out as "list_scroll_state"; it is 0 when absent.
     */
    private var listScrollState = 0
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var ownerName: String? = null
    private var address: String? = null
    /**
     * True only when the caller says a homeowner sign request is still valid; together with
     * isHomeOwner it sends addNewDocument to the awaiting screen.
     */
    private var isHomeOwnerSignedRequestValid = false
    /**
     * Read as "major_declaration" with a default of -1, which makes isHomeOwner false.
     */
    private var majorDeclaration = 0
    private var associatePhotoId = 0
    private var subDomain = 0
    /**
     * Set by addNewDocument and onStepResult and saved in onSaveInstanceState; on recreation, a
     * true value makes onCreate finish the list instead of opening the step again.
     */
    private var backFromCamera = false
    private var signatureOnLoad = false
    /**
     * SignatureStep3HomeOwnerCompleted reads the "is_form_commercial" key. The latitude and
     * longitude put here are the installation coordinates, which addNewDocument overwrites with
     * the current location when one is known.
     */
    private fun putSignatureExtras(i: Intent){
        i.putExtra(
            "is_home_owner_signed_request_valid",
            isHomeOwnerSignedRequestValid
        )
        i.putExtra("required_sub_doc_types", requiredSubDocumentType)
        i.putExtra("clinet_id", clientId)
        i.putExtra("formsetreftype", refType)
        i.putExtra("company_name", company)
        i.putExtra("form_id", formId)
        i.putExtra("npanels", npanels)
        i.putExtra("latitude", installationLatitude)
        i.putExtra("longitude", installationLongitude)
        i.putExtra("ninverter", nInverter)
        i.putExtra("sdomain", subDomain)
        i.putExtra(
            "required_sub_doc_types_for_serial_verification",
            requiredSubDocTypesToPerformJobPack
        )
        i.putExtra("formsetid", formSetId)
        i.putExtra("list_scroll_state", listScrollState)
        i.putExtra("is_form_commercial", isFormCommercial)

    }

    /**
     * Runs after the base reading, so the defaults here apply when an extra is missing: -1 for
     * form id, major declaration and associated photo, and 0 for sub-domain and scroll state.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        subDomain = intent.getIntExtra("sdomain", 0)
        majorDeclaration = intent.getIntExtra("major_declaration", -1)
        associatePhotoId = intent.getIntExtra("associate_photo_id", -1)
        signatureOnLoad = intent.getBooleanExtra("signatureonload", false)
        subName = intent.getStringExtra("sub_name")
        formId = intent.getIntExtra("form_id", -1)
        requiredSubDocumentType = intent.getStringExtra("required_sub_doc_types")
        ownerName = intent.getStringExtra("owner_name")
        address = intent.getStringExtra("address")
        isHomeOwnerSignedRequestValid = intent.getBooleanExtra(
            "is_home_owner_signed_request_valid",
            false
        )
        listScrollState = intent.getIntExtra("list_scroll_state", 0)
    }

    private fun registerResultLauncher() {
        // registerForActivityResult has to run before the activity is started, which is why
        // onCreate calls this; addNewDocument skips the launch while the launcher is null.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onStepResult(result) }
    }


    /**
     * The result data is not read; the callback only marks the list as returning from a step.
     */
    private fun onStepResult(result: ActivityResult) {
        openCameraOnLoad = false
        backFromCamera = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.v(TAG, "onConfigurationChanged")
        // Any exception from dismissing the dialog is caught and dropped.
        try {
            if (provider == null) {
                dismissDialog(alertDialog)
            }
        } catch (ex: Exception) {
        }
    }

    private fun updateSignatureAlertStatus() {
        FormBayApi.getInstance().SignatureAlertStatusUpdate(this, formId, fType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate, so importPhotoHidden is already true while the base
        // onCreate runs.
        checkGpsEnabled()
        importPhotoHidden = true
        super.onCreate(savedInstanceState)
        getIntentValues()
        registerResultLauncher()
        // On a fresh start, the step opens at once when the caller asked for the camera or the
        // signature on load; for example, signatureOnLoad true with backFromCamera still false
        // leads straight to addNewDocument.
        if (savedInstanceState == null) {
            if (openCameraOnLoad && !backFromCamera)
                addNewDocument()
            else if (signatureOnLoad && !backFromCamera)
                addNewDocument()
        } else {
            // On recreation, the list finishes if a step had already been launched; otherwise the
            // on-load request is honoured again.
            backFromCamera = savedInstanceState.getBoolean("backfromcamera")
            if (!backFromCamera && (openCameraOnLoad || signatureOnLoad)) addNewDocument()
            else if (backFromCamera) finish()
        }
        txtHeaderString?.isSelected = true
        // The header falls back to the signature label when no document name was given.
        if (documentName != null) {
            txtHeaderString?.text = documentName
        } else txtHeaderString?.text = getString(R.string.lbl_signature)

        setEmptyListAlert("No Signature Available here")
    }

    override fun onDestroy() {
        // Sent each time the activity is destroyed, which includes the finish in addNewDocument.
        updateSignatureAlertStatus()
        super.onDestroy()
    }


    override fun onItemClick(arg0: AdapterView<*>?, arg1: View, arg2: Int, arg3: Long) {
        // The !! throws if no adapter is set; arg2 is the clicked row position passed to
        // movetoDisplay.
        val signaturesListAdapter = getListAdapter()!!
        movetoDisplay(arg2, signaturesListAdapter)
    }


    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Stored before the base call, and onCreate reads it back under the same key.
        savedInstanceState.putBoolean("backfromcamera", backFromCamera)
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * True only for majorDeclaration 110 or 111.
     */
    private val isHomeOwner: Boolean
        get() = majorDeclaration == 110 || majorDeclaration == 111

    override fun addNewDocument() {
        // Without location permission, nothing is launched and the permission is requested
        // instead.
        if (permissionUtility().checkLocationPermission(this)) {
            val addSintent: Intent?
            if (isHomeOwnerSignedRequestValid && isHomeOwner) {
                addSintent = Intent(
                    this,
                    SignatureStep5HomeOwnerSignatureAwaiting::class.java
                )
                putSignatureExtras(addSintent)
            } else if (isDocumentExist()) {
                if (isHomeOwner) {
                    addSintent = Intent(
                        this,
                        SignatureStep3HomeOwnerCompleted::class.java
                    )
                    putSignatureExtras(addSintent)
                } else {
                    addSintent = Intent(
                        this,
                        SignatureStep1InstallerSign::class.java
                    )
                    addSintent.putExtra("inst_sign_completed", true)
                }
            } else if (isHomeOwner) {
                addSintent = Intent(
                    this,
                    SignatureStep1HomeOwnerSignByAppOrSMS::class.java
                )
                putSignatureExtras(addSintent)
            } else {
                addSintent = Intent(
                    this,
                    SignatureStep1InstallerSign::class.java
                )
            }
            // Set before the launch, so any state saved from now on closes the list when it is
            // recreated.
            backFromCamera = true
            // These extras go to every destination; keys also set by putSignatureExtras, such as
            // form_id and list_scroll_state, are written again with the same values.
            addSintent.putExtra("major_declaration", majorDeclaration)
            addSintent.putExtra("form_id", formId)
            addSintent.putExtra("associate_photo_id", associatePhotoId)
            addSintent.putExtra("sdomain", subDomain)
            addSintent.putExtra("document_type_id", documnentTypeId)
            addSintent.putExtra("form_type", fType)
            addSintent.putExtra("sub_name", subName)
            addSintent.putExtra("document_type_name", documentName)
            addSintent.putExtra("owner_name", ownerName)
            addSintent.putExtra("address", address)
            addSintent.putExtra(
                "isRecapturDocActivity",
                isNavigatedFromRecaptureDocumentActivity
            )
            addSintent.putExtra("is_designeronly", isDesignerOnly)
            addSintent.putExtra("list_scroll_state", listScrollState)
            addSintent.putExtra("instype", instType)
            addSintent.putExtra(
                "required_sub_doc_types",
                requiredSubDocumentType
            )
            addSintent.putExtra("is_veecs", isveecs)
            val currentBestLocation = this.currentBestLocation
            // Replaces the installation coordinates from putSignatureExtras only when a current
            // location fix exists.
            if (currentBestLocation != null) {
                addSintent.putExtra("latitude", currentBestLocation.latitude)
                addSintent.putExtra("longitude", currentBestLocation.longitude)
            }
            showDiagnosticToast("Signature-List:SubDocType-$majorDeclaration,Associated_Photo:$associatePhotoId")
            // finish is called before launch, so this list instance is not kept beneath the step.
            finish()
            if (resultLauncher != null) resultLauncher!!.launch(addSintent)
        } else {
            permissionUtility().requestAccessLocationPermission(this)
        }
    }

    companion object {
        private val TAG = SignaturesListActivity::class.java.simpleName
    }
}
