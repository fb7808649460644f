/*
 * Wraps the SubDocumentType list read from the "subdocumenttype" JSON key, which stays null when
 * the key is absent.
 */
package com.elnotor.formbay.models.docXml

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.SubDocumentType

class SubdocumentTypes {
    @Expose
    @SerializedName("subdocumenttype")
    var subdocumenttype: ArrayList<SubDocumentType>? = null
}
