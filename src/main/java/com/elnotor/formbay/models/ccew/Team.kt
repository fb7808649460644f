/*
 * Groups an electrician and a contractor under their JSON keys, each starting as a new instance
 * instead of null.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Team {
    @Expose
    @SerializedName("electrician")
    var electrician: Electrician? = Electrician()

    @Expose
    @SerializedName("contractor")
    var contractor: CCEWContractors? = CCEWContractors()
}
