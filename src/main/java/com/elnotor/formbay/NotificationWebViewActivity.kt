package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import api.FormBayApi

import app.databinding.WebViewBinding3 as NotificationWebviewBinding

import retrofit2.Response

class NotificationWebViewActivity : WebViewActivity() {
    private var notificationId: String? = null
    lateinit var binding: NotificationWebviewBinding
    /**
     * Stays true until the first server fetch is sent, which limits a missing row to one fetch.
     */
    private var fetchPending = true
    private fun getIntentValue() {
        val intent = intent
        notificationId = intent.getStringExtra("notification_id")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.notification_webview)
        showDialogLayout()
        setWebView(binding.webView)
        // Must come before loadNotification, which returns at once if notificationId is null or
        // blank.
        getIntentValue()
        loadNotification()
        fetchToken()
        setupTitleBarUI()
        setupControls()
    }

    fun setupControls() {
        binding.headerBinding.agentName.textSize = 16F
    }


    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        // Sent after every page load, so reloading the page sends the status update again.
        markNotificationViewed()
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
    }

    private fun markNotificationViewed() {
        FormBayApi.getInstance().updateIndividualNotificationStatus(this,
            205L, notificationId)
    }

    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        // By now fetchPending is false, so a row that is still missing does not start another
        // fetch; targetUrl then keeps whatever value it had before.
        if (requestId == 204L) {
            loadNotification()
            loadWebView(targetUrl.toString())
        } else if (requestId == 205L) {
            hideDialogLayout()
        }
    }

    @SuppressLint("Range")
    fun loadNotification() {
        if (notificationId == null || notificationId!!.isBlank())
            return
        val db = dbAdapter.db
        val whereClause = "notification_id=? and user_name=?"
        // The row must match both the notification id and the current userName.
        val cursor = db.query("installer_notification", null, whereClause, arrayOf(notificationId, userName), null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            targetUrl = cursor.getString(cursor.getColumnIndex("url"))
        } else {
            // Not stored locally yet: fetch it from the server once
            if (fetchPending) {
                fetchNotificationDetails()
                fetchPending = false
            }
        }
        cursor?.close()
    }

    private fun fetchNotificationDetails() {
        FormBayApi.getInstance().fetchIndividualNotification(this, 204L, notificationId)
    }

    /**
     * The checks look for each marker anywhere in the string, and the first match wins. Strings
     * that match none of them are ignored.
     */
    override fun handleJSAlert(alertUrl: String?) {
        super.handleJSAlert(alertUrl)
        if (alertUrl == null || alertUrl.isBlank()) return
        if (alertUrl.contains("formbay://detail")) {
            openFormDetail(alertUrl)

        } else if (alertUrl.contains("formbay://document") ||
            alertUrl.contains("formbay://selfie")
        ) {
            openDocumentList(alertUrl)

        } else if (alertUrl.contains("formbay://sell")) {
            openSellList(alertUrl)

        } else if (alertUrl.contains("formbay://fb2")) {
            openFb2Form(alertUrl)

        } else if (alertUrl.contains("formbay://profile") ||
            alertUrl.contains("formbay://email") || alertUrl.contains("formbay://mobile")
        ) {
            openAccountScreen()
        }
    }

    private fun openAccountScreen() {
        val intent = Intent(this, AccountActivity::class.java)
        startActivity(intent)
    }

    private fun openFb2Form(alertUrl: String) {
        val fb2FormUri = Uri.parse(alertUrl)
        // A missing parameter gives null. A value that is not a number makes toInt throw
        // NumberFormatException.
        val formId = (fb2FormUri.getQueryParameter("formid"))?.toInt()
        val formType = fb2FormUri.getQueryParameter("type")
        val instanceIdStr = fb2FormUri.getQueryParameter("fb2")
        val fieldIdStr = fb2FormUri.getQueryParameter("field")
        val instanceId = instanceIdStr?.toInt()
        val fieldId = fieldIdStr?.toInt()

        val intent = Intent(this, SubDocumentTypesListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("instance_id", instanceId)
        intent.putExtra("field_id", fieldId)
        // This flag is passed to SubDocumentTypesListActivity along with the form, instance and
        // field ids.
        intent.putExtra("request_to_open_fb2_from_notification_webview", true)
        startActivity(intent)
    }

    private fun openSellList(alertUrl: String) {
        val sellFormUri = Uri.parse(alertUrl)
        val formId = (sellFormUri.getQueryParameter("formid"))?.toInt()
        val formType = sellFormUri.getQueryParameter("type")
        val intent = Intent(this, FormsUploadListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        startActivity(intent)
    }

    private fun openDocumentList(alertUrl: String) {
        val documentFormUri = Uri.parse(alertUrl)
        val formId = (documentFormUri.getQueryParameter("formid"))?.toInt()
        val formType = documentFormUri.getQueryParameter("type")
        val subDoc = documentFormUri.getQueryParameter("subdoc")
        val intent = Intent(this, SubDocumentTypesListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        // The subdoc value is passed as a string, not converted to a number.
        intent.putExtra("subdoc_serverId", subDoc)
        intent.putExtra("request_to_capture_document_from_notification_webview", true)
        startActivity(intent)
    }

    private fun openFormDetail(jsUrl: String) {
        val jsUri = Uri.parse(jsUrl)
        val formId = (jsUri.getQueryParameter("formid"))?.toInt()
        val formType = jsUri.getQueryParameter("type")
        val intent = Intent(this, SubDocumentTypesListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        startActivity(intent)
    }

    companion object {

    }
}
