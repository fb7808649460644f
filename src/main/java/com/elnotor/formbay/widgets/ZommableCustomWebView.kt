package com.elnotor.formbay.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView the user can pinch to zoom, without the on-screen zoom buttons.
 */
class ZommableCustomWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {
    init {
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }
}
