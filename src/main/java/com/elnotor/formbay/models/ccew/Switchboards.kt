/*
 * Holds a switchboard rating, count and comment as JSON strings, and reports whether any of them
 * has non-blank text.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Switchboards {

    @Expose
    @SerializedName("rating")
    var rating: String = ""

    @Expose
    @SerializedName("count")
    var count: String = ""

    @Expose
    @SerializedName("comment")
    var comment: String = ""

    @Transient
    private var isSwitchboardExist = false

    /**
     * Check the Switchboards are added or not
     *
     * @return isSwitchboardsAvailable
     *
     */
    fun isSwitchboardsAvailable() :Boolean {
        // Whitespace-only text counts as empty. The result is cached in a @Transient field, so
        // Gson neither writes nor reads it.
        isSwitchboardExist = count.isNotBlank() || rating.isNotBlank() || comment.isNotBlank()
        return isSwitchboardExist
    }
    fun loadSwitchboards(){
        isSwitchboardExist = isSwitchboardsAvailable()

    }

}
