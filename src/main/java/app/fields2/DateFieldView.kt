/*
 * Renders a date field as separate day, month and year strings, each at its own position read from
 * JSON when the view is built. On every draw the value may first be overwritten by a linked
 * signature field's timestamp. The value is then read as seconds since the epoch into a Calendar,
 * split into parts and drawn with the base drawText. Because the linked timestamp is written back
 * into globalField.value, the field's stored value changes as a side effect of drawing.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.ChoiceOption
import app.form.model.FormData
import app.form.model.FormField
import app.photo.DateFormats
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class DateFieldView : FieldView {
    /**
     * Day, month and year text, recomputed by loadDateParts on every draw.
     */
    private var dayText: String? = null
    private var monthText: String? = null
    private var yearText: String? = null
    /**
     * Starts empty and is replaced only while the value is non-null, so draw skips a field that
     * has never had a value.
     */
    private var fieldText: String? = ""
    /**
     * Part positions; all three stay null when the field has no day JSON.
     */
    private var dayObj: ChoiceOption? = null
    private var monthObj: ChoiceOption? = null
    private var yearObj: ChoiceOption? = null

    /**
     * Each of day, month and year is a JSON object with left and top, and a missing key defaults
     * to -1. If the month or year JSON fails to parse, the exception is swallowed and the later
     * objects stay null. In that case draw skips all three parts.
     */
    constructor(field: FormField?) : super(field!!) {
        try {
            var daySelect = globalField.day
            if (daySelect != null) {
                var dayD = JSONObject(daySelect)
                dayObj = ChoiceOption()
                dayObj!!.left = dayD.optDouble("left", -1.0).toFloat()
                dayObj!!.top = dayD.optDouble("top", -1.0).toFloat()
                dayD = JSONObject(globalField.month)
                monthObj = ChoiceOption()
                monthObj!!.left = dayD.optDouble("left", -1.0).toFloat()
                monthObj!!.top = dayD.optDouble("top", -1.0).toFloat()
                dayD = JSONObject(globalField.year)
                yearObj = ChoiceOption()
                yearObj!!.left = dayD.optDouble("left", -1.0).toFloat()
                yearObj!!.top = dayD.optDouble("top", -1.0).toFloat()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Multiplies the value by 1000 to turn seconds into milliseconds, so "1700000000" becomes
     * 1700000000000 ms. A null, blank or non-numeric value leaves the calendar at the current
     * time.
     */
    private fun getCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        try {
            if (globalField.value != null && globalField.value!!.isNotBlank()) {
                val dateMillis = globalField.value!!.toLong()
                calendar.timeInMillis = dateMillis*1000
            }
        } catch (ignored: Exception) {
        }
        return calendar
    }

    /**
     * When a linked field id is set and that field is a signature with a positive timestamp, it
     * copies the timestamp into this field's value as text. The date shown then follows the
     * signature.
     */
    private fun loadSignatureTimestamp() {
        val associatedSignatureFieldId = globalField.associatedSignatureFieldId
        if (associatedSignatureFieldId != null && !associatedSignatureFieldId.isBlank()) {
            val linkedSignatureField: FormField? = FormData.getInstance()
                .getFieldByFieldId(Integer.parseInt(globalField.associatedSignatureFieldId))
            if ("signature".equals(
                    linkedSignatureField?.type,
                    ignoreCase = true
                ) && linkedSignatureField!!.getTimestamp() > 0
            ) globalField.value = java.lang.Long.toString(linkedSignatureField.getTimestamp())
        }
    }

    /**
     * Reuses one formatter and switches its pattern between the two-digit day, the two-digit month
     * and the four-digit year. For example, the fifth of a month in March gives "05" and "03".
     */
    private fun loadDateParts() {
        loadSignatureTimestamp()
        val cal = getCalendar()
        val dayFormat = SimpleDateFormat("dd")
        dayText = dayFormat.format(cal.time)
        dayFormat.applyPattern("MM")
        monthText = dayFormat.format(cal.time)
        dayFormat.applyPattern("yyyy")
        yearText = dayFormat.format(cal.time)
    }

    /**
     * Runs at the start of each draw, after the signature timestamp has possibly replaced the
     * value.
     */
    private fun updateFormattedDate() {
        loadDateParts()
        val dateFormat: DateFormat = DateFormats.GetSimpleDateFormat()
        if (globalField.value != null) fieldText =
            dateFormat.format(getCalendar().time)
    }

    /**
     * Returns early without formatted text, and draws the parts only when all three positions were
     * parsed.
     */
    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        updateFormattedDate()
        if (fieldText == null || "" == fieldText) return
        if (dayObj != null && monthObj != null && yearObj != null) {
            drawText(dayObj!!.left, dayObj!!.top, canvas!!, paint!!, scale, dayText)
            drawText(monthObj!!.left, monthObj!!.top, canvas, paint, scale, monthText)
            drawText(yearObj!!.left, yearObj!!.top, canvas, paint, scale, yearText)
        }
    }
}
