/*
 * Holds an address that comes back with a response message and status. The address is split into
 * unit, street, city, state and postcode strings, each null when the JSON omits it.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Address {

    @SerializedName("msg")
    @Expose
    var responseMessage: String? = null
    /**
     * The JSON key status lands here as an Int. It keeps -1 when the key is missing.
     */
    @SerializedName("status")
    @Expose
    var responseStatus = -1

    @SerializedName("unit_number")
    @Expose
    var unitNumber: String? = null
    @SerializedName("unit_type")
    @Expose
    var unitType: String? = null
    @SerializedName("street_number")
    @Expose
    var streetNumber: String? = null
    @SerializedName("street_name")
    @Expose
    var streetName: String? = null
    @SerializedName("street_type")
    @Expose
    var streetType: String? = null
    @SerializedName("city")
    @Expose
    var city: String? = null
    @SerializedName("state")
    @Expose
    var state: String? = null
    @SerializedName("postcode")
    @Expose
    var postcode: String? = null

}
