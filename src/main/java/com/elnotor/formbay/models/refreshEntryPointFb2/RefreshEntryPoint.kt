/*
 * Gson model for the refresh entry point response, mapping its "_links" array to Link objects.
 */
package com.elnotor.formbay.models.refreshEntryPointFb2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RefreshEntryPoint {

    @SerializedName("_links")
    @Expose
    var links: List<Link>? = null

}
