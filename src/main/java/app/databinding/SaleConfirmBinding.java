/*
 * Binds a sale confirmation layout that has no data variables. A static table maps twenty-seven
 * view ids to slots in a bindings array, and the public constructor fills that array by walking
 * the view tree from root. The private constructor passes each slot, cast to its view type, to the
 * superclass and keeps slot 0 as the root. The remaining methods only track a single dirty bit,
 * and executeBindings clears it without writing to any view, because the layout has no
 * expressions.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SaleConfirmBinding extends StcPreApprovedInfoBinding {

    /**
     * Null because no include is resolved through an include table; the include at slot 1 is bound
     * by hand with NoInternetBinding.bind.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 1 to 27; slot 0 is the root. The slot numbers here must
     * match the indexes read in the private constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elnotor.formbay.R.id.internet_connection, 1);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btn_cross, 2);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_sell_Approved, 3);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_approved, 4);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_Value_of_STCs, 5);
        sViewsWithIds.put(com.elnotor.formbay.R.id.divider_confirm, 6);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btn_Confirm_Sale, 7);
        sViewsWithIds.put(com.elnotor.formbay.R.id.divider_layout, 8);
        sViewsWithIds.put(com.elnotor.formbay.R.id.layout_selling_STC, 9);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_selling_STC, 10);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_selling_STC, 11);
        sViewsWithIds.put(com.elnotor.formbay.R.id.divider_layout2, 12);
        sViewsWithIds.put(com.elnotor.formbay.R.id.details_layout, 13);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_status, 14);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_status, 15);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_date, 16);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_date, 17);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_NoOfStc, 18);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_NoOfStc, 19);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_price_status, 20);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_price_bracket, 21);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_PriceSTC, 22);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_priceSTC, 23);
        sViewsWithIds.put(com.elnotor.formbay.R.id.divider_bottom, 24);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_term_condition, 25);
        sViewsWithIds.put(com.elnotor.formbay.R.id.divider_layout3, 26);
        sViewsWithIds.put(com.elnotor.formbay.R.id.btn_View_Prices, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SaleConfirmBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 is the array size: twenty-seven mapped ids plus slot 0 for the root. Adding an id
        // to the table needs this size raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private SaleConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the superclass parameter order, not slot order: the first view argument
        // is slot 7 and the second is slot 2. Many arguments are TextViews, so a wrong index still
        // compiles and only shows up as the wrong view on screen. Each cast must match the real
        // view type, or construction throws ClassCastException. When the include at slot 1 is
        // absent, null is passed instead of calling bind.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[27]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[26]
            , (bindings[1] != null) ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            );
        // Slot 0 is the root layout, kept here rather than passed to the superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any plain tag on the root layout view before setRootTag links this binding to
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and asks for the first, empty, bind.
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
        // The flag is read under the lock so that a concurrent executeBindings or invalidateAll is
        // seen whole.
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
    /**
     * This initializer runs after the superclass constructor, so its all-ones value is replaced by
     * 0x1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
