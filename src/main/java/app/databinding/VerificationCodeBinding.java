/*
 * Holds a verification-code screen's views: a continue button, a resend TextView, two labels, a
 * CirclePinField for the code, a ScrollView and nested header and connection bindings. The
 * protected constructor stores each reference once after ViewDataBinding is set up.
 * VerificationCodeBindingImpl supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.editText.CirclePinField;

public abstract class VerificationCodeBinding extends ViewDataBinding {

    @NonNull
    public final Button btnContinue;
    /**
     * A TextView, not a Button, despite its btn prefix.
     */
    @NonNull
    public final TextView btnResendCode;
    /**
     * A nested InstallationBinding, the same type VerificationCodeBindingImpl builds from slot 2.
     */
    @NonNull
    public final InstallationBinding include;
    @NonNull
    public final TextView lblEnterCode;
    @NonNull
    public final TextView lblEnterCodeDescription;
    @NonNull
    public final NoInternetBinding noInternet;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final CirclePinField txtCode;

    /**
     * lblEnterCode and lblEnterCodeDescription are both TextViews and rely on argument order.
     */
    protected VerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnContinue, TextView btnResendCode, InstallationBinding include, TextView lblEnterCode
        , TextView lblEnterCodeDescription, NoInternetBinding noInternet, ScrollView scrollView
        , CirclePinField txtCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinue = btnContinue;
        this.btnResendCode = btnResendCode;
        this.include = include;
        this.lblEnterCode = lblEnterCode;
        this.lblEnterCodeDescription = lblEnterCodeDescription;
        this.noInternet = noInternet;
        this.scrollView = scrollView;
        this.txtCode = txtCode;
    }

}
