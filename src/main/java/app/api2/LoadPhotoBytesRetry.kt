/*
 * Reads the whole file at the document's photoPath into memory. A missing or unreadable file
 * throws.
 */
package app.api2

import com.elnotor.formbay.models.Document
import java.io.File

internal fun loadPhotoBytesRetry(document: Document): ByteArray =
    File(document.photoPath).readBytes()
