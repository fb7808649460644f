/*
 * Declares final references to a form's views and to three included-layout bindings, which a
 * subclass passes to the protected constructor. The constructor hands the binding component, root
 * and local field count to ViewDataBinding and then only stores each argument, without looking
 * views up or checking them. Nothing here reads or updates the views; that is left to the subclass
 * and its callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * btnpanelMakeSpinner and btnpanelModelSpinner are Buttons, not Spinner widgets, so Spinner
   * methods such as setAdapter are not available on them.
   */
  @NonNull
  public final Button btnpanelMakeSpinner;

  @NonNull
  public final RelativeLayout systemTypeLayout;

  @NonNull
  public final TextView header1;

  @NonNull
  public final Button confirmButton;

  /**
   * clearButton is an ImageButton, while the other three buttons, btnpanelMakeSpinner,
   * confirmButton and btnpanelModelSpinner, are plain Buttons.
   */
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView installationDateLabel;

  @NonNull
  public final LinearLayout tankLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FormbayEditText inputField;

  @NonNull
  public final TextView isSystemSecondHandLabel;

  @NonNull
  public final SwitchButton tgIsSecondHand;

  @NonNull
  public final Button btnpanelModelSpinner;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * lblTank and tankLabel are two separate TextViews, next to the LinearLayout tankLayout; their
   * similar names still refer to distinct views.
   */
  @NonNull
  public final TextView lblTank;

  @NonNull
  public final NoInternetBinding internetConnection;

  @NonNull
  public final ContinueButtonBinding formbayFooter;

  @NonNull
  public final TextView panelmakeLabel;

  @NonNull
  public final TextView panelmodelLabel;

  @NonNull
  public final InstallationBinding2 include2;

  @NonNull
  public final TextView tankLabel;

  /**
   * The parameter order differs from the field order. Several Buttons and TextViews share a type,
   * so swapped arguments still compile and bind the wrong view. internetConnection, formbayFooter
   * and include2 are bindings of included layouts, not views.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnpanelMakeSpinner, FormbayEditText inputField, Button confirmButton,
      Button btnpanelModelSpinner, ImageButton clearButton, View dividerView,
      ContinueButtonBinding formbayFooter, TextView header1, InstallationBinding2 include2,
      TextView installationDateLabel, NoInternetBinding internetConnection,
      TextView isSystemSecondHandLabel, TextView lblTank, RelativeLayout mainLayout,
      TextView panelmakeLabel, TextView panelmodelLabel, ScrollView scrollContainer,
      RelativeLayout systemTypeLayout, TextView tankLabel, LinearLayout tankLayout,
      SwitchButton tgIsSecondHand) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields and is chosen by the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.btnpanelMakeSpinner = btnpanelMakeSpinner;
    this.systemTypeLayout = systemTypeLayout;
    this.header1 = header1;
    this.confirmButton = confirmButton;
    this.clearButton = clearButton;
    this.installationDateLabel = installationDateLabel;
    this.tankLayout = tankLayout;
    this.dividerView = dividerView;
    this.inputField = inputField;
    this.isSystemSecondHandLabel = isSystemSecondHandLabel;
    this.tgIsSecondHand = tgIsSecondHand;
    this.btnpanelModelSpinner = btnpanelModelSpinner;
    this.scrollContainer = scrollContainer;
    this.lblTank = lblTank;
    this.internetConnection = internetConnection;
    this.formbayFooter = formbayFooter;
    this.panelmakeLabel = panelmakeLabel;
    this.panelmodelLabel = panelmodelLabel;
    this.include2 = include2;
    this.tankLabel = tankLabel;
  }
}
