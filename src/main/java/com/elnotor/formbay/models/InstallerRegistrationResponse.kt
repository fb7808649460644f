/*
 * Gson target for the registration reply, with nested user details under "user".
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class InstallerRegistrationResponse {

    /**
     * Gson sets fields by reflection, so these private setters only block Kotlin callers.
     * userDetail alone stays publicly writable.
     */
    @SerializedName("request_id")
    var requestId:Int = 0
        private set

    @SerializedName("success")
    var success:Int = 0
        private set

    @SerializedName("message")
    var message:String? = null
        private set

    @SerializedName("call")
    var call:Int = 0
        private set

    @SerializedName("usertype")
    var userType:String? = null
        private set

    @SerializedName("user")
    var userDetail:InstallerRegistrationUserDetail?  = null

    @SerializedName("error")
    var errorResponse:String? = null
        private set
}
