/*
 * Gson model of PV details, such as the nmi, grid and verification flags, together with a status
 * and msg reply. The int fields default to 0 when their keys are missing, except responseStatus,
 * which starts at -1 so an absent status differs from 0.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Pv {
    @SerializedName("nmi")
    @Expose
    var nmi: String? = null

    @SerializedName("verification_status")
    @Expose
    var verificationStatus = 0

    @SerializedName("nmi_company_name")
    @Expose
    var nmiCompanyName: String? = null

    @SerializedName("grid")
    @Expose
    var grid = 0

    @SerializedName("required_subtypes")
    @Expose
    var requiredSubtypes: String? = null

    @SerializedName("deemingperiod")
    @Expose
    var deemingPeriod: String? = null

    @SerializedName("evergen_status")
    @Expose
    var evergenStatus = 0

    @SerializedName("verification_show")
    @Expose
    var verificationShow = 0

    @SerializedName("show_invalid")
    @Expose
    var showInvalid = 0

    @SerializedName("status")
    @Expose
    var responseStatus = -1

    @SerializedName("msg")
    @Expose
    var responseMessage: String? = null
}
