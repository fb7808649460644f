/*
 * Holds a WebView and three included-layout bindings, each assigned once by a subclass
 * constructor. The three bindings are marked nullable, so they need a check before use; webView is
 * marked non-null.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  @Nullable
  public final ProgressDialogBinding dialogLayout;

  @Nullable
  public final AgentHeaderBinding headerView;

  @Nullable
  public final NoInternetBinding internetConnection;

  @NonNull
  public final WebView webView;

  /**
   * The parameters match the field order one for one.
   */
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressDialogBinding dialogLayout, AgentHeaderBinding headerView,
      NoInternetBinding internetConnection, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLayout = dialogLayout;
    this.headerView = headerView;
    this.internetConnection = internetConnection;
    this.webView = webView;
  }
}
