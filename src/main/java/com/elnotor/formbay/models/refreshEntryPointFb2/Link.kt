/*
 * Gson model for one link entry, holding nullable rel and href strings.
 */
package com.elnotor.formbay.models.refreshEntryPointFb2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Link {

    @SerializedName("rel")
    @Expose
    var rel: String? = null

    @SerializedName("href")
    @Expose
    var href: String? = null

}
