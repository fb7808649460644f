/*
 * Models one job form as a Gson-mapped object and keeps a copy of it in the local SQLite table
 * "forms", where each row is found by server_id together with user. customSave picks the path: it
 * inserts through save when no matching row is found, and otherwise calls deleteSelected and calls
 * save again only if that returns 1. save writes almost every column, then queues
 * SaveDocsBackground, which stores the documents gathered by addUploadedDoc and may flag the row.
 * updateFormForRefreshDocs edits an existing row in place and skips many null or zero fields, so
 * their stored values survive.
 */
package com.elnotor.formbay.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.ccew.CcewForm
import com.elnotor.formbay.models.formDetail.Address
import com.elnotor.formbay.models.formDetail.Agent
import com.elnotor.formbay.models.formDetail.Appliances
import com.elnotor.formbay.models.formDetail.Circuits
import com.elnotor.formbay.models.formDetail.Client
import com.elnotor.formbay.models.formDetail.Customers
import com.elnotor.formbay.models.formDetail.Equipment
import com.elnotor.formbay.models.formDetail.Installation
import com.elnotor.formbay.models.formDetail.Lighting
import com.elnotor.formbay.models.formDetail.Pv
import com.elnotor.formbay.models.formDetail.SWH
import com.elnotor.formbay.models.formDetail.SocketOutlet
import com.elnotor.formbay.models.formDetail.SpecialConditions
import com.elnotor.formbay.models.formDetail.Status
import com.elnotor.formbay.models.formDetail.SwitchBoards
import com.elnotor.formbay.models.formDetail.Team
import com.elnotor.formbay.models.formDetail.TestReport
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.jvm.JvmField
import kotlin.jvm.JvmName

class Form1: AppModel()  {

