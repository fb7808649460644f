/*
 * Binds the face-capture screen. The constructor gathers 13 views (the root plus the 12 ids in the
 * table) and passes them to the base type's constructor, binding the included section at slot 1
 * through its own bind when that view is present. Nothing is data-bound, so the dirty flag only
 * moves from set to cleared: construction marks it and schedules a rebind, executeBindings resets
 * it, and hasPendingBindings reports whether that has happened yet.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraFaceBinding extends FaceCaptureBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 holds the root ConstraintLayout; for example,
        // previewView_finder fills bindings[3], which reaches the base constructor as a
        // PreviewView.
        sViewsWithIds.put(com.elnotor.formbay.R.id.header, 1);
        sViewsWithIds.put(com.elnotor.formbay.R.id.frameLayout, 2);
        sViewsWithIds.put(com.elnotor.formbay.R.id.previewView_finder, 3);
        sViewsWithIds.put(com.elnotor.formbay.R.id.graphicOverlay_finder, 4);
        sViewsWithIds.put(com.elnotor.formbay.R.id.camera_design, 5);
        sViewsWithIds.put(com.elnotor.formbay.R.id.labelText, 6);
        sViewsWithIds.put(com.elnotor.formbay.R.id.blank_layout, 7);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txtHeading, 8);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txtDescription, 9);
        sViewsWithIds.put(com.elnotor.formbay.R.id.continue_btn, 10);
        sViewsWithIds.put(com.elnotor.formbay.R.id.cancle_button, 11);
        sViewsWithIds.put(com.elnotor.formbay.R.id.success_dialog, 12);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * -1L has every bit set, so the binding counts as pending from the moment the field is
     * initialised.
     */
    private long mDirtyFlags = -1L;



    public CameraFaceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root at slot 0 plus ids 1 to 12; any id not found leaves a null slot.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CameraFaceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's parameter order, so the first one passed is
        // bindings[7], the blank_layout view. The included section is null when slot 1 is empty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.elnotor.formbay.faceDetection.FocusView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (com.elnotor.formbay.faceDetection.GraphicOverlay) bindings[4]
            , (app.databinding.InstallationBinding) (bindings[1] != null ? app.databinding.InstallationBinding.bind((android.view.View) bindings[1]) : null)
            , (android.widget.TextView) bindings[6]
            , (androidx.camera.view.PreviewView) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Called after every field is set, so the scheduled pass sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending: true right after construction, false once executeBindings has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
