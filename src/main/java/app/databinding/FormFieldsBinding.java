package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Holds direct references to the views of a form screen, so callers skip findViewById lookups. It
 * is abstract, so it is only built through a subclass constructor that supplies every view.
 */
public abstract class FormFieldsBinding extends ViewDataBinding {

    public final LinearLayout containerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout headerLayout;
    public final Button cancelButton;
    public final Button saveButton;
    /**
     * inputField and secondaryInputField share the same custom edit text type. The other fields
     * are platform widgets, switch buttons or nested bindings.
     */
    public final FormbayEditText inputField;
    public final ImageButton closeImageButton;
    public final View dividerView;
    /**
     * These three fields hold bindings of included layouts, not views; reach their views through
     * each binding's own fields. Go by the types: footerBinding holds an
     * NoInternetBinding.
     */
    public final ContinueButtonBinding continueBinding;
    public final FormHeaderBinding headerBinding;
    public final NoInternetBinding footerBinding;
    public final TextView statusText;
    public final TextView hintText;
    public final TextView errorText;
    public final ScrollView contentScrollView;
    public final View bottomDividerView;
    public final SwitchButton primarySwitch;
    public final SwitchButton secondarySwitch;
    public final TextView labelText;
    public final TextView valueText;
    public final RelativeLayout actionLayout;
    public final FormbayEditText secondaryInputField;

    /**
     * Each argument is stored in the final field of the same name. Adding a view means adding both
     * a parameter and a field, in the same position.
     */
    protected FormFieldsBinding(Object component, View root, int localFieldCount,
                                LinearLayout containerLayout, TextView titleText, TextView subtitleText,
                                RelativeLayout headerLayout, Button cancelButton, Button saveButton,
                                FormbayEditText inputField,
                                ImageButton closeImageButton,
                                View dividerView,
                                ContinueButtonBinding continueBinding, FormHeaderBinding headerBinding,
                                NoInternetBinding footerBinding,
                                TextView statusText,
                                TextView hintText,
                                TextView errorText,
                                ScrollView contentScrollView,
                                View bottomDividerView,
                                SwitchButton primarySwitch,
                                SwitchButton secondarySwitch, TextView labelText, TextView valueText, RelativeLayout actionLayout, FormbayEditText secondaryInputField) {
        // Java requires this call first. component, root and localFieldCount pass to
        // ViewDataBinding unchanged.
        super(component, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.inputField = inputField;
        this.closeImageButton = closeImageButton;
        this.dividerView = dividerView;
        this.continueBinding = continueBinding;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.statusText = statusText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.contentScrollView = contentScrollView;
        this.bottomDividerView = bottomDividerView;
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.labelText = labelText;
        this.valueText = valueText;
        this.actionLayout = actionLayout;
        this.secondaryInputField = secondaryInputField;
    }
}
