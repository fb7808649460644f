/*
 * Defines the view references for an installation-details form: a panel-count entry, a compass
 * image with eight direction buttons, a switch for an existing system and a comment box, all
 * inside a scroll view. The protected constructor stores what a subclass passes. The static
 * inflate methods create an instance from R.layout.inst_additional. The three-argument form
 * supplies DataBindingUtil's default component and delegates to the four-argument form, which asks
 * ViewDataBinding.inflateInternal to inflate the layout and return its binding.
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

public abstract class InstAdditionalBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout NoOfPanelLayout;

  /**
   * The eight compass buttons are separate fields, one per point. The four intercardinal ones
   * carry an N or S prefix, such as btnNEast and btnSWest.
   */
  @NonNull
  public final Button btnEast;

  @NonNull
  public final Button btnNEast;

  @NonNull
  public final Button btnNWest;

  @NonNull
  public final Button btnNorth;

  @NonNull
  public final Button btnSEast;

  @NonNull
  public final Button btnSWest;

  @NonNull
  public final Button btnSouth;

  @NonNull
  public final Button btnWest;

  @NonNull
  public final ImageView compassLayoutImg;

  @NonNull
  public final ConstraintLayout instTypeDirectionLayout;

  @NonNull
  public final RelativeLayout layoutExistingSystem;

  @NonNull
  public final TextView lblComments;

  @NonNull
  public final TextView lblInstallationTypeDirection;

  @NonNull
  public final TextView lblInstalledWithExistingSystem;

  @NonNull
  public final TextView lblNoOfPanels;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchButton toggleExistingSystem;

  @NonNull
  public final FormbayEditText txtCommentBox;

  @NonNull
  public final TextView txtComments;

  @NonNull
  public final TextView txtEg;

  @NonNull
  public final FormbayEditText txtNoOfPanel;

  /**
   * Parameters are in alphabetical order, with the capitalised NoOfPanelLayout sorting first.
   * Eight parameters share the Button type and six the TextView type, so a swapped pair compiles
   * and ties a direction or label to the wrong field.
   */
  protected InstAdditionalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout NoOfPanelLayout, Button btnEast, Button btnNEast, Button btnNWest,
      Button btnNorth, Button btnSEast, Button btnSWest, Button btnSouth, Button btnWest,
      ImageView compassLayoutImg, ConstraintLayout instTypeDirectionLayout,
      RelativeLayout layoutExistingSystem, TextView lblComments,
      TextView lblInstallationTypeDirection, TextView lblInstalledWithExistingSystem,
      TextView lblNoOfPanels, ConstraintLayout mainLayout, ScrollView scrollView,
      SwitchButton toggleExistingSystem, FormbayEditText txtCommentBox, TextView txtComments,
      TextView txtEg, FormbayEditText txtNoOfPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.NoOfPanelLayout = NoOfPanelLayout;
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
    this.txtEg = txtEg;
    this.txtNoOfPanel = txtNoOfPanel;
  }

  /**
   * With attachToRoot true, the inflated views are added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static InstAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static InstAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is what ties this class to inst_additional. inflateInternal inflates
    // it and returns the binding the data binding library maps to that layout, typed as this
    // abstract class.
    return ViewDataBinding.<InstAdditionalBinding>inflateInternal(inflater, R.layout.inst_additional, root, attachToRoot, component);
  }
}
