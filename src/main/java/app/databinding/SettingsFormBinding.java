/*
 * Holds final references to a settings form: two spinner-named Buttons, two FormbayEditText
 * inputs, two SwitchButtons, a clear ImageButton, labels, layouts, a ScrollView and three nested
 * bindings. The class is abstract, so a concrete subclass gathers the views and calls the
 * protected constructor. That constructor hands the binding component, root and local field count
 * to ViewDataBinding, then assigns the twenty-four fields in declaration order. Nothing here reads
 * values or attaches listeners.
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

/**
 * Abstract holder for the settings form. formbayFooter, include2 and internetConnection are nested
 * bindings of included layouts, reached through their own fields.
 */
public abstract class SettingsFormBinding extends ViewDataBinding {
    /**
     * The only LinearLayout here, so it cannot be confused with the three RelativeLayout fields.
     */
    @NonNull
    public final LinearLayout batteryNumberOfPanels;

    @NonNull
    public final TextView batteryRatingLabel;

    @NonNull
    public final TextView noOfBatteryLabel;

    @NonNull
    public final RelativeLayout batteryLayout;

    /**
     * Both are typed as plain Button; this class adds no behaviour to either.
     */
    @NonNull
    public final Button btnBatteryMakeSpinner;

    @NonNull
    public final Button btnBatteryModelSpinner;

    /**
     * Typed as FormbayEditText, not Button, so it takes the same argument type as txtNoOfBattery.
     */
    @NonNull
    public final FormbayEditText btnRatedPower;

    @NonNull
    public final ImageButton clearBatteries;

    @NonNull
    public final View divider;

    @NonNull
    public final ContinueButtonBinding formbayFooter;

    /**
     * A nested InstallationBinding2 for an included layout; its views are reached through
     * include2's own fields.
     */
    @NonNull
    public final InstallationBinding2 include2;

    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView lblBatteryBrand;

    @NonNull
    public final TextView lblBatteryHeader;

    @NonNull
    public final TextView lblMakeModel;

    /**
     * A RelativeLayout kept beside the _root given to ViewDataBinding; nothing here requires the
     * two to match.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View separator;

    /**
     * Both toggles are SwitchButtons; their checked state is neither stored nor read in this
     * class.
     */
    @NonNull
    public final SwitchButton toogleBatteryAggregatedControl;

    @NonNull
    public final SwitchButton toogleChangeBatterySetting;

    /**
     * txtAggregatedControl and txtChangeBatterySetting are TextViews too, making seven TextView
     * fields in all, and both belong to the same swap-prone group as the labels.
     */
    @NonNull
    public final TextView txtAggregatedControl;

    @NonNull
    public final TextView txtChangeBatterySetting;

    @NonNull
    public final RelativeLayout txtEditBatteryLayout;

    @NonNull
    public final FormbayEditText txtNoOfBattery;

    /**
     * Arguments are positional. Same-typed pairs such as btnRatedPower and txtNoOfBattery,
     * toogleBatteryAggregatedControl and toogleChangeBatterySetting, btnBatteryMakeSpinner and
     * btnBatteryModelSpinner, and the five TextView labels can be swapped without a compile error.
     * Swapping them would wire listeners and values to the wrong view. The caller must keep this
     * order exactly in step with the field list.
     */
    protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout batteryNumberOfPanels
            , TextView batteryRatingLabel
            , TextView noOfBatteryLabel
            , RelativeLayout batteryLayout
            , Button btnBatteryMakeSpinner
            , Button btnBatteryModelSpinner
            , FormbayEditText btnRatedPower
            , ImageButton clearBatteries
            , View divider
            , ContinueButtonBinding formbayFooter
            , InstallationBinding2 include2
            , NoInternetBinding internetConnection
            , TextView lblBatteryBrand
            , TextView lblBatteryHeader
            , TextView lblMakeModel
            , RelativeLayout rootLayout
            , ScrollView scrollView
            , View separator
            , SwitchButton toogleBatteryAggregatedControl
            , SwitchButton toogleChangeBatterySetting
            , TextView txtAggregatedControl
            , TextView txtChangeBatterySetting
            , RelativeLayout txtEditBatteryLayout
            , FormbayEditText txtNoOfBattery
    ) {
        // Must be the first statement; each assignment after it stores its argument in the field
        // of the same name exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryNumberOfPanels = batteryNumberOfPanels;
        this.batteryRatingLabel = batteryRatingLabel;
        this.noOfBatteryLabel = noOfBatteryLabel;
        this.batteryLayout = batteryLayout;
        this.btnBatteryMakeSpinner = btnBatteryMakeSpinner;
        this.btnBatteryModelSpinner = btnBatteryModelSpinner;
        this.btnRatedPower = btnRatedPower;
        this.clearBatteries = clearBatteries;
        this.divider = divider;
        this.formbayFooter = formbayFooter;
        this.include2 = include2;
        this.internetConnection = internetConnection;
        this.lblBatteryBrand = lblBatteryBrand;
        this.lblBatteryHeader = lblBatteryHeader;
        this.lblMakeModel = lblMakeModel;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.separator = separator;
        this.toogleBatteryAggregatedControl = toogleBatteryAggregatedControl;
        this.toogleChangeBatterySetting = toogleChangeBatterySetting;
        this.txtAggregatedControl = txtAggregatedControl;
        this.txtChangeBatterySetting = txtChangeBatterySetting;
        this.txtEditBatteryLayout = txtEditBatteryLayout;
        this.txtNoOfBattery = txtNoOfBattery;
    }

}
