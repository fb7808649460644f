package com.elnotor.formbay.models

import com.google.gson.annotations.SerializedName

/**
 * Help desk contact (GET webview_app), kept in preferences by PreferenceStore.saveHelpDeskContact.
 */
class HelpDeskModel {
    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phoneNumber: String? = null
}
