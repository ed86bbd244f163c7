/*
 * Displays a legal document as HTML in a WebView hosted by a LegalActivity. After the view is
 * created, the fragment sets the toolbar and logo and observes the stored preferences. Each
 * emission refreshes the inherited brand and market fields and calls loadHtmlContent, which fills
 * in a missing market or language and passes all the fields to loadContent.
 */
package app.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldetra.global.myuconnect.activity.LegalActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.databinding.FragmentLegalHtmlContentBinding
import com.xtn.seapsdk.DSADF
import app.legal.generic.LegalDocumentBaseFragment
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.observe
import java.util.Locale

open class LegalContentFragment(var contentId: String, var contentType: String = DSADF.dsadg("", ""), var language: String = DSADF.dsadg("", ""), var market2: String = DSADF.dsadg("", ""), var fileName: String = DSADF.dsadg("", "")) : LegalDocumentBaseFragment(  ) {


    private lateinit var binding: FragmentLegalHtmlContentBinding
    /**
     * Evaluated on first use in onViewCreated; throws ClassCastException if the host is not a
     * LegalActivity.
     */
    val legalActivity : LegalActivity by lazy {hostActivity as LegalActivity }

    companion object {
        fun newInstance(contentId: String, contentType: String = DSADF.dsadg("", ""), market: String = DSADF.dsadg("", ""), language: String = DSADF.dsadg("", ""), filename: String = DSADF.dsadg("", "")): LegalContentFragment {
            // The constructor expects language before market2, so this positional call swaps them.
            // The assignments below set each field by name, which leaves market2 = market and
            // language = language.
            val f = LegalContentFragment(contentId, contentType, market, language, filename)
            f.contentId=contentId
            f.contentType = contentType
            f.market2 = market
            f.language = language
            f.fileName = filename
            return f
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLegalHtmlContentBinding.inflate(inflater, viewGroup, false)
        return binding.root

    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?){
        super.onViewCreated(v, savedInstanceState)

        legalActivity.setToolbarVisible(true)
        legalActivity.setToolbarTitle(lookupString(DSADF.dsadg("", "")))
        binding.legalGenericLogo.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))

        // Runs on every emission, so the page may load more than once. A null Preferences keeps
        // the current values; otherwise brand takes the stored language and market takes the
        // stored country.
        observe(FcaApplication.appRepository.preferencesDao.getAllPreferences()){ prefs: Preferences? ->
            this.brand = (prefs?.language ?: this.brand).lowercase(Locale.ROOT)
            this.market = (prefs?.country ?: this.market).lowercase(Locale.ROOT)


            loadHtmlContent()
        }

    }

    private fun loadHtmlContent() {
        // Without an explicit market and language, fall back to the user's locale settings or the current ones
        if(market2.isEmpty() || language.isEmpty()) {
            // One branch always runs, because the second condition negates the last clause of the
            // first. Example: user locale market IT and market it match ignoring case, so market2
            // = it and language = brand. With market us, both values come from the user locale
            // instead. Once both fields are non-empty, later emissions skip this block.
            when {
                appSettings.userLocale().market.isEmpty() || appSettings.userLocale().language.isEmpty() || appSettings.userLocale().market.equals(market, true)-> {
                    this.market2 = this.market
                    this.language = this.brand
                }
                !appSettings.userLocale().market.equals(market, true)-> {
                    this.market2 = appSettings.userLocale().market
                    this.language = appSettings.userLocale().language.split(*charArrayOf()).get(0)
                }
            }
        }

        binding.htmlContent.settings.javaScriptEnabled = true
        binding.htmlContent.settings.domStorageEnabled = true
        loadContent(binding.htmlContent, this.contentId, this.contentType, this.market2, this.language, this.fileName, DSADF.dsadg("", ""))
    }

}
