/*
 * Hosts a WebView that loads a URL with a bearer token and reports page events to subclasses.
 * fetchToken requests a token with request code 176. onSuccess passes that code to
 * handleTokenResponse, which loads targetUrl when it is not blank and otherwise only hides the
 * progress dialog. setWebView must be called before loadWebView, since every WebView access
 * asserts non-null. Errors, failures and WebView load errors all hide the progress dialog shown
 * through showDialogLayout. Subclasses override onPageLoaded and handleJSAlert to react to page
 * completion and JavaScript alerts.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import api.FormBayApi
import retrofit2.Response

open class WebViewActivity : CameraDrawerActivity() {

    // region Properties

    private var webView: WebView? = null

    /**
     * Read when the token request succeeds; it must be set before fetchToken for a page to load.
     */
    var targetUrl: String? = null

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebView(targetUrl: String) {
        // Remote debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        );
        webView!!.settings.javaScriptEnabled = true

        this.webView!!.setInitialScale(-1)
        this.webView!!.settings.builtInZoomControls = true
        this.webView!!.settings.useWideViewPort = true

        this.webView!!.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Fires for every finished page load, including later navigations inside the
                // WebView.
                onPageLoaded()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // After a load error the progress dialog is hidden, so it does not stay on screen.
                view.settings.javaScriptEnabled = true
                hideDialogLayout()
            }

        }
        val headers: MutableMap<String, String> =
            HashMap()

        // The token comes from the API object, which the successful token request is expected to
        // have refreshed.
        headers["Authorization"] =
            "Bearer " + formBayApplication.formBayAPI
                .accessToken

        // The headers map is passed with this initial request only.
        this.webView!!.loadUrl(targetUrl, headers)
        // Installed after loadUrl, so alerts are routed to handleJSAlert once this client is set.
        setupWebChromeClient()
    }

    private fun setupWebChromeClient() {
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Confirming the result lets the page script continue; returning true suppresses
                // the WebView's own alert dialog.
                result?.confirm()
                handleJSAlert(message)
                return true
            }
        }
    }

    open fun handleJSAlert(message: String?) {}
    //endregion

    //region API

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }

    /**
     * Only the dialog is hidden here; no page is loaded on an error.
     */
    override fun onError(response: Response<*>?, requestCode: Long) {
        super.onError(response, requestCode)
        hideDialogLayout()
    }

    override fun onFailure(t: Throwable?, requestCode: Long) {
        super.onFailure(t, requestCode)
        hideDialogLayout()
    }

    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        super.onSuccess(response, requestCode)
        handleTokenResponse(requestCode)
    }

    /**
     * Will handle the token response
     */
    private fun handleTokenResponse(requestCode: Long) {
        // 176 is the same request code fetchToken sends, so only the token response triggers a
        // load.
        if (requestCode == 176L) {
            if (targetUrl?.isNotBlank() == true) {
                loadWebView(targetUrl = targetUrl!!)
            } else {
                hideDialogLayout()
            }

        }
    }

    open fun onPageLoaded() {}

    /**
     * This method will render the progress view
     */
    protected fun showDialogLayout() {
        dialogUtility().showFbDialog(this, "Loading")
    }

    /**
     * This method will stop rendering the progress view
     */
    protected fun hideDialogLayout() {
        dialogUtility().hideDialog()
    }

    /**
     * This method will trigger fetching token that will then trigger loading the webview.
     */
    fun fetchToken() {
        val userName = formBayApplication.formBayAPI.userName
        val password = formBayApplication.formBayAPI.password
        val suffix = formBayApplication.formBayAPI.suffix
        // The response arrives through onSuccess, onError or onFailure on this activity, which is
        // passed as the callback receiver.
        FormBayApi.getInstance().token(
            this,
            176L,
            userName, password, suffix
        )
    }

    //endregion
}
