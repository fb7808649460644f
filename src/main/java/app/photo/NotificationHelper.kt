/*
 * Schedules and shows a one-time reminder notification telling an installer that a selfie can be
 * captured once a lock period after a document's creation has passed. Callers first call loadData
 * to set the form fields, database and application. They then call setSelfieTimer with a
 * sub-document id, which stores the remaining lock time in selfieLockTime, and
 * setupMidSelfieReminder then enqueues a delayed WorkManager job carrying the fields as input
 * Data. sendNotification reads such Data back into the same fields and posts a notification that
 * opens the sub-document list. A SharedPreferences flag records whether the user wants
 * notification prompts.
 */
package app.photo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.database.FormDatabase
import com.elnotor.formbay.FormsListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.SubDocumentTypesListActivity
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.worker.SelfieReminderWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationHelper(val context: Context) {

    var formId = 0
    private set
    private var formType: String? = null
    private var dbAdapter: FormDatabase? = null
    private var userName: String? = null
    private var installerName: String? = null
    /**
     * Remaining lock time in milliseconds as a decimal string, or empty when no lock is running;
     * only computeRemainingTime writes it.
     */
    var selfieLockTime = ""
    private set
    private var currentCapturedSelfieName: String? = null
    private lateinit var application: FormBayApplication
    /**
     * Stays -1 until setSelfieTimer or readInputData supplies an id; refreshSelfieTimer queries
     * with whatever value is held.
     */
    private var subDocumentId = -1
    /**
     * Creation time in seconds of the earliest matching document, or 0 when none is found.
     */
    private var createdTime: Long = 0

// ─── Initialise ───────────────────────────────────────────────────

    fun loadData(intent: Intent, dbAdapter: FormDatabase) {
        this.dbAdapter = dbAdapter
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
        userName = intent.getStringExtra("userName")
        installerName = intent.getStringExtra("installer_name")

        // The `as` cast throws ClassCastException if the application context is not a
        // FormBayApplication; once set, getSelfieLockMillis uses the configured lock time instead
        // of the one-minute fallback.
        application = context.applicationContext as FormBayApplication
    }

    fun refreshSelfieTimer() {
        computeRemainingTime(subDocumentId)
    }

// ─── Selfie Timer ─────────────────────────────────────────────────

    private fun getSelfieLockMillis(): Long = try {
        // The lock length is read in minutes from app settings; before loadData runs, or if
        // reading or parsing throws, one minute is used.
        if (::application.isInitialized) {
            TimeUnit.MINUTES.toMillis(application.appSetting.selfieLockTime.toLong())
        } else {
            TimeUnit.MINUTES.toMillis(1)
        }
    } catch (e: Exception) {
        TimeUnit.MINUTES.toMillis(1)
    }

    private fun remainingMillis(startMillis: Long, endMillis: Long): Long {
        // Lock length minus elapsed time: a 5-minute lock (300000 ms) with 120000 ms elapsed
        // leaves 180000 ms, and elapsed time beyond the lock gives a negative value.
        return getSelfieLockMillis() - (endMillis - startMillis)
    }

    private fun notificationId(): Int {
        // Gives 0 to 9999 from the clock, so ids repeat every 10 seconds.
        return (System.currentTimeMillis() % 10_000).toInt()
    }

    private fun loadCreatedTime(docTypeId: Int) {
        try {
            // Rows are sorted by created ascending, so the first row is the earliest document for
            // this form, doc type and user; a null dbAdapter gives a null cursor and a createdTime
            // of 0.
            val cursor = dbAdapter?.db?.query(
                "documents",
                null,
                "form_id=? and doc_type_id= ? and user_name=?",
                arrayOf(formId.toString(), docTypeId.toString(), userName),
                null, null, "created asc", null
            )
            createdTime = cursor?.use {
                if (it.moveToFirst()) {
                    it.getLong(it.getColumnIndex("created"))
                } else {
                    0L
                }
            } ?: 0L
        } catch (e: Exception) {
            // the previous created time is kept
        }
    }

    private fun computeRemainingTime(docTypeId: Int): String {
        loadCreatedTime(docTypeId)
        // Both timestamps are in seconds and are converted to milliseconds so they match the lock
        // length.
        val createdMillis = TimeUnit.SECONDS.toMillis(createdTime)
        val nowMillis = TimeUnit.SECONDS.toMillis(TimeSync.getSelfieTime(context))
        val remaining = remainingMillis(createdMillis, nowMillis)
        // Only a value in (0, lock] counts, e.g. lock 300000 with created 1000 s and now 1120 s
        // gives "180000". A createdTime of 0 or an expired lock makes remaining non-positive, and
        // a creation time after now makes it exceed the lock; either case clears selfieLockTime.
        return if (remaining <= getSelfieLockMillis() && remaining > 0) {
            selfieLockTime = remaining.toString()
            remaining.toString()
        } else {
            selfieLockTime = ""
            ""
        }
    }

// ─── WorkManager ──────────────────────────────────────────────────

    /** Deserialize WorkManager inputData into local fields */
    private fun readInputData(data: Data) {
        // Keys must match those written by buildInputData; missing strings become null, a missing
        // form_id becomes 0, and a missing subdocument_id keeps the current value.
        formId = data.getInt("form_id", 0)
        formType = data.getString("form_type")
        userName = data.getString("userName")
        installerName = data.getString("installer_name")
        currentCapturedSelfieName = data.getString("current_captured_selfie_name")
        subDocumentId = data.getInt("subdocument_id", subDocumentId)
    }

    /** Serialize local fields into WorkManager inputData */
    private fun buildInputData(): Data.Builder {
        return Data.Builder().apply {
            putString("worker_id", formId.toString())
            putInt("form_id", formId)
            putString("form_type", formType)
            putString("userName", userName)
            putString("installer_name", installerName)
            putString("current_captured_selfie_name", currentCapturedSelfieName)
            putInt("subdocument_id", subDocumentId)
        }
    }

    fun sendNotification(data: Data) {
        readInputData(data)

        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        val channelId = "BuildConfig.APPLICATION_ID"

        // Channels exist only from API 26, and creating one only when it is absent leaves an
        // existing channel's settings unchanged.
        if (Build.VERSION.SDK_INT >= 26 &&
            notificationManager.getNotificationChannel(channelId) == null
        ) {
            val channelName = context.getString(R.string.app_name)
            val channel = NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, SubDocumentTypesListActivity::class.java).apply {
            putExtra("form_id", formId)
            putExtra("form_type", formType)
            putExtra("notified_user", installerName)
            putExtra("subdocument_id", subDocumentId)
        }

        // The back stack puts FormsListActivity and its declared parents under the opened screen,
        // so Back leads to the forms list; FLAG_IMMUTABLE keeps the extras fixed.
        val pendingIntent = TaskStackBuilder.create(context)
            .addParentStack(FormsListActivity::class.java)
            .addNextIntent(intent)
            .getPendingIntent(notificationId(), PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.app_icon)
            .setContentTitle("Selfie Reminder!")
            .setContentText("$installerName, ${buildNotificationMessage()}")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("$installerName, ${buildNotificationMessage()}")
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        notificationManager.notify(notificationId(), notification)
    }

    private fun buildNotificationMessage(): String {
        val selfieName = currentCapturedSelfieName

        // For formType "abc" and formId 42 the job reads "ABC42"; formType must be non-null here
        // or the !! throws.
        return "You can now capture the $selfieName selfie for Job " +
                "${formType!!.uppercase()}$formId. it's unlocked!"
    }

    fun setupMidSelfieReminder() {
        // Without notification permission nothing is scheduled.
        if (ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // Recomputes the remaining time from the stored subDocumentId; a blank result means the
        // lock is over or unset, so no reminder is queued.
        refreshSelfieTimer()
        if (selfieLockTime.isNullOrBlank()) return

        CoroutineScope(Dispatchers.Main).launch {

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            val inputData = buildInputData().build()

            // The delay equals the remaining lock in milliseconds, so the worker runs when the
            // selfie unlocks; both the tag and the unique name are the form id.
            val workRequest = OneTimeWorkRequestBuilder<SelfieReminderWorker>()
                .setInitialDelay(selfieLockTime.toLong(), TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .addTag(formId.toString())
                .setConstraints(constraints)
                .build()

            // REPLACE cancels any pending reminder with the same form id and queues this one, so
            // each form has at most one pending reminder.
            WorkManager.getInstance(context).enqueueUniqueWork(
                formId.toString(),
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }
// ─── Setters ──────────────────────────────────────────────────────

    fun setCurrentCapturedSelfieName(currentCapturedSelfieName: String) {
        this.currentCapturedSelfieName = currentCapturedSelfieName
    }

    fun setSelfieTimer(subDocId: Int) {
        // The id is stored before computing so that later refreshSelfieTimer and buildInputData
        // calls use it.
        subDocumentId = subDocId
        computeRemainingTime(subDocId)
    }

// ─── Preferences ─────────────────────────────────────────────────

    fun shouldSubscribeNotification(): Boolean {
        val prefs = context.getSharedPreferences(
            "notification_permission_preferences",
            Context.MODE_PRIVATE
        )
        // Defaults to true when the preference has never been written.
        return prefs.getBoolean("post_notification_preferences", true)
    }

    fun shouldSubscribeNotificationAgain(subscribe: Boolean) {
        val prefs = context.getSharedPreferences(
            "notification_permission_preferences",
            Context.MODE_PRIVATE
        )
        // apply writes to disk asynchronously, but shouldSubscribeNotification sees the new value
        // at once.
        prefs.edit()
            .putBoolean("post_notification_preferences", subscribe)
            .apply()
    }

    companion object

}
