/*
 * Fills WebViewBinding3 from an inflated web-view layout. The id table gives three views slots 1
 * to 3, and mapBindings gathers them with the root in slot 0. The private constructor wraps slots
 * 1 and 2 in nested bindings when present, casts slot 3 to WebView and keeps the root
 * RelativeLayout privately. Construction leaves one pending bit, which executeBindings clears
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class WebViewBindingImpl extends WebViewBinding3 {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // internet_connection takes slot 1 and header_view slot 2, but the constructor passes the
        // header first, so a change here must be matched there.
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the highest slot, 3, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: headerBinding comes from slot 2 (header_view), internetBinding from slot 1
        // (internet_connection) and webView from slot 3. A slot with no view gives null instead of
        // a nested binding.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? AgentHeaderBinding.bind((View) bindings[2]) : null
            , (bindings[1] != null) ? NoInternetBinding.bind((View) bindings[1]) : null
            , (android.webkit.WebView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is cleared after mapBindings has read it, and the binding is then
        // recorded on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind; hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
