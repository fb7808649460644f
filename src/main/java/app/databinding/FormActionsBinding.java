/*
 * Groups typed references to a form's views so code can reach them as fields: seven text views,
 * four buttons, an image button, two edit fields, layouts and a divider. A subclass resolves the
 * views and passes all eighteen to the protected constructor. That constructor gives the binding
 * component, root and observed-field count to ViewDataBinding first, then stores each view in its
 * final field. No rebinding logic is defined here, and the fields are fixed once the object is
 * built.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class FormActionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final FormbayEditText inputField;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FormbayEditText secondInputField;

  @NonNull
  public final TextView errorText;

  /**
   * Parameter order is the contract with subclasses, and many parameters share a type: seven
   * TextViews, four Buttons, two FormbayEditTexts and two ConstraintLayouts. A swapped pair
   * therefore still compiles but stores the wrong view in each field.
   */
  protected FormActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, Button confirmButton, FormbayEditText inputField,
      Button cancelButton, Button nextButton, Button backButton, ImageButton closeButton,
      ConstraintLayout formLayout, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, LinearLayout buttonRow, View dividerView, ConstraintLayout footerLayout,
      FormbayEditText secondInputField, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.confirmButton = confirmButton;
    this.inputField = inputField;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.formLayout = formLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.buttonRow = buttonRow;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
    this.secondInputField = secondInputField;
    this.errorText = errorText;
  }
}
