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
 * Abstract holder for the settings form. toolbar, paymentSection and internetConnection are nested
 * bindings of included layouts, reached through their own fields.
 */
public abstract class SettingsFormBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final FormbayEditText emailEdit;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final View divider;

    @NonNull
    public final ContinueButtonBinding toolbar;

    @NonNull
    public final InstallationBinding2 paymentSection;

    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View separator;

    @NonNull
    public final SwitchButton switchOne;

    @NonNull
    public final SwitchButton switchTwo;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FormbayEditText phoneEdit;

    /**
     * Arguments are positional. Same-typed pairs such as emailEdit and phoneEdit, switchOne and
     * switchTwo, saveButton and cancelButton, and the five TextView labels can be swapped without
     * a compile error. Swapping them would wire listeners and values to the wrong view. The caller
     * must keep this order exactly in step with the field list.
     */
    protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , TextView titleText
            , TextView subtitleText
            , RelativeLayout headerLayout
            , Button saveButton
            , Button cancelButton
            , FormbayEditText emailEdit
            , ImageButton backButton
            , View divider
            , ContinueButtonBinding toolbar
            , InstallationBinding2 paymentSection
            , NoInternetBinding internetConnection
            , TextView labelOne
            , TextView labelTwo
            , TextView labelThree
            , RelativeLayout bottomLayout
            , ScrollView scrollView
            , View separator
            , SwitchButton switchOne
            , SwitchButton switchTwo
            , TextView labelFour
            , TextView labelFive
            , RelativeLayout contentLayout
            , FormbayEditText phoneEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.emailEdit = emailEdit;
        this.backButton = backButton;
        this.divider = divider;
        this.toolbar = toolbar;
        this.paymentSection = paymentSection;
        this.internetConnection = internetConnection;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.separator = separator;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.contentLayout = contentLayout;
        this.phoneEdit = phoneEdit;
    }

}
