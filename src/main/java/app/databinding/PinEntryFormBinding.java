/*
 * Holds the views of a PIN entry screen on a data binding base class: forgot and register buttons,
 * two PIN fields, four image views, labels, and nested toolbar and no-internet bindings. It is
 * abstract and only stores what its protected constructor receives; it looks up nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.editTextValidation.PinEntryEditText;

public abstract class PinEntryFormBinding extends ViewDataBinding {

    /**
     * btnForgot and btnRegisterPin are the only Buttons here, and this class attaches no listeners
     * to them.
     */
    public final Button btnForgot;
    public final Button btnRegisterPin;
    public final ImageView formbayIcon;
    public final TextView headerLabel;
    /**
     * include and noInternet are nested bindings, not views. Go by the types:
     * noInternet holds an NoInternetBinding and include holds a ToolbarBinding2.
     */
    public final ToolbarBinding2 include;
    public final NoInternetBinding noInternet;
    public final TextView pinGuidelinesLabel;
    public final TextView pinTextLabel;
    public final ScrollView scrollView;
    public final PinEntryEditText txtConfirmPin;
    /**
     * txtFirst, txtSecond, txtThird and txtFourth are ImageViews despite the txt prefix, and
     * txtPinNew is a LinearLayout.
     */
    public final ImageView txtFirst;
    public final ImageView txtFourth;
    /**
     * This binding has two PinEntryEditText fields, txtPin and txtConfirmPin, with no separate
     * old-PIN field.
     */
    public final PinEntryEditText txtPin;
    public final LinearLayout txtPinNew;
    public final ImageView txtSecond;
    public final ImageView txtThird;
    public final TextView warningLabel;

    /**
     * The arguments are stored unchanged in declaration order; localFieldCount goes only to the
     * ViewDataBinding constructor.
     */
    protected PinEntryFormBinding(Object component, View root, int localFieldCount,
                                  Button btnForgot,
                                  Button btnRegisterPin,
                                  ImageView formbayIcon,
                                  TextView headerLabel,
                                  ToolbarBinding2 include,
                                  NoInternetBinding noInternet,
                                  TextView pinGuidelinesLabel,
                                  TextView pinTextLabel,
                                  ScrollView scrollView,
                                  PinEntryEditText txtConfirmPin,
                                  ImageView txtFirst,
                                  ImageView txtFourth,
                                  PinEntryEditText txtPin,
                                  LinearLayout txtPinNew,
                                  ImageView txtSecond,
                                  ImageView txtThird,
                                  TextView warningLabel) {
        super(component, root, localFieldCount);
        this.btnForgot = btnForgot;
        this.btnRegisterPin = btnRegisterPin;
        this.formbayIcon = formbayIcon;
        this.headerLabel = headerLabel;
        this.include = include;
        this.noInternet = noInternet;
        this.pinGuidelinesLabel = pinGuidelinesLabel;
        this.pinTextLabel = pinTextLabel;
        this.scrollView = scrollView;
        this.txtConfirmPin = txtConfirmPin;
        this.txtFirst = txtFirst;
        this.txtFourth = txtFourth;
        this.txtPin = txtPin;
        this.txtPinNew = txtPinNew;
        this.txtSecond = txtSecond;
        this.txtThird = txtThird;
        this.warningLabel = warningLabel;
    }
}
