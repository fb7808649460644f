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
    public final Button dateText;

    @NonNull
    public final Button btnToday;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ButtonFlat cancel;

    @NonNull
    public final RelativeLayout formDetailsLayout;

    @NonNull
    public final RelativeLayout headerView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView lblCompleted;

    @NonNull
    public final TextView lblConfirm;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subHeaderText;

    @NonNull
    public final View splitter;

    @NonNull
    public final View splitter1;

    @NonNull
    public final TextView officialDateText;

    @NonNull
    public final SelectableRoundedImageView viewComplete;

    @NonNull
    public final SelectableRoundedImageView viewConfirm;

    protected BaseCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout backButtonClickedArea
            , Button backNormal
            , Button btnConfirm
            , Button dateText
            , Button btnToday
            , CalendarView calendarView
            , ButtonFlat cancel
            , RelativeLayout formDetailsLayout
            , RelativeLayout headerView
            , TextView headerText
            , TextView lblCompleted
            , TextView lblConfirm
            , TextView titleText
            , TextView subHeaderText
            , View splitter
            , View splitter1
            , TextView officialDateText
            , SelectableRoundedImageView viewComplete
            , SelectableRoundedImageView viewConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButtonClickedArea = backButtonClickedArea;
        this.backNormal = backNormal;
        this.btnConfirm = btnConfirm;
        this.dateText = dateText;
        this.btnToday = btnToday;
        this.calendarView = calendarView;
        this.cancel = cancel;
        this.formDetailsLayout = formDetailsLayout;
        this.headerView = headerView;
        this.headerText = headerText;
        this.lblCompleted = lblCompleted;
        this.lblConfirm = lblConfirm;
        this.titleText = titleText;
        this.subHeaderText = subHeaderText;
        this.splitter = splitter;
        this.splitter1 = splitter1;
        this.officialDateText = officialDateText;
        this.viewComplete = viewComplete;
        this.viewConfirm = viewConfirm;
    }
}
