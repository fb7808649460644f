/*
 * Gson model for an agent's name and subdomain, both null until deserialized.
 */
package com.elnotor.formbay.models.ccew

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
