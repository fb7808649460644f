/*
 * Stores the views of one layout as public final fields for a subclass to fill. The only logic is
 * the constructor. It forwards the binding component, root and local field count to
 * ViewDataBinding, then copies each argument into its field in parameter order. Nothing is read,
 * checked or observed afterwards, so a wrong or null view only surfaces where a caller uses the
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps a direct reference to every view of the bound layout, so callers never look views up by
 * id. Each field is final and set once in the constructor. Only headerView and noInternet
 * may be null.
 */
public abstract class PropertyDetailBinding extends ViewDataBinding {
  /**
   * Field declaration order is unrelated to constructor order. Match a field to its argument by
   * name, never by position.
   */
  @NonNull
  public final RelativeLayout backgroundAppUpdateLayout;

  @NonNull
  public final RelativeLayout deviceStorageInfoLayout;

  @NonNull
  public final TextView deviceStorageLabel;

  @NonNull
  public final TextView deviceStorageText;

  /**
   * The Button fields (enableMobileDataBtn, cameraStatusBtn, onlineStatusBtn, syncBtn,
   * updateAppBtn and the rest) all share one type. Only their position in the constructor call
   * tells them apart, and the compiler cannot catch a swap.
   */
  @NonNull
  public final Button enableMobileDataBtn;

  @NonNull
  public final TextView enableMobileDataText;

  @NonNull
  public final TextView deviceInfoHeader;

  /**
   * callBtn and emailBtn are the only ImageButton fields. They sit apart in the parameter list,
   * yet mixing them up still compiles.
   */
  @NonNull
  public final ImageButton callBtn;

  @NonNull
  public final RelativeLayout appInfoLayout;

  @NonNull
  public final RelativeLayout deviceModelLayout;

  /**
   * Views named Spliter are typed as plain View, so any view class fits and no widget methods are
   * available on them without a cast.
   */
  @NonNull
  public final View deviceModelLayoutSpliter;

  @NonNull
  public final TextView deviceModelText;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final View appInfoLayoutSpliter;

  @NonNull
  public final ImageButton emailBtn;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final RelativeLayout cameraStatusLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView currentOsText;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView callLabel;

  @NonNull
  public final Button cameraStatusBtn;

  @NonNull
  public final RelativeLayout formbayContactLayout;

  @NonNull
  public final TextView deviceModelLabel;

  @NonNull
  public final RelativeLayout deviceInfoLayout;

  @NonNull
  public final View deviceInfoLayoutSpliter;

  @NonNull
  public final Button enableLocationServiceBtn;

  @NonNull
  public final TextView enableLocationServiceText;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView appInfoHeader;

  @NonNull
  public final TextView cameraStatusText;

  /**
   * globalSyncLayout, globalSyncSpliter, globalSyncSubText and globalSyncText are passed as one
   * consecutive run, in that order, between formbayContactLayout and headerView.
   */
  @NonNull
  public final RelativeLayout globalSyncLayout;

  @NonNull
  public final View globalSyncSpliter;

  @NonNull
  public final TextView globalSyncSubText;

  @NonNull
  public final TextView globalSyncText;

  /**
   * Holds a binding object rather than a view, so its own fields have to be reached through it,
   * and only after a null check.
   */
  @Nullable
  public final ActionBarBinding headerView;

  @NonNull
  public final TextView hiddenView;

  @NonNull
  public final View locationLayoutSpliter;

  @NonNull
  public final RelativeLayout locationServiceLayout;

  /**
   * rootLayout and masterLayout are both RelativeLayout and are adjacent in the constructor.
   * Swapping their arguments compiles and silently exchanges the two containers.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout masterLayout;

  @NonNull
  public final RelativeLayout mobileDataLayout;

  @NonNull
  public final View mobileDataLayoutSpliter;

  /**
   * Same rule as headerView: it may be null, so check it before use.
   */
  @Nullable
  public final NoInternetBinding noInternet;

  @NonNull
  public final View onlineCameraSpliter;

  @NonNull
  public final Button onlineStatusBtn;

  @NonNull
  public final RelativeLayout onlineStatusLayout;

  @NonNull
  public final View onlineStatusSpliter;

  @NonNull
  public final TextView onlineStatusText;

  @NonNull
  public final TextView operatingSystemLabel;

  @NonNull
  public final RelativeLayout operatingSystemLayout;

  @NonNull
  public final ImageView osIcon;

  @NonNull
  public final RelativeLayout permissionSettingLayout;

  /**
   * This is the only ScrollView, so a misplaced argument here fails to compile, unlike the
   * RelativeLayout and TextView runs.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button syncBtn;

  @NonNull
  public final TextView upcomingOsVersion;

  /**
   * upcomingOsVersion and upcomingVersion are neighbouring TextViews with near names, so keep them
   * distinct when editing the call site.
   */
  @NonNull
  public final TextView upcomingVersion;

  @NonNull
  public final Button updateAppBackBtn;

  @NonNull
  public final TextView updateAppBackText;

  @NonNull
  public final Button updateAppBtn;

  @NonNull
  public final View updateAppLayoutSpliter;

  @NonNull
  public final Button updateOsBtn;

