/*
 * Gson model of a job detail reply. responseStatus starts at -1, so a reply without a status key
 * stays distinguishable from 0.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseJobDetail {
    @SerializedName("formid")
    val formId: Int = 0
        get() = field

    @SerializedName("msg")
    val responseMessage: String? = null
        get() = field

    @Expose
    @SerializedName("status")
    var responseStatus: Int = -1
}
