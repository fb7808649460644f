/*
 * Gson model of fee amounts kept as strings under the stc, cer and gst keys; a missing key leaves
 * null.
 */
package com.elnotor.formbay.models.jobSell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Fees {
    @SerializedName("stc")
    @Expose
    var stc: String? = null

    @SerializedName("cer")
    @Expose
    var cer: String? = null

    @SerializedName("gst")
    @Expose
    var gst: String? = null
}
