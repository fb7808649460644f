/*
 * Signature capture screen for the electrician (SignatureType 0, the default) or the contractor
 * (any other value). onCreate inflates the binding, chooses declaration texts by type and wires
 * the pad's listener. When signed, the listener turns the confirm button blue, enables Clear and
 * locks the orientation; clearing the pad unlocks rotation again. Confirm shows an alert and
 * vibrates on an empty pad. Otherwise it copies the pad's points string into the matching signer
 * field of the shared ccewForm and finishes. The drawn state is read back from the saved-instance
 * bundle when the activity is recreated.
 */
package com.elnotor.formbay.ccew.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.SignaturePadBinding as ActivitySignatureResultBinding
import com.elnotor.formbay.R
import com.elnotor.formbay.ccew.BaseCcewActivity
import com.elnotor.formbay.signaturePad.SignaturePad
import com.elnotor.formbay.utilties.AnimationPlayer

/**
 * binding.clear clears the pad and binding.btnContinueNew1 confirms the signature. The
 * signature only goes into the in-memory ccewForm, and nothing here saves it to the database.
 */
open class SignatureResultActivity : BaseCcewActivity() {

    /**
     * Holds the pad's output just before it is copied into the form.
     */
    private var signatureData: String? = null
    /**
     * Set true by onSigned, set false by Clear, and restored from the bundle in onCreate.
     */
    private var signatureDrawn = false

