/*
 * Drives the detail screen for one form. It reads the form's database row into base class fields
 * and fills the list header with the address, owner, system mode, NMI, rating and equipment rows.
 * It also draws the requirement tiles and runs the completion flow. The header is rebound from
 * onCreate, onResume and after most server replies, and each bind sets text and visibility on
 * views that already exist. Server calls go through FormBayApi with numeric request IDs, and
 * onSuccess, onError and onFailure route each reply by that ID. Completing a job chains request
 * 183, then request 182, and can end in the audit screen, which opens after the next successful
 * request 158.
 */
package com.elnotor.formbay

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonElement
import com.elnotor.formbay.jobSell.StcSubmitForAudit
import com.elnotor.formbay.models.DesignerSignatureRequestModel
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.HomeOwnerRequestModel
import com.elnotor.formbay.models.ResponseStatus

import app.photo.FormCompletionChecker
import app.photo.DateFormats
import app.telvonex.FormInstanceHandler
import app.telvonex.StopControl
import app.api.ErrorAlertParser
import app.api.ErrorMessageReader
import app.form.model.LongArrayUtils
import api.FormBayApi
import work.status.WorkStatus
import adapters.EquipmentRowFactory
import strings.StringFormatUtils

import java.util.Locale

import org.json.JSONObject

import retrofit2.Response

/**
 * Document detail screen: shows the form header (address, owner, equipment),
 * the requirement summary for serials, photos, signatures and the commissioning
 * date, and the Complete button.
 */
class SubDocumentTypesListActivity : BaseSubDocumentTypesListActivity() {

    /**
     * Found in the header by bindFormHeader and null until the first bind reaches that lookup,
     * which is why setupCompleteButton only touches it through safe calls.
     */
    private var completeButton: Button? = null
    /**
     * Set next to completeButton. updateCompleteButton dereferences it with !!, so it must run
     * after a bind has reached that lookup.
     */
    private var completeButtonLayout: RelativeLayout? = null
    /**
     * Set when request 182 reports the job as sold. It is cleared once the next successful request
     * 158 has opened the audit screen, and it is the only link between those two replies.
     */
    private var shouldLaunchAudit = false

