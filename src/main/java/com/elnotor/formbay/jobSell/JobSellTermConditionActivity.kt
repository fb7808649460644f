/*
 * Shows a statement page in a WebView and records the user's acceptance of it. onCreate sends
 * request 165 through FormBayApi, and its success reaches loadApiResponse, which loads the URL of
 * that same request into the WebView with a Bearer header. When the page raises a JavaScript alert
 * from the same origin, onJsAlert reads the message and, on "success", sends request 161 to
 * process the form. statementUrl is written by loadWebView and read by isStatementPage, so no
 * alert has an effect until a page load has started. The loading overlay is hidden when a page
 * finishes or when a request errors or fails.
 */
package com.elnotor.formbay.jobSell

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import api.FormBayApi
import com.elnotor.formbay.R
import app.databinding.WebViewBinding as JobSellTermConditionBinding
import retrofit2.Response

class JobSellTermConditionActivity : JobSellBaseActivity() {
    lateinit var binding: JobSellTermConditionBinding

    /**
     * URL loaded for request 165. It stays null until loadWebView runs, and while it is null every
     * alert is ignored.
     */
    private var statementUrl: String? = null

    companion object

    /**
     * Same-origin check: scheme and host are compared ignoring case, ports exactly, and paths are
     * ignored. A URL that spells out its default port does not match one that leaves the port out,
     * because Uri gives 443 for the first and -1 for the second.
     */
    private fun isStatementPage(url: String?): Boolean {
        val expected = statementUrl?.let { Uri.parse(it) } ?: return false
        val actual = url?.let { Uri.parse(it) } ?: return false
        return expected.scheme.equals(actual.scheme, ignoreCase = true) &&
                expected.host.equals(actual.host, ignoreCase = true) &&
                expected.port == actual.port
    }

    private fun setupChromeClient() {
        // The statement page reports the result of accepting it through a JavaScript alert
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?, url: String?, message: String?,
                result: JsResult?
            ): Boolean {
                // Confirming first releases the page's script, which waits on the alert. Returning
                // true tells the WebView not to show a dialog of its own.
                result?.confirm()
                // Alerts from any other origin are dismissed with no further effect.
                if (!isStatementPage(url)) {
                    return true
                }
                if (!message.isNullOrBlank()) {
                    if (message.equals("success", ignoreCase = true)) {
                        // Only "success", in any case, records acceptance. Any other non-blank
                        // text except "already_submitted" is shown to the user as the error.
                        submitStatement()
                    } else if (message.equals("already_submitted", ignoreCase = true)) {
                        // already accepted, nothing to report
                    } else {
                        alert("Error accepting Statement", message.toString())
                    }
                } else {
                    // A null or blank message gets a fixed generic error.
                    alert(
                        "Error accepting Statement",
                        "Some issue with accepting Statement"
                    )
                }
                return true
            }
        }
    }

    private fun loadTermConditions() {
        val api = FormBayApi.getInstance()
        // loadApiResponse matches id 165 to open the page when this request answers.
        api.getTermConditions(this, 165L, formId, formType)
    }

    private fun submitStatement() {
        // Request 161 has no branch in loadApiResponse, so its answer is handled only by the base
        // class's onSuccess.
        FormBayApi.getInstance().processForm(
            this@JobSellTermConditionActivity,
            161L,
            formId, formType, clientId
        )
        dialogUtility().showFbDialog(this@JobSellTermConditionActivity)
    }

    private fun hideDialogLayout() {
        // Both references are nullable, so this does nothing when the layout lacks the dialog
        // views.
        binding.dialogLayout?.root?.visibility = View.GONE
    }

    private fun loadApiResponse(reqId: Long, response: Response<*>?) {
        when (reqId) {
            // The page URL is taken from the request that was sent, not from the response body.
            165L -> loadWebView(response?.raw()?.request()?.url().toString())
        }
    }

    private fun loadWebView(url: String) {
        val authorizationHeader = "Bearer " + formBayApplication.formBayAPI.accessToken

        // Set before the load starts so that onJsAlert can compare alert origins against it.
        statementUrl = url
        // Remote inspection of the WebView is turned on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        // The page's script and its alerts need JavaScript.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {


            override fun onPageFinished(view: WebView, url: String) {
                // Runs after every page load, including later navigations within the WebView.
                hideDialogLayout()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                binding.webView.settings.javaScriptEnabled = true
            }

            override fun onReceivedHttpError(
                view: WebView, request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                binding.webView.settings.javaScriptEnabled = true
            }

            override fun onReceivedSslError(
                view: WebView, handler: SslErrorHandler,
                error: SslError
            ) {
                binding.webView.settings.javaScriptEnabled = true
                // cancel() stops the load when the certificate check fails, so nothing from that
                // connection is shown.
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url: String = request?.getUrl().toString()
                try {
                    // Matching is by substring anywhere in the URL. Returning true keeps the
                    // WebView from navigating and hands the link to the dialer or a mail chooser.
                    if (url.contains("tel:")) {
                        moveToDialPad(url)
                        return true
                    }

                    if (url.contains("mailto:")) {
                        moveToMail(url)
                        return true
                    }

                    // All other links load inside the WebView.
                    return false
                } catch (ex: Exception) {
                    // If starting the external app throws, for example because no app handles the
                    // intent, the navigation is dropped.
                    return true
                }
            }

        }

        // load url with header
        val extraHeaders: HashMap<String, String> = HashMap()
        // This code adds the header only to this initial request.
        extraHeaders.put("Authorization", authorizationHeader)
        binding.webView.loadUrl(url, extraHeaders)
        // The chrome client is attached after loadUrl. From then on, alerts go to onJsAlert.
        setupChromeClient()
    }

    override fun dialogYes() {
        // Yes is handled the same way as no.
        dialogNo()
    }

    fun moveToDialPad(url: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    fun moveToMail(url: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
        val chooser = Intent.createChooser(intent, "Send email...")
        startActivity(chooser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before anything else here, since setupControls and the WebView
        // callbacks read it.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this@JobSellTermConditionActivity,
            R.layout.job_sell_term_condition
        ) as JobSellTermConditionBinding
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        loadTermConditions()
        setupTitleBarUI()
        setupControls()
    }

    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
        // Hides the overlay on an error or failure so it does not stay over an empty screen.
        hideDialogLayout()
    }

    override fun onFailure(throwable: Throwable?, requestId: Long) {
        super.onFailure(throwable, requestId)
        hideDialogLayout()
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    fun setupControls() {

        binding.headerView?.formTypeFormIdText?.setText(resources.getString(R.string.retailer_statement))
    }
}
