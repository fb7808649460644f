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

/**
 * Holds every view of document_info_activity. It has no included bindings, so no field is
 * nullable. Instances come from the inflate methods below.
 */
public abstract class DocumentInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final SelectableRoundedImageView photoImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView fieldOneText;

  @NonNull
  public final TextView fieldTwoText;

  @NonNull
  public final TextView fieldThreeText;

  @NonNull
  public final TextView fieldFourText;

  @NonNull
  public final TextView fieldFiveText;

  @NonNull
  public final TextView fieldSixText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView rowText;

  @NonNull
  public final TextView rowValue;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  /**
   * Here the parameter order matches the field declaration order. There are fourteen TextView
   * parameters, so a misordered argument still compiles and binds the wrong view.
   */
  protected DocumentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, View divider, SelectableRoundedImageView photoImage,
      ConstraintLayout contentLayout, TextView titleText, RelativeLayout headerLayout,
      TextView fieldOneText, TextView fieldTwoText, TextView fieldThreeText, TextView fieldFourText,
      TextView fieldFiveText, TextView fieldSixText, ConstraintLayout footerLayout,
      FragmentContainerView fragmentContainer, TextView labelText, RelativeLayout rowLayout,
      TextView rowText, TextView rowValue, TextView valueOne, TextView valueTwo,
      TextView valueThree, TextView valueFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.divider = divider;
    this.photoImage = photoImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.fieldOneText = fieldOneText;
    this.fieldTwoText = fieldTwoText;
    this.fieldThreeText = fieldThreeText;
    this.fieldFourText = fieldFourText;
    this.fieldFiveText = fieldFiveText;
    this.fieldSixText = fieldSixText;
    this.footerLayout = footerLayout;
    this.fragmentContainer = fragmentContainer;
    this.labelText = labelText;
    this.rowLayout = rowLayout;
    this.rowText = rowText;
    this.rowValue = rowValue;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  @NonNull
  public static DocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component explicitly instead of using the default.
   */
  @Deprecated
  @NonNull
  public static DocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false. The root's layout_ attributes therefore
    // have no parent to resolve against, and the caller must add getRoot() to a container itself.
    return ViewDataBinding.<DocumentInfoBinding>inflateInternal(inflater, R.layout.document_info_activity, null, false, component);
  }
}
