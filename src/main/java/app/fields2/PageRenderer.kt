/*
 * Draws the fields that belong to one page straight onto that page's bitmap and returns the same
 * bitmap. Each field is matched by its page_no text.
 */
package app.fields2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class PageRenderer(
    private var backgroundImage: Bitmap,
    private val fields: List<FieldView>?,
    private val pageNumber: Int
) {

    fun draw(): Bitmap {
        // The canvas writes into backgroundImage itself, so the bitmap passed in is changed in
        // place and must be mutable.
        val canvas = Canvas(backgroundImage)

        // One paint, black with a white shadow, is shared by every field. Views that set colour or
        // size on it change it for the fields drawn after them.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            setShadowLayer(1f, 0f, 1f, Color.WHITE)
        }

        if (fields != null && fields.isNotEmpty()) {
            for (fieldView in fields) {
                // Logic to determine if we should draw on this page
                val fieldPageNumber = fieldView.globalField.page_no
                // A field is drawn when its page_no equals this page number, or when page_no is
                // null or empty and this is page 0. For example, page_no "2" draws only on page 2.
                val isPageTarget = fieldPageNumber != null &&
                        fieldPageNumber.equals(pageNumber.toString(), ignoreCase = true)
                val isGeneralField = (fieldPageNumber == null ||
                        "".equals(fieldPageNumber, ignoreCase = true)) &&
                        pageNumber == 0

                if (isPageTarget || isGeneralField) {
                    // A scale of 1 means field coordinates are bitmap pixels.
                    fieldView.draw(canvas, paint, 1f)
                }
            }
        }
        return backgroundImage
    }
}
