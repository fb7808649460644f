/*
 * Draws a field's value as wrapped text inside the field's box. It measures the text with a
 * StaticLayout and trims it until its height fits the box height. It then draws a fresh layout
 * translated to the field's position.
 */
package app.fields2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import app.form.model.FormField

class MultilineTextFieldView : FieldView {
    constructor(field: FormField?) : super(field!!)

    override fun draw(canvas: Canvas?, paint: Paint?, scale: Float) {
        val fullText = globalField.value
        // A null or empty value draws nothing.
        if (fullText == null || "" == fullText) return
        // The width is truncated to whole pixels and sets the wrap width of both layouts.
        val width = (globalField.width * scale).toInt()
        val heightLimit = globalField.height * scale
        val y = globalField.top * scale
        val x = globalField.left * scale
        val textPaint = getTextpaint(scale)
        var textToDisplay = globalField.value
        var fitsInBox: Boolean
        do {
            // Create a temporary layout to measure the text extent
            val measureLayout = StaticLayout(
                textToDisplay, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false
            )

            val actualTextBounds = measureLayout.lineCount

            // Determine if the text provided causes overflow the allocated bounds

            if (actualTextBounds > 0) {
                val lastLineIndex = actualTextBounds - 1
                val bottomOfLastLine = measureLayout.getLineBottom(lastLineIndex)
                // The last line's height stands in for the height of every line.
                val lineHeight = bottomOfLastLine - measureLayout.getLineTop(lastLineIndex)
                val topOfFirstLine = measureLayout.getLineTop(0)

                // Total text pixel height base measurement
                val totalTextHeight = bottomOfLastLine + topOfFirstLine

                // Compares the box height with the last line's bottom plus the first line's top.
                if (heightLimit < totalTextHeight) {
                    // Content exceeds the box, trim the string text
                    val linesPerPage = heightLimit.toInt() / lineHeight
                    // A box shorter than one line shows no text.
                    if (linesPerPage < 1) {
                        textToDisplay = ""
                        fitsInBox = true
                    } else {
                        // Cuts at the end of the last fitting line and drops its final character.
                        // The loop then measures the shorter text again.
                        val endOfLastLineChar = measureLayout.getLineEnd(linesPerPage - 1)
                        textToDisplay = textToDisplay!!.substring(0, endOfLastLineChar - 1)
                        fitsInBox = false
                    }
                } else {
                    fitsInBox = true
                }
            } else {
                fitsInBox = true
            }
        } while (!fitsInBox)

        // We re-create the layout using the trimmed text to ensure correct drawing
        val finalLayout = StaticLayout(
            textToDisplay, getTextpaint(scale), width,
            Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false
        )
        // Save and restore keep the translation from carrying over to later fields drawn on the
        // same canvas.
        canvas?.save()
        // Offsets the layout down by multiLineTextSize without the scale factor.
        canvas?.translate(x, y + multiLineTextSize)
        finalLayout.draw(canvas)
        canvas?.restore()
    }
}
