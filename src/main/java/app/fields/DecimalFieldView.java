/*
 * A numeric text field that accepts decimal input and commits the typed text to the field when the
 * Done key is pressed or focus leaves the box. If the text does not parse as a double, the field
 * receives null and a short toast is shown.
 */
package app.fields;

import android.content.Context;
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

public class DecimalFieldView extends TextFieldView {
  DecimalFieldView(FormField field, Context context, @NonNull LayoutInflater inflater) {
    super(field, context, inflater);
    setInputType();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      setValue();
      return true;
    }
    return false;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    super.onFocusChange(v, hasFocus);
    // Runs after the base focus handling, so losing focus commits the value just like the Done
    // key.
    if (!hasFocus) {
      setValue();
    }
  }

  @Override
  @NonNull
  public String parseString() {
    try {
      String data = getEditText().getText().toString();
      if (Objects.equals(data, "") || Objects.equals(data, null)) {
        return null;
      } else {
        // The parse only validates. The original text is returned, so "3.50" is stored as "3.50",
        // not "3.5".
        double parsedDouble = Double.parseDouble(data);
        return data;
      }
    } catch (Exception e) {
      // Invalid text such as "1,5" shows the toast and yields null, which setValue then stores in
      // the field.
      Toast.makeText(context, "Enter integers and decimal only", Toast.LENGTH_SHORT).show();
      return null;
    }
  }

  public void setInputType() {
    ((EditText) this.getInputView()).setRawInputType(8194);
  }
}
