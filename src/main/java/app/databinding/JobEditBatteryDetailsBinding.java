package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * Abstract holder of view references for the job_edit_battery_details layout. The inflate methods
 * return the concrete binding for that layout.
 */
public abstract class JobEditBatteryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout batteryTypeLayout;

  @NonNull
  public final RelativeLayout batteryDetailsLayout;

  @NonNull
  public final TextView batteryLabel;

  @NonNull
  public final LinearLayout batteryListLayout;

  @NonNull
  public final TextView batteryHeaderLabel;

  @NonNull
  public final SwitchButton switchOne;

  @NonNull
  public final SwitchButton switchTwo;

  @NonNull
  public final RelativeLayout batteryStatusLayout;

  @NonNull
  public final TextView capacityLabel;

  @NonNull
  public final TextView voltageLabel;

  @NonNull
  public final TextView chargeLabel;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final SwitchButton switchThree;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final SwitchButton switchFour;

  @NonNull
  public final FormbayEditText notesEditText;

  /**
   * Views arrive by position. Several parameters share a type, such as the four SwitchButton and
   * three ConstraintLayout ones, so swapping two of them still compiles but binds the wrong views.
   */
  protected JobEditBatteryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout batteryTypeLayout, RelativeLayout batteryDetailsLayout,
      TextView batteryLabel, LinearLayout batteryListLayout, TextView batteryHeaderLabel,
      SwitchButton switchOne, SwitchButton switchTwo, RelativeLayout batteryStatusLayout,
      TextView capacityLabel, TextView voltageLabel, TextView chargeLabel,
      ConstraintLayout leftLayout, ConstraintLayout rightLayout, ScrollView scrollContainer,
      ConstraintLayout footerLayout, SwitchButton switchThree, RelativeLayout sectionLayout,
      SwitchButton switchFour, FormbayEditText notesEditText) {
    // _localFieldCount is the number of observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryTypeLayout = batteryTypeLayout;
    this.batteryDetailsLayout = batteryDetailsLayout;
    this.batteryLabel = batteryLabel;
    this.batteryListLayout = batteryListLayout;
    this.batteryHeaderLabel = batteryHeaderLabel;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.batteryStatusLayout = batteryStatusLayout;
    this.capacityLabel = capacityLabel;
    this.voltageLabel = voltageLabel;
    this.chargeLabel = chargeLabel;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.scrollContainer = scrollContainer;
    this.footerLayout = footerLayout;
    this.switchThree = switchThree;
    this.sectionLayout = sectionLayout;
    this.switchFour = switchFour;
    this.notesEditText = notesEditText;
  }

  @NonNull
  public static JobEditBatteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JobEditBatteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JobEditBatteryDetailsBinding>inflateInternal(inflater, R.layout.job_edit_battery_details, root, attachToRoot, component);
  }
}