    /**
     * Holds the codes stored in integer columns, the column names, and the SQL that builds the
     * forms table and its indexes. The column-name strings are shared by CREATE_TABLE_STATEMENT,
     * save and updateFormForRefreshDocs, so renaming a value changes all three at once. A table
     * already created with the old name will then no longer match.
     */
    companion object{
        /**
         * Log tag for each Log call in this class, including the per-form traces written by
         * customSave and the isNeedsDeletion setter.
         */
        const val TAG = "Form"
        /**
         * Codes for addressType. Residential (0) is the field's default and matches the
         * address_type column's DEFAULT 0.
         */
        const val ADDRESS_TYPE_RESIDENTIAL = 0
        const val ADDRESS_TYPE_COMMERCIAL = 1

        //Form Types
        const val FORM_TYPE_PV = 1
        /**
         * Numeric form type codes. formType and its ftype column hold text, so comparing one of
         * these Int codes with them needs a conversion first.
         */
        const val FORM_TYPE_SWH = 2
        const val FORM_TYPE_BATTERY = 3

        //System Modes
        const val OFF_THE_GRID = 0
        /**
         * Codes for systemMode. Off-grid (0) is both the field default and the system_mode column
         * DEFAULT.
         */
        const val GRID_CONNECTED_WITHOUT_BATTERY_STORAGE = 1
        const val GRID_CONNECTED_WITH_BATTERY_STORAGE = 2

        //Solar Water Heater Types
        const val NEW_BUILDING = 1
        /**
         * Solar water heater situation codes run from 1 to 6 with no zero entry, so an Int field
         * left at 0 matches none of them.
         */
        const val REPLACED_ELECTRIC_HEATER = 2
        const val REPLACED_SWH = 3
        const val FIRST_SWH_AT_EXISTING_BUILDING = 4
        const val REPLACED_GAS_WATER_HEATER = 5
        const val OTHER = 6

        //Form status
        const val STATUS_NEW = 0
        /**
         * Form status codes kept in form_status. saveDocs moves a flagged row to STATUS_WORKING
         * (1), and saveForHistory saves with STATUS_COMPLETED (3). No constant here uses 4; the
         * sequence jumps from 3 to STATUS_QUEUED (5).
         */
        const val STATUS_WORKING = 1
        const val STATUS_READY_TO_COMPLETE = 2
        const val STATUS_COMPLETED = 3
        const val STATUS_QUEUED = 5

        //Modified installation date status
        const val STATUS_MODIFIED_INSTDATE_NOTMODIFIED = 0
        /**
         * Codes for the modifiedinstdate column. save writes the literal 0, equal to
         * STATUS_MODIFIED_INSTDATE_NOTMODIFIED, on each row it inserts. updateFormForRefreshDocs
         * leaves the column as stored.
         */
        const val STATUS_MODIFIED_INSTDATE_MODIFIED = 1
        const val STATUS_MODIFIED_INSTDATE_UPLOADIING = 2
        const val STATUS_MODIFIED_INSTDATE_UPLOADED = 3

        //Form Installation Types
        const val INSTALL_TYPE_FIRST_TIME = 0
        const val INSTALL_TYPE_ADDITIONAL = 1
        const val INSTALL_TYPE_REPLACEMENT = 2
        const val INSTALL_TYPE_EXTENSION = 3

        //Panel facing directions
        const val PANEL_DIRECTION_NORTH = "North"
        /**
         * Direction labels stored as text in panel_facing_direction. String equality is exact, so
         * "north east" is not the same value as PANEL_DIRECTION_NORTH_EAST.
         */
        const val PANEL_DIRECTION_NORTH_EAST = "North East"
        const val PANEL_DIRECTION_EAST = "East"
        const val PANEL_DIRECTION_SOUTH_EAST = "South East"
        const val PANEL_DIRECTION_SOUTH = "South"
        const val PANEL_DIRECTION_SOUTH_WEST = "South West"
        const val PANEL_DIRECTION_WEST = "West"
        const val PANEL_DIRECTION_NORTH_WEST = "North West"


        //Form DB Table
        const val TABLE_NAME = "forms"

        //Form DB Table Rows
        const val USER = "user"
        /**
         * Column names follow. A Kotlin constant name and its stored string can differ, as
         * RESTRICTED_RESPONSE does, so search by the constant rather than the column text. SERIALS
         * holds the serials field; serial goes to STC_TANK_SERIAL instead.
         */
        const val SERIALS = "serials"
        const val VERIFIED_RESPONSE = "verified_response"

        /**
         * Property address columns, filled from the p-prefixed address fields by both save and
         * updateFormForRefreshDocs.
         */
        const val PUNITNUM = "punitnum"
        const val PUNITTYPE = "punittype"
        const val PUNITCODE = "punitcode"
        const val PSTREETTYPECODE = "pstreettypecode"
        /**
         * pstreetnum is declared INTEGER while pstreetNum is a String. Under SQLite type affinity,
         * a numeric string such as "12" is stored as the integer 12, while text such as "12A"
         * stays text.
         */
        const val PSTREETNUM = "pstreetnum"
        const val PSTREETNAME = "pstreetname"
        const val PSTREETTYPE = "pstreettype"
        const val PCITY = "pcity"
        const val PSTATE = "pstate"
        const val POSTAL_CODE = "postal_code"
        /**
         * group_id is written by save as is. updateFormForRefreshDocs writes it only when groupId
         * is non-null, so a refresh without a group keeps the stored one.
         */
        const val GROUPID = "group_id"
        const val OFNAME = "ofname"
        const val OSNAME = "osname"
        const val PARTNERFNAME = "pfname"
        const val PARTNERSNAME = "psname"
        const val ACODE = "acode"
        const val NPANELS = "npanels"
        /**
         * ftype is the third key of the update in updateFormForRefreshDocs. saveDocs also copies
         * it onto each uploaded document.
         */
        const val FORM_TYPE = "ftype"
        const val REQUIRED_SUBDOCUMENT_TYPES = "required_subdocument_types"
        /**
         * Holds requiredSubdocTypesToPerformSerialVerification. The constant name and the column
         * text differ, so search by the constant.
         */
        const val REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK = "required_verification_subdocument_types"
        /**
         * Each insert made by save carries 0 here. saveDocs later sets it to 1 when the value it
         * reads from the documents table is above 0, so the background task must run after the
         * insert for the flag to land on the new row.
         */
        const val FORM_CRITICAL_ALERT = "critical_alert"
        /**
         * These private names are used inside CREATE_TABLE_STATEMENT, so the columns exist in the
         * table but other classes cannot refer to them through constants.
         */
        private const val FORM_IS_REPLACEMENT = "replacement"
        private const val FORM_IS_ADDITIONAL = "additional"
        const val FORM_COMMENT = "comment"
        const val FORM_PANEL_BRAND = "p_brand"
        const val FORM_PANEL_MODEL = "p_model"
        const val FORM_PANEL_BRAND2 = "p_brand2"
        const val FORM_PANEL_MODEL2 = "p_model2"
        const val FORM_INVERTER_BRAND = "i_brand"
        const val FORM_INVERTER_SERIES = "i_series"
        const val FORM_INVERTER_MODEL = "i_model"
        /**
         * Stores clientId. updateFormForRefreshDocs writes it only when clientId is above 0, so a
         * refresh carrying 0 keeps the stored client.
         */
        const val FORM_CLIENT_ID = "clinet_id"
        const val FORM_RATED_POWER = "rating"
        /**
         * Holds milliseconds since the epoch, parsed from instDate with the pattern dd/MM/yyyy in
         * the device's default time zone. inst_date keeps the original text.
         */
        const val FORM_INST_TIME_STAMP = "inst_timestamp"
        const val OPHONE = "ophone"
        const val OEMAIL = "oemail"
        const val OMOBILE = "omobile"
        const val FORM_SUBDOMAIN_ID = "subdomain"
        const val PENDING_FB1_SIGN = "pending_fb1_sign"
        const val PENDING_FB2_SIGN = "pending_fb2_sign"
        const val TOTAL_FB2_DOCS = "total_fb2_docs"
        const val UNFINALIZED_FB2_DOCS = "unfinalized_fb2_docs"
        const val PENDING_PHOTOS = "pending_photos"
        const val PENDING_SERIALS = "pending_serials"
        const val IS_INST_DATE_CONFIRMED_LOCALLY = "is_date_confirmed_locally"
        const val RESIDUAL_OPERATION = "residualOperation"
        const val VISUAL_CHECK = "visualCheck"
        const val CORRECT_CONNECTION = "correctConnection"

        /**
         * form_status is indexed by CREATE_INDEX.
         */
        const val FORM_STATUS = "form_status"
        const val INSTYPE = "instype"
        const val FORMSET_ID = "formset_id"
        const val FORM_INST_DATE = "inst_date"
        const val FORM_NAMES = "form_names"
        const val ASS_URL = "ass_url"
        const val ISINSTALLATION_VERIFIED = "is_installation_verified"
        const val ISSERIALVERIFIED_ENABLED = "is_serial_verified_enabled"
        const val IS_SHOW_INVALID = "is_showInvalid"
        /**
         * Holds serialRestricted, which both writers store as an Int without any condition.
         */
        const val RESTRICTED_RESPONSE = "is_serialRestricted"
        private const val FORM_COMPANY = "p_company"
        /**
         * transaction_id is written only when transactionCode is non-null, by both save and the
         * refresh update. A null code therefore leaves NULL on insert and never clears a stored
         * code on refresh.
         */
        const val FORM_TRANSACTION_ID = "transaction_id"
        /**
         * paymentenabled defaults to 0 and is only ever written as true. A form with
         * isPaymentEnabled false inserts 0 through the default, but on refresh it leaves a stored
         * 1 unchanged.
         */
        const val FORM_PAYMENT_ENABLED = "paymentenabled"
        /**
         * installation_status has DEFAULT 1. Both writers skip the value when installationStatus
         * is 0 or below, so an insert with 0 reads back as 1.
         */
        const val FORM_INSTALLATION_STATUS = "installation_status"
        const val FORM_JOB_REF= "urref"
        const val VERIFICATION_STATUS= "verification_status"
        const val FORM_MODIFIED_INSTDATE_STATUS= "modifiedinstdate"
        /**
         * A VARCHAR column, so it has text affinity. isHelperEditJob is bound as 1 or 0 and stored
         * as the text "1" or "0".
         */
        const val IS_HELPER_EDIT_JOB = "is_helper_editjob"
        const val N_INVERTER = "ninverter"
        const val ADDRESS_TYPE = "address_type"
        const val SYSTEM_MODE = "system_mode"
        const val PANEL_WATTAGE = "panel_wattage"
        const val INVERTER_WATTAGE = "inverter_wattage"
        const val IS_CCP_REQUIRED = "is_ccp_required"
        const val IS_INST_DATE_CONFIRMED = "is_date_confirmed"
        const val SUBDOMAIN_NAME = "subdomain_name"
        /**
         * tank_size is a VARCHAR column fed from the Int tanksize, so text affinity turns 250 into
         * the text "250".
         */
        const val TANK_SIZE = "tank_size"
        const val PRIOR_PANEL_INSTALL = "prior_panel_install"
        const val PANEL_FACING_DIRECTION = "panel_facing_direction"
        const val IS_EXISTING_SYSTEM = "is_existing_system"
        const val GST = "gst"
        const val IS_COMMISSION_DATE_POPUP_CONFIRMED_BY_USER = "is_commissiondate_popup_confirmed_by_user"
        const val PANEL_COUNT_SWH = "panel_count_swh"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val INSTALLER_FNAME = "installer_fname"
        const val INSTALLER_SNAME = "installer_sname"
        private const val INSTALLER_NAME = "installer_name"
        const val DESIGNER_FNAME = "designer_fname"
        const val DESIGNER_SNAME = "designer_sname"
        private const val DESIGNER_NAME = "designer_name"
        const val ELECTRICIAN_FNAME = "electrician_fname"
        const val ELECTRICIAN_SNAME = "electrician_sname"
        private const val ELECTRICIAN_NAME = "electrician_name"
        const val ABN = "abn"
        const val SIGNEE_NAME = "signee_name"
        const val SIGNEE_POS = "signee_pos"
        const val OWNER_TYPE = "owner_type"
        const val OWNER_ORGANISATION = "owner_organisation"
        const val INSTALLER_EMAIL = "installer_email"
        const val INSTALLER_PHONE = "installer_phone"
        const val INSTALLER_MOBILE = "installer_mobile"
        const val INSTALLER_PROFILE_PIC = "installer_profile_pic"
        const val DESIGNER_EMAIL = "designer_email"
        const val DESIGNER_PHONE = "designer_phone"
        const val DESIGNER_MOBILE = "designer_mobile"
        const val DESIGNER_PROFILE_PIC = "designer_profile_pic"
        const val ELECTRICIAN_EMAIL = "electrician_email"
        const val ELECTRICIAN_PHONE = "electrician_phone"
        const val ELECTRICIAN_MOBILE = "electrician_mobile"
        const val ELECTRICIAN_PROFILE_PIC = "electrician_profile_pic"
        const val BATTERY_BRAND = "battery_brand"
        const val BATTERY_MODEL = "battery_model"
        const val BATTERY_WATTAGE = "battery_wattage"
        const val BATTERY_AGGREGATED_CONTROL = "battery_agg_control"
        const val BATTERY_SETTING_CHANGED = "battery_setting_changed"
        const val RETAILER_COMPANY = "retailer_company"
        const val RETAILER_LOGO = "retailer_logo"
        const val RETAILER_PHONE = "retailer_phone"
        const val RETAILER_EMAIL = "retailer_email"
        const val RETAILER_NAME = "retailer_name"
        /**
         * nbattery is TEXT while numberOfBatteries is an Int, so a count of 2 reads back as the
         * text "2".
         */
        const val NBATTERY = "nbattery"
        /**
         * Written by both writers only when inverterRatedPower is non-null.
         */
        const val INVERTER_RATED_POWER = "inverter_rated_power"

        const val JOB_AVAILABLE = "jobs_available"
        const val CIRCUIT_COMMENT = "circuitsComment"

        const val INSTALLATION_TYPE = "installation_type"
        const val SELL_JOB_STATUS = "sell_job"
        /**
         * total_stc is TEXT and is fed from the Int totalStc, so values read back as text.
         */
        const val TOTAL_STC = "total_stc"


        const val APPROVED_PRICE = "approved_price"
        const val JOB_SELL_AMOUNT = "job_sell_amount"
        const val TRADING_DATE = "trading_date"
        const val SYSTEM_SECOND_HAND = "system_secondHand"
        const val PURPOSE = "purpose"
        const val STC_CLAIMED = "claimed"
        const val STC_COUNT = "count"
        /**
         * Holds the serial field, not serials.
         */
        const val STC_TANK_SERIAL = "stc_tank_serials"
        const val STC_TANK_SIZE = "stc_tank_size"
        const val DEEMING_PERIOD = "deeming_period"
        /**
         * Holds the text in requiredDocuments. The JsonArray requireDocument is not what gets
         * stored here.
         */
        const val REQUIRED_DOCUMENT = "required_document"
        const val EVERGEN_STATUS = "evergen_status"
        const val DESIGNER_ORER_STATUS = "desig_orer_status"
        const val ELECTRICIAN_ORER_STATUS = "elect_orer_status"
        const val INSTALLER_ORER_STATUS = "inst_orer_status"
        const val INSTALLER_COMPLETE = "installer_complete"
        /**
         * DEFAULT -1 matches the -1 default of shouldRestrictToCaptureDocument. Both writers store
         * the field on every call.
         */
        const val RESTRICTED_TO_CAPTURE = "restricted_to_captured_document"
        const val IS_VEECS = "is_veecs"
        /**
         * Safety-check columns hold the Boolean fields, which ContentValues binds as 1 or 0. Both
         * writers store each of them.
         */
        const val POLARITY = "polarity"
        const val FAULT_LOOP = "faultLoop"
        const val INSULATION_RESISTANCE = "insulationResistance"
        const val GENERATOR = "generator"
        const val OVER_100_AMPS = "over100Amps"
        const val HIGH_VOLTAGE = "highVoltage"
        const val HAZARDOUS_AREA = "hazardousArea"
        const val SWITCHBOARD_COMMENT = "switchBoardComment"
        const val FORM_ACTIVITY_ID = "activity_id"
        const val FORM_NLAMPS = "nlamps"
        const val FORM_NLAMPS2 = "nlamps2"
        /**
         * meterNo text. Both writers store it on every call, so a null clears a stored meter
         * number.
         */
        const val METER_NO = "meterNo"
        const val EARTHING_CONNECTED = "earthingConnected"
        const val IS_SWITCHBOARD_APPLIED = "isSwitchBoardApplied"
        const val ESTIMATED_LOADINCREASE = "estimatedLoadIncrease"
        const val UN_METERED_SUPPLY = "unMeteredSupply"
        const val LOAD_WITH_MAINS = "loadWithinMains"
        const val SUPPLY_CONNECTED = "supplyConnected"
        const val NMI = "nmi"
        const val IFNAME = "ifname"
        const val ISNAME = "isname"
        /**
         * Count and rating columns for circuits, lighting, socket outlets, appliances and
         * switchboards. Some are TEXT because their fields are Strings, such as circuitsRating and
         * switchBoardCount.
         */
        const val CIRCUIT_COUNT = "circuitsCount"
        const val CIRCUIT_RATING = "circuitsRating"
        const val LIGHTING_COUNT = "lightingCount"
        const val LIGHTING_RATING = "lightingRating"
        const val SOCKET_OUTLET_COUNT = "socketOutletsCount"
        const val SOCKET_OUTLET_RATING = "socketOutletsRating"
        const val IS_APPLIANCES_APPLIED = "isAppliancesApplied"
        const val APPLIANCES_COUNT = "appliancesCount"
        const val APPLIANCES_RATING = "appliancesRating"
        const val APPLIANCES_COMMENT = "appliancesComment"
        const val SWITCHBOARD_COUNT = "switchBoardCount"
        const val SWITCHBOARD_RATING = "switchBoardRating"
        const val IS_CIRCUIT_APPLIED = "isCircuitApplied"

        const val SOCKET_OUTLET_COMMENT = "socketOutletsComment"
        const val LIGHTING_COMMENT = "lightingComment"
        /**
         * Electrician docket columns, fed from the ccew fields by both writers on every call.
         */
        const val CCEW_DNSP_NAME = "ccew_dnsp_name"
        const val CCEW_ElECTRICIAN_NAME = "ccew_electricianName"
        const val CCEW_ELECTRICICAL_CONTRACTOR_NAME = "ccew_electrical_contractorName"
        const val CCEW_ELECTRICICAL_CONTRACTOR_LICENCE = "ccew_electrical_contractor_licence"
        const val CCEW_ELECTRICICAL_ADDRESS = "ccew_electrical_address"
        const val CCEW_ELECTRICICAL_TELEPHONE = "ccew_electrical_telephone"
        const val ISSUED_SUBDOCUMENT_TYPES = "issued_subdocument_types"
        const val COMPLETED_SUBDOCUMENT_TYPES = "completed_subdocument_types"
        /**
         * iid, eid and did are stored on every call by both writers, so a 0 in the object
         * overwrites a stored id.
         */
        const val FORM_IID = "iid"
        const val FORM_EID = "eid"
        const val FORM_DID = "did"
        /**
         * Neither writer leaves this column NULL: a null readonlySubDocs is written as an empty
         * string.
         */
        const val READONLY_SUBDOCS = "readonly_subdocs"
        const val CCEW_ElECTRICIAN_ASSOCIATED_ID = "ccew_electrician_associated_id"
        const val CCEW_CONTRACTOR_ASSOCIATED_ID = "ccew_contractor_associated_id"
        /**
         * Holds ccewTestingDate and is the last column in CREATE_TABLE_STATEMENT.
         */
        const val DATE_OF_TESTING = "date_of_testing"

        //Form DB Table creation
        const val CREATE_TABLE_STATEMENT = "CREATE TABLE $TABLE_NAME " +
                "( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, " +
                "$PUNITNUM TEXT, $PUNITTYPE VARCHAR(50), $PUNITCODE VARCHAR(50), " +
                "$PSTREETTYPECODE VARCHAR(100), $PSTREETNUM INTEGER," +
                "$PSTREETNAME VARCHAR(100), $PSTREETTYPE VARCHAR(100), $PCITY VARCHAR(100), $PSTATE VARCHAR(100)," +
                "$POSTAL_CODE VARCHAR(20),$GROUPID VARCHAR(100), " +
                "$OFNAME VARCHAR(100), $OSNAME VARCHAR(100), $PARTNERFNAME VARCHAR(100), " +
                "$PARTNERSNAME VARCHAR(100), $NMI VARCHAR(100), " +
                "$IFNAME VARCHAR(100),$ISNAME VARCHAR(100),$ACODE VARCHAR(100)," +
                "$FORM_STATUS INTEGER,$INSTYPE INTEGER(1),$NPANELS INTEGER(2),$SERIALS VARCHAR(200)," +
                "$USER Varchar(200),$VERIFIED_RESPONSE TEXT,$FORM_TYPE TEXT ,$REQUIRED_SUBDOCUMENT_TYPES Varchar(200)," +
                "$REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK Varchar(200)," +
                "$ASS_URL TEXT,$FORM_NAMES TEXT,$FORMSET_ID INTEGER , $FORM_INST_DATE VARCHAR(150) , $FORM_CRITICAL_ALERT INTEGER ,$FORM_IS_REPLACEMENT INTEGER ," +
                "$FORM_MODIFIED_INSTDATE_STATUS INTEGER,$ISINSTALLATION_VERIFIED INTEGER,$ISSERIALVERIFIED_ENABLED INTEGER DEFAULT 0,$IS_SHOW_INVALID INTEGER DEFAULT 0,$RESTRICTED_RESPONSE INTEGER DEFAULT 0," +
                "$FORM_IID INTEGER ,$FORM_DID INTEGER ,$FORM_EID INTEGER ,$FORM_COMMENT TEXT," +
                "$FORM_IS_ADDITIONAL INTEGER,$FORM_PANEL_BRAND VARCHAR(150),$FORM_PANEL_MODEL VARCHAR(150)," +
                "$FORM_INVERTER_BRAND VARCHAR(150),$FORM_INVERTER_SERIES VARCHAR(150),$FORM_INVERTER_MODEL VARCHAR(150),$FORM_CLIENT_ID INTEGER," +
                "$FORM_RATED_POWER INTEGER,$ISSUED_SUBDOCUMENT_TYPES Varchar(200) ," +
                "$COMPLETED_SUBDOCUMENT_TYPES Varchar(200) ,$FORM_INST_TIME_STAMP INTEGER,$OPHONE Varchar(200)," +
                " $OEMAIL Varchar(200), $OMOBILE Varchar(200), $FORM_SUBDOMAIN_ID INTEGER, $FORM_ACTIVITY_ID INTEGER DEFAULT 0 , $FORM_NLAMPS INTEGER DEFAULT 0," +
                "$FORM_PANEL_BRAND2 VARCHAR(150),$FORM_PANEL_MODEL2 VARCHAR(150),$FORM_NLAMPS2 INTEGER DEFAULT 0," +
                "$FORM_COMPANY  VARCHAR(150),$FORM_INSTALLATION_STATUS INTEGER DEFAULT 1," +
                "$FORM_TRANSACTION_ID VARCHAR(150),$FORM_PAYMENT_ENABLED INTEGER DEFAULT 0,$VERIFICATION_STATUS INTEGER DEFAULT 0,$FORM_JOB_REF Varchar(200),$READONLY_SUBDOCS varchar(300),$IS_HELPER_EDIT_JOB Varchar(200)," +
                "$PENDING_FB1_SIGN INTEGER,$PENDING_FB2_SIGN INTEGER,$TOTAL_FB2_DOCS INTEGER,$UNFINALIZED_FB2_DOCS INTEGER,$PENDING_SERIALS INTEGER,$PENDING_PHOTOS INTEGER," +
                "$N_INVERTER INTEGER(2),$ADDRESS_TYPE INTEGER DEFAULT 0," +
                "$SYSTEM_MODE INTEGER DEFAULT 0,$PANEL_WATTAGE VARCHAR(20),$INVERTER_WATTAGE VARCHAR(20),$IS_CCP_REQUIRED INTEGER DEFAULT 0," +
                " $IS_INST_DATE_CONFIRMED INTEGER DEFAULT 0, $IS_INST_DATE_CONFIRMED_LOCALLY INTEGER DEFAULT 0, $SUBDOMAIN_NAME VARCHAR(100)," +
                "$TANK_SIZE VARCHAR(20),$PRIOR_PANEL_INSTALL TEXT,$PANEL_FACING_DIRECTION TEXT," +
                "$IS_EXISTING_SYSTEM INTEGER DEFAULT 0," +
                "$IS_COMMISSION_DATE_POPUP_CONFIRMED_BY_USER INTEGER DEFAULT 0," +
                "$PANEL_COUNT_SWH INTEGER(2),$LATITUDE VARCHAR(20),$LONGITUDE VARCHAR(20)," +
                "$INSTALLER_NAME TEXT,$INSTALLER_FNAME TEXT,$INSTALLER_SNAME TEXT," +
                "$DESIGNER_FNAME TEXT,$DESIGNER_SNAME TEXT," +
                "$ELECTRICIAN_FNAME TEXT,$ELECTRICIAN_SNAME TEXT," +
                "$DESIGNER_NAME TEXT,$ELECTRICIAN_NAME TEXT," +
                "$ABN TEXT,$SIGNEE_NAME TEXT,$SIGNEE_POS TEXT," +
                "$OWNER_TYPE TEXT,$OWNER_ORGANISATION TEXT," +
                "$INSTALLER_EMAIL TEXT,$INSTALLER_PHONE TEXT," +
                "$INSTALLER_MOBILE TEXT,$INSTALLER_PROFILE_PIC TEXT," +
                "$DESIGNER_EMAIL TEXT,$DESIGNER_PHONE TEXT," +
                "$DESIGNER_MOBILE TEXT,$DESIGNER_PROFILE_PIC TEXT," +
                "$ELECTRICIAN_EMAIL TEXT,$ELECTRICIAN_PHONE TEXT," +
                "$ELECTRICIAN_MOBILE TEXT,$ELECTRICIAN_PROFILE_PIC TEXT," +
                "$BATTERY_BRAND TEXT,$BATTERY_MODEL TEXT,$NBATTERY TEXT," +
                "$BATTERY_WATTAGE TEXT,$BATTERY_AGGREGATED_CONTROL INTEGER DEFAULT 0," +
                "$BATTERY_SETTING_CHANGED INTEGER DEFAULT 0," +
                "$RETAILER_COMPANY TEXT,$RETAILER_LOGO TEXT,$RETAILER_PHONE TEXT," +
                "$RETAILER_EMAIL TEXT,$RETAILER_NAME TEXT," +
                "$INSTALLATION_TYPE INTEGER,$INVERTER_RATED_POWER TEXT," +

                "$SELL_JOB_STATUS INTEGER DEFAULT 0," +
                "$TOTAL_STC TEXT," +
                "$APPROVED_PRICE TEXT," +
                "$JOB_SELL_AMOUNT TEXT," +
                "$TRADING_DATE TEXT," +
                "$SYSTEM_SECOND_HAND INTEGER DEFAULT 0," +
                "$STC_CLAIMED INTEGER DEFAULT 0," +
                "$STC_COUNT INTEGER DEFAULT 0," +
                "$STC_TANK_SERIAL TEXT," +
                "$STC_TANK_SIZE VARCHAR(20)," +
                "$PURPOSE INTEGER DEFAULT 0," +
                "$JOB_AVAILABLE INTEGER DEFAULT 0," +
                "$GST INTEGER DEFAULT 0," +
                "$DEEMING_PERIOD TEXT," +
                "$REQUIRED_DOCUMENT TEXT," +
                "$IS_VEECS INTEGER DEFAULT 0," +
                "$INSTALLER_ORER_STATUS TEXT," +
                "$DESIGNER_ORER_STATUS TEXT," +
                "$ELECTRICIAN_ORER_STATUS TEXT," +
                "$EVERGEN_STATUS INTEGER DEFAULT 0," +
                "$INSTALLER_COMPLETE INTEGER DEFAULT 0," +
                "$RESTRICTED_TO_CAPTURE INTEGER DEFAULT -1," +

                "$OVER_100_AMPS INTEGER DEFAULT 0," +
                "$HIGH_VOLTAGE INTEGER DEFAULT 0," +
                "$HAZARDOUS_AREA INTEGER DEFAULT 0," +
                "$GENERATOR INTEGER DEFAULT 0," +
                "$UN_METERED_SUPPLY INTEGER DEFAULT 0," +
                "$METER_NO TEXT," +
                "$ESTIMATED_LOADINCREASE TEXT," +
                "$LOAD_WITH_MAINS INTEGER DEFAULT 0," +
                "$SUPPLY_CONNECTED INTEGER DEFAULT 0," +
                "$EARTHING_CONNECTED INTEGER DEFAULT 0," +
                "$RESIDUAL_OPERATION INTEGER DEFAULT 0," +
                "$INSULATION_RESISTANCE INTEGER DEFAULT 0," +
                "$VISUAL_CHECK INTEGER DEFAULT 0," +
                "$POLARITY INTEGER DEFAULT 0," +
                "$CORRECT_CONNECTION INTEGER DEFAULT 0," +
                "$FAULT_LOOP INTEGER DEFAULT 0," +

                "$SWITCHBOARD_COUNT TEXT," +
                "$SWITCHBOARD_RATING INTEGER," +
                "$SWITCHBOARD_COMMENT TEXT," +

                "$CIRCUIT_COUNT INTEGER," +
                "$CIRCUIT_RATING TEXT," +
                "$CIRCUIT_COMMENT TEXT," +

                "$LIGHTING_COUNT INTEGER," +
                "$LIGHTING_RATING INTEGER," +
                "$LIGHTING_COMMENT TEXT," +

                "$SOCKET_OUTLET_COUNT INTEGER," +
                "$SOCKET_OUTLET_RATING INTEGER," +
                "$SOCKET_OUTLET_COMMENT TEXT," +

                "$APPLIANCES_COUNT INTEGER," +
                "$APPLIANCES_RATING INTEGER," +

                "$IS_SWITCHBOARD_APPLIED INTEGER DEFAULT 0," +
                "$IS_CIRCUIT_APPLIED INTEGER DEFAULT 0," +
                "$IS_APPLIANCES_APPLIED INTEGER DEFAULT 0," +

                "$APPLIANCES_COMMENT TEXT," +


                "$CCEW_DNSP_NAME TEXT," +
                "$CCEW_ElECTRICIAN_NAME TEXT," +
                "$CCEW_ELECTRICICAL_CONTRACTOR_NAME TEXT," +
                "$CCEW_ELECTRICICAL_CONTRACTOR_LICENCE TEXT," +
                "$CCEW_ELECTRICICAL_ADDRESS TEXT," +
                "$CCEW_ELECTRICICAL_TELEPHONE TEXT," +

                "$CCEW_ElECTRICIAN_ASSOCIATED_ID VARCHAR(20)," +
                "$CCEW_CONTRACTOR_ASSOCIATED_ID VARCHAR(20)," +
                "$DATE_OF_TESTING TEXT);"

        /**
         * Index names are built by joining table and column names, so this yields "CREATE INDEX
         * formsform_status_idx ON forms(form_status);". The table uses _id as its AUTOINCREMENT
         * key, but every lookup in this class goes by server_id and user. SQLite does not enforce
         * the VARCHAR(n) and INTEGER(n) sizes.
         */
        const val CREATE_INDEX = "CREATE INDEX " + TABLE_NAME + FORM_STATUS + "_idx ON " + TABLE_NAME + "(" + FORM_STATUS + ");"
        /**
         * Index on user, the second key of every lookup, update and delete in this class.
         */
        const val CREATE_INDEX1 = "CREATE INDEX " + TABLE_NAME + USER + "_idx ON " + TABLE_NAME + "(" + USER + ");"
        /**
         * Index on server_id. SQLite can use it, or the user index, for the "server_id=? and
         * user=?" filters.
         */
        const val CREATE_INDEX2 = "CREATE INDEX " + TABLE_NAME + "server_id" + "_idx ON " + TABLE_NAME + "(" + "server_id" + ");"
    }

