/*
 * Binds an invoice screen's view tree once, looking up 71 views by resource id and handing them to
 * the InvoiceBinding superclass as typed fields. The static table sViewsWithIds fixes which slot
 * of the bindings array each id lands in, and the private constructor casts those slots to their
 * view types and passes them on. No variables or observable fields are bound, so the rebind cycle
 * only moves mDirtyFlags: invalidateAll marks it dirty and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether that clear has happened yet.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class InvoiceBindingImpl extends InvoiceBinding  {

    /**
     * No included layouts are registered, so mapBindings receives null here; the view at slot 2 is
     * instead wrapped with NoInternetBinding.bind in the private constructor.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its index in the array that mapBindings fills. Indexes run from 2
     * to 72 without gaps, so the size 73 passed in the public constructor must stay one above the
     * highest index. Slots 0 and 1 are absent because those two views are matched by their binding
     * tags rather than by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is the root of the included no-connection layout, not a plain view field.
        sViewsWithIds.put(R.id.internet_connection, 2);
        sViewsWithIds.put(R.id.btn_cross, 3);
        sViewsWithIds.put(R.id.lbl_sold, 4);
        sViewsWithIds.put(R.id.lbl_Value_of_STCs, 5);
        sViewsWithIds.put(R.id.lbl_stcValue, 6);
        sViewsWithIds.put(R.id.layout_payment_advice, 7);
        sViewsWithIds.put(R.id.btn_payment_advice, 8);
        sViewsWithIds.put(R.id.txt_payment_invoice, 9);
        sViewsWithIds.put(R.id.layout_stc_invoice, 10);
        sViewsWithIds.put(R.id.btn_stc_invoice, 11);
        sViewsWithIds.put(R.id.txt_stc_invoice, 12);
        sViewsWithIds.put(R.id.divider_1, 13);
        sViewsWithIds.put(R.id.from_address_detail, 14);
        sViewsWithIds.put(R.id.lbl_date, 15);
        sViewsWithIds.put(R.id.txt_date, 16);
        sViewsWithIds.put(R.id.lbl_from, 17);
        sViewsWithIds.put(R.id.txt_from, 18);
        sViewsWithIds.put(R.id.lbl_ABN, 19);
        sViewsWithIds.put(R.id.txt_ABN, 20);
        sViewsWithIds.put(R.id.lbl_address, 21);
        sViewsWithIds.put(R.id.txt_address, 22);
        sViewsWithIds.put(R.id.to_address_details, 23);
        sViewsWithIds.put(R.id.lbl_to, 24);
        sViewsWithIds.put(R.id.txt_to, 25);
        sViewsWithIds.put(R.id.lbl_to_ABN, 26);
        sViewsWithIds.put(R.id.txt_to_ABN, 27);
        sViewsWithIds.put(R.id.lbl_to_address, 28);
        sViewsWithIds.put(R.id.txt_to_address, 29);
        sViewsWithIds.put(R.id.detail_header_layout, 30);
        sViewsWithIds.put(R.id.lbl_details, 31);
        sViewsWithIds.put(R.id.details_list, 32);
        sViewsWithIds.put(R.id.table_header, 33);
        sViewsWithIds.put(R.id.lbl_Description, 34);
        sViewsWithIds.put(R.id.lbl_Units, 35);
        sViewsWithIds.put(R.id.lbl_price, 36);
        sViewsWithIds.put(R.id.lbl_total, 37);
        sViewsWithIds.put(R.id.table_stc, 38);
        sViewsWithIds.put(R.id.lbl_stc, 39);
        sViewsWithIds.put(R.id.txt_stc_units, 40);
        sViewsWithIds.put(R.id.txt_stc_price, 41);
        sViewsWithIds.put(R.id.txt_stc_total, 42);
        sViewsWithIds.put(R.id.table_Stc_fee, 43);
        sViewsWithIds.put(R.id.lbl_stc_fee, 44);
        sViewsWithIds.put(R.id.txt_stc_fee_unit, 45);
        sViewsWithIds.put(R.id.txt_stc_fee_price, 46);
        sViewsWithIds.put(R.id.txt_stc_fee_total, 47);
        sViewsWithIds.put(R.id.table_CER, 48);
        sViewsWithIds.put(R.id.lbl_CER, 49);
        sViewsWithIds.put(R.id.txt_CER_units, 50);
        sViewsWithIds.put(R.id.txt_Cer_price, 51);
        sViewsWithIds.put(R.id.txt_CER_Total, 52);
        sViewsWithIds.put(R.id.table_GST, 53);
        sViewsWithIds.put(R.id.lbl_GST, 54);
        sViewsWithIds.put(R.id.txt_GST_units, 55);
        sViewsWithIds.put(R.id.txt_GST_price, 56);
        sViewsWithIds.put(R.id.txt_GST_Total, 57);
        sViewsWithIds.put(R.id.lbl_TotalValue, 58);
        sViewsWithIds.put(R.id.txt_TotalValue, 59);
        sViewsWithIds.put(R.id.PaymentInfo_header, 60);
        sViewsWithIds.put(R.id.lbl_PaymentInfo, 61);
        sViewsWithIds.put(R.id.PaymentInfo_detail, 62);
        sViewsWithIds.put(R.id.lbl_bankName, 63);
        sViewsWithIds.put(R.id.txt_bankName, 64);
        sViewsWithIds.put(R.id.lbl_accountName, 65);
        sViewsWithIds.put(R.id.txt_accountName, 66);
        sViewsWithIds.put(R.id.lbl_BSB, 67);
        sViewsWithIds.put(R.id.txt_BSB, 68);
        sViewsWithIds.put(R.id.lbl_accountNumber, 69);
        sViewsWithIds.put(R.id.txt_accountNumber, 70);
        sViewsWithIds.put(R.id.divider_4, 71);
        sViewsWithIds.put(R.id.lbl_thank_you, 72);
    }
    /**
     * Root ScrollView taken from slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * mapBindings walks root once and returns the 73-slot array that the private constructor
     * consumes. A view whose id is missing from the inflated layout leaves its slot null, and the
     * matching field ends up null.
     */
    public InvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private InvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields this binding watches, which agrees with
        // onFieldChange returning false. The remaining arguments follow the superclass
        // constructor's parameter order, not slot order, so reordering either side pairs fields
        // with the wrong views or fails with ClassCastException. The slot 2 wrapper yields null
        // when that view is absent.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TableLayout) bindings[32]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[71]
            , (android.widget.RelativeLayout) bindings[14]
            , (bindings[2] != null) ? app.databinding.NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TableRow) bindings[48]
            , (android.widget.TableRow) bindings[53]
            , (android.widget.TableRow) bindings[33]
            , (android.widget.TableRow) bindings[38]
            , (android.widget.TableRow) bindings[43]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[59]
            );
        // Slots 0 and 1 were matched through view tags, so those tags are cleared once the views
        // are held as fields; mainLayout is the ConstraintLayout from slot 1.
        this.mainLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 1 and asks for the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which is shared by invalidateAll, hasPendingBindings and
        // executeBindings. A plain long write is not guaranteed atomic in Java, so the lock also
        // prevents a torn read.
        synchronized(this) {
                // Bit 0 is the only flag, so assigning 1 overwrites any earlier value instead of
                // OR-ing into it.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the all-ones starting value and the 1 set by
            // invalidateAll report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every variableId is reported as handled and the value is
        // discarded without being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so no field change ever triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to apply, so a pass only clears the flags. After
            // that, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
