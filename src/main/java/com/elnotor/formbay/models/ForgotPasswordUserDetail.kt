/*
 * Maps the "user" object of the reply through SerializedName. The class has a no-arg constructor,
 * so keys that are absent keep their null or 0 defaults.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class ForgotPasswordUserDetail {

    @SerializedName("id")
    val userId: Int = 0

    @SerializedName("username")
    val userName: String? = null

    @SerializedName("image_url")
    val profilePic: String? = null

    @SerializedName("last_name")
    val lastName: String? = null

    @SerializedName("first_name")
    val firstName: String? = null

    @SerializedName("access_token")
    val accessToken: String? = null

    /**
     * A missing "expires_in" leaves 0, not null.
     */
    @SerializedName("expires_in")
    val expireIn: Long = 0

    @SerializedName("manual_profile")
    val manualProfile: Int = 0
}
