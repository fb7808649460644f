/*
 * Holds a WebView plus two nested bindings, an AgentHeaderBinding header and a NoInternetBinding
 * notice. Neither nested field is @NonNull, and WebViewBindingImpl passes null for either one
 * whose slot held no view.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding3 extends ViewDataBinding {
  public final AgentHeaderBinding headerBinding;

  public final NoInternetBinding internetBinding;

  @NonNull
  public final WebView webView;

  protected WebViewBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AgentHeaderBinding headerBinding, NoInternetBinding internetBinding, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.internetBinding = internetBinding;
    this.webView = webView;
  }
}