    /**
     * The JSON key "commercial" feeds this Int. Both writers save it to address_type on every
     * call.
     */
    @Expose
    @SerializedName("commercial")
    var addressType = ADDRESS_TYPE_RESIDENTIAL

    /**
     * Property address parts. Both writers put them unconditionally, so a null here writes NULL
     * and clears the stored part.
     */
    var pstreetNum: String? = null
    var pStreetName: String? = null
    var pStreetType: String? = null
    var pStreetTypeCode: String? = null
    var pPostalCode: String? = null
    var punitNum: String? = null
    var punitType: String? = null
    var punitCode: String? = null
    var pcity: String? = null
    var pstate: String? = null
    var acode: String? = null
    var ofName: String? = null
    var osName: String? = null

    /**
     * save always stores npanels. The refresh update stores it only when it is non-zero, so a
     * refresh carrying 0 keeps a stored 12.
     */
    var npanels: Int = 0
    var tanksize: Int = 0
    /**
     * Java callers see this property as getNInverter1/setNInverter1; Kotlin code still uses
     * nInverter. The refresh update writes it only when it is non-zero.
     */
    @get:JvmName("getNInverter1")
    @set:JvmName("setNInverter1")
    var nInverter: Int = 0

    /**
     * save writes comment as is; the refresh update writes it only when it is non-null.
     */
    var comment: String? = null
    /**
     * serial is stored in stc_tank_serials, while serials goes to the serials column.
     */
    var serial: String? = null
    var serials: String? = null

