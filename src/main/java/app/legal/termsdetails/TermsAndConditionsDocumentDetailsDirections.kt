/*
 * Builds the navigation action to the terms and conditions document details destination. It
 * carries a nullable document URL, the document name, and brand, market and language strings. Each
 * read of arguments builds a new Bundle with one string entry per property. The companion create
 * function returns the action as plain NavDirections.
 */
package app.legal.termsdetails

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class TermsAndConditionsDocumentDetailsDirections {
  data class OpenTermsAndConditionsDocumentDetails(
    val url: String?,
    val documentName: String,
    val urlBrand: String,
    val urlMarket: String,
    val urlLang: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.openTermsAndConditionsDocumentDetails

    override val arguments: Bundle get() {
      val result = Bundle()
      // url may be null, and putString then stores a null value under its key.
      result.putString(DSADF.dsadg("", ""), this.url)
      result.putString(DSADF.dsadg("", ""), this.documentName)
      result.putString(DSADF.dsadg("", ""), this.urlBrand)
      result.putString(DSADF.dsadg("", ""), this.urlMarket)
      result.putString(DSADF.dsadg("", ""), this.urlLang)
      return result
    }
  }

  companion object {
    public fun create(
      url: String?,
      documentName: String,
      urlBrand: String,
      urlMarket: String,
      urlLang: String
    ): NavDirections = OpenTermsAndConditionsDocumentDetails(url, documentName, urlBrand, urlMarket,
        urlLang)
  }
}
