package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.utilties.SwipeMenuRecyclerView;

/**
 * Wraps a swipe-menu list and three included bindings. All four references are declared NonNull
 * and set once.
 */
public abstract class RecyclerBinding2 extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding emptyStateBinding;
    @NonNull
    public final NoInternetBinding progressBinding;
    @NonNull
    public final SwipeMenuRecyclerView menuRecyclerView;
    @NonNull
    public final ProgressDialogBinding refreshBinding;

    protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ActionBarBinding emptyStateBinding, @NonNull NoInternetBinding progressBinding,
            @NonNull SwipeMenuRecyclerView menuRecyclerView,
            @NonNull ProgressDialogBinding refreshBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyStateBinding = emptyStateBinding;
        this.progressBinding = progressBinding;
        this.menuRecyclerView = menuRecyclerView;
        this.refreshBinding = refreshBinding;
    }
}
