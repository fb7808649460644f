/*
 * Holds user registration and account fields for the password reset flow, all mutable with null or
 * 0 defaults. Its installerRegistration getter creates a nested ForgotPassword on first read and
 * returns that same object afterwards.
 */
package com.elnotor.formbay.models

class ForgotPassword {

    /**
     * Set only by the installerRegistration getter, so the getter never returns null despite its
     * nullable type.
     */
    private var instRegistration: ForgotPassword? = null

    // Lazily creates the nested instance on first access
    val installerRegistration: ForgotPassword?
        get() = if (this.instRegistration == null) {
            ForgotPassword().also { instRegistration = it }
        } else instRegistration

    var userId: Int = 0

    var firstName: String? = null

    var lastName: String? = null

    var city: String? = null

    var postalCode: String? = null

    var state: String? = null

    var streetName: String? = null

    var streetType: String? = null

    var unitType: String? = null

    var manualProfile: Int = 0

    var email: String? = null

    var password: String? = null

    var confirmPassword: String? = null

    var profilePic: String? = null

    var userName: String? = null

    var mobileNumber: String? = null

    var accessToken: String? = null

    /**
     * Nullable here, while ForgotPasswordUserDetail.expireIn defaults to 0.
     */
    var expireIn: Long? = null

    var requestId: Int = 0

    var userType: String? = null


}
