/*
 * Holds one installation job as Gson fills it from server JSON, and keeps it as a row in the local
 * SQLite forms table, where server_id together with user identifies the row. customSave looks for
 * a stored row, deletes it when present and re-inserts through save. save builds one ContentValues
 * for nearly every column, inserts it, then queues a SaveDocsBackground task that stores the
 * uploaded documents and may raise the row's critical alert. updateFormForRefreshDocs instead
 * updates a stored row in place, and writes many fields only when they are set, so stored values
 * survive a partial refresh. The companion object carries the status codes, the column names and
 * the table and index DDL.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.ccew.CcewForm
import com.elnotor.formbay.models.formDetail.Address
import com.elnotor.formbay.models.formDetail.Agent
import com.elnotor.formbay.models.formDetail.Customers
import com.elnotor.formbay.models.formDetail.Equipment
import com.elnotor.formbay.models.formDetail.Installation
import com.elnotor.formbay.models.formDetail.Pv
import com.elnotor.formbay.models.formDetail.SWH
import com.elnotor.formbay.models.formDetail.Team
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Extends AppModel, which supplies serverId (exposed here as formId), the fb2FormStatus flag that
 * save checks before inserting, and the deleteSelected call that customSave uses before re-saving.
 */
class Form : AppModel() {

    /**
     * Read from the JSON key rated_power and stored in the rating column. That column has INTEGER
     * affinity, so "5" is stored as 5 and "6.6" as 6.6, while non-numeric text stays text.
     */
    @Expose
    @SerializedName("rated_power")
    var ratedPower: String? = null
    /**
     * The p-prefixed fields hold the address parts, and both save paths write each one to the
     * column named by the matching companion constant. pstreetnum has INTEGER affinity, so "12" is
     * stored as 12 while "12A" stays text.
     */
    var punitNum: String? = null
    var punitType: String? = null
    var pstreetNum: String? = null
    var pStreetTypeCode: String? = null
    var pStreetName: String? = null
    var pcity: String? = null
    var pStreetType: String? = null
    var pstate: String? = null
    var iSName: String? = null
    var ifName: String? = null
    var abn: String? = null
    var signeePos: String? = null
    var ownerType: String? = null
    var ophone: String? = null
    var invBrand: String? = null
    var invModel: String? = null
    var invSeries: String? = null
    /**
     * save reads this directly. The update path reads it through getPNmi1 and writes nmi only when
     * it is non-null.
     */
    var pNmi: String? = null
    var punitCode: String? = null
    var ofName: String? = null
    var osName: String? = null
    var partnerFName: String? = null
    var partnerSName: String? = null
    var acode: String? = null
    var oemail: String? = null
    /**
     * Read only by the save paths. The update writes omobile only when this is non-null, so a
     * stored number survives a refresh without one.
     */
    private var oMobile: String? = null
    var pnlBrand: String? = null
    var pnlModel: String? = null
    private var pBrand2: String? = null
    private var pModel2: String? = null
    /**
     * This string is what both save paths put in required_document. The JSON array under
     * required_documents goes to requireDocument instead, which neither path writes.
     */
    var requiredDocuments: String? = null

    @Expose
    @SerializedName("required_documents")
    var requireDocument: JsonArray? = null
    /**
     * Only save writes this, to verified_response. The update path leaves that column as stored.
     */
    private var verifiedResponse: String? = null
    /**
     * Written only when non-null. On insert the column otherwise stays NULL, and on update the
     * stored transaction id survives.
     */
    private var transactionCode: String? = null

    /**
     * Filled from the JSON key declaration_id but stored in the subdomain column. The update skips
     * it when it is 0, so a stored id is kept.
     */
    @Expose
    @SerializedName("declaration_id")
    var subDomainId = 0

    var pPostalCode: String? = null

    /**
     * Only values above 0 are written. An insert with 0 therefore leaves installation_status at
     * its column default of 1, and an update with 0 keeps the stored value.
     */
    private var installationStatus = 0
    /**
     * Written only when true. false leaves paymentenabled at its default 0 on insert, or at its
     * stored value on update.
     */
    private var isPaymentEnabled = false
    /**
     * setNeedsDeletion sets this field. isNeedsDeletion() reads shouldDeleteForm instead, so this
     * field does not affect its result.
     */
    private var isNeedsDeletion = false
    /**
     * save writes this to is_installation_verified as 1 or 0. The update path never touches that
     * column.
     */
    private var isInstallationVerification = false
    var groupId: String? = null
    var isShowInvalid = 0
    var clientId = 0
    var npanels = 0
    var serials: String? = null
    /**
     * Holds one of the STATUS_ codes. saveForHistory forces STATUS_COMPLETED before inserting.
     * Once documents are stored, saveDocs may set the stored row's form_status to 1 while this
     * in-memory value stays unchanged.
     */
    var formStatus = 0

    @SerializedName("readonly_subtypes")
    var readonlySubDocs: String? = null
    var verificationStatus = 0

    /**
     * These pending and total counters come straight from the JSON. Both save paths write them
     * every time, so a refresh always replaces the stored counts.
     */
    @Expose
    @SerializedName("pending_fb1_sign_count")
    var pendingFb1Sign = 0

    @Expose
    @SerializedName("pending_fb2_sign_count")
    var pendingFb2Sign = 0

    @Expose
    @SerializedName("fb2_total")
    var totalFB2Docs = 0

    @Expose
    @SerializedName("fb2_unfinalised")
    var unFinializedFB2Docs = 0

    @Expose
    @SerializedName("pending_photos_count")
    var pendingPhotos = 0

    @Expose
    @SerializedName("pending_serial_count")
    var pendingSerials = 0

    /**
     * The JvmName targets make Java callers see getNInverter1 and setNInverter1. save always
     * writes this, while the update writes ninverter only when it is non-zero.
     */
    @get:JvmName("getNInverter1")
    @set:JvmName("setNInverter1")
    var nInverter = 0
    var systemMode = 0
    var panelWattage: String? = null
    var inverterWattage: String? = null

    /**
     * An integer flag from date_confirmed, stored in is_date_confirmed. The separate
     * is_date_confirmed_locally column is never written here.
     */
    @Expose
    @SerializedName("date_confirmed")
    var isDateConfirmed = 0
    @Expose
    @SerializedName("required_ccp")
    var isCCPRequired = 0
    var subDomainName: String? = null
    /**
     * Stored in tank_size, which is VARCHAR and so has TEXT affinity. An Int such as 180 is kept
     * as the text '180'.
     */
    var tanksize = 0
    var priorInstallPanel: String? = null
    var panelFacingDirection: String? = null
    var isExistingSystem = false
    /**
     * Private and read only by the save paths, which write it to panel_count_swh every time.
     */
    private var panelCountSWH = 0

    /**
     * Kept as text from the JSON and written unconditionally to VARCHAR(20) columns, so a null
     * here clears the stored coordinate on update.
     */
    @Expose
    @SerializedName("latitude")
    var latitude: String? = null

    @Expose
    @SerializedName("longitude")
    var longitude: String? = null
    var installerFName: String? = null
    var installerSname: String? = null
    var designerFName: String? = null
    var designerSName: String? = null
    var electricianFName: String? = null
    var electricianSName: String? = null
    var signeeName: String? = null
    var ownerOrganisation: String? = null
    var installerEmail: String? = null
    var installerPhone: String? = null
    var installerMobile: String? = null
    var installerProfilePicUrl: String? = null
    var designerEmail: String? = null
    var designerPhone: String? = null
    var designerMobile: String? = null
    var designerProfilePicUrl: String? = null
    var electricianEmail: String? = null
    var electricianPhone: String? = null
    var electricianMobile: String? = null
    var electricianProfilePicUrl: String? = null
    var batteryBrand: String? = null
    var batteryModel: String? = null
    /**
     * Written to nbattery, a TEXT column, so a count of 2 is stored as the text '2'.
     */
    var numberOfBatteries = 0
    var batteryWattage: String? = null
    var isBatteryAggregatedControl = false
    var isBatterySettingChanged = false
    var retailerCompany: String? = null
    var retailerLogo: String? = null
    var retailerPhone: String? = null
    var retailerEmail: String? = null
    var retailerName: String? = null
    var installationType = 0
    /**
     * Both save paths write inverter_rated_power only when this is non-null.
     */
    private var inverterRatedPower: String? = null
    var sellJob = 0
    /**
     * Written to total_stc, which is TEXT, so the Int is stored as text.
     */
    var totalStc = 0
    var approvedPrice: String? = null

