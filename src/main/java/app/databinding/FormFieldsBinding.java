/*
 * Declares the views of a battery details form as public final fields on a data binding base
 * class, for form code to read and configure. The class is abstract and defines no bind or inflate
 * method, so instances come from a subclass that passes every view through the protected
 * constructor. Each field is set once there and is never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class FormFieldsBinding extends ViewDataBinding {

    /**
     * batteryNumberOfPanels is a LinearLayout, not a count. Go by the types here, since several
     * names do not match the widget they hold.
     */
    public final LinearLayout batteryNumberOfPanels;
    public final TextView batteryRatingLabel;
    public final TextView noOfBatteryLabel;
    public final RelativeLayout batteryLayout;
    /**
     * btnBatteryBrandSpinner and btnBatteryModel are plain Buttons, not Spinner widgets, despite
     * the first one's name.
     */
    public final Button btnBatteryBrandSpinner;
    public final Button btnBatteryModel;
    /**
     * inputField and txtNoOfBattery share the same custom edit text type. The other fields
     * are platform widgets, switch buttons or nested bindings.
     */
    public final FormbayEditText inputField;
    public final ImageButton closeImageButton;
    public final View dividerView;
    /**
     * These three fields hold bindings of included layouts, not views; reach their views through
     * each binding's own fields. Go by the types: internetConnection holds an
     * NoInternetBinding.
     */
    public final ContinueButtonBinding continueBinding;
    public final FormHeaderBinding headerBinding;
    public final NoInternetBinding internetConnection;
    public final TextView lblBatteryBrand;
    public final TextView lblBatteryHeader;
    public final TextView lblMakeModel;
    public final ScrollView contentScrollView;
    public final View bottomDividerView;
    /**
     * The two SwitchButton fields keep their names as spelled, toogle…; renaming either means
     * renaming its constructor parameter and every reader of the public field too.
     */
    public final SwitchButton toogleBatteryAggregatedControl;
    public final SwitchButton toogleChangeBatterySetting;
    public final TextView txtAggregatedControl;
    public final TextView txtChangeBatterySetting;
    /**
     * txtEditBatteryLayout is a RelativeLayout, not a text view.
     */
    public final RelativeLayout txtEditBatteryLayout;
    public final FormbayEditText txtNoOfBattery;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields. Each remaining argument is stored, unchecked, in the field of the same
     * name.
     */
    protected FormFieldsBinding(Object component, View root, int localFieldCount,
                                LinearLayout batteryNumberOfPanels, TextView batteryRatingLabel,
                                TextView noOfBatteryLabel, RelativeLayout batteryLayout,
                                Button btnBatteryBrandSpinner, Button btnBatteryModel,
                                FormbayEditText inputField,
                                ImageButton closeImageButton,
                                View dividerView,
                                ContinueButtonBinding continueBinding, FormHeaderBinding headerBinding,
                                NoInternetBinding internetConnection,
                                TextView lblBatteryBrand,
                                TextView lblBatteryHeader,
                                TextView lblMakeModel,
                                ScrollView contentScrollView,
                                View bottomDividerView,
                                SwitchButton toogleBatteryAggregatedControl,
                                SwitchButton toogleChangeBatterySetting, TextView txtAggregatedControl, TextView txtChangeBatterySetting, RelativeLayout txtEditBatteryLayout, FormbayEditText txtNoOfBattery) {
        // The super call must come first in Java. The assignments after it only store references
        // and attach nothing to the views.
        super(component, root, localFieldCount);
        this.batteryNumberOfPanels = batteryNumberOfPanels;
        this.batteryRatingLabel = batteryRatingLabel;
        this.noOfBatteryLabel = noOfBatteryLabel;
        this.batteryLayout = batteryLayout;
        this.btnBatteryBrandSpinner = btnBatteryBrandSpinner;
        this.btnBatteryModel = btnBatteryModel;
        this.inputField = inputField;
        this.closeImageButton = closeImageButton;
        this.dividerView = dividerView;
        this.continueBinding = continueBinding;
        this.headerBinding = headerBinding;
        this.internetConnection = internetConnection;
        this.lblBatteryBrand = lblBatteryBrand;
        this.lblBatteryHeader = lblBatteryHeader;
        this.lblMakeModel = lblMakeModel;
        this.contentScrollView = contentScrollView;
        this.bottomDividerView = bottomDividerView;
        this.toogleBatteryAggregatedControl = toogleBatteryAggregatedControl;
        this.toogleChangeBatterySetting = toogleChangeBatterySetting;
        this.txtAggregatedControl = txtAggregatedControl;
        this.txtChangeBatterySetting = txtChangeBatterySetting;
        this.txtEditBatteryLayout = txtEditBatteryLayout;
        this.txtNoOfBattery = txtNoOfBattery;
    }
}
