package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Abstract holder for a radio-choice form. headerSection, toolbar and internetConnection are
 * nested bindings of included layouts.
 */
public abstract class RadioFormBinding extends ViewDataBinding {
    @NonNull
    public final SwitchButton masterSwitch;

    @NonNull
    public final ImageButton buttonOne;

    @NonNull
    public final ImageButton buttonTwo;

    @NonNull
    public final ImageButton buttonThree;

    @NonNull
    public final View divider;

    @NonNull
    public final ContinueButtonBinding toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FormHeaderBinding headerSection;

    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioTwo;

    @NonNull
    public final RadioButton radioThree;

    /**
     * radioGroup sits between radioThree and radioFour in the field order, so the buttons are not
     * grouped together in this list.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton radioFour;

    @NonNull
    public final RadioButton radioFive;

    @NonNull
    public final RadioButton radioSix;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView scrollLabel;

    @NonNull
    public final FormbayEditText editOne;

    @NonNull
    public final FormbayEditText editTwo;

    @NonNull
    public final FormbayEditText editThree;

    /**
     * Arguments are positional and heavily same-typed: six RadioButtons, three ImageButtons, three
     * FormbayEditTexts, three RelativeLayouts and several TextViews. Any swap among them compiles
     * and silently attaches state or listeners to the wrong control. radioGroup comes between
     * radioThree and radioFour here too, so inserting a parameter near it is easy to misplace.
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected RadioFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwitchButton masterSwitch
            , ImageButton buttonOne
            , ImageButton buttonTwo
            , ImageButton buttonThree
            , View divider
            , ContinueButtonBinding toolbar
            , TextView titleText
            , FormHeaderBinding headerSection
            , NoInternetBinding internetConnection
            , TextView labelText
            , RelativeLayout layoutOne
            , RelativeLayout layoutTwo
            , TextView labelOne
            , TextView labelTwo
            , RelativeLayout layoutThree
            , RadioButton radioOne
            , RadioButton radioTwo
            , RadioButton radioThree
            , RadioGroup radioGroup
            , RadioButton radioFour
            , RadioButton radioFive
            , RadioButton radioSix
            , ScrollView scrollView
            , TextView scrollLabel
            , FormbayEditText editOne
            , FormbayEditText editTwo
            , FormbayEditText editThree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.masterSwitch = masterSwitch;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.divider = divider;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.headerSection = headerSection;
        this.internetConnection = internetConnection;
        this.labelText = labelText;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.layoutThree = layoutThree;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioGroup = radioGroup;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.scrollView = scrollView;
        this.scrollLabel = scrollLabel;
        this.editOne = editOne;
        this.editTwo = editTwo;
        this.editThree = editThree;
    }

}
