/*
 * Holds final references to the views of owner_details_layout: a RequiredButton, a CheckBox, a
 * divider View, two ImageViews, ten RelativeLayouts, two LinearLayouts and eleven TextViews.
 * Static inflate methods create a binding for that layout. No data is bound; the protected
 * constructor assigns every view once, in an order a concrete subclass must follow. The
 * three-argument inflate forwards to the deprecated four-argument form with the default component,
 * which inflates the layout through the base class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;
import com.elnotor.formbay.ccew.RequiredButton;

public abstract class OwnerDetailsBinding extends ViewDataBinding {
  public final RequiredButton requiredButton;

  public final CheckBox checkBox;

  public final View divider;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final RelativeLayout firstLayout;

  public final RelativeLayout secondLayout;

  public final RelativeLayout thirdLayout;

  public final RelativeLayout fourthLayout;

  public final LinearLayout firstContainer;

  public final TextView firstText;

  public final TextView secondText;

  public final LinearLayout secondContainer;

  public final TextView thirdText;

  public final TextView fourthText;

  public final RelativeLayout fifthLayout;

  public final TextView fifthText;

  public final TextView sixthText;

  public final RelativeLayout sixthLayout;

  public final RelativeLayout seventhLayout;

  public final RelativeLayout eighthLayout;

  public final RelativeLayout ninthLayout;

  public final TextView seventhText;

  public final TextView eighthText;

  public final TextView ninthText;

  public final TextView tenthText;

  public final RelativeLayout tenthLayout;

  public final TextView eleventhText;

  /**
   * Stores each argument unchecked. The ordinal names say nothing about content, and the parameter
   * list interleaves types, so position alone decides which view each field holds. For example,
   * fifthLayout comes before fifthText but sixthText comes before sixthLayout. A misplaced
   * TextView or RelativeLayout therefore still compiles.
   */
  protected OwnerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RequiredButton requiredButton, CheckBox checkBox, View divider, ImageView firstIcon,
      ImageView secondIcon, RelativeLayout firstLayout, RelativeLayout secondLayout,
      RelativeLayout thirdLayout, RelativeLayout fourthLayout, LinearLayout firstContainer,
      TextView firstText, TextView secondText, LinearLayout secondContainer, TextView thirdText,
      TextView fourthText, RelativeLayout fifthLayout, TextView fifthText, TextView sixthText,
      RelativeLayout sixthLayout, RelativeLayout seventhLayout, RelativeLayout eighthLayout,
      RelativeLayout ninthLayout, TextView seventhText, TextView eighthText, TextView ninthText,
      TextView tenthText, RelativeLayout tenthLayout, TextView eleventhText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requiredButton = requiredButton;
    this.checkBox = checkBox;
    this.divider = divider;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.firstContainer = firstContainer;
    this.firstText = firstText;
    this.secondText = secondText;
    this.secondContainer = secondContainer;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthLayout = fifthLayout;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.tenthLayout = tenthLayout;
    this.eleventhText = eleventhText;
  }

  @NonNull
  public static OwnerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so most callers need only this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Accepts the component as an Object and passes it through to the base class untouched.
   */
  @Deprecated
  @NonNull
  public static OwnerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.owner_details_layout into root, attaching only when attachToRoot is true,
    // and returns the result typed as this class.
    return ViewDataBinding.<OwnerDetailsBinding>inflateInternal(inflater, R.layout.owner_details_layout, root, attachToRoot, component);
  }
}
