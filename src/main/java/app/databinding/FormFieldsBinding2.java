package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract holder for a form field layout's views. A generated subclass supplies them.
 */
public abstract class FormFieldsBinding2 extends ViewDataBinding {
  @NonNull
  public final Spinner SpinnerAll;

  @NonNull
  public final Spinner SpinnerAll2;

  @NonNull
  public final LinearLayout assetLayout;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final Button btnno;

  @NonNull
  public final FormbayEditText etOther;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final TextView lblFrequency;

  @NonNull
  public final TextView lblOptions;

  @NonNull
  public final TextView lblOtherOption;

  @NonNull
  public final TextView lblTopic;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout otherConstraintNdtTab;

  @NonNull
  public final FormbayEditText txtOtherFuelType;

  /**
   * Assigned by position. Several parameters share a type: SpinnerAll and SpinnerAll2, etOther and
   * txtOtherFuelType, and the three Buttons. Any of these would still compile if swapped but would
   * bind the wrong views, so keep the order in step with the subclass.
   */
  protected FormFieldsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner SpinnerAll, Spinner SpinnerAll2, LinearLayout assetLayout, Button btnRemove,
      Button btnYes, Button btnno, FormbayEditText etOther, ImageButton ivClose,
      TextView lblFrequency, TextView lblOptions, TextView lblOtherOption, TextView lblTopic,
      View line3, ConstraintLayout otherConstraintNdtTab, FormbayEditText txtOtherFuelType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SpinnerAll = SpinnerAll;
    this.SpinnerAll2 = SpinnerAll2;
    this.assetLayout = assetLayout;
    this.btnRemove = btnRemove;
    this.btnYes = btnYes;
    this.btnno = btnno;
    this.etOther = etOther;
    this.ivClose = ivClose;
    this.lblFrequency = lblFrequency;
    this.lblOptions = lblOptions;
    this.lblOtherOption = lblOtherOption;
    this.lblTopic = lblTopic;
    this.line3 = line3;
    this.otherConstraintNdtTab = otherConstraintNdtTab;
    this.txtOtherFuelType = txtOtherFuelType;
  }
}
