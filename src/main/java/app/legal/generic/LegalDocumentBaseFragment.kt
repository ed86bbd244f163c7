/*
 * Loads a legal document into a WebView and falls back once to default content if the first
 * request fails. loadContent lowercases brand, market and language, substitutes them into the URL
 * template and fetches the document. On success the Base64 copy is decoded and shown. On failure
 * fetchFallbackContent retries with the default market and language unless those were already
 * requested. A null copy or a second failure shows a top error banner and navigates back three
 * seconds later.
 */
package app.legal.generic

import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.WebView

import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.replaceTokens
import app.util2.show

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.xtn.seapsdk.DSADF

import java.util.Locale

abstract class LegalDocumentBaseFragment : BaseLoginFragment() {
  var brand: String = DSADF.dsadg("", "").lowercase(
      Locale.ROOT)

  var market: String = DSADF.dsadg("", "").lowercase(
      Locale.ROOT)

  fun loadContent(
    view: WebView,
    contentUrl: String,
    brand: String,
    market: String,
    language: String,
    errorTitle: String = DSADF.dsadg("", ""),
    errorSubtitle: String = DSADF.dsadg("", ""),
  ) {
    // onPrimaryAction runs before the request, and every completion path calls onSecondaryAction,
    // either directly or through showError, so the two calls always pair up.
    onPrimaryAction()
    // The WebView stays hidden until decoded copy is ready; show() reveals it only on success.
    view.makeGone()
    val lowerBrand = brand.lowercase(Locale.ROOT)
    val lowerMarket = market.lowercase(Locale.ROOT)
    val lang = language.lowercase(Locale.ROOT)
    // The untouched contentUrl template is kept so the fallback can substitute different market
    // and language values into it.
    val url = contentUrl.replaceTokens(lowerBrand, lowerMarket, lang, ignoreCase = true)
    view.settings.javaScriptEnabled = true
    // Link taps inside the document are routed to LegalWebViewClient instead of loading in this
    // view.
    view.webViewClient = LegalWebViewClient(this)
    // The failure callback passes the caller's original, not lowercased, market and language;
    // fetchFallbackContent compares these against lowercased defaults, so only an exact lowercase
    // match skips the retry.
    FcaApplication.requestManager().fetchLegalContent(
        url,
        silentRefresh = false,
        authenticated = hostActivity.session().isAuthenticated(),
        showMessageOnError = url.hasText(),
      { result -> showLegalContent(view, errorTitle, errorSubtitle, result) },
      { fallbackError -> fetchFallbackContent(market, language, contentUrl, brand, view,
          errorTitle, errorSubtitle, fallbackError) })
  }

  /**
   * Shows the banner with looked-up title and subtitle strings, then schedules a return to the
   * previous screen.
   */
  fun showError(errorTitle: String, errorSubtitle: String) {
    onSecondaryAction()
    DialogHelper.showTopBanner(hostActivity.getSupportFragmentManager(), BannerType.ERROR,
        errorTitle.lookupString(), errorSubtitle.lookupString(), null)
    val mainThread = Handler(Looper.getMainLooper())
    // The posted callback runs on the main looper after 3000 ms and calls goBack through
    // onErrorDismissed.
    mainThread.postDelayed({ onErrorDismissed() }, 3000)
  }

  private fun showLegalContent(
    view: WebView,
    errorTitle: String,
    errorSubtitle: String,
    result: GetLegalContentResponse?,
  ) {
    // A null response and a response with null copy are treated the same and both end in the error
    // banner.
    if (result?.getCopy() != null) {
      onSecondaryAction()
      view.show()

      val decoded = Base64.decode(result.getCopy(), Base64.DEFAULT)
      // The decoded UTF-8 copy is wrapped in a minimal page with a 12px body font, then re-encoded
      // as unwrapped Base64 for loadData.
      val encodedHtml = ("<html><head><style type='text/css'>body { font-size: 12px; }</style></head><body>" +
          String(decoded, Charsets.UTF_8) +
          "</body></html>").toByteArray(Charsets.UTF_8)
      view.loadData(Base64.encodeToString(encodedHtml, Base64.NO_WRAP), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    } else {
      showError(errorTitle, errorSubtitle)
    }
  }

  private fun fetchFallbackContent(
    market: String,
    language: String,
    contentUrl: String,
    brand: String,
    view: WebView,
    errorTitle: String,
    errorSubtitle: String,
    error: VolleyError,
  ) {
    // Retry with the default market and language unless those were already requested
    val fallbackUrl = if (market == DSADF.dsadg("", "").lowercase(
          Locale.ROOT) && language == DSADF.dsadg("", "").lowercase(Locale.ROOT)
    ) {
      // Both values already match the defaults, so a retry would repeat the same request and the
      // error is shown instead.
      null
    } else {
      val fallbackMarket = DSADF.dsadg("", "").lowercase(Locale.ROOT)
      val fallbackLang = DSADF.dsadg("", "").lowercase(Locale.ROOT)
      // Brand is lowercased here because this method receives the caller's original brand.
      contentUrl.replaceTokens(brand.lowercase(Locale.ROOT), fallbackMarket, fallbackLang, ignoreCase = true)
    }

    if (fallbackUrl != null) {
      // This second request is the last attempt, since its failure callback shows the error rather
      // than retrying.
      FcaApplication.requestManager().fetchLegalContent(fallbackUrl, silentRefresh = false,
          authenticated = hostActivity.session().isAuthenticated(), showMessageOnError = fallbackUrl.hasText(),
        { fallbackResult -> showFallbackContent(view, errorTitle, errorSubtitle, fallbackResult) },
        { fallbackError2 -> showFallbackError(errorTitle, errorSubtitle, fallbackError2) })
    } else {
      showError(errorTitle, errorSubtitle)
    }
  }

  private fun showFallbackContent(
    view: WebView,
    errorTitle: String,
    errorSubtitle: String,
    result: GetLegalContentResponse?,
  ) {
    if (result?.getCopy() != null) {
      onSecondaryAction()
      view.show()
      val decoded = Base64.decode(result.getCopy(), Base64.DEFAULT)
      // Unlike the first attempt, the fallback copy is loaded as decoded text without the 12px
      // style wrapper.
      view.loadData(String(decoded, Charsets.UTF_8), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    } else {
      showError(errorTitle, errorSubtitle)
    }
  }

  private fun showFallbackError(errorTitle: String, errorSubtitle: String, error: VolleyError) {
    showError(errorTitle, errorSubtitle)
  }

  private fun onErrorDismissed() {
    goBack()
  }
}