    var jobSellAmount: String? = null

    var tradingDate: String? = null
    var systemSecondHand = false
    var purpose = 0
    var jobAvailable = 0
    var claimed = false
    var count = 0
    var serial: String? = null
    var stcTankSize: String? = null
    var gst = 0
    var deemingPeriod: String? = null
    var evergenStatus = 0

    var installerOrerStatus: String? = null

    var designerOrerStatus: String? = null

    var electricianOrerStatus: String? = null

    var installerComplete = false
    var isVeecs = 0
    /**
     * Starts at -1, the same as the restricted_to_captured_document column default. Both save
     * paths always write it.
     */
    var shouldRestrictToCaptureDocument = -1

    @Expose
    @SerializedName("nmi_company_name")
    var nmiCompanyName: String? = null
    var ccew_formid = 0

    /**
     * Comes from the JSON key type and is stored as ftype. The update's WHERE clause also matches
     * on it, so a stored row with a different ftype is not changed.
     */
    @Expose
    @SerializedName("type")
    var formType: String? = null

    /**
     * Text from date_string in day/month/year form. Both save paths also parse it into epoch
     * milliseconds for inst_timestamp.
     */
    @Expose
    @SerializedName("date_string")
    var instDate: String? = null

    /**
     * The update writes instype together with this list whenever the list is non-null, and does so
     * even when instype is 0.
     */
    @Expose
    @SerializedName("required_subtypes")
    var requiredSubdocTypes: String? = null
    /**
     * Stored in required_verification_subdocument_types, through the constant whose name ends in
     * JOB_PACK.
     */
    var requiredSubdocTypesToPerformSerialVerification: String? = null

    /**
     * The nested objects from here on (client, pv, swh, ccew_data, agent, address, team,
     * installation, customers, equipment, status, sign_requests, subdocs) live only in memory.
     * Neither save path writes them to the forms table.
     */
    @Expose
    @SerializedName("client")
    var client: com.elnotor.formbay.models.formDetail.Client? = null

    @Expose
    @SerializedName("pv")
    var pv: Pv? = null

    @Expose
    @SerializedName("swh")
    var swh: SWH? = null

    @Expose
    @SerializedName("ccew_data")
    var ccewData: CcewForm? = null

    /**
     * Filled from installer_type and stored in instype. customSave reads the stored value back and
     * compares it with this one before re-saving.
     */
    @Expose
    @SerializedName("installer_type")
    var instype = 0

    /**
     * Comes from the JSON key reference and is stored in the urref column. The update writes it
     * only when non-null.
     */
    @Expose
    @SerializedName("reference")
    var jobRef: String? = null

    @JvmField
    var assURL: String? = null

    @JvmField
    var formNames: String? = null

    /**
     * For null, the update stores "0", which the INTEGER affinity of formset_id keeps as 0. save
     * writes null as NULL.
     */
    @Expose
    @SerializedName("formset_ids")
    var formsetId: String? = null

    /**
     * saveDocs stores the documents in uploadedDocs, which addUploadedDoc fills, not the ones
     * parsed into this list.
     */
    @Expose
    @SerializedName("subdocs")
    var subdocs: List<Document>? = null

    private var isHelperEditJob = false

    private var isSerialRestrictedResponse = 0

    var serialVerifiedEnabled = 0
    /**
     * save writes these only when non-null, and the update never writes them. getIssuedDocs and
     * getCompletedDocs expose the in-memory values.
     */
    private var issuedSubDocs: String? = null
    private var completedSubDocs: String? = null
    /**
     * Stays null until addUploadedDoc creates it. saveDocs does nothing while it is null or empty.
     */
    private var uploadedDocs: ArrayList<Document>? = null
    /**
     * These three ids are written unconditionally by both save paths to the iid, did and eid
     * columns.
     */
    var iid = 0
    var did = 0
    var eid = 0
    @SerializedName("deleted")
    private var shouldDeleteForm = 0
    /**
     * Together with server_id, this account name selects the row in every lookup, delete and
     * update in this class. saveDocs also stamps it on each uploaded document.
     */
    var user: String? = null

    @Expose
    @SerializedName("agent")
    var agent: Agent? = null

    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("team")
    var team: Team? = null

    @Expose
    @SerializedName("installation")
    var installation: Installation? = null

    @Expose
    @SerializedName("customers")
    var customers: Customers? = null

    /**
     * Read from the JSON key commercial. ADDRESS_TYPE_RESIDENTIAL is 0 and ADDRESS_TYPE_COMMERCIAL
     * is 1.
     */
    @Expose
    @SerializedName("commercial")
    var addressType = 0

    @Expose
    @SerializedName("sign_requests")
    val signRequests = ArrayList<SignRequest>()

    /**
     * Only save writes activity_id. The update leaves the stored value in place.
     */
    var activityId = 0

    @Expose
    @SerializedName("equipment")
    var equipment: List<Equipment>? = null

    @Expose
    @SerializedName("status")
    var jobStatus: com.elnotor.formbay.models.formDetail.Status? = null
    /**
     * The update writes nlamps only when it is non-zero, but writes nlamps2 always, so a 0 in
     * nLamps2 does overwrite.
     */
    private var nlamps = 0
    private var nLamps2 = 0
    var comment: String? = null

    init {
        setFormStatus()
    }

    private fun setFormStatus() {}

    /**
     * Aliases the inherited serverId. save inserts a row only when this is above 0.
     */
    var formId: Int
        get() = serverId
        set(formId) {
            serverId = formId
        }

    /**
     * Plain accessor for pNmi under an explicit JVM name. The update path reads nmi through it.
     */
    @JvmName("getPNmi1")
    fun getPNmi1(): String? {
        return pNmi
    }

    @JvmName("setPNmi1")
    fun setPNmi1(pNmi: String?) {
        this.pNmi = pNmi
    }

