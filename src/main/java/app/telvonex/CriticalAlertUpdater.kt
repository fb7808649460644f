/*
 * Clears a form's critical-alert flag once no documents of the listed types remain for it.
 * loadApiRequest counts matching rows in documents and writes critical_alert 0 to the forms row
 * for the same form, user and ftype only when that count is zero.
 */
package app.telvonex

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context

class CriticalAlertUpdater(ctx: Context, formId: Int, formType: String) : ApiRequest() {
    private val formId: Int
    private val formType: String

    @SuppressLint("Range")
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            val cursor =
                database!!.query(
                    "documents", arrayOf("count(*) as DocCount"),
                    "form_id=? and doc_type_id  in (110,111,221,222) and user_name=? and ftype=?", arrayOf(
                        "" + formId, userName!!,
                        formType
                    ), null, null, null
                )
            // count stays 0 if moveToFirst fails, so an empty cursor also clears the flag.
            var count = 0
            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("DocCount"))
            }
            cursor.close()
            if (count == 0) {
                val contentValues = ContentValues()
                contentValues.put("critical_alert", 0)
                database!!.update(
                    "forms",
                    contentValues, "server_id=? and user=? and ftype=?", arrayOf(
                        "" + formId, userName!!,
                        "" + formType
                    )
                )
            }
        } catch (ignored: Exception) {
            // ignored deliberately
        }
    }

    init {
        this.formId = formId
        this.formType = formType
        loadService(ctx)
    }
}
