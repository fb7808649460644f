/*
 * A barcode field view that keeps FieldView's empty draw, so it renders nothing.
 */
package app.fields2

import app.form.model.FormField

class BarcodeFieldView : FieldView {
    constructor(field: FormField?) : super(field!!)
}