    /**
     * 0 selects the electrician fields and texts; any other value selects the contractor's.
     */
    private var signatureType = 0
    private var electricianDeclaration: String? = null
    private var contractorDeclaration: String? = null
    private var electricianText: String? = null
    private var contractorText: String? = null
    private var signaturePad: SignaturePad? = null
    private var submitButton: Button? = null
    /**
     * Shown first in onCreate, then replaced at once by showDeclarations for either signer type.
     */
    private val declarationText =
        "I confirm that:\n    1. I have carried out the above tests.\n    2. I have visually checked the installation \n       work described in the certificate\n    3. The work described in the certificate\n       compiles with AS/NZS 3000\n    4. The work described in this certificate  \n       is suitable for its intended use "
    lateinit var binding:ActivitySignatureResultBinding
    private fun setupNavigationButtons() {
        // Both header controls only finish, so leaving this way stores nothing new.
        binding.header.backClickArea.setOnClickListener {
            onFinishClicked(it)
        }
        binding.header.backButton.setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun onFinishClicked(view: View) {
        finish()
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun setupClearButton() {
        binding.clear.isEnabled = false
        binding.clear.setOnClickListener{
            onClearClicked(it)
        }
    }

    private fun onClearClicked(view: View) {
        formBayApplication.animationHelper.Apply_Animation(
            binding.clear,
            AnimationPlayer.AnimationType.BLINKFAST
        )
        binding.clear.setTextColor(ContextCompat.getColor(this, R.color.light_grey))
        // Safe to dereference here, since onCreate assigns signaturePad before any button is
        // wired.
        signaturePad!!.clear()
        binding.btnContinueNew1.setBackgroundResource(R.drawable.ripple_btn_light_grey)
        binding.clear.isEnabled = false
        setSignatureDrawn(false)
        // Blanks only the current signer's stored signature; if the form has no signature object,
        // nothing changes.
        if (signatureType == 0) ccewForm.signature?.electricianSignature =
            "" else ccewForm.signature?.contractorSignature=""
    }

    private fun setupConfirmButton() {
        binding.btnContinueNew1.setBackgroundResource(R.drawable.ripple_btn_light_grey)
        binding.btnContinueNew1.text = getString(R.string.confirm)
        binding.btnContinueNew1.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onConfirmClicked(view: View) {
        confirmSignature()
    }

    private fun readSignatureType() {
        signatureType = intent.getIntExtra("SignatureType", 0)
    }

    private fun setupSignaturePad() {
        val listener: SignaturePad.OnSignedListener =
            object : SignaturePad.OnSignedListener {
                override fun onStartSign() {}
                override fun onClear() {
                    // Undoes the orientation lock applied in onSigned once the pad is cleared.
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                }

                override fun onSigned() {
                    binding.btnContinueNew1.setBackgroundResource(R.drawable.ripple_btn_blue)
                    binding.clear.isEnabled = true
                    binding.clear.setTextColor(
                        ContextCompat.getColor(
                            this@SignatureResultActivity,
                            R.color.dark_red
                        )
                    )
                    setSignatureDrawn(true)
                    // Orientation stays locked after the first stroke until the pad reports
                    // onClear.
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
                }
            }
        // With no pad, no listener is set and the drawn state never changes from strokes.
        if (signaturePad != null) signaturePad!!.setOnSignedListener(listener)
    }

    private fun isSignatureDrawn(): Boolean {
        return signatureDrawn
    }

    private fun loadDeclarationTexts() {
        electricianDeclaration = getString(R.string.licenced_electrician_declaration)
        contractorDeclaration = getString(R.string.licenced_electrician_contractor_declaration)
        // A null electrician or contractor name becomes an empty string in the sentence.
        electricianText =
            "I," + ccewForm.electrician?.electricianFullName.orEmpty() + ", confirm that I have carried out the tests mentioned in previous page and visually checked that the installation work described in the certificate complies with AS/NZS 3000 and is suitable for its intended use."
        contractorText =
            "I," + ccewForm.contractor?.associatedPersonName.orEmpty() + " gives notices to the customer and , that the work described in this certificate has been completed in accordance with the GAS and electricity (consumer safety) Regulation 2018."
    }

    private fun updateSubmitButtonState() {
        // Enabled when the pad has been drawn on or this screen's signer has a non-empty stored
        // signature; it runs after the drawn-state setup and keeps it.
        val currentSignature = if (signatureType == 0) ccewForm.signature?.electricianSignature else ccewForm.signature?.contractorSignature
        // Together with the block in onCreate, this enables Clear for a signature stored earlier,
        // even if the pad is blank.
        binding.clear.isEnabled = isSignatureDrawn() || !currentSignature.isNullOrEmpty()
    }

    private fun saveSignature() {
        // The pad's points string is stored as is, without checking its format here.
        signatureData = signaturePad?.pointsForFB2Form
        if (signatureType == 0) ccewForm.signature?.electricianSignature  =
            signatureData.toString() else ccewForm.signature?.contractorSignature =
            signatureData.toString()
        finish()
    }

    private fun setScreenOrientation(orientation: Int) {
        requestedOrientation = orientation
    }

    private fun setSignatureDrawn(signatureDrawn: Boolean) {
        this.signatureDrawn = signatureDrawn
    }

    private fun showDeclarations() {
        if (signatureType == 0) {
            binding.txtCondition.text = electricianText
            binding.labelDeclaration.text = electricianDeclaration
        } else {
            binding.txtCondition.text = contractorText
            binding.labelDeclaration.text = contractorDeclaration
        }
    }

    private fun confirmSignature() {
        // The empty-pad alert appears only when a pad exists; with no pad, saveSignature runs
        // directly.
        if (signaturePad != null && signaturePad!!.isEmpty()) {
            val alert = AlertDialog.Builder(this)
            alert.setMessage("Please sign the form")
            alert.setNeutralButton(
                "Ok"
            ) { dialog, id -> dismissAlert(dialog, id) }
            alert.show()
            vibrateDevice()
        } else saveSignature()
    }

    private fun dismissAlert(dialog: DialogInterface, id: Int) {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the drawn flag when the activity is recreated, for example after a rotation
        // before the lock took effect.
        if(savedInstanceState!=null){
            signatureDrawn=savedInstanceState.getBoolean("isStartDrawingSignature")
        }
        // Must come before any binding access and before initHeaderAndBackButton, which looks up
        // views in this layout.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_signature_result)
        signaturePad = binding.signaturePad
        binding.txtCondition.text = declarationText
        // Must run before loadDeclarationTexts and showDeclarations, which branch on
        // signatureType.
        readSignatureType()
        binding.header.backButton.setBackgroundResource(R.drawable.back_with_white_background)
        loadDeclarationTexts()
        showDeclarations()
        setupSignaturePad()
        initHeaderAndBackButton()
        setupClearButton()
        setupConfirmButton()
        setupNavigationButtons()
        // Re-applies the signed styling when a drawn state was restored from the bundle.
        if (isSignatureDrawn()) {
            submitButton!!.setBackgroundResource(R.drawable.ripple_btn_blue)
            binding.clear.isEnabled = true
            binding.clear.setTextColor(ContextCompat.getColor(this, R.color.dark_red))
        }
        // Runs after the restored-state block, so Clear ends up enabled if either a stroke or a
        // stored signature exists.
        updateSubmitButtonState()
        binding.header.saveImage.visibility=View.GONE
    }

    override fun onResume() {
        super.onResume()
        addSystemFlags()
    }
}
