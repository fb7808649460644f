/*
 * Holds the electrician's and the contractor's test dates as strings under the date_of_test key.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DateOfTest : BaseCCEW() {

    @Expose
    @SerializedName("electrician")
    var electricianDateOfTest: String? = null

    @Expose
    @SerializedName("contractor")
    var contractorDateOfTest: String? = null


    /**
     * Only the electrician date counts, so a contractor date on its own gives false.
     */
    fun isDateOfTestAvailable(): Boolean {
        return !electricianDateOfTest.isNullOrBlank()
    }
}
