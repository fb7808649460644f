/*
 * Holds one Gson-parsed form instance: its ids, name, status and links, plus flags for closed,
 * enabled and optional. Unlike the assignment model, missing numbers here default to 0 and missing
 * flags to false.
 */
package com.elnotor.formbay.models.fetchFb2Form

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class Instance {
    @JvmField
    @SerializedName("closed")
    @Expose
    var closed = false

    @SerializedName("creation_date")
    @Expose
    var creationDate: Long = 0

    @SerializedName("enabled")
    @Expose
    var enabled = false

    @SerializedName("form_id")
    @Expose
    var formId = 0

    @SerializedName("instance_id")
    @Expose
    var instanceId = 0

    @SerializedName("_links")
    @Expose
    var links:List<com.elnotor.formbay.models.refreshEntryPointFb2.Link>? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("optional")
    @Expose
    var optional = false

    @SerializedName("status")
    @Expose
    var status: String? = null
}
