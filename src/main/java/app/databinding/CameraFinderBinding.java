/*
 * Binds a camera finder layout that has no data variables. A static table maps twelve view ids to
 * slots in a bindings array, and the public constructor fills that array by walking the view tree
 * from root. The private constructor then passes each slot, cast to its view type, to the
 * superclass. After that the dirty-flag methods only track whether a rebind is pending, and
 * executeBindings clears the flag without writing to any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraFinderBinding extends CameraPreviewBinding {

    /**
     * Null because no included layout is resolved through an include table; the include at slot 1
     * is bound by hand in the private constructor instead.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids fill
     * slots 1 to 12.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elnotor.formbay.R.id.include2, 1);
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
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CameraFinderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the array size: twelve mapped ids plus slot 0 for the root; adding an id to
        // the table without raising it would overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CameraFinderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the superclass parameter order, not slot order, so the first view
        // argument is slot 7 and slot 1 comes seventh. Each cast must match the view's real type,
        // or construction throws ClassCastException. A local field count of 0 means no observable
        // fields are tracked. When the include view at slot 1 is absent, null is passed instead of
        // calling bind.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.elnotor.formbay.faceDetection.FocusView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (com.elnotor.formbay.faceDetection.GraphicOverlay) bindings[4]
            , (bindings[1] != null) ? AgentHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[6]
            , (androidx.camera.view.PreviewView) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to root so it can be found from the view later. invalidateAll then
        // sets the single dirty bit and asks for the first, empty, bind.
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
    /**
     * The field initializer runs after the superclass constructor returns, so this all-ones value
     * is replaced by 0x1 when the constructor body calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
