/*
 * Checks the serial numbers typed in for a form document. validateSerial tests a serial against
 * the allowed characters, and checkSerialExistInDb looks for an earlier document that already
 * holds the same serial. The constructor reads the serial kind, subdocument id, form id, form type
 * and username from the launching Intent. Both checks depend on those values. showWarningAlert
 * shows a message in a dialog with one OK button.
 */
package app.photo

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import app.database.FormDatabase
import java.util.regex.Pattern

open class SerialValidator
    (// Serial validator constructor
    private var ctx: Context,
    private val databaseAdapter: FormDatabase,
    intent: Intent
) {
    private var inverterSerial: Boolean
    private var subdocumentId = 0
    private var username: String? = null
    private var formId: Int
    private var formType: String? = null
    private fun dismissDialog(
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
    }

    //query to check if the serial number has already been used
    fun checkSerialExistInDb(serial: String): Cursor {
        // Matches on the form, the document type, the serial stored in additionalInfo and the
        // user, newest first; a non-empty cursor means the serial has already been used.
        val selection =
            "form_id=? and doc_type_id= ? and additionalInfo= ? and user_name=?"
        val selectionArgs =
            arrayOf(formId.toString(), subdocumentId.toString(), serial, username)
        return databaseAdapter.getCursor(
            "documents",
            null,
            selection,
            selectionArgs,
            null,
            null,
            "created desc",
            null
        )
    }

    fun getIntentValues(intent: Intent) {
        // Missing extras become false, 0 or null, so an Intent without them validates as a
        // non-inverter serial for form 0.
        inverterSerial = intent.getBooleanExtra("inverter_serial", false)
        subdocumentId = intent.getIntExtra("subdocument_id", 0)
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
        username = intent.getStringExtra("username")
    }

    //show message to user
    fun showWarningAlert(strMsg: String?) {
        val alertDialog =
            AlertDialog.Builder(ctx)
        alertDialog.setTitle("Serial alert")
        alertDialog.setMessage(strMsg)
        alertDialog.setPositiveButton(
            "OK"
        ) { di: DialogInterface, i: Int ->
            dismissDialog(
                di,
                i
            )
        }
        val dialog = alertDialog.create()
        // The dialog does not close on an outside touch; the OK button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    //checks the serial against the allowed characters
    fun validateSerial(serial: String): Boolean {
        //battery serials accept any character
        return if (FormHeaders.isBatterySerial(subdocumentId)) {
            // This holds even for an empty serial.
            true
        } else {
            val pattern: String
            // Inverter serials also accept dots and spaces. For example, "AB12.3 X" passes as an
            // inverter serial but fails for any other type.
            pattern = if (inverterSerial) {
                "^[/a-zA-Z0-9-_. ]+$"
            } else if (formType.equals("swh", ignoreCase = true)) {
                "^[/a-zA-Z0-9-_]+$"
            } else {
                "^[/a-zA-Z0-9-_]+$"
            }
            // Pattern.matches requires the whole string to match, and the + quantifier makes an
            // empty serial fail.
            Pattern.matches(pattern, serial)
        }
    }

    // Init method call
    init {
        // This block runs after the property initializers above it and sets defaults before the
        // Intent values overwrite them.
        inverterSerial = false
        formId = 0
        getIntentValues(intent)
    }
}
