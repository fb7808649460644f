/*
 * Abstract base holding a constraint layout and three nested layout bindings as public final
 * fields. The protected constructor, which subclasses call with views they have already found,
 * sets each field once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding2 extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final ProgressDialogBinding toolbarBinding;

    @NonNull
    public final NoInternetBinding footerBinding;

    @NonNull
    public final BodyBinding contentBinding;

    /**
     * The three nested bindings have distinct types, so passing them in the wrong order fails to
     * compile rather than swapping fields.
     */
    protected ContentBinding2(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout root, ProgressDialogBinding toolbarBinding, NoInternetBinding footerBinding, BodyBinding contentBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.toolbarBinding = toolbarBinding;
        this.footerBinding = footerBinding;
        this.contentBinding = contentBinding;
    }
}
