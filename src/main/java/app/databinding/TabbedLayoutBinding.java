/*
 * Holds a tabbed screen's views: a TabLayout with three TabItem entries, a ViewPager, its
 * FrameLayout container, an update button, a divider, two RelativeLayouts, and nested bindings for
 * a header, a progress view and two connection banners. The single protected constructor forwards
 * the base arguments to ViewDataBinding and stores these 14 references in public final fields.
 * Nothing here links the tabs to the pager or sets any view state.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final FrameLayout containerViewpagerFrame;
    @NonNull
    public final View dividerFooter;
    /**
     * A nested FormHeaderBinding, typed differently from the InstallationBinding2 headers held by
     * other bindings in this package.
     */
    @NonNull
    public final FormHeaderBinding include2;
    /**
     * internetConnection and noInternet are two separate includes of the same no-internet layout,
     * told apart only by field.
     */
    @NonNull
    public final NoInternetBinding internetConnection;
    @NonNull
    public final RelativeLayout masterLayout;
    @NonNull
    public final NoInternetBinding noInternet;
    /**
     * A nested ProgressDialogBinding for an included layout, not a dialog object.
     */
    @NonNull
    public final ProgressDialogBinding progresssdt;
    @NonNull
    public final RelativeLayout systemDetailLayout;
    /**
     * tabBattery, tabInverter and tabPanel are the TabItem entries. The constructor takes tabPanel
     * after tabLayout, so positional callers must follow the parameter list.
     */
    @NonNull
    public final TabItem tabBattery;
    @NonNull
    public final TabItem tabInverter;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabItem tabPanel;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Fourteen arguments follow the three base ones. Three TabItems, two NoInternetBindings and
     * two RelativeLayouts share types, so each depends on its position.
     */
    protected TabbedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnUpdate, FrameLayout containerViewpagerFrame, View dividerFooter
        , FormHeaderBinding include2, NoInternetBinding internetConnection, RelativeLayout masterLayout
        , NoInternetBinding noInternet, ProgressDialogBinding progresssdt
        , RelativeLayout systemDetailLayout, TabItem tabBattery
        , TabItem tabInverter, TabLayout tabLayout, TabItem tabPanel, ViewPager viewPager) {
        // Runs first so ViewDataBinding holds the root before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.containerViewpagerFrame = containerViewpagerFrame;
        this.dividerFooter = dividerFooter;
        this.include2 = include2;
        this.internetConnection = internetConnection;
        this.masterLayout = masterLayout;
        this.noInternet = noInternet;
        this.progresssdt = progresssdt;
        this.systemDetailLayout = systemDetailLayout;
        this.tabBattery = tabBattery;
        this.tabInverter = tabInverter;
        this.tabLayout = tabLayout;
        this.tabPanel = tabPanel;
        this.viewPager = viewPager;
    }

}
