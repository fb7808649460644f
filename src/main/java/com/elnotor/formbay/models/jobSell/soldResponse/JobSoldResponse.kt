/*
 * Gson model of a sold-job reply: price, total and date as strings, with bank details and the
 * to_rcti and from_rcti parties nested; a missing key leaves null.
 */
package com.elnotor.formbay.models.jobSell.soldResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JobSoldResponse {
    @SerializedName("price")
    @Expose
     var price: String? = null

    @SerializedName("total")
    @Expose
     var total: String? = null

    @SerializedName("date")
    @Expose
     var date: String? = null

    @SerializedName("bank_details")
    @Expose
     var bankDetails: BankDetails? = null

    @SerializedName("to_rcti")
    @Expose
     var toRcti: ToRcti? = null

    @SerializedName("from_rcti")
    @Expose
     var fromRcti: FromRcti? = null

}
