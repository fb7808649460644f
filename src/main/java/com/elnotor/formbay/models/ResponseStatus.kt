/*
 * Gson model of a status reply whose status is a boolean and whose record count arrives as a
 * string.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class ResponseStatus {
    @SerializedName("status")
    val isResponseStatus: Boolean = false

    @SerializedName("msg")
    val responseMessage: String? = null

    @SerializedName("formid")
    val formId: Int = 0

    @SerializedName("nrecs")
    val recCount: String? = null
}
