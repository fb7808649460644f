/*
 * Holds a client's id, contact details, logo, company and jobs available, as parsed by Gson.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Client {
    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("company")
    @Expose
    var company: String? = null

    /**
     * jobsAvailable is a nullable Int, so a missing key stays null rather than becoming 0.
     */
    @SerializedName("jobs_available")
    @Expose
    var jobsAvailable: Int? = null

}