    /**
     * Always inserts a new row and never updates one. Of the shown callers, customSave deletes the
     * stored row first, updateFormForRefreshDocs calls this only when no row is found, and
     * saveForHistory calls it with no check. The document save is queued after the insert has
     * returned, so the background update in saveDocs finds the new row.
     */
    override fun save(db: SQLiteDatabase, isExisting: Boolean) {
        val values = ContentValues()
        // server_id is written as it stands, even though the insert at the end runs only when it
        // is above 0.
        values.put("server_id", serverId)
        values.put(PUNITNUM, punitNum)
        values.put(PUNITTYPE, punitType)
        values.put(PUNITCODE, punitCode)
        values.put(PSTREETNUM, pstreetNum)
        values.put(PSTREETNAME, pStreetName)
        values.put(PSTREETTYPE, pStreetType)
        values.put(PSTREETTYPECODE, pStreetTypeCode)
        values.put(PCITY, pcity)
        values.put(PSTATE, pstate)
        values.put(POSTAL_CODE, pPostalCode)
        values.put(GROUPID, groupId)
        values.put(OFNAME, ofName)
        values.put(OSNAME, osName)
        values.put(PARTNERFNAME, partnerFName)
        values.put(PARTNERSNAME, partnerSName)
        values.put(NMI, pNmi)
        values.put(IFNAME, ifName)
        values.put(ISNAME, iSName)
        values.put(ACODE, acode)
        values.put(NPANELS, npanels)
        values.put(FORM_STATUS, formStatus)
        values.put(INSTYPE, instype)
        values.put(SERIALS, serials)
        values.put(USER, user)
        values.put(FORM_TYPE, formType)
        values.put(REQUIRED_SUBDOCUMENT_TYPES, requiredSubdocTypes)
        values.put(REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK, requiredSubdocTypesToPerformSerialVerification)
        values.put(ASS_URL, assURL)
        values.put(FORM_NAMES, formNames)
        values.put(FORMSET_ID, formsetId)
        values.put(FORM_INST_DATE, instDate)
        values.put(FORM_COMMENT, comment)
        values.put(FORM_CLIENT_ID, clientId)
        values.put(FORM_PANEL_BRAND, pnlBrand)
        values.put(FORM_PANEL_MODEL, pnlModel)
        values.put(FORM_INVERTER_BRAND, invBrand)
        values.put(FORM_INVERTER_SERIES, invSeries)
        values.put(FORM_INVERTER_MODEL, invModel)
        values.put(OEMAIL, oemail)
        values.put(OPHONE, ophone)
        values.put(OMOBILE, oMobile)
        values.put(PENDING_FB1_SIGN, pendingFb1Sign)
        values.put(PENDING_FB2_SIGN, pendingFb2Sign)
        values.put(TOTAL_FB2_DOCS, totalFB2Docs)
        values.put(UNFINALIZED_FB2_DOCS, unFinializedFB2Docs)
        values.put(PENDING_PHOTOS, pendingPhotos)
        values.put(PENDING_SERIALS, pendingSerials)
        values.put(FORM_SUBDOMAIN_ID, subDomainId)
        values.put(FORM_RATED_POWER, ratedPower)
        values.put(FORM_ACTIVITY_ID, activityId)
        values.put(FORM_NLAMPS, nlamps)
        values.put(FORM_NLAMPS2, nLamps2)
        values.put(FORM_PANEL_BRAND2, pBrand2)
        values.put(FORM_PANEL_MODEL2, pModel2)
        values.put(VERIFIED_RESPONSE, verifiedResponse)
        // Boolean values such as this one are bound as 1 or 0, which SQLite stores as integers.
        values.put(ISINSTALLATION_VERIFIED, isInstallationVerification)
        values.put(ISSERIALVERIFIED_ENABLED, serialVerifiedEnabled)
        values.put(IS_SHOW_INVALID, isShowInvalid)
        values.put(RESTRICTED_RESPONSE, isSerialRestrictedResponse)
        values.put(FORM_JOB_REF, jobRef)
        values.put(VERIFICATION_STATUS, verificationStatus)
        // is_helper_editjob is a Varchar column, so the bound 1 or 0 is stored as the text '1' or
        // '0'.
        values.put(IS_HELPER_EDIT_JOB, isHelperEditJob)
        values.put(N_INVERTER, nInverter)
        values.put(ADDRESS_TYPE, addressType)
        values.put(SYSTEM_MODE, systemMode)
        values.put(PANEL_WATTAGE, panelWattage)
        values.put(INVERTER_WATTAGE, inverterWattage)
        values.put(IS_CCP_REQUIRED, isCCPRequired)
        values.put(IS_INST_DATE_CONFIRMED, isDateConfirmed)
        values.put(SUBDOMAIN_NAME, subDomainName)
        values.put(TANK_SIZE, tanksize)
        values.put(GST, gst)
        // Null is replaced with an empty string, so readonly_subdocs never holds NULL after a
        // save.
        if(readonlySubDocs != null) {
            values.put(READONLY_SUBDOCS, readonlySubDocs)
        } else {
            values.put(READONLY_SUBDOCS, "")
        }
        // Only ParseException is caught. A failed parse, or a null instDate, leaves inst_timestamp
        // out of the insert, so it stays NULL. The default SimpleDateFormat is lenient, so day 32
        // of month 01 rolls over into February instead of failing.
        try {
            if (instDate != null) {
                // The pattern reads day, month and year in the default time zone to local
                // midnight. getTime then gives epoch milliseconds.
                val df = SimpleDateFormat("dd/MM/yyyy")
                val date = df.parse(instDate!!)
                values.put(FORM_INST_TIME_STAMP, date!!.time)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // These three columns are left out when unset, so an insert falls back to the column
        // defaults (paymentenabled 0, installation_status 1) and transaction_id stays NULL.
        if (transactionCode != null) values.put(FORM_TRANSACTION_ID, transactionCode)
        if (isPaymentEnabled) values.put(FORM_PAYMENT_ENABLED, true)
        if (installationStatus > 0) values.put(FORM_INSTALLATION_STATUS, installationStatus)
        // Every save resets critical_alert to 0. saveDocs may set it back to 1 once the documents
        // table holds rows for this form.
        values.put(FORM_CRITICAL_ALERT, 0)
        // 0 is STATUS_MODIFIED_INSTDATE_NOTMODIFIED, so every inserted row starts as not modified.
        values.put(FORM_MODIFIED_INSTDATE_STATUS, 0)
        // Both subdocument lists are written only when non-null. Only this path ever writes them.
        if (issuedSubDocs != null) values.put(ISSUED_SUBDOCUMENT_TYPES, issuedSubDocs)
        if (completedSubDocs != null) values.put(COMPLETED_SUBDOCUMENT_TYPES, completedSubDocs)
        values.put(FORM_IID, iid)
        values.put(FORM_EID, eid)
        values.put(FORM_DID, did)
        values.put(PRIOR_PANEL_INSTALL, priorInstallPanel)
        // Written only when non-null, so an insert otherwise leaves panel_facing_direction NULL.
        if (panelFacingDirection != null) values.put(PANEL_FACING_DIRECTION, panelFacingDirection)
        values.put(IS_EXISTING_SYSTEM, isExistingSystem)
        values.put(PANEL_COUNT_SWH, panelCountSWH)
        values.put(LATITUDE, latitude)
        values.put(LONGITUDE, longitude)
        values.put(INSTALLER_FNAME, installerFName)
        values.put(INSTALLER_SNAME, installerSname)
        values.put(DESIGNER_FNAME, designerFName)
        values.put(DESIGNER_SNAME, designerSName)
        values.put(ELECTRICIAN_FNAME, electricianFName)
        values.put(ELECTRICIAN_SNAME, electricianSName)
        values.put(ABN, abn)
        values.put(SIGNEE_NAME, signeeName)
        values.put(SIGNEE_POS, signeePos)
        values.put(OWNER_TYPE, ownerType)
        values.put(OWNER_ORGANISATION, ownerOrganisation)
        values.put(INSTALLER_EMAIL, installerEmail)
        values.put(INSTALLER_PHONE, installerPhone)
        values.put(INSTALLER_MOBILE, installerMobile)
        values.put(INSTALLER_PROFILE_PIC, installerProfilePicUrl)
        values.put(DESIGNER_EMAIL, designerEmail)
        values.put(DESIGNER_PHONE, designerPhone)
        values.put(DESIGNER_MOBILE, designerMobile)
        values.put(DESIGNER_PROFILE_PIC, designerProfilePicUrl)
        values.put(ELECTRICIAN_EMAIL, electricianEmail)
        values.put(ELECTRICIAN_PHONE, electricianPhone)
        values.put(ELECTRICIAN_MOBILE, electricianMobile)
        values.put(ELECTRICIAN_PROFILE_PIC, electricianProfilePicUrl)
        values.put(BATTERY_BRAND, batteryBrand)
        values.put(BATTERY_MODEL, batteryModel)
        values.put(NBATTERY, numberOfBatteries)
        values.put(BATTERY_WATTAGE, batteryWattage)
        values.put(BATTERY_AGGREGATED_CONTROL, isBatteryAggregatedControl)
        values.put(BATTERY_SETTING_CHANGED, isBatterySettingChanged)
        values.put(RETAILER_COMPANY, retailerCompany)
        values.put(RETAILER_LOGO, retailerLogo)
        values.put(RETAILER_EMAIL, retailerEmail)
        values.put(RETAILER_PHONE, retailerPhone)
        values.put(RETAILER_NAME, retailerName)
        values.put(JOB_AVAILABLE, jobAvailable)
        values.put(INSTALLATION_TYPE, installationType)
        values.put(SELL_JOB_STATUS, sellJob)
        values.put(TOTAL_STC, totalStc)
        values.put(APPROVED_PRICE, approvedPrice)
        values.put(JOB_SELL_AMOUNT, jobSellAmount)
        values.put(TRADING_DATE, tradingDate)
        values.put(SYSTEM_SECOND_HAND, systemSecondHand)
        values.put(PURPOSE, purpose)
        values.put(STC_CLAIMED, claimed)
        values.put(STC_COUNT, count)
        values.put(STC_TANK_SERIAL, serial)
        values.put(STC_TANK_SIZE, stcTankSize)
        values.put(GST, gst)
        values.put(DEEMING_PERIOD, deemingPeriod)
        values.put(REQUIRED_DOCUMENT, requiredDocuments)
        values.put(EVERGEN_STATUS, evergenStatus)
        values.put(INSTALLER_ORER_STATUS, installerOrerStatus)
        values.put(DESIGNER_ORER_STATUS, designerOrerStatus)
        values.put(ELECTRICIAN_ORER_STATUS, electricianOrerStatus)
        values.put(INSTALLER_COMPLETE, installerComplete)
        values.put(RESTRICTED_TO_CAPTURE, shouldRestrictToCaptureDocument)
        values.put(IS_VEECS, isVeecs)
        values.put(CCEW_FORMID, ccew_formid)
        values.put(NMI_COMPANY_NAME, nmiCompanyName)
        // Written only when non-null. The column is TEXT, so the value is kept as given.
        if (inverterRatedPower != null) values.put(INVERTER_RATED_POWER, inverterRatedPower)
        // Inserts only when the inherited fb2FormStatus is 0 and formId is above 0, so formId 0 or
        // fb2FormStatus 1 inserts nothing. insert returns -1 on a database error rather than
        // throwing, and the result is ignored. "name" is not a column, but SQLite uses that
        // argument only for empty values, which never happens here.
        if (fb2FormStatus == 0 && formId > 0) {
            db.insert(TABLE_NAME, "name", values)
        }
        // Runs whether or not the row was inserted, so uploaded documents are still stored when
        // the form row is skipped.
        saveAllDocs(db)
    }


    /**
     * Queues saveDocs on a SaveDocsBackground task. With AsyncTask's default serial executor,
     * tasks from several saves run one at a time, and only after this method has returned.
     */
    private fun saveAllDocs(db: SQLiteDatabase) {
        SaveDocsBackground(db).execute(this)
    }

    /**
     * Driven only by the deleted value from the JSON: any value above 0 means the form should be
     * removed.
     */
    fun isNeedsDeletion(): Boolean {
        return shouldDeleteForm > 0
    }

    // Returns true when the form is not stored yet for this user, or when the lookup fails
    private fun doesCurrentFormExistInDB(db: SQLiteDatabase): Boolean {
        // Checking if form is already in DB
        var fetch = true
        // Any exception, from the query or from moving the cursor, counts as not stored, which
        // sends callers down their insert path.
        try {
            // Only whether a matching row exists matters. The two projected columns are never
            // read.
            val cursorCurrent = db.query(
                    TABLE_NAME, arrayOf("server_id", USER),
                    "server_id=? and user=?", arrayOf(serverId.toString(), user),
                    null, null, null)
            fetch = cursorCurrent.moveToFirst()
            cursorCurrent.close()
        } catch (e: Exception) {
            Log.e(TAG, "Error with cursor")
            return true
        }
        // The result is inverted: when moveToFirst finds a row, this returns false, and when no
        // row exists for this server id and user, it returns true.
        return !fetch
    }


    /**
     * Refreshes the stored row by deleting and re-inserting it, so columns that only other code
     * writes, such as critical_alert, are reset by save.
     */
    fun customSave(db: SQLiteDatabase) {
        Log.v(TAG, "Processing form #$formId")
        Log.v(TAG, "CUSTOM SAVE USER NAME IS $user")
        // true means no row is stored, despite the method name.
        val formNotExistInDB = doesCurrentFormExistInDB(db)
        if (formNotExistInDB) {
            Log.v(TAG, "Saving non existing form #$formId")
            save(db, false)
        } else {
            // The projection order makes column 0 the stored instype. form_status is fetched but
            // not read.
            val cursorCurrentForm = db.query(
                    TABLE_NAME, arrayOf(INSTYPE, FORM_STATUS),
                    "server_id=? and user=?", arrayOf("" + formId, user),
                    null, null, null
            )
            // Stays -1 when no row comes back, which can never equal a stored instype.
            var formInstallationStatus = -1
            if (cursorCurrentForm.moveToFirst()) {
                formInstallationStatus = cursorCurrentForm.getInt(0)
            }
            cursorCurrentForm.close()
            // Both branches delete and re-save in the same way, so whether instype changed does
            // not alter the outcome.
            if (formInstallationStatus != instype) {
                // Removes every row for this server id and user, and save runs only when exactly
                // one row was deleted. With two duplicate rows, both go and nothing is
                // re-inserted. user!! throws if user is null.
                val deleted = deleteSelected(db,
                        "server_id=? and user=? ", arrayOf(serverId.toString(), user!!))
                if (deleted == 1) {
                    Log.v(TAG, "Saving existing form #$formId")
                    save(db, true)
                } else {
                    Log.v(TAG, "Not saving form #$formId")
                }
            } else {
                val deleted = deleteSelected(db,
                        "server_id=? and user=? ", arrayOf(serverId.toString(), user!!))
                if (deleted == 1) {
                    Log.v(TAG, "Saving existing form #$formId")
                    save(db, true)
                } else {
                    Log.v(TAG, "Not saving form #$formId")
                }
            }
        }
    }

    /**
     * Reached through SaveDocsBackground on a background thread after save. A null or empty
     * uploadedDocs skips everything, including the critical-alert update.
     */
    fun saveDocs(db: SQLiteDatabase) {
        if (uploadedDocs != null && uploadedDocs!!.size > 0) {
            var doc: Document
            var i = 0
            val j = uploadedDocs!!.size
            while (i < j) {
                // Each document is stamped with the form's user, server id and type before the
                // docTypeId check, so skipped documents are stamped too.
                uploadedDocs!![i].userName = user
                uploadedDocs!![i].formServerId = serverId
                uploadedDocs!![i].fType = formType

                doc = uploadedDocs!![i]
                // Documents with docTypeId 0 are left out of the database.
                if (doc.docTypeId != 0) {
                    doc.saveDocumentFromServer(db)
                }
                i++
            }
            // A null projection returns every column of documents, so getInt(0) reads that table's
            // first column from the first matching row. With no match, the value stays -1 and the
            // update below is skipped.
            val cursorCheckForm = db.query("documents", null,
                    "form_id=? and user_name=?",
                    arrayOf("" + serverId, user),
                    null, null, null
            )
            var doesFormExistInDb = -1
            if (cursorCheckForm.moveToFirst()) {
                doesFormExistInDb = cursorCheckForm.getInt(0)
            }
            cursorCheckForm.close()
            // Raises the critical alert and, unless the form is completed, sets form_status to 1,
            // which equals STATUS_WORKING.
            if (doesFormExistInDb > 0) {
                val values = ContentValues()
                values.put(FORM_CRITICAL_ALERT, 1)
                if (formStatus != STATUS_COMPLETED) values.put(FORM_STATUS, 1)
                // Updates every forms row for this server id and user, whatever its ftype.
                db.update(
                        TABLE_NAME,
                        values,
                        "server_id=? and user=?",
                        arrayOf("" + serverId, user))
            }
        }
    }

    /**
     * Marks the in-memory form completed before inserting, so the stored status is 3 and saveDocs
     * leaves form_status alone. No lookup or delete comes first, so a row already stored for this
     * server id and user remains alongside the new one.
     */
    fun saveForHistory(db: SQLiteDatabase) {
        formStatus = STATUS_COMPLETED
        save(db, false)
    }

    /**
     * Logs and stores the flag only. isNeedsDeletion() reads shouldDeleteForm, so this call does
     * not change what it returns.
     */
    fun setNeedsDeletion(isNeedsDeletion: Boolean) {
        Log.v(TAG, "is need deletion $isNeedsDeletion")
        Log.v(TAG, "form id is $serverId")
        this.isNeedsDeletion = isNeedsDeletion
    }

    /**
     * Updates the stored form row with the refreshed fields,
     * or saves the form if it isn't stored yet.
     */
    fun updateFormForRefreshDocs(db: SQLiteDatabase) {
        // Holds true when no row is stored, because doesCurrentFormExistInDB reports absence, so
        // the true branch inserts through save.
        var formExistsInDB = false
        formExistsInDB = doesCurrentFormExistInDB(db)
        if (formExistsInDB) {
            save(db, false)
        } else {
            // In the update path, fields behind null or zero checks keep their stored values when
            // the refreshed form lacks them. For example, npanels 0 leaves the stored npanels as
            // it was.
            val values = ContentValues()
            try {
                val df = SimpleDateFormat("dd/MM/yyyy")
                // A null or unparseable instDate throws here and the catch clears inst_timestamp
                // on the updated row.
                val date = df.parse(instDate!!)
                values.put(FORM_INST_TIME_STAMP, date!!.time)
            } catch (e: Exception) {
                values.putNull(FORM_INST_TIME_STAMP)
            }
            // Written even when null, so a missing date string clears inst_date together with the
            // NULL timestamp from the catch.
            values.put(FORM_INST_DATE, instDate)
            if (requiredSubdocTypes != null) {
                values.put(REQUIRED_SUBDOCUMENT_TYPES, requiredSubdocTypes)
                values.put(INSTYPE, instype)
            }
            if (requiredSubdocTypesToPerformSerialVerification != null) {
                values.put(REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK,
                        requiredSubdocTypesToPerformSerialVerification)
            }
            if (clientId > 0) values.put(FORM_CLIENT_ID, clientId)
            if (comment != null) values.put(FORM_COMMENT, comment)
            // Unguarded puts like these overwrite the stored column, and write NULL when the field
            // is null.
            values.put(FORM_PANEL_BRAND2, pBrand2)
            values.put(FORM_PANEL_MODEL2, pModel2)
            values.put(FORM_PANEL_BRAND, pnlBrand)
            values.put(FORM_PANEL_MODEL, pnlModel)
            values.put(FORM_INVERTER_BRAND, invBrand)
            values.put(FORM_INVERTER_SERIES, invSeries)
            values.put(FORM_INVERTER_MODEL, invModel)
            values.put(OEMAIL, oemail)
            values.put(OPHONE, ophone)
            if (subDomainId != 0) values.put(FORM_SUBDOMAIN_ID, subDomainId)
            if (oMobile != null) values.put(OMOBILE, oMobile)
            values.put(PUNITNUM, punitNum)
            values.put(PUNITTYPE, punitType)
            values.put(PUNITCODE, punitCode)
            values.put(PSTREETNUM, pstreetNum)
            values.put(PSTREETTYPE, pStreetType)
            values.put(PSTREETTYPECODE, pStreetTypeCode)
            values.put(PSTREETNAME, pStreetName)
            values.put(PCITY, pcity)
            values.put(PSTATE, pstate)
            values.put(POSTAL_CODE, pPostalCode)
            values.put(OFNAME, ofName)
            if (groupId != null) values.put(GROUPID, groupId)
            values.put(OSNAME, osName)
            values.put(PARTNERFNAME, partnerFName)
            values.put(PARTNERSNAME, partnerSName)
            if (getPNmi1() != null) values.put(NMI, getPNmi1())
            values.put(IFNAME, ifName)
            values.put(ISNAME, iSName)
            if (acode != null) values.put(ACODE, acode)
            if (npanels != 0) values.put(NPANELS, npanels)
            if (nlamps != 0) values.put(FORM_NLAMPS, nlamps)
            values.put(FORM_NLAMPS2, nLamps2)
            // A non-zero instype is written here even when requiredSubdocTypes is null. A 0 is
            // written only through the guarded block above.
            if (instype != 0) values.put(INSTYPE, instype)
            if (serials != null) values.put(SERIALS, serials)
            if (ratedPower != null) values.put(FORM_RATED_POWER, ratedPower)
            if (requiredSubdocTypes != null) values.put(REQUIRED_SUBDOCUMENT_TYPES, requiredSubdocTypes)
            if (requiredSubdocTypesToPerformSerialVerification != null) {
                values.put(REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK,
                        requiredSubdocTypesToPerformSerialVerification)
            }
            // A null formset id becomes "0", which formset_id stores as the integer 0.
            if (formsetId == null) {
                values.put(FORMSET_ID, "0")
            } else {
                values.put(FORMSET_ID, formsetId)
            }
            if (transactionCode != null) values.put(FORM_TRANSACTION_ID, transactionCode)
            if (isPaymentEnabled) values.put(FORM_PAYMENT_ENABLED, true)
            if (installationStatus > 0) {
                values.put(FORM_INSTALLATION_STATUS, installationStatus)
            }
            if (jobRef != null) values.put(FORM_JOB_REF, jobRef)
            values.put(ISSERIALVERIFIED_ENABLED, serialVerifiedEnabled)
            values.put(IS_SHOW_INVALID, isShowInvalid)
            values.put(RESTRICTED_RESPONSE, isSerialRestrictedResponse)
            values.put(IS_HELPER_EDIT_JOB, isHelperEditJob)
            // Null becomes an empty string, the same as in save.
            if(readonlySubDocs != null) {
                values.put(READONLY_SUBDOCS, readonlySubDocs)
            } else {
                values.put(READONLY_SUBDOCS, "")
            }
            values.put(VERIFICATION_STATUS, verificationStatus)
            values.put(PENDING_FB1_SIGN, pendingFb1Sign)
            values.put(PENDING_FB2_SIGN, pendingFb2Sign)
            values.put(TOTAL_FB2_DOCS, totalFB2Docs)
            values.put(UNFINALIZED_FB2_DOCS, unFinializedFB2Docs)
            values.put(PENDING_PHOTOS, pendingPhotos)
            values.put(PENDING_SERIALS, pendingSerials)
            values.put(FORM_IID, iid)
            values.put(FORM_EID, eid)
            values.put(FORM_DID, did)
            if (nInverter != 0) values.put(N_INVERTER, nInverter)
            values.put(ADDRESS_TYPE, addressType)
            values.put(SYSTEM_MODE, systemMode)
            values.put(PANEL_WATTAGE, panelWattage)
            values.put(INVERTER_WATTAGE, inverterWattage)
            values.put(IS_CCP_REQUIRED, isCCPRequired)
            values.put(IS_INST_DATE_CONFIRMED, isDateConfirmed)
            if (subDomainName != null) {
                values.put(SUBDOMAIN_NAME, subDomainName)
            }
            values.put(TANK_SIZE, tanksize)
            values.put(PRIOR_PANEL_INSTALL, priorInstallPanel)
            if (panelFacingDirection != null) values.put(PANEL_FACING_DIRECTION, panelFacingDirection)
            values.put(IS_EXISTING_SYSTEM, isExistingSystem)
            values.put(PANEL_COUNT_SWH, panelCountSWH)
            values.put(LATITUDE, latitude)
            values.put(LONGITUDE, longitude)
            values.put(INSTALLER_FNAME, installerFName)
            values.put(INSTALLER_SNAME, installerSname)
            values.put(DESIGNER_FNAME, designerFName)
            values.put(DESIGNER_SNAME, designerSName)
            values.put(ELECTRICIAN_FNAME, electricianFName)
            values.put(ELECTRICIAN_SNAME, electricianSName)
            values.put(ABN, abn)
            values.put(SIGNEE_NAME, signeeName)
            values.put(SIGNEE_POS, signeePos)
            values.put(OWNER_TYPE, ownerType)
            values.put(OWNER_ORGANISATION, ownerOrganisation)
            values.put(INSTALLER_EMAIL, installerEmail)
            values.put(INSTALLER_PHONE, installerPhone)
            values.put(INSTALLER_MOBILE, installerMobile)
            values.put(INSTALLER_PROFILE_PIC, installerProfilePicUrl)
            values.put(DESIGNER_EMAIL, designerEmail)
            values.put(DESIGNER_PHONE, designerPhone)
            values.put(DESIGNER_MOBILE, designerMobile)
            values.put(DESIGNER_PROFILE_PIC, designerProfilePicUrl)
            values.put(ELECTRICIAN_EMAIL, electricianEmail)
            values.put(ELECTRICIAN_PHONE, electricianPhone)
            values.put(ELECTRICIAN_MOBILE, electricianMobile)
            values.put(ELECTRICIAN_PROFILE_PIC, electricianProfilePicUrl)
            values.put(BATTERY_BRAND, batteryBrand)
            values.put(BATTERY_MODEL, batteryModel)
            values.put(NBATTERY, numberOfBatteries)
            values.put(BATTERY_WATTAGE, batteryWattage)
            values.put(BATTERY_AGGREGATED_CONTROL, isBatteryAggregatedControl)
            values.put(BATTERY_SETTING_CHANGED, isBatterySettingChanged)
            values.put(RETAILER_COMPANY, retailerCompany)
            values.put(RETAILER_LOGO, retailerLogo)
            values.put(RETAILER_EMAIL, retailerEmail)
            values.put(RETAILER_NAME, retailerName)
            values.put(RETAILER_PHONE, retailerPhone)
            values.put(JOB_AVAILABLE, jobAvailable)
            values.put(INSTALLATION_TYPE, installationType)
            if (inverterRatedPower != null) values.put(INVERTER_RATED_POWER, inverterRatedPower)
            values.put(SELL_JOB_STATUS, sellJob)
            values.put(TOTAL_STC, totalStc)
            values.put(APPROVED_PRICE, approvedPrice)
            values.put(JOB_SELL_AMOUNT, jobSellAmount)
            values.put(TRADING_DATE, tradingDate)
            // Written unconditionally, so the refreshed status replaces a STATUS_WORKING that
            // saveDocs may have set on the stored row.
            values.put(FORM_STATUS, formStatus)
            values.put(SYSTEM_SECOND_HAND, systemSecondHand)
            values.put(PURPOSE, purpose)
            values.put(STC_CLAIMED, claimed)
            values.put(STC_COUNT, count)
            values.put(STC_TANK_SERIAL, serial)
            values.put(STC_TANK_SIZE, stcTankSize)
            values.put(DEEMING_PERIOD, deemingPeriod)
            values.put(GST, gst)
            values.put(REQUIRED_DOCUMENT, requiredDocuments)
            values.put(EVERGEN_STATUS, evergenStatus)
            values.put(INSTALLER_ORER_STATUS, installerOrerStatus)
            values.put(DESIGNER_ORER_STATUS, designerOrerStatus)
            values.put(ELECTRICIAN_ORER_STATUS, electricianOrerStatus)
            values.put(INSTALLER_COMPLETE, installerComplete)
            values.put(RESTRICTED_TO_CAPTURE, shouldRestrictToCaptureDocument)
            values.put(IS_VEECS, isVeecs)
            values.put(CCEW_FORMID, ccew_formid)
            values.put(NMI_COMPANY_NAME, nmiCompanyName)
            // Matches on server_id, user and ftype, so a row stored under another ftype is left
            // unchanged. Columns not put here keep their stored values: critical_alert,
            // modifiedinstdate, the issued and completed subdocument types, ass_url, form_names,
            // verified_response, activity_id and is_installation_verified. Uploaded documents are
            // not saved on this path.
            db.update(TABLE_NAME,
                    values,
                    "server_id=? and user=? and ftype=?",
                    arrayOf("" + serverId, user, formType)
            )
        }
    }

    /**
     * Creates the list on first use. Documents added before a queued SaveDocsBackground runs are
     * picked up by saveDocs.
     */
    fun addUploadedDoc(doc: Document) {
        if (uploadedDocs == null) uploadedDocs = ArrayList()
        uploadedDocs!!.add(doc)
    }

    /**
     * Returns the issued subdocument types as received. save writes them to
     * issued_subdocument_types only when non-null.
     */
    fun getIssuedDocs(): String? {
        return issuedSubDocs
    }

    fun getCompletedDocs(): String? {
        return completedSubDocs
    }

    /**
     * A nested class rather than an inner one, so it holds only the database handle. The form
     * arrives through execute's varargs, and only the first one is used.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveDocsBackground(private val myDb: SQLiteDatabase) : AsyncTask<Form?, Void?, Void?>() {
        /**
         * A null first argument makes the task do nothing.
         */
        override fun doInBackground(vararg params: Form?): Void? {
            val currentForm = params[0]
            currentForm?.saveDocs(myDb)
            return null
        }

    }

    companion object {
        const val TABLE_NAME = "forms"
        /**
         * Codes stored in form_status. saveDocs writes 1 (working) unless the form is 3
         * (completed), and saveForHistory sets 3.
         */
        const val STATUS_NEW = 0
        const val STATUS_WORKING = 1
        const val STATUS_READY_TO_COMPLETE = 2
        const val STATUS_COMPLETED = 3
        const val STATUS_QUEUED = 5
        const val FORM_TYPE_PV = 1
        const val FORM_TYPE_SWH = 2
        const val FORM_TYPE_BATTERY = 3
        // Install Tgypes values
        const val INSTALL_TYPE_FIRST_TIME = 0
        const val INSTALL_TYPE_ADDITIONAL = 1
        const val INSTALL_TYPE_REPLACEMENT = 2
        const val INSTALL_TYPE_EXTENSION = 3

        /**
         * Codes for the modifiedinstdate column. save always writes 0, not modified, and the
         * update leaves it as stored.
         */
        const val STATUS_MODIFIED_INSTDATE_NOTMODIFIED = 0
        const val STATUS_MODIFIED_INSTDATE_MODIFIED = 1
        const val STATUS_MODIFIED_INSTDATE_UPLOADIING = 2
        const val STATUS_MODIFIED_INSTDATE_UPLOADED = 3

        // CREATE TABLE forms
        const val PUNITNUM = "punitnum"
        const val PUNITTYPE = "punittype"
        const val PUNITCODE = "punitcode"
        const val PSTREETTYPECODE = "pstreettypecode"
        const val PSTREETNUM = "pstreetnum"
        const val PSTREETNAME = "pstreetname"
        const val PSTREETTYPE = "pstreettype"
        const val PCITY = "pcity"
        const val PSTATE = "pstate"
        const val POSTAL_CODE = "postal_code"
        const val GROUPID = "group_id"
        const val OFNAME = "ofname" //owner first name
        const val OSNAME = "osname"
        const val PARTNERFNAME = "pfname"
        const val PARTNERSNAME = "psname"
        const val NMI = "nmi"
        const val IFNAME = "ifname"
        const val ISNAME = "isname"
        const val ACODE = "acode"
        const val NPANELS = "npanels"
        const val FORM_STATUS = "form_status"
        const val INSTYPE = "instype"
        const val SERIALS = "serials"
        const val USER = "user"
        const val FORM_TYPE = "ftype"
        const val REQUIRED_SUBDOCUMENT_TYPES = "required_subdocument_types"
        const val REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK = "required_verification_subdocument_types"
        const val ASS_URL = "ass_url"
        const val FORM_NAMES = "form_names"
        const val FORMSET_ID = "formset_id"
        const val FORM_INST_DATE = "inst_date"
        const val FORM_CRITICAL_ALERT = "critical_alert"
        const val FORM_MODIFIED_INSTDATE_STATUS = "modifiedinstdate"
        const val ISINSTALLATION_VERIFIED = "is_installation_verified"
        const val ISSERIALVERIFIED_ENABLED = "is_serial_verified_enabled"
        const val IS_SHOW_INVALID = "is_showInvalid"
        const val RESTRICTED_RESPONSE = "is_serialRestricted"
        const val FORM_COMMENT = "comment"
        /**
         * Must match the clinet_id spelling in CREATE_TABLE_STATEMENT. Both save paths write the
         * client id through this constant.
         */
        const val FORM_CLIENT_ID = "clinet_id"
        const val FORM_PANEL_BRAND = "p_brand"
        const val FORM_PANEL_MODEL = "p_model"
        const val FORM_INVERTER_BRAND = "i_brand"
        const val FORM_INVERTER_SERIES = "i_series"
        const val FORM_INVERTER_MODEL = "i_model"
        const val OEMAIL = "oemail"
        const val OMOBILE = "omobile"
        const val OPHONE = "ophone"
        const val PENDING_FB1_SIGN = "pending_fb1_sign"
        const val PENDING_FB2_SIGN = "pending_fb2_sign"
        const val TOTAL_FB2_DOCS = "total_fb2_docs"
        const val UNFINALIZED_FB2_DOCS = "unfinalized_fb2_docs"
        const val PENDING_PHOTOS = "pending_photos"
        const val PENDING_SERIALS = "pending_serials"
        const val N_INVERTER = "ninverter"
        const val FORM_SUBDOMAIN_ID = "subdomain"
        const val FORM_RATED_POWER = "rating"
        const val FORM_ACTIVITY_ID = "activity_id"
        const val FORM_NLAMPS = "nlamps"

        const val FORM_NLAMPS2 = "nlamps2"
        const val FORM_PANEL_BRAND2 = "p_brand2"
        const val FORM_PANEL_MODEL2 = "p_model2"
        private const val FORM_COMPANY = "p_company"
        const val VERIFIED_RESPONSE = "verified_response"

        const val FORM_JOB_REF = "urref"

        const val FORM_TRANSACTION_ID = "transaction_id"
        const val FORM_PAYMENT_ENABLED = "paymentenabled"
        const val FORM_INSTALLATION_STATUS = "installation_status"
        const val VERIFICATION_STATUS = "verification_status"

        const val IS_HELPER_EDIT_JOB = "is_helper_editjob"

        const val READONLY_SUBDOCS = "readonly_subdocs"

        const val ADDRESS_TYPE = "address_type"
        /**
         * Values of addressType, which comes from the JSON key commercial. The column default 0 is
         * residential.
         */
        const val ADDRESS_TYPE_RESIDENTIAL = 0
        const val ADDRESS_TYPE_COMMERCIAL = 1

        const val SYSTEM_MODE = "system_mode"
        /**
         * Values of systemMode. The system_mode column default 0 is OFF_THE_GRID.
         */
        const val GRID_CONNECTED_WITHOUT_BATTERY_STORAGE = 1
        const val GRID_CONNECTED_WITH_BATTERY_STORAGE = 2
        const val OFF_THE_GRID = 0

        const val PANEL_WATTAGE = "panel_wattage"
        const val INVERTER_WATTAGE = "inverter_wattage"
        const val IS_CCP_REQUIRED = "is_ccp_required"
        const val IS_INST_DATE_CONFIRMED = "is_date_confirmed"
        /**
         * Neither save path writes this column, so an inserted row keeps its default 0.
         */
        const val IS_INST_DATE_CONFIRMED_LOCALLY = "is_date_confirmed_locally"

        const val INVERTER_RATED_POWER = "inverter_rated_power"
        const val SUBDOMAIN_NAME = "subdomain_name"
        const val TANK_SIZE = "tank_size"
        const val GST = "gst"
        const val PRIOR_PANEL_INSTALL = "prior_panel_install"
        const val PANEL_FACING_DIRECTION = "panel_facing_direction"
        const val IS_EXISTING_SYSTEM = "is_existing_system"

        const val COMPLETED_SUBDOCUMENT_TYPES = "completed_subdocument_types"
        const val ISSUED_SUBDOCUMENT_TYPES = "issued_subdocument_types"
        const val FORM_IID = "iid"
        const val FORM_EID = "eid"
        const val FORM_DID = "did"

        const val PANEL_COUNT_SWH = "panel_count_swh"

        const val NEW_BUILDING = 1
        const val REPLACED_ELECTRIC_HEATER = 2
        const val REPLACED_SWH = 3
        const val FIRST_SWH_AT_EXISTING_BUILDING = 4
        const val REPLACED_GAS_WATER_HEATER = 5
        const val OTHER = 6
        const val PANEL_DIRECTION_NORTH = "North"
        const val PANEL_DIRECTION_SOUTH = "South"
        const val PANEL_DIRECTION_EAST = "East"
        const val PANEL_DIRECTION_WEST = "West"
        const val PANEL_DIRECTION_NORTH_EAST = "North East"
        const val PANEL_DIRECTION_NORTH_WEST = "North West"
        const val PANEL_DIRECTION_SOUTH_EAST = "South East"
        const val PANEL_DIRECTION_SOUTH_WEST = "South West"

        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        private const val FORM_IS_ADDITIONAL = "additional"
        private const val FORM_IS_REPLACEMENT = "replacement"


        const val ABN = "abn"
        const val SIGNEE_NAME = "signee_name"
        const val SIGNEE_POS = "signee_pos"

        //owner type
        const val OWNER_TYPE = "owner_type"
        const val OWNER_ORGANISATION = "owner_organisation"

        // installer, designer and electrician details
        const val INSTALLER_EMAIL = "installer_email"
        const val INSTALLER_PHONE = "installer_phone"
        private const val INSTALLER_NAME = "installer_name"
        const val INSTALLER_MOBILE = "installer_mobile"
        const val INSTALLER_PROFILE_PIC = "installer_profile_pic"
        const val INSTALLER_FNAME = "installer_fname"
        const val INSTALLER_SNAME = "installer_sname"


        const val DESIGNER_EMAIL = "designer_email"
        const val DESIGNER_PHONE = "designer_phone"
        private const val DESIGNER_NAME = "designer_name"
        const val DESIGNER_MOBILE = "designer_mobile"
        const val DESIGNER_PROFILE_PIC = "designer_profile_pic"
        const val DESIGNER_FNAME = "designer_fname"
        const val DESIGNER_SNAME = "designer_sname"


        const val ELECTRICIAN_EMAIL = "electrician_email"
        const val ELECTRICIAN_PHONE = "electrician_phone"
        private const val ELECTRICIAN_NAME = "electrician_name"
        const val ELECTRICIAN_MOBILE = "electrician_mobile"
        const val ELECTRICIAN_PROFILE_PIC = "electrician_profile_pic"
        const val ELECTRICIAN_FNAME = "electrician_fname"
        const val ELECTRICIAN_SNAME = "electrician_sname"


        //   battery
        const val BATTERY_AGGREGATED_CONTROL = "battery_agg_control"
        const val BATTERY_SETTING_CHANGED = "battery_setting_changed"
        const val BATTERY_BRAND = "battery_brand"
        const val BATTERY_MODEL = "battery_model"
        const val NBATTERY = "nbattery"
        const val BATTERY_WATTAGE = "battery_wattage"

        //retailer key
        const val RETAILER_COMPANY = "retailer_company"
        const val RETAILER_LOGO = "retailer_logo"
        const val RETAILER_EMAIL = "retailer_email"
        const val RETAILER_PHONE = "retailer_phone"
        const val RETAILER_NAME = "retailer_name"
        const val FORM_INST_TIME_STAMP = "inst_timestamp"

        //Installation type check
        const val INSTALLATION_TYPE = "installation_type"
        const val SELL_JOB_STATUS = "sell_job"
        const val TOTAL_STC = "total_stc"
        const val APPROVED_PRICE = "approved_price"
        const val JOB_SELL_AMOUNT = "job_sell_amount"
        const val TRADING_DATE = "trading_date"
        const val SYSTEM_SECOND_HAND = "system_secondHand"
        const val PURPOSE = "purpose"
        const val JOB_AVAILABLE = "jobs_available"
        const val REQUIRED_DOCUMENT = "required_document"
        const val IS_VEECS = "is_veecs"
        //stc keys
        const val STC_CLAIMED = "claimed"
        const val STC_COUNT = "count"
        const val STC_TANK_SERIAL = "stc_tank_serials"
        const val STC_TANK_SIZE = "stc_tank_size"
        const val DEEMING_PERIOD = "deeming_period"
        const val EVERGEN_STATUS = "evergen_status"
        const val INSTALLER_ORER_STATUS = "inst_orer_status"
        const val DESIGNER_ORER_STATUS = "desig_orer_status"
        const val ELECTRICIAN_ORER_STATUS = "elect_orer_status"
        const val INSTALLER_COMPLETE = "installer_complete"
        const val RESTRICTED_TO_CAPTURE = "restricted_to_captured_document"
        /**
         * Not written by either save path, so an inserted row starts at the default 0.
         */
        const val IS_COMMISSION_DATE_POPUP_CONFIRMED_BY_USER = "is_commissiondate_popup_confirmed_by_user"
        const val CCEW_FORMID = "ccew_formid"
        const val NMI_COMPANY_NAME = "nmi_company_name"

        const val TAG = "Form"
        /**
         * These index form_status, user and server_id. Every lookup, delete and update in this
         * class filters on server_id and user.
         */
        const val CREATE_INDEX = "CREATE INDEX formsform_status_idx ON forms(form_status);"
        const val CREATE_INDEX1 = "CREATE INDEX formsuser_idx ON forms(user);"
        const val CREATE_INDEX2 = "CREATE INDEX formsserver_id_idx ON forms(server_id);"
        /**
         * Column names must match the constants above. SQLite type affinity applies: TEXT or
         * VARCHAR columns such as tank_size and nbattery store an Int 180 as '180', and INTEGER
         * columns such as rating and formset_id store "5" as 5. replacement, additional, p_company
         * and the three *_name columns are never written here. Defaults that matter on insert are
         * installation_status 1, paymentenabled 0 and restricted_to_captured_document -1.
         */
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE forms (" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " server_id INTEGER," +
                " punitnum TEXT," +
                " punittype VARCHAR(50)," +
                " punitcode VARCHAR(50)," +
                " pstreettypecode VARCHAR(100)," +
                " pstreetnum INTEGER," +
                "pstreetname VARCHAR(100)," +
                " pstreettype VARCHAR(100)," +
                " pcity VARCHAR(100)," +
                " pstate VARCHAR(100)," +
                "postal_code VARCHAR(20)," +
                "group_id VARCHAR(100)," +
                " ofname VARCHAR(100)," +
                " osname VARCHAR(100)," +
                " pfname VARCHAR(100)," +
                " psname VARCHAR(100)," +
                " nmi VARCHAR(100)," +
                " ifname VARCHAR(100)," +
                "isname VARCHAR(100)," +
                "acode VARCHAR(100)," +
                "form_status INTEGER," +
                "instype INTEGER(1)," +
                "npanels INTEGER(2)," +
                "serials VARCHAR(200)," +
                "user Varchar(200)," +
                "verified_response TEXT," +
                "ftype TEXT ," +
                "required_subdocument_types Varchar(200)," +
                "required_verification_subdocument_types Varchar(200)," +
                "ass_url TEXT," +
                "form_names TEXT," +
                "formset_id INTEGER ," +
                " inst_date VARCHAR(150) ," +
                " critical_alert INTEGER ," +
                "replacement INTEGER ," +
                "modifiedinstdate INTEGER," +
                "is_installation_verified INTEGER," +
                "is_serial_verified_enabled INTEGER DEFAULT 0," +
                "is_showInvalid INTEGER DEFAULT 0," +
                "is_serialRestricted INTEGER DEFAULT 0," +
                "iid INTEGER ," +
                "did INTEGER ," +
                "eid INTEGER ," +
                "comment TEXT," +
                "additional INTEGER," +
                "p_brand VARCHAR(150)," +
                "p_model VARCHAR(150)," +
                "i_brand VARCHAR(150)," +
                "i_series VARCHAR(150)," +
                "i_model VARCHAR(150)," +
                "clinet_id INTEGER," +
                "rating INTEGER," +
                "issued_subdocument_types Varchar(200) ," +
                "completed_subdocument_types Varchar(200) ," +
                "inst_timestamp INTEGER," +
                "ophone Varchar(200), " +
                "oemail Varchar(200), " +
                "omobile Varchar(200), " +
                "subdomain INTEGER," +
                " activity_id INTEGER DEFAULT 0 ," +
                " nlamps INTEGER DEFAULT 0," +
                "p_brand2 VARCHAR(150)," +
                "p_model2 VARCHAR(150)," +
                "nlamps2 INTEGER DEFAULT 0," +
                "p_company  VARCHAR(150)," +
                "installation_status INTEGER DEFAULT 1," +
                "transaction_id VARCHAR(150)," +
                "paymentenabled INTEGER DEFAULT 0," +
                "verification_status INTEGER DEFAULT 0," +
                "urref Varchar(200)," +
                "readonly_subdocs varchar(300)," +
                "is_helper_editjob Varchar(200)," +
                "pending_fb1_sign INTEGER," +
                "pending_fb2_sign INTEGER," +
                "total_fb2_docs INTEGER," +
                "unfinalized_fb2_docs INTEGER," +
                "pending_serials INTEGER," +
                "pending_photos INTEGER," +
                "ninverter INTEGER(2)," +
                "address_type INTEGER DEFAULT 0," +
                "system_mode INTEGER DEFAULT 0," +
                "panel_wattage VARCHAR(20)," +
                "inverter_wattage VARCHAR(20)," +
                "is_ccp_required INTEGER DEFAULT 0, " +
                "is_date_confirmed INTEGER DEFAULT 0, " +
                "is_date_confirmed_locally INTEGER DEFAULT 0, " +
                "subdomain_name VARCHAR(100)," +
                "tank_size VARCHAR(20)," +
                "prior_panel_install TEXT," +
                "panel_facing_direction TEXT," +
                "is_existing_system INTEGER DEFAULT 0," +
                "is_commissiondate_popup_confirmed_by_user INTEGER DEFAULT 0," +
                "panel_count_swh INTEGER(2)," +
                "latitude VARCHAR(20)," +
                "longitude VARCHAR(20)," +
                "installer_name TEXT," +
                "installer_fname TEXT," +
                "installer_sname TEXT," +
                "designer_fname TEXT," +
                "designer_sname TEXT," +
                "electrician_fname TEXT," +
                "electrician_sname TEXT," +
                "designer_name TEXT," +
                "electrician_name TEXT," +
                "abn TEXT," +
                "signee_name TEXT," +
                "signee_pos TEXT," +
                "owner_type TEXT," +
                "owner_organisation TEXT," +
                "installer_email TEXT," +
                "installer_phone TEXT," +
                "installer_mobile TEXT," +
                "installer_profile_pic TEXT," +
                "designer_email TEXT," +
                "designer_phone TEXT," +
                "designer_mobile TEXT," +
                "designer_profile_pic TEXT," +
                "electrician_email TEXT," +
                "electrician_phone TEXT," +
                "electrician_mobile TEXT," +
                "electrician_profile_pic TEXT," +
                "battery_brand TEXT," +
                "battery_model TEXT," +
                "nbattery TEXT," +
                "battery_wattage TEXT," +
                "battery_agg_control INTEGER DEFAULT 0," +
                "battery_setting_changed INTEGER DEFAULT 0," +
                "retailer_company TEXT," +
                "retailer_logo TEXT," +
                "retailer_phone TEXT," +
                "retailer_email TEXT," +
                "retailer_name TEXT," +
                "installation_type INTEGER," +
                "inverter_rated_power TEXT," +
                "sell_job INTEGER DEFAULT 0," +
                "total_stc TEXT," +
                "approved_price TEXT," +
                "job_sell_amount TEXT," +
                "trading_date TEXT," +
                "system_secondHand INTEGER DEFAULT 0," +
                "claimed INTEGER DEFAULT 0," +
                "count INTEGER DEFAULT 0," +
                "stc_tank_serials TEXT," +
                "stc_tank_size VARCHAR(20)," +
                "purpose INTEGER DEFAULT 0," +
                "jobs_available INTEGER DEFAULT 0," +
                "gst INTEGER DEFAULT 0," +
                "deeming_period TEXT," +
                "required_document TEXT," +
                "is_veecs INTEGER DEFAULT 0," +
                "inst_orer_status TEXT," +
                "desig_orer_status TEXT," +
                "elect_orer_status TEXT," +
                "evergen_status INTEGER DEFAULT 0," +
                "installer_complete INTEGER DEFAULT 0," +
                "ccew_formid INTEGER," +
                "nmi_company_name TEXT," +
                "restricted_to_captured_document INTEGER DEFAULT -1);"
    }
}
