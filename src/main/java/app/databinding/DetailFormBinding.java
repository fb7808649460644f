package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Base binding for the detail form. A subclass hands over every view by position through the
 * constructor.
 */
public abstract class DetailFormBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionsLayout;

  @NonNull
  public final ImageView backPhotoView;

  @NonNull
  public final FrameLayout backPhotoFrame;

  @NonNull
  public final FrameLayout frontPhotoFrame;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final FormbayEditText nameInput;

  @NonNull
  public final FormbayEditText notesInput;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final FormbayEditText addressInput;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView frontPhotoView;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final RelativeLayout photoPanel;

  @NonNull
  public final InstallationBinding photoPanelBinding;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView nameLabel;

  /**
   * The nine ImageView and three FormbayEditText parameters are easy to swap without a compile
   * error. Their order here, not the field order, decides which view each field gets.
   * photoPanelBinding is an included layout's binding, while photoPanel is a plain RelativeLayout.
   */
  protected DetailFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backPhotoView, ImageView closeIcon, Button scanButton, Button captureButton,
      ImageView deleteIcon, ImageView frontPhotoView, ImageView previewIcon, ImageView flashIcon,
      FrameLayout backPhotoFrame, ImageView rotateIcon, FrameLayout frontPhotoFrame,
      RelativeLayout actionsLayout, InstallationBinding photoPanelBinding, TextView dateLabel,
      TextView emailLabel, TextView addressLabel, TextView phoneLabel, TextView nameLabel,
      RelativeLayout footerLayout, RelativeLayout detailsLayout, FormbayEditText nameInput,
      FormbayEditText notesInput, FormbayEditText addressInput, RelativeLayout photoPanel) {
    // _localFieldCount sets the observable-field slots the parent class reserves.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once. The @NonNull annotations do not check the values passed in.
    this.actionsLayout = actionsLayout;
    this.backPhotoView = backPhotoView;
    this.backPhotoFrame = backPhotoFrame;
    this.frontPhotoFrame = frontPhotoFrame;
    this.dateLabel = dateLabel;
    this.nameInput = nameInput;
    this.notesInput = notesInput;
    this.footerLayout = footerLayout;
    this.addressInput = addressInput;
    this.scanButton = scanButton;
    this.captureButton = captureButton;
    this.closeIcon = closeIcon;
    this.deleteIcon = deleteIcon;
    this.frontPhotoView = frontPhotoView;
    this.previewIcon = previewIcon;
    this.flashIcon = flashIcon;
    this.detailsLayout = detailsLayout;
    this.rotateIcon = rotateIcon;
    this.emailLabel = emailLabel;
    this.photoPanel = photoPanel;
    this.photoPanelBinding = photoPanelBinding;
    this.addressLabel = addressLabel;
    this.phoneLabel = phoneLabel;
    this.nameLabel = nameLabel;
  }
}
