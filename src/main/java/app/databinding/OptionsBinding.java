/*
 * Holds final references to four CheckBoxes, a TouchImageView, their LinearLayout container and
 * two included-layout bindings, all supplied by a subclass. The protected constructor forwards the
 * binding component, root and field count to ViewDataBinding and stores the rest.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.TouchImageView;

public abstract class OptionsBinding extends ViewDataBinding {
  @NonNull
  public final ContinueButtonBinding btnClose;

  @NonNull
  public final CheckBox checkboxElectricialContractor;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final CheckBox checkboxEssentialEnergy;

  @NonNull
  public final CheckBox checkboxFairTrading;

  @NonNull
  public final CheckBox checkboxHomeOwner;

  @NonNull
  public final TouchImageView photoView;

  protected OptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContinueButtonBinding btnClose, CheckBox checkboxElectricialContractor,
      CheckBox checkboxEssentialEnergy, CheckBox checkboxFairTrading, CheckBox checkboxHomeOwner,
      TouchImageView photoView, LinearLayout optionsContainer,
      CcewHeaderBinding lblCcewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.checkboxElectricialContractor = checkboxElectricialContractor;
    this.checkboxEssentialEnergy = checkboxEssentialEnergy;
    this.checkboxFairTrading = checkboxFairTrading;
    this.checkboxHomeOwner = checkboxHomeOwner;
    this.photoView = photoView;
    this.optionsContainer = optionsContainer;
    this.lblCcewHeader = lblCcewHeader;
  }

  /**
   * Declared after the constructor but still final, so the constructor's assignment is its only
   * one; like btnClose, it is a binding object, not a view.
   */
  @NonNull
  public final CcewHeaderBinding lblCcewHeader;
}
