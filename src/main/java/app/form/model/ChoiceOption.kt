package app.form.model

/**
 * One choice of a choice field (the template's "options"), with where it sits on the page. A
 * stored value is the chosen option's id; label is the text drawn for it.
 */
class ChoiceOption {
    var optionId: Int = 0
    var name: String? = null
    var left: Float = -1f
    var top: Float = -1f

    var label: String?
        get() = name
        set(value) {
            name = value
        }

    val value: Int
        get() = optionId
}
