/*
 * Carries an installer's sign-up form values (address, contact details, credentials, account type
 * and off-grid options) and the session details held after registration, such as token, names and
 * user id.
 */
package com.elnotor.formbay.models

class InstallerRegistration {

    var streetName: String? = null
    var streetNumber: String? = null
    var unitNumber: String? = null
    var streetType: String? = null
    var unitType: String? = null
    var city: String? = null
    var postalCode: String? = null
    var state: String? = null
    var mobileNumber: String? = null
    var email: String? = null
    var password: String? = null
    var confirmPassword: String? = null
    var saaAccCode: String? = null
    var eCode: String? = null
    var userName: String? = null
    /**
     * These are fixed codes kept beside accountType, which itself accepts any string.
     */
    val accountTypeSolarHotWater:String = "swh"
    val accountTypePhotoVoltic:String = "pv"
    var accountType: String? = null
    var offGridDesign:Int = 0
    var offGridInstall:Int = 0
    var offGridBattery:Int = 0
    var acceptedTerms:Int = 0
    var requestId:Int = 0
    var accessToken:String? = null
    var firstName:String? = null
    var lastName:String? = null
    var expireIn:Long? = null
    var profilePic:String? = null
    var manualProfile:Int = 0
    var userType:String? = null
    var userId:Int = 0

    private var instRegistration : InstallerRegistration? =null


    /**
     * Lazily creates a child InstallerRegistration held by this object. Repeated calls on one
     * object return the same child, but separate objects each get their own.
     */
    fun getInstallerRegistration() : InstallerRegistration?{
        instRegistration = instRegistration ?: InstallerRegistration()
        return instRegistration
    }
}
