/*
 * Re-validates a locally stored form instance and writes the result back to form_instances, then
 * sends a local refresh broadcast and notifies the activity. No server call is made here, and
 * loadApiRequest must load before it validates, because saveFormValidation reads the formInstance
 * that loadFormInstance sets.
 */
package app.telvonex

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.form.model.FormValidator
import com.elnotor.formbay.models.FormInstance

class SaveFormInstanceRequest : ApiRequest {
  private val instanceId: Long
  private var formInstance: FormInstance? = null

  constructor(ctx: Context, requestId: Long, instanceId: Long) : super() {
    this.instanceId = instanceId
    this.requestId = requestId
    loadService(ctx)
  }

  private fun loadFormInstance() {
    formInstance = FormInstance.getFormInstance(database, userName, instanceId)
  }

  private fun saveFormValidation() {
    // If no instance was found, the !! on conflictedValues throws a NullPointerException.
    val validator = FormValidator(formInstance?.structure, formInstance!!.conflictedValues)
    formInstance!!.isValidated = validator.validateForm()
    val cv = ContentValues()
    // Clears the conflict flag and stores the current user values along with the new validation
    // result.
    cv.put("isConflicted", false)
    cv.put("user_values", formInstance!!.userValues)
    cv.put("validated", formInstance!!.isValidated)
    // The update runs while holding the dbAdapter lock, and it matches the row by username and by
    // the instance id as a string.
    synchronized(dbAdapter) {
      val db: SQLiteDatabase? = database
      db?.update("form_instances", cv,
          "username=? and instance_id=?",
          arrayOf(userName, "" + instanceId));
    }
  }

  override suspend fun loadApiRequest() {
    super.loadApiRequest()
    loadFormInstance()
    saveFormValidation()
    val mIntent = Intent("form_instance_data_changed")
    mIntent.putExtra("refresh", "refresh")
    LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent)
    notifyActivity()
  }
}
