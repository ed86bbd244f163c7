/*
 * Shows a marketplace page in a WebView, either loading the argument URL directly or, when a
 * destination domain is passed, first asking the view model for an SSO session. The session cookie
 * is then set for that domain and the URL is loaded with added query parameters and language
 * headers. isSSOFlow is set once in onViewCreated and read by the web client on every navigation.
 * Page start and finish, plus the view model's loading flag, drive the host activity's progress
 * indicator. Load failures on the original URL show an error banner and leave the screen.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.observeData
import app.util2.injectConsent
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.MarketplaceViewModel

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.runBlocking

class MarketplaceBrowserFragment: BaseLoginFragment() {

    /**
     * Scoped to the host activity, so partner and session state outlive this fragment.
     */
    val mViewModel: MarketplaceViewModel by activityViewModels()
    val args: MarketplaceBrowserFragmentArgs by navArgs()

    private var webView: WebView? = null
    /**
     * Read by MarketplaceWebViewClient to decide whether navigations are reloaded with headers.
     */
    var isSSOFlow = false

    /**
     * Computed on first access only, which is the first SSO load or intercepted navigation;
     * runBlocking holds the calling thread until loadLocaleParams returns.
     */
    val languageHeader: Map<String, String> by lazy {
        runBlocking { mViewModel.loadLocaleParams() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_marketplace_browser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // Initialize webView
        webView = view.findViewById<WebView>(R.id.webview)
        // Inside apply, canGoBack, goBack and loadUrl act on this WebView.
        webView?.apply {
            webViewClient = MarketplaceWebViewClient()
            webChromeClient = MarketplaceWebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            // Allow the webview to intercept the back button preserving the internal navigation if possible
            setOnKeyListener { _, keyCode, event ->
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP) &&
                    this.canGoBack()
                ) {
                    // Back key-up is consumed only when the page has history; any other key or
                    // event returns false so the activity handles it.
                    this.goBack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }

            // For example, a null destinationDomain loads args.url without language headers or
            // cookie setup.
            isSSOFlow = args.destinationDomain != null
            if (isSSOFlow) {
                // Observers are registered before the refresh is requested, so the session result
                // reaches the cookie-and-load handler.
                setupObservers()
                mViewModel.refreshSsoSession(args.destinationDomain!!)
            } else {
                loadUrl(args.url)
            }
        }
    }

    private fun setupObservers() {
        observeData(mViewModel.ssoSession, viewLifecycleOwner) { ssoSessionData ->
            // Inject the SSO session cookie for the destination domain before loading the marketplace URL
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                // The cookie is stored as a single "name=value" pair keyed by the destination
                // domain.
                setCookie(args.destinationDomain!!, "${ssoSessionData.cookieName}=${ssoSessionData.cookieValue}")
            }

            AppLog.appendLog("[ssoSessionInfoEvent] URL: ${args.url}")
            // Logged before and after so both forms of the URL appear in the app log.
            val parsedUrl = mViewModel.addParametersToSsoUrl(args.url)
            AppLog.appendLog("[ssoSessionInfoEvent] URL with query parameters: $parsedUrl")
            // This first access of languageHeader triggers its lazy load.
            webView?.loadUrl(parsedUrl, languageHeader)
        }

        // This indicator is also started and stopped by the web client's page callbacks, so either
        // source can toggle it.
        mViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                hostActivity.startProgress()
            } else {
                hostActivity.stopProgress()
            }
        }

        // The emitted value is not inspected; each emission pops this screen and shows the error
        // banner.
        observeData(mViewModel.ssoResult, viewLifecycleOwner) {
            // Return to the previous screen and show an error banner
            findNavController().popBackStack()

            DialogHelper.showTopBanner(hostActivity.supportFragmentManager,
                BannerType.ERROR,
                lookupString("MP_26"),
                lookupString("MP_30")
            )
        }
    }

    @SuppressLint("")
    private fun setupToolbar() {
        // The cast throws if the host is not a MarketplaceActivity.
        val host = hostActivity as MarketplaceActivity
        val toolbar = host.findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.setBackgroundColor(host.getColor(R.color.mainColor))
        toolbar?.show()
        host.titleView?.text = lookupString("LG_12")

        // Change webview title color based on the partner
        if (mViewModel.isServicePartner() ||
            mViewModel.selectedPartner?.partnerID == MarketplaceModel.Partner.ESOLUTIONS_CHARGING.id
        ) {
            // A null selectedPartner makes the id comparison false, so only isServicePartner can
            // apply the light tint then.
            host.applyLightToolbarTint()
        }
        // No save action is shown while browsing.
        host.saveButton?.makeGone()
    }

    /**
     * WebViewClient is used to handle behaviors of the WebView
     * As an example an intermediate webpage load, error on the app loading, etc.
     */
    inner class MarketplaceWebViewClient : WebViewClient() {

        /**
         * Consent is injected at both start and finish of each page load; the progress started
         * here is stopped in onPageFinished.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            view?.injectConsent()
            hostActivity.startProgress()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view?.injectConsent()
            hostActivity.stopProgress()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Returning true cancels the WebView's own navigation and replaces it with a load that
            // carries the language headers.
            if (isSSOFlow) {
                // In the SSO flow every navigation is loaded with the language headers
                view?.loadUrl(request?.url.toString(), languageHeader)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            val statusCode = errorResponse?.statusCode
            AppLog.appendLog("Marketplace WebViewClient onReceivedHttpError: $statusCode - Original url: ${args.url} - Current Request: ${request?.url}")
            // Only an exact string match with args.url and status 404 shows the banner; for
            // example, a 404 on an image sub-request is just logged.
            if (args.url == request?.url.toString() && errorResponse?.statusCode == 404) {
                showErrorBanner()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            AppLog.appendLog("Marketplace WebViewClient onReceivedError: ${error?.description} - Original url: ${args.url} - Current Request: ${request?.url}")
            // Unlike HTTP errors, any network error on the original URL shows the banner, whatever
            // its code.
            if (args.url == request?.url.toString()) {
                showErrorBanner()
            }
        }

        /**
         * A null partner name is passed as an empty string; the screen is then left through the
         * activity's back handling.
         */
        fun showErrorBanner() {
            DialogHelper.showTopBanner(
                hostActivity.supportFragmentManager,
                BannerType.ERROR,
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""), mViewModel.partnerName.orEmpty())
            )
            hostActivity.onBackPressed()
        }
    }

    inner class MarketplaceWebChromeClient : WebChromeClient() {
        /**
         * Messages are only logged; the default return value is kept.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            AppLog.appendLog("Marketplace WebChromeClient onConsoleMessage: ${consoleMessage?.message()}")
            return super.onConsoleMessage(consoleMessage)
        }
    }
}
