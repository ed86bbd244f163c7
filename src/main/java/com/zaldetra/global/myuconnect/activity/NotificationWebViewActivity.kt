/*
 * Loads a URL from an intent extra into a WebView with JavaScript and DOM storage enabled. The
 * back key first steps back through the WebView history and only then falls through to the
 * activity. NotificationWebViewClient starts and stops the progress indicator around each page
 * load and logs load and HTTP errors. When an error concerns the originally requested URL, the
 * activity backs out; errors on other URLs are only logged.
 */
package com.zaldetra.global.myuconnect.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.base2.HomeActivity
import app.util.AppLog
import com.zaldetra.global.myuconnect.databinding.ActivityNotificationWebviewBinding
import com.xtn.seapsdk.DSADF

class NotificationWebViewActivity : HomeActivity() {
    /**
     * Assigned at the start of onCreate; the key listener and the client both read it afterwards.
     */
    lateinit var binding: ActivityNotificationWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener's return value decides whether the key event is consumed.
        binding.webview.setOnKeyListener { view: View?, i: Int, keyEvent: KeyEvent ->
            val v = binding.webview
            handleBackKey(v, view, i, keyEvent)
        }
        binding.webview.webViewClient = NotificationWebViewClient()
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.javaScriptEnabled = true
        // If the intent carries no URL, a fallback value from the same helper is loaded instead.
        binding.webview.loadUrl(intent.getStringExtra(DSADF.dsadg("", "")) ?: DSADF.dsadg("", ""))
    }

    private fun handleBackKey(webview: WebView, view: View?, i: Int, keyEvent: KeyEvent): Boolean {
        // Acting only on ACTION_UP makes one press go back one page. Returning false when there is
        // no history lets the default back handling close the activity.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return false
    }

    internal inner class NotificationWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // The base implementation is only called with non-null arguments
            if (view != null && url != null && favicon != null) {
                super.onPageStarted(view, url, favicon)
            }
            // Progress starts even when the callback arguments are null.
            startProgress()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null && url != null) {
                super.onPageFinished(view, url)
            }
            // Progress always stops, so a page that finishes with null arguments does not leave
            // the indicator running.
            stopProgress()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            if (view != null && request != null && errorResponse != null) {
                super.onReceivedHttpError(view, request, errorResponse)
            }
            val errorCode = errorResponse?.statusCode
            val originalUrl = intent.getStringExtra(DSADF.dsadg("", ""))
            val currentUrl = request?.url
            AppLog.appendLog("Notification WebViewClient onReceivedHttpError: $errorCode - Original url: $originalUrl - Current Request: $currentUrl")
            // Backs out only for a 404 on the exact original URL. A 404 on an image inside the
            // page, or a 500 on the original URL, is only logged.
            if (intent.getStringExtra(DSADF.dsadg("", "")) == request?.url.toString() && errorResponse?.statusCode == 404) {
                this@NotificationWebViewActivity.onBackPressed()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            if (view != null && request != null && error != null) {
                super.onReceivedError(view, request, error)
            }
            val description = error?.description
            val originalUrl = intent.getStringExtra(DSADF.dsadg("", ""))
            val currentUrl = request?.url
            AppLog.appendLog("Notification WebViewClient onReceivedError: $description - Original url: $originalUrl - Current Request: $currentUrl")
            // Unlike the HTTP case, any error on the original URL closes the screen, whatever its
            // cause.
            if (intent.getStringExtra(DSADF.dsadg("", "")) == request?.url.toString()) {
                this@NotificationWebViewActivity.onBackPressed()
            }
        }
    }
}
