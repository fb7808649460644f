/*
 * Gson target for the "user" object of a registration reply: id, username, access token and its
 * expiry, names, image URL and manual-profile flag.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class InstallerRegistrationUserDetail {

    @SerializedName("id")
    var userId: Int = 0
        private set

    @SerializedName("username")
    var userName:String? = null
        private set

    @SerializedName("access_token")
    var accessToken:String? = null
        private set

    /**
     * Stays 0 when the reply omits expires_in, because Gson leaves absent fields at their initial
     * values.
     */
    @SerializedName("expires_in")
    var expireIn:Long = 0
        private set

    @SerializedName("first_name")
    var firstName:String? = null
        private set

    @SerializedName("last_name")
    var lastName:String? = null
        private set

    @SerializedName("image_url")
    var profilePic:String? = null
        private set

    @SerializedName("manual_profile")
    var manualProfile:Int = 0
        private set

}
