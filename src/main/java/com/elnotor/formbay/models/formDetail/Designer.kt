/*
 * Holds a designer's id, names, phone numbers, email and image URL, as parsed by Gson, mirroring
 * Contractor field for field.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Designer {

    @SerializedName("id")
    @Expose
    var id = 0
    @SerializedName("fname")
    @Expose
    var fname: String? = null
    @SerializedName("lname")
    @Expose
    var lname: String? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("mobile")
    @Expose
    var mobile: String? = null
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null

    @Expose
    var designerOrerStatus: String? = null

}
