package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a review form. It holds four spinners, several buttons and three included bindings, all
 * supplied by a subclass.
 */
public abstract class ReviewFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button editButton;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelText;

    /**
     * Included layouts are passed as their own bindings, not as raw views.
     */
    @NonNull
    public final ContinueButtonBinding headerBinding;

    @NonNull
    public final InstallationBinding2 sectionBinding;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final RelativeLayout innerLayout;

    @NonNull
    public final NoInternetBinding footerBinding;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * The four spinners are separate parameters of one type, so the constructor order alone
     * decides which field receives which spinner.
     */
    @NonNull
    public final Spinner installerSpinner;

    @NonNull
    public final Spinner designerSpinner;

    @NonNull
    public final Spinner electricianSpinner;

    @NonNull
    public final Spinner technicianSpinner;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final TextView footerText;

    /**
     * Only assigns fields. The order of same-typed parameters, such as the eight buttons, must
     * match the subclass call exactly, or views are silently swapped.
     */
    protected ReviewFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, Button backButton, Button cancelButton, Button doneButton, Button nextButton, Button submitButton, Button resetButton, Button editButton, Button deleteButton, TextView statusText, RelativeLayout contentLayout, View divider, TextView labelText, ContinueButtonBinding headerBinding, InstallationBinding2 sectionBinding, TextView nameText, TextView valueText, RelativeLayout innerLayout, NoInternetBinding footerBinding, RelativeLayout bottomLayout, Spinner installerSpinner, Spinner designerSpinner, Spinner electricianSpinner, Spinner technicianSpinner, LinearLayout listLayout, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.nextButton = nextButton;
        this.submitButton = submitButton;
        this.resetButton = resetButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.labelText = labelText;
        this.headerBinding = headerBinding;
        this.sectionBinding = sectionBinding;
        this.nameText = nameText;
        this.valueText = valueText;
        this.innerLayout = innerLayout;
        this.footerBinding = footerBinding;
        this.bottomLayout = bottomLayout;
        this.installerSpinner = installerSpinner;
        this.designerSpinner = designerSpinner;
        this.electricianSpinner = electricianSpinner;
        this.technicianSpinner = technicianSpinner;
        this.listLayout = listLayout;
        this.footerText = footerText;

    }
}
