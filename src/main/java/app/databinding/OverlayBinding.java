/*
 * Holds typed handles for an overlay layout with a submit button, close button, guideline, icon,
 * content area and labels, all set once through the constructor that a concrete subclass calls.
 * Three handles, footerInclude, titleLabel and messageLabel, are annotated nullable and need a
 * check before use; footerInclude is a nested binding for an included layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconView;

  @Nullable
  public final NoInternetBinding footerInclude;

  @NonNull
  public final RelativeLayout contentLayout;

  @Nullable
  public final TextView titleLabel;

  @Nullable
  public final TextView messageLabel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionLabel;

  protected OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ImageButton closeButton, Guideline guideline, ImageView iconView,
      NoInternetBinding footerInclude, RelativeLayout contentLayout, TextView titleLabel,
      TextView messageLabel, ConstraintLayout rootLayout, TextView actionLabel) {
    // Values are stored as passed with no null checks, so the @NonNull annotations hold only if
    // the subclass keeps them.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.iconView = iconView;
    this.footerInclude = footerInclude;
    this.contentLayout = contentLayout;
    this.titleLabel = titleLabel;
    this.messageLabel = messageLabel;
    this.rootLayout = rootLayout;
    this.actionLabel = actionLabel;
  }
}