    /**
     * Inverter and panel brand, series and model text. Both writers store these on every call.
     */
    var invSeries: String? = null
    var invBrand: String? = null

    var invModel:String? = null
    var pnlBrand: String? = null
    var pnlModel: String? = null
    var systemMode:Int = OFF_THE_GRID
    /**
     * Wattages are kept as strings in VARCHAR(20) columns.
     */
    var panelWattage:String? = null
    var inverterWattage:String? = null

    /**
     * Second panel brand and model. They are private, so outside code cannot set them directly.
     * Both writers store them on every call.
     */
    private var pBrand2: String? = null
    private var pModel2: String? = null
    var groupId: String? = null

    @JvmField
    var assURL: String? = null
    /**
     * Public Java field, like assURL. Only save stores it, in form_names.
     */
    @JvmField
    var formNames: String? = null

    /**
     * pNmi holds the value. nmi only forwards to it, so setting either one changes both.
     */
    var pNmi: String? = null
    /**
     * Java sees nmi's accessors as getPNmi1/setPNmi1. nmi has no backing field, so Gson, which
     * works on fields, sees only pNmi.
     */
    var nmi: String?
        @JvmName("getPNmi1")
        get() = pNmi
        @JvmName("setPNmi1")
        set(value) {
            pNmi = value
        }
    var ifName: String? = null
    var iSName: String? = null

    /**
     * Both writers store formStatus. saveForHistory sets it to 3 before saving.
     */
    var formStatus: Int = 0
    var isShowInvalid: Int = 0
    var serialVerifiedEnabled: Int = 0
    private var serialRestricted: Int = 0
    var clientId: Int = 0
    /**
     * Only save writes activity_id. A refresh keeps the stored value.
     */
    var activityId: Int = 0
    /**
     * The refresh update writes nlamps only when it is non-zero, but writes nLamps2 every time.
     * With both at 0, the stored nlamps survives while nlamps2 becomes 0.
     */
    private var nlamps: Int = 0
    private var nLamps2: Int = 0
    /**
     * Both writers store oemail and ophone on every call. oMobile is written on refresh only when
     * it is non-null.
     */
    var oemail: String? = null
    var ophone: String? = null
    private var oMobile: String? = null
    /**
     * Only save writes verified_response.
     */
    private var verifiedResponse: String? = null
    /**
     * Written on refresh only when non-null, so a stored list survives a refresh that lacks one.
     */
    var requiredSubdocTypesToPerformSerialVerification: String? = null
    @SerializedName("deleted")
    private var shouldDeleteForm:Int = 0
    private var transactionCode: String? = null
    private var isPaymentEnabled: Boolean = false
    private var installationStatus:Int = 0
    var verificationStatus:Int = 0
    /**
     * Read from the JSON key "readonly_subtypes". Both writers store "" in place of null.
     */
    @SerializedName("readonly_subtypes")
    var readonlySubDocs:String? = null
    private var isHelperEditJob:Boolean = false

    /**
     * Private. issuedDocs and completedDocs expose them read-only. save writes each one only when
     * it is non-null, and the refresh update never writes them.
     */
    private var issuedSubDocs: String? = null
    private var completedSubDocs: String? = null

    val issuedDocs: String?
        get() = issuedSubDocs
    val completedDocs: String?
        get() = completedSubDocs

    /**
     * Both writers store these on every call, so 0 replaces any stored id.
     */
    var iid:Int = 0
    var eid:Int = 0
    var did:Int = 0

    /**
     * priorInstallPanel is stored on every call. panelFacingDirection is stored only when it is
     * non-null, by both writers.
     */
    var priorInstallPanel: String? = null
    var panelFacingDirection: String? = null
    /**
     * Stored as 1 or 0 in is_existing_system.
     */
    var isExistingSystem: Boolean = false;
    private var panelCountSWH = 0

    /**
     * Coordinates are kept as strings in VARCHAR(20) columns. Both writers store them on every
     * call, so a null clears a stored coordinate.
     */
    @Expose
    @SerializedName("latitude")
    var latitude : String? = null
    @Expose
    @SerializedName("longitude")
    var longitude : String? = null

    /**
     * Names, contact details and profile picture links for installer, designer and electrician are
     * stored unconditionally by both writers.
     */
    var installerFName : String? = null
    var installerSname : String? = null
    var designerFName : String? = null
    var designerSName : String? = null
    var electricianFName : String? = null
    var electricianSName : String? = null
    var abn:String? = null
    var signeeName :String? = null
    var signeePos :String? = null

    // Owner info
    var ownerType : String? = null

    // FOR ORGANISATION OWNER ONLY
    var ownerOrganisation : String? = null

    /**
     * Filled by addUploadedDoc and read by saveDocs on a background thread. It stays null until
     * the first document is added.
     */
    private var uploadedDocs: ArrayList<Document>? = null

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

    var partnerFName : String? = null
    var partnerSName : String? = null

    var batteryBrand:String? = null
    var batteryModel:String? = null
    /**
     * Stored in the TEXT column nbattery, so it reads back as text.
     */
    var numberOfBatteries: Int = 0
    var batteryWattage: String? = null
    /**
     * Battery flags are stored as 1 or 0.
     */
    var isBatteryAggregatedControl: Boolean = false
    var isBatterySettingChanged: Boolean = false

