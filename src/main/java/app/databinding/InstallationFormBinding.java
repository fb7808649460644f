/*
 * Gives an installation-form screen typed access to 118 child views plus its root, all found in
 * one tree walk. The public constructor asks mapBindings to fill a 119-slot array using the
 * id-to-slot table below. The private constructor then passes the slots to the superclass in that
 * class's parameter order and wraps the three include roots at slots 1 to 3 in bindings of their
 * own. The root is kept in a private field here. Nothing is data-bound, so the dirty flag set by
 * invalidateAll is the only state, and executeBindings simply clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class InstallationFormBinding extends ScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each put ties a layout id to the array slot the constructor reads. Slot 0 is kept for the
     * root, and every value must be unique and at most 118, because the array built in the public
     * constructor holds 119 entries.
     */
    private static final android.util.SparseIntArray viewIdsByIndex = new android.util.SparseIntArray();
    static {
        // Slots 1 to 3 are include roots: slot 1 goes to NoInternetBinding, slot 2 to
        // InstallationBinding2 and slot 3 to ContinueButtonBinding, instead of being cast to
        // widgets.
        viewIdsByIndex.put(R.id.internet_connection, 1);
        viewIdsByIndex.put(R.id.formbay_header, 2);
        viewIdsByIndex.put(R.id.formbay_footer, 3);
        viewIdsByIndex.put(R.id.divider_footer, 4);
        viewIdsByIndex.put(R.id.masterLayout, 5);
        viewIdsByIndex.put(R.id.step8, 6);
        viewIdsByIndex.put(R.id.top_layout, 7);
        // Slot 8 is cast to ImageView, and slots 9 and 10 to TextView. For example, txt_stc_count
        // lands in bindings[10] and is passed as a TextView near the end of the argument list.
        viewIdsByIndex.put(R.id.img_form_type, 8);
        viewIdsByIndex.put(R.id.txt_form_type, 9);
        viewIdsByIndex.put(R.id.txt_stc_count, 10);
        viewIdsByIndex.put(R.id.job_detail_layout, 11);
        // Slot 11 is a RelativeLayout and slot 12 a TextView. A view's cast comes only from where
        // its slot appears in the superclass call, not from this table.
        viewIdsByIndex.put(R.id.address, 12);
        // Slots 13 to 32 form one block: a RelativeLayout at 13, alternating label and value
        // TextViews, and an edit Button at 32.
        viewIdsByIndex.put(R.id.installation_detail_commercial_layout, 13);
        viewIdsByIndex.put(R.id.property_type_commercial, 14);
        viewIdsByIndex.put(R.id.form_type_commercial, 15);
        viewIdsByIndex.put(R.id.lbl_company_type, 16);
        viewIdsByIndex.put(R.id.txt_home_owner_commercial, 17);
        viewIdsByIndex.put(R.id.lbl_company_abn, 18);
        viewIdsByIndex.put(R.id.txt_abn, 19);
        viewIdsByIndex.put(R.id.lbl_company_name, 20);
        viewIdsByIndex.put(R.id.txt_company_name, 21);
        viewIdsByIndex.put(R.id.lbl_register_for_gst, 22);
        viewIdsByIndex.put(R.id.txt_registerForGST, 23);
        viewIdsByIndex.put(R.id.lbl_company_representative_name, 24);
        viewIdsByIndex.put(R.id.txt_company_representative_name, 25);
        viewIdsByIndex.put(R.id.lbl_position_title, 26);
        viewIdsByIndex.put(R.id.txt_position_title, 27);
        viewIdsByIndex.put(R.id.lbl_mobile_number, 28);
        viewIdsByIndex.put(R.id.txt_mobile_number, 29);
        viewIdsByIndex.put(R.id.lbl_email_commercial, 30);
        viewIdsByIndex.put(R.id.txt_commercial_email, 31);
        viewIdsByIndex.put(R.id.edit_job_detail_commercial, 32);
        // Slots 33 to 42 repeat that shape, opening with a RelativeLayout and ending with the
        // Button at slot 42.
        viewIdsByIndex.put(R.id.installation_detail_layout, 33);
        viewIdsByIndex.put(R.id.property_type, 34);
        viewIdsByIndex.put(R.id.form_type, 35);
        viewIdsByIndex.put(R.id.lbl_home_owner, 36);
        viewIdsByIndex.put(R.id.txt_home_owner, 37);
        viewIdsByIndex.put(R.id.lbl_mobile, 38);
        viewIdsByIndex.put(R.id.txt_mobile, 39);
        viewIdsByIndex.put(R.id.lbl_email, 40);
        viewIdsByIndex.put(R.id.txt_email, 41);
        viewIdsByIndex.put(R.id.edit_job_detail, 42);
        viewIdsByIndex.put(R.id.divider1, 43);
        viewIdsByIndex.put(R.id.owner_Address, 44);
        viewIdsByIndex.put(R.id.lbl_address, 45);
        viewIdsByIndex.put(R.id.txt_address, 46);
        viewIdsByIndex.put(R.id.btn_edit_Map, 47);
        viewIdsByIndex.put(R.id.btn_edit_address, 48);
        viewIdsByIndex.put(R.id.divider2, 49);
        viewIdsByIndex.put(R.id.layout_Date_of_commision, 50);
        viewIdsByIndex.put(R.id.lbl_commissioning_date, 51);
        viewIdsByIndex.put(R.id.txt_commision_date, 52);
        viewIdsByIndex.put(R.id.btn_edit_date, 53);
        // Slot 57 is the only RecyclerView in this binding, and slot 56 beside it is cast to
        // RelativeLayout.
        viewIdsByIndex.put(R.id.system_detail_header, 54);
        viewIdsByIndex.put(R.id.system, 55);
        viewIdsByIndex.put(R.id.equipment_list, 56);
        viewIdsByIndex.put(R.id.equipment_recycle_view, 57);
        viewIdsByIndex.put(R.id.nmi_layout, 58);
        viewIdsByIndex.put(R.id.lbl_connectedToGrid, 59);
        viewIdsByIndex.put(R.id.txt_connectedToGrid, 60);
        viewIdsByIndex.put(R.id.lbl_NMI, 61);
        viewIdsByIndex.put(R.id.txt_NMI, 62);
        viewIdsByIndex.put(R.id.btn_Edit_System_Details_pv, 63);
        // Slots 64 to 88 hold another group with edit Buttons at 75 and 88, and a plain View at 76
        // instead of a TextView.
        viewIdsByIndex.put(R.id.system_detail_layout_swh, 64);
        viewIdsByIndex.put(R.id.lbl_tank_Make, 65);
        viewIdsByIndex.put(R.id.txt_tank_Make, 66);
        viewIdsByIndex.put(R.id.lbl_tank_Model, 67);
        viewIdsByIndex.put(R.id.txt_tank_Model, 68);
        viewIdsByIndex.put(R.id.lbl_noOfTanks, 69);
        viewIdsByIndex.put(R.id.txt_noOfTanks, 70);
        viewIdsByIndex.put(R.id.lbl_Size_of_Tank, 71);
        viewIdsByIndex.put(R.id.txt_Size_of_tank, 72);
        viewIdsByIndex.put(R.id.lbl_Second_hand, 73);
        viewIdsByIndex.put(R.id.txt_Second_hand, 74);
        viewIdsByIndex.put(R.id.btn_edit_System_Details_Swh, 75);
        viewIdsByIndex.put(R.id.system_details_swh_splitter, 76);
        viewIdsByIndex.put(R.id.installation_purpose_swh_layout, 77);
        viewIdsByIndex.put(R.id.lbl_purpose, 78);
        viewIdsByIndex.put(R.id.txt_purpose, 79);
        viewIdsByIndex.put(R.id.isStcClaimed, 80);
        viewIdsByIndex.put(R.id.lbl_NoOfStc, 81);
        viewIdsByIndex.put(R.id.txt_howManySTC, 82);
        viewIdsByIndex.put(R.id.tank_size, 83);
        viewIdsByIndex.put(R.id.lbl_SizeOfTank_STC, 84);
        viewIdsByIndex.put(R.id.txt_SizeOfTank_STC, 85);
        viewIdsByIndex.put(R.id.lbl_tankSerials, 86);
        viewIdsByIndex.put(R.id.txt_tankSerials, 87);
        viewIdsByIndex.put(R.id.btn_edit_Installation_Type_Swh, 88);
        // Slots 89 to 102 hold a further group, closed by the edit Button at slot 102.
        viewIdsByIndex.put(R.id.system_detail_layout_battery, 89);
        viewIdsByIndex.put(R.id.lbl_battery, 90);
        viewIdsByIndex.put(R.id.txt_battery, 91);
        viewIdsByIndex.put(R.id.lbl_batteryModel_battery, 92);
        viewIdsByIndex.put(R.id.txt_batteryModel_battery, 93);
        viewIdsByIndex.put(R.id.lbl_numberOfBatteries_battery, 94);
        viewIdsByIndex.put(R.id.txt_noOfBatteries, 95);
        viewIdsByIndex.put(R.id.lbl_BatteryRating_battery, 96);
        viewIdsByIndex.put(R.id.txt_batteryRating_battery, 97);
        viewIdsByIndex.put(R.id.lbl_aggregatedControl_battery, 98);
        viewIdsByIndex.put(R.id.txt_aggregated_control_battery, 99);
        viewIdsByIndex.put(R.id.lbl_manufacturerSetting_battery, 100);
        viewIdsByIndex.put(R.id.txt_manufacturerSetting_battery, 101);
        viewIdsByIndex.put(R.id.btn_edit_System_Details_battery, 102);
        viewIdsByIndex.put(R.id.divider3, 103);
        viewIdsByIndex.put(R.id.layout_Installation_Type, 104);
        viewIdsByIndex.put(R.id.lbl_installation_type, 105);
        viewIdsByIndex.put(R.id.txt_installation_type, 106);
        viewIdsByIndex.put(R.id.btn_edit_Installation_Type, 107);
        // Slots 108 to 118 finish the table. Slot 118 is the highest, so a new entry would take
        // slot 119, and the count passed to mapBindings would have to rise to 120.
        viewIdsByIndex.put(R.id.technician_detail_header, 108);
        viewIdsByIndex.put(R.id.Technician_Details, 109);
        viewIdsByIndex.put(R.id.Technician_details_info, 110);
        viewIdsByIndex.put(R.id.lbl_installer, 111);
        viewIdsByIndex.put(R.id.txt_installer, 112);
        viewIdsByIndex.put(R.id.designer_layout, 113);
        viewIdsByIndex.put(R.id.lbl_designer, 114);
        viewIdsByIndex.put(R.id.txt_designer, 115);
        viewIdsByIndex.put(R.id.lbl_Electrician, 116);
        viewIdsByIndex.put(R.id.txt_Electrician, 117);
        viewIdsByIndex.put(R.id.btn_edit_Technician, 118);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    /**
     * Holds slot 0, the root RelativeLayout. It is not among the superclass arguments, so only
     * this class can reach it.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public InstallationFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and places each view whose id appears in viewIdsByIndex
        // at its slot, with the tagged root at slot 0. Any id missing from the inflated tree
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 119, includes, viewIdsByIndex));
    }
    private InstallationFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must keep the superclass parameter order, which differs from slot order: the
        // list opens with bindings[109], the TextView with id Technician_Details. Each index must
        // match the id that parameter expects. The casts catch only a wrong type, so swapping two
        // TextView slots would compile and leave both fields pointing at each other's views.
        // Include slots that come back null pass null bindings.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[109]
            , (android.widget.RelativeLayout) bindings[110]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[48]
            , (android.widget.Button) bindings[53]
            , (android.widget.Button) bindings[107]
            , (android.widget.Button) bindings[88]
            , (android.widget.Button) bindings[47]
            , (android.widget.Button) bindings[102]
            , (android.widget.Button) bindings[63]
            , (android.widget.Button) bindings[75]
            , (android.widget.Button) bindings[118]
            , (android.widget.RelativeLayout) bindings[113]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[103]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[42]
            , (android.widget.Button) bindings[32]
            , (android.widget.RelativeLayout) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[15]
            , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? InstallationBinding2.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[77]
            , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[104]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[116]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[86]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[89]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.view.View) bindings[76]
            , (android.widget.RelativeLayout) bindings[83]
            , (android.widget.RelativeLayout) bindings[108]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[117]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[87]
            );
        // The cast requires the layout root to stay a RelativeLayout; otherwise construction
        // throws ClassCastException.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, then setRootTag attaches this
        // binding to the root so the library can find it from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the pass it schedules finds every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so that a write from another thread cannot interleave with the clear in
        // executeBindings; requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that guards its writes. Only this object's flag is
        // consulted, not the included bindings built in the constructor.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // Reports success for every id and stores nothing, so calling it cannot change
                // what the views show.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, because the super call registered zero local fields and
        // nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending mark without touching any view. After it runs, hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
