/*
 * Same shape as the electrician model, except that id is a nullable Int, so a missing id stays
 * null instead of becoming 0.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Installer {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("fname")
    @Expose
    var fname: String? = null

    @SerializedName("lname")
    @Expose
    var lname: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null

        @Expose
    var installerOrerStatus: String? = null
}
