/*
 * Holds typed references to a map screen's views for a concrete data-binding subclass to fill.
 * These are address buttons and text, map-type tabs, a location button, a marker image, the map
 * fragment container, a view pager, and three included layouts (header, no-internet notice, search
 * bar). The protected constructor forwards the binding component, root and field count to
 * ViewDataBinding, then stores each reference in a public final field. Callers read the fields
 * directly; this class has no binding logic.
 */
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

public abstract class MainTabsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEditAddress;

  @NonNull
  public final Button btnGetDirection;

  @NonNull
  public final TabItem btnHybrid;

  @NonNull
  public final ImageButton btnMyLocation;

  @NonNull
  public final TabItem btnSatellite;

  @NonNull
  public final TabItem btnStandard;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerFooter;

  @NonNull
  public final View dividerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * A FormHeaderBinding rather than a View; the header's own views are reached through its fields.
   */
  @NonNull
  public final FormHeaderBinding formbayHeader;

  @NonNull
  public final RelativeLayout fragmentLayout;

  @NonNull
  public final ImageView imageMarker;

  @NonNull
  public final RelativeLayout installationDetailLayout;

  @NonNull
  public final NoInternetBinding internetConnection;

  @NonNull
  public final TextView lblAddressStatus;

  /**
   * A FragmentContainerView only hosts a fragment. The fragment itself is looked up through a
   * FragmentManager, not through this field.
   */
  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final TabLayout mapTypeTab;

  /**
   * A SearchBarBinding rather than a View; the search bar's views are reached through its fields.
   */
  @NonNull
  public final SearchBarBinding searchLayout;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtInstallationAddress;

  @NonNull
  public final ViewPager viewPager1;

  /**
   * Parameters are assigned by position. Several share a type: three TabItems, three divider
   * Views and several RelativeLayouts. A reordering therefore compiles and silently swaps views.
   * footerLayout and fragmentLayout are two different views. formbayHeader,
   * internetConnection and searchLayout are bindings of included layouts, not views.
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEditAddress, Button btnGetDirection, TabItem btnHybrid, ImageButton btnMyLocation,
      TabItem btnSatellite, TabItem btnStandard, View divider2, View dividerFooter,
      View dividerLayout, RelativeLayout footerLayout, FormHeaderBinding formbayHeader,
      RelativeLayout fragmentLayout, ImageView imageMarker, RelativeLayout installationDetailLayout,
      NoInternetBinding internetConnection, TextView lblAddressStatus,
      FragmentContainerView mapFragment, TabLayout mapTypeTab, SearchBarBinding searchLayout,
      TextView txtAddress, TextView txtInstallationAddress, ViewPager viewPager1) {
    // The superclass is built first, then each reference is stored exactly as passed, with no null
    // check here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditAddress = btnEditAddress;
    this.btnGetDirection = btnGetDirection;
    this.btnHybrid = btnHybrid;
    this.btnMyLocation = btnMyLocation;
    this.btnSatellite = btnSatellite;
    this.btnStandard = btnStandard;
    this.divider2 = divider2;
    this.dividerFooter = dividerFooter;
    this.dividerLayout = dividerLayout;
    this.footerLayout = footerLayout;
    this.formbayHeader = formbayHeader;
    this.fragmentLayout = fragmentLayout;
    this.imageMarker = imageMarker;
    this.installationDetailLayout = installationDetailLayout;
    this.internetConnection = internetConnection;
    this.lblAddressStatus = lblAddressStatus;
    this.mapFragment = mapFragment;
    this.mapTypeTab = mapTypeTab;
    this.searchLayout = searchLayout;
    this.txtAddress = txtAddress;
    this.txtInstallationAddress = txtInstallationAddress;
    this.viewPager1 = viewPager1;
  }
}