    /**
     * Written only when non-null, by both writers.
     */
    private var inverterRatedPower: String? = null
    var jobAvailable: Int = 0

    var retailerCompany:String? = null
    var retailerLogo:String? = null
    var retailerPhone:String? = null
    var retailerEmail:String? = null
    var retailerName:String? = null
    var installationType:Int = 0
    var sellJob: Int = 0
    /**
     * Stored in a TEXT column, so 40 reads back as "40".
     */
    var totalStc: Int = 0
    var approvedPrice: String? = null
    var jobSellAmount: String? = null
    var tradingDate: String? = null
    var systemSecondHand: Boolean = false
    var purpose : Int = 0
    /**
     * claimed goes to the column "claimed" and count to "count", via STC_CLAIMED and STC_COUNT.
     */
    var claimed: Boolean = false
    var count: Int = 0
    var stcTankSize: String? = null
    var deemingPeriod: String? = null
    var evergenStatus: Int = 0
    var designerOrerStatus: String? = null
    var electricianOrerStatus: String? = null
    var installerOrerStatus: String? = null
    /**
     * -1 matches the column DEFAULT. Both writers store it on every call.
     */
    var shouldRestrictToCaptureDocument: Int = -1
    var installerComplete: Boolean = false
    var isVeecs: Int = 0
    /**
     * A JSON list that starts empty. Neither writer stores it in the forms table.
     */
    @Expose
    @SerializedName("sign_requests")
    val signRequests: ArrayList<SignRequest> = ArrayList<SignRequest>()

    /**
     * user is the second key of every lookup. A null user makes doesCurrentFormExistInDB return
     * true, so customSave and updateFormForRefreshDocs insert the form through save with user
     * NULL.
     */
    var user: String? = null
    /**
     * Both writers store gst.
     */
    var gst: Int = 0
    /**
     * Neither writer stores these two sign fields.
     */
    var contractorSign: String? = null
    var electricianSign: String? = null

    // Electrical safety checks
    var over100Amps: Boolean = false
    /**
     * Stored as 1 or 0, unconditionally, by both writers.
     */
    var highVoltage: Boolean = false
    var hazardousArea: Boolean = false
    var generator: Boolean = false
    var unMeteredSupply: Boolean = false
    @SerializedName("meter_no")
    var meterNo: String? = null
    @SerializedName("estimated_load_increase")
    var estimatedLoadIncrease: String? = null
    @SerializedName("load_within_mains")
    var loadWithinMains: Boolean = false
    @SerializedName("supply_connected")
    var supplyConnected: Boolean = false
    var earthingConnected: Boolean = false
    var residualOperation: Boolean = false
    var insulationResistance: Boolean = false
    var visualCheck: Boolean = false
    var polarity: Boolean = false
    var correctConnections: Boolean = false
    var faultLoop: Boolean = false

    /**
     * switchBoardCount is a String, unlike the Int counts for circuits, lighting, outlets and
     * appliances. Its column is TEXT to match.
     */
    var switchBoardCount: String? = null
    var switchBoardRating: Int = 0
    var switchBoardComment: String? = null

    var circuitsCount: Int = 0
    var circuitsRating: String? = null
    var circuitsComment: String? = null

    var lightingCount: Int = 0
    var lightingRating: Int = 0
    var lightingComment: String? = null

    var socketOutletCount: Int = 0
    var socketOutletRating: Int = 0
    var socketOutletComment: String? = null

    var appliancesCount: Int = 0
    var appliancesRating: Int = 0
    var appliancesComment: String? = null

    /**
     * Flags stored as 1 or 0 in the is*Applied columns, whose DEFAULT is 0.
     */
    var isSwitchBoardApplied: Boolean = false
    var isCircuitApplied: Boolean = false
    var isAppliancesApplied: Boolean = false

    // Electrician Docket
    var ccewTestingDate: String? = null
    /**
     * Electrician docket fields. Both writers store them unconditionally, and ccewTestingDate goes
     * to date_of_testing.
     */
    var ccewDnspName: String? = null
    var ccewElectricianName: String? = null
    var ccewElectricalContractorName: String? = null
    var ccewElectricalContractorLicenceNo: String? = null
    var ccewElectricalAddress: String? = null
    var ccewElectricalTelephone: String? = null
    /**
     * Associated ids are stored in VARCHAR(20) columns.
     */
    var ccewContractorAssociatedId: String? = null
    var ccewElectricianAssociatedId: String? = null

    /**
     * Only save writes this, as 1 or 0, into is_installation_verified.
     */
    private var isInstallationVerification: Boolean = false

    init {
        setFormStatus()
    }

    private fun setFormStatus() {

    }

    // Returns true when the form is not yet stored for this user, or when the lookup fails
    private fun doesCurrentFormExistInDB(db: SQLiteDatabase): Boolean {
        try {
            // Filters by both server_id and user, so the same server form stored for two users
            // counts separately. Android rejects a null selection argument, so a null user throws
            // here and the catch reports the form as absent.
            val cursor: Cursor = db.query(TABLE_NAME, arrayOf("server_id", USER), "server_id=? and $USER=?", arrayOf(serverId.toString(), user), null, null, null)
            var exists: Boolean = cursor.moveToFirst()
            cursor.close()
            return !exists
        } catch(e: Exception) {
            // Any failure of the query ends here. Callers then take the save path and insert a new
            // row.
            Log.e(TAG, "Error with cursor")
            return true
        }
    }

    /**
     * Runs saveDocs on an AsyncTask so document writes happen off the calling thread. execute
     * returns at once.
     */
    private fun saveAllDocs(db: SQLiteDatabase) {
        SaveDocsBackground(db).execute(this)

    }