    /**
     * Listens for the two local broadcast actions while the screen is in front. onPause
     * unregisters the same receiver objects and onResume calls this again, so each registration
     * has a matching removal.
     */
    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(formInstanceDataChangeReceiver, IntentFilter("form_instance_data_changed"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(flushUploadReceiver, IntentFilter("upload_document_high_priority_progress"))
    }

    /**
     * The content view must be set before setupHeaderControls and every later findViewById,
     * because those lookups search this layout.
     */
    private fun initializeHeaderView() {
        setContentView(R.layout.sub_document_titlebar)
        setupHeaderControls()
    }

    /**
     * Runs the local completeness check, then shows or hides the button and wires its click. The
     * check gets 1 as its commCert argument when instype is 1, and 0 otherwise. A click sends
     * request 183 for the server-side check and shows the dialog from dialogUtility; the reply is
     * handled in loadApiResponse.
     */
    private fun setupCompleteButton() {
        val commCert = instype == 1
        checkJobPackComplete(FormCompletionChecker(), if (commCert) 1 else 0)

        // The button state depends on formStatus, which bindFormHeader reads from the row, so this
        // has to follow a bind.
        completeButton?.let { updateCompleteButton(it) }
        completeButton?.setOnClickListener {
            checkPendingRequirement()
            dialogUtility().showFbDialog(this)
        }
    }

    /**
     * Rebinds the header, stops the refresh indicator, then reapplies the extra options, the
     * Complete button and the events. It runs after request 158 succeeds and after every network
     * failure.
     */
    private fun refreshUi() {
        refreshFormHeader()
        hideRefreshLoading()
        setupExtraOptions()
        setupCompleteButton()
        setUpEvents()
    }


    /**
     * Reads the first row of formCursor() into base class fields and writes it into the given
     * header view. The whole bind sits in one try, so any exception, such as a missing view or
     * column, stops binding at that point. The catch then closes the cursor and the header may be
     * left partly filled. getSignRequestCursor runs afterwards in its own try, so it is reached
     * even when the bind fails.
     */
    private fun bindFormHeader(headerView: ViewGroup) {
        // Declared outside the try so the catch block can still close the cursor if binding
        // throws.
        var headerCursor: Cursor? = null
        try {
            val formCursor: Cursor = formCursor()
            headerCursor = formCursor
            // Only the first row is read; any further rows are ignored.
            formCursor.moveToFirst()
            completeButton = headerView.findViewById(R.id.btn_complete)
            completeButtonLayout = headerView.findViewById(R.id.btn_complete_layout)
            val systemModeLayout = headerView.findViewById<RelativeLayout>(R.id.system_detail_layout_header)
            val edit_systemDetails = headerView.findViewById<RelativeLayout>(R.id.property_type_layout)
            // The activity is passed as the click listener for every tappable header area, so all
            // these clicks arrive in its own onClick handling.
            edit_systemDetails.setOnClickListener(this)
            systemModeLayout.setOnClickListener(this)
            val address_layout_commercial =
                headerView.findViewById<RelativeLayout>(R.id.owner_layout_commercial)

            val gps_icon = headerView.findViewById<ImageView>(R.id.gps_icon)

            val icon = headerView.findViewById<ImageView>(R.id.property_type_icon)
            val system_mode_icon = headerView.findViewById<ImageView>(R.id.system_mode_icon)
            val install_icon = headerView.findViewById<ImageView>(R.id.installation_type_icon)
            val install_location_label = headerView.findViewById<TextView>(R.id.install_location_label)

            val btn_editSystemDetails = headerView.findViewById<Button>(R.id.btn_edit_System_Details)
            val system_detail_layout =
                headerView.findViewById<RelativeLayout>(R.id.system_detail_layout)
            val retailer_layout = headerView.findViewById<RelativeLayout>(R.id.retailer_layout)
            addressLayout = headerView.findViewById(R.id.address_layout)
            ownerLayout = headerView.findViewById(R.id.owner_layout)
            otherDetailLayout = headerView.findViewById(R.id.other_detail_layout)
            instTypeLayout = headerView.findViewById(R.id.inst_type_layout)
            ratedPowerLayout = headerView.findViewById(R.id.rating_layout)
            btn_editSystemDetails.setOnClickListener(this)
            addressLayout!!.setOnClickListener(this)
            ownerLayout!!.setOnClickListener(this)
            address_layout_commercial.setOnClickListener(this)
            instTypeLayout!!.setOnClickListener(this)
            ratedPowerLayout!!.setOnClickListener(this)
            retailer_layout.setOnClickListener(this)
            nmiDetailLayout = headerView.findViewById(R.id.nmi_detail_layout)

            nmiverticalLineView = headerView.findViewById(R.id.nmi_vertical_line)
            nmiIcon = headerView.findViewById(R.id.nmi_icon)
            val systemModeView = headerView.findViewById<RelativeLayout>(R.id.system_mode_layout)
            systemModeView.setOnClickListener(this)
            val messagelayout = headerView.findViewById<RelativeLayout>(R.id.message_layout)
            messagelayout.setOnClickListener(this)
            val tvInstallationType =
                headerView.findViewById<TextView>(R.id.installation_type)
            val owner_name_label = headerView.findViewById<TextView>(R.id.owner_label)
            val owner_layout = headerView.findViewById<RelativeLayout>(R.id.owner_layout)
            val commercial_owner_Name =
                headerView.findViewById<TextView>(R.id.txtOwnerName_commercial)
            val date_owner_name =
                headerView.findViewById<TextView>(R.id.txtOwnerSubName_commercial)

            // formStatus is compared with 2 in updateCompleteButton to decide whether the Complete
            // button is shown.
            val formStatusIndex = formCursor.getColumnIndex("form_status")
            formStatus = formCursor.getInt(formStatusIndex)
            // This local ftype comes from the row and drives the layout switches near the end. The
            // unit and installation-type branches further down test the fType field instead.
            val fTypeIndex = formCursor.getColumnIndex("ftype")
            val ftype = formCursor.getString(fTypeIndex)

            val pStreetNumIndex = formCursor.getColumnIndex("pstreetnum")
            val streetNum = formCursor.getString(pStreetNumIndex)
            val pStreetNameIndex = formCursor.getColumnIndex("pstreetname")
            val streetName = formCursor.getString(pStreetNameIndex)
            val pStreetTypeIndex = formCursor.getColumnIndex("pstreettype")
            val streetType = formCursor.getString(pStreetTypeIndex)
            val streetTypeCodeIndex = formCursor.getColumnIndex("pstreettypecode")
            val streetTypeCode = formCursor.getString(streetTypeCodeIndex)

            val pCityIndex = formCursor.getColumnIndex("pcity")
            val city = formCursor.getString(pCityIndex)
            val pStateIndex = formCursor.getColumnIndex("pstate")
            val state = formCursor.getString(pStateIndex)

            val iidIndex = formCursor.getColumnIndex("iid")
            val iid = formCursor.getInt(iidIndex)
            val didIndex = formCursor.getColumnIndex("did")
            val did = formCursor.getInt(didIndex)
            val eidIndex = formCursor.getColumnIndex("eid")
            val eid = formCursor.getInt(eidIndex)

            stateName = state

            val pPostCodeIndex = formCursor.getColumnIndex("postal_code")
            val postCode = formCursor.getString(pPostCodeIndex)

            val pUnitNumIndex = formCursor.getColumnIndex("punitnum")
            val unitNum = formCursor.getString(pUnitNumIndex)
            val pUnitNameIndex = formCursor.getColumnIndex("punittype")
            val unitName = formCursor.getString(pUnitNameIndex)

            // getColumnIndexOrThrow makes a missing ccew_formid column throw, which ends the bind
            // through the catch below.
            val ccew_formIndex = formCursor.getColumnIndexOrThrow("ccew_formid")
            ccewFormId = formCursor.getInt(ccew_formIndex)

            val clientIdIndex = formCursor.getColumnIndex("clinet_id")
            clientId = formCursor.getInt(clientIdIndex)

            ownerPhone = formCursor.getString(formCursor.getColumnIndex("ophone"))

            panelBrand = formCursor.getString(formCursor.getColumnIndex("p_brand"));
            panelModel = formCursor.getString(formCursor.getColumnIndex("p_model"));
            inverterBrand = formCursor.getString(formCursor.getColumnIndex("i_brand"));
            inverterSeries = formCursor.getString(formCursor.getColumnIndex("i_series"));
            inverterModel = formCursor.getString(formCursor.getColumnIndex("i_model"));

            batteryBrand = formCursor.getString(formCursor.getColumnIndex("battery_brand"))
            setBatteryModel(formCursor.getString(formCursor.getColumnIndex("battery_model")))
            numberOfBattery = formCursor.getInt(formCursor.getColumnIndex("nbattery"))
            batteryWattage = formCursor.getString(formCursor.getColumnIndex("battery_wattage"))
            installationDate = formCursor.getString(formCursor.getColumnIndex("inst_date"))

            val nmi = formCursor.getString(formCursor.getColumnIndex("nmi"))

            panelWattage = formCursor.getString(formCursor.getColumnIndex("panel_wattage"))
            inverterWattage = formCursor.getString(formCursor.getColumnIndex("inverter_wattage"))

            val oFName = formCursor.getString(formCursor.getColumnIndex("ofname"))
            val oSName = formCursor.getString(formCursor.getColumnIndex("osname"))
            val pfName = formCursor.getString(formCursor.getColumnIndex("pfname"))
            val psName = formCursor.getString(formCursor.getColumnIndex("psname"))
            val ownerOrganisation = formCursor.getString(formCursor.getColumnIndex("owner_organisation"))
            val signeeFname = formCursor.getString(formCursor.getColumnIndex("signee_name"))
            val signeeTitle = formCursor.getString(formCursor.getColumnIndex("signee_pos"))
            val pendingFB1Sign = formCursor.getInt(formCursor.getColumnIndex("pending_fb1_sign"))
            val pendingFB2Sign = formCursor.getInt(formCursor.getColumnIndex("pending_fb2_sign"))
            val unfinalizedDocs = formCursor.getInt(formCursor.getColumnIndex("unfinalized_fb2_docs"))
            val pendingPhotos = formCursor.getInt(formCursor.getColumnIndex("pending_photos"))
            val pendingSerials = formCursor.getInt(formCursor.getColumnIndex("pending_serials"))
            // The signature tile counts both kinds together: 2 pending fb1 and 1 pending fb2
            // signatures show as 3.
            val totalPendingSigns = pendingFB2Sign + pendingFB1Sign
            // The fb1 count is also kept on its own in totalPendingFb1Signature.
            totalPendingFb1Signature = pendingFB1Sign;
            // totalFB2Docs decides whether the documents icon and the document requirement tile
            // are shown at all.
            totalFB2Docs = formCursor.getInt(formCursor.getColumnIndex("total_fb2_docs"))
            val ratedPower = formCursor.getString(formCursor.getColumnIndex("rating"))
            ratedPowerValue = ratedPower;

            // ratedPowerBattery is set to "0" only when the battery wattage is null or blank;
            // otherwise it keeps the value it already held.
            if (batteryWattage == null || batteryWattage!!.isBlank()) {
                ratedPowerBattery = "0";
            }

            nPanels = formCursor.getInt(formCursor.getColumnIndex("npanels"))
            nInverter = formCursor.getInt(formCursor.getColumnIndex("ninverter"))
            val installation_type =
                formCursor.getInt(formCursor.getColumnIndex("installation_type"))
            // instTypeValue keeps the raw installation_type code, and the displayed label is
            // derived from the same code further down.
            instTypeValue = installation_type

            addressType = formCursor.getInt(formCursor.getColumnIndex("address_type"))
            instTypeComment = formCursor.getString(formCursor.getColumnIndex("comment"))

            val purposeType = formCursor.getInt(formCursor.getColumnIndex("purpose"))
            val systemMode = formCursor.getInt(formCursor.getColumnIndex("system_mode"))


            // Stored integers are read as flags here: any value above 0 counts as true, and 0 or a
            // negative value as false.
            ccpRequired = formCursor.getInt(formCursor.getColumnIndex("is_ccp_required")) > 0
            // The date tile turns green when either flag is set: the server-confirmed one or the
            // one recorded locally after request 111 succeeds.
            isInstDateConfirmedByUser =
                formCursor.getInt(formCursor.getColumnIndex("is_date_confirmed")) > 0
            isInstDateConfirmedByUserLocally =
                formCursor.getInt(formCursor.getColumnIndex("is_date_confirmed_locally")) > 0;

            company = formCursor.getString(formCursor.getColumnIndex("group_id"))
            subDomainName = formCursor.getString(formCursor.getColumnIndex("subdomain_name"));

            tankSize = formCursor.getInt(formCursor.getColumnIndex("tank_size"))

            commissionDatepopUpConfirmedByUser = formCursor.getInt(formCursor.getColumnIndex("is_commissiondate_popup_confirmed_by_user")) > 0

            instype = formCursor.getInt(formCursor.getColumnIndex("instype"))
            isveecs = formCursor.getInt(formCursor.getColumnIndex("is_veecs")) > 0

            // These copies are the fields that updateRequirementsSummary reads to draw the tile
            // counts.
            pendingSerial = pendingSerials
            pendingPhoto = pendingPhotos
            totalPendingSignature = totalPendingSigns
            unFinalizedFb2Docs = unfinalizedDocs

            // totalSerialCount covers panels and inverters together, so 20 panels and 1 inverter
            // give 21.
            totalPanel = nPanels
            totalSerialCount = nPanels + nInverter

            //Prevent Designers from capturing data
            if (shouldRestrictDesignerToCapture()) {
                btn_editSystemDetails.visibility = View.GONE
            }

            // A new Form is built on every bind and holds only the rating and the panel and
            // inverter counts. The rating view further down reads the rating back through form!!.
            form = Form()
            form?.ratedPower = ratedPower
            form?.npanels = nPanels
            form?.nInverter = nInverter


            install_location_label.text = resources.getString(R.string.lbl_install_location)
            install_location_label.gravity = Gravity.CENTER
            owner_name_label.text = resources.getString(R.string.lbl_system_owner)
            owner_name_label.gravity = Gravity.CENTER

            val propertyType = headerView.findViewById<TextView>(R.id.property_type)
            val property_type_service: TextView = headerView.findViewById(R.id.property_type_service)
            val property_type_service_image: ImageView = headerView.findViewById((R.id.property_type_icon_service))
            val system_mode_system = headerView.findViewById<TextView>(R.id.system_mode)
            system_mode_system.gravity = Gravity.CENTER

            // address_type 1 shows the commercial owner block and labels. Any other value,
            // including 0, falls to the residential layout.
            if (addressType == 1) {
                owner_layout.visibility = View.GONE
                address_layout_commercial.visibility = View.VISIBLE
                propertyType.text = getString(R.string.lbl_commercial)
                property_type_service.text = getString(R.string.lbl_commercial)
                // The trim lambda removes every leading and trailing character at or below the
                // space character, so control characters go as well as spaces.
                setPropertyType(propertyType.text.toString().trim { it <= ' ' })
                icon.setImageResource(R.drawable.highlights_commercial_normal)
                property_type_service_image.setImageResource(R.drawable.highlights_commercial_normal)
            } else {
                owner_layout.visibility = View.VISIBLE
                address_layout_commercial.visibility = View.GONE
                propertyType.text = getString(R.string.lbl_residential)
                property_type_service.text = getString(R.string.lbl_residential)
                setPropertyType(propertyType.text.toString().trim { it <= ' ' })
                icon.setImageResource(R.drawable.highlights_residential_normal)
                property_type_service_image.setImageResource(R.drawable.highlights_residential_normal)
            }

            // Holds the unit shown next to the rating: L for swh, kW for pv and kWh for battery.
            // It stays null for any other form type.
            var tv_rating: Spanned? = null
            if (fType.equals("swh", ignoreCase = true)) {
                tv_rating = HtmlCompat.fromHtml(
                    "<big>L</big>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                // Purpose codes 1 and 4 show as first-time, codes 2, 3 and 5 as replacement, and
                // code 6 as additional. Any other code leaves the installation label and icon as
                // the layout or an earlier bind left them.
                when (purposeType) {
                    1 -> {
                        tvInstallationType.text = getString(R.string.lbl_first_time1)
                        setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                        install_icon.setImageResource(R.drawable.highlights_swh_new)
                    }

                    2 -> {
                        tvInstallationType.text = getString(R.string.replacement)
                        setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                        install_icon.setImageResource(R.drawable.highlights_swh_replacement)
                    }

                    3 -> {
                        tvInstallationType.text = getString(R.string.replacement)
                        setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                        install_icon.setImageResource(R.drawable.highlights_swh_replacement)
                    }

                    4 -> {
                        tvInstallationType.text = getString(R.string.lbl_first_time1)
                        setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                        install_icon.setImageResource(R.drawable.highlights_swh_new)
                    }

                    5 -> {
                        tvInstallationType.text = getString(R.string.replacement)
                        setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                        install_icon.setImageResource(R.drawable.highlights_swh_replacement)
                    }

                    6 -> {
                        tvInstallationType.text = getString(R.string.Additional_other)
                        setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                        install_icon.setImageResource(R.drawable.highlights_swh_additional)
                    }
                }
            } else if (fType.equals("pv", ignoreCase = true)) {
                tv_rating = HtmlCompat.fromHtml("<big>kW</big>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                // system_mode 0 shows not connected and also hides the NMI details, while 1 and 2
                // show the system mode row with their own label. Any other value leaves the row
                // unchanged. systemModeForMail is filled from different string resources than the
                // on-screen label.
                if (systemMode == 0) {
                    system_mode_system.text = getString(R.string.lbl_not_connected)
                    system_mode_icon.setBackgroundResource(R.drawable.highlights_grid_off_normal)
                    setSystemMode(system_mode_system.text.toString().trim { it <= ' ' })
                    systemModeForMail = getString(R.string.off_grid)

                    systemModeView.visibility = View.VISIBLE
                    hideNmiDetailLayout()
                } else if (systemMode == 1) {
                    system_mode_system.text = getString(R.string.lbl_grid_connected)
                    system_mode_icon.setBackgroundResource(R.drawable.job_equipment_nmi_normal)
                    systemModeForMail = getString(R.string.grid_connected_without_battery)
                    setSystemMode(system_mode_system.text.toString().trim { it <= ' ' })
                    systemModeView.visibility = View.VISIBLE
                } else if (systemMode == 2) {
                    system_mode_system.text = getString(R.string.lbl_battery_connected)
                    system_mode_icon.setBackgroundResource(R.drawable.highlights_grid_battery_normal)
                    setSystemMode(system_mode_system.text.toString().trim { it <= ' ' })
                    systemModeView.visibility = View.VISIBLE
                    systemModeForMail = getString(R.string.lbl_connected_with_battery)
                }


                // pv installation_type codes 0 to 3 map to first-time, additional, replacement and
                // extension. Other codes leave the label untouched.
                if (installation_type == 0) {
                    tvInstallationType.text = getString(R.string.lbl_first_time1)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_pv_new);
                } else if (installation_type == 1) {
                    tvInstallationType.text = getString(R.string.lbl_additional)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_pv_additional);
                } else if (installation_type == 2) {
                    tvInstallationType.text = getString(R.string.replacement)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_pv_replacement);
                } else if (installation_type == 3) {
                    tvInstallationType.text = getString(R.string.extension)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_pv_extension);
                }
            } else if (fType.equals("battery", ignoreCase = true)) {
                tv_rating = HtmlCompat.fromHtml("<big>kWh</big>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Battery forms always hide the system mode row in this branch.
                systemModeView.visibility = View.GONE
                // Battery codes 0 to 2 map to first-time, additional systems and replacement.
                // There is no battery branch for code 3.
                if (installation_type == 0) {
                    tvInstallationType.text = getString(R.string.lbl_first_time1)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_btr_new)
                } else if (installation_type == 1) {
                    tvInstallationType.text = getString(R.string.lbl_additional_systems)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_btr_additional)
                } else if (installation_type == 2) {
                    tvInstallationType.text = getString(R.string.replacement)
                    setInstallationType(tvInstallationType.text.toString().trim { it <= ' ' })
                    install_icon.setImageResource(R.drawable.highlights_btr_replacement)
                }
            } else {
                // Any other form type gets blank system mode and installation type values, so
                // these fields are cleared rather than kept from a previous bind.
                setSystemMode("")
                systemModeForMail = ""
                setInstallationType("")
            }

