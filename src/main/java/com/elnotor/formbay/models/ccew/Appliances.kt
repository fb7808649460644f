/*
 * Gson model for the appliances section of a form, holding rating, count and comment as strings
 * that default to empty.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Appliances() {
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
    private var isAppliancesExist: Boolean = false

    /**
     * Recomputed on each read: true when count, rating or comment has non-blank text.
     */
    val isAppliancesAvailable: Boolean
        get() {
            isAppliancesExist = !(count.isBlank()) || !(rating.isBlank()) || !(comment.isBlank())
            return isAppliancesExist
        }

    fun loadAppliances() {
      isAppliancesExist = !(count.isBlank()) || !(rating.isBlank()) || !(comment.isBlank())
    }
}
