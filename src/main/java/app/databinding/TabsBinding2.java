/*
 * Holds final references to a tabbed screen: a TabLayout with four TabItems, a ViewPager, a label
 * and layouts, a divider, and four included layout bindings. A subclass constructor sets every
 * field once from its arguments, and nothing here links the tabs to the pager. Any wiring between
 * tabLayout and viewPager has to happen in the owner.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding2 extends ViewDataBinding {
    @NonNull
    public final View dividerFooter;
    /**
     * formbayFooter and include2 hold included layouts' bindings, so their inner views are reached
     * through them.
     */
    @NonNull
    public final ContinueButtonBinding formbayFooter;
    @NonNull
    public final FormHeaderBinding include2;
    /**
     * installationTypeLayout and masterLayout are both RelativeLayouts and are matched only by
     * constructor position.
     */
    @NonNull
    public final RelativeLayout installationTypeLayout;
    @NonNull
    public final NoInternetBinding internetConnection;
    @NonNull
    public final TextView lblInstallationType;
    @NonNull
    public final RelativeLayout masterLayout;
    /**
     * Has the same type as internetConnection, so the two are told apart only by their position in the
     * constructor.
     */
    @NonNull
    public final NoInternetBinding noInternet;
    /**
     * tabAdditional, tabExtension, tabFirst and tabReplacement share the type TabItem. Like the
     * two NoInternetBinding fields, they are matched to their views only by constructor position.
     */
    @NonNull
    public final TabItem tabAdditional;
    @NonNull
    public final TabItem tabExtension;
    @NonNull
    public final TabItem tabFirst;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabItem tabReplacement;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Several parameters share a type (two RelativeLayouts, two NoInternetBindings, four
     * TabItems), so reordering them still compiles but binds fields to the wrong views. The
     * NonNull marks are not checked at run time.
     */
    protected TabsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull View dividerFooter, @NonNull ContinueButtonBinding formbayFooter,
            @NonNull FormHeaderBinding include2, @NonNull RelativeLayout installationTypeLayout,
            @NonNull NoInternetBinding internetConnection, @NonNull TextView lblInstallationType,
            @NonNull RelativeLayout masterLayout, @NonNull NoInternetBinding noInternet,
            @NonNull TabItem tabAdditional, @NonNull TabItem tabExtension, @NonNull TabItem tabFirst,
            @NonNull TabLayout tabLayout, @NonNull TabItem tabReplacement, @NonNull ViewPager viewPager) {
        // Passes the observable field count to ViewDataBinding before the fields are set; this
        // class does not use it.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerFooter = dividerFooter;
        this.formbayFooter = formbayFooter;
        this.include2 = include2;
        this.installationTypeLayout = installationTypeLayout;
        this.internetConnection = internetConnection;
        this.lblInstallationType = lblInstallationType;
        this.masterLayout = masterLayout;
        this.noInternet = noInternet;
        this.tabAdditional = tabAdditional;
        this.tabExtension = tabExtension;
        this.tabFirst = tabFirst;
        this.tabLayout = tabLayout;
        this.tabReplacement = tabReplacement;
        this.viewPager = viewPager;
    }
}
