/*
 * Gson model of a job-sell reply; only status carries annotations, and the other fields map by
 * their own names.
 */
package com.elnotor.formbay.models.jobSell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseJobSell {
    @SerializedName("status")
    @Expose
     var status: Status? = null
     var title: String? = null
     var formid = 0
     var success = 0
     var error: String? = null
     var message: String? = null

}
