package com.elnotor.formbay.models.formDetail

import com.google.gson.annotations.SerializedName

class Status {


    /**
     * The default 0 equals JOB_SELL_ALLOWED, so a missing job value reads as that state.
     */
    var job = 0//1- Ready To Submit                  2-FormBay Is Checking
    // 3- Ready To Sell                 4- Pre Approved 0-3 Days
    // 5- Pre Approved 3-7 Days         6-Pre Approved >7 Days
    // 7-Trade Booked                   8-Sold
    // 9-Job isn't Eligible             10-Request Price
    // 11- CER Processing               12-Special Price

    @SerializedName("installer_complete")
    var installerComplete = 0

    var sell = 0

    var stc = 0

    /**
     * price, date and total are kept as strings, unparsed.
     */
    var price :String?= null

    var date :String?= null

    var total :String?= null



    /**
     * These match the job codes listed above, plus 0 (JOB_SELL_ALLOWED) and -1
     * (JOB_SELL_DISABLED), which fall outside 1–12.
     */
    companion object {
        const val JOB_FORMBAY_IS_CHECKING = 2
        const val JOB_SELL_PRE_APPROVED_0_3_DAY = 4
        const val JOB_SELL_PRE_APPROVED_3_7_DAY = 5
        const val JOB_SELL_PRE_APPROVED_ABOVE_7_DAY = 6
        const val JOB_FAILED_BY_CER = 9
        const val JOB_REQUEST_PRICE = 10
        const val JOB_CER_PROCESSING = 11
        const val JOB_SELL_ALLOWED = 0
        const val JOB_SELL_APPROVED = 3
        const val JOB_TRADE_BOOKED = 7
        const val JOB_SOLD = 8
        const val JOB_READY_TO_SUBMIT = 1
        const val JOB_SELL_DISABLED = -1
        const val JOB_SELL_SPECIAL_PRICE = 12
    }
}
