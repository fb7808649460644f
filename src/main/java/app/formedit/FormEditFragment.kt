/*
 * Gives fragments that edit a stored form their shared setup. On creation it reads the form id and
 * type from the hosting activity's intent, then loads the matching row of the forms table into a
 * Form, and finally starts an empty validator list. The order in onCreate is required:
 * loadFormDetail queries by formId, which loadIntentValues must set first. Subclasses then work
 * with form, call getFormType for a numeric type code, and call showNoChangeAlert for feedback.
 */
package app.formedit

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.widget.Toast
import com.elnotor.formbay.fragment.AccreditationAlertFragment
import com.elnotor.formbay.models.Form
import validation.Validator

/**
 * Base class for form edit fragments.
 *
 * Contains shared properties, intent loading, common form loading logic, and helpers.
 */
open class FormEditFragment : AccreditationAlertFragment() {

    /* ******************************************************************************************---
    shared properties
    --------------------------------------------------------------------------------------------*/
    //required
    open var formId = 0
    /**
     * Set from the intent by loadIntentValues during onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal open lateinit var formType: String

    /**
     * Created at the end of onCreate, after the form has been loaded, so it is empty until a
     * subclass adds its validators.
     */
    internal lateinit var validators: ArrayList<Validator>
    /**
     * Assigned only when the query finds a row; if no row matches, the property stays
     * uninitialised and reading it throws.
     */
    internal open lateinit var form: Form

    private var design = 0

    /**
     * Read on each access, so the layout id is whatever design holds at the moment the base class
     * asks for it.
     */
    override val layoutRes: Int
        get() = design


    /* ******************************************************************************************---
     Common methods
     --------------------------------------------------------------------------------------------*/

    /* Load Intent Values --------------------------------------------------------------------*/
    internal fun loadIntentValues() {
        //we will always have form id from the intent
        formId = activity?.intent!!.getIntExtra("form_id", -1)
        // A detached fragment or a missing form_type extra throws NullPointerException at the !!
        // operators, while a missing form_id extra leaves formId at -1 instead.
        formType = activity?.intent!!.getStringExtra("form_type")!!

    }

