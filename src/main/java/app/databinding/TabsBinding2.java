package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * View references for a tabbed layout with a ViewPager. Every field is final and declared NonNull,
 * including the three included bindings.
 */
public abstract class TabsBinding2 extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ContinueButtonBinding toolbarBinding;
    @NonNull
    public final FormHeaderBinding headerBinding;
    @NonNull
    public final RelativeLayout tabContainer;
    @NonNull
    public final NoInternetBinding footerBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout pagerContainer;
    /**
     * Has the same type as footerBinding, so the two are told apart only by their position in the
     * constructor.
     */
    @NonNull
    public final NoInternetBinding footerBindingSecond;
    /**
     * The four TabItem fields are separate items; tabLayout is the container that holds the tabs.
     */
    @NonNull
    public final TabItem tabOne;
    @NonNull
    public final TabItem tabTwo;
    @NonNull
    public final TabItem tabThree;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabItem tabFour;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters must keep this order. The two NoInternetBinding values and the TabItem values
     * share types, so a swap compiles silently.
     */
    protected TabsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull View divider, @NonNull ContinueButtonBinding toolbarBinding,
            @NonNull FormHeaderBinding headerBinding, @NonNull RelativeLayout tabContainer,
            @NonNull NoInternetBinding footerBinding, @NonNull TextView titleText,
            @NonNull RelativeLayout pagerContainer, @NonNull NoInternetBinding footerBindingSecond,
            @NonNull TabItem tabOne, @NonNull TabItem tabTwo, @NonNull TabItem tabThree,
            @NonNull TabLayout tabLayout, @NonNull TabItem tabFour, @NonNull ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.toolbarBinding = toolbarBinding;
        this.headerBinding = headerBinding;
        this.tabContainer = tabContainer;
        this.footerBinding = footerBinding;
        this.titleText = titleText;
        this.pagerContainer = pagerContainer;
        this.footerBindingSecond = footerBindingSecond;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.tabLayout = tabLayout;
        this.tabFour = tabFour;
        this.viewPager = viewPager;
    }
}
