/*
 * Shows the signed-in user's stored notifications in a swipe list, newest first, and syncs them
 * from the server. onStart loads the user name and opens a cursor on the installer_notification
 * table. onResume then builds a fresh NotificationAdapter over that cursor. Server replies come
 * back through onSuccess, keyed by request id, and the list is refreshed from the same cursor.
 * Deleting takes two steps: onNotificationDeleted saves the row's id and raises a confirmation
 * alert, and dialogYes sends the delete request. Tapping a row opens NotificationWebViewActivity
 * with that row's notification_id.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import com.elnotor.formbay.adapters.NotificationAdapter
import com.elnotor.formbay.models.Notification
import com.elnotor.formbay.utilties.SwipeMenuListView
import com.elnotor.formbay.utilties.setOnSingleItemClickListener

import api.FormBayApi

import retrofit2.Response

class NotificationListActivity : BaseActivity2(), NotificationAdapter.NotificationListviewListner {

    private var notificationListView: SwipeMenuListView? = null
    private var adapter: SimpleCursorAdapter? = null
    private var currentUserName: String? = null
    private var notificationsCursor: Cursor? = null
    /**
     * Set only by onNotificationDeleted and cleared by dialogYes, so a confirmation sends a delete
     * only when a delete alert was raised.
     */
    private var deletePending = false
    /**
     * Id of the row waiting for confirmation; deleteNotification passes it to the server.
     */
    private var pendingNotificationId: String? = null

    override fun onBackPress() {
        moveToFormsListActivity()
        super.onBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_list)
        setupTitleBarUI()

        // Must run before onResume, because bindAdapter uses notificationListView with !! and
        // would throw if it were still null.
        setupListView()
        setFooterViewForTabletScreen()
        setTabletDesign(120, 100, 120)
        val launchIntent = intent
        // The "value" extra is shown as is; if it is missing, the label is empty.
        val formNumber = launchIntent.getStringExtra("value")
        val txtformid = findViewById<TextView>(R.id.txtFormid2)
        txtformid.text = formNumber
        fetchNotifications()
    }

    override fun onStart() {
        super.onStart()
        // Must come before loadCurrentCursor, because that method uses currentUserName with !! and
        // throws if it is null.
        loadUserName()
        loadCurrentCursor()
    }

    override fun onResume() {
        super.onResume()
        // Builds a new adapter on each resume, over the cursor opened in onStart.
        bindAdapter()
        if (!isNetworkAvailable()) {
            onConnectionLost()
        }
        if (adapter != null && adapter!!.count > 0) {
            dialogUtility().hideDialog()
        }
        hideDialog()
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        // Request 203 rebuilds the adapter and requeries. Request 206 is the delete sent by
        // deleteNotification, and it only requeries the existing cursor.
        if (requestId == 203L) {
            refreshList()
        } else if (requestId == 206L) {
            requeryCursor()
            hideDialog()
        }
        // The progress dialog is closed for every request id, including ones not handled above.
        dialogUtility().hideDialog()
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
        dialogUtility().hideDialog()
    }

    override fun onDestroy() {
        notificationsCursor?.close()
        notificationsCursor = null
        super.onDestroy()
    }

    /**
     * Filters rows by user_name and sorts them by notify_time, newest first. The old cursor is
     * closed before it is replaced, so only one stays open.
     */
    fun loadCurrentCursor() {
        val db = dbAdapter!!.db
        val selectionArgs = arrayOf(currentUserName!!)
        var orderBy: String? = "notify_time desc"
        notificationsCursor?.close()
        notificationsCursor = db.query("installer_notification", null, "user_name=?", selectionArgs, null, null, orderBy)
    }

    @SuppressLint("Range")
    fun moveToWebViewActivity(notificationCursor: Cursor) {
        val notifyId = notificationCursor.getString(notificationCursor.getColumnIndex("notification_id"))
        val intent = Intent(this, NotificationWebViewActivity::class.java)
        intent.putExtra("notification_id", notifyId)
        startActivity(intent)
    }

    // Confirmation of the delete alert raised in onNotificationDeleted
    override fun dialogYes() {
        if (deletePending) {
            // Cleared before the call, so a second confirmation does not send the request again.
            // dialogNo runs on every path.
            deletePending = false
            deleteNotification()
        }
        dialogNo()
    }

    private fun refreshList() {
        // Does nothing until the first bindAdapter has made an adapter.
        if (adapter != null) {
            bindAdapter()
            requeryCursor()
        }
    }

    private fun requeryCursor() {
        // requery re-runs the cursor's query in place. The adapter is then notified so the list
        // redraws.
        notificationsCursor?.requery()
        adapter!!.notifyDataSetChanged()
    }

    private fun bindAdapter() {
        // Only the title column is bound, and it is shown in the device_model view of each row.
        val from = arrayOf("title")
        val to = intArrayOf(R.id.device_model)
        adapter = NotificationAdapter(this, R.layout.push_notification_layout, notificationsCursor, from, to)
        notificationListView!!.adapter = adapter
        notificationListView!!.invalidate()
    }

    private fun deleteNotification() {
        // Sending id 206 sends the reply to the requeryCursor branch of onSuccess.
        FormBayApi.getInstance().deleteIndividualNotificationStatus(this, 206L, pendingNotificationId)
        dialogUtility().showFbDialog(this)
    }

    private fun fetchNotifications() {
        // When offline, nothing is fetched and no dialog is shown.
        if (isNetworkAvailable()) {
            fetchNotificationFromServer(this@NotificationListActivity, getLastSyncTime())
            dialogUtility().showFbDialog(this@NotificationListActivity)
        }
    }

    private fun getLastSyncTime(): Long {
        val notification = Notification()
        // The sync starts from the last update time stored for this user.
        return notification.getLastUpdatedTime(this, userName!!)
    }

    private fun loadUserName() {
        currentUserName = preferencesUtility().userNameFromPreferences
    }

    private fun setupListView() {
        notificationListView = findViewById(R.id.notification_list)
        notificationListView!!.setOnSingleItemClickListener { parent: AdapterView<*>?, view2: View?, position: Int, id: Long -> Toast.makeText(this@NotificationListActivity, "" + position, Toast.LENGTH_SHORT).show() }
        notificationListView!!.setOnSingleItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long -> Toast.makeText(this@NotificationListActivity, "" + position, Toast.LENGTH_SHORT).show() }
        val emptyView = findViewById<TextView>(R.id.empty_list_label)
        // The empty_list_label text shows whenever the cursor has no rows.
        notificationListView!!.emptyView = emptyView
        val refreshButton = findViewById<Button>(R.id.refresh_btn)
        refreshButton.visibility = View.VISIBLE
        // Lets the user start another sync with the server.
        refreshButton.setOnClickListener { fetchNotifications() }
    }

    override fun onItemClick(position: Int) {
        if (isNetworkAvailable()) {
            val notificationCursor = notificationsCursor
            // Position the cursor on the clicked row
            if (notificationCursor != null && notificationCursor.moveToFirst()) {
                // moveToFirst leaves the cursor on row 0, so move(position) lands on that row. For
                // example, position 3 moves forward 3 rows to row 3.
                notificationCursor.move(position)
                moveToWebViewActivity(notificationCursor)
            }
        } else showNoInternetToastMessage()
    }


    @SuppressLint("Range")
    override fun onNotificationDeleted(position: Int) {
        val notificationCursor = notificationsCursor
        if (notificationCursor != null && notificationCursor.moveToFirst()) {
            // Uses the same positioning as onItemClick. Nothing is deleted here; the alert's yes
            // answer leads to dialogYes.
            notificationCursor.move(position)
            val title = notificationCursor.getString(notificationCursor.getColumnIndex("title"))
            val notification_id = notificationCursor.getString(notificationCursor.getColumnIndex("notification_id"))
            pendingNotificationId = notification_id
            deletePending = true
            dialogUtility().fbDialogAlert(this, title, "Are you sure you want to delete this notification?")
        }
    }
}
