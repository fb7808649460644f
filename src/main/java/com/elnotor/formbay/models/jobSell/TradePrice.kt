/*
 * Gson model of trade pricing: three bracket prices, an approved value and a special price as
 * strings, plus fees and a list of Stp prices. The companion holds the JSON keys of those fields
 * and display labels for sell and CER states.
 */
package com.elnotor.formbay.models.jobSell

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TradePrice {
    @SerializedName("bracket_a")
    @Expose
     var bracketA: String? = null

    @SerializedName("bracket_b")
    @Expose
     var bracketB: String? = null

    @SerializedName("bracket_c")
    @Expose
     var bracketC: String? = null

    @SerializedName("fees")
    @Expose
     var fees: Fees? = null

    @SerializedName("stp")
    @Expose
     var stp: List<Stp>? = null
    @SerializedName("approved")
    @Expose
     var approved: String? = null

    @SerializedName("special_price")
    var bracketSpecialPrice: String? = null

    companion object {
        const val BRACKET_A = "bracket_a"
        const val BRACKET_B = "bracket_b"
        const val BRACKET_C = "bracket_c"
        const val BRACKET_APPROVED = "approved"
        const val BRACKET_SPECIAL_PRICE = "special_price"
        /**
         * SELL_APPROVED and SELL_PRE_APPROVED hold the same text, so the label alone cannot tell
         * them apart.
         */
        const val SELL_APPROVED = "Sell Now Price"
        const val SELL_PRE_APPROVED_SPECIAL_PRICE = "Sell Now with Special Price"
        const val SELL_PRE_APPROVED = "Sell Now Price"
        const val CER_APPROVED = "Approved"
        const val CER_PROCESSING = "Processing with CER"
        const val CER_SPECIAL_PRICE = "Special Price"
        const val CER_JOB_SUBMITTED = "Job Submitted"
        const val CER_PENDING_0To3DAYS = "0-3 days"
        const val CER_PENDING_3To7DAYS = "3-7 days"
        const val CER_PENDING_ABOVE_7DAYS = "7+ days"
    }
}
