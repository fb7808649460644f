/*
 * Renders a filled CcewForm as a preview bitmap and sends its details to the server.
 * prepareObjects loads field definitions from the ccew.json asset and looks up a company name for
 * the form's NMI in dnsp.json. It then pairs each numbered field id with a value from the form and
 * makes one view for every field whose value is not blank. buildPreviewObject draws those views
 * onto a drawable template. ccewForm must be set before prepareObjects, and prepareObjects must
 * run first or buildPreviewObject returns null.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.SparseArray
import androidx.core.content.res.ResourcesCompat
import app.form.model.FormData
import app.form.model.FormField
import app.fields2.FieldView
import app.fields2.FieldViewFactory
import app.fields2.PageRenderer
import com.elnotor.formbay.BaseActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.ccew.CcewForm
import api.FormBayApi
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.text.ParseException

class CcewFormPreview {
    /**
     * Pairs a field id from ccew.json with the raw form value for it. Two instances are equal only
     * when both the id and the value are equal, and hashCode combines the same two parts.
     */
    class CcewField(val fieldId: Int, val value: Any) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CcewField) return false

            if (fieldId != other.fieldId) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fieldId.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String {
            return "CCEWFiled(fieldId=$fieldId, value=$value)"
        }

    }

    /**
     * Field definitions keyed by field id. It stays null when ccew.json cannot be read or parsed,
     * and buildControlViews then makes no views.
     */
    private var fieldsById: SparseArray<FormField>? = null
    /**
     * Views that PageRenderer draws. It is null until buildControlViews has run with loaded
     * definitions.
     */
    private var controlViews: ArrayList<FieldView>? = null
    /**
     * Filled on each call of buildFields. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ccewFields: ArrayList<CcewField>
    var ccewForm: CcewForm? = null


    /**
     * The order matters: the company name has to be set on parentForm before buildFields reads it
     * into field 68.
     */
    fun prepareObjects(context: Context) {

        try {
            val formObj: JSONArray = JSONArray(readAssetText(context, "ccew.json"))

            val formData: FormData = FormData.getInstance(false)
            formData.buildFields(formObj)
            // If the definitions come back null, the whole method returns here and skips the name
            // lookup and the views. An exception from the JSON or the asset read is swallowed
            // instead, and the steps below still run.
            fieldsById = (formData.fields as SparseArray<FormField>?) ?: return
        } catch (ex: Exception) {
        }

        applyNmiCompanyName(context)
        buildControlViews()
    }

    /**
     * Each definition's value is overwritten from ccewFields. A definition with no matching id
     * gets "", which counts as blank, so no view is made for it.
     */
    private fun buildControlViews() {
        buildFields()

        val fields = fieldsById ?: return
        val len = fields.size()
        controlViews = arrayListOf<FieldView>()


        for (i in 0 until len) {
            val def = fields.valueAt(i)

            val fieldValue = findFieldValue(def.get_fieldid())
            def.value = fieldValue.toString();

            // Only null or whitespace values are skipped. A Boolean false becomes "false", and a
            // zero becomes "0", so both are still drawn.
            if (def.value.isNullOrBlank())
                continue;

            val view = FieldViewFactory.getControlView(def)
            controlViews?.add(view)
        }
    }

    /**
     * The template must be a BitmapDrawable, or the cast throws ClassCastException.
     */
    fun buildPreviewObject(context: Context): Bitmap? {

        val controls = controlViews ?: return null;


        val template = ResourcesCompat.getDrawable(context.resources, R.drawable.neca_form, null) as BitmapDrawable;
        val bitmap = template.bitmap
        val mutableBitmap = BaseActivity.getImutableBitmap(bitmap);

        val renderer = PageRenderer(mutableBitmap, controls, 0);
        return renderer.draw();
    }


    /**
     * addField drops null values, so any part of the form that is missing leaves its id out of the
     * list.
     */
    private fun buildFields() {
        ccewFields = arrayListOf()
        addField(2, ccewForm?.customers?.customerFullName);
        // The prefix is joined to the id, so a ccewFormId of 57 gives "CCEW57".
        addField(3, "CCEW" + ccewForm?.ccewFormId)
        addField(4, ccewForm?.customers?.phone);
        addField(5, ccewForm?.meterNo)
        addField(6, ccewForm?.nmi);
        addField(7, ccewForm?.address?.postcode)
        addField(8, ccewForm?.commercial)
        addField(9, buildSpecialConditionCodes())
        addField(10, "1")
        addField(11, ccewForm?.equipments?.selectedEquipment)
        addField(12, ccewForm?.equipments?.switchboards?.rating)
        addField(13, ccewForm?.equipments?.switchboards?.count)
        addField(14, ccewForm?.equipments?.switchboards?.comment)
        addField(15, ccewForm?.equipments?.circuits?.rating)
        addField(16, ccewForm?.equipments?.lighting?.rating)
        addField(17, ccewForm?.equipments?.socketOutlets?.rating)
        addField(18, ccewForm?.equipments?.appliances?.rating)
        addField(19, ccewForm?.equipments?.circuits?.count)
        addField(20, ccewForm?.equipments?.lighting?.count)
        addField(21, ccewForm?.equipments?.socketOutlets?.count)
        addField(22, ccewForm?.equipments?.appliances?.count)
        addField(23, ccewForm?.equipments?.circuits?.comment)
        addField(24, ccewForm?.equipments?.lighting?.comment)
        addField(25, ccewForm?.equipments?.socketOutlets?.comment)
        // A comment of 250 characters is cut to its first 207 characters plus "...", which makes
        // 210 in total.
        addField(26, ccewForm?.equipments?.appliances?.comment?.let { truncate(it.toString(), 210) }) // 210
        addField(27, ccewForm?.estimatedLoadIncrease)
        addField(28, supplyConnectedFlag())
        // Stored as a Boolean, so this field is present even when ccewForm is null.
        addField(29, ccewForm?.loadWithinMains == 1)

        // Electrician Section
        addField(30, ccewForm?.electrician?.electricianFullName)
        addField(31, ccewForm?.electrician?.eCode)
        addField(32, buildTestReportCodes());
        addField(33, ccewForm?.electrician?.electricianFullName)
        addField(34, ccewForm?.electrician?.eCode)
        addField(35, ccewForm?.signature?.electricianSignature)
        //Formatting date to Short Month Format
        addField(37, formatDate(ccewForm?.dateOfTest?.electricianDateOfTest.toString())) // DOT Electrician Signature

        // Contractor Section
        addField(38, ccewForm?.contractor?.associatedPersonName)
        addField(39, ccewForm?.contractor?.licenceNumber)
        addField(40, ccewForm?.signature?.contractorSignature)
        addField(42, formatDate(ccewForm?.dateOfTest?.contractorDateOfTest.toString()))
        // An empty string is not null, so it is stored, but buildControlViews then skips it as
        // blank.
        addField(43, "")
        // Customers' full address
        addField(59, ccewForm?.address?.fullAddress)

        addField(60, ccewForm?.contractor?.companyAddress)
        addField(68, ccewForm?.parentForm?.nmiCompanyName)
    }


    /**
     * Each flag set to 1 adds its code, in a fixed order. With over100Amps and generator set, the
     * result is "[0, 3]". With no flags set, the result is "[]", which is not blank and is still
     * drawn.
     */
    private fun buildSpecialConditionCodes(): String {
        val specialConditions = ccewForm?.specialConditions
        val codes = arrayListOf<Int>()
        if (specialConditions?.over100Amps == 1) codes.add(0)
        if (specialConditions?.highVoltage == 1) codes.add(1)
        if (specialConditions?.hazardousArea == 1) codes.add(2)
        if (specialConditions?.generator == 1) codes.add(3)
        if (specialConditions?.unMeteredSupply == 1) codes.add(4)
        return codes.toString()
    }

    /**
     * Codes are added in the order the checks run, not sorted. With earthingConnected,
     * residualOperation and insulationResistance set, the result is "[0, 4, 1]".
     */
    private fun buildTestReportCodes(): String {
        val testReport = ccewForm?.testReport
        val codes = arrayListOf<Int>()

        if (testReport?.earthingConnected == 1) codes.add(0)
        if (testReport?.residualOperation == 1) codes.add(4)
        if (testReport?.insulationResistance == 1) codes.add(1)
        if (testReport?.polarity == 1) codes.add(2)
        if (testReport?.visualCheck == 1) codes.add(5)
        if (testReport?.compliesWithAS4509 == 1) codes.add(6)
        if (testReport?.correctConnections == 1) codes.add(3)
        if (testReport?.faultLoop == 1) codes.add(7)

        return codes.toString()
    }


    /**
     * The ellipsis is counted inside the limit, so the result is never longer than limit
     * characters.
     */
    private fun truncate(str: String, limit: Int): String {
        if (str.length <= limit) return str
        return str.substring(0, limit - 3) + "..."
    }

    /**
     * Returns the value of the first entry with a matching id, or "" when there is none.
     * buildFields adds each id only once.
     */
    private fun findFieldValue(id: Int): Any {
        for (field: CcewField in ccewFields) {
            if (field.fieldId == id)
                return field.value;
        }

        return "";
    }


    private fun addField(id: Int, value: Any?) {
        if (value == null)
            return
        ccewFields.add(CcewField(id, value))
    }

    /**
     * Returns null if opening or reading the asset throws IOException. The caller's JSONArray
     * constructor runs inside a try.
     */
    private fun readAssetText(context: Context, name: String): String? {
        var texts: String? = null;
        try {
            val input: InputStream = context.assets.open(name)
            // The buffer is sized from available(), and the read that fills it is done in a single
            // call.
            val size: Int = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            texts = String(buffer, Charset.forName("UTF-8"))
            // byte buffer into a string
        } catch (ex: IOException) {
            ex.printStackTrace();
        }
        return texts;
    }

    /**
     * Changes a date from the input pattern of DateFormats to the one with a three-letter month. A
     * string that the input format rejects with ParseException, such as "null" for a missing date,
     * becomes "--/--/--".
     */
    private fun formatDate(dateString: String): String {
        val sdf = DateFormats.GetSimpleDateFormat()
        return try {
            val date = sdf.parse(dateString)
            val outputFormat = DateFormats.GetDateFormatWith3CharOfMonth();
            outputFormat.format(date)
        } catch (e: ParseException) {
            "--/--/--"
        }
    }


    /**
     * Any value other than 1, including null, maps to 0, so field 28 is always present.
     */
    private fun supplyConnectedFlag(): Int {
        return if (ccewForm?.supplyConnected == 1) 1 else 0
    }

    /**
     * Sets parentForm.nmiCompanyName from the first dnsp.json entry whose inclusive min..max range
     * holds the NMI as a number. If no entry matches, the name is left as "".
     */
    private fun applyNmiCompanyName(context: Context) {

        val nmi: String = ccewForm?.nmi ?: "";

        // An NMI shorter than 10 characters is not looked up at all.
        if (nmi.isBlank() || nmi.length < 10) {
            ccewForm?.parentForm?.nmiCompanyName = "";
            return;
        }

        try {
            // A non-numeric NMI throws NumberFormatException here, and the catch below clears the
            // name.
            val value = nmi.toLong();
            val json = readAssetText(context, "dnsp.json");
            val entries: JSONArray = JSONArray(json);

            for (i in 0 until entries.length()) {
                val item: JSONObject = entries.getJSONObject(i);
                val name: String = item.getString("name");
                val min: Long = item.getLong("min");
                val max: Long = item.getLong("max");

                // The range includes both ends. An NMI of 5000000000 matches an entry with min
                // 5000000000 and max 5999999999.
                val range = LongRange(min, max);
                if (range.contains(value)) {
                    ccewForm?.parentForm?.nmiCompanyName = name;
                    return;
                } else {
                    ccewForm?.parentForm?.nmiCompanyName = "";
                }
            }
        } catch (ex: Exception) {
            ccewForm?.parentForm?.nmiCompanyName = "";
        }
    }

    companion object {
        /**
         * Builds the request body as nested maps with snake_case keys. Null values are kept as
         * null entries rather than left out. Equipment groups and testReport go in as the form's
         * own objects.
         */
        private fun buildDetailsMap(form: CcewForm): HashMap<String, Any?> {
            val contractor = form.contractor
            form.electrician
            val equipments = form.equipments
            val specialConditions = form.specialConditions
            val signature = form.signature
            val dateOfTest = form.dateOfTest
            val details = HashMap<String, Any?>()
            val equipment = HashMap<String, Any?>()
            val dates = HashMap<String, Any?>()
            dates["contractor"] = dateOfTest?.contractorDateOfTest
            dates["electrician"] = dateOfTest?.electricianDateOfTest
            details["date_of_test"] = dates
            val signatures = HashMap<String, Any?>()
            signatures["contractor"] = signature?.contractorSignature
            signatures["electrician"] = signature?.electricianSignature
            details["signature"] = signatures
            equipment["switchboards"] = equipments?.switchboards
            equipment["circuits"] = equipments?.circuits
            equipment["lighting"] = equipments?.lighting
            equipment["socket_outlets"] = equipments?.socketOutlets
            equipment["appliances"] = equipments?.appliances
            details["equipment"] = equipment
            val conditions = HashMap<String, Any?>()
            conditions["over_100_amps"] = specialConditions?.over100Amps
            conditions["high_voltage"] = specialConditions?.highVoltage
            conditions["hazardous_area"] = specialConditions?.hazardousArea
            conditions["generator"] = specialConditions?.generator
            conditions["unmetered_supply"] = specialConditions?.unMeteredSupply
            details["special_conditions"] = conditions
            val status = HashMap<String, Any?>()
            status["job"] = form.status?.jobStatus
            details["id"] = form.ccewFormId
            details["type"] = form.formType
            details["estimated_load_increase"] = form.estimatedLoadIncrease
            details["associated_person_id"] = contractor?.associatedPersonId
            details["licence_id"] = contractor?.licenceId
            details["load_within_mains"] = form.loadWithinMains
            details["meter_no"] = form.meterNo
            details["nmi"] = form.nmi
            details["supply_connected"] = form.supplyConnected
            details["install_type"] = form.commercial
            details["test_report"] = form.testReport
            details["status"] = status
            return details
        }

        /**
         * Sends the map together with ccewFormId through the shared FormBayApi instance.
         */
        fun updateDetails(context: Context, ccewForm: CcewForm) {
            FormBayApi.getInstance().updateCCEWDetails(context, 218L, buildDetailsMap(ccewForm), ccewForm.ccewFormId)
        }
    }

}
