/*
 * Shows the installer's name, photo, formatted address and last sign date, and leads to the
 * installer selfie-and-signature step. The address is built from instDetail by three helpers. Each
 * helper returns fragments that already carry their own separators, and the fragments are arranged
 * according to unitType. Both buttons open the same next step. When isInstallerSigned is set, the
 * sign button is hidden and the continue button, the date and the third panel are shown instead.
 */
package com.elnotor.formbay.signature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elnotor.formbay.BaseSignatureActivity
import com.elnotor.formbay.R
import app.databinding.AbstractButtonPanelBinding as SignatureStep1InstallerSignBinding

class SignatureStep1InstallerSign : BaseSignatureActivity() {

    private lateinit var binding: SignatureStep1InstallerSignBinding

    /**
     * builds the address using the installer's details
     *
     * @return the address of the Installer
     */
    private fun buildInstallerAddressText(): String {
        // Side effect: this loads the installer's profile photo into the avatar, so the load
        // happens whenever the address is built.
        val imageUrl = instDetail!!.profilePhotoUrl
        loadImage(imageUrl, binding!!.avatarImage)

        val sb = StringBuilder()
        // A unitType of "none" gives street then postal. PO box, roadside delivery, care-of post
        // office and RMB (in any case) leave out the street. Any other unit type puts unit and
        // street above postal, on a new line.
        return if (instDetail!!.unitType.equals("none", ignoreCase = true)) {
            sb
                .append(buildStreetAddressText())
                .append(", ")
                .append(buildPostalAddressText())
                .toString()
        } else if (instDetail!!.unitType.equals("po box", ignoreCase = true) || instDetail!!.unitType.equals("ROADSIDE DELIVERY", ignoreCase = true)
            || instDetail!!.unitType.equals("CARE-OF POST OFFICE", ignoreCase = true) || instDetail!!.unitType.equals("RMB", ignoreCase = true)
        ) {
            sb
                .append(buildUnitAddressText())
                .append(",")
                .append(buildPostalAddressText())
                .toString()
        } else {
            // Worked example: unit "Unit" no. 4, 12 High St, Town ST 4000 gives "Unit, No- 4," +
            // "12,High St," + "\n" + "Town,ST4000 ".
            sb
                .append(buildUnitAddressText())
                .append(buildStreetAddressText())
                .append("\n")
                .append(buildPostalAddressText())
                .toString()
        }
    }

    /**
     * builds the Street Address of the Installer
     *
     * @return street address text in the string
     */
    private fun buildStreetAddressText(): String {
        // Each part is added only when it is non-null and non-empty, with its separator attached,
        // so missing parts leave no stray commas.
        var streetType = ""
        if (instDetail!!.streetType != null) {
            if (!instDetail!!.streetType.equals("", ignoreCase = true)) {
                streetType = instDetail!!.streetType + ","
            }
        }

        var streetno = ""
        if (instDetail!!.streetNo != null) {
            if (!instDetail!!.streetNo.equals("", ignoreCase = true)) {
                streetno = instDetail!!.streetNo + ","
            }
        }
        var streetname = ""
        if (instDetail!!.streetName != null) {
            if (!instDetail!!.streetName.equals("", ignoreCase = true)) {
                streetname = instDetail!!.streetName + " "
            }
        }

        val sb = StringBuilder()
        // The order is number, name, type: "12," + "High " + "St," gives "12,High St,".
        return sb
            .append(streetno)
            .append(streetname)
            .append(streetType)
            .toString()
    }

    /**
     * builds the Postal Address of the Installer
     *
     * @return postal address text in the string
     */
    private fun buildPostalAddressText(): String {
        var bsPostCode = ""
        if (instDetail!!.postalCode != null) {
            // Blank postal codes are skipped here, whereas the other fields skip only the exact
            // empty string.
            if (instDetail!!.postalCode.isNotBlank()) {
                bsPostCode = instDetail!!.postalCode + " "
            }
        }
        var bsCity = ""
        if (instDetail!!.city != null) {
            if (!instDetail!!.city.equals("", ignoreCase = true)) {
                bsCity = instDetail!!.city + ","
            }
        }

        var bsState = ""
        if (instDetail!!.state != null) {
            if (!instDetail!!.state.equals("", ignoreCase = true)) {
                bsState = instDetail!!.state
            }
        }
        val sb = StringBuilder()
        // The postcode is appended after the state with no separator, so city "Town", state "ST"
        // and postcode "4000" give "Town,ST4000 ".
        return sb
            .append(bsCity)
            .append(bsState)
            .append(bsPostCode)
            .toString()
    }

    /**
     * Builds the unit address of the Installer
     *
     * @return Unit Address text in string
     */
    private fun buildUnitAddressText(): String {
        var unitType = ""
        if (instDetail!!.unitType != null) {
            if (!instDetail!!.unitType.equals("", ignoreCase = true)) {
                unitType = instDetail!!.unitType + ","
            }
        }

        var unitno = ""
        if (instDetail!!.unitNo != null) {
            if (!instDetail!!.unitNo.equals("", ignoreCase = true)) {
                // The number is prefixed with " No- ", so unit "Unit" and number "4" give "Unit,
                // No- 4,".
                unitno = " No- " + instDetail!!.unitNo + ","
            }
        }
        val sb = StringBuilder()
        return sb
            .append(unitType)
            .append(unitno)
            .toString()
    }

    private fun navigateToSelfieStep() {
        // The intent goes through sendIntent before launch, and finish closes this screen so that
        // going back from step 2 skips it.
        val signatureStep2 = Intent(this@SignatureStep1InstallerSign, SignatureStep2InstallerSelfieAndSignature::class.java)
        sendIntent(signatureStep2)
        startActivity(signatureStep2)
        finish()
    }

    private fun onSignButtonClicked(view: View) {
        navigateToSelfieStep()
    }

    private fun onContinueButtonClicked(view: View) {
        navigateToSelfieStep()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is bound before the setup calls because setupControl reads the lateinit
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.signature_step1_installer_sign)
        setupUiControl()
        setHeaderText()
        setupTitleBarUI()
    }

    override fun initializeControl() {}

    override fun setupControl() {
        // Labels are filled before the button state is set; building the address here also
        // triggers the avatar image load.
        binding!!.subtitleLabel.text = installerName()
        binding!!.titleLabel.text = buildInstallerAddressText()
        binding!!.detailLabel.text = getLastSignDate()
        // Both buttons open the same selfie step; only their visibility depends on the signing
        // state.
        binding!!.secondButton.setOnClickListener { v -> onSignButtonClicked(v) }

        binding!!.firstButton.setOnClickListener { v -> onContinueButtonClicked(v) }

        // Visibility changes only in the signed case; otherwise the layout's defaults stand.
        if (isInstallerSigned) {
            binding!!.secondButton.visibility = View.GONE
            binding!!.firstButton.visibility = View.VISIBLE
            binding!!.detailLabel.visibility = View.VISIBLE
            binding!!.thirdPanel.visibility = View.VISIBLE
        }
        // The text colour is applied in both the signed and the unsigned state.
        binding!!.firstButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.zxing_result_view
            )
        )
    }

    /**
     * This class has no onBackPress override, so the base activity's handling applies.
     */
    override fun formbayBackButtonPressed() {
        onBackPress()
    }

}
