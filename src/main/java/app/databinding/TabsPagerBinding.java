/*
 * Holds typed references to a tabbed screen for a concrete data-binding subclass to fill. It
 * covers a TabLayout with two TabItems, a ViewPager, a property-type label and layout, a divider,
 * and three included layouts. The protected constructor forwards the component, root and field
 * count to ViewDataBinding, then stores each reference in a public final field. Callers read the
 * fields directly.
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

public abstract class TabsPagerBinding extends ViewDataBinding {
  @NonNull
  public final View dividerFooter;

  @NonNull
  public final ContinueButtonBinding formbayFooter;

  /**
   * Typed as InstallationBinding2, an included layout's binding; its views are reached through
   * that object.
   */
  @NonNull
  public final InstallationBinding2 include2;

  @NonNull
  public final TextView lblPropertyType;

  @NonNull
  public final RelativeLayout masterLayout;

  @NonNull
  public final NoInternetBinding noInternet;

  @NonNull
  public final RelativeLayout propertyTypeLayout;

  @NonNull
  public final TabItem tabCommercial;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem tabResidential;

  /**
   * The pager whose pages are shown under tabLayout. Linking the two is left to the caller, since
   * this class only stores references.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Assigned by position. Three parameters are bindings of included layouts: formbayFooter,
   * include2 and noInternet. masterLayout is a RelativeLayout and is distinct from
   * noInternet.
   */
  protected TabsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerFooter, ContinueButtonBinding formbayFooter, InstallationBinding2 include2,
      TextView lblPropertyType, RelativeLayout masterLayout, NoInternetBinding noInternet,
      RelativeLayout propertyTypeLayout, TabItem tabCommercial, TabLayout tabLayout,
      TabItem tabResidential, ViewPager viewPager) {
    // The superclass is built first; each reference is then stored as passed, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerFooter = dividerFooter;
    this.formbayFooter = formbayFooter;
    this.include2 = include2;
    this.lblPropertyType = lblPropertyType;
    this.masterLayout = masterLayout;
    this.noInternet = noInternet;
    this.propertyTypeLayout = propertyTypeLayout;
    this.tabCommercial = tabCommercial;
    this.tabLayout = tabLayout;
    this.tabResidential = tabResidential;
    this.viewPager = viewPager;
  }
}
