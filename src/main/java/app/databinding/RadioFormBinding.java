/*
 * Holds final references to a radio-choice form: a SwitchButton, three ImageButtons, three
 * FormbayEditText inputs, a RadioGroup, six RadioButtons, labels, layouts, a ScrollView and three
 * nested bindings. The class is abstract, so a concrete subclass locates the views and passes them
 * to the protected constructor. That constructor forwards the first three arguments to
 * ViewDataBinding and stores the remaining twenty-seven. Nothing here reads input or listens for
 * changes.
 */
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
 * Abstract holder for a radio-choice form. headerSection, formbayFooter and internetConnection are
 * nested bindings of included layouts.
 */
public abstract class RadioFormBinding extends ViewDataBinding {
    /**
     * A SwitchButton, a different type from the isStcClaimed TextView, so the two cannot be
     * swapped by mistake.
     */
    @NonNull
    public final SwitchButton btnStcClaimed;

    /**
     * clearHowSTC, clearSizeOfTank and clearTankSerials appear in the same order as txtHowManySTC,
     * txtSizeOfTank and txtTankSerials, but nothing in this class links a button to an input.
     */
    @NonNull
    public final ImageButton clearHowSTC;

    @NonNull
    public final ImageButton clearSizeOfTank;

    @NonNull
    public final ImageButton clearTankSerials;

    @NonNull
    public final View divider;

    /**
     * A nested ContinueButtonBinding, the same type ImageViewerBinding holds as
     * createFormContinuebtn.
     */
    @NonNull
    public final ContinueButtonBinding formbayFooter;

    @NonNull
    public final TextView howManyStc;

    /**
     * The same nested type FormHeaderBinding2 holds as header, so a change to that binding class
     * reaches both holders.
     */
    @NonNull
    public final FormHeaderBinding headerSection;

    /**
     * A binding object for an included layout, not a View, so its views are reached through its
     * own fields.
     */
    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView isStcClaimed;

    @NonNull
    public final RelativeLayout layoutHowManySTC;

    @NonNull
    public final RelativeLayout layoutSTCClaimed;

    @NonNull
    public final TextView lblPurpose;

    @NonNull
    public final TextView lblSizeOfTank;

    /**
     * A RelativeLayout kept beside the _root given to ViewDataBinding; this class does not require
     * them to be the same view.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    /**
     * Each RadioButton is stored on its own; this class keeps no record of which one is checked.
     */
    @NonNull
    public final RadioButton rdFirstInstallation;

    @NonNull
    public final RadioButton rdNewBuilding;

    @NonNull
    public final RadioButton rdOther;

    /**
     * radioGroup sits between rdOther and rdReplaceElectric in the field order, so the buttons are
     * not grouped together in this list.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rdReplaceElectric;

    @NonNull
    public final RadioButton rdReplaceGasWater;

    @NonNull
    public final RadioButton rdReplaceSWH;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tankSerial;

    @NonNull
    public final FormbayEditText txtHowManySTC;

    @NonNull
    public final FormbayEditText txtSizeOfTank;

    @NonNull
    public final FormbayEditText txtTankSerials;

    /**
     * Arguments are positional and heavily same-typed: six RadioButtons, three ImageButtons, three
     * FormbayEditTexts, three RelativeLayouts and several TextViews. Any swap among them compiles
     * and silently attaches state or listeners to the wrong control. radioGroup comes between
     * rdOther and rdReplaceElectric here too, so inserting a parameter near it is easy to misplace.
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected RadioFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwitchButton btnStcClaimed
            , ImageButton clearHowSTC
            , ImageButton clearSizeOfTank
            , ImageButton clearTankSerials
            , View divider
            , ContinueButtonBinding formbayFooter
            , TextView howManyStc
            , FormHeaderBinding headerSection
            , NoInternetBinding internetConnection
            , TextView isStcClaimed
            , RelativeLayout layoutHowManySTC
            , RelativeLayout layoutSTCClaimed
            , TextView lblPurpose
            , TextView lblSizeOfTank
            , RelativeLayout mainLayout
            , RadioButton rdFirstInstallation
            , RadioButton rdNewBuilding
            , RadioButton rdOther
            , RadioGroup radioGroup
            , RadioButton rdReplaceElectric
            , RadioButton rdReplaceGasWater
            , RadioButton rdReplaceSWH
            , ScrollView scrollView
            , TextView tankSerial
            , FormbayEditText txtHowManySTC
            , FormbayEditText txtSizeOfTank
            , FormbayEditText txtTankSerials
    ) {
        // Only the first three arguments go up; the individual views live solely in the final
        // fields assigned below.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStcClaimed = btnStcClaimed;
        this.clearHowSTC = clearHowSTC;
        this.clearSizeOfTank = clearSizeOfTank;
        this.clearTankSerials = clearTankSerials;
        this.divider = divider;
        this.formbayFooter = formbayFooter;
        this.howManyStc = howManyStc;
        this.headerSection = headerSection;
        this.internetConnection = internetConnection;
        this.isStcClaimed = isStcClaimed;
        this.layoutHowManySTC = layoutHowManySTC;
        this.layoutSTCClaimed = layoutSTCClaimed;
        this.lblPurpose = lblPurpose;
        this.lblSizeOfTank = lblSizeOfTank;
        this.mainLayout = mainLayout;
        this.rdFirstInstallation = rdFirstInstallation;
        this.rdNewBuilding = rdNewBuilding;
        this.rdOther = rdOther;
        this.radioGroup = radioGroup;
        this.rdReplaceElectric = rdReplaceElectric;
        this.rdReplaceGasWater = rdReplaceGasWater;
        this.rdReplaceSWH = rdReplaceSWH;
        this.scrollView = scrollView;
        this.tankSerial = tankSerial;
        this.txtHowManySTC = txtHowManySTC;
        this.txtSizeOfTank = txtSizeOfTank;
        this.txtTankSerials = txtTankSerials;
    }

}
