package app.fields2

import app.form.model.FormField

/**
 * A decimal field on a page: its value is drawn as text, like a string field.
 */
class DecimalFieldView(field: FormField?) : TextRenderer(field)
