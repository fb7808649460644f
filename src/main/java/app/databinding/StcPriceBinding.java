/*
 * Concrete binding for a price screen whose root ConstraintLayout holds twelve views with ids, one
 * of them an included no-internet layout. The public constructor has mapBindings fill a
 * thirteen-slot array from the static id table. The private constructor casts each slot, wraps the
 * included view in a NoInternetBinding and passes all of them to StcPriceBindingBase. A
 * synchronized dirty flag links invalidateAll, hasPendingBindings and executeBindings, and
 * executeBindings clears it without writing to views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class StcPriceBinding extends StcPriceBindingBase{

    @Nullable
    private static final IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 12 and the root takes slot 0, giving the count of 13 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.btn_cross, 2);
        sViewsWithIds.put(R.id.img_STC_live, 3);
        sViewsWithIds.put(R.id.lbl_STC_Live_Price, 4);
        sViewsWithIds.put(R.id.splitter, 5);
        sViewsWithIds.put(R.id.lbl_description, 6);
        sViewsWithIds.put(R.id.lbl_pre_approved_stc_price, 7);
        sViewsWithIds.put(R.id.price_layout, 8);
        sViewsWithIds.put(R.id.price_list, 9);
        sViewsWithIds.put(R.id.lbl_approved_price, 10);
        sViewsWithIds.put(R.id.txt_approved_price, 11);
        sViewsWithIds.put(R.id.lbl_price_terms, 12);
    }
    @NonNull
    private final ConstraintLayout mainLayout;
    private long mDirtyFlags = -1;
    public StcPriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludedLayouts, sViewsWithIds));
    }
    private StcPriceBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Arguments follow the base class's alphabetical field order, not slot order. For example,
        // slot 10 (lbl_approved_price) goes fourth as lblApprovedPrice, and slot 11
        // (txt_approved_price) goes last. If slot 1 was not found, null is passed instead of a
        // NoInternetBinding.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.GridView) bindings[9]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[11]
        );
        this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; mDirtyFlags already started at -1, so hasPendingBindings
        // returns true either way.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
