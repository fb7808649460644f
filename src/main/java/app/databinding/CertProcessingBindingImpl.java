/*
 * Connects the views of a processing screen to BaseFormBinding. A static table maps eight view ids
 * to slots, and mapBindings fills a nine-slot array from the inflated root. The private
 * constructor then casts each slot to its view type and hands it to the superclass. The layout has
 * no variables and no observed fields, so the dirty flag only switches between pending and done.
 * The constructor's invalidateAll sets one bit and schedules a rebind, and executeBindings clears
 * that bit without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnotor.formbay.R;

public class CertProcessingBindingImpl extends BaseFormBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes the private constructor reads. Slot 0 is reserved
        // for the root, so the array size passed to mapBindings is the highest slot plus one: 8 +
        // 1 = 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.internet_connection, 1);
        sViewsWithIds.put(R.id.btn_cross, 2);
        sViewsWithIds.put(R.id.img_checking, 3);
        sViewsWithIds.put(R.id.layout_details, 4);
        sViewsWithIds.put(R.id.lbl_cer_processing, 5);
        sViewsWithIds.put(R.id.lbl_cer_processing_desc, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
    }

    public CertProcessingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CertProcessingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is btn_close
        // from slot 7, the second btn_cross from slot 2. Slot 1 is wrapped in a NoInternetBinding
        // only when a view was found there; otherwise the nested binding passed up is null.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (bindings[1] != null) ? NoInternetBinding.bind((View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's plain tag once mapBindings has read it; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so this replaces the all-ones start value with the single
                // pending flag.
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

    /**
     * Every variable id is reported as accepted, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields the switch has no cases, so every change report returns false
        // and asks for no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole rebind; hasPendingBindings reports false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
