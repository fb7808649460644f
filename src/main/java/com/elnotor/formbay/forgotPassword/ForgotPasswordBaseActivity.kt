/*
 * Base screen for the password-recovery steps, holding the shared recovery record and form checks.
 * onCreate sets the workflow flag, loads the ForgotPassword record from ForgotPasswordHolder and
 * starts an empty validator list. Subclasses add validators and call isValidated to check every
 * field at once. saveInstallerDetail encrypts the password and registers the user on the UI
 * thread.
 */
package com.elnotor.formbay.forgotPassword

import android.os.Bundle
import app.photo.ForgotPasswordHolder
import app.photo.KeystoreCipher
import com.elnotor.formbay.CameraDrawerActivity
import com.elnotor.formbay.models.ForgotPassword
import com.elnotor.formbay.models.ForgotPasswordResponse
import com.elnotor.formbay.models.UserModel
import validation.Validator

abstract class ForgotPasswordBaseActivity : CameraDrawerActivity() {

    var forgotPassword: ForgotPassword? = null
        private set
    internal lateinit var validators: ArrayList<Validator>

    protected var responseSuccessValue: Int = 0
    protected var response: ForgotPasswordResponse? = null
    var smsCode: String? = null

    private fun saveUserRecord(
            userLogin: UserModel,
            user: String?,
            password: String?,
            installerName: String
    ) {
        try {
            encryptionHelper = KeystoreCipher.instance
            val db = getDBAdapter().db
            // A null password makes the !! throw; the catch below takes it, so no record is
            // registered.
            val pwdDbString = encryptionHelper?.encryptString(this, password!!)
            userLogin.registerUser(db, user, pwdDbString, installerName)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun dialogYes() {
        dialogNo()
    }

    internal fun isValidated(): Boolean {
        var success = true
        // Every validator's Validate runs, even after one has failed; the result is false if any
        // fails and true for an empty list.
        for (v in validators) {
            if (!v.Validate()) {
                if (success) {
                    success = false
                }
            }
        }
        return success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the flag is already set during the parent's setup.
        setInstallerRegistrationWorkFlowClasses(true)
        super.onCreate(savedInstanceState)
        forgotPassword = ForgotPasswordHolder.getForgotPassword()
        validators = ArrayList()
        supportEmailFromPrefs
    }

    protected fun saveInstallerDetail(user: String?, password: String?, installerName: String) {
        val finalUserLogin = UserModel()

        runOnUiThread { saveUserRecord(finalUserLogin, user, password, installerName) }
    }

    open fun validateDetails() {
        // Clears the list so repeated calls do not stack duplicate validators; overrides call
        // this, then add their own.
        validators.clear()
    }

    companion object
}
