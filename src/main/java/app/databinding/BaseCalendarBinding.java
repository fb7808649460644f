/*
 * Holds the views of a date-picking screen as public final fields, so callers reach them without
 * findViewById. A subclass maps the layout's views and passes them to the protected constructor.
 * The constructor hands its first three arguments to ViewDataBinding and stores each view once,
 * and the fields never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.calendarView.CalendarView;
import com.formbay.materialdesign.views.ButtonFlat;
import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

/**
 * Abstract holder for the calendar screen on which an installation or commissioning date is
 * picked. Each field is a view of its layout, or the binding of an included layout;
 * CalendarDateBinding fills them in slot order.
 */
public abstract class BaseCalendarBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout backButtonClickedArea;

    @NonNull
    public final Button backNormal;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnDate;

    @NonNull
    public final Button btnToday;

    /**
     * CalendarView is the app's own widget from the imported package, not
     * android.widget.CalendarView.
     */
    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ButtonFlat cancel;

    @NonNull
    public final RelativeLayout dateStatusLayout;

    @NonNull
    public final RelativeLayout headerView;

    @NonNull
    public final TextView lblCommissioningDate;

    @NonNull
    public final TextView lblCompleted;

    @NonNull
    public final TextView lblConfirm;

    @NonNull
    public final TextView lblDate;

    @NonNull
    public final TextView lblFormtypeFormid;

    /**
     * splitter and splitter1 are typed as plain View, so only View methods such as setVisibility
     * are reachable on them without a cast.
     */
    @NonNull
    public final View splitter;

    @NonNull
    public final View splitter1;

    @NonNull
    public final TextView txtSpecifyDate;

    @NonNull
    public final SelectableRoundedImageView viewComplete;

    @NonNull
    public final SelectableRoundedImageView viewConfirm;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields it may watch. The
     * remaining parameters must arrive in exactly this order, because a subclass passes them by
     * position.
     */
    protected BaseCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout backButtonClickedArea
            , Button backNormal
            , Button btnConfirm
            , Button btnDate
            , Button btnToday
            , CalendarView calendarView
            , ButtonFlat cancel
            , RelativeLayout dateStatusLayout
            , RelativeLayout headerView
            , TextView lblCommissioningDate
            , TextView lblCompleted
            , TextView lblConfirm
            , TextView lblDate
            , TextView lblFormtypeFormid
            , View splitter
            , View splitter1
            , TextView txtSpecifyDate
            , SelectableRoundedImageView viewComplete
            , SelectableRoundedImageView viewConfirm
    ) {
        // Java requires the base constructor to run first. It ties the binding to _root and the
        // binding component before any field below is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButtonClickedArea = backButtonClickedArea;
        this.backNormal = backNormal;
        this.btnConfirm = btnConfirm;
        this.btnDate = btnDate;
        this.btnToday = btnToday;
        this.calendarView = calendarView;
        this.cancel = cancel;
        this.dateStatusLayout = dateStatusLayout;
        this.headerView = headerView;
        this.lblCommissioningDate = lblCommissioningDate;
        this.lblCompleted = lblCompleted;
        this.lblConfirm = lblConfirm;
        this.lblDate = lblDate;
        this.lblFormtypeFormid = lblFormtypeFormid;
        this.splitter = splitter;
        this.splitter1 = splitter1;
        this.txtSpecifyDate = txtSpecifyDate;
        this.viewComplete = viewComplete;
        this.viewConfirm = viewConfirm;
    }
}
