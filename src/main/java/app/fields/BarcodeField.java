/*
 * Shows a button that starts an external scan action and labels itself with how many distinct
 * values the field holds, stored as a JSON array string. A click goes through the host context to
 * run the action. The label is then rebuilt from the field value, and setValue rewrites that value
 * without duplicates.
 */
package app.fields;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.form.model.FormField;
import com.elnotor.formbay.R;
import com.elnotor.formbay2.controls.FieldViewButtonCallback;

import java.util.ArrayList;

import org.json.JSONArray;

public class BarcodeField extends ButtonField {
    BarcodeField(FormField formField, Context context, LayoutInflater layoutInflater) {
        super(formField, context, layoutInflater);
        // ButtonField's constructor already bound the plain button layout; this swaps in the
        // barcode layout and redoes padding, view lookup and binding so they target the new views.
        setInflatedView(layoutInflater.inflate(R.layout.field_button_barcode, null));
        applyPadding();
        initViews();
        bindValue();
    }

    private void onScanClick(View view) {
        try {
            notifyFocusChange();
            ((FieldViewButtonCallback) this.context).executeAction(2, getField(), this);
            // Refreshes the count after the action may have changed the field value.
            bindValue();
        } catch (Exception e) {
        }
    }

    @Override // app.fields.ButtonField, app.fields.FieldViewBase
    @SuppressLint({"DefaultLocale"})
    protected void bindValue() {
        super.bindValue();
        // For name "Items" and value ["x","y","x"] the label reads "Items(2)"; a null or empty
        // value gives "Items(0)".
        getButton().setText(String.format("%s(%d)", getField().getName(), Integer.valueOf(ButtonField.parseJsonArray(getField().getValue()).size())));
    }

    @Override // app.fields.ButtonField, app.fields.FieldViewBase
    void initViews() {
        super.initViews();
        getButton().setOnClickListener((view) -> onScanClick(view));
        styleActionButton(getButton());
    }

    @Override // app.fields.FieldViewBase
    public void setValue() {
        ArrayList jsonArray = ButtonField.parseJsonArray(getField().getValue());
        // Rewrites the value as distinct entries in JSON array form, e.g. "["a","b"]".
        getField().setValue(new JSONArray(jsonArray).toString());
        super.setValue();
    }
}
