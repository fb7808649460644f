package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an options layout of radio buttons, check boxes, rows and labels. Every view is
 * a public final field set once in the constructor. A subclass must supply views in exactly this
 * parameter order. Many parameters share a type, so a misplaced argument compiles and runs but
 * binds the wrong view.
 */
public abstract class OptionsBaseBinding extends ViewDataBinding {
  public final RadioGroup radioGroup;

  public final CheckBox checkBoxOne;

  public final CheckBox checkBoxTwo;

  public final CheckBox checkBoxThree;

  public final CheckBox checkBoxFour;

  public final CheckBox checkBoxFive;

  public final RelativeLayout layoutOne;

  /**
   * This is the header include's binding, not a view. It holds whatever the subclass passes,
   * including null, so check it before use.
   */
  public final HeaderBinding headerInclude;

  public final RelativeLayout layoutTwo;

  public final RelativeLayout layoutThree;

  public final RelativeLayout layoutFour;

  public final RelativeLayout layoutFive;

  public final RelativeLayout layoutSix;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final RelativeLayout layoutSeven;

  public final RadioButton radioButtonOne;

  public final RadioButton radioButtonTwo;

  public final ScrollView scrollView;

  public final RelativeLayout layoutEight;

  protected OptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroup, CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree,
      CheckBox checkBoxFour, CheckBox checkBoxFive, RelativeLayout layoutOne,
      HeaderBinding headerInclude, RelativeLayout layoutTwo, RelativeLayout layoutThree,
      RelativeLayout layoutFour, RelativeLayout layoutFive, RelativeLayout layoutSix,
      TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive,
      TextView textSix, TextView textSeven, TextView textEight, RelativeLayout layoutSeven,
      RadioButton radioButtonOne, RadioButton radioButtonTwo, ScrollView scrollView,
      RelativeLayout layoutEight) {
    // Sizes ViewDataBinding's table of observed fields. It is the number of observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxFour = checkBoxFour;
    this.checkBoxFive = checkBoxFive;
    this.layoutOne = layoutOne;
    this.headerInclude = headerInclude;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.layoutSeven = layoutSeven;
    this.radioButtonOne = radioButtonOne;
    this.radioButtonTwo = radioButtonTwo;
    this.scrollView = scrollView;
    this.layoutEight = layoutEight;
  }
}
