/*
 * Gson target for a token response: access token, user id, expiry and error, each read from the
 * JSON name given; a missing expires_in leaves 0.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Token {
    @SerializedName("access_token")
    @Expose
    var accessToken: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("expires_in")
    @Expose
    var expiresIn: Long = 0

    @Expose
    var error: String? = null
        get() = field
        set(error) {
            field = error
        }
}
