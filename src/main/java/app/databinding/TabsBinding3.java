/*
 * Holds final references to a TabLayout with two TabItems, a ViewPager, a title TextView, a
 * divider, two RelativeLayouts and four nested bindings for included layouts. All of them are
 * assigned once by the protected constructor. Nothing in this class connects the TabLayout to the
 * ViewPager.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding3 extends ViewDataBinding {
  public final View tabDivider;

  public final ContinueButtonBinding continueInclude;

  public final FormHeaderBinding formHeaderInclude;

  public final NoInternetBinding internetInclude;

  public final TextView titleText;

  public final RelativeLayout contentLayout;

  /**
   * Shares the NoInternetBinding type with internetInclude. The subclass must pass the two in the
   * right positions, or each field gets the other's binding.
   */
  public final NoInternetBinding footerInclude;

  public final RelativeLayout footerLayout;

  public final TabItem firstTab;

  public final TabLayout tabLayout;

  public final TabItem secondTab;

  public final ViewPager viewPager;

  /**
   * Stores every argument unchecked. The subclass decides which nested bindings are present and
   * may pass null for any of them.
   */
  protected TabsBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      View tabDivider, ContinueButtonBinding continueInclude, FormHeaderBinding formHeaderInclude,
      NoInternetBinding internetInclude, TextView titleText, RelativeLayout contentLayout,
      NoInternetBinding footerInclude, RelativeLayout footerLayout, TabItem firstTab,
      TabLayout tabLayout, TabItem secondTab, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabDivider = tabDivider;
    this.continueInclude = continueInclude;
    this.formHeaderInclude = formHeaderInclude;
    this.internetInclude = internetInclude;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.footerInclude = footerInclude;
    this.footerLayout = footerLayout;
    this.firstTab = firstTab;
    this.tabLayout = tabLayout;
    this.secondTab = secondTab;
    this.viewPager = viewPager;
  }
}
