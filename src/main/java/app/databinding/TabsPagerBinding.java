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
 * Abstract holder for a layout with tabs over a ViewPager. A generated subclass supplies the
 * references.
 */
public abstract class TabsPagerBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ContinueButtonBinding includeCotinue;

  @NonNull
  public final InstallationBinding2 includeHeader;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final RelativeLayout internetLayout;

  @NonNull
  public final NoInternetBinding internetLayout1;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TabItem tabItemTab1;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem tabsDetail;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Assigned by position. Three parameters are bindings of included layouts: includeCotinue,
   * includeHeader and internetLayout1. internetLayout is a RelativeLayout and is distinct from
   * internetLayout1.
   */
  protected TabsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ContinueButtonBinding includeCotinue, InstallationBinding2 includeHeader,
      TextView instructionText, RelativeLayout internetLayout, NoInternetBinding internetLayout1,
      RelativeLayout mainLayout, TabItem tabItemTab1, TabLayout tabLayout, TabItem tabsDetail,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.includeCotinue = includeCotinue;
    this.includeHeader = includeHeader;
    this.instructionText = instructionText;
    this.internetLayout = internetLayout;
    this.internetLayout1 = internetLayout1;
    this.mainLayout = mainLayout;
    this.tabItemTab1 = tabItemTab1;
    this.tabLayout = tabLayout;
    this.tabsDetail = tabsDetail;
    this.viewPager = viewPager;
  }
}
