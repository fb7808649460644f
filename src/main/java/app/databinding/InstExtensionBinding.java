/*
 * Holds final references to every view of the inst_extension layout: eight direction Buttons, a
 * compass ImageView, labels, two custom edit-text inputs, a SwitchButton and their container
 * layouts. Static inflate methods create a binding for that layout. Nothing is bound to data; the
 * protected constructor fills each field once, and a concrete subclass must match its parameter
 * order exactly. The three-argument inflate forwards to the deprecated four-argument one with the
 * default component, which inflates R.layout.inst_extension through the base class.
 */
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

public abstract class InstExtensionBinding extends ViewDataBinding {
  public final RelativeLayout noOfPanelLayout;

  public final Button btnEast;

  public final Button btnNEast;

  public final Button btnNWest;

  public final Button btnNorth;

  public final Button btnSEast;

  public final Button btnSWest;

  public final Button btnSouth;

  public final Button btnWest;

  public final ImageView compassLayoutImg;

  public final ConstraintLayout instTypeDirectionLayout;

  public final RelativeLayout layoutExistingSystem;

  public final TextView lblComments;

  public final TextView lblInstallationTypeDirection;

  public final TextView lblInstalledWithExistingSystem;

  public final TextView lblNoOfPanels;

  public final ConstraintLayout mainLayout;

  public final ScrollView scrollView;

  public final SwitchButton toggleExistingSystem;

  public final FormbayEditText txtCommentBox;

  public final TextView txtComments;

  public final TextView txtEG;

  public final FormbayEditText txtNoOfPanel;

  /**
   * Stores each of the 23 view arguments unchecked in the field of the same name. Eight parameters
   * are Buttons, so swapping two of them still compiles but wires the wrong button to a field.
   */
  protected InstExtensionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout noOfPanelLayout, Button btnEast, Button btnNEast, Button btnNWest,
      Button btnNorth, Button btnSEast, Button btnSWest, Button btnSouth,
      Button btnWest, ImageView compassLayoutImg, ConstraintLayout instTypeDirectionLayout,
      RelativeLayout layoutExistingSystem, TextView lblComments,
      TextView lblInstallationTypeDirection, TextView lblInstalledWithExistingSystem,
      TextView lblNoOfPanels, ConstraintLayout mainLayout, ScrollView scrollView,
      SwitchButton toggleExistingSystem, FormbayEditText txtCommentBox, TextView txtComments,
      TextView txtEG, FormbayEditText txtNoOfPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noOfPanelLayout = noOfPanelLayout;
    this.btnEast = btnEast;
    this.btnNEast = btnNEast;
    this.btnNWest = btnNWest;
    this.btnNorth = btnNorth;
    this.btnSEast = btnSEast;
    this.btnSWest = btnSWest;
    this.btnSouth = btnSouth;
    this.btnWest = btnWest;
    this.compassLayoutImg = compassLayoutImg;
    this.instTypeDirectionLayout = instTypeDirectionLayout;
    this.layoutExistingSystem = layoutExistingSystem;
    this.lblComments = lblComments;
    this.lblInstallationTypeDirection = lblInstallationTypeDirection;
    this.lblInstalledWithExistingSystem = lblInstalledWithExistingSystem;
    this.lblNoOfPanels = lblNoOfPanels;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.toggleExistingSystem = toggleExistingSystem;
    this.txtCommentBox = txtCommentBox;
    this.txtComments = txtComments;
    this.txtEG = txtEG;
    this.txtNoOfPanel = txtNoOfPanel;
  }

  @NonNull
  public static InstExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers without a custom component can use
    // this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and hands it to the base class unchanged.
   */
  @Deprecated
  @NonNull
  public static InstExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.inst_extension against root and attaches it only when
    // attachToRoot is true. The result is typed as this class. With a null root the layout is
    // inflated without a parent.
    return ViewDataBinding.<InstExtensionBinding>inflateInternal(inflater, R.layout.inst_extension, root, attachToRoot, component);
  }
}
