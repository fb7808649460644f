/*
 * Gson model of a partner's first and last name, email and phone; each field stays null when its
 * JSON key is missing.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Partner {
    @SerializedName("fname")
    @Expose
    var fname: String? = null

    @SerializedName("lname")
    @Expose
    var lname: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null
}
