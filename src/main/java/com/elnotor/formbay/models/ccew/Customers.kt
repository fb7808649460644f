package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Customers : BaseCCEW() {

    @Expose
    @SerializedName("owner")
    var owner: Owner? = null

    @Expose
    @SerializedName("company")
    var company: Company? = null

    var firstName: String ? = null
    var lastName: String = ""
    var customerFullName: String ? = null
    var email: String ? = null
    var phone: String ? = null

    /**
     * A null name is left out. An empty lastName leaves a trailing space, e.g. "Ann" and "" give
     * "Ann ".
     */
    fun saveDetails() {
        customerFullName = listOfNotNull(firstName, lastName).joinToString(" ")
    }

}
