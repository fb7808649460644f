/*
 * Builds the data-binding object for a signature layout. The id map places eight views in slots 3
 * through 10 of an 11-entry array, while slots 0 to 2 have no id entry and are filled from the
 * binding tags those views carry. The private constructor casts the slots for the
 * AbstractButtonPanelBinding constructor, keeps slot 2 as a nested binding in its own field,
 * clears the tags of two tagged views and schedules the initial pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class SignatureBindingImpl extends AbstractButtonPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null means no included layouts are resolved through this table. The nested layout in
        // slot 2 is bound in the constructor.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.step3_signature_completed, 3);
        viewIdMap.put(R.id.installer_photo, 4);
        viewIdMap.put(R.id.owner_name, 5);
        viewIdMap.put(R.id.owner_address, 6);
        viewIdMap.put(R.id.sign_date, 7);
        viewIdMap.put(R.id.btn_sign, 8);
        viewIdMap.put(R.id.btn_resign, 9);
        viewIdMap.put(R.id.thanks_layout, 10);
    }

    private final ToolbarHeaderBinding signatureInfo;

    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings resets it
     * to 0.
     */
    private long dirtyFlags = -1L;

    public SignatureBindingImpl(@Nullable DataBindingComponent dataBinding, @NonNull View view) {
        // 11 covers slots 0 through 10, with thanks_layout holding the highest slot.
        this(dataBinding, view, ViewDataBinding.mapBindings(dataBinding, view, 11, includedLayouts, viewIdMap));
    }

    private SignatureBindingImpl(DataBindingComponent dataBinding, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 9 (btn_resign)
        // goes first, slot 1 third and slot 0 eighth.
        super(dataBinding, root, 0
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[8]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.formbay.materialdesign.widgets.SelectableRoundedImageView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[10]
        );
        // Clears a tag that was used only to place this view during mapping.
        this.buttonRow.setTag(null);
        // Slot 2 is wrapped as a nested binding only when its view was found; otherwise the field
        // stays null.
        this.signatureInfo = bindings[2] != null ? ToolbarHeaderBinding.bind((android.view.View) bindings[2]) : null;
        this.firstPanel.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist for this layout: the value is not stored, and true is returned for every
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A pass only zeroes dirtyFlags, because nothing is bound.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
