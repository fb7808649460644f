/*
 * Stores the views of a screen with call and message buttons, client and retailer labels and
 * values, and two included layouts, in public final fields for screen code to read. A concrete
 * subclass finds the views and passes them through the protected constructor. Nothing here binds
 * data or reacts to changes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a summary screen. header and internetBinding are bindings of included
 * layouts, not views.
 */
public abstract class SummaryBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnMsg;

  @NonNull
  public final ImageView clientImage;

  /**
   * Child binding; reach the header's own views through it.
   */
  @NonNull
  public final FormHeaderBinding header;

  @NonNull
  public final NoInternetBinding internetBinding;

  @NonNull
  public final TextView lblClientName;

  @NonNull
  public final TextView lblEmail;

  @NonNull
  public final TextView lblRetailer;

  @NonNull
  public final TextView lblRetailerHeader;

  @NonNull
  public final TextView lblRetailerMobile;

  @NonNull
  public final RelativeLayout sectionLayout;

  /**
   * Typed as a plain View, so a view of any class in the layout fits this field.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView txtClientName;

  /**
   * Typed as a ConstraintLayout, not a text view, despite the prefix.
   */
  @NonNull
  public final ConstraintLayout txtEditSupportLayout;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtRetailerMobile;

  protected SummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCall, Button btnMsg, ImageView clientImage, FormHeaderBinding header,
      NoInternetBinding internetBinding, TextView lblClientName, TextView lblEmail,
      TextView lblRetailer, TextView lblRetailerHeader, TextView lblRetailerMobile,
      RelativeLayout sectionLayout, View dividerView, TextView txtClientName,
      ConstraintLayout txtEditSupportLayout, TextView txtEmail, TextView txtRetailerMobile) {
    // Hands the observed-field count to ViewDataBinding before any field is set. The fields are
    // final, so this is their only assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnMsg = btnMsg;
    this.clientImage = clientImage;
    this.header = header;
    this.internetBinding = internetBinding;
    this.lblClientName = lblClientName;
    this.lblEmail = lblEmail;
    this.lblRetailer = lblRetailer;
    this.lblRetailerHeader = lblRetailerHeader;
    this.lblRetailerMobile = lblRetailerMobile;
    this.sectionLayout = sectionLayout;
    this.dividerView = dividerView;
    this.txtClientName = txtClientName;
    this.txtEditSupportLayout = txtEditSupportLayout;
    this.txtEmail = txtEmail;
    this.txtRetailerMobile = txtRetailerMobile;
  }
}
