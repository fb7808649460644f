/*
 * Abstract binding for a form screen with back and continue buttons, an included footer toolbar
 * binding, an included no-internet binding, a content ConstraintLayout and four text views. A
 * subclass passes every reference to the constructor, which stores each in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FormLayoutBinding extends ViewDataBinding {
    public final Button backButton;

    public final ConstraintLayout contentLayout;

    public final Button continueButton;

    public final RelativeLayout container;

    public final ToolbarBinding2 includedFooter;

    public final NoInternetBinding includedDetails;

    public final TextView messageText;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The parameter order differs from the field order, so a subclass must match this signature
     * exactly. Swapping two arguments of the same type, such as the four TextViews, would compile
     * but bind the wrong views.
     */
    protected FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, Button backButton, Button continueButton, ToolbarBinding2 includedFooter, NoInternetBinding includedDetails, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, TextView messageText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.includedFooter = includedFooter;
        this.includedDetails = includedDetails;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.statusText = statusText;
    }
}
