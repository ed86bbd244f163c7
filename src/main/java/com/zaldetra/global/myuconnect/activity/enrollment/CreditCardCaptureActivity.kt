/*
 * Shows a card-enrollment web page in a WebView and finishes with RESULT_OK when the intent data
 * is missing, the user skips, or the page navigates to one fixed URL. onCreate sets up the skip
 * button from remote config, then reads the enrollment data from the intent. setupWebView stores
 * the session cookie and loads the page with headers fetched from the view model. The page's
 * JavaScript bridge switches the skip button on or off, while PageWebViewClient shows progress
 * during loads, logs errors and watches navigations for the exit URL.
 */
package com.zaldetra.global.myuconnect.activity.enrollment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.util2.setVisible
import app.ui.base2.HomeActivity
import app.util.AppLog
import com.zaldetra.global.myuconnect.databinding.ActivityCreditCardCaptureBinding
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class CreditCardCaptureActivity : HomeActivity() {

    lateinit var binding: ActivityCreditCardCaptureBinding

    private var enrollData: MarketplaceModel.CreditCardEnrollData? = null

    private val viewModel: EnrollmentViewModel2 by viewModels()

    /**
     * Used only in the error logs, so each logged failure can be compared with the page that was
     * first loaded.
     */
    private var currentUrl: String = DSADF.dsadg("", "")

    /**
     * Lazy, so the header load runs once, on first use inside setupWebView.
     */
    private val urlHeaders: Map<String, String> by lazy { buildUrlHeaders() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreditCardCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupSkipButton()

        // Without this extra nothing can be loaded, so the flow closes at once instead of showing
        // an empty WebView.
        enrollData = intent.getParcelableExtra(DSADF.dsadg("", ""))

        enrollData?.let { setupWebView(it) } ?: run {
            closeFlow(DSADF.dsadg("", ""))
        }
    }

    /**
     * runBlocking makes the caller wait until loadLocaleParams returns; the first caller is
     * onCreate, on the main thread.
     */
    private fun buildUrlHeaders(): Map<String, String> = runBlocking { viewModel.loadLocaleParams() }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(data: MarketplaceModel.CreditCardEnrollData) {
        with(binding.creditCardView) {
            webViewClient = PageWebViewClient()
            webChromeClient = ConsoleLogChromeClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // The page tells the app whether the skip button may be used; malformed messages enable it.
            addJavascriptInterface(object : Any() {
                @JavascriptInterface
                fun onJsMessage(json: String) {
                    try {
                        val jsonObject = JSONObject(json)
                        // A message without this key counts as true, so only an explicit false
                        // disables skipping.
                        val success = jsonObject.optBoolean(DSADF.dsadg("", ""), true)
                        // JavascriptInterface methods run on a WebView thread, not the main
                        // thread, so the button change is posted to the UI thread.
                        runOnUiThread { updateSkipButton(success) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread { updateSkipButton(true) }
                    }
                }
            }, DSADF.dsadg("", ""))

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // A single name=value pair, the form setCookie expects for one cookie.
            val cookie = "${data.ssoSession.cookieName}=${data.ssoSession.cookieValue}"
            // The cookie is stored before loadUrl so the first page request can carry the session.
            cookieManager.setCookie(data.destinationDomain, cookie)

            currentUrl = data.url
            loadUrl(currentUrl, urlHeaders)
        }
    }

    private fun updateSkipButton(success: Boolean) {
        AppLog.d("$CREDIT_CARD_ENROLL_LOG_TAG  Skip button status: $success")
        with(binding.skipButton) {
            // A disabled button is also drawn at half opacity so its state is visible, for example
            // false gives isEnabled false and alpha 0.5.
            if (success) {
                isEnabled = true
                alpha = 1f
            } else {
                isEnabled = false
                alpha = 0.5f
            }
        }
    }

    private fun setupSkipButton() {
        val skipButton = binding.skipButton
        // This flag only controls whether the button is visible; whether it is enabled is later
        // decided by the page through onJsMessage.
        val isSkipEnabled = viewModel.remoteConfig.getBoolean(DSADF.dsadg("", ""))
        skipButton.setVisible(isSkipEnabled)
        skipButton.setOnClickListener { onSkipClicked(it) }
    }

    private fun onSkipClicked(view: View) {
        trackClick(TrackedClickType.CCC_SKIP_BUTTON_CLICK, label = DSADF.dsadg("", ""))
        closeFlow(DSADF.dsadg("", ""))
    }

    private fun closeFlow(reason: String) {
        AppLog.d("$CREDIT_CARD_ENROLL_LOG_TAG  Closing the flow: $reason")
        // Every exit path, including missing data, reports RESULT_OK, so the caller cannot tell a
        // skip from a completed flow by the result code.
        setResult(RESULT_OK)
        finish()
    }

    inner class ConsoleLogChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            AppLog.d("$CREDIT_CARD_ENROLL_LOG_TAG  WebChromeClient onConsoleMessage: ${consoleMessage?.message()}")
            // The super call returns the default value, so console output is still handled
            // normally after being logged.
            return super.onConsoleMessage(consoleMessage)
        }
    }

    inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showProgress(binding.creditCardView)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideProgress(binding.creditCardView)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The whole URL must match, ignoring case; a null request becomes the text "null" and
            // never matches. Returning true stops the WebView from loading the exit URL after the
            // activity starts finishing.
            return if (request?.url.toString().equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                AppLog.d(DSADF.dsadg("", ""))
                closeFlow(DSADF.dsadg("", ""))
                true
            } else {
                AppLog.d(DSADF.dsadg("", ""))
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, response)
            // Both error handlers only log, so a failed page stays on screen and the user can
            // still leave only through the skip button or back navigation.
            AppLog.d("$CREDIT_CARD_ENROLL_LOG_TAG  WebViewClient onReceivedHttpError: ${response?.statusCode} - Original url: $currentUrl - Current Request: ${request?.url}")
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            AppLog.d("$CREDIT_CARD_ENROLL_LOG_TAG  WebViewClient onReceivedError: ${error?.description} - Original url: $currentUrl - Current Request: ${request?.url}")
        }
    }

    companion object {
        private const val CREDIT_CARD_ENROLL_LOG_TAG = "CREDIT_CARD_ENROLL_LOG_TAG:"
    }
}
