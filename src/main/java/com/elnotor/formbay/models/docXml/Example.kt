/*
 * Wraps the DocumentType list read from the "documenttype" JSON key, which stays null when the key
 * is absent.
 */
package com.elnotor.formbay.models.docXml

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnotor.formbay.models.DocumentType

class Example {
    @Expose
    @SerializedName("documenttype")
    var documenttype: ArrayList<DocumentType>? = null
}
