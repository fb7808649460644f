package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * View holder for a form with a switch and a text input. The field names do not follow the types:
 * headerBinding holds a ContinueButtonBinding, addressBinding a FormHeaderBinding and stateBinding
 * an NoInternetBinding.
 */
public abstract class ToggleFormBinding extends ViewDataBinding {

  public final Button saveButton;
  public final Button cancelButton;
  public final ImageButton closeButton;
  public final View divider;
  public final ContinueButtonBinding headerBinding;
  public final TextView titleText;
  public final FormHeaderBinding addressBinding;
  public final NoInternetBinding stateBinding;
  public final TextView hintText;
  public final TextView errorText;
  public final RelativeLayout panel;
  public final TextView summaryText;
  public final TextView detailText;
  public final ScrollView scroll;
  public final RelativeLayout group;
  public final LinearLayout optionsLayout;
  public final TextView valueText;
  public final SwitchButton toggle;
  public final FormbayEditText input;

  protected ToggleFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, Button cancelButton, ImageButton closeButton, View divider,
      ContinueButtonBinding headerBinding, TextView titleText, FormHeaderBinding addressBinding,
      NoInternetBinding stateBinding, TextView hintText, TextView errorText,
      RelativeLayout panel, TextView summaryText, TextView detailText, ScrollView scroll,
      RelativeLayout group, LinearLayout optionsLayout, TextView valueText, SwitchButton toggle,
      FormbayEditText input) {
    // Fields are final and assigned only here, in parameter order. Several neighbouring arguments
    // share the TextView or Button type, so swapped arguments still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.addressBinding = addressBinding;
    this.stateBinding = stateBinding;
    this.hintText = hintText;
    this.errorText = errorText;
    this.panel = panel;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.scroll = scroll;
    this.group = group;
    this.optionsLayout = optionsLayout;
    this.valueText = valueText;
    this.toggle = toggle;
    this.input = input;
  }
}
