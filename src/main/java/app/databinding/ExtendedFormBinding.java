/*
 * Holds nineteen final references to the views and nested bindings of a form layout: header,
 * scrolling body, cards, switches and an input field. A concrete subclass locates them and passes
 * them to the protected constructor, which stores each one once. The class itself binds no data,
 * and callers read the public fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class ExtendedFormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ConstraintLayout rootCardLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * enableSwitch and notifySwitch share a type, so only their constructor position tells them
     * apart.
     */
    @NonNull
    public final SwitchButton enableSwitch;
    @NonNull
    public final SwitchButton notifySwitch;
    @NonNull
    public final ContinueButtonBinding headerBar;
    @NonNull
    public final InstallationBinding2 addressView;
    @NonNull
    public final NoInternetBinding progressView;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final LinearLayout photoLayout;
    @NonNull
    public final ScrollView bodyScroll;
    @NonNull
    public final ConstraintLayout contentCard;
    @NonNull
    public final ConstraintLayout footerCard;
    @NonNull
    public final FormbayEditText inputField;

    /**
     * Parameter order must match the subclass call exactly. The two SwitchButtons, three
     * ConstraintLayouts and several TextViews share types, so a swap compiles and silently
     * miswires fields.
     */
    protected ExtendedFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout headerLayout
            , ConstraintLayout rootCardLayout
            , TextView titleText
            , LinearLayout footerLayout
            , SwitchButton enableSwitch
            , SwitchButton notifySwitch
            , ContinueButtonBinding headerBar
            , InstallationBinding2 addressView
            , NoInternetBinding progressView
            , LinearLayout optionsLayout
            , TextView captionText
            , TextView valueText
            , RelativeLayout detailsLayout
            , TextView dateText
            , LinearLayout photoLayout
            , ScrollView bodyScroll
            , ConstraintLayout contentCard
            , ConstraintLayout footerCard
            , FormbayEditText inputField
    ) {
        // The superclass call must come first and receives the observable field count the subclass
        // reports. The assignments that follow then give every final field its value.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.rootCardLayout = rootCardLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.enableSwitch = enableSwitch;
        this.notifySwitch = notifySwitch;
        this.headerBar = headerBar;
        this.addressView = addressView;
        this.progressView = progressView;
        this.optionsLayout = optionsLayout;
        this.captionText = captionText;
        this.valueText = valueText;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.photoLayout = photoLayout;
        this.bodyScroll = bodyScroll;
        this.contentCard = contentCard;
        this.footerCard = footerCard;
        // The fields are declared above the constructor, but because they are final each must
        // still be assigned here. Adding a field therefore means adding both a parameter and an
        // assignment, in matching position.
        this.inputField = inputField;

    }

}
