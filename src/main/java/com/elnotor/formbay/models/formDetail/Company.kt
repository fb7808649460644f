/*
 * Holds company details as nullable strings. Without @SerializedName, Gson matches JSON keys to
 * these property names.
 */
package com.elnotor.formbay.models.formDetail

class Company{

    var name: String? = null
    var abn: String? = null
    var gst: String? = null
    var type: String? = null
    var signee: String? = null
    var position: String? = null
    var phone: String? = null
    var email: String? = null

}
