/*
 * Gson model of a team response: status code, message, and the contractor, designer, electrician
 * and installer of a form.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Team {
    @SerializedName("status")
    @Expose
    var responseStatus = -1

    @SerializedName("msg")
    var responseMessage: String? = null
        private set

    @SerializedName("contractor")
    @Expose
    var contractor: Contractor? = null

    @SerializedName("designer")
    @Expose
    var designer: Designer? = null

    @SerializedName("electrician")
    @Expose
    var electrician: Electrician? = null

    @SerializedName("installer")
    @Expose
    var installer: Installer? = null

    
}
