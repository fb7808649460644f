/*
 * Wraps the Declaration list read from the "declaration" JSON key, which stays null when the key
 * is absent.
 */
package com.elnotor.formbay.models.docXml

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.Declaration

class Declarations {
    @Expose
    @SerializedName("declaration")
    var declaration: ArrayList<Declaration>? = null
}
