/*
 * Holds typed references to the views of a form screen for the data binding library. A subclass
 * resolves the views and passes them to the protected constructor, and this class stores them in
 * public final fields that callers read directly. The base ViewDataBinding receives the binding
 * component, root view and observed-field count before any field is assigned. Only
 * internetConnection may be null; every other field is annotated as never null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout layoutDetails;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final TextView lblCerProcessingDesc;
    @NonNull
    public final TextView lblCerProcessing;
    /**
     * Holds the binding of an included sub-layout rather than a plain view, so callers must check
     * it for null before reaching into it.
     */
    @Nullable
    public final NoInternetBinding internetConnection;
    @NonNull
    public final ImageButton btnCross;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final ImageView imgChecking;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Views are taken in alphabetical order of their field names, not in declaration order. A
     * subclass must pass them positionally in exactly this order: swapping two views of the same
     * type, such as the two labels, still compiles but binds the wrong view.
     */
    protected BaseFormBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final Button btnClose
            , final ImageButton btnCross
            , final Guideline guideline2
            , final ImageView imgChecking
            , final NoInternetBinding internetConnection
            , final RelativeLayout layoutDetails
            , final TextView lblCerProcessing
            , final TextView lblCerProcessingDesc
            , final ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnCross = btnCross;
        this.guideline2 = guideline2;
        this.imgChecking = imgChecking;
        this.internetConnection = internetConnection;
        this.layoutDetails = layoutDetails;
        this.lblCerProcessing = lblCerProcessing;
        this.lblCerProcessingDesc = lblCerProcessingDesc;
        this.rootLayout = rootLayout;
    }

}
