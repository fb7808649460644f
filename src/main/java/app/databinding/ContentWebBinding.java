/*
 * Abstract holder for a content screen's views. The data binding runtime passes the views to the
 * constructor by position, and they are kept in public final fields that callers use directly. The
 * class has no rebinding logic of its own; a concrete subclass must supply ViewDataBinding's
 * abstract methods.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentWebBinding extends ViewDataBinding {
  public final ImageView backButton;

  /**
   * This is the binding of an included layout, not a view. The included layout's own views are
   * reached through it.
   */
  public final ContinueButtonBinding continueBinding;

  public final RecyclerView recyclerView;

  public final TextView demoTv;

  public final ImageView imgHeader;

  public final TextView lblBetaDemo;

  public final TextView lnkClose;

  public final TextView necaOverviewLink;

  public final RelativeLayout contentLayout;

  public final WebView webView;

  /**
   * demoTv, lblBetaDemo, lnkClose and necaOverviewLink are all TextViews passed by position.
   * Swapping any two compiles but rebinds the wrong view.
   */
  protected ContentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ContinueButtonBinding continueBinding, RecyclerView recyclerView,
      TextView demoTv, ImageView imgHeader, TextView lblBetaDemo, TextView lnkClose,
      TextView necaOverviewLink, RelativeLayout contentLayout, WebView webView) {
    // The superclass receives only the root and the count of observed local fields. Each view
    // argument below is stored exactly as given, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.continueBinding = continueBinding;
    this.recyclerView = recyclerView;
    this.demoTv = demoTv;
    this.imgHeader = imgHeader;
    this.lblBetaDemo = lblBetaDemo;
    this.lnkClose = lnkClose;
    this.necaOverviewLink = necaOverviewLink;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }
}
