/*
 * Holds one CCEW address that Gson fills from snake_case keys. Calling saveAddress joins the
 * optional unit part, the street part and the suburb part into the single display string
 * fullAddress.
 */
package com.elnotor.formbay.models.ccew

import app.validation.FormUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Address : BaseCCEW() {

    @Expose
    @SerializedName("city")
    var city: String? = null

    @Expose
    @SerializedName("postcode")
    var postcode: String? = null

    @Expose
    @SerializedName("state")
    var state: String? = null

    @Expose
    @SerializedName("street_name")
    var streetName: String? = null

    @Expose
    @SerializedName("street_number")
    var streetNumber: String? = null

    @Expose
    @SerializedName("street_type")
    var streetType: String? = null

    @Expose
    @SerializedName("unit_number")
    var unitNumber: String? = null

    @Expose
    @SerializedName("unit_type")
    var unitType: String? = null

    /**
     * Stays -1 unless the payload sets status.
     */
    @Expose
    @SerializedName("status")
    var responseStatus: Int = -1


    var fullAddress: String? = null


    private fun getAddressPart(): String {
        // The unit prefix is dropped only when unitType and unitNumber are both null, or both the
        // text "None". That branch joins street and suburb with two spaces; the unit branch uses
        // one.
        return if (unitType == null && unitNumber == null || unitType == "None" && unitNumber == "None") {
            getStreetDetail() + "  " + getSubUrbDetail()
        } else {
            (getUnitTypeDetail() + " " + getStreetDetail()) + " " + getSubUrbDetail()
        }
    }

    /**
     * Gives "<number> <name> <type>," with the trailing comma as the separator before the suburb.
     */
    private fun getStreetDetail(): String {
        return this.streetNumber + " " + FormUtils.capitalizeWords(
            this.streetName.toString()
        ) + " " + FormUtils.capitalizeWords(
            this.streetType.toString()
        ) + ","
    }

    private fun getSubUrbDetail(): String {
        // There is no space after the comma, so state NSW and postcode 2000 give "<city>,NSW
        // 2000".
        return FormUtils.capitalizeWords(this.city.toString()) + "," + this.state + " " + this.postcode
    }

    private fun getUnitTypeDetail(): String {
        return FormUtils.capitalizeWords(this.unitType.toString()) + " " + this.unitNumber + ","
    }

    fun saveAddress() {
        this.fullAddress = getAddressPart()
    }
}
