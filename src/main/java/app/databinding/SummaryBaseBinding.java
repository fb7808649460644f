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
 * Abstract holder for a summary screen. switchHeader and internetBinding are bindings of included
 * layouts, not views.
 */
public abstract class SummaryBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FormHeaderBinding switchHeader;

  @NonNull
  public final NoInternetBinding internetBinding;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  /**
   * Views arrive by position. The eight TextView labels share a type, so a swapped argument still
   * compiles but binds the wrong view. References are stored with no null checks.
   */
  protected SummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOne, Button buttonTwo, ImageView iconImage, FormHeaderBinding switchHeader,
      NoInternetBinding internetBinding, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, TextView labelFive, RelativeLayout sectionLayout, View dividerView,
      TextView labelSix, ConstraintLayout summaryLayout, TextView labelSeven, TextView labelEight) {
    // _localFieldCount is the number of observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.iconImage = iconImage;
    this.switchHeader = switchHeader;
    this.internetBinding = internetBinding;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.sectionLayout = sectionLayout;
    this.dividerView = dividerView;
    this.labelSix = labelSix;
    this.summaryLayout = summaryLayout;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
  }
}
