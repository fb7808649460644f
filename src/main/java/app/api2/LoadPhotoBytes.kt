package app.api2

import com.elnotor.formbay.models.Document
import java.io.FileInputStream

internal fun loadPhotoBytes(document: Document): ByteArray =
    s3.a_2.toByteArray(FileInputStream(document.photoPath))
