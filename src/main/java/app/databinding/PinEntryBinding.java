/*
 * Binds a PIN entry layout that has no binding variables. mapBindings collects 18 slots from the
 * inflated tree. The private constructor casts them into the superclass's handles, wraps the two
 * included layouts, and attaches the binding to the root. The remaining methods only keep a dirty
 * flag, set by invalidateAll and cleared by executeBindings, without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;

public class PinEntryBinding extends PinEntryFormBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdIndexes;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Indexes start at 1 because slot 0 holds the root. Ids in slots 1 and 2 are included
        // layouts, wrapped by NoInternetBinding and ToolbarBinding2 rather than cast.
        viewIdIndexes.put(R.id.noInternet, 1);
        viewIdIndexes.put(R.id.include, 2);
        viewIdIndexes.put(R.id.scroll_view, 3);
        viewIdIndexes.put(R.id.formbay_icon, 4);
        viewIdIndexes.put(R.id.header_label, 5);
        viewIdIndexes.put(R.id.warning_label, 6);
        viewIdIndexes.put(R.id.txt_pin_new, 7);
        viewIdIndexes.put(R.id.txt_first, 8);
        viewIdIndexes.put(R.id.txt_second, 9);
        viewIdIndexes.put(R.id.txt_third, 10);
        viewIdIndexes.put(R.id.txt_fourth, 11);
        viewIdIndexes.put(R.id.txt_pin, 12);
        viewIdIndexes.put(R.id.txt_confirm_pin, 13);
        viewIdIndexes.put(R.id.pin_text_label, 14);
        viewIdIndexes.put(R.id.pin_guidelines_label, 15);
        viewIdIndexes.put(R.id.btn_forgot, 16);
        viewIdIndexes.put(R.id.btn_register_pin, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public PinEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one past the highest index, 17, so R.id.btn_register_pin has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdIndexes));
    }
    private PinEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor, so bindings[16] and bindings[17] lead; each
        // slot from 1 to 17 is passed once, and a type mismatch at any id throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[16]
                , (android.widget.Button) bindings[17]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , bindings[2] != null ? ToolbarBinding2.bind((android.view.View) bindings[2]) : null
                , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ScrollView) bindings[3]
                , (com.formbay.materialdesign.editTextValidation.PinEntryEditText) bindings[13]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (com.formbay.materialdesign.editTextValidation.PinEntryEditText) bindings[12]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 rather than cleared, so hasPendingBindings reports true until the
                // scheduled executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flag is checked; the included toolbar and no-internet bindings
        // are not consulted.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every call returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
