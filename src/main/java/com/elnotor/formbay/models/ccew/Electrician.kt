/*
 * Gson-mapped details of the electrician on a CCEW form, plus two local fields for a display name
 * and a test date.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Electrician : BaseCCEW() {

    @Expose
    @SerializedName("id")
    var id: Int = 0

    @Expose
    @SerializedName("fname")
    var fname: String? = null

    @Expose
    @SerializedName("lname")
    var lname: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("mobile")
    var mobile: String? = null

    @Expose
    @SerializedName("phone")
    var phone: String? = null

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = null

    @Expose
    @SerializedName("ecode")
    var eCode: String? = null

    /**
     * The JSON key is "orer_status", exactly as written.
     */
    @Expose
    @SerializedName("orer_status")
    var orerStatus: String? = null

    var electricianFullName: String ? = null
    var electricianDateOfTest :String ? = null


    /**
     * A null name prints as the text null. For example, fname "Ann" with lname null gives "Ann
     * null".
     */
    fun saveDetails() {
        electricianFullName = "$fname $lname"
    }

}
