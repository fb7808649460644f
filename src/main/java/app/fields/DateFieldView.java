/*
 * Shows a date field as a read-only text box; each tap is handed to the hosting activity's
 * callback with action 3. The date shown comes from the preferred date in the app preferences when
 * one is set, otherwise from the field's own value. Both are read as epoch seconds and formatted
 * with the shared simple date format. The constructor inflates the layout, wires the views, pads
 * the card and binds the value, in that order. A conflicting value is formatted the same way
 * before the base class shows it.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elnotor.formbay.R;
import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import java.text.DateFormat;
import java.util.Calendar;

import app.form.model.FormField;
import app.photo.DateFormats;

public class DateFieldView extends FieldViewBase {
  DateFieldView(FormField field, Context context, LayoutInflater inflater) {
    super(field, context);
    setInflatedView(inflater.inflate(R.layout.field_date, null));
    initViews();
    applyPadding();
    bindValue();
  }

  // Values are stored as epoch seconds.
  private Calendar getValueCalendar() {
    // Starts at the current time, so with no preferred date and a null or empty value the current
    // date is returned.
    Calendar calendar = Calendar.getInstance();
    String date = getPreferredDate();
    if (date != null) {
      // Seconds become milliseconds: a stored 86400 gives 86400000 ms, one day after the epoch. A
      // non-numeric string throws NumberFormatException here.
      calendar.setTimeInMillis(Long.parseLong(date) * 1000L);
    } else if (getField().getValue() != null && !getField().getValue().equalsIgnoreCase("")) {
      calendar.setTimeInMillis(Long.parseLong(getField().getValue()) * 1000L);
    }
    return calendar;
  }

  private Calendar getConflictedCalendar() {
    Calendar calendar = Calendar.getInstance();
    if (getField().get_Conflcited_Value() != null
      && !getField().get_Conflcited_Value().equalsIgnoreCase("")) {
      long time = Long.parseLong(getField().get_Conflcited_Value());
      // A zero or negative stored value keeps the current time rather than giving an epoch-based
      // date.
      if (time > 0L) {
        calendar.setTimeInMillis(time * 1000L);
      }
    }
    return calendar;
  }

  private EditText getDateInput() {
    return (EditText) getInputView();
  }

  String getPreferredDate() {
    return application.getPreferences().getFb2DateFromPreferences();
  }

  private void onDateClicked(View view) {
    ((FieldViewButtonCallback) this.context).executeAction(3, this.getField(), this);
  }

  private void showDateText() {
    DateFormat dateFormat = DateFormats.GetSimpleDateFormat();
    // The preferred date wins over the field value, as in getValueCalendar. An empty but non-null
    // field value still reaches the second branch, which shows the current date.
    if (getPreferredDate() != null) {
      getDateInput().setText(dateFormat.format(getValueCalendar().getTime()));
      getDateInput().setSelection(getDateInput().getText().length());
    } else if (getField().getValue() != null) {
      getDateInput().setText(dateFormat.format(getValueCalendar().getTime()));
      getDateInput().setSelection(getDateInput().getText().length());
    } else {
      getDateInput().setText("");
    }
  }

  @Override
  public void bindValue() {
    String date = getPreferredDate();
    long value;
    value =
      date != null
        ? Long.parseLong(date)
        : getField().getValue() != null && getField().getValue().trim().length() > 0
          ? Long.parseLong(getField().getValue())
          : 0L;
    // With a zero or blank value nothing is written, so the box keeps whatever text it already
    // had. Blank strings are skipped before parsing.
    if (value > 0L) {
      showDateText();
    }
  }

  @Override
  void initViews() {
    super.initViews();
    setInputView(get_inflatedView().findViewById(R.id.textbox));
    styleTextInput(getDateInput());
    getDateInput().setClickable(true);
    // Not focusable, so the keyboard never opens and the box only reacts to clicks.
    getDateInput().setFocusable(false);
    getDateInput().setOnClickListener(view -> this.onDateClicked(view));
  }

  @Override
  void setValue() {
    // The text is refreshed before the base class sends its change and dependency notifications.
    showDateText();
    super.setValue();
  }

  @Override
  public void set_conflicted_Text(String text) {
    try {
      if (getField().get_Conflcited_Value() != null
        && getField().get_Conflcited_Value().trim().length() > 0
        && Long.parseLong(getField().get_Conflcited_Value()) > 0L) {
        text = DateFormats.GetSimpleDateFormat().format(getConflictedCalendar().getTime());
      }
    } catch (NumberFormatException e) {
      // Not a number: the text is passed on as given.
    }
    super.set_conflicted_Text(text);
  }
}
