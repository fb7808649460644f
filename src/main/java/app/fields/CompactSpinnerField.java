/*
 * Behaves exactly like SpinnerField and adds nothing: same layout, option binding and stored
 * value.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;

import app.form.model.FormField;

class CompactSpinnerField extends SpinnerField {
    CompactSpinnerField(FormField field, Context context, LayoutInflater layoutInflater) {
        super(field, context, layoutInflater);
    }
}
