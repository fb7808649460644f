package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.TouchImageView;

/**
 * Base binding for the options layout. A subclass supplies every view and included binding through
 * the constructor.
 */
public abstract class OptionsBinding extends ViewDataBinding {
  @NonNull
  public final ContinueButtonBinding headerBinding;

  @NonNull
  public final CheckBox optionFourCheckBox;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final CheckBox optionOneCheckBox;

  @NonNull
  public final CheckBox optionThreeCheckBox;

  @NonNull
  public final CheckBox optionTwoCheckBox;

  @NonNull
  public final TouchImageView photoView;

  /**
   * Arguments are positional and differ from field order. The four CheckBox parameters share a
   * type, so a swapped pair still compiles.
   */
  protected OptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContinueButtonBinding headerBinding, CheckBox optionFourCheckBox,
      CheckBox optionOneCheckBox, CheckBox optionThreeCheckBox, CheckBox optionTwoCheckBox,
      TouchImageView photoView, LinearLayout optionsContainer,
      CcewHeaderBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.optionFourCheckBox = optionFourCheckBox;
    this.optionOneCheckBox = optionOneCheckBox;
    this.optionThreeCheckBox = optionThreeCheckBox;
    this.optionTwoCheckBox = optionTwoCheckBox;
    this.photoView = photoView;
    this.optionsContainer = optionsContainer;
    this.footerBinding = footerBinding;
  }

  /**
   * Declared after the constructor but still a final field. It is assigned there, as Java allows.
   */
  @NonNull
  public final CcewHeaderBinding footerBinding;
}
