package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract binding for the inst_extension layout. Instances come from the inflate methods, which
 * return the concrete binding the library maps to that layout.
 */
public abstract class InstExtensionBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final Button fifthButton;

  public final Button sixthButton;

  public final Button seventhButton;

  public final Button eighthButton;

  public final ImageView imageView;

  public final ConstraintLayout contentLayout;

  public final RelativeLayout parentLayout;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final ConstraintLayout extensionLayout;

  public final ScrollView scrollView;

  public final SwitchButton switchButton;

  public final FormbayEditText firstInput;

  public final TextView messageText;

  public final TextView noteText;

  public final FormbayEditText secondInput;

  /**
   * Parameters must stay in this order for the concrete subclass. Several share a type, such as
   * Button, TextView and the two edit fields, so a swap goes unnoticed at compile time.
   */
  protected InstExtensionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, Button firstButton, Button secondButton, Button thirdButton,
      Button fourthButton, Button fifthButton, Button sixthButton, Button seventhButton,
      Button eighthButton, ImageView imageView, ConstraintLayout contentLayout,
      RelativeLayout parentLayout, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, ConstraintLayout extensionLayout, ScrollView scrollView,
      SwitchButton switchButton, FormbayEditText firstInput, TextView messageText, TextView noteText,
      FormbayEditText secondInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.parentLayout = parentLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.extensionLayout = extensionLayout;
    this.scrollView = scrollView;
    this.switchButton = switchButton;
    this.firstInput = firstInput;
    this.messageText = messageText;
    this.noteText = noteText;
    this.secondInput = secondInput;
  }

  @NonNull
  public static InstExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is false, root only supplies
    // layout parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component through to inflateInternal, which inflates R.layout.inst_extension and
   * returns its binding. The cast relies on that layout mapping to this type.
   */
  @Deprecated
  @NonNull
  public static InstExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InstExtensionBinding>inflateInternal(inflater, R.layout.inst_extension, root, attachToRoot, component);
  }
}
