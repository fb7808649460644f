/*
 * Binds an overview screen to ContentWebBinding: a header image, beta label, demo text and list, a
 * link, a close link and an embedded WebView. The public constructor gathers the views into an
 * 11-slot array using the id table. The private constructor casts slots 1 to 10 for the
 * superclass, wraps slot 1 as a continue-button layout through ContinueButtonBinding.bind, and
 * keeps slot 0 as its RelativeLayout root. Construction ends by registering the binding on the
 * root and requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotor.formbay.R;

public class NecaOverviewBinding2 extends ContentWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Ten ids fill slots 1 to 10; adding slot 0 for the root gives the 11 slots requested from
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.create_form_continuebtn, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.img_header, 3);
        sViewsWithIds.put(R.id.lbl_beta, 4);
        sViewsWithIds.put(R.id.demo_text_view, 5);
        sViewsWithIds.put(R.id.demo_recycler_view, 6);
        sViewsWithIds.put(R.id.link_neca_overview, 7);
        sViewsWithIds.put(R.id.neca_overview_layout, 8);
        sViewsWithIds.put(R.id.neca_overview_web_view, 9);
        sViewsWithIds.put(R.id.link_close, 10);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public NecaOverviewBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludedLayouts, sViewsWithIds));
    }

    private NecaOverviewBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2, the back button, is cast to ImageView, so the layout must use an ImageView or a
        // subclass such as ImageButton there. Slot 6 must be a RecyclerView and slot 9 a WebView.
        super(bindingComponent, root, 0
                , bindings[2] != null ? (ImageView) bindings[2] : null //backButton
                , bindings[1] != null ? ContinueButtonBinding.bind((View) bindings[1]) : null//continueLayout
                , bindings[6] != null ? (RecyclerView) bindings[6] : null //demoRecyclerView
                , bindings[5] != null ? (TextView) bindings[5] : null //demoTv
                , bindings[3] != null ? (ImageView) bindings[3] : null //imgHeader
                , bindings[4] != null ? (TextView) bindings[4] : null //lblBetaDemo
                , bindings[10] != null ? (TextView) bindings[10] : null //lnkClose
                , bindings[7] != null ? (TextView) bindings[7] : null //necaOverviewLink
                , bindings[8] != null ? (RelativeLayout) bindings[8] : null //necaOverviewLayout
                , bindings[9] != null ? (WebView) bindings[9] : null //necaOverviewWebView
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the flag is set to 1 only after every view field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields; with a local field count of 0, no
        // field change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
