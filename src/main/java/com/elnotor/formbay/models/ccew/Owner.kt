/*
 * Maps the owner's contact fields to the JSON keys named in each annotation; lname defaults to
 * empty text, while the other fields default to null.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Owner : BaseCCEW() {
    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("fname")
    @Expose
    var fname: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("lname")
    @Expose
    var lname: String = ""
}
