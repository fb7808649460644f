/*
 * Gson model of the bank account in a sold-job reply: bank name, BSB, account number and account
 * name, all nullable strings.
 */
package com.elnotor.formbay.models.jobSell.soldResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BankDetails {
    @SerializedName("bank_name")
    @Expose
     var bankName: String? = null

    @SerializedName("bsb")
    @Expose
     var bsb: String? = null

    @SerializedName("account_number")
    @Expose
     var accountNumber: String? = null

    @SerializedName("account_name")
    @Expose
     var accountName: String? = null

}
