/*
 * Plain Gson-mapped record of the client attached to a CcewForm under the "client" key. Absent
 * JSON keys leave id at 0 and the text fields null.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Client : BaseCCEW() {

    @Expose
    @SerializedName("id")
    var id: Int = 0

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("company")
    var company: String? = null

    @Expose
    @SerializedName("subdomain")
    var subdomain: String? = null

    @Expose
    @SerializedName("phone")
    var phone: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null
}
