/*
 * The base for these registration screens. Before super.onCreate it flags the registration
 * workflow. It then loads the shared InstallerRegistration from InstallerRegistryHolder, so these
 * steps read and write one object. It also holds the user-type checks and API calls identified by
 * fixed tags: OTP 147, registration 151, street types 115 and unit types 116. It stores a login
 * locally with the password encrypted through KeystoreCipher.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.photo.InstallerRegistryHolder
import app.photo.KeystoreCipher
import com.elnotor.formbay.CameraDrawerActivity
import com.elnotor.formbay.models.InstallerRegistration
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.models.UserModel
import validation.Validator
import api.FormBayApi

abstract class InstallerRegistrationBaseActivity : CameraDrawerActivity(), View.OnClickListener {

    var instRegistration: InstallerRegistration? = null
        private set
    internal lateinit var validators: ArrayList<Validator>
    companion object {
        // Held in the companion object, so one value is shared by all instances.
        var isNavigated: Boolean = false
    }
    var smsCode: String? = null

    protected var responseSuccessValue: Int = 0
    protected var response: InstallerRegistrationResponse? = null

    /**
     * True for "cec" or "SAA" in any case. A null instRegistration or userType makes this and
     * isUserTypeFormbay false.
     */
    protected val isUserTypeCEC: Boolean
        get() {
            return instRegistration?.userType.equals("cec", true)
                    || instRegistration?.userType.equals(
                "SAA",
                true
            )
        }

    protected val isUserTypeFormbay: Boolean
        get() = instRegistration?.userType.equals("formbay", true)

    fun getOtp(phone : String?){
        FormBayApi.getInstance()
            .getInstallerRegistrationOtp(this, 147L, phone)
        dialogUtility().showFbDialog(this, "Please wait...")
    }
    fun moveToStep1(){
        val intent = Intent(this, InstRegistrationStep1SendCode::class.java)
        // If Step1 is already on the back stack, the activities above it are finished instead of
        // stacking a new Step1.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * By default the confirm action only dismisses, and InstRegistrationStep7ActivateAccount
     * overrides it to dial support.
     */
    override fun dialogYes() {
        dialogNo()
    }

    override fun onClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so it is already in effect while the parent's
        // onCreate runs.
        setInstallerRegistrationWorkFlowClasses(true);
        super.onCreate(savedInstanceState)

        // This may be null, which is why every use goes through safe calls.
        this.instRegistration = InstallerRegistryHolder.getInstallerRegistration()
        this.validators = ArrayList<Validator>()
        this.getSupportEmailFromPrefs()

    }
    fun registerInstaller() {
        FormBayApi.getInstance()
            .RegisterInstaller(
                this,
                151L,
                this.instRegistration
            )
    }
    /**
     * runOnUiThread runs at once when already on the UI thread and otherwise posts the save.
     */
    protected fun saveInstallerDetail(userName: String?,password: String?, installerName: String) {
        val userLogin = UserModel()
        runOnUiThread{
            this.saveUserModel(userLogin,userName,password,installerName)
        }
    }
    /**
     * Any exception, including a null password failing password!! or an encryption error, is
     * caught and printed. The caller gets no signal that nothing was saved.
     */
    private fun saveUserModel(userLogin: UserModel, userName: String?, password: String?, installerName: String) {

        try {
            encryptionHelper = KeystoreCipher.instance
            userLogin.registerUser(
                dbAdapter.db,
                userName,
                encryptionHelper?.encryptString(this, password!!),
                installerName
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
           
        }
    }
    fun getStreetType() {
        FormBayApi.getInstance().UpdateStreetTypes(this, 115L, 0)
    }

    fun getUnitType() {
        FormBayApi.getInstance().UpdateUnitTypes(this, 116L, 0)
    }
    /**
     * The base version only empties validators, so an override that adds validators after calling
     * it starts from an empty list each time.
     */
    open fun validateDetails() {
        validators.clear()
    }

}
