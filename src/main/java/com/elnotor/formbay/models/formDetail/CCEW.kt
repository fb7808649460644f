/*
 * Holds a CCEW response: message and status, then nmi, deeming period, grid, required subtypes,
 * and integer flags for how verification is shown and its status.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CCEW {

    @SerializedName("msg")
    @Expose
    var responseMessage: String? = null
    /**
     * responseStatus defaults to -1 while the other Ints default to 0, so it alone marks a missing
     * key distinctly.
     */
    @SerializedName("status")
    @Expose
    var responseStatus = -1
    @SerializedName("evergen_status")
    @Expose
    var evergenStatus = 0

    @SerializedName("nmi")
    @Expose
    var nmi: String? = null
    @SerializedName("deemingperiod")
    @Expose
    var deemingPeriod: String? = null
    @SerializedName("grid")
    @Expose
    var grid = 0
    @SerializedName("required_subtypes")
    @Expose
    var requiredSubtypes: String? = null
    @SerializedName("verification_show")
    @Expose
    var verificationShow = 0
    @SerializedName("show_invalid")
    @Expose
    var showInvalid = 0
    @SerializedName("verification_status")
    @Expose
    var verificationStatus = 0
}
