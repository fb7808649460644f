/*
 * Holds form-wide state and small text helpers. The eight boolean flags are shared mutable state,
 * read and written by any caller for the life of the process. Formatting helpers build strings in
 * the default locale. The phone and clear-button helpers attach behaviour to EditText fields.
 */
package app.validation

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import strings.StringFormatUtils
import java.util.Locale

/**
 * Utility class for the functions and validity flags used by the form.
 */
object FormUtils {
    /**
     * Every flag starts false and nothing here resets it, so values carry over until a caller sets
     * them again.
     */
    var validateDataFlag = false
    var ownerFragmentValid = false
    var specialConditionFragmentValid = false
    var equipmentFragmentValid = false
    var loadFragmentValid = false
    var testReportFragmentValid = false
    var dateOfTestingFragmentValid = false
    var signatureFragmentValid = false

    /**
     * The text is split on single spaces, so "a  b" gives an empty word that the join keeps. Each
     * word is lowercased before being passed to capitalize, for example "JOHN smith" becomes
     * "john" and "smith".
     */
    fun capitalizeWords(value: String): String {
        return value.split(" ").joinToString(" ") {
            StringFormatUtils.capitalize(it.lowercase(Locale.getDefault()))
        }
    }

    /**
     * With focus, the clear button shows only when the text is not blank. Losing focus hides it
     * whatever the text is.
     */
    fun isFocused(hasFocus: Boolean, txtView: EditText, btnClear: ImageButton) {
        if (hasFocus) {
            toggleClearBtn(txtView, btnClear)
        } else {
            btnClear.visibility = View.GONE
        }
    }

    /**
     * Each call adds another watcher, so calling twice on one field runs the check twice.
     */
    fun phoneNumberValidation(ctx: Context, editText: EditText) {
        editText.addTextChangedListener(PhoneNumberWatcher(ctx, editText))
    }

    class PhoneNumberWatcher(
        private val ctx: Context,
        private val editText: EditText,
    ) : TextWatcher {
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Nothing is checked until there are two characters, so a lone "5" stays until a
            // second key is typed.
            if (s.toString().length >= 2) {
                if (!s.toString().substring(0, 2).equals("04", ignoreCase = true)) {
                    Toast.makeText(ctx, "mobile number should be start with 04", Toast.LENGTH_SHORT)
                        .show()
                    // Clearing the field fires onTextChanged again with an empty string, which is
                    // shorter than 2, so it does not loop.
                    editText.setText("")
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * For example, 2.46f gives "2.5", or "2,5" in a locale whose decimal separator is a comma.
     */
    fun returnRound(value: Float): String {
        return String.format(Locale.getDefault(), "%.1f", value)
    }

    fun toCapitalize(string: String): String {
        return StringFormatUtils.capitalize(string.lowercase(Locale.getDefault()))
    }

    fun toggleClearBtn(txtView: EditText, btnClear: ImageButton) {
        // isBlank treats text made only of spaces as empty, so the button stays hidden.
        if (txtView.text.toString().isBlank()) {
            btnClear.visibility = View.GONE
        } else {
            btnClear.visibility = View.VISIBLE
        }
    }

    /**
     * For example, 3.14159f gives "3.14", and the separator follows the default locale.
     */
    fun twoDecimalOutput(value: Float): String {
        return String.format(Locale.getDefault(), "%.2f", value)
    }
}
