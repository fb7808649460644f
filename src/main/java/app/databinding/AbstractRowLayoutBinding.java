package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;

/**
 * Holds direct references to the views of one row-based layout so callers can use them without
 * looking them up again. Each field is final and is set once in the constructor, so the set of
 * views cannot change after binding.
 */
public abstract class AbstractRowLayoutBinding extends ViewDataBinding {
  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final ImageView fourthIcon;

  public final RelativeLayout firstRow;

  public final ImageView fifthIcon;

  public final RelativeLayout secondRow;

  public final ImageView sixthIcon;

  public final RelativeLayout thirdRow;

  public final View firstDivider;

  public final ImageView seventhIcon;

  public final RelativeLayout fourthRow;

  public final SwitchButton firstSwitch;

  public final ImageView eighthIcon;

  public final SwitchButton secondSwitch;

  public final RelativeLayout fifthRow;

  public final ImageView ninthIcon;

  public final ToolbarBinding2 innerBinding;

  public final RelativeLayout sixthRow;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final NoInternetBinding includedBinding;

  public final ImageView tenthIcon;

  public final View secondDivider;

  public final TextView fourthLabel;

  public final RelativeLayout seventhRow;

  public final View thirdDivider;

  public final RelativeLayout eighthRow;

  public final RelativeLayout ninthRow;

  public final TextView fifthLabel;

  public final TextView sixthLabel;

  public final TextView seventhLabel;

  public final TextView eighthLabel;

  public final TextView ninthLabel;

  public final TextView tenthLabel;

  /**
   * The arguments are positional and many share a type (ImageView, RelativeLayout, TextView).
   * Swapping two of the same type still compiles but wires the wrong view, so subclasses must pass
   * them in exactly this order.
   */
  protected AbstractRowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
      RelativeLayout firstRow, ImageView fifthIcon, RelativeLayout secondRow, ImageView sixthIcon,
      RelativeLayout thirdRow, View firstDivider, ImageView seventhIcon, RelativeLayout fourthRow,
      SwitchButton firstSwitch, ImageView eighthIcon, SwitchButton secondSwitch,
      RelativeLayout fifthRow, ImageView ninthIcon, ToolbarBinding2 innerBinding,
      RelativeLayout sixthRow, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
      NoInternetBinding includedBinding, ImageView tenthIcon, View secondDivider,
      TextView fourthLabel, RelativeLayout seventhRow, View thirdDivider, RelativeLayout eighthRow,
      RelativeLayout ninthRow, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel,
      TextView eighthLabel, TextView ninthLabel, TextView tenthLabel) {
    // _localFieldCount is passed through unchanged and sizes the base class's tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Values are stored exactly as given, with no null check.
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.firstRow = firstRow;
    this.fifthIcon = fifthIcon;
    this.secondRow = secondRow;
    this.sixthIcon = sixthIcon;
    this.thirdRow = thirdRow;
    this.firstDivider = firstDivider;
    this.seventhIcon = seventhIcon;
    this.fourthRow = fourthRow;
    this.firstSwitch = firstSwitch;
    this.eighthIcon = eighthIcon;
    this.secondSwitch = secondSwitch;
    this.fifthRow = fifthRow;
    this.ninthIcon = ninthIcon;
    // innerBinding and includedBinding are nested bindings for included layouts, not views. They
    // are stored as given, including null.
    this.innerBinding = innerBinding;
    this.sixthRow = sixthRow;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.includedBinding = includedBinding;
    this.tenthIcon = tenthIcon;
    this.secondDivider = secondDivider;
    this.fourthLabel = fourthLabel;
    this.seventhRow = seventhRow;
    this.thirdDivider = thirdDivider;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
  }
}
