/*
 * Data binding built on ContentBinding for a layout with a continue button, a back button, a
 * header image, several labels, a RecyclerView and a WebView panel. The constructor maps tagged
 * views into slots by id, wraps the continue button slot in its own binding and hands the slots to
 * the superclass. No variables are bound: executeBindings only clears the pending flag that
 * invalidateAll sets.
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

public class NecaOverviewBinding extends ContentBinding{
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexByIdMap;

    static {
        includedLayouts = null;
        // Slot numbers index the array built by mapBindings. Slot 0 is read as the root, so this
        // map starts at 1 and the array needs 11 entries.
        viewIndexByIdMap = new SparseIntArray();

        viewIndexByIdMap.put(R.id.create_form_continuebtn, 1);
        viewIndexByIdMap.put(R.id.back_button, 2);
        viewIndexByIdMap.put(R.id.img_header, 3);
        viewIndexByIdMap.put(R.id.lbl_beta, 4);
        viewIndexByIdMap.put(R.id.demo_text_view, 5);
        viewIndexByIdMap.put(R.id.demo_recycler_view, 6);
        viewIndexByIdMap.put(R.id.link_neca_overview, 7);
        viewIndexByIdMap.put(R.id.neca_overview_layout, 8);
        viewIndexByIdMap.put(R.id.neca_overview_web_view, 9);
        viewIndexByIdMap.put(R.id.link_close, 10);
    }

    private final RelativeLayout rootLayout;

    private long pendingBindings;

    public NecaOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexByIdMap));
    }

    private NecaOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in its own parameter order, not slot order. back_button (slot
        // 2) comes first, then the continue binding built from slot 1, or null if that view was
        // not found.
        super(bindingComponent, root, 0, (ImageView) bindings[2], bindings[1] != null ? ContinueButtonBinding.bind((View) bindings[1]) : null, (RecyclerView) bindings[6], (TextView) bindings[5], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[7], (RelativeLayout) bindings[8], (WebView) bindings[9]);
        // The value -1 is overwritten at once by invalidateAll, which sets the flag to 1 and
        // requests a rebind.
        this.pendingBindings = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBindings = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBindings != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingBindings = 0L;
        }
    }
}
