/*
 * Holds one address that Gson parses from JSON, with each field taken from its snake_case key and
 * null when the key is missing.
 */
package com.elnotor.formbay.models

import android.database.sqlite.SQLiteDatabase

import com.google.gson.annotations.SerializedName

class AddressResponse : AppModel() {

    @SerializedName("number_first")
    var firstNumber: String? = null


    @SerializedName("flat_number")
    var flatNumber: String? = null

    @SerializedName("level_number")
    var levelNumber: String? = null

    @SerializedName("flat_type")
    var flatType: String? = null

    @SerializedName("centroid")
    var centroid: String? = null

    @SerializedName("street_name")
    var streetName: String? = null

    @SerializedName("street_type")
    var streetType: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("locality_name")
    var localityName: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("postcode")
    var postCode: String? = null

    /**
     * Empty override, so saving an AddressResponse writes nothing to the database.
     */
    override fun save(db: SQLiteDatabase, isIterationNodeFollowed: Boolean) {

    }
}