            // For forms other than service, the unit from tv_rating goes into the rating label and
            // the gps icon is tinted grey with #7a7a7a.
            if (!fType.equals("service")) {
                val ratingWattView =
                    headerView.findViewById<TextView>(R.id.rating_watt_label)
                val builder = SpannableStringBuilder()

                builder.append(tv_rating)
                ratingWattView.text = builder

                changeDrawableColor(gps_icon, "#7a7a7a")
            }

            val tv_owner_name = headerView.findViewById<TextView>(R.id.txtOwnerName)
            // Commercial forms show the signee name and position joined by a comma with no space,
            // and the organisation goes in its own view.
            if (isFormCommercial()) {
                ownerName = "$signeeFname,$signeeTitle"
                commercial_owner_Name.text = ownerOrganisation
                date_owner_name.text = "$signeeFname,$signeeTitle"
            } else {
                // With a second owner, the name reads first owner's first name and surname, then
                // &, then the second owner's first name and surname. When both surnames match,
                // ignoring case, the first surname is dropped, so A Lee and B Lee become A & B
                // Lee. Each part passes through StringFormatUtils.capitalize.
                if (pfName != null && !pfName.equals("", ignoreCase = true)) {
                    ownerName =
                        StringFormatUtils.capitalize(oFName) + " " + StringFormatUtils.capitalize(oSName) + " & " + StringFormatUtils.capitalize(pfName) + " " + StringFormatUtils.capitalize(psName)
                    tv_owner_name.text = ownerName
                    if (oSName.equals(psName, ignoreCase = true)) {
                        ownerName =
                            StringFormatUtils.capitalize(oFName) + " & " + StringFormatUtils.capitalize(pfName) + " " + StringFormatUtils.capitalize(psName)
                        tv_owner_name.text = ownerName
                    }
                } else {
                    // Without a second owner, only the primary owner's first name and surname are
                    // shown.
                    ownerName = StringFormatUtils.capitalize(oFName) + " " + StringFormatUtils.capitalize(oSName)
                    tv_owner_name.text = ownerName
                }
            }


