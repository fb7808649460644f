/*
 * Carries the two signature strings under the electrician and contractor keys.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Signature : BaseCCEW() {
    @SerializedName("electrician")
    @Expose
    var electricianSignature: String = ""

    @SerializedName("contractor")
    @Expose
    var contractorSignature: String = ""

    /**
     * True only when both are non-blank; a single signature, or one made only of whitespace, still
     * yields false.
     */
    fun isSignatureAvailable(): Boolean {
        return electricianSignature.isNotBlank() && contractorSignature.isNotBlank()
    }

}
