/*
 * Declares final references to a form's three Spinners, five Buttons, labels, layouts and two
 * included-layout bindings, all passed in by a subclass through the protected constructor. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * then only stores each argument. It does no lookup or validation, so every reference is exactly
 * what the subclass supplied.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RelativeLayout designerLayout;

  /**
   * step7 is the only LinearLayout field; the other containers, designerLayout, installerLayout
   * and masterLayout, are RelativeLayouts.
   */
  @NonNull
  public final LinearLayout step7;

  @NonNull
  public final TextView designerLabel;

  @NonNull
  public final Button btnSubmit;

  /**
   * Each Spinner has a Button of matching name, such as btnspinnerDesigner with spinnerDesigner;
   * the pairing exists only in the names, and nothing here connects them.
   */
  @NonNull
  public final Button btnspinnerDesigner;

  @NonNull
  public final RelativeLayout installerLayout;

  @NonNull
  public final TextView electricianLabel;

  @NonNull
  public final TextView headerInstaller;

  @NonNull
  public final Spinner spinnerDesigner;

  @NonNull
  public final Spinner spinnerElectrcian;

  @NonNull
  public final FormHeaderBinding include2;

  @NonNull
  public final TextView installerLabel;

  @NonNull
  public final RelativeLayout masterLayout;

  @NonNull
  public final NoInternetBinding internetConnection;

  @NonNull
  public final Button btnspinnerElectrcian;

  @NonNull
  public final Button btnspinnerInstaller;

  @NonNull
  public final Spinner spinnerInstaller;

  /**
   * spinnerDesigner, spinnerElectrcian and spinnerInstaller share a type, as do the five Buttons. A
   * reordered call compiles but binds the wrong views. include2 and internetConnection are
   * bindings of included layouts.
   */
  protected SpinnerFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView designerLabel, Button btnCancel, Button btnSubmit, Button btnspinnerDesigner,
      Button btnspinnerElectrcian, Button btnspinnerInstaller, RelativeLayout designerLayout,
      TextView electricianLabel, TextView headerInstaller, FormHeaderBinding include2,
      TextView installerLabel, RelativeLayout installerLayout, NoInternetBinding internetConnection,
      RelativeLayout masterLayout, Spinner spinnerDesigner, Spinner spinnerElectrcian,
      Spinner spinnerInstaller, LinearLayout step7) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields and is chosen by the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.designerLayout = designerLayout;
    this.step7 = step7;
    this.designerLabel = designerLabel;
    this.btnSubmit = btnSubmit;
    this.btnspinnerDesigner = btnspinnerDesigner;
    this.installerLayout = installerLayout;
    this.electricianLabel = electricianLabel;
    this.headerInstaller = headerInstaller;
    this.spinnerDesigner = spinnerDesigner;
    this.spinnerElectrcian = spinnerElectrcian;
    this.include2 = include2;
    this.installerLabel = installerLabel;
    this.masterLayout = masterLayout;
    this.internetConnection = internetConnection;
    this.btnspinnerElectrcian = btnspinnerElectrcian;
    this.btnspinnerInstaller = btnspinnerInstaller;
    this.spinnerInstaller = spinnerInstaller;
  }
}
