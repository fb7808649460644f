/*
 * Reads the whole file whose path is the proof list's value and stores it in holder as a request
 * body with type application/pdf.
 */
package app.api2

import com.elnotor.formbay.models.InstallerProof.ProofList
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

internal fun buildProofPdfBody(proofList: ProofList, holder: Ref.ObjectRef<RequestBody>) {
    val bytes = File(proofList.value.toString()).readBytes()
    holder.element = RequestBody.create(MediaType.parse("application/pdf"), bytes)
}
