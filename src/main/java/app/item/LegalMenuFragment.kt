/*
 * Shows the legal menu as a list and turns each tapped entry into a new screen, an external link
 * or a PDF download. Whenever the view model publishes its section keys, setupList filters them
 * against a bundled region configuration, maps them to labels and hands them to LegalMenuAdapter.
 * Taps come back through onItemSelected, which asks createFragmentFor what to do and opens the
 * returned fragment, if any. The PDF path runs through menuViewModel: setPdfUrl starts a download,
 * and observeViewModels either opens the file in PdfActivity or falls back to createTermsFragment.
 * That fallback reads the legalTerms and currentKey values stored by createFragmentFor.
 */
package app.item

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.legal.viewmodel.LegalTermsViewModel
import app.tripreport.ui.TransitionAnimations
import app.ui.adapter.LegalMenuAdapter
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.AppUtils
import app.util.observeData
import app.util2.localizedString
import app.util2.openUrlFromFragment
import app.util2.replaceTokens
import app.vehicle.viewmodel.DownloadViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.LegalActivity
import com.zaldetra.global.myuconnect.activity.PdfActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.PdfReaderFragmentArgs
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF

class LegalMenuFragment : BaseLoginFragment(), LegalMenuAdapter.OnLegalMenuItemClickListener {

    /**
     * Set only by the multi-key branch of createFragmentFor and read later by createTermsFragment,
     * so it holds the terms of the last such tap.
     */
    private var legalTerms: LegalTerms? = null
    /**
     * Lazy so the cast runs on first use; it throws ClassCastException if the host activity is not
     * a LegalActivity.
     */
    val legalActivity by lazy {
        hostActivity as LegalActivity
    }
    /**
     * Always true, so onViewCreated always asks the activity to show its toolbar.
     */
    private val isRootMenu = true
    val viewModel: LegalTermsViewModel by viewModels()
    val menuViewModel: DownloadViewModel by viewModels()

