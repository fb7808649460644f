/*
 * Connects a layout that holds a web view and three included layouts to the WebViewBinding parent.
 * mapBindings fills a 5-slot array from the id table. The constructor wraps slots 1 to 3 in their
 * own bindings, casts slot 4 to WebView and keeps slot 0 as the root RelativeLayout. The binding
 * pass does nothing beyond clearing dirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class WebViewBinding2 extends WebViewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.dialog_layout, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }

    /**
     * Dereferenced in the constructor, so slot 0 must be filled or construction throws
     * NullPointerException.
     */
    private final RelativeLayout mboundView0;

    private long dirtyFlags = -1;

    public WebViewBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WebViewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, which runs from slot 3 down to slot 1 for the
        // includes. Each include slot is null-checked before its bind call.
        super(bindingComponent, root, 0
                , (bindings[3] != null) ? ProgressDialogBinding.bind((View) bindings[3]) : null
                , (bindings[2] != null) ? AgentHeaderBinding.bind((View) bindings[2]) : null
                , (bindings[1] != null) ? NoInternetBinding.bind((View) bindings[1]) : null
                , (android.webkit.WebView) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written, so the pass just resets the flags under the lock.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
