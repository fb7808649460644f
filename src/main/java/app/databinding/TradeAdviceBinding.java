/*
 * Concrete binding for a trade booked screen. A static table maps 19 view ids to slots 1 to 19,
 * and mapBindings fills a 20-slot array. The private constructor passes the views to
 * StcTradeBookedBinding, with slot 1 wrapped as a NoInternetBinding and slot 0 read as a
 * ConstraintLayout. No variables are bound, so the rebind cycle only sets and clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public class TradeAdviceBinding extends StcTradeBookedBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 has no entry here; the constructor casts it to ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; it is accessed only under synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // This slot holds an included layout, which the constructor wraps in its own binding
        // instead of passing the bare view.
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.btn_cross, 2);
        sViewsWithIds.put(R.id.img_tradeBooked, 3);
        sViewsWithIds.put(R.id.lbl_trade, 4);
        sViewsWithIds.put(R.id.lbl_stcValue, 5);
        sViewsWithIds.put(R.id.lbl_job_sell_amount, 6);
        sViewsWithIds.put(R.id.trading_layout, 7);
        sViewsWithIds.put(R.id.lbl_Trading, 8);
        sViewsWithIds.put(R.id.txt_date_time, 9);
        sViewsWithIds.put(R.id.terms_layout, 10);
        sViewsWithIds.put(R.id.lbl_timmings, 11);
        sViewsWithIds.put(R.id.lbl_sellStc, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.divider2, 14);
        sViewsWithIds.put(R.id.payment_advice_layout, 15);
        sViewsWithIds.put(R.id.lbl_Payment_advice, 16);
        sViewsWithIds.put(R.id.txt_payment_advice, 17);
        sViewsWithIds.put(R.id.divider_bottom, 18);
        sViewsWithIds.put(R.id.img_thanks, 19);
    }

    public TradeAdviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 20 covers slots 0 to 19. A new id at slot 20 would need a larger array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private TradeAdviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, slot 2
        // (btn_cross) goes first, then the dividers from slots 13, 14 and 18. Slot 1 is wrapped
        // only when found; otherwise null is passed.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (View) bindings[13], (View) bindings[14], (View) bindings[18], (ImageView) bindings[19], (ImageView) bindings[3], (bindings[1] != null) ? NoInternetBinding.bind((View) bindings[1]) : null, (TextView) bindings[6], (TextView) bindings[16], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[8], (ConstraintLayout) bindings[0], (RelativeLayout) bindings[15], (RelativeLayout) bindings[10], (RelativeLayout) bindings[7], (FormbayEditText) bindings[9], (TextView) bindings[17]);
        // -1 has every bit set, so the binding starts dirty.
        this.dirtyFlags = -1;
        // Clears the tag that mapBindings used to find this view.
        this.innerLayout.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, keeping hasPendingBindings true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * No view values are written; the pass only clears the flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every variable id is accepted and the value is discarded.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returning false means field changes never request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
