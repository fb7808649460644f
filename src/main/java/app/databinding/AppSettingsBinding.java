/*
 * Holds typed references to the views of an app settings screen and connects them to the data
 * binding framework. A static table maps each view id to a slot. mapBindings fills a 62-slot array
 * from the inflated root. The private constructor then casts each slot and passes it to the parent
 * in the parent's parameter order, wrapping the two included layouts in their own bindings. No
 * variables or observable fields are declared, so the binding cycle only moves dirtyFlags between
 * set and zero and never writes to a view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class AppSettingsBinding extends PropertyDetailBinding {

    /**
     * Null because no included layouts are declared to mapBindings. header_view and noInternet are
     * collected as ordinary views in slots 1 and 2 and wrapped by ActionBarBinding.bind and
     * NoInternetBinding.bind in the constructor.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills: each view in the tree whose
     * id is listed goes into that slot, and an id not found leaves its slot null. Example:
     * R.id.call_btn maps to 5, so bindings[5] is cast to ImageButton and passed as the seventh
     * view argument to the parent constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.noInternet, 2);
        sViewsWithIds.put(R.id.formbay_contact_layout, 3);
        sViewsWithIds.put(R.id.hidden_view, 4);
        sViewsWithIds.put(R.id.call_btn, 5);
        sViewsWithIds.put(R.id.email_btn, 6);
        sViewsWithIds.put(R.id.call_label, 7);
        sViewsWithIds.put(R.id.email_label, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.master_layout, 10);
        sViewsWithIds.put(R.id.app_info_header, 11);
        sViewsWithIds.put(R.id.app_info_layout, 12);
        sViewsWithIds.put(R.id.app_icon, 13);
        sViewsWithIds.put(R.id.update_app_btn, 14);
        sViewsWithIds.put(R.id.app_version, 15);
        sViewsWithIds.put(R.id.upcoming_version, 16);
        sViewsWithIds.put(R.id.app_info_layout_spliter, 17);
        sViewsWithIds.put(R.id.permission_setting_layout, 18);
        sViewsWithIds.put(R.id.mobile_data_layout, 19);
        sViewsWithIds.put(R.id.enable_mobile_data_text, 20);
        sViewsWithIds.put(R.id.enable_mobile_data_btn, 21);
        sViewsWithIds.put(R.id.mobile_data_layout_spliter, 22);
        sViewsWithIds.put(R.id.location_service_layout, 23);
        sViewsWithIds.put(R.id.enable_location_service_text, 24);
        sViewsWithIds.put(R.id.enable_location_service_btn, 25);
        sViewsWithIds.put(R.id.location_layout_spliter, 26);
        sViewsWithIds.put(R.id.online_status_layout, 27);
        sViewsWithIds.put(R.id.online_status_text, 28);
        sViewsWithIds.put(R.id.online_status_btn, 29);
        sViewsWithIds.put(R.id.online_status_spliter, 30);
        sViewsWithIds.put(R.id.camera_status_layout, 31);
        sViewsWithIds.put(R.id.camera_status_text, 32);
        sViewsWithIds.put(R.id.camera_status_btn, 33);
        sViewsWithIds.put(R.id.online_camera_spliter, 34);
        sViewsWithIds.put(R.id.global_sync_layout, 35);
        sViewsWithIds.put(R.id.global_sync_text, 36);
        sViewsWithIds.put(R.id.global_sync_sub_text, 37);
        sViewsWithIds.put(R.id.sync_btn, 38);
        sViewsWithIds.put(R.id.global_sync_spliter, 39);
        sViewsWithIds.put(R.id.device_info_header, 40);
        sViewsWithIds.put(R.id.background_app_update_layout, 41);
        sViewsWithIds.put(R.id.update_app_back_text, 42);
        sViewsWithIds.put(R.id.update_app_back_btn, 43);
        sViewsWithIds.put(R.id.update_app_layout_spliter, 44);
        sViewsWithIds.put(R.id.device_info_layout, 45);
        sViewsWithIds.put(R.id.device_icon, 46);
        sViewsWithIds.put(R.id.device_name, 47);
        sViewsWithIds.put(R.id.device_info_layout_spliter, 48);
        sViewsWithIds.put(R.id.device_model_layout, 49);
        sViewsWithIds.put(R.id.device_model_label, 50);
        sViewsWithIds.put(R.id.device_model_text, 51);
        sViewsWithIds.put(R.id.device_model_layout_spliter, 52);
        sViewsWithIds.put(R.id.device_storage_info_layout, 53);
        sViewsWithIds.put(R.id.device_storage_label, 54);
        sViewsWithIds.put(R.id.device_storage_text, 55);
        sViewsWithIds.put(R.id.operating_system_label, 56);
        sViewsWithIds.put(R.id.operating_system_layout, 57);
        sViewsWithIds.put(R.id.os_icon, 58);
        sViewsWithIds.put(R.id.current_os_text, 59);
        sViewsWithIds.put(R.id.upcoming_os_version, 60);
        sViewsWithIds.put(R.id.update_os_btn, 61);
    }

    /**
     * Bit set of pending work. Starting at -1 (all bits set) makes hasPendingBindings true even
     * before invalidateAll runs, and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;

    public AppSettingsBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The slot count 62 must exceed the highest slot in sViewsWithIds, which is 61 for
        // update_os_btn. Slot 0 appears in no table entry, yet the constructor reads it as a
        // RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }

    private AppSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, and 0
        // declares no observable fields. Each slot is cast to the parent's field type, so a view
        // of another class under the same id throws ClassCastException here, while a null slot
        // passes through as null. The two include slots are null-checked so that a missing include
        // yields null instead of a bind call.
        super(bindingComponent, root, 0
                , (ImageView) bindings[13]
                , (TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[12]
                , (View) bindings[17]
                , (TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[41]
                , (ImageButton) bindings[5]
                , (TextView) bindings[7]
                , (Button) bindings[33]
                , (android.widget.RelativeLayout) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[59]
                , (ImageView) bindings[46]
                , (TextView) bindings[40]
                , (android.widget.RelativeLayout) bindings[45]
                , (View) bindings[48]
                , (TextView) bindings[50]
                , (android.widget.RelativeLayout) bindings[49]
                , (View) bindings[52]
                , (TextView) bindings[51]
                , (TextView) bindings[47]
                , (android.widget.RelativeLayout) bindings[53]
                , (TextView) bindings[54]
                , (TextView) bindings[55]
                , (ImageButton) bindings[6]
                , (TextView) bindings[8]
                , (Button) bindings[25]
                , (TextView) bindings[24]
                , (Button) bindings[21]
                , (TextView) bindings[20]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[35]
                , (View) bindings[39]
                , (TextView) bindings[37]
                , (TextView) bindings[36]
                , (bindings[1] != null) ? ActionBarBinding.bind((View) bindings[1]) : null
                , (TextView) bindings[4]
                , (View) bindings[26]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[19]
                , (View) bindings[22]
                , (bindings[2] != null) ? NoInternetBinding.bind((View) bindings[2]) : null
                , (View) bindings[34]
                , (Button) bindings[29]
                , (android.widget.RelativeLayout) bindings[27]
                , (View) bindings[30]
                , (TextView) bindings[28]
                , (TextView) bindings[56]
                , (android.widget.RelativeLayout) bindings[57]
                , (ImageView) bindings[58]
                , (android.widget.RelativeLayout) bindings[18]
                , (ScrollView) bindings[9]
                , (Button) bindings[38]
                , (TextView) bindings[60]
                , (TextView) bindings[16]
                , (Button) bindings[43]
                , (TextView) bindings[42]
                , (Button) bindings[14]
                , (View) bindings[44]
                , (Button) bindings[61]
        );
        // Clears the tag on rootLayout, a view field inherited from the parent; Java runs super
        // first, so it is reached only after the parent constructor returns.
        rootLayout.setTag(null);
        // Stores this binding as root's tag, so DataBindingUtil.getBinding(root) can later return
        // it.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass. Since executeBindings
        // writes nothing, that pass only resets dirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit this binding uses; any nonzero value counts as pending.
            dirtyFlags = 0x1L;
        }
        // Called outside the lock. It schedules a later binding pass instead of running one now,
        // so several invalidations before that pass lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any invalidateAll until the next executeBindings. Reading
            // under the same lock as the writers keeps the check in step with them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, yet every variableId, known or not, gets true, and the value is
        // not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields nothing is ever registered, so false here never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to any view, so clearing the flags under the lock is the whole
            // pass. Afterwards hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
