package com.elnotor.formbay.models.ccew

// Base class for reusing the model
open class BaseCCEW {
    companion object {
        const val SERVER_ID = "server_id"
        const val FORM_TYPE = "form_type"
        const val USER_NAME = "user_name"
    }

    var userName: String? = null
}
