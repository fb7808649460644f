/*
 * Holds public references to the views of the equipment-details layout, so callers reach them as
 * fields instead of looking them up. The views come in through one positional constructor, which a
 * concrete binding calls after the views are mapped. Three included layouts are exposed as nested
 * ReviewItemBinding objects. The static inflate methods inflate the layout resource and return the
 * binding created for it. The three-argument form supplies the default binding component and
 * delegates to the deprecated four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public abstract class EquipmentDetailsBinding extends ViewDataBinding {

  /**
   * Every field is final and assigned exactly once, in the constructor. Callers use these views
   * directly for text, listeners and visibility.
   */
  public final RequiredButton btnRequired;
  /**
   * An included layout exposed as its own binding, like lightingTextLayout and
   * socketOutletsTextLayout below. Its inner views are reached through that binding's fields.
   */
  public final ReviewItemBinding circuitTextLayout;
  public final View divider;
  public final View divider2;
  public final View dividerSwitchboard;
  public final ImageView imgAppliances;
  public final ImageView imgCircuit;
  public final ImageView imgLighting;
  public final ImageView imgSocketOutlets;
  public final ImageView imgSwitchboard;
  public final RelativeLayout layoutAppliances;
  public final RelativeLayout layoutCircuit;
  public final RelativeLayout layoutDetailsHeader;
  public final RelativeLayout layoutLblAppliances;
  public final RelativeLayout layoutLblCircuit;
  public final RelativeLayout layoutLblLighting;
  public final RelativeLayout layoutLblSocketOutlets;
  public final RelativeLayout layoutLblSwitchboard;
  public final RelativeLayout layoutLighting;
  public final RelativeLayout layoutRequired;
  public final RelativeLayout layoutSocketOutlets;
  public final RelativeLayout layoutSwitchboard;
  public final LinearLayout lblAppliances;
  public final LinearLayout lblCircuit;
  public final RelativeLayout lblDetailsHeader;
  public final TextView lblEquipmentDetails;
  public final LinearLayout lblLighting;
  public final RelativeLayout lblOwnerHeader;
  public final LinearLayout lblSocketOutlets;
  public final LinearLayout lblSwitchboard;
  public final ReviewItemBinding lightingTextLayout;
  public final ReviewItemBinding socketOutletsTextLayout;
  public final TextView txtAppliancesText;
  public final TextView txtDetails;
  /**
   * Typed as a Spinner, so it is driven through an adapter and a selection rather than setText.
   */
  public final Spinner txtSwitchboardText;

  /**
   * Arguments are positional, and many share a type such as RelativeLayout, ImageView or
   * LinearLayout. Swapping two of them still compiles but wires the wrong view to a field, so a
   * caller must keep this exact order. _localFieldCount goes straight to ViewDataBinding as the
   * number of observed fields.
   */
  protected EquipmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RequiredButton btnRequired, ReviewItemBinding circuitTextLayout, View divider, View divider2,
      View dividerSwitchboard, ImageView imgAppliances, ImageView imgCircuit, ImageView imgLighting,
      ImageView imgSocketOutlets, ImageView imgSwitchboard, RelativeLayout layoutAppliances,
      RelativeLayout layoutCircuit, RelativeLayout layoutDetailsHeader,
      RelativeLayout layoutLblAppliances, RelativeLayout layoutLblCircuit,
      RelativeLayout layoutLblLighting, RelativeLayout layoutLblSocketOutlets,
      RelativeLayout layoutLblSwitchboard, RelativeLayout layoutLighting,
      RelativeLayout layoutRequired, RelativeLayout layoutSocketOutlets,
      RelativeLayout layoutSwitchboard, LinearLayout lblAppliances, LinearLayout lblCircuit,
      RelativeLayout lblDetailsHeader, TextView lblEquipmentDetails, LinearLayout lblLighting,
      RelativeLayout lblOwnerHeader, LinearLayout lblSocketOutlets, LinearLayout lblSwitchboard,
      ReviewItemBinding lightingTextLayout, ReviewItemBinding socketOutletsTextLayout,
      TextView txtAppliancesText, TextView txtDetails, Spinner txtSwitchboardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequired = btnRequired;
    this.circuitTextLayout = circuitTextLayout;
    this.divider = divider;
    this.divider2 = divider2;
    this.dividerSwitchboard = dividerSwitchboard;
    this.imgAppliances = imgAppliances;
    this.imgCircuit = imgCircuit;
    this.imgLighting = imgLighting;
    this.imgSocketOutlets = imgSocketOutlets;
    this.imgSwitchboard = imgSwitchboard;
    this.layoutAppliances = layoutAppliances;
    this.layoutCircuit = layoutCircuit;
    this.layoutDetailsHeader = layoutDetailsHeader;
    this.layoutLblAppliances = layoutLblAppliances;
    this.layoutLblCircuit = layoutLblCircuit;
    this.layoutLblLighting = layoutLblLighting;
    this.layoutLblSocketOutlets = layoutLblSocketOutlets;
    this.layoutLblSwitchboard = layoutLblSwitchboard;
    this.layoutLighting = layoutLighting;
    this.layoutRequired = layoutRequired;
    this.layoutSocketOutlets = layoutSocketOutlets;
    this.layoutSwitchboard = layoutSwitchboard;
    this.lblAppliances = lblAppliances;
    this.lblCircuit = lblCircuit;
    this.lblDetailsHeader = lblDetailsHeader;
    this.lblEquipmentDetails = lblEquipmentDetails;
    this.lblLighting = lblLighting;
    this.lblOwnerHeader = lblOwnerHeader;
    this.lblSocketOutlets = lblSocketOutlets;
    this.lblSwitchboard = lblSwitchboard;
    this.lightingTextLayout = lightingTextLayout;
    this.socketOutletsTextLayout = socketOutletsTextLayout;
    this.txtAppliancesText = txtAppliancesText;
    this.txtDetails = txtDetails;
    this.txtSwitchboardText = txtSwitchboardText;
  }

  /**
   * Inflates with DataBindingUtil's default component. root may be null, in which case the
   * inflated view gets no layout parameters from a parent. With attachToRoot true and a non-null
   * root, the view is added to root.
   */
  @NonNull
  public static EquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands R.layout.details_of_equipment_layout to inflateInternal, which inflates it and returns
   * the binding the data-binding mapper builds for it, typed as this class. component may be null.
   */
  @Deprecated
  @NonNull
  public static EquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EquipmentDetailsBinding>inflateInternal(inflater, R.layout.details_of_equipment_layout, root, attachToRoot, component);
  }
}
