/*
 * Binds the views of a screen of user, photo and ID images with their buttons to a parent binding
 * class through the data binding framework. The id table assigns 19 view ids to slots 1 to 19, and
 * mapBindings fills a 20-slot array from the root. The private constructor casts each slot into
 * the parent's parameter order, wraps the header_view slot in an InstallationBinding, and keeps
 * slot 0 as its own ConstraintLayout. With no variables or observed fields, its binding pass only
 * clears dirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class IdentityPhotoBinding extends IdentityPhotoBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.btn_instPhoto maps to slot 14, so bindings[14] becomes the third Button
        // argument to the parent.
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.scroll_layout, 2);
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.img_user_profile, 4);
        sViewsWithIds.put(R.id.txt_username, 5);
        sViewsWithIds.put(R.id.txt_heading_info, 6);
        sViewsWithIds.put(R.id.txt_privacy_info, 7);
        sViewsWithIds.put(R.id.image_section_layout, 8);
        sViewsWithIds.put(R.id.txt_header_image, 9);
        sViewsWithIds.put(R.id.upload_image_view, 10);
        sViewsWithIds.put(R.id.photo_face_layout, 11);
        sViewsWithIds.put(R.id.txt_photo_of_face, 12);
        sViewsWithIds.put(R.id.instPhoto, 13);
        sViewsWithIds.put(R.id.btn_instPhoto, 14);
        sViewsWithIds.put(R.id.txt_front_photo, 15);
        sViewsWithIds.put(R.id.instIdProofFront, 16);
        sViewsWithIds.put(R.id.btn_instIdProofFront, 17);
        sViewsWithIds.put(R.id.btn_contact_support, 18);
        sViewsWithIds.put(R.id.btnSend, 19);
    }

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts at -1 so the binding counts as pending from the start; executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public IdentityPhotoBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 20 must exceed the highest slot, which is 19 for btnSend.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private IdentityPhotoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped only when present, so a missing header passes null instead of calling
        // bind. Any slot whose view has another class throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[18]
                , (android.widget.Button) bindings[17]
                , (android.widget.Button) bindings[14]
                , (android.widget.Button) bindings[19]
                , (bindings[1] != null) ? InstallationBinding.bind((View) bindings[1]) : null
                , (android.widget.RelativeLayout) bindings[8]
                , (ImageView) bindings[4]
                , (ImageView) bindings[16]
                , (ImageView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[11]
                , (ScrollView) bindings[2]
                , (TextView) bindings[15]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[10]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as root's tag so DataBindingUtil.getBinding(root) can find it, then
        // invalidateAll schedules the first pass.
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and keeps nothing, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no change notice arrives, so a rebind is never requested from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; hasPendingBindings then returns false until
            // the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
