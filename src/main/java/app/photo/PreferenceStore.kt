/*
 * Wraps SharedPreferences reads and writes for session, login-attempt, alert, photo, help desk and
 * scanner settings, and each method opens its named preferences file from the stored context on
 * every call. Writers use apply, so the disk write happens asynchronously while readers in the
 * same process see the new value at once. Keys are spread over separate files such as user,
 * save_user, date and scanner_preferences, and a getter sees a value only when it uses the same
 * file and key as the writer. Getters fall back to null, false or 0 when nothing has been stored.
 */
package app.photo

import android.content.Context
import com.elnotor.formbay.models.HelpDeskModel
import com.elnotor.formbay.models.HomeOwnerRequestModel
import java.util.Calendar

class PreferenceStore(private val context: Context) {
    fun saveCheatCodeStatusToPreferences(value: Boolean) {
        val pref = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putBoolean("cheat_code_applied",value)
        edit.apply()
    }
    /**
     * Stays false until saveCheatCodeStatusToPreferences stores true.
     */
    val isCheatCodeAppplied: Boolean
        get() {
            val pref = context.getSharedPreferences("user", Context.MODE_PRIVATE)
            return pref.getBoolean("cheat_code_applied", false)
        }
    fun saveUserNameInPreference(DOCNAME: String?) {
        val pref = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("userName",DOCNAME) // Storing string
        edit.apply()
    }
    val userNameFromPreferences: String?
        get() {
            val pref = context.getSharedPreferences("user", Context.MODE_PRIVATE)
            return pref.getString("userName",null)
        }
    /**
     * Reads from the soundeffects file, which no method in this class writes, and gives false when
     * the value is unset.
     */
    val soundEnabled: Boolean
        get() {
            val pref = context.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)
            return pref.getBoolean("s_enabled", false)
        }
    /**
     * Stores the current time as epoch milliseconds under docxml_last in the user file.
     */
    fun  updateLastDocRefreshTime() {
        val pref = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putLong("docxml_last", Calendar.getInstance().timeInMillis)
        edit.apply()
    }
    /**
     * Returns 0 when no count has been stored; saveInvalidLoginAttemptCount writes the value back
     * to the same file and key.
     */
    fun getInvalidLoginAttemptCount(): Int {
        val pref = context.getSharedPreferences("preference_login_attempt", Context.MODE_PRIVATE)
        val count = pref.getInt("invalid_login_attempt", 0)
        return count
    }
    fun saveInvalidLoginAttemptCount(count: Int) {
        val pref = context.getSharedPreferences("preference_login_attempt", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putInt("invalid_login_attempt",count)
        edit.apply()
    }
    fun saveETagToPreferences(eTag: String) {
        val pref = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("etag_subdocument",eTag) // Storing string
        edit.apply()
    }

    /**
     * Both flags go through one editor and one apply, so the 30 and 15 flags always change
     * together.
     */
    fun setCECAlertDisplayStatus(should30Shown: Boolean, should15Shown: Boolean) {
        val pref = context.getSharedPreferences("preference_toshow_installer_expire_alert",  Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putBoolean("should_show_30_alert",should30Shown)
        edit.putBoolean("should_show_15_alert",should15Shown)
        edit.apply()
    }

    /**
     * Kept in its own lastloginTime file, apart from the other user values.
     */
    fun saveLastLoginTimeToPref(savelastloginTime: String?) {
        val pref = context.getSharedPreferences("lastloginTime", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("savelastloginTime",savelastloginTime)
        edit.apply()
    }
    fun saveInstallerName(SAVEUSERNAME: String?) {
        val pref = context.getSharedPreferences("save_user", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("save_userName",SAVEUSERNAME)
        edit.apply()
    }
    val installerNameFromPreferences: String?
        get() {
            val pref = context.getSharedPreferences("save_user", Context.MODE_PRIVATE)
            return pref.getString("save_userName",null)
        }

    /**
     * The home owner name is used as the preferences file name, so each owner's photo paths sit in
     * a separate file. Returns null when nothing has been saved for that owner.
     */
    fun getFb2PhotoUrlFromPreferences(homeOwnerName: String?) : Set<String>? {
        val pref = context.getSharedPreferences(homeOwnerName, Context.MODE_PRIVATE)
        return pref.getStringSet("image_filepath", null)
    }

    /**
     * toSet removes duplicate paths and the stored set has no order; for example, a list of a, b,
     * a is read back as a set holding a and b.
     */
    fun saveFb2PhotoUrlInPreferences(homeOwnerName : String?, fb2Photobaselist : java.util.ArrayList<String>) {
        val pref = context.getSharedPreferences(homeOwnerName, Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putStringSet("image_filepath",fb2Photobaselist.toSet())

        edit.apply()
    }

    /**
     * Clears update_fb2_date from the shared date file; one entry serves every home owner,
     * whatever name is passed.
     */
    fun removeFb2DateFromPreferences(homeOwnerName : String?) {
        val pref = context.getSharedPreferences("date", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.remove("update_fb2_date")
        edit.apply()
    }
    fun getFb2DateFromPreferences() : String? {
        val pref = context.getSharedPreferences("date", Context.MODE_PRIVATE)
        return pref.getString("update_fb2_date",null)
    }
    /**
     * Stores the given name itself as the update_fb2_date value, which getFb2DateFromPreferences
     * then returns.
     */
    fun saveFb2DateFromPreferences(homeOwnerName: String?) {
        val pref = context.getSharedPreferences("date", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("update_fb2_date",homeOwnerName)
        edit.apply()
    }

    /**
     * Only the phone field of the model is saved.
     */
    fun saveHomeOwnerPreferences(owner: HomeOwnerRequestModel) {
        val pref = context.getSharedPreferences("homeOwner", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("homeOwner_phone", owner.ophone)
        edit.apply()
    }

    /**
     * A null model writes fixed default email and phone values, so both keys hold a value after
     * every call.
     */
    fun saveHelpDeskContact(ownerModel: HelpDeskModel?) {
        val pref = context.getSharedPreferences("helpdesk_detail", Context.MODE_PRIVATE)
        val edit = pref.edit()
        if (ownerModel != null) {
            edit.putString("helpdesk_email",ownerModel.email)
            edit.putString("helpdesk_phone",ownerModel.phoneNumber)
        }
        else{
            edit.putString("helpdesk_email","support@helpdesk.example")
            edit.putString("helpdesk_phone","0200000000")
        }
        edit.apply()
    }

    fun saveSetScanner(setScanner: Int) {
        val pref = context.getSharedPreferences("scanner_preferences", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putInt("is_active_scanner_secondary", setScanner)
        edit.apply()
    }

    /**
     * Returns 0 when no scanner choice has been saved through saveSetScanner.
     */
    fun getActiveScanner(): Int{
        val pref = context.getSharedPreferences("scanner_preferences", Context.MODE_PRIVATE)
        return  pref.getInt("is_active_scanner_secondary",0)
    }

}
