/*
 * Holds installer identity-proof data, with Gson filling the verification flag, status, message,
 * proof and selfie fields from JSON. One shared object is created lazily through instance.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

open class InstallerProof {
    var key:String? = null
    var documentList: ArrayList<ProofList>? = null

    @SerializedName("verified")
    var verified = 0

    @SerializedName("verified_status")
    var verifiedStatus : String?= null

    @SerializedName("message")
    var responseMessage : String?= null


    @SerializedName("identity_proof")
    var instIdProofFront:String? =null


    @SerializedName("identity_selfie")
    var instPhoto:String? =null


    class ProofList{
        var key:String? =null
        var value:String? =null
    }

    companion object {
        private var _instance: InstallerProof? = null

        val instance: InstallerProof
            get() {
                _instance = _instance ?: InstallerProof()
                return _instance!!
            }
    }

    // region - reset
    fun reset() {
        // After this, the next instance access builds a fresh object, while references already
        // held keep the old data.
        _instance = null
    }
    // endregion
}
