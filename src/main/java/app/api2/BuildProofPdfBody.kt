package app.api2

import com.elnotor.formbay.models.InstallerProof.ProofList
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

internal fun buildProofPdfBody(proofList: ProofList, holder: Ref.ObjectRef<RequestBody>) {
    val bytes = s3.a_2.toByteArray(FileInputStream(proofList.value.toString()))
    holder.element = RequestBody.create(MediaType.parse("application/pdf"), bytes)
}
