package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract holder for the main tabs layout's views. A generated subclass supplies them through the
 * constructor.
 */
public abstract class MainTabsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final TabItem createForm;

  @NonNull
  public final ImageButton drawerToggle;

  @NonNull
  public final TabItem formList;

  @NonNull
  public final TabItem search;

  @NonNull
  public final View separator;

  @NonNull
  public final View separatorEnd;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final RelativeLayout toolBarLayout;

  @NonNull
  public final FormHeaderBinding toolbar1;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final NoInternetBinding topLayoutInternetConnectivity;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FragmentContainerView tradieNavHostFragment;

  @NonNull
  public final TabLayout tradieTabs1;

  @NonNull
  public final SearchBarBinding tradieToolbar;

  @NonNull
  public final TextView tvFormCount;

  @NonNull
  public final TextView tvFormType;

  @NonNull
  public final ViewPager tradiePager;

  /**
   * Parameters are assigned by position. Several share a type: three TabItems, three separator
   * Views and several RelativeLayouts. A reordering therefore compiles and silently swaps views.
   * toolBarLayout and toolbarLayout are two different views. toolbar1,
   * topLayoutInternetConnectivity and tradieToolbar are bindings of included layouts, not views.
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnNew, TabItem createForm, ImageButton drawerToggle,
      TabItem formList, TabItem search, View separator, View separatorEnd, View separatorTop,
      RelativeLayout toolBarLayout, FormHeaderBinding toolbar1, RelativeLayout toolbarLayout,
      ImageView toolbarLogo, RelativeLayout topLayout,
      NoInternetBinding topLayoutInternetConnectivity, TextView toolbarTitle,
      FragmentContainerView tradieNavHostFragment, TabLayout tradieTabs1,
      SearchBarBinding tradieToolbar, TextView tvFormCount, TextView tvFormType,
      ViewPager tradiePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNew = btnNew;
    this.createForm = createForm;
    this.drawerToggle = drawerToggle;
    this.formList = formList;
    this.search = search;
    this.separator = separator;
    this.separatorEnd = separatorEnd;
    this.separatorTop = separatorTop;
    this.toolBarLayout = toolBarLayout;
    this.toolbar1 = toolbar1;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
    this.topLayout = topLayout;
    this.topLayoutInternetConnectivity = topLayoutInternetConnectivity;
    this.toolbarTitle = toolbarTitle;
    this.tradieNavHostFragment = tradieNavHostFragment;
    this.tradieTabs1 = tradieTabs1;
    this.tradieToolbar = tradieToolbar;
    this.tvFormCount = tvFormCount;
    this.tvFormType = tvFormType;
    this.tradiePager = tradiePager;
  }
}
