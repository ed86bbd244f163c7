/*
 * Plays a YouTube video in a WebView by loading a small HTML page whose iframe embeds the video id
 * taken from the intent. The intent's title goes into the toolbar, whose colour comes from a
 * graphic style. When the player asks for fullscreen, FullscreenChromeClient moves its view into
 * fullscreenContainer and hides the toolbar and WebView, and onHideCustomView reverses this.
 * onBackPressed uses customView to choose between leaving fullscreen and closing the activity.
 * EmbedWebViewClient hands main-frame navigations to another app.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class YouTubeVideoPlayerActivity : AppCompatActivity() {

    private var webView: WebView? = null
    private var videoId: String? = null
    private var videoTitle: String? = null
    private lateinit var toolbar: View
    private lateinit var fullscreenContainer: FrameLayout
    /**
     * This is non-null exactly while a fullscreen view is shown. Only FullscreenChromeClient sets
     * and clears it, and onBackPressed reads it.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube_video_player)

        toolbar = findViewById(R.id.toolbar)
        fullscreenContainer = findViewById(R.id.fullscreenContainer)

        toolbar.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor
        )

        // Récupérer l'ID de la vidéo et le titre passé depuis l'activité précédente
        videoId = intent.getStringExtra(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
        // Both extras fall back to a DSADF.dsadg value, so the HTML in loadVideo never gets a null
        // id or title.
        videoTitle = intent.getStringExtra(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")

        // This is a nullable lookup, so a layout without video_title simply skips the title.
        val titleTextView: LocalizedTextView? = findViewById(R.id.video_title)
        titleTextView?.text = videoTitle

        // Initialiser le bouton retour
        initBackButton()

        webView = findViewById(R.id.webView)
        // loadVideo must run after webView is found; before that the property is null and all of
        // its setup is skipped.
        loadVideo()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadVideo() {
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // With this set to false, the iframe's autoplay=1 can start playback without a tap.
            settings.mediaPlaybackRequiresUserGesture = false
            webViewClient = WebViewClient()
            webChromeClient = FullscreenChromeClient()
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Applies to this WebView only, so the embedded player can keep its own cookies.
            cookieManager.setAcceptThirdPartyCookies(this@apply, true)
            // Set last in the block, so EmbedWebViewClient is the client in effect while the page
            // loads.
            webView?.webViewClient = EmbedWebViewClient()
        }

        // The iframe is fixed to cover the whole viewport. playsinline=1 keeps playback inline,
        // and allowfullscreen lets the player ask for fullscreen, which reaches
        // FullscreenChromeClient.onShowCustomView. videoId is inserted into the URL as it is.
        val videoHtml = """
            <html>
            <body>
                <iframe style="position:fixed; left:0; bottom:0; right:0; width:100%; height:100%; border:none; margin:0; padding:0; overflow:hidden; z-index:999999;"
                    src="https://www.youtube.com/embed/$videoId?autoplay=1&mute=0&playsinline=1"
                    allow="autoplay; fullscreen; encrypted-media"
                    referrerpolicy="strict-origin-when-cross-origin"
                    allowfullscreen>
                    Your browser doesn't support iframes
                </iframe>
            </body>
            </html>
        """.trimIndent()

        // The HTML string is loaded as a page, with base URL, MIME type and encoding from
        // DSADF.dsadg and no history URL.
        webView?.loadDataWithBaseURL(DSADF.dsadg("", ""), videoHtml, DSADF.dsadg("", ""), DSADF.dsadg("", ""), null)
    }

    private fun initBackButton() {
        findViewById<AppCompatImageView>(R.id.arrow_iv).setOnClickListener { onArrowClicked(it) }
    }

    private fun onArrowClicked(view: View) {
        // Routing through onBackPressed gives the arrow the same fullscreen check as the system
        // back key.
        onBackPressed()
    }

    override fun onBackPressed() {
        // While fullscreen is shown, back only leaves fullscreen and the activity stays open.
        if (customView != null) {
            // Si une vidéo est en plein écran, revenir à l'état normal
            webView?.webChromeClient?.onHideCustomView()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Ajuste la WebView pour qu'elle reste en plein écran (horizontal)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            webView?.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    inner class FullscreenChromeClient : WebChromeClient() {
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // A second request while a view is already shown is refused by telling its callback
            // straight away that it is hidden.
            if (customView != null) {
                callback?.onCustomViewHidden()
                return
            }

            customView = view
            customViewCallback = callback
            fullscreenContainer.addView(
                customView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            fullscreenContainer.visibility = View.VISIBLE
            toolbar.visibility = View.GONE
            webView?.visibility = View.GONE
        }

        override fun onHideCustomView() {
            // customView and customViewCallback are cleared last, so until this method ends
            // onBackPressed still treats the screen as fullscreen.
            fullscreenContainer.removeView(customView)
            fullscreenContainer.visibility = View.GONE
            customViewCallback?.onCustomViewHidden()

            toolbar.visibility = View.VISIBLE
            webView?.visibility = View.VISIBLE

            customView = null
            customViewCallback = null
        }
    }

    /**
     * Keeps the embedded player in the view: a link out of the embed (the video's own page, the channel)
     * opens outside the app instead of replacing the player.
     */
    inner class EmbedWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false for a null request or a subframe navigation lets the WebView load it
            // in place, so the iframe's own navigation stays inside the player.
            if (request == null || !request.isForMainFrame) return false
            return try {
                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                // Returning true stops the WebView from also loading the URL that was just handed
                // off.
                true
            } catch (e: ActivityNotFoundException) {
                // Nothing outside the app opens the link: the player's view loads it
                false
            }
        }
    }

    companion object {
        /**
         * Runs once when the class is initialised, before any instance's onCreate.
         */
        init {
            DSADF.dsadf()
        }
    }
}
