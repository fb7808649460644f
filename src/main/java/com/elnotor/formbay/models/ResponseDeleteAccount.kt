/*
 * Gson model of a reply to an account deletion request, carrying success and call codes, a
 * message, an error text and the request id.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class ResponseDeleteAccount {
    @SerializedName("success")
    val success: Int = 0

    @SerializedName("call")
    val call: Int = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("error")
    val errorResponse: String? = null

    @SerializedName("request_id")
    val requestId: Int = 0
}
