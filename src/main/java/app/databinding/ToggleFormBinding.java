/*
 * Holds the views of a form with two picker buttons, a second-hand switch and a tank-size input as
 * public final fields. It also holds three nested bindings for included layouts. A subclass
 * supplies everything through the positional constructor. The class declares no inflate method and
 * no binding logic of its own.
 */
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
 * View holder for a form with a switch and a text input. formbayFooter holds a
 * ContinueButtonBinding, include2 a FormHeaderBinding and internetConnection a NoInternetBinding.
 */
public abstract class ToggleFormBinding extends ViewDataBinding {

  /**
   * Typed as Button, not Spinner, so any selection list has to be driven from a click handler
   * outside this class.
   */
  public final Button btnpanelMakeSpinner;
  public final Button btnpanelModelSpinner;
  public final ImageButton clearTanks;
  public final View divider;
  public final ContinueButtonBinding formbayFooter;
  public final TextView header1;
  public final FormHeaderBinding include2;
  public final NoInternetBinding internetConnection;
  public final TextView isSystemSecondHandLabel;
  public final TextView lblTank;
  public final RelativeLayout mainLayout;
  public final TextView panelmakeLabel;
  public final TextView panelmodelLabel;
  public final ScrollView scroll;
  public final RelativeLayout systemTypeLayout;
  public final LinearLayout tankLayout;
  public final TextView tankSize;
  /**
   * The switch. Its state is not linked to any other field here.
   */
  public final SwitchButton tgIsSecondHand;
  public final FormbayEditText txtSizeOfTank;

  /**
   * Arguments are positional, with several TextView and RelativeLayout parameters in a row. A
   * subclass must pass views in exactly this order, and a swap compiles without error. The three
   * nested bindings are stored as passed, null included.
   */
  protected ToggleFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnpanelMakeSpinner, Button btnpanelModelSpinner, ImageButton clearTanks, View divider,
      ContinueButtonBinding formbayFooter, TextView header1, FormHeaderBinding include2,
      NoInternetBinding internetConnection, TextView isSystemSecondHandLabel, TextView lblTank,
      RelativeLayout mainLayout, TextView panelmakeLabel, TextView panelmodelLabel,
      ScrollView scroll, RelativeLayout systemTypeLayout, LinearLayout tankLayout,
      TextView tankSize, SwitchButton tgIsSecondHand, FormbayEditText txtSizeOfTank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnpanelMakeSpinner = btnpanelMakeSpinner;
    this.btnpanelModelSpinner = btnpanelModelSpinner;
    this.clearTanks = clearTanks;
    this.divider = divider;
    this.formbayFooter = formbayFooter;
    this.header1 = header1;
    this.include2 = include2;
    this.internetConnection = internetConnection;
    this.isSystemSecondHandLabel = isSystemSecondHandLabel;
    this.lblTank = lblTank;
    this.mainLayout = mainLayout;
    this.panelmakeLabel = panelmakeLabel;
    this.panelmodelLabel = panelmodelLabel;
    this.scroll = scroll;
    this.systemTypeLayout = systemTypeLayout;
    this.tankLayout = tankLayout;
    this.tankSize = tankSize;
    this.tgIsSecondHand = tgIsSecondHand;
    this.txtSizeOfTank = txtSizeOfTank;
  }
}
