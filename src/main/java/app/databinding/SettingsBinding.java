package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Base binding for the settings layout. A subclass passes each view and included binding in this
 * constructor's parameter order.
 */
public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonRow;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView counterLabel;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FormbayEditText inputField;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final SwitchButton enableSwitch;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final NoInternetBinding bannerBinding;

  @NonNull
  public final ContinueButtonBinding headerBinding;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final InstallationBinding2 settingsPanelBinding;

  @NonNull
  public final TextView footnoteLabel;

  /**
   * The parameter order differs from the field order. Several Buttons and TextViews share a type,
   * so swapped arguments still compile and bind the wrong view. bannerBinding, headerBinding and
   * settingsPanelBinding are bindings of included layouts, not views.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, FormbayEditText inputField, Button confirmButton, Button saveButton,
      ImageButton clearButton, View dividerView, ContinueButtonBinding headerBinding,
      TextView counterLabel, InstallationBinding2 settingsPanelBinding, TextView hintLabel,
      NoInternetBinding bannerBinding, TextView errorLabel, TextView statusLabel,
      RelativeLayout buttonRow, TextView subtitleLabel, TextView titleLabel,
      ScrollView scrollContainer, RelativeLayout contentLayout, TextView footnoteLabel,
      LinearLayout footerLayout, SwitchButton enableSwitch) {
    // _localFieldCount sets how many observable-field slots ViewDataBinding tracks for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRow = buttonRow;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.counterLabel = counterLabel;
    this.confirmButton = confirmButton;
    this.clearButton = clearButton;
    this.hintLabel = hintLabel;
    this.footerLayout = footerLayout;
    this.dividerView = dividerView;
    this.inputField = inputField;
    this.errorLabel = errorLabel;
    this.enableSwitch = enableSwitch;
    this.saveButton = saveButton;
    this.scrollContainer = scrollContainer;
    this.statusLabel = statusLabel;
    this.bannerBinding = bannerBinding;
    this.headerBinding = headerBinding;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
    this.settingsPanelBinding = settingsPanelBinding;
    this.footnoteLabel = footnoteLabel;
  }
}
