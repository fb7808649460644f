/*
 * Binds a tab screen: a TabLayout with four TabItem slots, a ViewPager, a label, layouts and four
 * include roots. mapBindings fills a 15-slot array. The private constructor passes slots 1 to 14
 * to the superclass in its parameter order and keeps slot 0, the root, in a private field. As with
 * the other bindings here, only a dirty flag is tracked, invalidateAll sets it and schedules a
 * pass, and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class InstallationTypeTabsBinding extends TabsBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 and 4 both hold include roots, with ids internet_connection and noInternet, and each
     * is wrapped by its own NoInternetBinding instance. Slot 2 goes to FormHeaderBinding and slot
     * 3 to ContinueButtonBinding.
     */
    private static final android.util.SparseIntArray viewIdsByIndex = new android.util.SparseIntArray();
    static {
        viewIdsByIndex.put(R.id.internet_connection, 1);
        viewIdsByIndex.put(R.id.include2, 2);
        viewIdsByIndex.put(R.id.formbay_footer, 3);
        viewIdsByIndex.put(R.id.noInternet, 4);
        viewIdsByIndex.put(R.id.divider_footer, 5);
        viewIdsByIndex.put(R.id.installation_type_layout, 6);
        viewIdsByIndex.put(R.id.lbl_installation_type, 7);
        viewIdsByIndex.put(R.id.tabLayout, 8);
        viewIdsByIndex.put(R.id.tab_First, 9);
        viewIdsByIndex.put(R.id.tab_Additional, 10);
        viewIdsByIndex.put(R.id.tab_Extension, 11);
        viewIdsByIndex.put(R.id.tab_replacement, 12);
        viewIdsByIndex.put(R.id.masterLayout, 13);
        viewIdsByIndex.put(R.id.viewPager, 14);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public InstallationTypeTabsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIdsByIndex));
    }
    private InstallationTypeTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so slot 5 comes first. TabLayout
        // turns its TabItem children into tabs during inflation instead of keeping them as child
        // views, so slots 9 to 12 can be null after mapBindings. Reach the tabs through the
        // TabLayout at slot 8.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.RelativeLayout) bindings[6]
            , bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , bindings[4] != null ? NoInternetBinding.bind((android.view.View) bindings[4]) : null
            , (com.google.android.material.tabs.TabItem) bindings[10]
            , (com.google.android.material.tabs.TabItem) bindings[11]
            , (com.google.android.material.tabs.TabItem) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (com.google.android.material.tabs.TabItem) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            );
        // Slot 0 is kept here instead of being passed to the superclass, and it must be a
        // RelativeLayout or the cast throws.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the scheduled pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any non-zero value counts as pending, and 0x1 replaces the all-bits start value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's flag is read, never those of its four include bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // Accepts every id and stores nothing.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because zero local fields were registered in the super call.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
