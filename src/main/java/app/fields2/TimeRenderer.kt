/*
 * Formats the field's value, read as a whole number of minutes, as zero-padded "HH:MM" and draws
 * it at the field's position; the value is parsed again on every draw.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import app.form.model.FormField

class TimeRenderer(field: FormField?) : FieldView(field!!) {

    private var hours = -1
    private var minutes = -1

    private fun parseTime() {
        // A null value returns early and leaves the hours and minutes from the previous parse in
        // place.
        if (globalField.value == null) return
        try {
            val value = globalField.value!!
            // For 125, hours is 2 and minutes is 5, drawn as "02:05"; 1500 gives "25:00", since
            // hours are not wrapped.
            val vinteger = value.toInt()
            hours = vinteger / 60
            minutes = vinteger - hours * 60
        } catch (e: Exception) {
            // A value that is not an integer resets both parts to -1, so draw shows nothing.
            hours = -1
            minutes = -1
        }

    }

    private fun updateTime() {
        parseTime()
    }

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        updateTime()
        if (hours > -1 && minutes > -1) {
            val shours: String
            if (hours < 10) {
                shours = "0$hours"
            } else {
                shours = "" + hours
            }
            val sminutes: String
            if (minutes < 10) {
                sminutes = "0$minutes"
            } else {
                sminutes = "" + minutes
            }
            drawText(globalField.left, globalField.top, canvas!!, paint!!, scale, String.format("%s:%s", shours, sminutes))
        }

    }
}
