/*
 * Wraps a response message and status around the owner, partner and company objects. Each object
 * is null when its key is absent, and the status stays -1 when missing.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Customers {
    @SerializedName("msg")
    @Expose
    var responseMessage: String? = null
    @SerializedName("status")
    @Expose
    var responseStatus = -1

    @SerializedName("owner")
    @Expose
    var owner: Owner? = null
    @SerializedName("partner")
    @Expose
    var partner: Partner? = null
    @SerializedName("company")
    @Expose
    var company: Company? = null

}