            // The second address line is the state and then the postcode, trimmed. A null postcode
            // therefore leaves just the state: NSW with no postcode gives NSW, not NSW with a
            // trailing space.
            var addressTwo = "%s %s".format(state, postCode.orEmpty())
            addressTwo = addressTwo.trim { it <= ' ' }
            val cityCapitalize = StringFormatUtils.capitalize(city.lowercase(Locale.getDefault()).trim())

            // A street number of "0" drops the number and uses the street type code instead of the
            // full street type. Otherwise a unit prefix is added only when punittype is non-empty
            // and not None. For example, unit type unit, unit number 3 and street 12 main street
            // give Unit 3, 12 Main Street, with capitalisation done by StringFormatUtils.
            val address =
                if ((streetNum == "0" || streetNum.equals("0", ignoreCase = true))) {
                    (StringFormatUtils.capitalize(streetName.lowercase(Locale.ROOT))
                            + " " + StringFormatUtils.capitalize(streetTypeCode.lowercase(Locale.ROOT)))
                } else {
                    if (unitName == null || unitName.length == 0 || unitName == "None") {
                        (streetNum
                                + " " + StringFormatUtils.capitalize(streetName.lowercase(Locale.ROOT))
                                + " " + StringFormatUtils.capitalize(streetType.lowercase(Locale.ROOT)))
                    } else {
                        (StringFormatUtils.capitalize(unitName.lowercase(Locale.ROOT))
                                + " " + unitNum + ", "
                                + streetNum + " " + StringFormatUtils.capitalize(streetName.lowercase(Locale.ROOT))
                                + " " + StringFormatUtils.capitalize(streetType.lowercase(Locale.ROOT)))
                    }
                }
            // The full address is the street part, the city, and the state with postcode,
            // separated by a comma and a space.
            setAddress("$address, $cityCapitalize, $addressTwo")

            // formSetId is parsed from the comma-delimited formset_id column and is passed to
            // FormCompletionChecker when the Complete button is set up.
            formSetId =
                LongArrayUtils.getFormsetArrayFromCommaDelimitedString(formCursor.getString(formCursor.getColumnIndex("formset_id")))


            verificationStatus =
                formCursor.getInt(formCursor.getColumnIndex("verification_status"))
            this.isShowInvalid =
                formCursor.getInt(formCursor.getColumnIndex("is_showInvalid")) > 0
            val is_serial_verified_enabled =
                formCursor.getInt(formCursor.getColumnIndex("is_serial_verified_enabled"))
            restrictedValue = formCursor.getInt(formCursor.getColumnIndex("is_serialRestricted"))

            serialVerificationLabelVisibilityStatus = is_serial_verified_enabled

            val installerFName =
                formCursor.getString(formCursor.getColumnIndex("installer_fname"))
            val installerSName =
                formCursor.getString(formCursor.getColumnIndex("installer_sname"))
            val designerFName =
                formCursor.getString(formCursor.getColumnIndex("designer_fname"))
            val designerSName =
                formCursor.getString(formCursor.getColumnIndex("designer_sname"))
            val electricianFName =
                formCursor.getString(formCursor.getColumnIndex("electrician_fname"))
            val electricianSName =
                formCursor.getString(formCursor.getColumnIndex("electrician_sname"))
            this.installerOrerStatus = formCursor.getString(formCursor.getColumnIndex("inst_orer_status"))
            this.designerOrerStatus = formCursor.getString(formCursor.getColumnIndex("desig_orer_status"))
            this.electricianOrerStatus = formCursor.getString(formCursor.getColumnIndex("elect_orer_status"))

            installerComplete = formCursor.getInt(formCursor.getColumnIndex("installer_complete")) > 0


            // The flag is true when restricted_to_captured_document is 0, the inverse of the
            // stored value.
            shouldRestrictedToCaptured = formCursor.getInt(formCursor.getColumnIndex("restricted_to_captured_document")) == 0
            installerPic = formCursor.getString(formCursor.getColumnIndex("installer_profile_pic"))
            designerPic = formCursor.getString(formCursor.getColumnIndex("designer_profile_pic"))
            electricianPic = formCursor.getString(formCursor.getColumnIndex("electrician_profile_pic"))
            // Each name stays empty unless both the first name and the surname are non-null, so
            // one missing part blanks the whole name.
            installerName =
                if (installerFName == null || installerSName == null) "" else "$installerFName $installerSName"
            designerName =
                if (designerFName == null || designerSName == null) "" else "$designerFName $designerSName"
            electricianName =
                if (electricianFName == null || electricianSName == null) "" else "$electricianFName $electricianSName"

            // These ids are copied to fields only after every column above has been read. A throw
            // earlier in the bind therefore leaves their previous values in place.
            this.iid = iid
            this.did = did
            this.eid = eid

            // setupRetailerLayout still reads from the cursor, so it has to run before the cursor
            // is closed.
            setupRetailerLayout(formCursor, headerView)
            formCursor.close()

            val tvRating = headerView.findViewById<TextView>(R.id.tvRating)
            // Reads the rating back from the Form built in this bind, so the view always matches
            // the current row.
            tvRating.text = this.form!!.ratedPower

            val nmiText = headerView.findViewById<TextView>(R.id.nmiText)
            // NMI display by system mode. Mode 0 shows the not-available text and hides the
            // details. Mode 1 shows the details only when an NMI is stored, and otherwise just
            // shows N/A. Mode 2 always shows the details, with N/A when the NMI is empty.
            when (systemMode) {
                0 -> {
                    nmiText.text = this.getString(R.string.nmi_not_available)
                    hideNmiDetailLayout()
                }

                1 -> {
                    if (nmi == null || nmi.isEmpty()) {
                        nmiText.text = "N/A"
                    } else {
                        nmiText.text = nmi
                        showNmiDetailLayout(systemMode)
                    }
                }

                2 -> {
                    nmiText.text = if (nmi == null || nmi.isEmpty()) "N/A" else nmi
                    showNmiDetailLayout(systemMode)
                }
            }


