/*
 * Gson model of a reply whose status is read as a string.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class ResponseStatus1 {
    @SerializedName("status")
    var responseStatus: String? = null

    @SerializedName("msg")
    var message: String? = null
}
