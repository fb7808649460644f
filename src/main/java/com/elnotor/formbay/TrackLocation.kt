/*
 * Shows the location map screen for a form in a WebView. onCreate binds views and reads the form
 * extras, then configures the WebView only if the network is available; otherwise
 * onConnectionFound does that setup later. A progress dialog opened during setup stays up until
 * the page finishes or fails.
 */
package com.elnotor.formbay

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

/**
 * Shows the location map in a WebView for the form passed in the intent.
 */
class TrackLocation : BaseActivity() {

    private var webView: WebView? = null
    private var formId = 0
    private var formType: String? = null

    private fun bindViews() {
        webView = findViewById(R.id.TrackLocationWebView)
        hideRefreshAndNotification()
    }

    private fun readIntentExtras() {
        val intent = intent
        // Missing extras leave formId at -1 and formType null.
        formId   = intent.getIntExtra("form_id", -1)
        formType = intent.getStringExtra("form_type")
    }

    private fun setupWebView() {
        webView!!.settings.setEnableSmoothTransition(true)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.displayZoomControls = true
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.blockNetworkImage = false
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // Both the finished and error callbacks hide the dialog, so a failed page does not leave
        // it showing.
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideDialog()
            }

            override fun onReceivedError(
                view: WebView, errorCode: Int,
                description: String, failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                hideDialog()
            }
        })

        dialogUtility().showFbDialog(this)
    }

    override fun onConnectionFound() {
        // Configures the WebView when a connection appears after startup, before the base handling
        // runs.
        setupWebView()
        super.onConnectionFound()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.track_location)
        setupTitleBarUI()

        // Views must be bound first, because setupWebView dereferences webView with !! and would
        // throw while it is still null.
        bindViews()
        readIntentExtras()

        if (isNetworkAvailable()) setupWebView()

        val txtFormid2 = findViewById<TextView>(R.id.txtFormid2)
        txtFormid2.setText(R.string.location_map)
    }
}
