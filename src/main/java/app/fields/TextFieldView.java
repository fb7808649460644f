/*
 * Shared base for single-line text fields. The constructor inflates the textbox layout, runs
 * initViews to find the input, pads the card, styles and binds the text, and then registers the
 * focus and editor listeners. Gaining focus opens the keyboard and informs the host. setValue
 * stores parseString's result in the field before the base notifications run.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elnotor.formbay.R;

import java.util.Objects;

import app.form.model.FormField;

public abstract class TextFieldView extends FieldViewBase
  implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
  TextFieldView(FormField field, Context context, LayoutInflater inflater) {
    super(field, context);
    // initViews must run before getEditText, because it is what sets the input view.
    setInflatedView(inflater.inflate(R.layout.field_textbox, null));
    initViews();
    applyPadding();
    styleTextInput(this.getEditText());
    bindValue();
    getEditText().setOnFocusChangeListener(this);
    getEditText().setOnEditorActionListener(this);
  }

  EditText getEditText() {
    return (EditText) getInputView();
  }

  @Override
  protected void bindValue() {
    // The caret is placed after the bound text so typing continues at the end.
    getEditText().setText(getField().getValue());
    getEditText().setSelection(getEditText().getText().length());
  }

  @Override
  void initViews() {
    super.initViews();
    setInputView(get_inflatedView().findViewById(R.id.textbox));
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      InputMethodManager keyboard = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      Objects.requireNonNull(keyboard);
      // The keyboard opens whenever the box gains focus.
      keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      // Tells the host which view now has focus.
      onInFocus(view);
    }
  }

  String parseString() {
    // Trims surrounding spaces, so " abc " is stored as "abc". Empty input stays "" here, whereas
    // the numeric subclasses return null for it.
    return getEditText().getText().toString().trim();
  }

  @Override
  void setValue() {
    // The field is updated before the notifications, so listeners see the new value.
    getField().setValue(this.parseString());
    super.setValue();
  }
}
