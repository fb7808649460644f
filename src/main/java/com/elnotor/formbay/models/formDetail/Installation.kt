/*
 * Gson model of an installation entry plus a reply envelope. type and sameLine default to 0 and
 * the strings to null; status fills responseStatus, which stays -1 when absent, and msg fills
 * responseMessage.
 */
package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Installation {
    @SerializedName("type")
    @Expose
    var type = 0

    @SerializedName("comment")
    @Expose
    var comment: String? = null


    @SerializedName("same_line")
    @Expose
    var sameLine = 0

    @SerializedName("existed_count")
    @Expose
    var existedCount: String? = null

    @SerializedName("existed_direction")
    @Expose
    var existedDirection: String? = null

    @SerializedName("status")
    @Expose
    var responseStatus = -1


    @SerializedName("msg")
    @Expose
    var responseMessage: String? = null

}
