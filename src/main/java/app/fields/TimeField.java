/*
 * Lets the user pick a time of day in a 24-hour picker and stores it on the form field as minutes
 * since midnight. The hour and min fields hold the last bound or picked time. bindValue fills them
 * from the field, onTimeSet fills them from the dialog, and setValue turns them back into the
 * stored number. The text view is clickable but not focusable by touch, so a tap opens the picker
 * rather than a keyboard.
 */
package app.fields;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import app.form.model.FormField;
import com.elnotor.formbay.R;
import com.elnotor.formbay.utilties.TextStyler;

import java.util.Date;

public class TimeField extends FieldViewBase {
    private int hour;
    private int min;
    private final boolean usesPicker;

    TimeField(FormField formField, Context context, LayoutInflater layoutInflater) {
        super(formField, context);
        this.usesPicker = true;
        setInflatedView(layoutInflater.inflate(R.layout.field_time, null));
        initViews();
        bindValue();
    }

    private EditText getTimeView() {
        return (EditText) getInputView();
    }

    private String parseTimeString(int hour, int minute) {
        // Pads both parts to two digits, e.g. (9, 5) gives "09:05".
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }

    private void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.min = minute;
        setValue();
        // setValue writes first, then bindValue reparses the stored value so the text shows
        // exactly what was saved.
        bindValue();
    }

    private void onTimeClick(View view) {
        int hours;
        int minutes;
        // With no stored value the picker opens at the current time; otherwise at the last bound
        // or picked time.
        if (getField().getValue() == null) {
            Date date = new Date();
            hours = date.getHours();
            minutes = date.getMinutes();
        } else {
            hours = this.hour;
            minutes = this.min;
        }
        new TimePickerDialog(this.context, (timePicker, hourOfDay, minute) -> onTimeSet(timePicker, hourOfDay, minute), hours, minutes, true).show();
    }

    // The stored value is the number of minutes since midnight
    @Override // app.fields.FieldViewBase
    protected void bindValue() {
        if (getField().getValue() != null) {
            // For "615" this gives hour 10 and minute 15, shown as "10:15"; a non-numeric value
            // makes parseLong throw NumberFormatException.
            long totalMinutes = Long.parseLong(getField().getValue());
            this.hour = (int) (totalMinutes / 60);
            int minute = (int) (totalMinutes % 60);
            this.min = minute;
            getTimeView().setText(parseTimeString(this.hour, minute));
        }
    }

    @Override // app.fields.FieldViewBase
    void initViews() {
        super.initViews();
        setInputView(get_inflatedView().findViewById(R.id.txtDate));
        styleTextInput(getTimeView());
        getTimeView().setClickable(true);
        getTimeView().setFocusableInTouchMode(false);
        getTimeView().setTypeface(this.application.fontHelper.getFont(TextStyler.FontType.NORMAL));
        getTimeView().setTextSize(this.application.fontHelper.getSize(TextStyler.TextSizeType.NORMAL));
        getTimeView().setOnClickListener((view) -> onTimeClick(view));
    }

    @Override // app.fields.FieldViewBase
    void setValue() {
        // E.g. 10:15 is stored as "615".
        getField().setValue((this.hour * 60) + this.min + "");
        super.setValue();
    }

    @Override // app.fields.FieldViewBase
    public void set_conflicted_Text(String text) {
        if (getField().get_Conflcited_Value() != null) {
            // A conflicting value uses the same minutes format and is shown as hh:mm; without one,
            // the given text is shown as is.
            long conflictedMinutes = Long.parseLong(getField().get_Conflcited_Value());
            super.set_conflicted_Text(parseTimeString((int) (conflictedMinutes / 60), (int) (conflictedMinutes % 60)));
            return;
        }
        super.set_conflicted_Text(text);
    }
}
