/*
 * Gson model of the to_rcti party: name, ABN and address as nullable strings, shaped like
 * FromRcti.
 */
package com.elnotor.formbay.models.jobSell.soldResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ToRcti {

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
