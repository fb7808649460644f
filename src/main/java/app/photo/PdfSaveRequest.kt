package app.photo

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.InputStream

/**
 * A PDF to store with PhotoSaver.savePdf: read from pdfUri, or from inputStreamFile when there is
 * no uri, into storeLocation (the form's folder when null) under fileName (the uri's name when
 * null).
 */
class PdfSaveRequest(
    val context: Context,
    val pdfUri: Uri?,
    val inputStreamFile: InputStream?,
    val storeLocation: File?
) {
    var fileName: String? = null
    var formId: Int = 0
}
