package app.validation

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elnotor.formbay.R
import api.FormBayApi
import com.elnotor.formbay.utilties.PasswordStrength
import java.util.regex.Pattern

/**
 * Helper class for validation of the username and password fields.
 */
object CredentialFieldHelper {

    /**
     * Validates the length of a user name.
     *
     * @param userName The user name;
     */

    internal fun isUserNameValid(userName: String): Boolean {
        // Only the length is checked: "abcd" fails and "abcde" passes, whatever the characters.
        return userName.length >= 5
    }

    /**
     * Process-wide state shared by every screen that uses this helper.
     */
    var isVerifyingUser = false
    var isUserNameAvailable = false

    internal fun checkUserName(txtUsername: EditText, btnClearPassword: Button,
                     btnCheck: ImageView) {
        if(txtUsername.text.isNullOrBlank())
        {
            btnClearPassword.visibility = View.GONE
            btnCheck.visibility = View.GONE
        }
        else {
            // The icon comes only from isUserNameAvailable, not from the current text. The flag
            // must be set before this is called.
            if(isUserNameAvailable)
            {
                btnClearPassword.isClickable = false
                btnClearPassword.visibility = View.GONE
                btnCheck.visibility = View.VISIBLE
                btnCheck.setBackgroundResource(R.drawable.serial_uploaded)
            }
            else
            {
                btnClearPassword.isClickable = false
                btnClearPassword.visibility = View.GONE
                btnCheck.visibility = View.VISIBLE
                btnCheck.setBackgroundResource(R.drawable.serial_invalid)
            }
        }
    }

    fun verifyUsername(ctx: Context, username: String) {
        FormBayApi.getInstance().verifyUsername(ctx, 149L, username)
        // The flag is set only after verifyUsername returns without throwing.
        isVerifyingUser = true
    }

    internal fun clearUserNameData(txtUsername: String, btnClearText: Button, btnCheck: ImageView) {
        if(txtUsername.length > 0)
        {
            btnClearText.visibility = View.VISIBLE
            btnClearText.setBackgroundResource(R.drawable.icon_rounded_cross1)
            btnClearText.isClickable = true
            btnCheck.visibility = View.GONE
        }
        else
        {
            btnClearText.visibility = View.GONE
            btnCheck.visibility = View.GONE
        }
    }

    fun lblUserGuideVisible(b: Boolean, lblUserGuide: TextView, ctx: Context) {
        if(b)
        {
            lblUserGuide.visibility = View.VISIBLE
            lblUserGuide.text = ctx.getString(R.string.lbl_username_text_hint)
        }
        else

        {
            lblUserGuide.visibility = View.GONE
        }
    }

    internal fun clearPasswordData(txtPassword: String, btnClearPassword: ImageView, btnShowPassword: FrameLayout) {
        if(txtPassword.length > 0)
        {
            btnClearPassword.visibility = View.VISIBLE
            btnShowPassword.visibility = View.VISIBLE
        }
        else
        {
            btnClearPassword.visibility = View.GONE
            btnShowPassword.visibility = View.GONE

        }
    }

    /**
     *
     * Validation for displaying visibility for eye and cross.
     *
     * @param hasFocus whether the edit text has focus or not
     * @param txtPassword the password edit text
     * @param btnValidate the check mark button
     * @param btnClearPassword the cross button
     * @param lblPasswordGuide Guide label which gives the strength of the password
     * @param btnShowPasswordLayout eye layout
     * @param strength strength of password
     * */

    internal fun newPasswordValidations(
        hasFocus: Boolean,
        txtPassword: EditText,
        btnValidate: ImageView,
        btnClearPassword: ImageView,
        lblPasswordGuide: TextView,
        btnShowPasswordLayout: FrameLayout, strength: Int) {

        if(hasFocus)
        {
            // While focused, an empty field hides the eye, the cross and the check mark. The guide
            // label is left as it was.
            if(txtPassword.text.isNullOrEmpty())
            {
                btnShowPasswordLayout.visibility = View.GONE
                btnClearPassword.visibility = View.GONE
                btnValidate.visibility = View.GONE
            }
            else
            {
                btnClearPassword.isClickable = true
                btnShowPasswordLayout.visibility = View.VISIBLE
                btnClearPassword.setBackgroundResource(R.drawable.icon_rounded_cross1)
                lblPasswordGuide.visibility = View.VISIBLE
                btnClearPassword.visibility = View.VISIBLE
                btnValidate.visibility = View.GONE
            }
        }
        else {
            lblPasswordGuide.visibility = View.GONE
            // With strength below 2, an empty field hides the controls and any text shows the
            // invalid mark. With 2 or more, the valid mark shows whatever the text is.
            if(strength < 2)
            {
                if(txtPassword.text.toString().length == 0){
                    btnShowPasswordLayout.visibility = View.GONE
                    btnClearPassword.visibility = View.GONE
                }
                else {
                    btnClearPassword.isClickable = false
                    btnShowPasswordLayout.visibility = View.GONE
                    btnClearPassword.visibility = View.GONE
                    btnValidate.setBackgroundResource(R.drawable.serial_invalid)
                    btnValidate.visibility = View.VISIBLE
                }

            }
            else
            {
                btnClearPassword.isClickable = false
                btnShowPasswordLayout.visibility = View.GONE
                btnClearPassword.visibility = View.GONE
                btnValidate.setBackgroundResource(R.drawable.serial_uploaded)
                btnValidate.visibility = View.VISIBLE
            }


        }
    }

