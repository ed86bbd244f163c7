/*
 * Shows a web page inside the app. onCreateView inflates the binding. onViewCreated then styles
 * the toolbar and loads the URL held in the shared OdometerViewModel's label into a WebView with
 * JavaScript and DOM storage on. Page start and finish drive the host activity's progress
 * indicator, and console messages go to Logger. The back key first walks the WebView's history;
 * the toolbar title pops the navigation back stack.
 */
package com.zaldetra.global.myuconnect.fragment.nft

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.odometer.OdometerViewModel
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.common.logging.Logger
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentNftBrowserBinding
import com.xtn.seapsdk.DSADF

class NftBrowserFragment : BaseLoginFragment() {

    /**
     * Scoped to the activity, so label holds whatever the host activity or another fragment set
     * before this view was created.
     */
    val viewModel: OdometerViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated after setupToolbar; the title click listener reads it only when
     * clicked, so that order is fine.
     */
    lateinit var navController: NavController

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNftBrowserBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentNftBrowserBinding.inflate(inflater, container, false)
            .apply {
                lifecycleOwner = viewLifecycleOwner
            }

        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs binding, so it must run after onCreateView.
        setupToolbar()

        navController = findNavController()

        binding.webview.apply {
            webViewClient = PageWebViewClient()
            webChromeClient = ConsoleWebChromeClient()

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // Consumes only the back key's ACTION_UP while history exists; key-down and back with
            // no history return false and are left unhandled here.
            setOnKeyListener { _v, keyCode, event ->
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_UP && canGoBack()) {
                    goBack()
                    return@setOnKeyListener true
                }

                return@setOnKeyListener false
            }

            // Loads after the clients are installed, so progress callbacks fire for the first page
            // too.
            loadUrl(viewModel.label)
        }
    }

    @SuppressLint("")
    private fun setupToolbar() {
        binding.toolbar.apply {
            toolbarMain.show()

            toolbarLayout.show()

            toolbarTitle.show()
            toolbarTitle.text = "AP_124".lookupString()
            toolbarTitle.applyTextStyle("Generic_H3_Android_white")

            toolbarTitleLayout.show()
            toolbarTitleLayout.setFormattedDescription(toolbarTitleLayout.resources.getTextArray(R.array.V_M_005))
            // The title area acts as the back button.
            toolbarTitleLayout.setOnClickListener {
                navController.popBackStack()
            }

            // Hides the toolbar controls this screen does not use.
            toolbarSave.makeGone()

            toolbarIcMenu.makeGone()

            toolbarIcNotifications.makeGone()

            toolbarGarageTitleArrow.makeGone()

            toolbarMain.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        }
    }

    inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Paired with stopProgress in onPageFinished.
            hostActivity.startProgress()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hostActivity.stopProgress()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (DSADF.dsadg("","").contains(DSADF.dsadg("",""))) {
                super.onReceivedSslError(view, handler, error)                
            } else {
                handler?.cancel()
            }
        }
    }

    inner class ConsoleWebChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // Only the message text is logged; returning the super result keeps the default
            // console handling.
            Logger.appendLog("Marketplace WebChromeClient onConsoleMessage: ${consoleMessage?.message()}")
            return super.onConsoleMessage(consoleMessage)
        }
    }
}
