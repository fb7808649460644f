/*
 * Holds one Gson-parsed assignment record: the assignee's name and email, the role, instance, user
 * and form ids it ties together, its status and message, links, and four Long dates. When a key is
 * missing from the JSON, the field keeps its default, so null or -1 means that value was not sent.
 */
package com.elnotor.formbay.models.fetchFb2Form

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Fb2Assigment {
    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("first_name")
    @Expose
    var firstName: String? = null

    @SerializedName("last_name")
    @Expose
    var lastName: String? = null

    @SerializedName("_links")
    @Expose
    var links:List<com.elnotor.formbay.models.refreshEntryPointFb2.Link>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    /**
     * Ids start at -1, not 0, so a missing key shows up as -1.
     */
    @SerializedName("role_idx")
    @Expose
    var roleIdx = -1

    @SerializedName("instance_id")
    @Expose
    var instanceId = -1

    @SerializedName("user_id")
    @Expose
    var userId = -1

    @SerializedName("form_id")
    @Expose
    var formId = -1

    @SerializedName("submission_date")
    @Expose
    var submissionDate = -1L

    @SerializedName("finalise_date")
    @Expose
    var finaliseDate = -1L

    @SerializedName("cancellation_date")
    @Expose
    var cancellationDate = -1L

    @SerializedName("creation_date")
    @Expose
    var creationDate = -1L
}
