package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

/**
 * One row of the post code lookup (GET postcodes); the field names follow AddressResponse.
 */
class PostCode {
    @SerializedName("postcode")
    var code: String? = null

    @SerializedName("locality_name")
    var city: String? = null

    @SerializedName("state")
    var state: String? = null

    /**
     * Shown by the autocomplete field when a row is picked, in the same form as the list rows.
     */
    override fun toString(): String = "$code,$city,$state"
}
