/*
 * Binds a panel details form to its layout. The public constructor maps the view tree into a
 * 20-slot array keyed by the id table. The private constructor casts each slot to its widget type
 * and hands it to the superclass. Slots 1, 2 and 3 are included layouts, each wrapped in its own
 * binding: form header, no-internet notice and continue footer. Slot 0, the root, is kept in a
 * field here, then untagged and linked back to this binding. The dirty flag only tracks whether a
 * pass is pending; the pass itself writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class PanelDetailsBinding extends ToggleFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are included layouts. The constructor binds each with its own binding class
        // rather than passing the raw view.
        sViewsWithIds.put(R.id.include2, 1);
        sViewsWithIds.put(R.id.internet_connection, 2);
        sViewsWithIds.put(R.id.formbay_footer, 3);
        sViewsWithIds.put(R.id.divider_footer, 4);
        sViewsWithIds.put(R.id.scroll_layout, 5);
        sViewsWithIds.put(R.id.main_layout, 6);
        sViewsWithIds.put(R.id.tank_layout, 7);
        sViewsWithIds.put(R.id.header1, 8);
        sViewsWithIds.put(R.id.panelmake_label, 9);
        sViewsWithIds.put(R.id.btnpanelMakeSpinner, 10);
        sViewsWithIds.put(R.id.panelmodel_label, 11);
        sViewsWithIds.put(R.id.btnpanelModelSpinner, 12);
        sViewsWithIds.put(R.id.tank_size, 13);
        sViewsWithIds.put(R.id.txt_Size_of_tank, 14);
        sViewsWithIds.put(R.id.clear_tanks, 15);
        sViewsWithIds.put(R.id.system_type_layout, 16);
        sViewsWithIds.put(R.id.isSystemSecondHandLabel, 17);
        sViewsWithIds.put(R.id.tgIsSecondHand, 18);
        // Highest slot is 19, which sets the array size used below.
        sViewsWithIds.put(R.id.lbl_tank, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public PanelDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the highest mapped slot, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PanelDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter list, not slot order: slot 10 comes first and
        // slot 4 comes fourth. Neighbours of the same type could be swapped without a compile
        // error, so each must match its parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageButton) bindings[15]
            , (android.view.View) bindings[4]
            , (bindings[3] != null) ? app.databinding.ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[8]
            , (bindings[1] != null) ? app.databinding.FormHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (bindings[2] != null) ? app.databinding.NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[18]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[14]
            );
        // Slot 0 has no id entry; mapBindings places the root view here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Dirties the binding and schedules the first pass, which here only clears the flag.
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
        // Stays true from construction until executeBindings runs.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets under the same lock that invalidateAll uses, so a concurrent invalidate is
            // not lost halfway through.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
