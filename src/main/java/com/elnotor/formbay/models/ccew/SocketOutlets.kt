/*
 * Stores the socket outlet rating, count and comment; the section counts as present when any field
 * holds non-whitespace text.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SocketOutlets : BaseCCEW() {
    @SerializedName("rating")
    @Expose
    var rating: String = ""

    @SerializedName("count")
    @Expose
    var count: String = ""

    @SerializedName("comment")
    @Expose
    var comment: String = ""

    @Transient
    private var isSocketOutletsExist = false



    fun loadSocketOutlets() {
        isSocketOutletsExist = count.isNotBlank() || rating.isNotBlank() || comment.isNotBlank()
    }

    /**
     * Recomputes and caches the flag on every call, so the answer reflects edits made after
     * loadSocketOutlets ran.
     */
    fun isSocketOutletsAvailable(): Boolean {
        isSocketOutletsExist = !count.isBlank() || !rating.isBlank() || !comment.isBlank()
        return isSocketOutletsExist
    }

}