    /* This methods initiates form details from the database using formID to the form object */
    @SuppressLint("Range")
    protected fun loadFormDetail() {

        // dbHelper and userName must already be set when onCreate runs, or the !! operators throw
        // NullPointerException.
        val helper = dbHelper!!
        val selection: String = "server_id=? and user=?"
        // The row must match both the server id and the current user; for example, formId 42 gives
        // the arguments "42" and userName.
        val selectionArgs: Array<String?> = arrayOf(formId.toString() + "", userName!!)
        val cursor: Cursor = helper.getCursor("forms", null,
            selection, selectionArgs,
            null, null, null)
        // Only the first matching row is read; with no match, the form stays as it was and the
        // cursor is still closed below.
        if (cursor.moveToFirst()) {
            // Cursor.getString returns null for a SQL NULL column, which is why most of these text
            // values are nullable.
            val ftype: String? = cursor.getString(cursor.getColumnIndex("ftype"))
            val pstreetNum: String? = cursor.getString(cursor.getColumnIndex("pstreetnum"))
            val pstreetName: String? = cursor.getString(cursor.getColumnIndex("pstreetname"))
            val pstreetType: String? = cursor.getString(cursor.getColumnIndex("pstreettype"))
            val pstreetTypeCode: String? = cursor.getString(cursor.getColumnIndex("pstreettypecode"))
            val pcity: String? = cursor.getString(cursor.getColumnIndex("pcity"))
            val pstate: String? = cursor.getString(cursor.getColumnIndex("pstate"))
            val ppostalcode: String? = cursor.getString(cursor.getColumnIndex("postal_code"))
            val pUnitNum: String? = cursor.getString(cursor.getColumnIndex("punitnum"))
            val pUnitType: String? = cursor.getString(cursor.getColumnIndex("punittype"))
            val pUnitCode: String? = cursor.getString(cursor.getColumnIndex("punitcode"))
            // getInt yields 0 for a NULL column in an SQLite cursor, so the integer fields default
            // to 0.
            val clientId: Int = cursor.getInt(cursor.getColumnIndex("clinet_id"))
            // A NULL comment becomes an empty string, so form.comment is never null after loading.
            val comment: String = cursor.getString(cursor.getColumnIndex("comment"))
                ?: ""
            val installationType: Int = cursor.getInt(cursor.getColumnIndex("installation_type"))
            val pBrand: String? = cursor.getString(cursor.getColumnIndex("p_brand"))
            val pModel: String? = cursor.getString(cursor.getColumnIndex("p_model"))
            val iBrand: String? = cursor.getString(cursor.getColumnIndex("i_brand"))
            val iSeries: String? = cursor.getString(cursor.getColumnIndex("i_series"))
            val iModel: String? = cursor.getString(cursor.getColumnIndex("i_model"))
            val instDate: String? = cursor.getString(cursor.getColumnIndex("inst_date"))
            val ofName: String? = cursor.getString(cursor.getColumnIndex("ofname"))
            val osName: String? = cursor.getString(cursor.getColumnIndex("osname"))
            val pFName: String? = cursor.getString(cursor.getColumnIndex("pfname"))
            val pSName: String? = cursor.getString(cursor.getColumnIndex("psname"))
            val pNmi1: String? = cursor.getString(cursor.getColumnIndex("nmi"))
            val rated_power: String? = cursor.getString(cursor.getColumnIndex("rating"))
            val tanksize: Int = cursor.getInt(cursor.getColumnIndex("tank_size"))
            val oPhone: String? = cursor.getString(cursor.getColumnIndex("ophone"))
            val oEmail: String? = cursor.getString(cursor.getColumnIndex("oemail"))
            val npanels: Int = cursor.getInt(cursor.getColumnIndex("npanels"))

            /*activity id defaults to zero when the column is null*/
            val activityId: Int = if (!cursor.isNull(cursor.getColumnIndex("activity_id")))
                cursor.getInt(cursor.getColumnIndex("activity_id"))
            else
                0


            //designer and electrician
            val designerId:Int = cursor.getInt(cursor.getColumnIndex("did"))
            val electricianId:Int = cursor.getInt(cursor.getColumnIndex("eid"))
            val addressType:Int = cursor.getInt(cursor.getColumnIndex("address_type"))
            val systemMode:Int = cursor.getInt(cursor.getColumnIndex("system_mode"))
            val priorPanelInstall:String? = cursor.getString(cursor.getColumnIndex("prior_panel_install"))
            val panelFacingDirection:String? = cursor.getString(cursor.getColumnIndex("panel_facing_direction"))
            // Any positive stored value counts as true, while 0, negative values or NULL (read as
            // 0) give false; the other flags below use the same test.
            val isExistingSystem:Boolean = cursor.getInt(cursor.getColumnIndex("is_existing_system")) > 0

            // These reads have no declared type, so the values are nullable platform strings
            // passed through to the form unchanged.
            val group_id = cursor.getString(cursor.getColumnIndex("group_id"))
            var designer_fname = cursor.getString(cursor.getColumnIndex("designer_fname"))
            var designer_sname = cursor.getString(cursor.getColumnIndex("designer_sname"))
            var electrician_fname = cursor.getString(cursor.getColumnIndex("electrician_fname"))
            var electrician_sname = cursor.getString(cursor.getColumnIndex("electrician_sname"))




            //owner fields
            var ownerType = cursor.getString(cursor.getColumnIndex("owner_type"))
            var abn = cursor.getString(cursor.getColumnIndex("abn"))
            var orgName = cursor.getString(cursor.getColumnIndex("owner_organisation"))

            var signeeName = cursor.getString(cursor.getColumnIndex("signee_name"))
            var signeePosition = cursor.getString(cursor.getColumnIndex("signee_pos"))

            var batteryBrand = cursor.getString(cursor.getColumnIndex("battery_brand"))
            var batteryModel = cursor.getString(cursor.getColumnIndex("battery_model"))



            var numberOfBatteries = cursor.getInt(cursor.getColumnIndex("nbattery"))
            var batteryAggregatedControl:Boolean = cursor.getInt(cursor.getColumnIndex("battery_agg_control")) > 0
            var batterySettingChanged:Boolean = cursor.getInt(cursor.getColumnIndex("battery_setting_changed")) > 0

            var inverterWattage = cursor.getString(cursor.getColumnIndex("inverter_wattage"))
            var ninverter = cursor.getInt(cursor.getColumnIndex("ninverter"))
            var panelWattage = cursor.getString(cursor.getColumnIndex("panel_wattage"))
            var systemSecondHand = cursor.getInt(cursor.getColumnIndex("system_secondHand")) > 0
            var purpose = cursor.getInt(cursor.getColumnIndex("purpose"))
            // Same positive-is-true test as the other flags, with an explicit true or false
            // result.
            var claimed = if (cursor.getInt(cursor.getColumnIndex("claimed")) > 0){
                true
            } else {
                false
            }

            var count = cursor.getInt(cursor.getColumnIndex("count"))
            var serial = cursor.getString(cursor.getColumnIndex("stc_tank_serials"))
            var tankSize2 = cursor.getString(cursor.getColumnIndex("stc_tank_size"))
            var gst = cursor.getInt(cursor.getColumnIndex("gst"))
            val batteryWattage = cursor.getString(cursor.getColumnIndex("battery_wattage"))

            // A fresh Form replaces any earlier one, so calling this again reloads every field
            // from the database.
            form = Form()
            // The server id comes from the intent's formId, not from a column, and equals the
            // server_id value the query matched on.
            form.setServerId(formId)
            form.formType = ftype
            form.pstreetNum = pstreetNum
            form.pStreetName = pstreetName
            form.pStreetType = pstreetType
            form.pStreetTypeCode = pstreetTypeCode
            form.punitNum = pUnitNum
            form.punitType = pUnitType
            form.punitCode = pUnitCode
            form.pcity = pcity
            form.pstate = pstate
            form.pPostalCode = ppostalcode
            form.pnlBrand = pBrand
            form.pnlModel = pModel
            form.invBrand = iBrand
            form.invSeries = iSeries
            form.invModel = iModel
            form.instDate = instDate
            form.comment = comment
            form.ratedPower = rated_power
            form.tanksize = tanksize
            form.ofName = ofName
            form.osName = osName
            form.partnerFName = pFName
            form.partnerSName = pSName
            form.setPNmi1(pNmi1)
            form.ophone = oPhone
            form.oemail = oEmail
            form.clientId = clientId
            form.npanels = npanels
            form.activityId = activityId
            form.installationType = installationType
            form.did = designerId
            form.eid = electricianId
            form.addressType = addressType
            form.systemMode = systemMode
            form.priorInstallPanel = priorPanelInstall
            form.panelFacingDirection = panelFacingDirection
            form.isExistingSystem = isExistingSystem
            form.groupId = group_id
            form.designerFName = designer_fname
            form.designerSName = designer_sname
            form.electricianFName = electrician_fname
            form.electricianSName = electrician_sname
            form.ownerType = ownerType
            form.abn = abn
            form.ownerOrganisation = orgName
            form.signeeName = signeeName
            form.signeePos = signeePosition
            form.batteryBrand = batteryBrand
            form.batteryModel = batteryModel
            form.numberOfBatteries = numberOfBatteries
            form.isBatteryAggregatedControl = batteryAggregatedControl
            form.isBatterySettingChanged = batterySettingChanged
            form.inverterWattage = inverterWattage
            form.panelWattage = panelWattage
            form.nInverter = ninverter
            form.systemSecondHand = systemSecondHand
            form.purpose = purpose
            form.claimed = claimed
            form.count = count
            form.serial = serial
            form.stcTankSize = tankSize2
            form.batteryWattage = batteryWattage
            // Every value read above is copied onto the form here, so a new column needs both a
            // read and an assignment.
            form.gst = gst






        }
        // Closed after the row is read, whether or not a row was found.
        cursor.close()
    }

