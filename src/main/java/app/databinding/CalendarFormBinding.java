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
 * Abstract holder for the calendar form's views. sectionHeader is a nested binding for an included
 * layout, not a plain view.
 */
public abstract class CalendarFormBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;

    @NonNull
    public final RequiredButton requiredButton;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final CcewHeaderBinding sectionHeader;

    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final RelativeLayout layoutFour;

    @NonNull
    public final View divider;

    @NonNull
    public final SelectableRoundedImageView imageOne;

    @NonNull
    public final SelectableRoundedImageView imageTwo;

    /**
     * Arguments are positional and many share a type: three RelativeLayouts plus layoutFour, three
     * TextViews, two image views. A swap compiles silently and binds the wrong view.
     * _localFieldCount is forwarded unchanged.
     */
    protected CalendarFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button submitButton
            , RequiredButton requiredButton
            , CalendarView calendarView
            , CcewHeaderBinding sectionHeader
            , RelativeLayout layoutOne
            , RelativeLayout layoutTwo
            , RelativeLayout layoutThree
            , TextView labelOne
            , TextView labelTwo
            , TextView labelThree
            , RelativeLayout layoutFour
            , View divider
            , SelectableRoundedImageView imageOne
            , SelectableRoundedImageView imageTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.requiredButton = requiredButton;
        this.calendarView = calendarView;
        this.sectionHeader = sectionHeader;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.layoutFour = layoutFour;
        this.divider = divider;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

}
