/*
 * Checks how many days remain before the signed-in user's accreditation expires. Inside the 30-day
 * window it shows an alert dialog, and confirming that dialog opens an e-mail chooser addressed to
 * support. getInstDetail sends the user detail request with id 117, and onSuccess routes that id
 * to checkExpiryAlerts. That method reads the shown-flags from shared preferences, records the new
 * display status and sets alertPending. dialogYes reads alertPending to decide whether to e-mail
 * support, and dialogNo clears it. The fragment also owns a FormDatabase that is opened in
 * onCreate and closed in onDestroy.
 */
package com.elnotor.formbay.fragment

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.SimpleCursorAdapter
import api.FormBayApi
import app.database.FormDatabase
import app.photo.DateFormats
import com.elnotor.formbay.models.UserDetail
import retrofit2.Response
import java.text.ParseException
import java.util.Calendar

/**
 * List fragment that warns the installer when their accreditation is about to expire
 * and lets them e-mail support from the alert.
 */
abstract class AccreditationAlertFragment : BaseListFragment() {
    var cursorAdapter: SimpleCursorAdapter? = null
    var supportEmail: String? = null
    var supportPhone: String? = null
    private var alert30Shown = false
    private var alert15Shown = false

    /** True once an alert has been displayed but not yet acknowledged. */
    private var alertPending = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        // Opens the database only when no helper exists, so a repeated onCreate does not open a
        // second one; onDestroy nulls the field so the next onCreate reopens it.
        if (dbHelper == null) {
            dbHelper = FormDatabase(activity)
            dbHelper!!.open(true)
        }
    }

    public override fun onDestroy() {
        if (dbHelper != null) {
            dbHelper!!.close()
            dbHelper = null
        }
        // Closing happens before super.onDestroy, which in the base class stops location services.
        super.onDestroy()
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        when (requestId) {
            // 117 is the request id getInstDetail sends, so only the user detail reply triggers
            // the expiry check.
            117L -> checkExpiryAlerts()
            else -> {}
        }
    }

    fun getSupportEmailFromPrefs() {
        val pref = requireActivity().getSharedPreferences("helpdesk_detail", Context.MODE_PRIVATE)
        supportEmail = pref.getString("helpdesk_email", null)
        supportPhone = pref.getString("helpdesk_phone", null)
    }

    private fun sendSupportEmail() {
        // supportEmail is filled only by getSupportEmailFromPrefs, so unless that ran first no
        // chooser opens.
        if (supportEmail != null) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "vnd.android.cursor.dir/email"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail!!))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "${accreditationBody()} Alert")
            startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }
    }

    /** Read which expiry alerts have already been shown. */
    private fun loadAlertFlags() {
        val preferences = activity?.getSharedPreferences(
            "preference_toshow_installer_expire_alert",
            Context.MODE_PRIVATE
        )
        alert30Shown = preferences!!.getBoolean("should_show_30_alert", false)
        alert15Shown = preferences.getBoolean("should_show_15_alert", false)
    }

    /** Inspect the cached expiry date and surface the appropriate reminder. */
    private fun checkExpiryAlerts() {
        loadAlertFlags()

        try {
            val simpleDateFormat = DateFormats.GetSimpleDateFormat()
            val today = Calendar.getInstance().time
            // A null expiry date skips every branch, so the stored display status is left
            // untouched.
            if (currentUserDetail().getexpiryDate() != null) {
                val date2 = simpleDateFormat.parse(currentUserDetail().getexpiryDate())!!
                val difference = date2.time - today.time
                // Milliseconds divided by 86,400,000 truncate toward zero: 20 days 5 hours gives
                // 20, while 10 hours, or any past date, gives 0 or less and lands in the last
                // branch.
                val daysBetween = (difference / (1000 * 60 * 60 * 24)).toInt()
                // With 20 days left and the 30-day flag unset, the dialog appears; if that flag is
                // already set, 20 is outside 1..14, so the final branch resets the status to
                // false, false.
                if (daysBetween in 15..30 && !alert30Shown) {
                    dialogUtility().fbDialogAlert(requireActivity(), "  ${accreditationBody()} Alert !", "Your ${accreditationBody()} acc. expiring $daysBetween days, Please contact support")
                    preferencesUtility().setCECAlertDisplayStatus(true, false)
                    alertPending = true
                } else if (daysBetween in 1..14) {
                    if (!alert15Shown) {
                        preferencesUtility().setCECAlertDisplayStatus(true, true)
                        dialogUtility().fbDialogAlert(requireActivity(), "  ${accreditationBody()} Alert !", "Your ${accreditationBody()} acc. expiring $daysBetween days, Please contact support")
                        alertPending = true
                    }
                } else {
                    preferencesUtility().setCECAlertDisplayStatus(false, false)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun currentUserDetail(): UserDetail = formbayApplication.userDetail!!

    /** Name of the accreditation body, falling back to "SAA" when none is set. */
    protected fun accreditationBody(): String {
        val accreditationBody = currentUserDetail().accreditationBody
        // A blank name counts as absent and yields the default.
        if (accreditationBody != null && accreditationBody.isNotBlank()) {
            return currentUserDetail().accreditationBody!!
        }
        return "SAA"
    }

    override fun dialogNo() {
        super.dialogNo()
        alertPending = false
    }

    override fun dialogYes() {
        // The e-mail is sent only when this confirmation follows an expiry alert; other dialogs
        // just close and refresh.
        if (alertPending) {
            sendSupportEmail()
        }
        // dialogNo hides the dialog and clears alertPending, so a later confirmation does not send
        // again.
        dialogNo()
        refreshData()
        needNewFormDetail = false
        alertPending = false
    }

    fun getInstDetail() {
        // Uses id 117 so that onSuccess recognises the reply; the last update time comes from the
        // cached user detail, which must be non-null.
        api.FormBayApi.getInstance().UserDetail(requireActivity(), 117, userName, currentUserDetail().getLastUpdatedTime())
    }

    open fun onDeleteClick(view: View?) {
    }
}
