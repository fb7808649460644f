/*
 * Writes downloaded forms and their equipment lists into the local database for one user.
 * insertIntoDatabaseV2 does one of three things with a form: it marks it with status 3, or deletes
 * it along with its documents, or saves it. In the first two cases it also suspends the form's
 * pending workers. saveEquipmentList replaces the equipment rows stored for a form. Both paths
 * lock on the shared FormDatabase instance, and a call counter kept in this object triggers a
 * local "newjobreceived" broadcast.
 */
package com.elnotor.formbay.models.responseHandler

import android.content.ContentValues
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.database.FormDatabase
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.formDetail.Equipment
import work.status.WorkStatus
import android.content.Context

class FormsResponse(val dbAdapter: FormDatabase) {

    /**
     * Counts calls to insertIntoDatabaseV2 since the last broadcast; it is read and written only
     * inside the dbAdapter lock.
     */
    private var currentJobCount = 0

    private fun insertEquipmentIntoDatabase(eDetail: Equipment, dbAdapter: FormDatabase) {
        // Locks on the same dbAdapter object as insertIntoDatabaseV2, so equipment writes and form
        // writes from different threads don't interleave.
        synchronized(dbAdapter) {
            eDetail.saveEquipment(dbAdapter.db)
        }
    }

    fun insertIntoDatabaseV2(forms: Form, context: Context, userName: String) {
        synchronized(dbAdapter) {

            // Incremented before any branch runs, so status-3 calls and deletion calls are counted
            // too.
            currentJobCount = currentJobCount + 1

            Log.v(TAG, "form is need deletion  " + forms.isNeedsDeletion())

            // Status 3 updates the stored row's form_status, matched on server id and user. No
            // return follows, so the form is then also saved below.
            if (forms.formStatus == 3) {
                val cvForm = ContentValues()
                cvForm.put("form_status", 3)

                dbAdapter.db.update("forms", cvForm, "server_id=? and user=?",
                    arrayOf(forms.serverId.toString(), userName))

                //Suspend any outstanding workers for this form
                WorkStatus.suspendPendingWorkers(context, forms.serverId)
            } else if (forms.isNeedsDeletion()) {

                Log.v(TAG, "formid to be deleted is " + forms.serverId)

                // Documents are removed first, matched on form_id and user_name, and then the form
                // row, matched on server_id and user.
                dbAdapter.db.delete("documents", "form_id=? and user_name=?",
                    arrayOf(forms.serverId.toString(), userName))
                dbAdapter.db.delete("forms", "server_id=? and user=?", arrayOf(forms.serverId.toString(), userName))

                //Suspend any outstanding workers for this form
                WorkStatus.suspendPendingWorkers(context, forms.serverId)

                return //no need to save the form coz its deleted
            }

            // Stamps the user on the form so the saved row matches the user filters used in the
            // update and delete queries above.
            forms.user = userName;
            forms.customSave(dbAdapter.db)

            //Broadcast a new job notice after every fifth saved form
            if (currentJobCount == 5) {
                currentJobCount = 0
                // The broadcast carries only its action name, so receivers must register for
                // "newjobreceived" with LocalBroadcastManager.
                val intent = Intent("newjobreceived")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    fun saveEquipmentList(form: Form) {
        // A null equipment list leaves the existing equipment rows untouched, while an empty list
        // clears them.
        if (form.equipment != null) {
            val e = Equipment()
            // Removes the rows stored for this formId before the list is re-inserted, so the table
            // mirrors the current list.
            e.clearData(dbAdapter.db, form.formId)
            for (i in form.equipment!!.indices) {
                val eDetail = form.equipment!![i]
                // Links each item to its form by writing the form's formId into the item's
                // serverId; the form's type is copied too.
                eDetail.serverId = form.formId
                eDetail.formType = form.formType
                insertEquipmentIntoDatabase(eDetail, dbAdapter)
            }
        }
    }

    companion object {
        private const val TAG = "FormsListRequest"
    }

}
