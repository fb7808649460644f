package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a search-bar layout's views, including the nested binding of an included installation
 * layout. All references are final.
 */
public abstract class SearchBarBinding2 extends ViewDataBinding {
  public final Button actionButton;

  public final InstallationBinding2 installationBinding;

  public final ImageView iconView;

  public final TextView hintLabel;

  public final RelativeLayout container;

  public final TextView messageLabel;

  /**
   * Arguments are positional. The two TextViews share a type, so swapping them compiles but binds
   * the wrong label.
   */
  protected SearchBarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, InstallationBinding2 installationBinding, ImageView iconView,
      TextView hintLabel, RelativeLayout container, TextView messageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.installationBinding = installationBinding;
    this.iconView = iconView;
    this.hintLabel = hintLabel;
    this.container = container;
    this.messageLabel = messageLabel;
  }
}
