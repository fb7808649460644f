/*
 * Holds thirteen final references for a tabbed screen: a TabLayout with three TabItems, a
 * ViewPager, header and content layouts, two NoInternetBinding objects and other nested bindings.
 * A subclass passes them once through the protected constructor; the class binds no data itself.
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

public abstract class TabsBinding extends ViewDataBinding {

    /**
     * firstNoInternetView and secondNoInternetView share a type, as do the three TabItems and the
     * two RelativeLayouts. Only parameter position tells each pair or group apart.
     */
    protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dividerView
            , ContinueButtonBinding continueButton
            , FormHeaderBinding formHeader
            , RelativeLayout headerLayout
            , NoInternetBinding firstNoInternetView
            , TextView titleText
            , RelativeLayout contentLayout
            , NoInternetBinding secondNoInternetView
          , TabItem firstTab
            , TabItem secondTab
            , TabLayout tabLayout
            , TabItem thirdTab
            , ViewPager viewPager
    ) {
        // The superclass call comes first; the assignments then give each final field its single
        // value.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.continueButton = continueButton;
        this.formHeader = formHeader;
        this.headerLayout = headerLayout;
        this.firstNoInternetView = firstNoInternetView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.secondNoInternetView = secondNoInternetView;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.tabLayout = tabLayout;
        this.thirdTab = thirdTab;
        this.viewPager = viewPager;

    }
    // views
    @NonNull
    public final View dividerView;
    @NonNull
    public final ContinueButtonBinding continueButton;
    @NonNull
    public final FormHeaderBinding formHeader;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final NoInternetBinding firstNoInternetView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final NoInternetBinding secondNoInternetView;
    /**
     * The TabItem fields are stored as given; nothing here links them to tabLayout or viewPager.
     */
    @NonNull
    public final TabItem firstTab;
    @NonNull
    public final TabItem secondTab;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabItem thirdTab;
    @NonNull
    public final ViewPager viewPager;

}
