/*
 * Holds typed references to the buttons, images, rows and text views of a detail layout, for a
 * concrete data-binding subclass to fill. The subclass resolves the views and calls the protected
 * constructor. That constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each reference in a public final field. Callers read the fields
 * directly. The class keeps no other state and has no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.ccew.RequiredButton;

public abstract class DetailScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RequiredButton btnRequired;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout firstListRow;

  @NonNull
  public final RelativeLayout firstListRow1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final RelativeLayout listItem1;

  @NonNull
  public final RelativeLayout listItem2;

  @NonNull
  public final RelativeLayout listItem3;

  @NonNull
  public final RelativeLayout listItem4;

  @NonNull
  public final CcewHeaderBinding mainLayout;

  @NonNull
  public final TextView manufacturerLabel;

  @NonNull
  public final TextView manufacturerValue;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final TextView modelValue;

  @NonNull
  public final RelativeLayout row1;

  @NonNull
  public final RelativeLayout row2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout topLayout1;

  @NonNull
  public final TextView txtAcceptance;

  @NonNull
  public final TextView txtCommissioning;

  @NonNull
  public final TextView txtFuel;

  @NonNull
  public final TextView txtInstal;

  @NonNull
  public final TextView txtRateStars;

  @NonNull
  public final TextView txtUseful;

  @NonNull
  public final TextView txtValue;

  /**
   * Parameters are assigned by position in the order the subclass passes them. There are long
   * same-type runs: four ImageViews, many RelativeLayouts and many TextViews. A reordered call
   * therefore still compiles but stores, for example, the view meant for imageView2 in imageView3.
   * Keep the parameter list, the assignments and the subclass call in step.
   */
  protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RequiredButton btnRequired, LinearLayout contentContainer, View divider,
      RelativeLayout firstListRow, RelativeLayout firstListRow1, ImageView imageView2,
      ImageView imageView3, ImageView imageView4, ImageView imageView5, RelativeLayout listItem1,
      RelativeLayout listItem2, RelativeLayout listItem3, RelativeLayout listItem4,
      CcewHeaderBinding mainLayout, TextView manufacturerLabel, TextView manufacturerValue,
      TextView modelLabel, TextView modelValue, RelativeLayout row1, RelativeLayout row2,
      TextView textView6, TextView textView7, TextView textView8, RelativeLayout topLayout,
      RelativeLayout topLayout1, TextView txtAcceptance, TextView txtCommissioning,
      TextView txtFuel, TextView txtInstal, TextView txtRateStars, TextView txtUseful,
      TextView txtValue) {
    // _localFieldCount is forwarded unchanged; ViewDataBinding sizes its observer slots for
    // observable fields from it. The superclass must be built before any field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.btnRequired = btnRequired;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.firstListRow = firstListRow;
    this.firstListRow1 = firstListRow1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.listItem1 = listItem1;
    this.listItem2 = listItem2;
    this.listItem3 = listItem3;
    this.listItem4 = listItem4;
    this.mainLayout = mainLayout;
    this.manufacturerLabel = manufacturerLabel;
    this.manufacturerValue = manufacturerValue;
    this.modelLabel = modelLabel;
    this.modelValue = modelValue;
    this.row1 = row1;
    this.row2 = row2;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.topLayout = topLayout;
    this.topLayout1 = topLayout1;
    this.txtAcceptance = txtAcceptance;
    this.txtCommissioning = txtCommissioning;
    this.txtFuel = txtFuel;
    this.txtInstal = txtInstal;
    this.txtRateStars = txtRateStars;
    this.txtUseful = txtUseful;
    this.txtValue = txtValue;
  }
}
