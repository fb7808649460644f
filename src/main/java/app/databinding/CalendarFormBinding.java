/*
 * Holds final references to the fourteen parts of a calendar form: a submit Button, a
 * RequiredButton, a CalendarView, layouts, labels, two SelectableRoundedImageViews and a nested
 * CcewHeaderBinding. The class is abstract, so a concrete subclass finds the views and passes them
 * to the protected constructor. That constructor gives the binding component, root and local field
 * count to ViewDataBinding and then stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;
import com.elnotor.formbay.calendarView.CalendarView;
import com.elnotor.formbay.ccew.RequiredButton;

/**
 * Fields are public and final, so each is set once through the constructor and callers read it
 * directly afterwards; nothing in this class reads or changes the views.
 */
public abstract class CalendarFormBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;

    @NonNull
    public final RequiredButton requiredButton;

    @NonNull
    public final CalendarView calendarView;

    /**
     * Not a View but a binding object for an included layout, so its inner views are reached
     * through its own fields.
     */
    @NonNull
    public final CcewHeaderBinding sectionHeader;

    @NonNull
    public final RelativeLayout dateStatusLayout;

    @NonNull
    public final RelativeLayout layoutElectricianHeader;

    @NonNull
    public final RelativeLayout layoutRequired;

    @NonNull
    public final TextView lblCompleted;

    @NonNull
    public final TextView lblConfirm;

    @NonNull
    public final TextView lblDateOfTestingHeader;

    @NonNull
    public final RelativeLayout lblDateOfTestingLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final SelectableRoundedImageView viewComplete;

    @NonNull
    public final SelectableRoundedImageView viewConfirm;

    /**
     * Arguments are positional and many share a type: four RelativeLayouts, three TextViews, two
     * image views. A swap compiles silently and binds the wrong view.
     * _localFieldCount is forwarded unchanged.
     */
    protected CalendarFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button submitButton
            , RequiredButton requiredButton
            , CalendarView calendarView
            , CcewHeaderBinding sectionHeader
            , RelativeLayout dateStatusLayout
            , RelativeLayout layoutElectricianHeader
            , RelativeLayout layoutRequired
            , TextView lblCompleted
            , TextView lblConfirm
            , TextView lblDateOfTestingHeader
            , RelativeLayout lblDateOfTestingLayout
            , View divider
            , SelectableRoundedImageView viewComplete
            , SelectableRoundedImageView viewConfirm
    ) {
        // Java requires the superclass call first, so the assignments below run only after
        // ViewDataBinding's own setup has finished.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.requiredButton = requiredButton;
        this.calendarView = calendarView;
        this.sectionHeader = sectionHeader;
        this.dateStatusLayout = dateStatusLayout;
        this.layoutElectricianHeader = layoutElectricianHeader;
        this.layoutRequired = layoutRequired;
        this.lblCompleted = lblCompleted;
        this.lblConfirm = lblConfirm;
        this.lblDateOfTestingHeader = lblDateOfTestingHeader;
        this.lblDateOfTestingLayout = lblDateOfTestingLayout;
        this.divider = divider;
        this.viewComplete = viewComplete;
        this.viewConfirm = viewConfirm;
    }

}