    val description = DSADF.dsadg("", "")
    /**
     * Records which key opened the current terms, so a later fallback through createTermsFragment
     * can pass it to LegalPageFragment.
     */
    private var currentKey = DSADF.dsadg("", "")

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first time the fragment is shown.
        legalActivity.observeVehicles()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_legal_menu, container, false)
    }

    @SuppressLint("")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        legalActivity.setToolbarVisible(isRootMenu)
        view.findViewById<LocalizedTextView>(R.id.legal_menu_description).text = description.localizedString()
        view.findViewById<LocalizedTextView>(R.id.tvAppVersion).text = DSADF.dsadg("", "").localizedString(
            DSADF.dsadg("", ""))

        // Both the terms loading flag and the download flag drive the same
        // onPrimaryAction/onSecondaryAction pair.
        viewModel.loading.observe(viewLifecycleOwner) { b ->
            if (b) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
        // The list is copied on each emission, so the extra key is added to the copy and the
        // LiveData value is left unchanged.
        viewModel.sections.observe(viewLifecycleOwner) { list ->
            val mutableList = list.toMutableList()

            // The contains check keeps the key from appearing twice when the published list
            // already has it.
            if (hostActivity.sharedState.isActive() &&
                mutableList.contains(DSADF.dsadg("", "")).not()
            ) {
                mutableList.add(DSADF.dsadg("", ""))
            }
            // The list view is rebuilt from scratch for each new sections value.
            setupList(view.findViewById(R.id.legal_menu_rv), mutableList)
        }
        observeViewModels()
    }

    override fun onItemSelected(
        key: String,
        position: Int) {
        // A null result means the tap was already handled (a link opened or a download started) or
        // no value was available to open; nothing is pushed then. The position argument is not
        // used.
        val fragment = createFragmentFor(key)
        if (fragment != null) {
            openFragment(fragment)
        }
    }

    fun openFragment(
        fragment: BaseLoginFragment
    ) {
        hostActivity.showFragment(
            fragment,
            animations = TransitionAnimations.slideInLeft
        )
    }

    fun setupList(
        recyclerView: RecyclerView,
        credits1: List<String>
    ) {
        // The region configuration is re-read and re-parsed from the raw resource on every call.
        val ctx = FcaApplication.getApplication()
        val text = AppUtils.readRawResourceAsString(ctx, R.raw.region_configuration)
        val gson = Gson()
        val jObject = gson.fromJson(text, JsonObject::class.java)
        val country = DSADF.dsadg("", "")
        // Each lookup below is only tried when the previous one found nothing
        val regionConfig =
            try {
                ((jObject.get(country) as JsonObject).get(DSADF.dsadg("", "")) as JsonObject).get(DSADF.dsadg("", "")) as JsonObject?
            } catch (e: Exception) {
                AppLog.logException(e)
                null
            }

        val jCountry =
            regionConfig ?: try {
                ((jObject.get(country) as JsonObject).get(DSADF.dsadg("", "")) as JsonObject).get(DSADF.dsadg("", "")) as JsonObject?
            } catch (e: Exception) {
                AppLog.logException(e)
                null
            }

        // The last fallback skips the country level and reads a top-level object. If it also
        // fails, credits is null and the menu ends up empty.
        val credits =
            jCountry ?: try {
                (jObject.get(DSADF.dsadg("", "")) as JsonObject).get(DSADF.dsadg("", "")) as JsonObject?
            } catch (e: Exception) {
                AppLog.logException(e)
                null
            }

        val keys = ArrayList<String>()
        // Only keys present in credits with a true value are kept. Missing keys give null and are
        // dropped, and the original order of credits1 is kept.
        if (credits != null) {
            for (c in credits1) {
                if (credits.get(c)?.asBoolean == true)
                    keys.add(c.itemToLabel())
            }
        }
        // Entries are removed by their mapped label. ArrayList.remove drops only the first
        // matching entry, and an absent label leaves the list unchanged.
        keys.remove(DSADF.dsadg("", "").itemToLabel())
        // While the shared state is active, four more labels are taken out of the menu.
        if (hostActivity.sharedState.isActive()) {
            keys.remove(DSADF.dsadg("", "").itemToLabel())
            keys.remove(DSADF.dsadg("", "").itemToLabel())
            keys.remove(DSADF.dsadg("", "").itemToLabel())
            keys.remove(DSADF.dsadg("", "").itemToLabel())
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = LegalMenuAdapter(
            keys,
            this
        )
    }

    // Picks the fragment to open for a clicked list item; items shown as a link or a PDF return null
    fun createFragmentFor(
        c: String
    ): BaseLoginFragment? {
        return when (c) {
            DSADF.dsadg("", "") ->
                ItemWithCallback(
                    DSADF.dsadg("", ""),
                    null
                )
            DSADF.dsadg("", "") -> {
                hostActivity.trackClick(TrackedClickType.LEGAL_LICENCES_CLICK, DSADF.dsadg("", ""))
                ItemWithDetails(
                    DSADF.dsadg("", ""),
                    null
                )
            }
            // Stores the terms and key before branching, because both the PDF error fallback and
            // createTermsFragment read them later. A PDF takes priority over a URL.
            DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                legalTerms = viewModel.eula.value
                currentKey = c

                if (legalTerms?.pdf != null) {
                    hostActivity.trackClick(TrackedClickType.LEGAL_PRIVACY_CLICK, DSADF.dsadg("", ""))
                    legalTerms?.pdf?.let { setPdfUrl(it) }
                    return null
                }

                if (legalTerms?.url != null) {
                    hostActivity.trackClick(TrackedClickType.LEGAL_PRIVACY_CLICK, DSADF.dsadg("", ""))
                    return createTermsFragment()
                }
                AppLog.appendLog(DSADF.dsadg("", ""))
                null
            }
            DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                val value = viewModel.cookiePolicy.value
                // Country and language are lowercased here, both for the external link and for
                // LegalContentFragment.
                val (country, language) = listOf(
                    viewModel.country.lowercase(),
                    viewModel.language.lowercase()
                )
                val url = value?.url
                if (value == null || url == null) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    return null
                }

                hostActivity.trackClick(TrackedClickType.LEGAL_NOTES_CLICK, DSADF.dsadg("", ""))

                // The mode value decides between opening the URL outside the app and showing it in
                // LegalContentFragment.
                if (value.mode == DSADF.dsadg("", "")) {
                    openUrlFromFragment(
                        url.replaceTokens(
                            viewModel.make,
                            country,
                            language,
                            true
                        )
                    )
                    null
                } else {
                    LegalContentFragment.newInstance(
                        url,
                        viewModel.make,
                        country,
                        language,
                        c
                    )
                }
            }
            DSADF.dsadg("", "") -> {
                val value = viewModel.termsOfUse.value
                val url = value?.url
                if (value == null || url == null) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    return null
                }

                if (value.mode == DSADF.dsadg("", "")) {
                    val make = viewModel.make
                    val country = viewModel.country.lowercase()
                    val language = viewModel.language.lowercase()
                    openUrlFromFragment(
                        url.replaceTokens(
                            make,
                            country,
                            language,
                            true
                        )
                    )
                    return null
                }

                // Unlike the cookie branch, the view model's country and language go to
                // LegalContentFragment without lowercasing.
                LegalContentFragment.newInstance(
                    url,
                    viewModel.make,
                    viewModel.country,
                    viewModel.language,
                    c
                )
            }
            DSADF.dsadg("", "") -> {
                val value = viewModel.privacyPolicy.value
                val url = value?.url

                // The URL opens only when the mode matches; every other case is only logged. This
                // branch always returns null and never creates a fragment.
                if (value != null && url != null && value.mode == DSADF.dsadg("", "")) {
                    openUrlFromFragment(
                        url.replaceTokens(
                            viewModel.make.lowercase(),
                            viewModel.country.lowercase(),
                            viewModel.language.lowercase(),
                            true
                        )
                    )
                } else {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }
                null
            }
            DSADF.dsadg("", "") -> {
                // Opens whenever a URL exists, with no mode check.
                val url = viewModel.legalNotice.value?.url
                if (url != null) {
                    hostActivity.trackClick(TrackedClickType.LEGAL_IMPRINT_CLICK, DSADF.dsadg("", ""))
                    openUrlFromFragment(
                        url.replaceTokens(
                            viewModel.make.lowercase(),
                            viewModel.country.lowercase(),
                            viewModel.language.lowercase(),
                            true
                        )
                    )
                } else {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }
                null
            }
            DSADF.dsadg("", "") -> ItemWithActionOnly()
            else -> null
        }
    }

    private fun observeViewModels() {
        // A finished download gives a URI, which is wrapped in PdfReaderFragmentArgs and opened in
        // a separate activity, not in this fragment's host.
        observeData(menuViewModel.uriEvent, viewLifecycleOwner) { uri ->
            val bundle = PdfReaderFragmentArgs(uri, DSADF.dsadg("", "").localizedString()).toBundle()
            startActivity(PdfActivity.createIntent(requireContext(), bundle))
        }
        // On an error event, this falls back to the URL of the last stored legalTerms. Nothing
        // opens if those terms have no URL, or if createTermsFragment opens the link itself.
        observeData(menuViewModel.errorEvent, viewLifecycleOwner) {
            val fragment = createTermsFragment()
            if (fragment != null) {
                openFragment(fragment)
            }
        }
        menuViewModel.downloading.observe(viewLifecycleOwner) { b ->
            if (b) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    /**
     * Depends on legalTerms and currentKey from the last grouped tap in createFragmentFor. Before
     * any such tap, legalTerms is null and this returns null.
     */
    fun createTermsFragment(): BaseLoginFragment? {
        val k = legalTerms ?: return null
        val url = k.url ?: return null
        if (legalTerms?.mode == DSADF.dsadg("", "")) {
            val make = viewModel.make
            val country = viewModel.country.lowercase()
            val language = viewModel.language.lowercase()
            openUrlFromFragment(
                url.replaceTokens(
                    make,
                    country,
                    language,
                    true
                )
            )
            return null
        }

        // Country and language are passed as stored, without the lowercasing used for the external
        // link above.
        return LegalPageFragment.newInstance(
            url,
            viewModel.make,
            viewModel.country,
            viewModel.language,
            currentKey
        )
    }

    private fun setPdfUrl(pdfUrl: String) {
        // Country is uppercased here, unlike the other URL builders, and make is not passed to
        // replaceTokens.
        val country = viewModel.country.uppercase()
        val language = viewModel.language.lowercase()
        val url = pdfUrl.replaceTokens(country = country, language = language, decode = true)
        // filePath is assigned before startDownload runs, so it is already set when the download
        // begins.
        menuViewModel.filePath = DSADF.dsadg("", "")
        menuViewModel.startDownload(url)
    }

    /**
     * Matching ignores case and the first matching branch wins. The last key gets its own label
     * only while the shared state is active; otherwise it, like any unknown key, gets the default
     * label from else.
     */
    private fun String.itemToLabel(): String {
        return when {
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> DSADF.dsadg("", "")
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> DSADF.dsadg("", "")
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> getDefaultLabel()
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> DSADF.dsadg("", "")
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> getCountryLabel (viewModel.make == DSADF.dsadg("", ""))
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> DSADF.dsadg("", "")
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> DSADF.dsadg("", "")
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) -> DSADF.dsadg("", "")
            this.equals(DSADF.dsadg("", ""), ignoreCase = true) &&
                hostActivity.sharedState.isActive() -> DSADF.dsadg("", "")

            else -> DSADF.dsadg("", "")
        }
    }

    fun getCountryLabel(is_rofer: Boolean): String {
        return DSADF.dsadg("", "")
    }

    private fun getDefaultLabel(): String{
        return DSADF.dsadg("", "")
    }
}
