/*
 * Shows a form field as a button labelled with its name and the count of entries in its value; a
 * click reports the focus change and passes the field and this view to the hosting context's
 * executeAction with code 1.
 */
package app.fields;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import app.form.model.FormField;

public class ActionButtonField extends ButtonField {
    ActionButtonField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context, layoutInflater);
        this.initViews();
    }

    private void onButtonClicked(View view) {
        try {
            this.notifyFocusChange();
            // Fails with a ClassCastException, caught and printed below, when the context does not
            // implement the callback.
            FieldViewButtonCallback callback = (FieldViewButtonCallback)this.context;
            callback.executeAction(1, this.getField(), this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint(value={"DefaultLocale"})
    public void bindValue() {
        super.bindValue();
        TextView textView = this.getButton();
        Object[] objectArray = new Object[]{this.getField().getName(), ButtonField.parseJsonArray(this.getField().getValue()).size()};
        // A field named Photos whose value parses to two entries reads Photos(2).
        textView.setText(String.format("%s(%d)", objectArray));
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    void initViews() {
        super.initViews();
        this.getButton().setOnClickListener(view -> this.onButtonClicked(view));
        this.styleActionButton(this.getButton());
    }

    @Override
    public void setValue() {
    }

}
