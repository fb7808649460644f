package app.fields2

import app.form.model.FormField

/**
 * An integer field on a page: its value is drawn as text, like a string field.
 */
class IntegerFieldView(field: FormField?) : TextRenderer(field)
