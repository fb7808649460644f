/*
 * Popup that explains where the date of commissioning appears on a state's electrical certificate,
 * with a picture for that state. onCreate reads the state, form and flag extras.
 * initializeControls then finds the views, and setupControl fills them and wires both buttons. Got
 * it records the user's confirmation on the matching forms row unless commission_date_popup was
 * true, and then closes. The close button only closes.
 */
package com.elnotor.formbay

import android.content.ContentValues
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.elnotor.formbay.widgets.TouchImageView

class DateOfCommissionPopUpActivityDialog : BaseFormbayActivity() {
    private var commissioningHeaderLabel: TextView? = null
    private var gotItButton: Button? = null
    private var closeButton: Button? = null
    private var electricalCertificateText: TextView? = null
    private var safetyGuidelinesText: TextView? = null
    private var documentImage: TouchImageView? = null

    private var stateName: String? = null
    private var stateNameWithDetail: String? = null
    private var formId = 0
    private var formType: String? = null
    private var userName: String? = null
    /**
     * When true, Got it closes without writing the confirmation flag.
     */
    private var commissionDatePopup = false

    private fun getIntentValues() {
        stateName = intent.getStringExtra("state_name")
        stateNameWithDetail = intent.getStringExtra("state_name_with_detail")
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
        commissionDatePopup = intent.getBooleanExtra("commission_date_popup", false)
    }

    private fun initializeControls() {
        // Read here so that markCommissionDateConfirmed can match the form row by user.
        userName = formbayApplication.formBayAPI.userName
        commissioningHeaderLabel = findViewById(R.id.commissioning_header_label)
        electricalCertificateText = findViewById(R.id.electrical_certificate)
        safetyGuidelinesText = findViewById(R.id.safty_guidliness)
        gotItButton = findViewById<View>(R.id.btn_got_it) as Button?
        closeButton = findViewById<View>(R.id.close_btn) as Button?
        documentImage = findViewById<View>(R.id.ccp_doc_image) as TouchImageView?
        setupControl()
    }

    private fun setupControl() {
        electricalCertificateText!!.text = stateNameWithDetail

        safetyGuidelinesText!!.text = String.format("The date of commissioning appears as " +
                " \"Date of testing\" on the%s", stateNameWithDetail)

        val moveToNext = this
        gotItButton!!.setOnClickListener { view -> onGotItClicked(moveToNext, view) }
        closeButton!!.setOnClickListener { view -> onCloseClicked(moveToNext, view) }
        // If setting the image throws, the exception is swallowed and the popup still opens
        // without the picture.
        try {
            documentImage!!.setImageResource(getStateImageResId())
        } catch (e: Exception) {
            // the state image is optional
        }
    }

    /**
     * Maps a state abbreviation to its picture. Null, or any other value such as TAS, gives
     * no_photo.
     */
    private fun getStateImageResId(): Int {
        if (stateName != null) {
            when (stateName) {
                "WA" -> return R.drawable.state_wa_image
                "NSW" -> return R.drawable.state_nsw_image
                "QLD" -> return R.drawable.state_qld_image
                "SA" -> return R.drawable.state_sa_image
                "VIC" -> return R.drawable.state_vic_image
                "ACT" -> return R.drawable.state_act_image
                "NT" -> return R.drawable.state_nt_image
            }
        }
        return R.drawable.no_photo
    }

    private fun closeDialog() {
        finish()
    }

    private fun markCommissionDateConfirmed() {
        val formUpdateValues = ContentValues()
        formUpdateValues.put(
                "is_commissiondate_popup_confirmed_by_user",
                true
        )
        val db = dBAdapter!!.db
        // Locking dBAdapter serialises this write with any other code that synchronizes on the
        // same adapter.
        synchronized(dBAdapter!!) {
            // Updates only rows that match server id, form type and user; if none match, nothing
            // changes. formType and userName must be non-null, because Android rejects null bind
            // arguments.
            db.update(
                    "forms", formUpdateValues, "server_id=? and ftype= ? and user=?",
                    arrayOf(formId.toString(), formType, userName)
            )
        }
    }

    private fun onGotItClicked(
            moveToNext: DateOfCommissionPopUpActivityDialog,
            view: View
    ) {
        // The flag is written only for popups not opened with commission_date_popup set.
        if (!moveToNext.commissionDatePopup) {
            moveToNext.markCommissionDateConfirmed()
        }
        moveToNext.closeDialog()
    }

    private fun onCloseClicked(
            moveToNext: DateOfCommissionPopUpActivityDialog,
            view: View
    ) {
        moveToNext.closeDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.commissioning_date_pop_up)
        getIntentValues()
        initializeControls()
    }
}