            btnCallOwner = headerView.findViewById(R.id.call_owner)
            val owner_address = headerView.findViewById<TextView>(R.id.owner_address)
            val address_street = headerView.findViewById<TextView>(R.id.owner_address1)

            // The call button is hidden when the owner phone is null or empty.
            if (ownerPhone == null || ownerPhone.equals("", ignoreCase = true)) {
                btnCallOwner!!.visibility = View.GONE
            } else {
                btnCallOwner!!.visibility = View.VISIBLE
            }

            // The owner card splits the address across two views: the street part with a trailing
            // comma, then the city and state line joined by a comma without a space.
            owner_address.text = String.format("%s,", address)
            address_street.text =
                String.format("%s,%s", StringFormatUtils.capitalize(cityCapitalize.lowercase(Locale.getDefault()).trim()), addressTwo)


            // For swh forms the details block depends on panelBrand. An empty brand shows the
            // other-details and NMI views. A set brand shows the installation type row and hides
            // the system mode and NMI views.
            if (ftype.equals("swh", ignoreCase = true)) {
                if (panelBrand == null || panelBrand.equals("", ignoreCase = true)) {
                    otherDetailLayout!!.visibility = View.VISIBLE
                    nmiverticalLineView!!.visibility = View.VISIBLE
                    nmiDetailLayout!!.visibility = View.VISIBLE
                } else {
                    instTypeLayout!!.visibility = View.VISIBLE
                    systemModeView.visibility = View.GONE
                    nmiverticalLineView!!.visibility = View.GONE
                    nmiDetailLayout!!.visibility = View.GONE
                }
            } else if (ftype.equals("service", ignoreCase = true)) {
                // Service forms keep the space of the regular details block (INVISIBLE) but remove
                // the system details block (GONE). The service details block is shown instead and
                // is also clickable.
                val serviceOtherDetailLayout =
                    headerView.findViewById<RelativeLayout>(R.id.other_layout_service)
                otherDetailLayout?.visibility = View.INVISIBLE
                system_detail_layout?.visibility = View.GONE
                serviceOtherDetailLayout?.visibility = View.VISIBLE
                serviceOtherDetailLayout?.setOnClickListener(this)
            }

            if (ftype.equals("pv", ignoreCase = true)) {
                showInstTypeLayout()
            }


            btnsendMessageToOwner = headerView.findViewById(R.id.owner_comment)
            setBtnNavigateToOwnerAddressLayout(headerView.findViewById(R.id.viewaddress_owner))
            instDateLayout = headerView.findViewById(R.id.inst_date_layout)
            instDateLayout?.setOnClickListener(this)

            setServiceFormValidations()

            // From here, uploadCCPOrSignature is called only when there is no network; the
            // successful request 111 path calls it as well.
            if (!isNetworkAvailable) {
                uploadCCPOrSignature()
            }

