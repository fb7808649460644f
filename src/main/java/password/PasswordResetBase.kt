/*
 * Base activity for the forgot-password step that creates a user name and password. It grades
 * password strength, copies the entered values into forgotPassword, and sends the create request.
 * On a positive success value, either create handler copies the returned user details into
 * forgotPassword, saves the token and installer details, and opens the login screen with the
 * credentials. The handlers depend on the fields set before the request, so the Continue step must
 * come first.
 */
package password

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import api.FormBayApi as RequestManager
import com.elnotor.formbay.LoginActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.forgotPassword.ForgotPasswordBaseActivity
import com.elnotor.formbay.models.InstallerRegistrationResponse
import com.elnotor.formbay.utilties.PasswordStrength

abstract class PasswordResetBase : ForgotPasswordBaseActivity(), PasswordStrength.ScoreListner {

    internal var userNameValue: String? = null
    internal var oldUserName: String? = null
    private var installerName: String? = null
    internal var passwordValue: String? = null
    internal var confirmPasswordValue: String? = null
    internal var isShowPassword = true
    internal var isShowConfirmPassword = true
    internal var shouldMoveToNext = false
    var isVerifyingUser = false
    internal var clearUserName: Button? = null

    /**
     * Holds the last score from passwordScore; the label turns green once it reaches 2.
     */
    internal var scoreNumber = 0

    override fun passwordScore(score: Int, lblPasswordGuide: TextView) {
        scoreNumber = score
        // A score of 2 or more colours the guide green, and anything lower colours it red; for
        // example, a score of 1 shows red.
        if (score >= 2) {
            lblPasswordGuide.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            lblPasswordGuide.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    private fun sendCreatePasswordRequest() {
        // Sends the old user name and forgotPassword's manual-profile flag and access token
        // together with the new user name and password. The dialog is shown after the request is
        // issued.
        RequestManager.getInstance().CreateUserNamePasswordRequest(
            this, 146L, oldUserName, forgotPassword?.manualProfile, userNameValue,
            passwordValue, forgotPassword?.accessToken
        )
        dialogUtility().showFbDialog(this)
    }

    private fun applyPasswordsToForgotPassword() {
        // A manual profile (manualProfile == 1) also takes the new user name; otherwise only the
        // password pair is copied. With a null forgotPassword the else branch runs and its safe
        // calls do nothing.
        if (forgotPassword != null && forgotPassword!!.manualProfile == 1) {
            forgotPassword?.userName = userNameValue
            forgotPassword?.password = passwordValue
            forgotPassword?.confirmPassword = confirmPasswordValue
        } else {
            forgotPassword?.password = passwordValue
            forgotPassword?.confirmPassword = confirmPasswordValue
        }
    }

    /**
     * The entered values are copied into forgotPassword before the request is sent.
     */
    fun onContinueButtonClick() {
        shouldMoveToNext = true
        applyPasswordsToForgotPassword()
        sendCreatePasswordRequest()
    }

    internal fun createNewPasswordForgotPassword(requestResponse: InstallerRegistrationResponse) {
        responseSuccessValue = requestResponse.success

        // Zero or a negative success value leaves everything except responseSuccessValue
        // unchanged.
        if (responseSuccessValue > 0) {

            /**
             * Copy the returned user details into the forgot password model
             * */
            if (forgotPassword != null) {
                // A successful reply must carry userDetail with a userId, because the !! throws
                // otherwise.
                forgotPassword?.userId = requestResponse.userDetail?.userId!!
            }
            forgotPassword?.userName = requestResponse.userDetail?.userName
            forgotPassword?.firstName = requestResponse.userDetail?.firstName
            forgotPassword?.lastName = requestResponse.userDetail?.lastName
            forgotPassword?.profilePic = requestResponse.userDetail?.profilePic
            forgotPassword?.userType = requestResponse.userType
            forgotPassword?.accessToken = requestResponse.userDetail?.accessToken
            forgotPassword?.expireIn = requestResponse.userDetail?.expireIn

            // Prefer the user name already held here, else the one from the response
            userNameValue = if (this.userName?.isNotBlank() == true) this.userName
            else forgotPassword?.userName
            // Plain concatenation turns a null part into text; for example, first name "Ann" and a
            // null last name give "Ann null".
            val myFullName = forgotPassword?.firstName + " " + forgotPassword?.lastName

            // expireIn must be non-null here because of the !!. The token is saved before the
            // installer details are stored and login opens.
            RequestManager.getInstance().saveTokenRequest(
                this,
                forgotPassword?.accessToken,
                forgotPassword?.expireIn!!
            )
            saveInstallerDetail(userNameValue, passwordValue, myFullName)
            // This must be set before moveToLogin, which puts it into the intent.
            installerName = myFullName
            moveToLogin()
        }
    }

    /**
     * This repeats createNewPasswordForgotPassword. The user name first taken from the response is
     * replaced by this.userName whenever that value is non-blank.
     */
    internal fun createNewPassword(requestResponse: InstallerRegistrationResponse) {
        responseSuccessValue = requestResponse.success
        if (responseSuccessValue > 0) {

            /**
             * Copy the returned user details into the forgot password model
             * */
            if (forgotPassword != null) {
                forgotPassword?.userId = requestResponse.userDetail?.userId!!
            }
            forgotPassword?.userName = requestResponse.userDetail?.userName
            forgotPassword?.firstName = requestResponse.userDetail?.firstName
            forgotPassword?.lastName = requestResponse.userDetail?.lastName
            forgotPassword?.profilePic = requestResponse.userDetail?.profilePic
            forgotPassword?.userType = requestResponse.userType
            forgotPassword?.accessToken = requestResponse.userDetail?.accessToken
            forgotPassword?.expireIn = requestResponse.userDetail?.expireIn

            userNameValue = forgotPassword?.userName
            // Prefer the user name already held here, else the one from the response
            userNameValue = if (this.userName?.isNotBlank() == true) this.userName
            else forgotPassword?.userName
            val myFullName = forgotPassword?.firstName + " " + forgotPassword?.lastName

            RequestManager.getInstance().saveTokenRequest(
                this,
                forgotPassword?.accessToken,
                forgotPassword?.expireIn!!
            )
            saveInstallerDetail(userNameValue, passwordValue, myFullName)
            installerName = myFullName
            moveToLogin()
        }
    }

    /**
     * Hands the chosen user name, password and installer name to the login screen with
     * create_new_password set to true, so it must run after those fields are filled. This activity
     * is not finished here.
     */
    internal fun moveToLogin() {
        val myIntent = Intent(this, LoginActivity::class.java)
        myIntent.putExtra("username", userNameValue)
        myIntent.putExtra("password", passwordValue)
        myIntent.putExtra("installer_name", installerName)
        myIntent.putExtra("create_new_password", true)
        startActivity(myIntent)
    }
}
