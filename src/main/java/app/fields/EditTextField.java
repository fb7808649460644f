/*
 * Multi-line text input for a form field that commits its text through setValue when the Done
 * editor action arrives or when the field loses focus. The constructor styles the input view
 * already set up by TextFieldView, then applies padding and binds the stored value.
 */
package app.fields;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnotor.formbay.R;

import app.form.model.FormField;

public class EditTextField extends TextFieldView {
    EditTextField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context, layoutInflater);
        this.styleEditText((EditText) this.getInputView());
        this.applyPadding();
        this.bindValue();
    }

    private void styleEditText(EditText editText) {
        editText.setGravity(Gravity.START);
        int horizontalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_edittext);
        int verticalMargin = (int)this.context.getResources().getDimension(R.dimen.fb2_control_margin_bottom_small);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        editText.setBackgroundResource(R.drawable.fb2_edit_text_selector);
        // At least three lines tall, and with setSingleLine(false) the text wraps onto more lines.
        editText.setMinLines(3);
        editText.setLayoutParams(params);
        editText.setSingleLine(false);
        // Asks the keyboard to show no action for Enter, so Enter inserts a line break.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
    }

    @Override
    public boolean onEditorAction(TextView _textView, int _actionId, KeyEvent _event) {
        // Only the Done action commits the text. Other actions return false so the default handling
        // still runs.
        if (_actionId == EditorInfo.IME_ACTION_DONE) {
            this.setValue();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View _view, boolean _hasFocus) {
        super.onFocusChange(_view, _hasFocus);
        // Commits only on losing focus, after the base class has handled the change.
        if (_hasFocus) return;
        this.setValue();
    }
}