            // The tiles are refreshed last so that they use the counts read in this bind.
            updateRequirementsSummary()

        } catch (_: Exception) {
            // A failure anywhere in the bind is swallowed here; only the cursor is closed.
            headerCursor?.close()
        }

        // Runs whether or not the bind above succeeded, and its own failures are ignored as well.
        try {
            getSignRequestCursor()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Finds the header already added to the list inside listView by its id and rebinds it. The
     * equipment rows and the CCEW status check follow the bind.
     */
    private fun refreshFormHeader() {
        listView.setSelector(R.drawable.list_drawer_selector)
        val headerView = listView.findViewById<ViewGroup>(R.id.formDetailHeader)
        bindFormHeader(headerView)
        populateEquipmentList(headerView)
        checkCCEWJobStatus()
    }


    /**
     * Writes sell_job to this form's rows, matched on server_id and ftype. Locking the database
     * object serialises this write with any other code that locks the same object.
     */
    private fun updateSellJob(sellJob: Int) {
        synchronized(dBAdapter!!.db) {
            val formsValues = ContentValues()
            formsValues.put("sell_job", sellJob)
            dBAdapter!!.db.update(
                "forms", formsValues, "server_id=? and ftype= ? ", arrayOf(
                    "" + formId,
                    fType
                )
            )
        }
    }

    /**
     * After a network failure, request 111 also clears busy and rebinds the header. Every failure
     * then runs refreshUi, which binds the header again, and hides the dialog, so a failed request
     * 111 binds twice.
     */
    private fun handleFailureRefresh(requestID: Long) {
        if (requestID == 111L) {
            busy = false
            refreshFormHeader()
        }
        refreshUi()
        hideDialog()
    }

    /**
     * Writes form_status to this form's rows. Request 182 uses it to store 3 when the job is not
     * sold, just before the screen closes.
     */
    private fun updateFormStatus(status: Int) {
        synchronized(dBAdapter!!.db) {
            val formsValues = ContentValues()
            formsValues.put("form_status", status)
            dBAdapter!!.db.update("forms", formsValues, "server_id=? and ftype= ? ", arrayOf("" + formId, fType))
        }
    }

    /**
     * Handles error replies by request ID. Requests 179, 124 and 158 do their local handling and
     * then fall through to the base class onError. Request 180 returns early, so the base handling
     * is skipped for it.
     */
    private fun loadApiError(requestID: Long, response: Response<*>?) {
        if (requestID == 179L) {
            Toast.makeText(
                this,
                "Sorry, you don't have permission to edit.Please ask your administrator to approve you for editing",
                Toast.LENGTH_SHORT
            ).show()
        } else if (requestID == 124L) {
            isSignatureRequestDialogShowing = true
            dialogUtility().fbDialogAlert(
                this, "Operation Failed",
                "Oops, Something went wrong, Please try again", true, "OK"
            )
        } else if (requestID == 158L) {
            refreshFormSet()
        } else if (requestID == 180L) {
            // A request 180 error still rebinds the header and sets
            // shouldPerformInstallationVerification. The server message appears as both a dialog
            // and a toast only when shouldDisplayOrerResponse was set. That flag is cleared either
            // way, so later errors stay silent until it is set again.
            refreshFormHeader()
            shouldPerformInstallationVerification = true
            val errorReader = ErrorMessageReader()
            errorReader.showErrorMessage(response)
            if (errorReader.errorMessage != null && !errorReader.errorMessage.equals("", ignoreCase = true)) {
                if (shouldDisplayOrerResponse) {
                    dialogUtility().fbDialogAlert(this, "Error", errorReader.errorMessage!!, true, "OK")
                    Toast.makeText(applicationContext, errorReader.errorMessage, Toast.LENGTH_LONG)
                        .show()
                }
            }
            shouldDisplayOrerResponse = false
            return
        }
        super.onError(response, requestID)
    }

    /**
     * Handles successful replies by request ID. Whatever the ID, the merge adapter is notified at
     * the end so the list redraws with any changed state.
     */
    private fun loadApiResponse(requestID: Long, response: Response<*>?) {
        if (requestID == 111L) {
            busy = false // the picked date's reply has landed; refreshData reloads again
            if (response?.body() != null) {
                val jsonElement = response.body() as JsonElement
                // Success is judged by whether the body has a status key at all, not by that key's
                // value. Without the key, the body is parsed as an error alert instead.
                if (JSONObject(jsonElement.toString()).has("status")) {
                    // selectedDate must already be set from the date picker. It is formatted into
                    // installationDate and the confirmation is stored locally before the header is
                    // rebound, so the date tile turns green.
                    val instDate = DateFormats.GetSimpleDateFormat()
                    installationDate = instDate.format(selectedDate!!)
                    updateConfirmDateLocally(true)
                    isInstDateConfirmedByUserLocally = true
                    uploadCCPOrSignature()
                    modified = false
                    refreshFormHeader()
                    hideDialog()
                    updateCriticalStatus()
                    if (mergeAdapter != null) {
                        mergeAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    val object1 = JSONObject(jsonElement.toString())
                    val errorAlertParser = ErrorAlertParser()
                    errorAlertParser.showErrorSuccess(object1)
                    if (errorAlertParser.errorMessage != null && !errorAlertParser.errorMessage.equals("", ignoreCase = true)) {
                        dialogUtility().fbDialogAlert(
                            this,
                            errorAlertParser.errorAlert,
                            errorAlertParser.errorMessage,
                            true,
                            "OK"
                        )
                    }
                    hideDialog()
                }
            }

        } else if (requestID == 179L) {
            // A true status opens targetActivity, which must have been set before request 179 was
            // sent. A false status shows the no-permission toast.
            val responseStatus = (response!!.body() as ResponseStatus?)!!
            if (responseStatus.isResponseStatus) {
                moveToTargetActivity(targetActivity!!)
            } else {
                Toast.makeText(
                    this,
                    "Sorry, you don't have permission to edit.Please ask your administrator to approve you for editing",
                    Toast.LENGTH_SHORT
                ).show()
            }
            hideDialog()
        } else if (requestID == 180L) {
            // A successful request 180 sets the verification flag, rebinds the header and closes
            // the prompt through dialogNo.
            shouldPerformInstallationVerification = true
            refreshFormHeader()
            dialogNo()
        } else if (requestID == 124L) {
            // A reply with status true is handed to bringSmsController. A null body or a false
            // status shows the failure dialog and sets isSignatureRequestDialogShowing.
            val homeOwnerRequestModel = response!!.body() as HomeOwnerRequestModel?
            if (homeOwnerRequestModel != null && homeOwnerRequestModel.isStatus) {
                bringSmsController(homeOwnerRequestModel)
            } else {
                isSignatureRequestDialogShowing = true
                dialogUtility().fbDialogAlert(
                    this, "Operation Failed",
                    "Oops, Something went wrong, Please try again", true, "OK"
                )
            }
            hideDialog()
        } else if (requestID == 181L) {
            // The dialog is hidden first here, unlike request 124, where it is hidden after the
            // result has been handled.
            hideDialog()
            val designerSignatureRequestModel = response!!.body() as DesignerSignatureRequestModel?
            if (designerSignatureRequestModel != null && designerSignatureRequestModel.isStatus) {
                sendMessageToDesigner(designerSignatureRequestModel)
            } else {
                isSignatureRequestDialogShowing = true
                dialogUtility().fbDialogAlert(
                    this, "Operation Failed",
                    "Oops, Something went wrong, Please try again", true, "OK"
                )
            }
        } else if (requestID == 155L) {
            refreshFormInstance()
        } else if (requestID == 158L) {
            // A successful request 158 refreshes the UI and the form set and opens the audit
            // screen if request 182 asked for it. It then refreshes the selfie time visibility and
            // the tiles, and marks the screen as synced.
            refreshUi()
            refreshFormSet()
            if (shouldLaunchAudit) {
                launchAuditActivity()
                shouldLaunchAudit = false
            }
            setupSelfieTimeVisibility()
            updateRequirementsSummary()
            isSyncedWithServer = true
        } else if (requestID == 183L) {
            // The body is cast to Form without a null check, so a null body throws. Job value 2
            // moves on to completeJob(), which sends request 182. Any other value, or no
            // jobStatus, closes the screen.
            val job = (response?.body() as Form).jobStatus
            if (job != null && job.job == 2) {
                completeJob()
            } else {
                finish()
            }
        } else if (requestID == 182L) {
            // As with request 183, the body is cast to Form without a null check. Sell value 1
            // stores sell_job 1, fetches the sub documents again and sets shouldLaunchAudit. Any
            // other value stores form_status 3 and closes the screen.
            val job = (response?.body() as Form).jobStatus
            if (job != null && job.sell == 1) {
                updateSellJob(1)
                this.fetchSubDocuments()
                shouldLaunchAudit = true
            } else {
                updateFormStatus(3)
                finish()
            }
            // In both branches, pending workers for this form are suspended after the dialog is
            // hidden.
            hideDialog()
            WorkStatus.suspendPendingWorkers(this, formId)
        }
        if (mergeAdapter != null) {
            mergeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Loads form instance values only when refType is 1 and instype is not 1. It then resets the
     * list click guard, reattaches pull-to-refresh, refreshes the data and rebinds the header and
     * tiles.
     */
    private fun loadData() {
        if (refType == 1 && instype != 1) {
            this.getFormInstanceValues()
        }
        isListviewAlreadyClicked = false
        mPullRefreshListView?.setOnRefreshListener(this)
        refreshData()
        refreshFormHeader()
        stopFb2Loading(false)
        setUpEvents()
        updateRequirementsSummary()
    }

    /**
     * Inflates the header with attachToRoot false because the list adds it itself. Adding it with
     * null data and isSelectable false stops the header from being selected as a list item. The
     * header is bound before it is added, and instance data is loaded unless refType is 2.
     */
    private fun addHeaderToList() {
        val inflater = this.layoutInflater
        val headerView = inflater.inflate(R.layout.form_detail_header_new_dev, listView, false)
        val headerViewLayout = headerView as ViewGroup
        bindFormHeader(headerViewLayout)
        listView.addHeaderView(headerViewLayout, null, false)
        if (refType != 2) {
            loadInstanceData()
        }
        addFooterToListView()
    }

    /**
     * Sends request 182; its reply is handled in loadApiResponse.
     */
    private fun completeJob() {
        FormBayApi.getInstance().completeJob(this, 182L, formId, fType)
    }

    /**
     * Sends request 183, the first step of the completion chain started by the Complete button.
     */
    private fun checkPendingRequirement() {
        FormBayApi.getInstance().checkPendingRequirement(this, 183L, formId, fType)
    }

    /**
     * Calls performInstallationVerification only when a database adapter exists and the checker
     * reports the job pack complete. The checker is given the form, its required sub document
     * types, the commCert flag, the user name and formSetId; in every other case nothing happens.
     */
    private fun checkJobPackComplete(completionChecker: FormCompletionChecker, commCert: Int) {
        val dBAdapter = this.dBAdapter
        if (dBAdapter != null && completionChecker.isComplete(
                dBAdapter, formId, requiredSubDocTypesToPerformJobPack, commCert,
                userName, formSetId
            )
        ) {
            performInstallationVerification()
        }
    }

    /**
     * The Complete button shows only when formStatus is 2, and never for a designer who is
     * restricted from capturing. completeButtonLayout must already be bound.
     */
    private fun updateCompleteButton(completeButton: Button) {
        if (shouldRestrictDesignerToCapture()) {
            completeButtonLayout!!.visibility = View.GONE
        } else {
            if (formStatus == 2) {
                completeButtonLayout!!.visibility = View.VISIBLE
                completeButton.text = getString(R.string.lbl_complete)
            } else {
                completeButtonLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the CCEW icon only when CCEW is enabled, and the documents icon only when the form has
     * fb2 documents. It then wires all six icons to the activity's click handling. The icons are
     * looked up on the activity, so the header must already be in the view hierarchy.
     */
    private fun updateDocumentIcons() {
        val serialIcon = findViewById<ImageView>(R.id.serial_view)
        val photoIcon = findViewById<ImageView>(R.id.photo_view)
        val signatureIcon = findViewById<ImageView>(R.id.signature_view)
        val ccewIcon = findViewById<ImageView>(R.id.ccew_view)
        val docsIcon = findViewById<ImageView>(R.id.docs_view)
        val attachmentIcon = findViewById<ImageView>(R.id.attachment_view)

        if (isCCewEnabled()) {
            ccewIcon.visibility = View.VISIBLE
        } else {
            ccewIcon.visibility = View.GONE
        }

        if (totalFB2Docs > 0) {
            docsIcon.visibility = View.VISIBLE
        } else {
            docsIcon.visibility = View.GONE
        }
        serialIcon.setOnClickListener(this)
        photoIcon.setOnClickListener(this)
        signatureIcon.setOnClickListener(this)
        docsIcon.setOnClickListener(this)
        attachmentIcon.setOnClickListener(this)
        ccewIcon.setOnClickListener(this)
    }

    /**
     * Redraws the five requirement tiles from fields set in bindFormHeader. A tile with a pending
     * count above 0 shows the count, an orange background and the normal icon. A count of 0 hides
     * the count and shows the done icon on green.
     */
    private fun updateRequirementsSummary() {
        updateDocumentIcons();

        val date_commissioned_layout = findViewById<RelativeLayout>(R.id.required_date_layout)
        val required_serial_layout = findViewById<RelativeLayout>(R.id.required_serial_layout)
        val required_photo_layout = findViewById<RelativeLayout>(R.id.required_photo_layout)
        val required_signature_layout =
            findViewById<RelativeLayout>(R.id.required_signature_layout)
        val required_document_layout =
            findViewById<RelativeLayout>(R.id.required_document_layout)


        date_commissioned_layout.setOnClickListener(this)
        required_serial_layout.setOnClickListener(this)
        required_photo_layout.setOnClickListener(this)
        required_signature_layout.setOnClickListener(this)
        required_document_layout.setOnClickListener(this)


        val required_date_count = findViewById<TextView>(R.id.required_date_count)
        val required_date_label = findViewById<TextView>(R.id.total_date_label)
        // The date label is reset on every call because the CCEW branch below replaces it with
        // CCEW NECA.
        required_date_label.text = "Date of\ncommissioning"
        required_date_label.gravity = Gravity.CENTER

        val required_serial_count = findViewById<TextView>(R.id.required_serial_count)
        val required_photo_count = findViewById<TextView>(R.id.required_photo_count)
        val required_signature_count = findViewById<TextView>(R.id.required_signature_count)
        val required_document_count = findViewById<TextView>(R.id.required_document_count)
        val required_date_icon = findViewById<ImageView>(R.id.required_date_icon)
        val required_serial_icon = findViewById<ImageView>(R.id.required_serial_icon)
        val required_photo_icon = findViewById<ImageView>(R.id.required_photo_icon)
        val required_signature_icon = findViewById<ImageView>(R.id.required_signature_icon)
        val required_document_icon = findViewById<ImageView>(R.id.required_document_icon)

        // Counts are formatted as plain integers, so a pendingPhoto of 4 shows as 4; the count
        // views are hidden below when the value is zero.
        required_serial_count.text = String.format("%d", pendingSerial)
        required_photo_count.text = String.format("%d", pendingPhoto)
        required_signature_count.text = String.format("%d", totalPendingSignature)
        required_document_count.text = String.format("%d", unFinalizedFb2Docs)

        val date_done_icon = findViewById<ImageView>(R.id.date_done_icon)
        val serial_done_icon = findViewById<ImageView>(R.id.serial_done_icon)
        val photo_done_icon = findViewById<ImageView>(R.id.photo_done_icon)
        val signature_done_icon = findViewById<ImageView>(R.id.signature_done_icon)
        val docs_done_icon = findViewById<ImageView>(R.id.docs_done_icon)

        val date_commissioned_background =
            findViewById<RelativeLayout>(R.id.date_layout)
        val serial_background = findViewById<RelativeLayout>(R.id.serial_layout)
        val photo_background = findViewById<RelativeLayout>(R.id.photo_layout)
        val document_background = findViewById<RelativeLayout>(R.id.document_layout)
        val signature_background =
            findViewById<RelativeLayout>(R.id.signature_layout)


        // Service forms hide both the serial tile and the photo tile.
        if (fType != null && fType.equals("service", ignoreCase = true)) {
            required_serial_layout.visibility = View.GONE
            required_photo_layout.visibility = View.GONE
        } else {
            required_serial_layout.visibility = View.VISIBLE
        }


        // When CCEW is enabled and the user is not a designer, the date tile tracks the CCEW job
        // instead of the commissioning date. ccewJobStatus 3 marks it done, and any other status
        // shows a count of 1.
        if (isCCewEnabled() && !instTypeIsDesigner()) {
            if (ccewJobStatus == 3) {
                required_date_icon.setImageResource(R.drawable.completed_ccew_docs)
                date_done_icon.visibility = View.VISIBLE
                required_date_count.visibility = View.GONE
                date_commissioned_background.setBackgroundResource(R.color.requirement_green)
            } else {
                required_date_count.visibility = View.VISIBLE
                required_date_count.text = "1"
                date_done_icon.visibility = View.INVISIBLE
                required_date_icon.setImageResource(
                    R.drawable.ccew_docs
                )
                date_commissioned_background.setBackgroundResource(R.color.light_orange)
            }
            required_date_label.text = "CCEW NECA"
        } else {
            // Otherwise the date counts as pending, with a count of 1, only while neither the
            // server flag nor the local confirmation flag is set.
            if (!isInstDateConfirmedByUser && !isInstDateConfirmedByUserLocally) {
                required_date_count.visibility = View.VISIBLE
                required_date_count.text = "1"
                date_done_icon.visibility = View.INVISIBLE
                required_date_icon.setImageResource(R.drawable.require_date_normal)
                date_commissioned_background.setBackgroundResource(R.color.light_orange)
            } else {
                required_date_count.visibility = View.GONE
                date_done_icon.visibility = View.VISIBLE
                required_date_icon.setImageResource(R.drawable.require_date_green)
                date_commissioned_background.setBackgroundResource(R.color.requirement_green)
            }
        }

        //Serial on Requirement QUick View
        if (pendingSerial > 0) {
            required_serial_count.visibility = View.VISIBLE
            serial_done_icon.visibility = View.INVISIBLE
            required_serial_icon.setImageResource(R.drawable.require_serial_normal)
            serial_background.setBackgroundResource(R.color.light_orange)
        } else {
            required_serial_count.visibility = View.GONE
            serial_done_icon.visibility = View.VISIBLE
            required_serial_icon.setImageResource(R.drawable.require_serial_green)
            serial_background.setBackgroundResource(R.color.requirement_green)
        }

        //Photo on Requirement QUick View
        if (pendingPhoto > 0) {
            required_photo_count.visibility = View.VISIBLE
            photo_done_icon.visibility = View.INVISIBLE
            required_photo_icon.setImageResource(R.drawable.require_photo_normal)
            photo_background.setBackgroundResource(R.color.light_orange)
        } else {
            required_photo_count.visibility = View.GONE
            photo_done_icon.visibility = View.VISIBLE
            required_photo_icon.setImageResource(R.drawable.require_photo_green)
            photo_background.setBackgroundResource(R.color.requirement_green)
        }

        //Signature on Requirement QUick View
        if (totalPendingSignature > 0) {
            required_signature_count.visibility = View.VISIBLE
            signature_done_icon.visibility = View.INVISIBLE
            required_signature_icon.setImageResource(R.drawable.require_signature_normal)
            signature_background.setBackgroundResource(R.color.light_orange)
        } else {
            required_signature_count.visibility = View.GONE
            signature_done_icon.visibility = View.VISIBLE
            required_signature_icon.setImageResource(R.drawable.require_signature_green)
            signature_background.setBackgroundResource(R.color.requirement_green)
        }

        if (unFinalizedFb2Docs > 0) {
            required_document_count.visibility = View.VISIBLE
            docs_done_icon.visibility = View.INVISIBLE
            required_document_icon.setImageResource(R.drawable.require_document_normal)
            document_background.setBackgroundResource(R.color.light_orange)
        } else {
            required_document_count.visibility = View.GONE
            docs_done_icon.visibility = View.VISIBLE
            required_document_icon.setImageResource(R.drawable.require_document_green)
            document_background.setBackgroundResource(R.color.requirement_green)
        }

        // The document tile is shown only for forms with at least one fb2 document. Its colour is
        // still set above even when it ends up hidden.
        if (totalFB2Docs > 0) {
            required_document_layout.visibility = View.VISIBLE
        } else {
            required_document_layout.visibility = View.GONE
        }

        // Designers see the date, serial and photo icons greyed out
        if (instTypeIsDesigner()) {
            changeDrawableColor(required_date_icon, "#bcbcbc")
            changeDrawableColor(required_serial_icon, "#bcbcbc")
            changeDrawableColor(required_photo_icon, "#bcbcbc")
        }
    }

    /**
     * Sends request 184 with status 5 and the location returned by setLocationToForm(true).
     * Without a network it shows an alert and sends nothing.
     */
    private fun updateFormStatusWithLocation() {
        if (isNetworkAvailable) {
            val locationDetail = this.setLocationToForm(true)
            FormBayApi.getInstance().UpdateFormStatus(
                this, 184L, formId, fType,
                5, locationDetail.longitude, locationDetail.latitude
            )
        } else {
            dialogUtility().fbDialogAlert(this, "Network Error", "NO Internet Available")
        }
    }

    /**
     * Clears the equipment rows first so repeated binds do not stack duplicates, then adds one row
     * per Equipment record of this form. Any exception, including a null dBAdapter, is swallowed
     * and leaves only the rows added so far.
     */
    private fun populateEquipmentList(headerView: View) {
        try {
            val equipmentRowFactory = EquipmentRowFactory(this)
            val equipmentRowLayout =
                headerView.findViewById<LinearLayout>(R.id.equipment_view)
            equipmentRowLayout.removeAllViews()
            val equipmentCursor = dBAdapter!!.db.query(
                "Equipment", null,
                "server_id=?", arrayOf(formId.toString()), null, null, null
            )
            // An empty cursor adds no rows.
            if (equipmentCursor != null && equipmentCursor.moveToFirst()) {
                do {
                    equipmentRowLayout.addView(equipmentRowFactory.addView(equipmentCursor, equipmentRowLayout))
                } while (equipmentCursor.moveToNext())
            }
            equipmentCursor.close()
        } catch (_: Exception) {
        }
    }

    /**
     * Opens the audit screen with the form's server id, type and client id. finish is called
     * first, so this screen leaves the back stack and returning from the audit does not land here.
     */
    private fun launchAuditActivity() {
        val intent = Intent(this, StcSubmitForAudit::class.java)
        intent.putExtra("server_id", formId)
        intent.putExtra("ftype", fType)
        intent.putExtra("clinet_id", clientId)
        finish()
        startActivity(intent)
    }

    /**
     * After the signature workflow, for a newly created form, or when coming from the installer
     * screen, back opens the forms list instead. Only the default path resets the flags and runs
     * the base back handling.
     */
    override fun onBackPress() {
        isNavigatedFromSignatureAfterCompleteSignatureWorkflow = (
            intent.getBooleanExtra(
                "is_navigate_from_signature_activity",
                false
            )
        )
        if (isNavigatedFromSignatureAfterCompleteSignatureWorkflow || isNewFormCreated || isNavigatedFromInstaller) {
            startActivity(Intent(this, FormsListActivity::class.java))
        } else {
            resetFlags()
            super.onBackPress()
        }
    }

    /**
     * Setup order matters. The content view comes first, and the header is inflated and bound
     * before pull-to-refresh and the adapters are set up. The Complete button needs the bound
     * header. The header is bound at least three times during creation: in addHeaderToList, in
     * refreshFormHeader and through loadData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeHeaderView()
        initializeControl()
        checkFb2Navigation()
        addHeaderToList()
        pullToRefresh()
        setupCompleteButton()
        helpDeskAlertRequest()
        refreshFormHeader()
        setAdapters()
        loadData()
    }

    /**
     * Builds dialog 1 for missing photos and dialog 3 for a serial count mismatch. Any other id
     * returns an empty dialog with no title or buttons.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateDialog(id: Int): Dialog? {
        val builder = AlertDialog.Builder(this)
        when (id) {
            1 -> {
                builder.setTitle("Please capture all the required photos before capturing signatures")
                builder.setNeutralButton("OK", null)
            }

            3 -> {
                // A negative deficit means extra serials. A deficit of -2 gives deficitCount 2 and
                // asks the user to delete 2 serials, and -1 asks for 1 serial. A positive deficit
                // such as 3 asks for 3 more serials.
                val serialDeficit = this.getDeficitCountOfSerials()
                val deficitCount = serialDeficit * - 1
                // An unfinished data pack job only offers OK, which opens the serial screen. Other
                // jobs can either keep capturing serials or complete anyway.
                if (isDataPackJob() && !isDataPackJobComplete()) {
                    builder.setTitle(
                        if (serialDeficit < 0)
                            "You have captured more serials than required, please delete " + deficitCount + (if (deficitCount <= 1) " serial" else " serials")
                        else
                            "Please capture $serialDeficit more serials before completing"
                    )
                    builder.setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                        launchSerials()
                    }
                } else {
                    builder.setTitle(
                        if (serialDeficit < 0)
                            "You have captured more serials than required, please delete " + deficitCount + (if (deficitCount <= 1) " serial" else " serials")
                        else
                            "Please capture $serialDeficit more serials before completing"
                    )
                    // When launchSerials returns true the dialog is left alone; otherwise
                    // hideDialog runs.
                    builder.setPositiveButton("Continue Serials") { _, _ ->
                        if (launchSerials()) return@setPositiveButton
                        hideDialog()
                    }
                    // Complete checks the network before calling updateFormStatusWithLocation,
                    // which checks it again.
                    builder.setNegativeButton("Complete") { _, _ ->
                        if (isNetworkAvailable) {
                            updateFormStatusWithLocation()
                        } else {
                            dialogUtility().fbDialogAlert(this, "Network Error", "NO Internet Available")
                        }
                    }
                }
            }
        }
        return builder.create()
    }

    /**
     * busy is cleared for request 111 before routing, so a failed date request does not leave the
     * screen busy. The dialog is hidden after the error has been handled.
     */
    override fun onError(response: Response<*>?, requestID: Long) {
        if (requestID == 111L) busy = false
        loadApiError(requestID, response)
        hideDialog()
    }

    /**
     * The base failure handling runs first, then the local refresh.
     */
    override fun onFailure(t: Throwable?, requestID: Long) {
        super.onFailure(t, requestID)
        handleFailureRefresh(requestID)
    }

    /**
     * Undoes what onResume set up: both receivers are removed, the two stop flags are raised, and
     * the list's scroll state is saved for onResume to restore.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(formInstanceDataChangeReceiver)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(flushUploadReceiver)
        StopControl.setShouldStop(true)
        FormInstanceHandler.shouldStop = true
        listViewScrollState = listView.onSaveInstanceState();
    }

    /**
     * Registers the receivers again and rebinds the header so it reflects the current database
     * row. It then restores the saved scroll position and re-evaluates the Complete button.
     */
    override fun onResume() {
        super.onResume()
        registerReceivers()
        refreshFormHeader()
        // Restore scroll position
        if (listViewScrollState != null) {
            listView.requestFocus()
            listView.onRestoreInstanceState(listViewScrollState);
        }
        setupCompleteButton();
    }

    /**
     * The base class handles the reply first, and loadApiResponse then applies this screen's
     * handling by request ID.
     */
    override fun onSuccess(response: Response<*>?, requestID: Long) {
        super.onSuccess(response, requestID)
        loadApiResponse(requestID, response)
    }
}
