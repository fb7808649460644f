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

/**
 * Views of R.layout.details_of_equipment_layout. Three fields share the ReviewItemBinding type and
 * twelve rows share RelativeLayout, so only the constructor's argument order ties each field to
 * its view. Swapping two arguments of the same type still compiles but binds the wrong view.
 */
public abstract class EquipmentDetailsBinding extends ViewDataBinding {

  public final RequiredButton requiredButton;
  public final ReviewItemBinding headerBinding;
  public final View separatorTop;
  public final View separatorBottom;
  public final View spacer;
  public final ImageView iconOne;
  public final ImageView iconTwo;
  public final ImageView iconThree;
  public final ImageView iconFour;
  public final ImageView iconFive;
  public final RelativeLayout rowOne;
  public final RelativeLayout rowTwo;
  public final RelativeLayout rowThree;
  public final RelativeLayout rowFour;
  public final RelativeLayout rowFive;
  public final RelativeLayout rowSix;
  public final RelativeLayout rowSeven;
  public final RelativeLayout rowEight;
  public final RelativeLayout rowNine;
  public final RelativeLayout rowTen;
  public final RelativeLayout rowEleven;
  public final RelativeLayout rowTwelve;
  public final LinearLayout sectionOne;
  public final LinearLayout sectionTwo;
  public final RelativeLayout sectionThree;
  public final TextView titleText;
  public final LinearLayout sectionFour;
  public final RelativeLayout sectionFive;
  public final LinearLayout sectionSix;
  public final LinearLayout sectionSeven;
  public final ReviewItemBinding itemBinding;
  public final ReviewItemBinding secondaryBinding;
  public final TextView labelText;
  public final TextView valueText;
  public final Spinner typeSpinner;

  protected EquipmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RequiredButton requiredButton, ReviewItemBinding headerBinding, View separatorTop,
      View separatorBottom, View spacer, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
      ImageView iconFour, ImageView iconFive, RelativeLayout rowOne, RelativeLayout rowTwo,
      RelativeLayout rowThree, RelativeLayout rowFour, RelativeLayout rowFive,
      RelativeLayout rowSix, RelativeLayout rowSeven, RelativeLayout rowEight,
      RelativeLayout rowNine, RelativeLayout rowTen, RelativeLayout rowEleven,
      RelativeLayout rowTwelve, LinearLayout sectionOne, LinearLayout sectionTwo,
      RelativeLayout sectionThree, TextView titleText, LinearLayout sectionFour,
      RelativeLayout sectionFive, LinearLayout sectionSix, LinearLayout sectionSeven,
      ReviewItemBinding itemBinding, ReviewItemBinding secondaryBinding, TextView labelText,
      TextView valueText, Spinner typeSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requiredButton = requiredButton;
    this.headerBinding = headerBinding;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.spacer = spacer;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.rowEleven = rowEleven;
    this.rowTwelve = rowTwelve;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.titleText = titleText;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.sectionSeven = sectionSeven;
    this.itemBinding = itemBinding;
    this.secondaryBinding = secondaryBinding;
    this.labelText = labelText;
    this.valueText = valueText;
    this.typeSpinner = typeSpinner;
  }

  /**
   * Inflates with the component set through DataBindingUtil.setDefaultComponent. As with
   * LayoutInflater.inflate, a null root means attachToRoot is ignored and the root's layout
   * parameters are not applied.
   */
  @NonNull
  public static EquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for passing a component explicitly; the three-argument form delegates here
   * with the default component.
   */
  @Deprecated
  @NonNull
  public static EquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the cast holds only while details_of_equipment_layout is
    // bound by a subclass of it. Otherwise the caller gets a ClassCastException.
    return ViewDataBinding.<EquipmentDetailsBinding>inflateInternal(inflater, R.layout.details_of_equipment_layout, root, attachToRoot, component);
  }
}
