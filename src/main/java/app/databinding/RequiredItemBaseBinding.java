/*
 * Abstract holder for a required item row. A concrete subclass finds the views and passes them
 * through the protected constructor, which stores them unchanged in public final fields for screen
 * code to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.ccew.RequiredButton;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract holder for a required item row. btnSubmit and ccewHeader are bindings of included
 * layouts, not views.
 */
public abstract class RequiredItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final RequiredButton requiredButton;

  @NonNull
  public final ContinueButtonBinding2 btnSubmit;

  @NonNull
  public final CcewHeaderBinding ccewHeader;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView titleLabel;

  /**
   * Custom edit widget type. Its behaviour is defined outside this class.
   */
  @NonNull
  public final FormbayEditText inputText;

  @NonNull
  public final RelativeLayout txtLayout;

  protected RequiredItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RequiredButton requiredButton, ContinueButtonBinding2 btnSubmit,
      CcewHeaderBinding ccewHeader, ImageButton clearButton, RelativeLayout layoutContainer,
      TextView titleLabel, FormbayEditText inputText, RelativeLayout txtLayout) {
    // Hands the observed-field count to ViewDataBinding before any field is set. The fields are
    // final, so this constructor is the only place they are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.requiredButton = requiredButton;
    this.btnSubmit = btnSubmit;
    this.ccewHeader = ccewHeader;
    this.clearButton = clearButton;
    this.layoutContainer = layoutContainer;
    this.titleLabel = titleLabel;
    this.inputText = inputText;
    this.txtLayout = txtLayout;
  }
}
