/*
 * Binds a settings screen laid out inside a drawer, looking up 89 views by resource id and passing
 * them as typed fields to the DrawerLayoutBinding superclass. The static table sViewsWithIds
 * decides which slot of the bindings array each id fills, and the private constructor casts those
 * slots. It also wraps three slots in the bindings of included layouts for the action bar, the
 * footer options and the no-connection notice. Nothing is bound to variables or observables, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and test mDirtyFlags under
 * a lock on this instance.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class SettingsBindingImpl extends DrawerLayoutBinding  {

    /**
     * No includes are registered here. The include roots at slots 2, 3 and 4 are wrapped by hand
     * in the private constructor, each through its own binding class's bind method.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its index in the array that mapBindings fills. Indexes run from 2
     * to 90 without gaps, which is why 91 is passed as the array size. Slot 0, the drawer root,
     * and slot 1 are left out because they are found through binding tags, not ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2, 3 and 4 become NoInternetBinding, ActionBarBinding and NavOptionsBinding
        // respectively, and each is null if its view is not in the inflated tree.
        sViewsWithIds.put(R.id.noInternet, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.footerview, 4);
        sViewsWithIds.put(R.id.masterLayout, 5);
        sViewsWithIds.put(R.id.gradient1, 6);
        sViewsWithIds.put(R.id.profile_layout, 7);
        sViewsWithIds.put(R.id.profile_label, 8);
        sViewsWithIds.put(R.id.profile_detail_layout, 9);
        sViewsWithIds.put(R.id.user_icon, 10);
        sViewsWithIds.put(R.id.profile_text, 11);
        sViewsWithIds.put(R.id.arrow_icon_profile, 12);
        sViewsWithIds.put(R.id.loggedin_user_text, 13);
        sViewsWithIds.put(R.id.profile_sepreater, 14);
        sViewsWithIds.put(R.id.cec_detail_layout, 15);
        sViewsWithIds.put(R.id.cec_icon, 16);
        sViewsWithIds.put(R.id.cec_text, 17);
        sViewsWithIds.put(R.id.cec_arrow_icon, 18);
        sViewsWithIds.put(R.id.address_detail_sepreater, 19);
        sViewsWithIds.put(R.id.address_detail_layout, 20);
        sViewsWithIds.put(R.id.address_icon, 21);
        sViewsWithIds.put(R.id.address_text, 22);
        sViewsWithIds.put(R.id.address_arrow_icon, 23);
        sViewsWithIds.put(R.id.login_layout, 24);
        sViewsWithIds.put(R.id.login_label, 25);
        sViewsWithIds.put(R.id.login_setting_layout, 26);
        sViewsWithIds.put(R.id.login_icon, 27);
        sViewsWithIds.put(R.id.login_setting_text, 28);
        sViewsWithIds.put(R.id.where_login_sepreater, 29);
        sViewsWithIds.put(R.id.pictureQuality_layout, 30);
        sViewsWithIds.put(R.id.camera_label_header, 31);
        sViewsWithIds.put(R.id.camera_quality_layout, 32);
        sViewsWithIds.put(R.id.pictureQuality_icon, 33);
        sViewsWithIds.put(R.id.camera_quality_text, 34);
        sViewsWithIds.put(R.id.toggle_camera_low_high, 35);
        sViewsWithIds.put(R.id.camera_sepreater, 36);
        sViewsWithIds.put(R.id.cameraAutoFocusLayout, 37);
        sViewsWithIds.put(R.id.camera_touch_icon, 38);
        sViewsWithIds.put(R.id.camera_tap_to_touch_text, 39);
        sViewsWithIds.put(R.id.camera_review_toggle, 40);
        sViewsWithIds.put(R.id.notification_layout, 41);
        sViewsWithIds.put(R.id.other_header_label, 42);
        sViewsWithIds.put(R.id.push_notification_layout, 43);
        sViewsWithIds.put(R.id.notification_icon, 44);
        sViewsWithIds.put(R.id.notification_text, 45);
        sViewsWithIds.put(R.id.toggleNotification, 46);
        sViewsWithIds.put(R.id.sound_sepreater, 47);
        sViewsWithIds.put(R.id.sound_layout, 48);
        sViewsWithIds.put(R.id.sound_icon, 49);
        sViewsWithIds.put(R.id.sound_enabled_text, 50);
        sViewsWithIds.put(R.id.soundToggle, 51);
        sViewsWithIds.put(R.id.document_sepreater, 52);
        sViewsWithIds.put(R.id.document_layout, 53);
        sViewsWithIds.put(R.id.doc_icon, 54);
        sViewsWithIds.put(R.id.doc_text, 55);
        sViewsWithIds.put(R.id.doc_review, 56);
        sViewsWithIds.put(R.id.photo_sepreater, 57);
        sViewsWithIds.put(R.id.photo_layout, 58);
        sViewsWithIds.put(R.id.photo_icon, 59);
        sViewsWithIds.put(R.id.photo_text, 60);
        sViewsWithIds.put(R.id.save_photo_galary_btn, 61);
        sViewsWithIds.put(R.id.barcode_sepreater, 62);
        sViewsWithIds.put(R.id.scanner_layout, 63);
        sViewsWithIds.put(R.id.scanner_icon, 64);
        sViewsWithIds.put(R.id.scanner_text, 65);
        sViewsWithIds.put(R.id.scanner_review, 66);
        sViewsWithIds.put(R.id.change_scanner_layout, 67);
        sViewsWithIds.put(R.id.btn_primary, 68);
        sViewsWithIds.put(R.id.btn_secondary, 69);
        sViewsWithIds.put(R.id.btn_territory, 70);
        sViewsWithIds.put(R.id.scanner_sepreater, 71);
        sViewsWithIds.put(R.id.barcode_layout, 72);
        sViewsWithIds.put(R.id.barcode_icon, 73);
        sViewsWithIds.put(R.id.barcode_text, 74);
        sViewsWithIds.put(R.id.barcode_review, 75);
        sViewsWithIds.put(R.id.serial_sepreater, 76);
        sViewsWithIds.put(R.id.serialvalidate_Layout, 77);
        sViewsWithIds.put(R.id.serialvalidate_icon, 78);
        sViewsWithIds.put(R.id.validate_serial_text, 79);
        sViewsWithIds.put(R.id.serial_validate_toggle, 80);
        sViewsWithIds.put(R.id.serial_library_sepreater, 81);
        sViewsWithIds.put(R.id.serial_library_switch, 82);
        sViewsWithIds.put(R.id.serial_icon, 83);
        sViewsWithIds.put(R.id.serial_library_switch_text, 84);
        sViewsWithIds.put(R.id.serial_library_switch_toggle, 85);
        sViewsWithIds.put(R.id.login_security_layout, 86);
        sViewsWithIds.put(R.id.login_security_header_label, 87);
        sViewsWithIds.put(R.id.security_icon, 88);
        sViewsWithIds.put(R.id.txt_security_login, 89);
        // Highest index in use; any id added above 90 requires raising the 91 given to
        // mapBindings, or the slot falls outside the array.
        sViewsWithIds.put(R.id.left_drawer, 90);
    }
    /**
     * Holds slot 1, a RelativeLayout, despite the field's name; the root at slot 0 is the drawer,
     * which is passed to the superclass instead.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root once, sorting views into the 91 slots by id or tag. A slot whose view
     * does not exist stays null, and so does the field fed from it.
     */
    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 91, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the count of observable local fields, matching an onFieldChange that
        // returns false. The remaining arguments are positional against the superclass constructor
        // and not in slot order, so a mismatch there either assigns a view to the wrong field or
        // throws ClassCastException. Several slots are cast to the library switch type rather than
        // to platform widgets, so the layout must keep using that class for those ids.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.RelativeLayout) bindings[72]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[75]
            , (android.view.View) bindings[62]
            , (android.widget.TextView) bindings[74]
            , (android.widget.RadioButton) bindings[68]
            , (android.widget.RadioButton) bindings[69]
            , (android.widget.RadioButton) bindings[70]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[40]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RadioGroup) bindings[67]
            , (android.widget.ImageView) bindings[54]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.view.View) bindings[52]
            , (com.elnotor.formbay.widgets.MyDrawerLayout) bindings[0]
            , (bindings[4] != null) ? app.databinding.NavOptionsBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.RelativeLayout) bindings[6]
            , (bindings[3] != null) ? app.databinding.ActionBarBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.ListView) bindings[90]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[87]
            , (android.widget.RelativeLayout) bindings[86]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[5]
            , (bindings[2] != null) ? app.databinding.NoInternetBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[44]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.view.View) bindings[57]
            , (android.widget.TextView) bindings[60]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[43]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[61]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.RelativeLayout) bindings[63]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[66]
            , (android.view.View) bindings[71]
            , (android.widget.TextView) bindings[65]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[83]
            , (android.view.View) bindings[81]
            , (android.widget.RelativeLayout) bindings[82]
            , (android.widget.TextView) bindings[84]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[85]
            , (android.view.View) bindings[76]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[80]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.RelativeLayout) bindings[77]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.view.View) bindings[47]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[51]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[35]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[46]
            , (android.widget.TextView) bindings[89]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[79]
            , (android.view.View) bindings[29]
            );
        // Slots 0 and 1 were located by their binding tags, so those tags are cleared now that the
        // views are held as fields; drawerLayout is the slot 0 drawer.
        this.drawerLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a lookup of the binding for that view returns
        // this instance.
        setRootTag(root);
        // Queues the first binding pass, which in this class only clears the dirty flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock serialises every read and write of mDirtyFlags across invalidateAll,
        // hasPendingBindings and executeBindings, which also rules out a torn read of the long.
        synchronized(this) {
                // A single bit is enough because there is nothing finer to track, and assigning 1
                // discards the earlier all-ones value.
                mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run later rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, and again after every
            // invalidateAll, since both leave the field nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Without layout variables, any variableId is reported as set and the value is ignored, so
        // callers can never detect an unknown id here.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing can mark the binding dirty through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to zero ends the pending state. No view is touched, because the layout
            // declares no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
