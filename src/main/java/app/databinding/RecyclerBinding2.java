/*
 * Holds final references to a swipe-menu list and three included layouts. Each include is stored
 * as its own binding, so its inner views are reached through that object rather than through a
 * field here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.utilties.SwipeMenuRecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding headerLayout;
    @NonNull
    public final NoInternetBinding internetConnection;
    @NonNull
    public final SwipeMenuRecyclerView menuRecyclerView;
    @NonNull
    public final ProgressDialogBinding progressView;

    /**
     * All four arguments have different types, so a wrong order fails to compile. NonNull is only
     * an annotation and is not checked at run time.
     */
    protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ActionBarBinding headerLayout, @NonNull NoInternetBinding internetConnection,
            @NonNull SwipeMenuRecyclerView menuRecyclerView,
            @NonNull ProgressDialogBinding progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.internetConnection = internetConnection;
        this.menuRecyclerView = menuRecyclerView;
        this.progressView = progressView;
    }
}
