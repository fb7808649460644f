/*
 * Holds typed references to a header layout's close buttons, guideline, status image and labels,
 * plus an included no-internet binding, for a data-binding subclass to fill. The protected
 * constructor forwards the component, root and field count to ViewDataBinding, then stores each
 * reference in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageButton btnCross;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imgChecking;

  @NonNull
  public final NoInternetBinding internetConnection;

  @NonNull
  public final RelativeLayout layoutDetails;

  @NonNull
  public final TextView lblChecking;

  @NonNull
  public final TextView lblIssues;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Assigned by position, so parameter order is the contract with the subclass. internetConnection
   * is an included layout's binding rather than a view.
   */
  protected GuidelineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, ImageButton btnCross, Guideline guideline2, ImageView imgChecking,
      NoInternetBinding internetConnection, RelativeLayout layoutDetails, TextView lblChecking,
      TextView lblIssues, ConstraintLayout rootLayout) {
    // _localFieldCount is passed straight to ViewDataBinding before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnCross = btnCross;
    this.guideline2 = guideline2;
    this.imgChecking = imgChecking;
    this.internetConnection = internetConnection;
    this.layoutDetails = layoutDetails;
    this.lblChecking = lblChecking;
    this.lblIssues = lblIssues;
    this.rootLayout = rootLayout;
  }
}
