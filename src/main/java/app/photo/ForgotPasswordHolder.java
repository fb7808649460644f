/*
 * Keeps one shared ForgotPassword model in a static field, creating it on the first call and
 * returning that same object afterwards.
 */
package app.photo;

import com.elnotor.formbay.models.ForgotPassword;

public abstract class ForgotPasswordHolder {

    private static ForgotPassword forgotPassword;

    public static ForgotPassword getForgotPassword() {
        ForgotPassword tmp = forgotPassword;
        if (tmp == null) {
            tmp = new ForgotPassword();
            forgotPassword = tmp;
        }
        return tmp; // always returns non-null
    }

}
