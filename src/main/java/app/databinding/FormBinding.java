package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.ccew.RequiredButton;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Base holding views for a form layout. A subclass resolves each view and passes it in through the
 * constructor.
 */
public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final RequiredButton submitButton;

    @NonNull
    public final ContinueButtonBinding headerBinding;

    @NonNull
    public final CcewHeaderBinding footerBinding;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton editButton;

    @NonNull
    public final ImageButton cancelButton;

    @NonNull
    public final RelativeLayout sectionLayout;

    @NonNull
    public final RelativeLayout designerLayout;

    @NonNull
    public final RelativeLayout masterLayout;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final FormbayEditText nameInput;

    @NonNull
    public final FormbayEditText addressInput;

    @NonNull
    public final FormbayEditText phoneInput;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final Spinner statusSpinner;

    /**
     * The parameter order is the contract with subclasses. Two same-typed arguments passed in
     * swapped order compile and silently exchange fields, for example nameInput and phoneInput.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, RequiredButton submitButton, ContinueButtonBinding headerBinding, CcewHeaderBinding footerBinding, ImageButton backButton, ImageButton editButton, ImageButton cancelButton, RelativeLayout sectionLayout, RelativeLayout designerLayout, RelativeLayout masterLayout, RelativeLayout infoLayout, RelativeLayout footerLayout, TextView titleText, TextView subtitleText, TextView labelText, TextView hintText, FormbayEditText nameInput, FormbayEditText addressInput, FormbayEditText phoneInput, RelativeLayout containerLayout, Spinner statusSpinner) {
        // The superclass gets the component, root and observed-field count before any field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        // Included bindings arrive already bound. @NonNull is only an annotation, so a subclass
        // can still pass null.
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.backButton = backButton;
        this.editButton = editButton;
        this.cancelButton = cancelButton;
        this.sectionLayout = sectionLayout;
        this.designerLayout = designerLayout;
        this.masterLayout = masterLayout;
        this.infoLayout = infoLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.nameInput = nameInput;
        this.addressInput = addressInput;
        this.phoneInput = phoneInput;
        this.containerLayout = containerLayout;
        this.statusSpinner = statusSpinner;
    }
}
