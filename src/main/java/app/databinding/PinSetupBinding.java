/*
 * Binds a layout with three PinEntryEditText inputs (txt_old_pin, txt_new_pin, txt_confirm_pin)
 * and no binding variables. mapBindings fills 15 slots from the inflated tree. The private
 * constructor casts them into the superclass handles, wraps the one included layout with
 * ToolbarBinding2, and attaches the binding to the root. The dirty flag only records whether a
 * rebind is pending; executeBindings clears it and sets nothing on the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class PinSetupBinding extends PinEntryDetailBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Slot 0 is left for the root; include2 at slot 1 is the only included layout.
        viewIdIndexes.put(R.id.include2, 1);
        viewIdIndexes.put(R.id.scroll_view, 2);
        viewIdIndexes.put(R.id.formbay_icon, 3);
        viewIdIndexes.put(R.id.header_label, 4);
        viewIdIndexes.put(R.id.warning_label, 5);
        viewIdIndexes.put(R.id.txt_pin_new, 6);
        viewIdIndexes.put(R.id.txt_first, 7);
        viewIdIndexes.put(R.id.txt_second, 8);
        viewIdIndexes.put(R.id.txt_third, 9);
        viewIdIndexes.put(R.id.txt_fourth, 10);
        viewIdIndexes.put(R.id.pin_text_label, 11);
        viewIdIndexes.put(R.id.txt_old_pin, 12);
        viewIdIndexes.put(R.id.txt_new_pin, 13);
        viewIdIndexes.put(R.id.txt_confirm_pin, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public PinSetupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one past the highest index, 14, so R.id.txt_confirm_pin has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdIndexes));
    }
    private PinSetupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass's parameter order, each slot 1 to 14 once. bindings[14],
        // [13] and [12], the confirm, new and old PIN ids, share the PinEntryEditText type, so
        // swapping them would still compile but bind the wrong input.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , bindings[1] != null ? ToolbarBinding2.bind((android.view.View) bindings[1]) : null
                , (android.widget.TextView) bindings[11]
                , (android.widget.ScrollView) bindings[2]
                , (com.formbay.materialdesign.editTextValidation.PinEntryEditText) bindings[14]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (com.formbay.materialdesign.editTextValidation.PinEntryEditText) bindings[13]
                , (com.formbay.materialdesign.editTextValidation.PinEntryEditText) bindings[12]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried when mapBindings read it; setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, resetting the flag is the whole rebind, after which
        // hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