    /* form type code: 1 for pv, 2 for swh, 5 otherwise */
    protected fun getFormType() : Int  {
        // Matching ignores case, so "PV" gives 1, "Swh" gives 2, and null or any other type such
        // as "battery" gives 5.
        return if(form?.formType?.equals("pv", true) == true){
            1
        } else {
            if (form?.formType?.equals("swh", true) == true){
                2
            } else {
                5
            }
        }

    }



    /* *******************************************************************************************
             messages
             ******************************************************************************************/
    private val updatedMessage: String = "Updated Successfully"
    private val failedMessage: String = "Sorry,Failed to update,please try again later"

    /*shows no change alert*/
    protected fun showNoChangeAlert() {

        // Uses the hosting activity as the Toast context and shows the message for the short
        // duration.
        Toast.makeText(activity,"No changes have been done", Toast.LENGTH_SHORT).show()



    }

    /* ******************************************************************************************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment's own setup must finish before the intent and database reads below.
        super.onCreate(savedInstanceState)
        // Must run before loadFormDetail, because the query uses formId and the intent's form_type
        // is checked here first.
        loadIntentValues()
        // Fills form from the database for the id just read; if no row matches, form stays
        // uninitialised.
        loadFormDetail()
        // Assigned last, after loading, so validators cannot be reached from the loading steps
        // above.
        validators  = ArrayList()
    }

}
