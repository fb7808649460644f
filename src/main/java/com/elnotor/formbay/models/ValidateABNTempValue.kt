/*
 * Holds a company name read from JSON and a form type; setting formType also sets fresh to false.
 */
package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

class ValidateABNTempValue {
    @SerializedName("company_name")
    var organizationName: String? = null
    var formType = 0
        set(typeid) {
            field = typeid
            fresh = false
        }
    private var fresh = true

}
