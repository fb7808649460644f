/*
 * Binds a signature layout that has no data variables. A static table maps twenty-five view ids to
 * slots in a bindings array, and the public constructor fills that array by walking the view tree
 * from root. The private constructor passes every slot, including the root at slot 0, to the
 * superclass, so this class keeps no view field of its own. The dirty-flag methods only track
 * whether a rebind is pending, and executeBindings clears the flag without writing to any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SignatureBinding2 extends SignatureBinding {

    /**
     * Null because no include is resolved through an include table; slot 1 is bound by hand with
     * TermsDialogBinding.bind.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 1 to 25; slot 0 is the root. The indexes read in the
     * private constructor depend on these numbers.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elnotor.formbay.R.id.signature_declaration, 1);
        sViewsWithIds.put(com.elnotor.formbay.R.id.camera_preview, 2);
        sViewsWithIds.put(com.elnotor.formbay.R.id.signature_linear_layout1, 3);
        sViewsWithIds.put(com.elnotor.formbay.R.id.header_layout, 4);
        sViewsWithIds.put(com.elnotor.formbay.R.id.cancel_button_in_signature_layout, 5);
        sViewsWithIds.put(com.elnotor.formbay.R.id.signatory_text, 6);
        sViewsWithIds.put(com.elnotor.formbay.R.id.clear, 7);
        sViewsWithIds.put(com.elnotor.formbay.R.id.bottomContainer, 8);
        sViewsWithIds.put(com.elnotor.formbay.R.id.parent_layout_view, 9);
        sViewsWithIds.put(com.elnotor.formbay.R.id.owner_view, 10);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_first_name, 11);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_signee_f_name, 12);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_last_name, 13);
        sViewsWithIds.put(com.elnotor.formbay.R.id.txt_signee_l_name, 14);
        sViewsWithIds.put(com.elnotor.formbay.R.id.installer_view, 15);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_signee_name, 16);
        sViewsWithIds.put(com.elnotor.formbay.R.id.signee_name, 17);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_signee_address, 18);
        sViewsWithIds.put(com.elnotor.formbay.R.id.signee_address, 19);
        sViewsWithIds.put(com.elnotor.formbay.R.id.lbl_sign_date, 20);
        sViewsWithIds.put(com.elnotor.formbay.R.id.sign_date, 21);
        sViewsWithIds.put(com.elnotor.formbay.R.id.continue_button_in_signature_layout, 22);
        sViewsWithIds.put(com.elnotor.formbay.R.id.signaturepad_layout, 23);
        sViewsWithIds.put(com.elnotor.formbay.R.id.signature_view, 24);
        sViewsWithIds.put(com.elnotor.formbay.R.id.sign_image, 25);
    }

    public SignatureBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 is the array size: twenty-five mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SignatureBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the superclass parameter order, not slot order: the first view argument
        // is slot 8, and slot 0 goes in as the fifteenth. Slots 12 and 14 are cast to
        // FormbayEditText and slot 24 to SignaturePad, so the views at those ids must have those
        // types, or construction throws ClassCastException. When the include at slot 1 is absent,
        // null is passed instead of calling bind.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.camera.view.PreviewView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (bindings[1] != null) ? TermsDialogBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[3]
            , (com.elnotor.formbay.signaturePad.SignaturePad) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[12]
            , (com.elnotor.formbay.widgets.FormbayEditText) bindings[14]
            );
        // The root is not kept in a field here. Its tag is cleared through the inherited
        // rootLayout, so the superclass constructor must have set that field, or this line throws
        // NullPointerException.
        this.rootLayout.setTag(null);
        // Links this binding to root so it can be found from the view later.
        setRootTag(root);
        // Sets the single dirty bit and asks for the first, empty, bind.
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
        // The flag is read under the lock so that a concurrent write is seen whole.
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
     * Runs after the superclass constructor, and invalidateAll in the constructor body then
     * replaces this all-ones value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