    /**
     * Toggles the eye, cross and check mark of the confirm password field.
     * @param hasFocus whether the edit text has focus or not
     * @param txtNewPassword the new password edit text
     * @param btnValidate the check mark button
     * @param txtConfirmPassword the confirm password edit text
     * @param btnClearPassword the cross button
     * @param btnShowPasswordLayout eye layout
     * */
    internal fun confirmPasswordValidation(
        hasFocus: Boolean,
        txtNewPassword: EditText,
        btnValidate: ImageView,
        txtConfirmPassword: EditText,
        btnClearPassword: ImageView,
        btnShowPasswordLayout: FrameLayout) {

        if (hasFocus) {
            // While focused, whitespace counts as content. After focus is lost, a blank field is
            // treated as empty.
            if(txtConfirmPassword.text.isNullOrEmpty())
            {
                btnShowPasswordLayout.visibility = View.GONE
                btnClearPassword.visibility = View.GONE
                btnValidate.visibility = View.GONE
            }
            else{
                btnClearPassword.visibility = View.VISIBLE
                btnValidate.visibility = View.GONE
                btnClearPassword.setBackgroundResource(R.drawable.icon_rounded_cross1)
                btnClearPassword.isClickable = true
                btnShowPasswordLayout.visibility = View.VISIBLE
                // Size in pixels, set only when the focused field has text.
                btnClearPassword.layoutParams.height = 75
                btnClearPassword.layoutParams.width = 75
            }

        } else {

            if(txtConfirmPassword.text.isNullOrBlank()) {
                btnClearPassword.visibility = View.GONE
                btnValidate.visibility = View.GONE
                btnShowPasswordLayout.visibility = View.GONE
            }
            else {

                // The match is exact and case-sensitive: "Abc" and "abc" show the invalid mark.
                if (txtConfirmPassword.text.toString() == txtNewPassword.text.toString()) {
                    btnClearPassword.isClickable = false
                    btnShowPasswordLayout.visibility = View.GONE
                    btnClearPassword.visibility = View.GONE
                    btnValidate.setBackgroundResource(R.drawable.serial_uploaded)
                    btnValidate.visibility = View.VISIBLE
                } else {
                    btnClearPassword.isClickable = false
                    btnShowPasswordLayout.visibility = View.GONE
                    btnClearPassword.visibility = View.GONE
                    btnValidate.setBackgroundResource(R.drawable.serial_invalid)
                    btnValidate.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Filters the white space in the text fields.
     * @param editText hold the edit text where the text of edit text is displayed.
     * */

    fun filterSpacesEditText(editText: EditText)
    {
        // Only the ASCII space is removed; tabs and other whitespace stay.
        if(editText.text.isNotEmpty())
        {
            if(editText.text.contains(" "))
            {
                // setText fires any text watchers again. The new text has no spaces, so a repeat
                // call stops at the contains check.
                editText.setText((editText.text.toString().replace(" ","")))
                // setText puts the cursor at the start, so it is moved back to the end.
                editText.setSelection(editText.text.length)
            }
        }
    }

    /**
     * Calculates the strength of password.
     * @param ctx hold the resource context.
     * @param forText holds the string data which user enters,
     * @param msgview TextView which is to be displayed.
     * */
    internal fun calculatePasswordStrength(ctx: Context, forText: String, msgview: TextView) {
        msgview.text = PasswordStrength.calculate(forText, ctx,msgview).msg
        msgview.visibility = View.VISIBLE
    }

    /**
     * Validates the length and format of a password.
     *
     * @param password The password;
     */
    internal fun isPasswordValid(password: String): Boolean {

        // Either rule is enough. The first needs an uppercase letter, one of the listed symbols
        // and a digit in at least 3 characters, so "Ab1!" passes. The second accepts any 8 or more
        // characters, so "aaaaaaaa" passes. "abc1!" fails both. The escaped $ inside the brackets
        // is a literal symbol, and the final one anchors the end.
        return Pattern.matches("^(?=.*[A-Z])(?=.*[!@#\$&.+%^~=])(?=.*\\d).{3,}\$", password)
                ||
                password.length >= 8
    }

    fun togglePasswordEyeVisibility(isVisible: Boolean, txtNewPassword: EditText, btnShowPassword: ImageView) {
        if(isVisible) {
            // Changing inputType resets the cursor, so both branches move it to the end
            // afterwards. The closed-eye icon is shown while the text is readable.
            txtNewPassword.inputType = InputType.TYPE_CLASS_TEXT

            btnShowPassword.setImageResource(R.drawable.login_eye_close)
            txtNewPassword.setSelection(txtNewPassword.length())
        } else {
            txtNewPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            btnShowPassword.setImageResource(R.drawable.login_eye_open)
            txtNewPassword.setSelection(txtNewPassword.length())
        }
    }
}
