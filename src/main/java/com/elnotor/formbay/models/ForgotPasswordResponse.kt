/*
 * Maps the forgot-password reply JSON onto fields through SerializedName keys. Gson fills even the
 * val properties by reflection.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class ForgotPasswordResponse {

    @SerializedName("message")
    val message: String? = null

    @SerializedName("user")
    var userDetail: ForgotPasswordUserDetail? = null

    @SerializedName("usertype")
    val userType: String? = null

    @SerializedName("success")
    val success: Int = 0

    @SerializedName("call")
    val call: Int = 0

    @SerializedName("request_id")
    val requestId: Int = 0

    /**
     * The JSON "error" key lands in errorResponse and stays null when the key is absent.
     */
    @SerializedName("error")
    val errorResponse: String? = null
}
