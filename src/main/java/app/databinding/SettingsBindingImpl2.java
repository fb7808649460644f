/*
 * Builds the data-binding object for a settings layout. A static id map gives each of 36 views a
 * slot in a 37-entry array. The private constructor casts those slots to image views, text views,
 * layouts, dividers, switch buttons and two nested layout bindings, then hands them to the
 * AbstractRowLayoutBinding constructor and keeps the root in a field. No variables or observable
 * fields are bound, so the dirty flag only records whether the pass scheduled by the constructor
 * has run.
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

public class SettingsBindingImpl2 extends AbstractRowLayoutBinding {

    /**
     * Null means no included layouts are resolved through this table. The toolbar and no-internet
     * layouts are found by id and bound in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots run from 1 through 36 with no gaps or repeats. Slot 0 is the root, which has no
        // entry and is found by its binding tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.noInternet, 1);
        viewIdMap.put(R.id.header_layout, 2);
        viewIdMap.put(R.id.pin_setting_layout, 3);
        viewIdMap.put(R.id.change_password_layout, 4);
        viewIdMap.put(R.id.change_password_icon, 5);
        viewIdMap.put(R.id.txt_change_password, 6);
        viewIdMap.put(R.id.password_arrow_icon, 7);
        viewIdMap.put(R.id.password_text, 8);
        viewIdMap.put(R.id.password_sepreater, 9);
        viewIdMap.put(R.id.pin_layout, 10);
        viewIdMap.put(R.id.lbl_passcode_access, 11);
        viewIdMap.put(R.id.enable_pin_layout, 12);
        viewIdMap.put(R.id.enable_pin_icon, 13);
        viewIdMap.put(R.id.txt_enable_pin, 14);
        viewIdMap.put(R.id.enable_pin_toggle, 15);
        viewIdMap.put(R.id.pin_sepreater, 16);
        viewIdMap.put(R.id.change_pin_layout, 17);
        viewIdMap.put(R.id.change_pin_icon, 18);
        viewIdMap.put(R.id.txt_change_pin, 19);
        viewIdMap.put(R.id.arrow_icon, 20);
        viewIdMap.put(R.id.layout_biometric_access, 21);
        viewIdMap.put(R.id.lbl_biometric_access, 22);
        viewIdMap.put(R.id.set_fingerprint_layout, 23);
        viewIdMap.put(R.id.fingerprint_icon, 24);
        viewIdMap.put(R.id.txt_set_fingerprint, 25);
        viewIdMap.put(R.id.arrow_icon_fingerprint, 26);
        viewIdMap.put(R.id.enable_touch_layout, 27);
        viewIdMap.put(R.id.enable_touch_icon, 28);
        viewIdMap.put(R.id.txt_enable_touch_id, 29);
        viewIdMap.put(R.id.enable_touch_id_toggle, 30);
        viewIdMap.put(R.id.lbl_account, 31);
        viewIdMap.put(R.id.delete_layout, 32);
        viewIdMap.put(R.id.delete_button, 33);
        viewIdMap.put(R.id.txt_delete_account, 34);
        viewIdMap.put(R.id.arrow_icon_delete_account, 35);
        viewIdMap.put(R.id.divider_delete_account, 36);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings resets it
     * to 0.
     */
    private long dirtyFlags = -1L;

    public SettingsBindingImpl2(@Nullable DataBindingComponent dataBinding, @NonNull View view) {
        // 37 covers slots 0 through 36. The highest slot is divider_delete_account, so every
        // mapped view fits.
        this(dataBinding, view, ViewDataBinding.mapBindings(dataBinding, view, 37, includedLayouts, viewIdMap));
    }

    private SettingsBindingImpl2(DataBindingComponent dataBinding, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: arrow_icon (slot 20)
        // goes first and delete_button (slot 33) eighth. Each cast must match the class of the
        // view at that id, or construction throws ClassCastException. Slots 2 and 1 are bound as
        // nested layouts only when found and are passed as null otherwise.
        super(dataBinding, root, 0
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.view.View) bindings[36]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[15]
                , (android.widget.ImageView) bindings[28]
                , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[30]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.ImageView) bindings[24]
                , bindings[2] != null ? ToolbarBinding2.bind((android.view.View) bindings[2]) : null
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[11]
                , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.ImageView) bindings[7]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.view.View) bindings[16]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[25]
        );
        // The root fills slot 0 and is kept here because the superclass receives no argument for
        // it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried once mapBindings has used it to place the root.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules the first pass, which executeBindings completes.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks the library to run a pass later.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
     */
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

    /**
     * With a local field count of 0, no observable fields are registered, so false is returned for
     * every change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to bind, a pass only zeroes dirtyFlags, and hasPendingBindings then reports
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
