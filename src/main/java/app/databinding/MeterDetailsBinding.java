/*
 * Concrete binding for an owner, meter and NMI details screen. A static table maps 28 view ids to
 * slots 1 to 28, and mapBindings fills a 29-slot array from the view tree. The private constructor
 * passes slots to OwnerDetailsBinding and keeps slot 0 itself as rootLayout. No variables are
 * bound, so the rebind cycle only sets and clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public class MeterDetailsBinding extends OwnerDetailsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0, kept here rather than in the superclass, so that its tag can be cleared.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Nonzero while a rebind is pending; it is accessed only under synchronized(this).
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lbl_owner_header, 1);
        sViewsWithIds.put(R.id.layout_technician_header, 2);
        sViewsWithIds.put(R.id.layout_required, 3);
        sViewsWithIds.put(R.id.btn_required, 4);
        sViewsWithIds.put(R.id.lbl_technician_header, 5);
        sViewsWithIds.put(R.id.lbl_technician_details, 6);
        sViewsWithIds.put(R.id.txt_details, 7);
        sViewsWithIds.put(R.id.owner_layout, 8);
        sViewsWithIds.put(R.id.lbl_owner_details, 9);
        sViewsWithIds.put(R.id.txt_owner_details, 10);
        sViewsWithIds.put(R.id.lbl_owner_name, 11);
        sViewsWithIds.put(R.id.txt_owner_name, 12);
        sViewsWithIds.put(R.id.lbl_owner_address, 13);
        sViewsWithIds.put(R.id.txt_owner_address, 14);
        sViewsWithIds.put(R.id.meter_layout, 15);
        sViewsWithIds.put(R.id.layout_meter, 16);
        sViewsWithIds.put(R.id.img_meter, 17);
        sViewsWithIds.put(R.id.lbl_meter_and_meter_no, 18);
        sViewsWithIds.put(R.id.lbl_meter_no, 19);
        sViewsWithIds.put(R.id.txt_meter_no, 20);
        sViewsWithIds.put(R.id.divider, 21);
        sViewsWithIds.put(R.id.nmi_layout, 22);
        sViewsWithIds.put(R.id.layout_nmi, 23);
        sViewsWithIds.put(R.id.img_nmi, 24);
        sViewsWithIds.put(R.id.lbl_nmi_and_nmi_no, 25);
        sViewsWithIds.put(R.id.lbl_nmi, 26);
        sViewsWithIds.put(R.id.checkbox_nmi_layout, 27);
        sViewsWithIds.put(R.id.txt_nmi, 28);
    }

    public MeterDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 29 covers slots 0 to 28. Adding an id with slot 29 would need this number
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private MeterDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not in slot order. For example,
        // the RequiredButton from slot 4 goes first and the CheckBox from slot 27 second. Each
        // cast must match the layout's actual view type.
        super(bindingComponent, root, 0, (RequiredButton) bindings[4], (CheckBox) bindings[27], (View) bindings[21], (ImageView) bindings[17], (ImageView) bindings[24], (RelativeLayout) bindings[16], (RelativeLayout) bindings[23], (RelativeLayout) bindings[3], (RelativeLayout) bindings[2], (LinearLayout) bindings[18], (TextView) bindings[19], (TextView) bindings[26], (LinearLayout) bindings[25], (TextView) bindings[13], (TextView) bindings[9], (RelativeLayout) bindings[1], (TextView) bindings[11], (TextView) bindings[6], (RelativeLayout) bindings[5], (RelativeLayout) bindings[15], (RelativeLayout) bindings[22], (RelativeLayout) bindings[8], (TextView) bindings[7], (TextView) bindings[20], (TextView) bindings[28], (TextView) bindings[14], (RelativeLayout) bindings[10], (TextView) bindings[12]);
        // -1 marks every bit dirty before invalidateAll sets the flag to 1.
        this.dirtyFlags = -1;
        // rootLayout is final and must be assigned here before its tag is cleared on the next
        // line.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        // Schedules a rebind; hasPendingBindings reports true until executeBindings resets the
        // flag to 0.
        invalidateAll();
    }

    /**
     * No view values are written; the pass only marks the binding clean.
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
     * Accepts every variable id and discards the value.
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
