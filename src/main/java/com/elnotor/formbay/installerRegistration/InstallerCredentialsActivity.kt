/*
 * An abstract base for the username and password step. Subclasses fill the value fields, and
 * onContinueButtonClick copies them into the shared instRegistration and then branches on user
 * type. The formbay type sends a credential-creation request with a progress dialog. The CEC type
 * registers the installer, and any other type opens the personal-detail step. Server replies reach
 * verifyUserName, which sets username availability in CredentialFieldHelper, and
 * responseAlreadyRegisterInstaller, which saves the returned account locally and opens login.
 * onError hides the dialog and shows the parsed message.
 */
package com.elnotor.formbay.installerRegistration

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import api.FormBayApi
import app.api.ErrorMessageParser
import app.validation.CredentialFieldHelper
import com.elnotor.formbay.LoginActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.utilties.PasswordStrength
import com.elnotor.formbay.utilties.TextStyler
import retrofit2.Response

abstract class InstallerCredentialsActivity : InstallerRegistrationBaseActivity(), PasswordStrength.ScoreListner {
    /**
     * responseAlreadyRegisterInstaller overwrites this with the server's userName, so the login
     * extras carry the server's value.
     */
    internal var userNameValue: String? = null
    internal var oldUserName: String? = null
    internal var passwordValue: String? = null
    internal var confirmPasswordValue: String? = null
    internal var clearUserName: Button? = null
    internal var isNewUser: Boolean = false

   
    /**
     * The extras let the login screen prefill the credentials, and create_new_password is always
     * true from here.
     */
    private fun moveToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("username", userNameValue)
        intent.putExtra("password", passwordValue)
        intent.putExtra("installer_name", installerName)

        intent.putExtra("create_new_password", true)
        startActivity(intent)
    }

    /**
     * The request sends oldUserName and the new credentials together under tag 146L. The progress
     * dialog is hidden again in verifyUserName or onError.
     */
    private fun requestUserNamePasswordCreation() {
        FormBayApi.getInstance().CreateUserNamePasswordRequest(
            this,
            146L,
            this.oldUserName,
            this.instRegistration?.manualProfile,
            this.userNameValue,
            this.passwordValue,
            this.instRegistration?.accessToken
        )
        dialogUtility().showFbDialog(this)
    }

    /**
     * Credentials are copied into instRegistration first, because registerInstaller sends that
     * object. Formbay is tested before CEC, and both comparisons ignore case. A null userType
     * matches neither, so it opens the personal-detail step.
     */
    internal fun onContinueButtonClick() {
        continueClicked = true
        this.applyCredentialsToRegistration()

        if (this.isUserTypeFormbay) {
            this.requestUserNamePasswordCreation()
        } else if (this.isUserTypeCEC) {
            this.registerInstaller()
        } else {
            this.openPersonalDetailStep()
        }

    }

    private fun openPersonalDetailStep() {
        val intent = Intent(this, InstRegistrationStep5PersonalDetail::class.java)
        startActivity(intent)
    }

    /**
     * If instRegistration is null, the safe calls skip all three assignments without error.
     */
    private fun applyCredentialsToRegistration() {
        instRegistration?.userName = userNameValue
        instRegistration?.password = passwordValue
        instRegistration?.confirmPassword = confirmPasswordValue

    }

    /**
     * isVerifyingUser is cleared so a later verifyUserName is not skipped by its guard. The alert
     * appears only when the parser produced a non-empty message.
     */
    override fun onError(response: Response<*>?, tag: Long) {
        super.onError(response, tag)
        this.hideDialog()
        val parser = ErrorMessageParser()
        parser.showErrorMessage(response!!)
        CredentialFieldHelper.isVerifyingUser = false
        if(!parser.errorMessage.isNullOrEmpty()){
            dialogUtility().fbDialogAlert(this,"Validation Failed",parser.errorMessage,true,"OK")
        }
    }


    /**
     * While isVerifyingUser is true, the method returns before hiding the dialog, leaving the
     * label and flag unchanged. A success of 0 means the name is taken. Any other value, including
     * negatives, marks it available, so success 1 hides the label and sets isUserNameAvailable
     * true.
     */
    internal fun verifyUserName(requestResponse:InstallerRegistrationResponse,lblUserGuide:TextView) {

        responseSuccessValue = requestResponse.success

        val verifyField = CredentialFieldHelper


            if(verifyField.isVerifyingUser) return

        hideDialog()
        clearUserName?.visibility = Button.VISIBLE

        if(responseSuccessValue == 0) {
            lblUserGuide.text = getString(R.string.username_already_taken)
            lblUserGuide.visibility = TextView.VISIBLE
            verifyField.isUserNameAvailable = false
        }
        else {
            lblUserGuide.visibility = TextView.GONE
            verifyField.isUserNameAvailable = true
        }

    }
    /**
     * Only a success above 0 acts, and 0 or a negative value leaves everything unchanged.
     * userNameValue and installerName are set before saveInstallerDetail and moveToLogin, which
     * both read them. A null name part appears as the text null in insName, so a null lastName
     * gives a name ending in null.
     */
    internal fun responseAlreadyRegisterInstaller(requestResponse:InstallerRegistrationResponse) {
        responseSuccessValue = requestResponse.success

        if(responseSuccessValue>0)
        {

            instRegistration?.userId = requestResponse.userDetail?.userId!!
            instRegistration?.userName = requestResponse.userDetail?.userName
            instRegistration?.firstName = requestResponse.userDetail?.firstName
            instRegistration?.lastName = requestResponse.userDetail?.lastName
            instRegistration?.profilePic = requestResponse.userDetail?.profilePic
            instRegistration?.userType = requestResponse.userType
            instRegistration?.accessToken = requestResponse.userDetail?.accessToken
            instRegistration?.expireIn = requestResponse.userDetail?.expireIn
            userNameValue = instRegistration?.userName
            this.userName = instRegistration?.userName
            val insName = "${instRegistration?.firstName} ${instRegistration?.lastName}"
            FormBayApi.getInstance()
                .saveTokenRequest(
                    this,
                    instRegistration?.accessToken,
                    instRegistration?.expireIn!!
                )
            this.saveInstallerDetail(userNameValue, passwordValue,insName)
            this.installerName = insName
            this.moveToLogin()
        }
    }

    companion object {
    }


    /**
     * The score is stored and then colours the guide: 2 or more is green, so 1 is red and 2 is
     * green.
     */
    override fun passwordScore(score: Int, lblPasswordGuide: TextView) {

        scoreNumber = score
        if(score >=2) {
            formBayApplication.fontHelper.applyFont(lblPasswordGuide, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.GREEN)
        }
        else {
            formBayApplication.fontHelper.applyFont(lblPasswordGuide, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.RED)
        }

    }

    /**
     * Only passwordScore can change this, through the private setter.
     */
    var scoreNumber: Int = 0
        private set
    internal var installerName: String? = null
    internal var isShowPassword: Boolean = true
    internal var isShowConfirmPassword: Boolean = true
    /**
     * Set true by onContinueButtonClick, and nothing in this class resets it.
     */
    internal var continueClicked: Boolean = false
}
