package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds direct references to the views of a partial form layout. They are set once at construction
 * and never reassigned. This class has no binding logic of its own; subclasses supply it.
 */
public abstract class PartialFormBinding extends ViewDataBinding {
  public final ImageButton imageButton;

  public final Button firstButton;

  public final TextView firstText;

  public final Button secondButton;

  public final TextView secondText;

  public final ImageView imageView;

  public final ConstraintLayout constraintRoot;

  public final RelativeLayout relativeRoot;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final ConstraintLayout constraintContent;

  public final TextView sixthLabel;

  /**
   * Parameters are assigned to fields in declaration order, so a subclass must pass views in
   * exactly this order. Swapping two TextViews would still compile, but each field would then
   * refer to the wrong view.
   */
  protected PartialFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButton, Button firstButton, TextView firstText, Button secondButton,
      TextView secondText, ImageView imageView, ConstraintLayout constraintRoot,
      RelativeLayout relativeRoot, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
      TextView fourthLabel, TextView fifthLabel, ConstraintLayout constraintContent,
      TextView sixthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondText = secondText;
    this.imageView = imageView;
    this.constraintRoot = constraintRoot;
    this.relativeRoot = relativeRoot;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.constraintContent = constraintContent;
    this.sixthLabel = sixthLabel;
  }
}
