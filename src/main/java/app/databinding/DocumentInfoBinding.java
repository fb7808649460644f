/*
 * Holds typed references to the views of the document_info_activity layout and creates bindings
 * for it. The abstract class only stores the views that a subclass passes to its constructor. The
 * static inflate methods get a concrete instance through ViewDataBinding.inflateInternal, which
 * inflates the layout and builds the binding. Every field is final and is assigned once, so a
 * binding keeps pointing at the view tree it was created from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;
import com.elnotor.formbay.R;

public abstract class DocumentInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final SelectableRoundedImageView photoImage;

  @NonNull
  public final ConstraintLayout installedInfoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout jobDetailInfoLayout;

  @NonNull
  public final TextView lblAddress;

  @NonNull
  public final TextView lblCommissioningDate;

  @NonNull
  public final TextView lblCreatedDate;

  @NonNull
  public final TextView lblInstalled;

  @NonNull
  public final TextView lblLatitude;

  @NonNull
  public final TextView lblLongitude;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView photoAddress;

  @NonNull
  public final RelativeLayout photoDetailLayout;

  @NonNull
  public final TextView photoDetailsHeader;

  @NonNull
  public final TextView txtCreatedDate;

  @NonNull
  public final TextView txtInstallDate;

  @NonNull
  public final TextView txtInstallationAddress;

  @NonNull
  public final TextView txtLatitude;

  @NonNull
  public final TextView txtLongitude;

  /**
   * The parameters follow the field declaration order one for one. Long runs share a type, such as
   * the six lbl TextViews and the five txt TextViews. Swapping two of those arguments still
   * compiles and binds the wrong view, so keep this order in step with the assignments below.
   */
  protected DocumentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, View divider, SelectableRoundedImageView photoImage,
      ConstraintLayout installedInfoLayout, TextView titleText, RelativeLayout jobDetailInfoLayout,
      TextView lblAddress, TextView lblCommissioningDate, TextView lblCreatedDate,
      TextView lblInstalled, TextView lblLatitude, TextView lblLongitude,
      ConstraintLayout mainLayout, FragmentContainerView fragmentContainer, TextView photoAddress,
      RelativeLayout photoDetailLayout, TextView photoDetailsHeader, TextView txtCreatedDate,
      TextView txtInstallDate, TextView txtInstallationAddress, TextView txtLatitude,
      TextView txtLongitude) {
    // Java requires the super call first, so ViewDataBinding receives the root and the local field
    // count before any view field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.divider = divider;
    this.photoImage = photoImage;
    this.installedInfoLayout = installedInfoLayout;
    this.titleText = titleText;
    this.jobDetailInfoLayout = jobDetailInfoLayout;
    this.lblAddress = lblAddress;
    this.lblCommissioningDate = lblCommissioningDate;
    this.lblCreatedDate = lblCreatedDate;
    this.lblInstalled = lblInstalled;
    this.lblLatitude = lblLatitude;
    this.lblLongitude = lblLongitude;
    this.mainLayout = mainLayout;
    this.fragmentContainer = fragmentContainer;
    this.photoAddress = photoAddress;
    this.photoDetailLayout = photoDetailLayout;
    this.photoDetailsHeader = photoDetailsHeader;
    this.txtCreatedDate = txtCreatedDate;
    this.txtInstallDate = txtInstallDate;
    this.txtInstallationAddress = txtInstallationAddress;
    this.txtLatitude = txtLatitude;
    this.txtLongitude = txtLongitude;
  }

  /**
   * Passes the default component that DataBindingUtil returns, so a caller with no component of
   * its own gets the same one every other default inflate call would use.
   */
  @NonNull
  public static DocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so the root is not added to any view group
    // and its layout_ attributes are not resolved against a parent. The caller must attach
    // getRoot() itself, for example with setContentView.
    return ViewDataBinding.<DocumentInfoBinding>inflateInternal(inflater, R.layout.document_info_activity, null, false, component);
  }
}
