/*
 * Abstract base for a form layout's binding, exposing its views as public final fields: labels,
 * edit fields, image buttons, several layouts, a spinner, a required button and two nested layout
 * bindings. The protected constructor passes the binding component, root and local field count to
 * ViewDataBinding and then assigns each field exactly once. Subclasses find the views and call it.
 */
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

public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final RequiredButton btnRequired;

    /**
     * Holds the binding of a nested layout rather than a view, so the button itself is reached
     * through this object.
     */
    @NonNull
    public final ContinueButtonBinding btnSubmit;

    /**
     * Also a nested layout binding, reached the same way as btnSubmit.
     */
    @NonNull
    public final CcewHeaderBinding ccewHeader;

    @NonNull
    public final ImageButton clearComment;

    @NonNull
    public final ImageButton clearCount;

    @NonNull
    public final ImageButton clearRating;

    @NonNull
    public final RelativeLayout editCommentLayout;

    @NonNull
    public final RelativeLayout editCountLayout;

    @NonNull
    public final RelativeLayout editRatingLayout;

    @NonNull
    public final RelativeLayout layoutEquipments;

    @NonNull
    public final RelativeLayout layoutText;

    @NonNull
    public final TextView lblComment;

    @NonNull
    public final TextView lblCount;

    @NonNull
    public final TextView lblHeader;

    @NonNull
    public final TextView lblRating;

    /**
     * txtComment, txtCount and txtRating share this custom edit field type, so the compiler cannot
     * tell them apart at the call site.
     */
    @NonNull
    public final FormbayEditText txtComment;

    @NonNull
    public final FormbayEditText txtCount;

    @NonNull
    public final FormbayEditText txtRating;

    @NonNull
    public final RelativeLayout txtRatingLayout;

    /**
     * This is the only Spinner in the form, so it cannot be confused with another argument.
     */
    @NonNull
    public final Spinner txtRatingSpinner;

    /**
     * The parameter order is the contract with subclasses. Two same-typed arguments passed in
     * swapped order compile and silently exchange fields, for example txtComment and txtRating.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, RequiredButton btnRequired, ContinueButtonBinding btnSubmit, CcewHeaderBinding ccewHeader, ImageButton clearComment, ImageButton clearCount, ImageButton clearRating, RelativeLayout editCommentLayout, RelativeLayout editCountLayout, RelativeLayout editRatingLayout, RelativeLayout layoutEquipments, RelativeLayout layoutText, TextView lblComment, TextView lblCount, TextView lblHeader, TextView lblRating, FormbayEditText txtComment, FormbayEditText txtCount, FormbayEditText txtRating, RelativeLayout txtRatingLayout, Spinner txtRatingSpinner) {
        // ViewDataBinding is set up first. Since every field is final, this constructor is the
        // only place each reference can be set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRequired = btnRequired;
        this.btnSubmit = btnSubmit;
        this.ccewHeader = ccewHeader;
        this.clearComment = clearComment;
        this.clearCount = clearCount;
        this.clearRating = clearRating;
        this.editCommentLayout = editCommentLayout;
        this.editCountLayout = editCountLayout;
        this.editRatingLayout = editRatingLayout;
        this.layoutEquipments = layoutEquipments;
        this.layoutText = layoutText;
        this.lblComment = lblComment;
        this.lblCount = lblCount;
        this.lblHeader = lblHeader;
        this.lblRating = lblRating;
        this.txtComment = txtComment;
        this.txtCount = txtCount;
        this.txtRating = txtRating;
        this.txtRatingLayout = txtRatingLayout;
        this.txtRatingSpinner = txtRatingSpinner;
    }
}
