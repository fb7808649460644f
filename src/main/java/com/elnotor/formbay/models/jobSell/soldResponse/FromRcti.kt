/*
 * Gson model of the from_rcti party in a sold-job reply: name, ABN and address as nullable
 * strings.
 */
package com.elnotor.formbay.models.jobSell.soldResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FromRcti{

    @SerializedName("name")
    @Expose
     var name: String? = null

    @SerializedName("abn")
    @Expose
     var abn: String? = null

    @SerializedName("address")
    @Expose
     var address: String? = null

}
