/*
 * Binds a layout to the fields of SaleConfirmationBindingBase: a ScrollView root holding a
 * ConstraintLayout with buttons, dividers, table rows and many text views. The public constructor
 * has mapBindings fill a 46-slot array, and the private one hands every slot to the parent,
 * casting plain views and wrapping the included layout in slot 2. Slots 0 and 1 have no id entry
 * and are filled from the views' binding tags. The dirty flag starts with every bit set and is
 * cleared by each executeBindings run.
 */
package app.databinding;

import android.view.View;

import com.elnotor.formbay.R;

public class SaleConfirmationBinding extends SaleConfirmationBindingBase {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Numbering starts at 2 because slot 0, the ScrollView root, and slot 1, the
        // ConstraintLayout, are not located by id.
        sViewsWithIds.put(R.id.internet_connection, 2);
        sViewsWithIds.put(R.id.btn_cross, 3);
        sViewsWithIds.put(R.id.lbl_Confirm_Sale, 4);
        sViewsWithIds.put(R.id.lbl_Value_of_STCs, 5);
        sViewsWithIds.put(R.id.txtSellAmount, 6);
        sViewsWithIds.put(R.id.btn_Confirm_Sale, 7);
        sViewsWithIds.put(R.id.divider_Top, 8);
        sViewsWithIds.put(R.id.divider_above_btn, 9);
        sViewsWithIds.put(R.id.terms_layout, 10);
        sViewsWithIds.put(R.id.lbl_timmings, 11);
        sViewsWithIds.put(R.id.lbl_sellStc, 12);
        sViewsWithIds.put(R.id.details_layout_header, 13);
        sViewsWithIds.put(R.id.lbl_details, 14);
        sViewsWithIds.put(R.id.details_list, 15);
        sViewsWithIds.put(R.id.table_header, 16);
        sViewsWithIds.put(R.id.lbl_Description, 17);
        sViewsWithIds.put(R.id.lbl_Units, 18);
        sViewsWithIds.put(R.id.lbl_price, 19);
        sViewsWithIds.put(R.id.lbl_total, 20);
        sViewsWithIds.put(R.id.divider_table_header, 21);
        sViewsWithIds.put(R.id.table_stc, 22);
        sViewsWithIds.put(R.id.lbl_stc, 23);
        sViewsWithIds.put(R.id.txt_stc_units, 24);
        sViewsWithIds.put(R.id.txt_stc_price, 25);
        sViewsWithIds.put(R.id.txt_stc_total, 26);
        sViewsWithIds.put(R.id.table_Stc_fee, 27);
        sViewsWithIds.put(R.id.lbl_stc_fee, 28);
        sViewsWithIds.put(R.id.txt_stc_fee_unit, 29);
        sViewsWithIds.put(R.id.txt_stc_fee_price, 30);
        sViewsWithIds.put(R.id.txt_stc_fee_total, 31);
        sViewsWithIds.put(R.id.table_CER, 32);
        sViewsWithIds.put(R.id.lbl_CER, 33);
        sViewsWithIds.put(R.id.txt_CER_units, 34);
        sViewsWithIds.put(R.id.txt_Cer_price, 35);
        sViewsWithIds.put(R.id.txt_CER_Total, 36);
        sViewsWithIds.put(R.id.table_GST, 37);
        sViewsWithIds.put(R.id.lbl_GST, 38);
        sViewsWithIds.put(R.id.txt_GST_units, 39);
        sViewsWithIds.put(R.id.txt_GST_price, 40);
        sViewsWithIds.put(R.id.txt_GST_Total, 41);
        sViewsWithIds.put(R.id.lbl_TotalValue, 42);
        sViewsWithIds.put(R.id.txt_TotalValue, 43);
        sViewsWithIds.put(R.id.divider_bottom, 44);
        sViewsWithIds.put(R.id.lbl_term_condition, 45);
    }

    public SaleConfirmationBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array has 46 slots, indices 0 through 45, so the highest index in the id table, 45,
        // must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private SaleConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so slot numbers jump around. Slot 1 is
        // first, slot 7 (R.id.btn_Confirm_Sale) is second as a Button, and slot 0, the ScrollView,
        // is twenty-sixth. Slot 2 is bound with NoInternetBinding only when mapBindings found it
        // and is passed as null otherwise. A view whose type differs from its cast fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.TableLayout) bindings[15]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[44]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[8]
                , bindings[2] != null ? NoInternetBinding.bind((View) bindings[2]) : null
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TableRow) bindings[32]
                , (android.widget.TableRow) bindings[37]
                , (android.widget.TableRow) bindings[16]
                , (android.widget.TableRow) bindings[22]
                , (android.widget.TableRow) bindings[27]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[43]
        );
        // These are fields of the parent, read after super returns; a null in either would throw
        // NullPointerException here.
        this.contentLayout.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One set bit marks a pending rebind; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, because the field
            // starts with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // There is nothing to set: every variable id is reported as handled and the value is
        // dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
