/*
 * Gson model of the status block in a job-sell reply, mixing int, float and string fields; absent
 * keys leave 0, 0f or null.
 */
package com.elnotor.formbay.models.jobSell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status {
    @SerializedName("job")
    @Expose
     var job = 0

    @SerializedName("sell")
    @Expose
     var sell = 0

    @SerializedName("stc")
    @Expose
     var stc = 0f

    @SerializedName("price")
    @Expose
     var price = 0f

    @SerializedName("total")
    @Expose
     var total: String? = null

    /**
     * An integer here, unlike the string date of JobSoldResponse.
     */
    @SerializedName("date")
    @Expose
     var date = 0

}
