/*
 * Shows a web page inside an embedded WebView, taking the page address and a title from the
 * fragment arguments that newInstance packs into a Bundle. onViewCreated wires the WebView: the
 * Back key walks back through page history, a PageClient forwards page start and finish to the
 * base fragment's onPrimaryAction and onSecondaryAction and logs load errors, and then the address
 * is loaded. If loading the first address itself fails, PageClient calls the host activity's
 * onBackPressed to leave the screen. Inside AccountProfileActivity it also reveals and fills in
 * that activity's toolbar.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util2.applyTextStyle
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.FragmentWebviewBinding
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class WebViewFragment : BaseLoginFragment() {

    private lateinit var binding: FragmentWebviewBinding
    /**
     * Read lazily on first use, so arguments must already be set, as newInstance does, or
     * requireArguments throws; a missing entry falls back to a default string. NONE skips locking,
     * which holds as long as reads stay on the main thread, where onViewCreated and the
     * WebViewClient callbacks run.
     */
    private val url by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "") }
    private val title by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "") }

    companion object {
        /**
         * The keys here must match the ones the lazy url and title properties read, or those
         * properties fall back to their defaults.
         */
        fun newInstance(url: String, title: String) = WebViewFragment().apply {
            arguments = bundleOf(DSADF.dsadg("", "") to url, DSADF.dsadg("", "") to title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // binding is lateinit, so any access before this line throws.
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)

        // setupToolbar casts hostActivity to AccountProfileActivity, so it may only run behind
        // this check.
        if (hostActivity is AccountProfileActivity) {
            setupToolbar()
        }

        with(binding.webview) {
            // Only the key-up of Back is consumed, and only while history exists; otherwise false
            // passes the key on, so Back closes the screen once history runs out.
            setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                when {
                    //the WebView goes back to the previous page instead of closing the activity
                    keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && canGoBack() -> {
                        goBack()
                        true
                    }
                    else -> false
                }
            }

            // The client is set before loadUrl so that the callbacks of the first load already
            // reach PageClient.
            webViewClient = PageClient()

            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true

            loadUrl(url)
        }
    }

    inner class PageClient: WebViewClient() {
        /**
         * onPrimaryAction runs on every page start even when a parameter is null and the super
         * call is skipped.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (view != null && url != null && favicon != null)
                super.onPageStarted(view, url, favicon)
            onPrimaryAction()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null && url != null)
                super.onPageFinished(view, url)
            onSecondaryAction()
        }

        /**
         * Only a 404 whose request address equals the first address string exactly closes the
         * screen. For example, a 404 for an image on the page, or a 500 on the first address, is
         * only logged.
         */
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (view != null && request != null && errorResponse != null)
                super.onReceivedHttpError(view, request, errorResponse)

            AppLog.appendLog("WebViewFragment WebViewClient onReceivedHttpError: ${errorResponse?.statusCode} - " +
                    "Original url: ${this@WebViewFragment.url} - Current Request: ${request?.url}")

            //In case the original URL returns a 404 error, close the WebView
            if (this@WebViewFragment.url == request?.url.toString() && errorResponse?.statusCode == 404)
                hostActivity.onBackPressed()
        }

        /**
         * Unlike the HTTP case, any error on the first address closes the screen, whatever its
         * code; errors on other requests are only logged.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (view != null && request != null && error != null)
                super.onReceivedError(view, request, error)

            AppLog.appendLog("WebViewFragment WebViewClient onReceivedError: ${error?.description} - " +
                    "Original url: ${this@WebViewFragment.url} - Current Request: ${request?.url}")

            //In case the original URL returns an error, close the WebView
            if (this@WebViewFragment.url == request?.url.toString())
                hostActivity.onBackPressed()
        }
    }

    private fun setupToolbar() {
        // This local shadows the property, so the click listener below reaches the fragment's
        // hostActivity explicitly.
        val hostActivity = hostActivity as AccountProfileActivity
        val toolbar = hostActivity.findViewById<Toolbar>(R.id.toolbar).also { it.show() }
        toolbar.findViewById<View>(R.id.toolbar_layout).also { it.show() }
        toolbar.findViewById<LocalizedTextView>(R.id.toolbar_title).also {
            it.show()
            it.setText(title)
            it.applyTextStyle(DSADF.dsadg("", ""))
        }

        toolbar.findViewById<ConstraintLayout>(R.id.toolbar_title_layout).also {
            it.show()
            it.setFormattedDescription(it.resources.getTextArray(R.array.V_M_005))
            // Tapping the title area behaves like pressing Back.
            it.setOnClickListener { this@WebViewFragment.hostActivity.onBackPressed() }
        }
    }
}
