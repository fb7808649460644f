package app.fields2

import app.form.model.FormField

/**
 * A checkbox field on a page: drawn as a bool field, a cross when the value is "yes" or "true".
 */
class CheckboxFieldView(field: FormField?) : BoolFieldView(field)
