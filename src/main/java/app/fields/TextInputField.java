/*
 * A text field that writes its text to the form field when the keyboard's Done action is pressed
 * or when the view loses focus.
 */
package app.fields;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.form.model.FormField;

public class TextInputField extends TextFieldView {
    TextInputField(FormField formField, Context context, LayoutInflater layoutInflater) {
        super(formField, context, layoutInflater);
    }

    @Override // app.fields.TextFieldView, android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions other than Done are left to the default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        setValue();
        // Returning true marks the Done action as handled.
        return true;
    }

    @Override // app.fields.TextFieldView, android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        if (hasFocus) {
            return;
        }
        // Losing focus commits the typed text, so edits are kept even without pressing Done.
        setValue();
    }

    @Override // app.fields.TextFieldView
    @NonNull
    public String parseString() {
        // Returns the raw text with no trimming.
        return getEditText().getText().toString();
    }
}