  /**
   * The parameters come in a different order from the field declarations. For example,
   * appInfoHeader is the second view here but is declared far below. A subclass must pass views
   * in this parameter order. Many neighbours share a type, such as TextView or RelativeLayout, so
   * swapping two of them still compiles and silently binds the wrong view.
   */
  protected PropertyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, TextView appInfoHeader, RelativeLayout appInfoLayout,
      View appInfoLayoutSpliter, TextView appVersion, RelativeLayout backgroundAppUpdateLayout,
      ImageButton callBtn, TextView callLabel, Button cameraStatusBtn,
      RelativeLayout cameraStatusLayout, TextView cameraStatusText, TextView currentOsText,
      ImageView deviceIcon, TextView deviceInfoHeader, RelativeLayout deviceInfoLayout,
      View deviceInfoLayoutSpliter, TextView deviceModelLabel, RelativeLayout deviceModelLayout,
      View deviceModelLayoutSpliter, TextView deviceModelText, TextView deviceName,
      RelativeLayout deviceStorageInfoLayout, TextView deviceStorageLabel,
      TextView deviceStorageText, ImageButton emailBtn, TextView emailLabel,
      Button enableLocationServiceBtn, TextView enableLocationServiceText,
      Button enableMobileDataBtn, TextView enableMobileDataText,
      RelativeLayout formbayContactLayout, RelativeLayout globalSyncLayout, View globalSyncSpliter,
      TextView globalSyncSubText, TextView globalSyncText, ActionBarBinding headerView,
      TextView hiddenView, View locationLayoutSpliter, RelativeLayout locationServiceLayout,
      RelativeLayout rootLayout, RelativeLayout masterLayout, RelativeLayout mobileDataLayout,
      View mobileDataLayoutSpliter, NoInternetBinding noInternet, View onlineCameraSpliter,
      Button onlineStatusBtn, RelativeLayout onlineStatusLayout, View onlineStatusSpliter,
      TextView onlineStatusText, TextView operatingSystemLabel,
      RelativeLayout operatingSystemLayout, ImageView osIcon,
      RelativeLayout permissionSettingLayout, ScrollView scrollView, Button syncBtn,
      TextView upcomingOsVersion, TextView upcomingVersion, Button updateAppBackBtn,
      TextView updateAppBackText, Button updateAppBtn, View updateAppLayoutSpliter,
      Button updateOsBtn) {
    // _localFieldCount is passed on untouched, and this class declares no observable fields of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once here. Adding a field means adding a parameter
    // in the right place and an assignment, or compilation fails.
    this.appIcon = appIcon;
    this.appInfoHeader = appInfoHeader;
    this.appInfoLayout = appInfoLayout;
    this.appInfoLayoutSpliter = appInfoLayoutSpliter;
    this.appVersion = appVersion;
    this.backgroundAppUpdateLayout = backgroundAppUpdateLayout;
    this.callBtn = callBtn;
    this.callLabel = callLabel;
    this.cameraStatusBtn = cameraStatusBtn;
    this.cameraStatusLayout = cameraStatusLayout;
    this.cameraStatusText = cameraStatusText;
    this.currentOsText = currentOsText;
    this.deviceIcon = deviceIcon;
    this.deviceInfoHeader = deviceInfoHeader;
    this.deviceInfoLayout = deviceInfoLayout;
    this.deviceInfoLayoutSpliter = deviceInfoLayoutSpliter;
    this.deviceModelLabel = deviceModelLabel;
    this.deviceModelLayout = deviceModelLayout;
    this.deviceModelLayoutSpliter = deviceModelLayoutSpliter;
    this.deviceModelText = deviceModelText;
    this.deviceName = deviceName;
    this.deviceStorageInfoLayout = deviceStorageInfoLayout;
    this.deviceStorageLabel = deviceStorageLabel;
    this.deviceStorageText = deviceStorageText;
    this.emailBtn = emailBtn;
    this.emailLabel = emailLabel;
    this.enableLocationServiceBtn = enableLocationServiceBtn;
    this.enableLocationServiceText = enableLocationServiceText;
    this.enableMobileDataBtn = enableMobileDataBtn;
    this.enableMobileDataText = enableMobileDataText;
    this.formbayContactLayout = formbayContactLayout;
    this.globalSyncLayout = globalSyncLayout;
    this.globalSyncSpliter = globalSyncSpliter;
    this.globalSyncSubText = globalSyncSubText;
    this.globalSyncText = globalSyncText;
    // Stored as given, null included; no check runs here.
    this.headerView = headerView;
    this.hiddenView = hiddenView;
    this.locationLayoutSpliter = locationLayoutSpliter;
    this.locationServiceLayout = locationServiceLayout;
    this.rootLayout = rootLayout;
    this.masterLayout = masterLayout;
    this.mobileDataLayout = mobileDataLayout;
    this.mobileDataLayoutSpliter = mobileDataLayoutSpliter;
    this.noInternet = noInternet;
    this.onlineCameraSpliter = onlineCameraSpliter;
    this.onlineStatusBtn = onlineStatusBtn;
    this.onlineStatusLayout = onlineStatusLayout;
    this.onlineStatusSpliter = onlineStatusSpliter;
    this.onlineStatusText = onlineStatusText;
    this.operatingSystemLabel = operatingSystemLabel;
    this.operatingSystemLayout = operatingSystemLayout;
    this.osIcon = osIcon;
    this.permissionSettingLayout = permissionSettingLayout;
    this.scrollView = scrollView;
    this.syncBtn = syncBtn;
    this.upcomingOsVersion = upcomingOsVersion;
    this.upcomingVersion = upcomingVersion;
    this.updateAppBackBtn = updateAppBackBtn;
    this.updateAppBackText = updateAppBackText;
    this.updateAppBtn = updateAppBtn;
    this.updateAppLayoutSpliter = updateAppLayoutSpliter;
    // This is the last assignment. Once the constructor returns, every field stays fixed for the
    // life of the binding.
    this.updateOsBtn = updateOsBtn;
  }
}
