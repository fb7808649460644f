/*
 * Base for activities that, on creation, copy SMS verification and profile data (request id,
 * username, names, picture, expiry, token and code) from the launching intent into private fields.
 */
package com.elnotor.formbay

import android.os.Bundle

abstract class SmsVerificationActivity : BaseAuthentication() {

    /**
     * These fields are private and are filled only by getIntentValues.
     */
    private var smsRequestId = 0
    private var username2: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var profilePic: String? = null
    private var expireIn: Long = 0
    private var token: String? = null
    private var smsCode: String? = null

    protected fun getIntentValues() {
        // Absent extras yield 0 for request_id and expireIn and null for every string field.
        smsRequestId = intent.getIntExtra("request_id", 0)
        username2 = intent.getStringExtra("username")
        firstName = intent.getStringExtra("first_name")
        lastName = intent.getStringExtra("last_name")
        profilePic = intent.getStringExtra("profile_pic")
        expireIn = intent.getLongExtra("expireIn", 0)
        token = intent.getStringExtra("token")
        smsCode = intent.getStringExtra("sms_code")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentValues()
    }


    companion object {

    }
}
