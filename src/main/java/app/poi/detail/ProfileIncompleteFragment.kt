/*
 * Shows a screen asking the user to complete their profile, with brand and country spinners and a
 * submit button that opens a legal-terms URL. onCreate loads the stored language and country in
 * the background and records an analytics action. onViewCreated fills the labels, sets the brand
 * adapter, starts loadCountriesAsync and styles the button. The country list is parsed from a raw
 * JSON resource on an IO coroutine and fills both the spinner and the shared countries list, whose
 * order must match the spinner's. On submit, buildLegalTermsUrl takes the region from that list or
 * from the stored preferences.
 */
package app.poi.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.locale.resolveLocale
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.LegalTermsLoader
import app.util2.isVisible
import app.util2.lookupString
import app.util2.replaceTokens
import app.util2.setSizeFromStyle as setTextSizeFromStyle
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentProfileIncompleteBinding
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileIncompleteFragment : BaseLoginFragment() {

    companion object {
        /**
         * Puts the flag into the arguments bundle; onViewCreated reads a Boolean back with
         * requireArguments, so creating the fragment any other way makes that read fail.
         */
        fun newInstance(showDisclaimer: Boolean = false): ProfileIncompleteFragment {
            return ProfileIncompleteFragment().apply {
                arguments = bundleOf(DSADF.dsadg("", "") to showDisclaimer)
            }
        }

        /**
         * Lives in the companion, so it is shared by every instance and outlives the view. Entry i
         * holds the code and language behind spinner row i, and buildLegalTermsUrl relies on that
         * alignment.
         */
        val countries: ArrayList<StringPair> = ArrayList()
    }

    private var _binding: FragmentProfileIncompleteBinding? = null
    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, when _binding is
     * null.
     */
    private val binding: FragmentProfileIncompleteBinding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private var language: String = DSADF.dsadg("", "").lowercase(Locale.US)
    private var country: String = DSADF.dsadg("", "").lowercase(Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs off the main thread and overwrites the defaults only when stored preferences exist.
        // Nothing orders it before loadCountriesAsync, so buildCountryAdapter may still see the
        // default values.
        lifecycleScope.launch(Dispatchers.Default) {
            // Prefer the stored preferences over the defaults
            language = (FcaApplication.appRepository.getPreferencesSync()?.language
                ?: language).lowercase(Locale.US)
            country = (FcaApplication.appRepository.getPreferencesSync()?.country
                ?: country).lowercase(Locale.US)
        }
        val svarArguments = hashMapOf(
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""))
        // Records one analytics action each time the fragment is created, including after
        // re-creation.
        AnalyticsTracker2.trackAction(
            hostActivity,
            null,
            DSADF.dsadg("", ""),
            svarArguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileIncompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get the arguments
        val showDisclaimer = requireArguments().get(DSADF.dsadg("", "")) as Boolean

        // The disclaimer flag chooses which of two looked-up strings fills the title, and likewise
        // the subtitle below.
        binding.titleLabel.text = if (showDisclaimer) lookupString(
            DSADF.dsadg(
                "",
                ""
            )
        ) else lookupString(
            DSADF.dsadg("", "")
        )
        binding.subtitleLabel.text = if (showDisclaimer) lookupString(
            DSADF.dsadg(
                "",
                ""
            )
        ) else lookupString(
            DSADF.dsadg("", "")
        )
        binding.brandsSpinner.adapter = createBrandAdapter()
        binding.countrySpinner.run {
            // Only starts the background load; the spinner gets its adapter later, on the UI
            // thread.
            loadCountriesAsync()
            prompt = DSADF.dsadg("", "")
        }
        binding.submit.run {
            setTextSizeFromStyle(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
            setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
            resolveLocale(
                DSADF.dsadg(
                    "",
                    "")
            )
            // SRC_ATOP tints the button's existing background drawable with the style's background
            // colour while keeping its shape.
            background.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    GraphicStyles.getGraphicStyle(
                        DSADF.dsadg(
                            "",
                            ""
                        )).backgroundColor, BlendModeCompat.SRC_ATOP
                )
            )
        }
        // When buildLegalTermsUrl returns null, the click does nothing; otherwise an intent
        // carries the URL as its data.
        binding.submit.setOnClickListener {
            buildLegalTermsUrl()?.let {
                startActivity(Intent(DSADF.dsadg("", "")).apply {
                    data = Uri.parse(it)
                })
            }
        }
    }

    private fun buildLegalTermsUrl(): String? {
        // A visible spinner means the user picked a region, so row position N maps to countries[N]
        // (code, language). Otherwise the stored or default country and language are used.
        val (countryValue, languageValue) = if (binding.countrySpinner.isVisible) {
            // Use the region picked in the country spinner
            countries[binding.countrySpinner.selectedItemPosition]
        } else {
            StringPair(country, language)
        }
        // Locale.ROOT keeps lowercasing independent of the device locale, for example for the
        // Turkish dotted i.
        val brand = FcaApplication.cache.vehicle.subMakeOrMake.lowercase(Locale.ROOT)
        // Returns null when no legal terms or no URL is found. Otherwise the URL's tokens are
        // replaced with the lowercase brand, country and language.
        return LegalTermsLoader.loadLegalTerms(
            DSADF.dsadg("", ""), FcaApplication.cache.vehicle.sdp, brand, countryValue,
            session = FcaApplication.cache)?.url?.replaceTokens(brand.lowercase(Locale.ROOT),
            countryValue.lowercase(Locale.ROOT), languageValue.lowercase(Locale.ROOT), true)
    }

    /**
     * Build different brand adapaters by variant
     */
    private fun createBrandAdapter(): ArrayAdapter<String> =
        when (DSADF.dsadg("", "").lowercase(Locale.US)) {
            // Each of the four matched variants yields a one-entry brand list; any other value
            // falls through to the three-entry list in else.
            DSADF.dsadg("", "") -> arrayListOf(
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            )

            DSADF.dsadg("", "") -> arrayListOf(
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            )

            DSADF.dsadg("", "") -> arrayListOf(
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            )

            DSADF.dsadg("", "") -> arrayListOf(
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            )

            else -> arrayListOf(
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                ),
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                ),
                lookupString(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            )
        }.let {
            // Uses the application context, so the adapter does not hold a reference to the
            // activity.
            BrandArrayAdapter(
                it,
                FcaApplication.application)
        }

    /**
     * Makes the country title, spinner and spinner container visible through show().
     */
    private fun hideCountryViews() {
        binding.countryTitle.show()
        binding.countrySpinner.show()
        binding.countrySpinnerView.show()
    }

    /**
     * Load the region configuration definitions and show the allowed country locations
     * for the user's language.
     */
    private fun loadCountriesAsync() {
        // Runs in GlobalScope, so the work is not cancelled with the fragment. The first two
        // nested lookups are hard casts and throw if missing. Only the innermost one falls back to
        // an empty JsonArray.
        GlobalScope.launch(Dispatchers.IO) {
            val regionsJson = loadRegionConfiguration()
            val regionsJsonArray =
                ((((regionsJson[DSADF.dsadg("", "")] as JsonObject)
                    .get(DSADF.dsadg("", "")) as JsonObject)
                    .get(DSADF.dsadg("", "")) as? JsonArray) ?: JsonArray())

            hostActivity.runOnUiThread {
                // With a null _binding (view already destroyed) the safe call skips both the
                // assignment and buildCountryAdapter.
                _binding?.countrySpinner?.adapter =
                    buildCountryAdapter(regionsJsonArray)
            }
        }
    }

    /**
     * An empty array returns an empty adapter and leaves countries as it was. Otherwise countries
     * is rebuilt in step with countryList, so their indexes line up.
     */
    private fun buildCountryAdapter(array: JsonArray): ArrayAdapter<String> {

        val countryList = ArrayList<String>()

        if (array.size() > 0) {

            AppLog.appendLog("@@@@@@@ Profile Incomplete Fragment $language")
            AppLog.appendLog("@@@@@@@ Profile Incomplete Fragment $country")

            countries.clear()

            for (item in array) {
                val jsonObject = item as JsonObject
                // Each entry must carry all three string fields; a missing field fails at
                // asString.
                val code = jsonObject.get(DSADF.dsadg("", "")).asString
                // This local shadows the language field for the rest of the loop; the log lines
                // above read the field.
                val language = jsonObject.get(DSADF.dsadg("", "")).asString
                countries.add(StringPair(code, language))
                //store codes for localization
                countryList.add(
                    lookupString(
                        jsonObject.get(DSADF.dsadg("", "")).asString.uppercase(
                            Locale.ROOT)))
            }
            // No region entry matches the current country
            val sameCountries = countries.filter { it.first == country }
            // Compares codes exactly with the lowercased country. With country "us" and codes "ca"
            // and "mx", the filter is empty and the country views are shown.
            if (sameCountries.isEmpty()) {
                hideCountryViews()
            }
        }
        return CountryArrayAdapter(countryList, FcaApplication.application)
    }

    private fun hasMultipleCountriesForLanguage(): Boolean =
        countries.filter {
            it.second == resolveLocale(DSADF.dsadg("", "")).language.lowercase(Locale.ROOT)
        }.size > 1

    /**
     * Reads the raw region_configuration resource as text and parses it with Gson. It is called
     * only from the IO coroutine in loadCountriesAsync.
     */
    private fun loadRegionConfiguration(): JsonObject {
        val regionsText = AppUtils.readRawResource(FcaApplication.application, R.raw.region_configuration)
        return Gson().fromJson(regionsText, JsonObject::class.java)
    }
}
