package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a body-and-footer layout. passwordPanel is a nested binding for an included
 * layout, not a view.
 */
public abstract class AbstractFooterBinding extends ViewDataBinding {
  public final Button submitButton;

  public final ImageView logoView;

  public final InstallationBinding passwordPanel;

  public final RelativeLayout bodyLayout;

  public final ConstraintLayout footerLayout;

  public final TextView copyrightLabel;

  public final TextView versionLabel;

  protected AbstractFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ImageView logoView, InstallationBinding passwordPanel,
      RelativeLayout bodyLayout, ConstraintLayout footerLayout, TextView copyrightLabel,
      TextView versionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.logoView = logoView;
    this.passwordPanel = passwordPanel;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.copyrightLabel = copyrightLabel;
    this.versionLabel = versionLabel;
  }
}
