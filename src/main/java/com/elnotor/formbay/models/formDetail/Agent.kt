/*
 * Holds an agent's name and subdomain, both null when the JSON leaves them out.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Agent {

    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("subdomain")
    @Expose
    var subdomain: String? = null

}
