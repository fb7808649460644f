/*
 * Picks the FieldView subclass for a form field from its type string, compared ignoring case.
 */
package app.fields2

import app.form.model.FormField

object FieldViewFactory {
    /**
     * Checks run in order and the first match wins, and "select" and "selectstring" share
     * ChoiceTextRenderer. A null or unrecognised type falls back to TextRenderer, the same view as
     * "string". A returned view draws nothing unless its class overrides draw, as the barcode and
     * photo views show.
     */
    fun getControlView(field: FormField): FieldView {
        val type = field.type
        return when {
            "integer".equals(type, ignoreCase = true) -> IntegerFieldView(field)
            "decimal".equals(type, ignoreCase = true) -> DecimalFieldView(field)
            "string".equals(type, ignoreCase = true) -> TextRenderer(field)
            "text".equals(type, ignoreCase = true) -> MultilineTextFieldView(field)
            "selectstring".equals(type, ignoreCase = true) -> ChoiceTextRenderer(field)
            "select".equals(type, ignoreCase = true) -> ChoiceTextRenderer(field)
            "multiselect".equals(type, ignoreCase = true) -> MultiSelectFieldView(field)
            "multicheckbox".equals(type, ignoreCase = true) -> MultiCheckboxFieldView(field)
            "bool".equals(type, ignoreCase = true) -> BoolFieldView(field)
            "radio".equals(type, ignoreCase = true) -> RadioFieldView(field)
            "checkbox".equals(type, ignoreCase = true) -> CheckboxFieldView(field)
            "yesno".equals(type, ignoreCase = true) -> YesNoRenderer(field)
            "date".equals(type, ignoreCase = true) -> DateFieldView(field)
            "time".equals(type, ignoreCase = true) -> TimeRenderer(field)
            "barcode".equals(type, ignoreCase = true) -> BarcodeFieldView(field)
            "photo".equals(type, ignoreCase = true) -> PhotoFieldView(field)
            "signature".equals(type, ignoreCase = true) -> GridSignatureRenderer(field)
            else -> TextRenderer(field)
        }
    }
}
