/*
 * Concrete binding for a commercial details form. A static table maps 31 view ids to slots in an
 * array. The public constructor has mapBindings fill that array from the view tree, and the
 * private constructor hands the views to CommercialLayoutBinding by slot. No variables are bound,
 * so the rebind cycle only moves a dirty flag between set and cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public class CommercialDetailsBinding extends CommercialLayoutBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 31, and no id uses
     * slot 0, which the private constructor reads as a RelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending. It is read and written only inside synchronized(this)
     * blocks.
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_commercial, 1);
        sViewsWithIds.put(R.id.center_lbl, 2);
        sViewsWithIds.put(R.id.lbl_company_type, 3);
        sViewsWithIds.put(R.id.lbl_company_abn, 4);
        sViewsWithIds.put(R.id.layout_CompanyType, 5);
        sViewsWithIds.put(R.id.company_type_spinner, 6);
        sViewsWithIds.put(R.id.txt_abn, 7);
        sViewsWithIds.put(R.id.edit_abn, 8);
        sViewsWithIds.put(R.id.search_abn, 9);
        sViewsWithIds.put(R.id.lbl_company_name, 10);
        sViewsWithIds.put(R.id.txt_company_name, 11);
        sViewsWithIds.put(R.id.gst_toggle_layout, 12);
        sViewsWithIds.put(R.id.lbl_register_for_gst, 13);
        sViewsWithIds.put(R.id.toggle_register_gst, 14);
        sViewsWithIds.put(R.id.lbl_company_representative_name, 15);
        sViewsWithIds.put(R.id.txt_company_representative_name_layout, 16);
        sViewsWithIds.put(R.id.txt_company_representative_name, 17);
        sViewsWithIds.put(R.id.clear_CompanyName, 18);
        sViewsWithIds.put(R.id.lbl_position_title, 19);
        sViewsWithIds.put(R.id.txt_position_title_layout, 20);
        sViewsWithIds.put(R.id.txt_position_title, 21);
        sViewsWithIds.put(R.id.clear_positionTitle, 22);
        sViewsWithIds.put(R.id.lbl_mobile, 23);
        sViewsWithIds.put(R.id.txtmobile_layout, 24);
        sViewsWithIds.put(R.id.txtmobile, 25);
        sViewsWithIds.put(R.id.clear_mobile, 26);
        sViewsWithIds.put(R.id.commercial_emailLabel, 27);
        sViewsWithIds.put(R.id.txt_commercial_email_layout, 28);
        sViewsWithIds.put(R.id.txt_commercial_email, 29);
        sViewsWithIds.put(R.id.clear_commercial_email, 30);
        sViewsWithIds.put(R.id.btn_continue, 31);
    }

    /**
     * The array size of 32 must exceed the largest slot in sViewsWithIds, which is 31. If a new id
     * took slot 32, the array would be too small for it.
     */
    public CommercialDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private CommercialDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by slot in the superclass's parameter order, not in table order. For
        // example, slot 31 (btn_continue) comes first and slot 2 (center_lbl) second. Each cast
        // must match the view's real type in the layout.
        super(bindingComponent, root, 0, (Button) bindings[31], (TextView) bindings[2], (ImageButton) bindings[30], (ImageButton) bindings[18], (ImageButton) bindings[26], (ImageButton) bindings[22], (TextView) bindings[27], (RelativeLayout) bindings[0], (Spinner) bindings[6], (FormbayEditText) bindings[8], (RelativeLayout) bindings[12], (RelativeLayout) bindings[1], (RelativeLayout) bindings[5], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[15], (TextView) bindings[3], (TextView) bindings[23], (TextView) bindings[19], (TextView) bindings[13], (ImageButton) bindings[9], (SwitchButton) bindings[14], (RelativeLayout) bindings[7], (FormbayEditText) bindings[29], (RelativeLayout) bindings[28], (FormbayEditText) bindings[11], (FormbayEditText) bindings[17], (RelativeLayout) bindings[16], (FormbayEditText) bindings[21], (RelativeLayout) bindings[20], (FormbayEditText) bindings[25], (RelativeLayout) bindings[24]);
        // -1 has every bit set, so the binding counts as dirty even before invalidateAll runs.
        this.dirtyFlags = -1;
        // Clears the tag that mapBindings used to locate this view.
        this.optionsLayout.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind. hasPendingBindings then reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Nothing is written to any view; the pass only clears the pending flag.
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
     * Accepts any variable id, ignores the value and reports it as handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returning false means an observed field change never marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