    /**
     * Builds one ContentValues with nearly every column and inserts it as a new row only when
     * getFb2FormStatus() returns 0. It never updates a stored row, which is why customSave calls
     * deleteSelected first for a form already present. The documents task is queued after the
     * insert check in every case.
     */
    override fun save(db: SQLiteDatabase, update: Boolean) {
        val values = ContentValues()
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
        // nmi forwards to pNmi.
        values.put(NMI, nmi)
        values.put(IFNAME, ifName)
        values.put(ISNAME, iSName)
        values.put(ACODE, acode)
        values.put(NPANELS, npanels)
        values.put(FORM_STATUS, formStatus)
        // customSave compares this stored instype with the incoming one.
        values.put(INSTYPE, instype)
        values.put(SERIALS,serials)
        values.put(USER,user)
        values.put(FORM_TYPE,formType)

        values.put(REQUIRED_SUBDOCUMENT_TYPES,requiredSubdocTypes)
        values.put(REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK,requiredSubdocTypesToPerformSerialVerification)
        values.put(ASS_URL,assURL)
        values.put(FORM_NAMES,formNames)
        // A null formsetId is stored as NULL here, whereas the refresh update stores "0" for it.
        values.put(FORMSET_ID,formsetId)
        // inst_date keeps the raw text; the numeric inst_timestamp is derived from it further
        // down.
        values.put(FORM_INST_DATE,instDate)
        values.put(FORM_COMMENT, comment)
        values.put(FORM_CLIENT_ID,clientId)
        values.put(FORM_PANEL_BRAND,pnlBrand)
        values.put(FORM_PANEL_MODEL,pnlModel)
        values.put(FORM_INVERTER_BRAND,invBrand)
        values.put(FORM_INVERTER_SERIES,invSeries)
        values.put(FORM_INVERTER_MODEL,invModel)
        values.put(OEMAIL,oemail)
        values.put(OPHONE,ophone)
        values.put(OMOBILE,oMobile)
        values.put(PENDING_FB1_SIGN,pendingFb1Sign)
        values.put(PENDING_FB2_SIGN,pendingFb2Sign)
        values.put(TOTAL_FB2_DOCS,totalFB2Docs)
        values.put(UNFINALIZED_FB2_DOCS,unFinializedFB2Docs)
        values.put(PENDING_PHOTOS,pendingPhotos)
        values.put(PENDING_SERIALS,pendingSerials)

        values.put(FORM_SUBDOMAIN_ID,subDomainId)
        values.put(FORM_RATED_POWER,ratedPower)
        values.put(FORM_ACTIVITY_ID,activityId)
        values.put(FORM_NLAMPS,nlamps)
        values.put(FORM_NLAMPS2,nLamps2)
        values.put(FORM_PANEL_BRAND2,pBrand2)
        values.put(FORM_PANEL_MODEL2,pModel2)

        // Only save writes verified_response.
        values.put(VERIFIED_RESPONSE,verifiedResponse)
        // A Boolean put into ContentValues is bound as 1 or 0.
        values.put(ISINSTALLATION_VERIFIED, isInstallationVerification)
        values.put(ISSERIALVERIFIED_ENABLED, serialVerifiedEnabled)
        values.put(IS_SHOW_INVALID, isShowInvalid)
        values.put(RESTRICTED_RESPONSE, serialRestricted)
        values.put(FORM_JOB_REF,jobRef)
        values.put(VERIFICATION_STATUS,verificationStatus)
        values.put(IS_HELPER_EDIT_JOB,isHelperEditJob);
        values.put(N_INVERTER,nInverter)
        values.put(ADDRESS_TYPE,addressType)
        values.put(SYSTEM_MODE,systemMode)
        values.put(PANEL_WATTAGE,panelWattage)
        values.put(INVERTER_WATTAGE,inverterWattage)
        values.put(IS_CCP_REQUIRED,isCCPRequired)
        values.put(IS_INST_DATE_CONFIRMED,isDateConfirmed)
        values.put(SUBDOMAIN_NAME,subDomainName)
        values.put(TANK_SIZE,tanksize)
        values.put(GST,gst)
        // Storing "" in place of null means readers of this column get text, not NULL, after
        // either writer runs.
        if (readonlySubDocs != null ) {
            values.put(READONLY_SUBDOCS, readonlySubDocs)
        } else {
            values.put(READONLY_SUBDOCS, "")
        }
        // Only ParseException is caught. A value not in dd/MM/yyyy, such as one using dashes, is
        // skipped, and inst_timestamp stays NULL on insert. SimpleDateFormat is lenient by
        // default, so an out-of-range day such as 32 rolls into the next month instead of failing.
        try {
            if (instDate != null) {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                val strDate = dateFormat.parse(instDate!!)
                values.put(FORM_INST_TIME_STAMP,strDate!!.time)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (transactionCode != null) {
            values.put(FORM_TRANSACTION_ID, transactionCode)
        }
        if (isPaymentEnabled) {
            values.put(FORM_PAYMENT_ENABLED, true)
        }
        if (installationStatus > 0) {
            values.put(FORM_INSTALLATION_STATUS,installationStatus)
        }
        // Each insert starts with critical_alert 0. saveDocs may raise it to 1 once the background
        // task runs.
        values.put(FORM_CRITICAL_ALERT, 0)
        // Inserted rows start as not modified (0).
        values.put(FORM_MODIFIED_INSTDATE_STATUS, 0)
        // Written only when non-null; otherwise the column is NULL on insert.
        if (issuedDocs != null) {
            values.put(ISSUED_SUBDOCUMENT_TYPES, issuedDocs)
        }
        if (completedDocs != null) {
            values.put(COMPLETED_SUBDOCUMENT_TYPES, completedDocs)
        }
        values.put(FORM_IID,iid)
        values.put(FORM_EID,eid)
        values.put(FORM_DID,did)

        values.put(PRIOR_PANEL_INSTALL, priorInstallPanel)
        // Only a non-null direction is written.
        if (panelFacingDirection != null) {
            values.put(PANEL_FACING_DIRECTION, panelFacingDirection)
        }
        values.put(IS_EXISTING_SYSTEM, isExistingSystem)
        values.put(PANEL_COUNT_SWH, panelCountSWH)
        values.put(LATITUDE, latitude)
        values.put(LONGITUDE, longitude)

        values.put(INSTALLER_FNAME,installerFName)
        values.put(INSTALLER_SNAME,installerSname)
        values.put(DESIGNER_FNAME,designerFName)
        values.put(DESIGNER_SNAME,designerSName)
        values.put(ELECTRICIAN_FNAME,electricianFName)
        values.put(ELECTRICIAN_SNAME,electricianSName)

        values.put(ABN,abn)
        values.put(SIGNEE_NAME,signeeName)
        values.put(SIGNEE_POS,signeePos)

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

        // Battery
        values.put(BATTERY_BRAND, batteryBrand)
        values.put(BATTERY_MODEL, batteryModel)
        values.put(NBATTERY, numberOfBatteries)
        values.put(BATTERY_WATTAGE, batteryWattage)
        values.put(BATTERY_AGGREGATED_CONTROL, isBatteryAggregatedControl)
        values.put(BATTERY_SETTING_CHANGED, isBatterySettingChanged)

        // Retailer
        values.put(RETAILER_COMPANY, retailerCompany)
        values.put(RETAILER_LOGO, retailerLogo)
        values.put(RETAILER_EMAIL, retailerEmail)
        values.put(RETAILER_PHONE, retailerPhone)
        values.put(RETAILER_NAME, retailerName)
        values.put(JOB_AVAILABLE, jobAvailable)
        values.put(INSTALLATION_TYPE, installationType)
        values.put(SELL_JOB_STATUS, sellJob)
        values.put(TOTAL_STC,totalStc)
        values.put(APPROVED_PRICE,approvedPrice)
        values.put(JOB_SELL_AMOUNT,jobSellAmount)
        values.put(TRADING_DATE,tradingDate)
        values.put(SYSTEM_SECOND_HAND,systemSecondHand)
        values.put(PURPOSE, purpose)
        values.put(STC_CLAIMED, claimed)
        values.put(STC_COUNT, count)
        values.put(STC_TANK_SERIAL,serial)
        values.put(STC_TANK_SIZE, stcTankSize)
        values.put(GST,gst)
        values.put(DEEMING_PERIOD, deemingPeriod)
        values.put(REQUIRED_DOCUMENT, requiredDocuments)
        values.put(EVERGEN_STATUS, evergenStatus)
        values.put(INSTALLER_ORER_STATUS, installerOrerStatus)
        values.put(DESIGNER_ORER_STATUS, designerOrerStatus)
        values.put(ELECTRICIAN_ORER_STATUS, electricianOrerStatus)
        values.put(INSTALLER_COMPLETE, installerComplete)
        values.put(RESTRICTED_TO_CAPTURE, shouldRestrictToCaptureDocument)
        values.put(IS_VEECS, isVeecs)

        values.put(OVER_100_AMPS, over100Amps)
        values.put(HIGH_VOLTAGE, highVoltage)
        values.put(HAZARDOUS_AREA, hazardousArea)
        values.put(GENERATOR, generator)
        values.put(UN_METERED_SUPPLY, unMeteredSupply)
        values.put(METER_NO, meterNo)
        values.put(ESTIMATED_LOADINCREASE, estimatedLoadIncrease)
        values.put(LOAD_WITH_MAINS, loadWithinMains)
        values.put(SUPPLY_CONNECTED, supplyConnected)
        values.put(EARTHING_CONNECTED, earthingConnected)
        values.put(RESIDUAL_OPERATION, residualOperation)
        values.put(INSULATION_RESISTANCE, insulationResistance)
        values.put(VISUAL_CHECK, visualCheck)
        values.put(POLARITY, polarity)
        values.put(CORRECT_CONNECTION, correctConnections)
        values.put(FAULT_LOOP, faultLoop)

        values.put(SWITCHBOARD_COUNT, switchBoardCount)
        values.put(SWITCHBOARD_RATING, switchBoardRating)
        values.put(SWITCHBOARD_COMMENT, switchBoardComment)

        values.put(CIRCUIT_COUNT,circuitsCount)
        values.put(CIRCUIT_RATING,circuitsRating)
        values.put(CIRCUIT_COMMENT,circuitsComment)

        values.put(LIGHTING_COUNT,lightingCount)
        values.put(LIGHTING_RATING,lightingRating)
        values.put(LIGHTING_COMMENT,lightingComment)

        values.put(SOCKET_OUTLET_COUNT,socketOutletCount)
        values.put(SOCKET_OUTLET_RATING,socketOutletRating)
        values.put(SOCKET_OUTLET_COMMENT,socketOutletComment)

        values.put(APPLIANCES_COUNT,appliancesCount)
        values.put(APPLIANCES_RATING,appliancesRating)
        values.put(APPLIANCES_COMMENT,appliancesComment)

        values.put(IS_SWITCHBOARD_APPLIED, isSwitchBoardApplied)
        values.put(IS_CIRCUIT_APPLIED, isCircuitApplied)
        values.put(IS_APPLIANCES_APPLIED, isAppliancesApplied)

        values.put(DATE_OF_TESTING, ccewTestingDate)
        values.put(CCEW_DNSP_NAME, ccewDnspName)
        values.put(CCEW_ElECTRICIAN_NAME, ccewElectricianName)
        values.put(CCEW_ELECTRICICAL_CONTRACTOR_NAME, ccewElectricalContractorName)
        values.put(CCEW_ELECTRICICAL_CONTRACTOR_LICENCE, ccewElectricalContractorLicenceNo)
        values.put(CCEW_ELECTRICICAL_ADDRESS, ccewElectricalAddress)
        values.put(CCEW_ELECTRICICAL_TELEPHONE, ccewElectricalTelephone)
        values.put(CCEW_ElECTRICIAN_ASSOCIATED_ID, ccewElectricianAssociatedId)
        values.put(CCEW_CONTRACTOR_ASSOCIATED_ID, ccewContractorAssociatedId)

        // Written only when non-null.
        if (inverterRatedPower != null ) {
            values.put(INVERTER_RATED_POWER, inverterRatedPower)
        }

        // If getFb2FormStatus() returns anything else, nothing is inserted, yet the documents task
        // below still runs.
        if (getFb2FormStatus() == 0) {
            db.insert(TABLE_NAME, "name", values)
        }

        // Queued after the insert, so the background update in saveDocs can find the new row.
        saveAllDocs(db)
    }

    /**
     * A static nested class that holds only the database handle, not the form; the form arrives as
     * the first execute argument. AsyncTask.execute runs tasks one after another on a shared
     * serial executor, so back-to-back saves process their documents in order.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveDocsBackground(private val myDb: SQLiteDatabase): AsyncTask<Form1, Void, Void>() {
        /**
         * Uses only params[0]; a null form makes this a no-op.
         */
        override fun doInBackground(vararg params: Form1?): Void? {
            params[0]?.saveDocs(myDb)
            return null
        }
    }

    /**
     * Saves each uploaded document with a non-zero docTypeId, then checks the documents table for
     * this form and user and, on a positive value, flags the form row. Runs on the
     * SaveDocsBackground thread.
     */
    fun saveDocs(db: SQLiteDatabase) {
        // Nothing happens when no document has been added.
        if (uploadedDocs != null && uploadedDocs!!.size > 0) {
            for (doc in uploadedDocs!!) {
                // Each document is stamped with this form's user, serverId and formType, including
                // documents whose docTypeId is 0 and which are then not saved.
                doc.userName = user
                doc.formServerId = serverId
                doc.fType = formType
                // Documents with docTypeId 0 are skipped.
                if (doc.docTypeId != 0){
                    doc.saveDocumentFromServer(db)
                }
            }
            // count takes the first column of the first documents row that matches this form and
            // user, or -1 when no row matches.
            val cursor: Cursor = db.query("documents",null, "form_id=? and user_name=?", arrayOf(""+serverId,user), null, null, null)
            var count: Int = if (cursor.moveToFirst()) cursor.getInt(0) else -1
            cursor.close()
            // A value above 0 sets critical_alert to 1 and form_status to STATUS_WORKING on the
            // form row that matches server_id and user.
            if (count > 0) {
                val values: ContentValues = ContentValues()
                values.put(FORM_CRITICAL_ALERT, 1)
                values.put(FORM_STATUS, STATUS_WORKING)
                db.update(TABLE_NAME,values,"server_id=? and "+USER+"=?", arrayOf(""+serverId,user))
            }
        }
    }

    /**
     * Marks the form completed (3) in memory before saving, so the object keeps that status
     * afterwards.
     */
    fun saveForHistory(db: SQLiteDatabase) {
        formStatus = STATUS_COMPLETED
        save(db, false)
    }

    /**
     * Creates the list on the first document. Documents must be added before save, because the
     * queued task reads the list when it runs.
     */
    fun addUploadedDoc(doc:Document) {
        if(uploadedDocs==null){
            uploadedDocs= ArrayList()
        }
        uploadedDocs!!.add(doc)
    }

    /**
     * Chooses between a fresh insert and a delete-then-insert of the stored row for this serverId
     * and user. Each path ends in save, which also queues the documents task, or stops after
     * logging.
     */
    fun customSave(db: SQLiteDatabase) {
        Log.v(TAG,"Processing form #" + getFormId())
        Log.v(TAG,"CUSTOM SAVE USER NAME IS "+user)
        // A missing row, or a failed lookup, goes straight to save.
        if (doesCurrentFormExistInDB(db)) {
            Log.v(TAG,"Saving non existing form #" + getFormId())
            save(db, false)
            return
        }
        // Looks up the stored instype for this form and user. -1 marks no matching row, which
        // differs from the default instype of 0, so the branch below is taken in that case.
        val cursor: Cursor = db.query(TABLE_NAME, arrayOf(INSTYPE, FORM_STATUS), "server_id=? and $USER=?", arrayOf(getFormId().toString()+"",user), null, null, null)
        val instype: Int
        if(cursor.moveToFirst()){
            instype=cursor.getInt(0)
        } else {
            instype = -1
        }
        cursor.close()
        // Both outcomes of this comparison run the same steps: a changed instype (say stored 1,
        // now 2) and an unchanged one each call deleteSelected and then save when it returns 1.
        if (instype != this.instype) {
            // user!! is not reached with a null user. A null user makes the existence check return
            // true, and the method has already returned through save.
            val deletedForms = deleteSelected(db, "server_id=? and $USER=? ",arrayOf(serverId.toString(),user!!))
            // Only a return of exactly 1 leads to save. A return of 0 or more than 1 logs and
            // stops without writing the form.
            if(deletedForms==1){
                Log.v(TAG,"Saving existing form #" + getFormId())
                save(db, true)
                return
            } else {
                Log.v(TAG,"Not saving form #" + getFormId())
                return
            }
        }
        val deletedForms = deleteSelected(db, "server_id=? and $USER=? ",arrayOf(serverId.toString(),user!!))
        if(deletedForms==1){
            Log.v(TAG,"Saving existing form #" + getFormId())
            save(db, true)
            return
        } else {
            Log.v(TAG,"Not saving form #" + getFormId())
            return
        }
    }

    /**
     * Alias for serverId. setFormId changes the key that every lookup and update here uses.
     */
    fun getFormId(): Int {
        return serverId
    }

    fun setFormId(formId: Int) {
        serverId = formId
    }

    /**
     * True only when the "deleted" value is positive; the setter writes that value too.
     */
    var isNeedsDeletion: Boolean = false
        get() = shouldDeleteForm > 0
        set(needsDeletion) {
            // The setter logs the new value and the form id on each call.
            Log.v(TAG, "is need deletion $needsDeletion")
            Log.v(TAG, "form id is $serverId")
            // Stores 1 for true and 0 for false, so after a set the getter returns exactly the
            // value set. A JSON "deleted" of 2 also reads as true.
            shouldDeleteForm = if (needsDeletion) 1 else 0
            field = needsDeletion
        }

    /**
     * Updates the stored row for this form in place, writing most fields but skipping many null or
     * zero ones so their stored values stay. A form not found in the table is inserted through
     * save instead.
     */
    fun updateFormForRefreshDocs(db: SQLiteDatabase) {
        // A form with no stored row, or a failed lookup, is inserted through save, which also
        // queues its documents. The in-place path below does not touch documents.
        if (doesCurrentFormExistInDB(db)) {
            save(db, false)
            return
        }
        // Only keys put into values change; each column left out keeps its stored value. Unlike
        // save, this path leaves critical_alert, modifiedinstdate, verified_response, activity_id,
        // ass_url, form_names, is_installation_verified and the issued and completed subdocument
        // types as stored.
        val values = ContentValues()
        // A null or malformed instDate throws inside this try; the stored timestamp is then
        // cleared to NULL, as save() would store it. The next line still writes instDate, even when it is null.
        try {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy")
            val strDate = dateFormat.parse(instDate!!)
            values.put(FORM_INST_TIME_STAMP, strDate!!.time)
        } catch (e: Exception) {
            Log.e(TAG, "Could not parse install date")
            values.putNull(FORM_INST_TIME_STAMP)
        }
        values.put(FORM_INST_DATE, instDate)

        // Writes instype as well whenever requiredSubdocTypes is non-null. With instype 0 and a
        // non-null list, this stores 0, although the later check skips a zero instype.
        requiredSubdocTypes?.let { values.put(REQUIRED_SUBDOCUMENT_TYPES, it) ; values.put(INSTYPE, instype) }

        requiredSubdocTypesToPerformSerialVerification?.let { values.put(REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK, it) }

        // Each field guarded here by a non-zero or non-null check keeps its stored value on
        // refresh when the incoming value is empty. For example, clientId 0 leaves clinet_id
        // untouched.
        if (clientId > 0) values.put(FORM_CLIENT_ID, clientId)
        if (comment != null) values.put(FORM_COMMENT, comment)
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
        if (oMobile != null ) values.put(OMOBILE, oMobile)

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
        groupId?.let { values.put(GROUPID, it) }
        values.put(OSNAME, osName)
        values.put(PARTNERFNAME, partnerFName)
        values.put(PARTNERSNAME, partnerSName)
        // nmi and acode are written only when non-null, so a refresh without them keeps the stored
        // text.
        if (nmi != null) values.put(NMI, nmi)
        values.put(IFNAME, ifName)
        values.put(ISNAME, iSName)

        if (acode != null) values.put(ACODE, acode)
        // With npanels 0 and nlamps 0, npanels and nlamps keep their stored counts.
        if (npanels != 0) values.put(NPANELS, npanels)
        if (nlamps != 0) values.put(FORM_NLAMPS, nlamps)
        values.put(FORM_NLAMPS2,nLamps2)
        if (instype != 0) values.put(INSTYPE, instype)
        serials?.let { values.put(SERIALS, it) }
        ratedPower?.let { values.put(FORM_RATED_POWER, it) }
        requiredSubdocTypes?.let { values.put(REQUIRED_SUBDOCUMENT_TYPES, it) }
        requiredSubdocTypesToPerformSerialVerification?.let { values.put(REQUIRED_SUBDOCUMENT_TYPES_TO_PERFORM_JOB_PACK, it) }
        // A null formsetId is written as the string "0", and the INTEGER column stores it as 0.
        if (formsetId == null) {
            values.put(FORMSET_ID, "0")
        } else
            formsetId?.let { values.put(FORMSET_ID, it) }
        if (transactionCode != null ) values.put(FORM_TRANSACTION_ID, transactionCode)
        if (isPaymentEnabled) {
            values.put(FORM_PAYMENT_ENABLED, true)
        }
        if (installationStatus > 0) {
            values.put(FORM_INSTALLATION_STATUS,installationStatus)
        }
        jobRef?.let { values.put(FORM_JOB_REF, it) }
        values.put(ISSERIALVERIFIED_ENABLED, serialVerifiedEnabled)
        values.put(IS_SHOW_INVALID, isShowInvalid)
        values.put(RESTRICTED_RESPONSE, serialRestricted)
        values.put(IS_HELPER_EDIT_JOB,isHelperEditJob)
        if (readonlySubDocs != null ) {
            values.put(READONLY_SUBDOCS,readonlySubDocs)
        } else {
            values.put(READONLY_SUBDOCS, "")
        }
        values.put(VERIFICATION_STATUS,verificationStatus)
        values.put(PENDING_FB1_SIGN,pendingFb1Sign)
        values.put(PENDING_FB2_SIGN,pendingFb2Sign)
        values.put(TOTAL_FB2_DOCS,totalFB2Docs)
        values.put(UNFINALIZED_FB2_DOCS,unFinializedFB2Docs)
        values.put(PENDING_PHOTOS,pendingPhotos)
        values.put(PENDING_SERIALS,pendingSerials)
        values.put(FORM_IID,iid)
        values.put(FORM_EID,eid)
        values.put(FORM_DID,did)
        // A zero inverter count leaves the stored ninverter unchanged.
        if (nInverter != 0)
            values.put(N_INVERTER,nInverter)
        values.put(ADDRESS_TYPE,addressType)
        values.put(SYSTEM_MODE,systemMode)
        values.put(PANEL_WATTAGE,panelWattage)
        values.put(INVERTER_WATTAGE,inverterWattage)
        values.put(IS_CCP_REQUIRED,isCCPRequired)
        values.put(IS_INST_DATE_CONFIRMED,isDateConfirmed)
        // Only a non-null subdomain name replaces the stored one.
        subDomainName?.let { values.put(SUBDOMAIN_NAME, it) }
        values.put(TANK_SIZE,tanksize)
        values.put(PRIOR_PANEL_INSTALL, priorInstallPanel)
        panelFacingDirection?.let { values.put(PANEL_FACING_DIRECTION, it) }
        values.put(IS_EXISTING_SYSTEM, isExistingSystem)
        values.put(PANEL_COUNT_SWH, panelCountSWH)
        values.put(LATITUDE, latitude)
        values.put(LONGITUDE, longitude)

        values.put(INSTALLER_FNAME,installerFName)
        values.put(INSTALLER_SNAME,installerSname)
        values.put(DESIGNER_FNAME,designerFName)
        values.put(DESIGNER_SNAME,designerSName)
        values.put(ELECTRICIAN_FNAME,electricianFName)
        values.put(ELECTRICIAN_SNAME,electricianSName)

        values.put(ABN,abn)
        values.put(SIGNEE_NAME,signeeName)
        values.put(SIGNEE_POS,signeePos)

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

        // Battery
        values.put(BATTERY_BRAND, batteryBrand)
        values.put(BATTERY_MODEL, batteryModel)
        values.put(NBATTERY, numberOfBatteries)
        values.put(BATTERY_WATTAGE, batteryWattage)
        values.put(BATTERY_AGGREGATED_CONTROL, isBatteryAggregatedControl)
        values.put(BATTERY_SETTING_CHANGED, isBatterySettingChanged)

        // Retailer
        values.put(RETAILER_COMPANY, retailerCompany)
        values.put(RETAILER_LOGO, retailerLogo)
        values.put(RETAILER_EMAIL, retailerEmail)
        values.put(RETAILER_NAME, retailerName)
        values.put(RETAILER_PHONE, retailerPhone)
        values.put(JOB_AVAILABLE, jobAvailable)
        values.put(INSTALLATION_TYPE, installationType)
        inverterRatedPower?.let { values.put(INVERTER_RATED_POWER, it) }
        values.put(SELL_JOB_STATUS, sellJob)
        values.put(TOTAL_STC,totalStc)
        values.put(APPROVED_PRICE,approvedPrice)
        values.put(JOB_SELL_AMOUNT,jobSellAmount)
        values.put(TRADING_DATE,tradingDate)
        // form_status is written here on every refresh, so the object's formStatus replaces the
        // stored status, including a STATUS_WORKING set earlier by saveDocs.
        values.put(FORM_STATUS,formStatus)
        values.put(SYSTEM_SECOND_HAND,systemSecondHand)
        values.put(PURPOSE, purpose)
        values.put(STC_CLAIMED, claimed)
        values.put(STC_COUNT, count)
        values.put(STC_TANK_SERIAL,serial)
        values.put(STC_TANK_SIZE, stcTankSize)
        values.put(DEEMING_PERIOD, deemingPeriod)
        values.put(GST,gst)
        values.put(REQUIRED_DOCUMENT, requiredDocuments)
        values.put(EVERGEN_STATUS, evergenStatus)
        values.put(INSTALLER_ORER_STATUS, installerOrerStatus)
        values.put(DESIGNER_ORER_STATUS, designerOrerStatus)
        values.put(ELECTRICIAN_ORER_STATUS, electricianOrerStatus)
        values.put(INSTALLER_COMPLETE, installerComplete)
        values.put(RESTRICTED_TO_CAPTURE, shouldRestrictToCaptureDocument)
        values.put(IS_VEECS, isVeecs)

        values.put(OVER_100_AMPS, over100Amps)
        values.put(HIGH_VOLTAGE, highVoltage)
        values.put(HAZARDOUS_AREA, hazardousArea)
        values.put(GENERATOR, generator)
        values.put(UN_METERED_SUPPLY, unMeteredSupply)
        values.put(METER_NO, meterNo)
        values.put(ESTIMATED_LOADINCREASE, estimatedLoadIncrease)
        values.put(LOAD_WITH_MAINS, loadWithinMains)
        values.put(SUPPLY_CONNECTED, supplyConnected)
        values.put(EARTHING_CONNECTED, earthingConnected)
        values.put(RESIDUAL_OPERATION, residualOperation)
        values.put(INSULATION_RESISTANCE, insulationResistance)
        values.put(VISUAL_CHECK, visualCheck)
        values.put(POLARITY, polarity)
        values.put(CORRECT_CONNECTION, correctConnections)
        values.put(FAULT_LOOP, faultLoop)

        values.put(SWITCHBOARD_COUNT, switchBoardCount)
        values.put(SWITCHBOARD_RATING, switchBoardRating)
        values.put(SWITCHBOARD_COMMENT, switchBoardComment)

        values.put(CIRCUIT_COUNT,circuitsCount)
        values.put(CIRCUIT_RATING,circuitsRating)
        values.put(CIRCUIT_COMMENT,circuitsComment)

        values.put(LIGHTING_COUNT,lightingCount)
        values.put(LIGHTING_RATING,lightingRating)
        values.put(LIGHTING_COMMENT,lightingComment)

        values.put(SOCKET_OUTLET_COUNT,socketOutletCount)
        values.put(SOCKET_OUTLET_RATING,socketOutletRating)
        values.put(SOCKET_OUTLET_COMMENT,socketOutletComment)

        values.put(APPLIANCES_COUNT,appliancesCount)
        values.put(APPLIANCES_RATING,appliancesRating)
        values.put(APPLIANCES_COMMENT,appliancesComment)

        values.put(IS_SWITCHBOARD_APPLIED, isSwitchBoardApplied)
        values.put(IS_CIRCUIT_APPLIED, isCircuitApplied)
        values.put(IS_APPLIANCES_APPLIED, isAppliancesApplied)

        values.put(DATE_OF_TESTING, ccewTestingDate)
        values.put(CCEW_DNSP_NAME, ccewDnspName)
        values.put(CCEW_ElECTRICIAN_NAME, ccewElectricianName)
        values.put(CCEW_ELECTRICICAL_CONTRACTOR_NAME, ccewElectricalContractorName)
        values.put(CCEW_ELECTRICICAL_CONTRACTOR_LICENCE, ccewElectricalContractorLicenceNo)
        values.put(CCEW_ELECTRICICAL_ADDRESS, ccewElectricalAddress)
        values.put(CCEW_ELECTRICICAL_TELEPHONE, ccewElectricalTelephone)
        values.put(CCEW_ElECTRICIAN_ASSOCIATED_ID, ccewElectricianAssociatedId)
        values.put(CCEW_CONTRACTOR_ASSOCIATED_ID, ccewContractorAssociatedId)

        // Matches on server_id, user and ftype, so a stored ftype that differs from formType
        // leaves the row unchanged. formType must be non-null here, because Android rejects a null
        // selection argument.
        db.update(TABLE_NAME, values, "server_id=? and " + USER + "=? and " + FORM_TYPE + "=?", arrayOf(serverId.toString() + "", user, formType))
    }

    /**
     * Read from the JSON key "date_string". Both writers parse it as dd/MM/yyyy into
     * inst_timestamp, while inst_date keeps the text.
     */
    @Expose
    @SerializedName("date_string")
    var instDate: String? = null

    /**
     * Read from the JSON key "type". It is stored as ftype, stamped onto uploaded documents and
     * used as the third key of the refresh update.
     */
    @Expose
    @SerializedName("type")
    var formType: String? = null

    /**
     * Nested JSON objects from here on, including agent, testReport, circuits, client, address,
     * equipment, subdocs and ccewData, are held in memory only. Neither save nor
     * updateFormForRefreshDocs writes them to the forms table.
     */
    @Expose
    @SerializedName("agent")
    var agent: Agent? = null

    @Expose
    @SerializedName("test_report")
    var testReport: TestReport? = null

    @Expose
    @SerializedName("team")
    var team: Team? = null

    @Expose
    @SerializedName("status")
    var jobStatus: Status? = null

    @Expose
    @SerializedName("appliances")
    var appliances: Appliances? = null

    @Expose
    @SerializedName("circuits")
    var circuits: Circuits? = null

    @Expose
    @SerializedName("customers")
    var customers: Customers? = null

    @Expose
    @SerializedName("swh")
    var swh: SWH? = null

    @Expose
    @SerializedName("pv")
    var pv: Pv? = null

    @Expose
    @SerializedName("installation")
    var installation: Installation? = null

    @Expose
    @SerializedName("lighting")
    var lighting: Lighting? = null

    @Expose
    @SerializedName("socket_outlets")
    var socketOutlet: SocketOutlet? = null

    /**
     * Read from the JSON key "reference" and stored as urref. save writes it on every call; the
     * refresh update writes it only when it is non-null.
     */
    @Expose
    @SerializedName("reference")
    var jobRef: String? = null

    @Expose
    @SerializedName("equipment")
    var equipment: List<Equipment>? = null

    @Expose
    @SerializedName("client")
    var client: Client? = null

    @Expose
    @SerializedName("address")
    var address: Address? = null

    /**
     * Separate from uploadedDocs: saveDocs walks uploadedDocs, not this list.
     */
    @Expose
    @SerializedName("subdocs")
    var subdocs: List<Document>? = null

    @Expose
    @SerializedName("special_conditions")
    var specialConditions: SpecialConditions? = null

    @Expose
    @SerializedName("switchboards")
    var switchBoards: SwitchBoards? = null

    /**
     * Read from the JSON key "required_subtypes". On refresh, a non-null value also causes instype
     * to be written.
     */
    @Expose
    @SerializedName("required_subtypes")
    var requiredSubdocTypes: String? = null

    /**
     * Read from the JSON key "installer_type". customSave compares it with the stored instype
     * before replacing the row.
     */
    @Expose
    @SerializedName("installer_type")
    var instype: Int = 0

    /**
     * A String stored in the INTEGER column rating, so numeric text becomes an integer under
     * SQLite affinity. The refresh update writes it only when it is non-null.
     */
    @Expose
    @SerializedName("rated_power")
    var ratedPower: String? = null

    /**
     * Pending counts, with the FB2 totals below. Both writers store them on every call.
     */
    @Expose
    @SerializedName("pending_fb1_sign_count")
    var pendingFb1Sign: Int = 0

    @Expose
    @SerializedName("pending_fb2_sign_count")
    var pendingFb2Sign: Int = 0

    @Expose
    @SerializedName("pending_photos_count")
    var pendingPhotos: Int = 0

    @Expose
    @SerializedName("pending_serial_count")
    var pendingSerials: Int = 0

    /**
     * A String kept in the INTEGER column formset_id. Numeric text such as "7" is stored as 7, and
     * other text stays text.
     */
    @Expose
    @SerializedName("formset_ids")
    var formsetId: String? = null

    /**
     * Read from the JSON key "declaration_id". The refresh update writes it only when it is
     * non-zero.
     */
    @Expose
    @SerializedName("declaration_id")
    var subDomainId: Int = 0

    /**
     * Has no JSON name. Both writers store it in subdomain_name, and the refresh only when it is
     * non-null.
     */
    var subDomainName: String? = null

    @Expose
    @SerializedName("fb2_total")
    var totalFB2Docs: Int = 0

    @Expose
    @SerializedName("fb2_unfinalised")
    var unFinializedFB2Docs: Int = 0

    /**
     * An Int flag, not a Boolean, despite its name. It is stored in is_ccp_required, whose DEFAULT
     * is 0.
     */
    @Expose
    @SerializedName("required_ccp")
    var isCCPRequired: Int = 0

    /**
     * Read from the JSON key "date_confirmed" and stored as is in is_date_confirmed.
     */
    @Expose
    @SerializedName("date_confirmed")
    var isDateConfirmed: Int = 0

    /**
     * JSON array of required documents. Both writers store the String requiredDocuments instead.
     */
    @Expose
    @SerializedName("required_documents")
    var requireDocument: JsonArray? = null

    /**
     * Text written to required_document by both writers on every call.
     */
    var requiredDocuments: String? = null

    @Expose
    @SerializedName("ccew_data")
    var ccewData: CcewForm? = null

}
