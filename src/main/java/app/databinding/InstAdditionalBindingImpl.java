/*
 * Builds InstAdditionalBinding from an inflated installation-details layout. A static table gives
 * 23 view ids slots 1 to 23, and mapBindings fills a 24-slot array with the root in slot 0. The
 * private constructor casts each slot to its declared type and passes them up in the abstract
 * constructor's alphabetical order. The root ConstraintLayout is kept in a private field, since
 * the abstract class declares none for it. With no variables, binding reduces to one flag bit that
 * invalidateAll sets and executeBindings clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class InstAdditionalBindingImpl extends InstAdditionalBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers, not the order of these puts, decide where each view lands. Every number
        // from 1 to 23 is used once, so adding a view needs slot 24 and a larger array size in the
        // public constructor.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.NoOfPanel_Layout, 3);
        sViewsWithIds.put(R.id.lbl_NoOfPanels, 4);
        sViewsWithIds.put(R.id.txt_NoOfPanel, 5);
        sViewsWithIds.put(R.id.lbl_installation_type_direction, 6);
        sViewsWithIds.put(R.id.inst_type_direction_layout, 7);
        sViewsWithIds.put(R.id.compass_layout_img, 8);
        sViewsWithIds.put(R.id.btn_n_west, 9);
        sViewsWithIds.put(R.id.btn_s_west, 10);
        sViewsWithIds.put(R.id.btn_s_east, 11);
        sViewsWithIds.put(R.id.btn_n_east, 12);
        sViewsWithIds.put(R.id.btn_north, 13);
        sViewsWithIds.put(R.id.btn_south, 14);
        sViewsWithIds.put(R.id.btn_east, 15);
        sViewsWithIds.put(R.id.btn_west, 16);
        sViewsWithIds.put(R.id.layout_existing_system, 17);
        sViewsWithIds.put(R.id.lbl_installed_with_existing_system, 18);
        sViewsWithIds.put(R.id.toggle_existing_system, 19);
        sViewsWithIds.put(R.id.lbl_comments, 20);
        sViewsWithIds.put(R.id.txt_comments, 21);
        sViewsWithIds.put(R.id.txt_comment_box, 22);
        sViewsWithIds.put(R.id.txt_e_g, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public InstAdditionalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the highest slot, 23, plus one for the root in slot 0; the size must exceed every
        // slot used in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private InstAdditionalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked trace: btnEast receives slot 15 (btn_east), btnNEast slot 12 (btn_n_east) and
        // btnNWest slot 9 (btn_n_west). The slot numbers jump because the table and the
        // constructor order the views differently.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[19]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[5]
            );
        // Slot 0 is the layout root; its plain tag is cleared once mapBindings has read it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole layout as pending; requestRebind below schedules
                // executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
