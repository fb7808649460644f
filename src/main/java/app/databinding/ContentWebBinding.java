package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a screen combining a WebView, a RecyclerView and text. continueBinding is an
 * included layout's binding, not a view.
 */
public abstract class ContentWebBinding extends ViewDataBinding {
  public final ImageView headerIcon;

  public final ContinueButtonBinding continueBinding;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  public final ImageView closeIcon;

  public final TextView subtitleText;

  public final TextView bodyText;

  public final TextView footerText;

  public final RelativeLayout contentLayout;

  public final WebView webView;

  /**
   * titleText, subtitleText, bodyText and footerText are all TextViews passed by position.
   * Swapping any two compiles but rebinds the wrong view.
   */
  protected ContentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerIcon, ContinueButtonBinding continueBinding, RecyclerView recyclerView,
      TextView titleText, ImageView closeIcon, TextView subtitleText, TextView bodyText,
      TextView footerText, RelativeLayout contentLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerIcon = headerIcon;
    this.continueBinding = continueBinding;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }
}
