/*
 * Draws a cross on the yes or the no position of a two-choice field, depending on its stored
 * value. The positions come from JSON objects held in the field's yesOption and noOption strings.
 * They are parsed once, at construction, into ChoiceOption instances.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.ChoiceOption
import app.form.model.FormField
import org.json.JSONObject

class YesNoRenderer(field: FormField?) : BoolFieldView(field) {

    private var yesOption: ChoiceOption? = null
    private var noOption: ChoiceOption? = null

    init {
        loadOptions()
    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        val fontsizePixelActual = size
        if (globalField.value == null) return
        if (globalField.value.equals("", ignoreCase = true)) return
        var left = -1f
        var top = -1f
        // The value is matched case-insensitively: "yes" or "true" picks the yes position, and
        // "no" or "false" picks the no position.
        if (globalField.value.equals("yes", ignoreCase = true) || globalField.value.equals("true", ignoreCase = true)) {
            if (yesOption == null) return
            left = yesOption!!.left
            top = yesOption!!.top
        } else if (globalField.value.equals("no", ignoreCase = true) || globalField.value.equals("false", ignoreCase = true)) {
            if (noOption == null) return
            left = noOption!!.left
            top = noOption!!.top
        }

        // Any other value, or an option without coordinates, leaves both at -1 and draws nothing.
        if (left == -1f && top == -1f) return
        drawCross(left, top, fontsizePixelActual, scale, this.paint, canvas!!)
    }

    /**
     * Reads left and top from each option's JSON, using -1 when a key is missing; an option whose
     * string is null stays null, so draw returns for that answer.
     */
    override fun loadOptions() {
        // A parse error is swallowed; if the yes JSON fails, the no option is never built.
        try {

            if (globalField.yesOption != null) {
                yesOption = ChoiceOption()
                val o = JSONObject(globalField.yesOption!!)
                yesOption!!.label = "yes"
                yesOption!!.left = o.optDouble("left", -1.0).toFloat()
                yesOption!!.top = o.optDouble("top", -1.0).toFloat()

            }

            if (globalField.noOption != null) {
                noOption = ChoiceOption()
                val o2 = JSONObject(globalField.noOption!!)
                noOption!!.label = "no"
                noOption!!.left = o2.optDouble("left", -1.0).toFloat()
                noOption!!.top = o2.optDouble("top", -1.0).toFloat()
            }
        } catch (e: Exception) {

        }

    }
}
