/*
 * Gson model wrapping one price string, held as a list in TradePrice.
 */
package com.elnotor.formbay.models.jobSell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Stp {
    @SerializedName("price")
    @Expose
     var price: String? = null

}
