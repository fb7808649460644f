/*
 * Gson model for one contractor's licence, company and associated person, plus local test-date and
 * user fields.
 */
package com.elnotor.formbay.models.ccew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CCEWContractors {

    @SerializedName("licence_type")
    var licenceType: String? = null

    @SerializedName("licence_id")
    var licenceId: String? = null

    @SerializedName("licence_number")
    var licenceNumber: String? = null

    @SerializedName("contractor_company")
    var contractorCompany: String? = null

    @SerializedName("company_address")
    var companyAddress: String? = null

    @SerializedName("licensee_type")
    var licenseeType: String? = null

    @SerializedName("licensee")
    var licensee: String? = null

    /**
     * Stays -1 when the payload has no associated_person_id.
     */
    @SerializedName("associated_person_id")
    var associatedPersonId: Int = -1

    @SerializedName("associated_person_name")
    var associatedPersonName: String? = null

    @SerializedName("associated_person_role")
    var associatedPersonRole: String? = null

    @Expose
    @SerializedName("id")
    var id: Int = 0

    /**
     * These have no serialized name, so Gson maps them by their field names.
     */
    var contractorDateOfTest: String? = null
    var userName: String? = null

    fun setuserName(userName: String?) {
        this.userName = userName
    }
}
