/*
 * Intercepts every link navigation in the legal WebView and hands the URL to the fragment instead.
 */
package app.legal.generic

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import app.util2.openUrlFromFragment

class LegalWebViewClient(
  private val fragment: LegalDocumentBaseFragment,
) : WebViewClient() {
  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest,
  ): Boolean {
    val requestUrl = request.url.toString()
    fragment.openUrlFromFragment(requestUrl)

    // Returning true stops the WebView from loading the URL itself.
    return true
  }
}
