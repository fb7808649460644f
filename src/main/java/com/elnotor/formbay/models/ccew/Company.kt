/*
 * Gson-mapped name and contact details of a company; each field stays null when its JSON key is
 * absent.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Company : BaseCCEW() {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("phone")
    var phone: String? = null
}
