/*
 * Finds the date confirmation screen's views and passes them, cast, to CalendarFormBinding. One
 * slot holds an included header, which is wrapped in its own binding. The root in slot 0 is kept
 * here as a private field instead of being passed up. No data is bound: a single dirty flag is set
 * by invalidateAll, cleared by executeBindings and reported by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class DateConfirmationBinding extends CalendarFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // The 14 entries fill slots 1 to 14. Slot 0 is the root, which gives the 15 slots
        // requested below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ccew_header, 1);
        viewIdMap.put(R.id.btn_ContinueNew1, 2);
        viewIdMap.put(R.id.splitter, 3);
        viewIdMap.put(R.id.date_status_layout, 4);
        viewIdMap.put(R.id.view_confirm, 5);
        viewIdMap.put(R.id.lbl_confirm, 6);
        viewIdMap.put(R.id.lbl_completed, 7);
        viewIdMap.put(R.id.view_complete, 8);
        viewIdMap.put(R.id.layout_electrician_header, 9);
        viewIdMap.put(R.id.layout_required, 10);
        viewIdMap.put(R.id.btn_required, 11);
        viewIdMap.put(R.id.lbl_date_of_testing_layout, 12);
        viewIdMap.put(R.id.lbl_date_of_testing_header, 13);
        viewIdMap.put(R.id.calendarView, 14);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public DateConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[15]. Each view found by id lands in the slot given here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }
    private DateConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass's order. Slot 2 is first, and the calendar in slot 14 is
        // third. Slot 1 is the included header: it is wrapped with CcewHeaderBinding.bind, or
        // passed as null when that slot is empty.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (com.elnotor.formbay.ccew.RequiredButton) bindings[11]
            , (com.elnotor.formbay.calendarView.CalendarView) bindings[14]
            , (bindings[1] != null) ? CcewHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[3]
            , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[8]
            , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[5]
            );
        // The root is cast to RelativeLayout here. Its tag is cleared once mapBindings has read
        // it, which leaves the tag free.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing this binding on the root must come after the views are assigned. The first
        // rebind request follows.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set. executeBindings resets it to zero.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored and true is returned for any id. No state changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag and touches no view.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
