/*
 * Binds an equipment details screen by walking the root's view tree once into a 36-slot array.
 * Each slot, cast to its widget type, goes to the superclass constructor. Slots 4, 5 and 6 are
 * included layouts, each wrapped in its own ReviewItemBinding rather than passed as a bare view.
 * After the superclass stores the fields, the constructor clears the binding tags on three layouts
 * and on the root, attaches itself to the root and schedules a pass. That pass only resets the
 * dirty flag; nothing here writes to a view or keeps a variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class EquipmentDetailsBinding2 extends EquipmentDetailsBinding  {

    /**
     * Left null: the includes at slots 4 to 6 are found by id and bound by hand in the
     * constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 3 have no entry here. Slot 0 is the root, and slots 1 to 3 are filled by
        // mapBindings from tagged views rather than by id.
        sViewsWithIds.put(R.id.circuit_text_layout, 4);
        sViewsWithIds.put(R.id.lighting_text_layout, 5);
        sViewsWithIds.put(R.id.socket_outlets_text_layout, 6);
        sViewsWithIds.put(R.id.lbl_owner_header, 7);
        sViewsWithIds.put(R.id.layout_details_header, 8);
        sViewsWithIds.put(R.id.layout_required, 9);
        sViewsWithIds.put(R.id.btn_required, 10);
        sViewsWithIds.put(R.id.lbl_details_header, 11);
        sViewsWithIds.put(R.id.lbl_equipment_details, 12);
        sViewsWithIds.put(R.id.txt_details, 13);
        sViewsWithIds.put(R.id.layout_switchboard, 14);
        sViewsWithIds.put(R.id.layout_lbl_switchboard, 15);
        sViewsWithIds.put(R.id.img_switchboard, 16);
        sViewsWithIds.put(R.id.lbl_switchboard, 17);
        sViewsWithIds.put(R.id.txt_switchboard_text, 18);
        sViewsWithIds.put(R.id.divider_switchboard, 19);
        sViewsWithIds.put(R.id.layout_lbl_circuit, 20);
        sViewsWithIds.put(R.id.img_circuit, 21);
        sViewsWithIds.put(R.id.lbl_circuit, 22);
        sViewsWithIds.put(R.id.divider, 23);
        sViewsWithIds.put(R.id.layout_lbl_lighting, 24);
        sViewsWithIds.put(R.id.img_lighting, 25);
        sViewsWithIds.put(R.id.lbl_lighting, 26);
        sViewsWithIds.put(R.id.divider2, 27);
        sViewsWithIds.put(R.id.layout_lbl_socket_outlets, 28);
        sViewsWithIds.put(R.id.img_socket_outlets, 29);
        sViewsWithIds.put(R.id.lbl_socket_outlets, 30);
        sViewsWithIds.put(R.id.layout_appliances, 31);
        sViewsWithIds.put(R.id.layout_lbl_appliances, 32);
        sViewsWithIds.put(R.id.img_appliances, 33);
        sViewsWithIds.put(R.id.lbl_appliances, 34);
        sViewsWithIds.put(R.id.txt_appliances_text, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public EquipmentDetailsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the highest slot, 35, plus one. A view missing from the layout leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private EquipmentDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The casts are checked
        // at runtime, so a view of another type in the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.elnotor.formbay.ccew.RequiredButton) bindings[10]
            , (bindings[4] != null) ? app.databinding.ReviewItemBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[17]
            , (bindings[5] != null) ? app.databinding.ReviewItemBinding.bind((android.view.View) bindings[5]) : null
            , (bindings[6] != null) ? app.databinding.ReviewItemBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[18]
            );
        // Uses fields the superclass constructor has just assigned; their tags are cleared because
        // mapping no longer needs them.
        this.layoutCircuit.setTag(null);
        this.layoutLighting.setTag(null);
        this.layoutSocketOutlets.setTag(null);
        // Slot 0 is the root view itself, and only this subclass keeps a field for it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables or observed fields. Any nonzero
                // value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, then false until the next
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false, so no field change ever triggers a rebind; the superclass was given 0 local
     * fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock also matters because a long write is not guaranteed atomic without it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
