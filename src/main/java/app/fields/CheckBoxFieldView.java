/*
 * A checkbox field that takes all its behaviour from ToggleField and adds nothing.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;

import app.form.model.FormField;

class CheckBoxFieldView extends ToggleField {
  CheckBoxFieldView(FormField field, Context context, LayoutInflater inflater) {
    super(field, context, inflater);
  }
}
