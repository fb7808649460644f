/*
 * An integer text field that commits the typed text to the field when the Done key is pressed or
 * focus leaves the box. If the text does not parse as a long, the field receives null and a short
 * toast is shown.
 */
package app.fields;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.form.model.FormField;

public class IntegerFieldView extends TextFieldView {
  IntegerFieldView(FormField field, Context context, @NonNull LayoutInflater inflater) {
    super(field, context, inflater);
    setInputType();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      setValue();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    super.onFocusChange(v, hasFocus);
    if (!hasFocus) {
      // Runs after the base focus handling, so leaving the box commits the value.
      setValue();
    }
  }

  @Override
  @NonNull
  public String parseString() {
    try {
      String data = this.getEditText().getText().toString();
      if (Objects.equals(data, "") || Objects.equals(data, null)) {
        return null;
      } else {
        // Used only as a check: "-12" and "+5" pass and are stored as typed. "1.5", or a number
        // too large for a long, fails and goes to the catch.
        long parsedLong = Long.parseLong(data);
        return data;
      }
    } catch (Exception e) {
      // Invalid input shows the toast and returns null, which setValue stores in the field.
      Toast.makeText(this.context, "Enter integers only", Toast.LENGTH_SHORT).show();
      return null;
    }
  }

  public void setInputType() {
    ((EditText) this.getInputView()).setRawInputType(InputType.TYPE_CLASS_NUMBER);
  }
}
