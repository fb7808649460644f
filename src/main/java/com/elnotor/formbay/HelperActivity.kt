/*
 * Shows an HTML page in a zoomable web view. The page is either a web address passed in as the
 * notification message or a page downloaded through the API. onCreate reads the intent extras and
 * sets up the web view. Each onResume shows a loading dialog when online and calls refreshData,
 * which picks the source. A downloaded page comes back through onSuccess with request id 127 and
 * is loaded using aboutUrl as its base URL. The dialog closes when the page finishes loading, or
 * at once when the message is not an http or https address.
 */
package com.elnotor.formbay

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import api.FormBayApi
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.widgets.ZommableCustomWebView
import retrofit2.Response

class HelperActivity : BaseActivity() {

	companion object

	private var notificationMessage: String? = null
	private var rfiType: Int = 0
	private var htmlType: Int = 0
	private var headerText3: String? = null
	private var aboutUrl: String? = null

	private lateinit var application: FormBayApplication
	private var webView: ZommableCustomWebView? = null

	private fun readIntentExtras() {
		// Missing extras default to rfi_type 1 and html_type 4; html_type 4 resolves to
		// terms_and_conditions.
		rfiType = intent.getIntExtra("rfi_type", 1)
		htmlType = intent.getIntExtra("html_type", 4)
		notificationMessage = intent.getStringExtra("notification_message")
		headerText3 = intent.getStringExtra("value")
	}

	/**
	 * Maps 0, 1 and 3 to named pages; 2, 4 and any other value fall through to
	 * terms_and_conditions.
	 */
	private fun resolveHtmlPage(): String {
		return when (htmlType) {
			0 -> "news"
			1 -> "support"
			3 -> "privacy_policy"
			else -> "terms_and_conditions"
		}
	}

	private fun setupWebView() {
		webView = findViewById(R.id.helperWebView)
		val webSettings = webView?.settings
		// JavaScript is enabled for both remote URLs and downloaded HTML, because both load into
		// this view.
		webView!!.settings.javaScriptEnabled = true
		webSettings!!.builtInZoomControls = true
		webView!!.webViewClient = object : WebViewClient() {
			override fun onPageFinished(view: WebView, url: String) {
				hideDialog()
			}
		}
	}

	private fun isWebUrl(url: String): Boolean {
		val scheme = Uri.parse(url).scheme?.lowercase()
		return scheme == "http" || scheme == "https"
	}

	private fun showLoadingDialog() = dialogUtility()
						.showFbDialog(this)

	private fun loadApiResponse(id: Long, response: Response<*>?) {
		when (id) {
			// Only request id 127 is handled and other ids are ignored; the body's toString result
			// is loaded as HTML.
			127L -> {
				webView!!.loadDataWithBaseURL(aboutUrl, response!!.body().toString(), "text/html", "UTF-8", null)
			}
		}
	}

	override fun formbayBackButtonPressed() {
		hideDialog()
		onBackPress()
	}

	/**
	 * Relaunches with the same intent, so the extras are read again from scratch.
	 */
	override fun formbayRefreshButtonPressed() {
		val intent = intent
		finish()
		startActivity(intent)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.helper_activity)
		setupTitleBarUI()
		application = formBayApplication
		readIntentExtras()
		setupWebView()
		hideRefreshAndNotification()
		val headerTitle = headerText3
		setHeaderText(if (headerTitle != null) {
			headerTitle
		} else {
			getString(R.string.lbl_terms_condition)
		})
	}


	override fun onResume() {
		if (isNetworkAvailable) {
			showLoadingDialog()
		}
		refreshData()
		super.onResume()
	}

	override fun onSuccess(response: Response<*>?, id: Long) {
		super.onSuccess(response, id)
		loadApiResponse(id, response)
	}

	override fun refreshData() {
		super.refreshData()
		val application = formBayApplication
		try {
			if (notificationMessage != null) {
				if (isWebUrl(notificationMessage!!)) {
					webView!!.loadUrl(notificationMessage!!)
				} else {
					// A message that is not a web URL is never loaded; only the dialog is
					// dismissed.
					hideDialog()
				}
			} else {
				aboutUrl = application.formBayAPI.getAboutRfiURL(rfiType)
				FormBayApi.getInstance().downloadHtmlRequest(this,
						127L, resolveHtmlPage())
			}
		} catch (e: Exception) {
			// Any exception is printed and not rethrown, so the activity stays open.
			e.printStackTrace()
		}
	}

}
