/*
 * Holds a list screen's views as public final fields: a ListView, title and subtitle text, a
 * divider, the panel container and three nested bindings for included layouts. No inflate method
 * is declared here, so only a subclass can create it, through the positional constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListPanelBinding extends ViewDataBinding {

  public final View divider;
  public final ListView itemList;
  public final ContinueButtonBinding toolbarBinding;
  public final InstallationHeaderBinding sectionBinding;
  public final RelativeLayout panelLayout;
  public final NoInternetBinding connectionBinding;
  public final TextView titleText;
  public final TextView subtitleText;
  /**
   * The three nested bindings are stored exactly as given; nothing here checks them for null. Each
   * parameter maps to the field in the same position.
   */
  protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ListView itemList, ContinueButtonBinding toolbarBinding,
      InstallationHeaderBinding sectionBinding, RelativeLayout panelLayout,
      NoInternetBinding connectionBinding, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.itemList = itemList;
    this.toolbarBinding = toolbarBinding;
    this.sectionBinding = sectionBinding;
    this.panelLayout = panelLayout;
    this.connectionBinding = connectionBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
