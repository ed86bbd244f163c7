/*
 * Shows a consent screen where the user accepts or declines third-party data sharing, with a
 * description containing a clickable link to the legal terms. When the view is created, it asks
 * the activity-shared ConsentViewModel to load content for the argument key. It then observes that
 * model's legal content, errors and saved event, plus the progress, URI and error events of a
 * fragment-scoped DownloadViewModel. The checked radio button is written to
 * viewModel.thirdPartyStatus, and the Next button branches on it: accept saves at once, decline
 * asks for confirmation first, and no choice shows a prompt. A saved event pushes the data sharing
 * preferences screen for the same key.
 */
package a.c.a.a.d.datasharing

import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.observeData
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.hasText
import app.util2.lookupString
import app.util2.openUrlFromFragment
import app.util2.replaceTokens
import app.util2.zipLiveData2
import app.vehicle.viewmodel.ConsentViewModel
import app.vehicle.viewmodel.DownloadViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.PdfActivity
import com.zaldetra.global.myuconnect.databinding.FragmentLcfsConsentBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.fragment.PdfReaderFragmentArgs
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LcfsConsentFragment : BaseLoginFragment() {

    private lateinit var binding: FragmentLcfsConsentBinding
    /**
     * The cast runs on first use and assumes the host is AccountProfileActivity; any other host
     * throws ClassCastException at that point.
     */
    private val profileActivity by lazy { hostActivity as AccountProfileActivity }

    /**
     * Activity-scoped, so the selected status and the loaded content are shared with other
     * fragments of the same activity; the download model below belongs to this fragment alone.
     */
    private val viewModel: ConsentViewModel by activityViewModels()
    private val pdfControllerViewModel: DownloadViewModel by viewModels()

    /**
     * True while either source reports work in progress, with a null from either side counted as
     * false; for example loading=null and downloading=true gives true.
     */
    private val canProceed: LiveData<Boolean> by lazy {
        viewModel.loading.zipLiveData2(
            pdfControllerViewModel.downloading
        ) { loading: Boolean?, downloading: Boolean? ->
            (loading ?: false) || (downloading ?: false)
        }
    }

    /**
     * Read once from the bundle built by newInstance, and a missing value throws, so the fragment
     * needs that argument; the lazy is unsynchronized.
     */
    private val contentKey: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(DSADF.dsadg("", ""))
            ?: throw RuntimeException(DSADF.dsadg("", ""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLcfsConsentBinding.inflate(inflater, container, false)
        // Lets data-bound expressions in the layout observe LiveData for as long as the view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading is requested before observers are attached; the resulting legal content is
        // picked up by the collection started in observeState.
        viewModel.loadVehicle(contentKey)
        observeState()

        profileActivity.showCenterTitle()
        profileActivity.setToolbarTitle(lookupString(DSADF.dsadg("", "")))

        // Restore the radio selection from an already chosen status
        viewModel.thirdPartyStatus?.let { status ->
            val checkedButtonId =
                if (status) R.id.radio_button_accept else R.id.radio_button_decline
            // The change listener is registered only after this restore, so checking the button
            // here does not trigger a write back through it.
            binding.radioGroup.check(checkedButtonId)
            viewModel.thirdPartyStatus = status
        }

        // Any checked id other than the accept button stores false; the status stays null until
        // the user picks an option.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.thirdPartyStatus =
                checkedId == R.id.radio_button_accept
        }

        binding.btnNext.setOnClickListener {
            when (viewModel.thirdPartyStatus) {
                true -> viewModel.notifySaved()
                false -> showDeclineDialog()
                null -> showRetryDialog()
            }
        }
    }

    private fun observeState() {
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts on
        // return, and collectLatest cancels an unfinished handler when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.legalContent.collectLatest {
                    // The content may not be loaded yet
                    if (it != null) {
                        showTerms(it)
                    }
                }
            }
        }

        // Load errors and PDF download errors both end in the same banner, using showError's
        // default title and message keys.
        viewModel.legalError.observeData(viewLifecycleOwner) {
            showError()
        }

        // Each change is forwarded to the base class: a true value calls onPrimaryAction and false
        // calls onSecondaryAction.
        canProceed.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
        viewModel.saved.observeData(viewLifecycleOwner) {
            // Added to the back stack, so back navigation returns to this consent screen.
            profileActivity.showFragment(
                DataSharingPreferencesFragment.newInstance(contentKey),
                addToBackStack = true
            )
        }

        pdfControllerViewModel.uriEvent.observeData(viewLifecycleOwner) {
            openPdfReader(it)
        }
        pdfControllerViewModel.errorEvent.observeData(viewLifecycleOwner) {
            showError()
        }
    }

    private fun openPdfReader(uri: Uri) {
        val args = PdfReaderFragmentArgs(
            uri = uri,
            title = lookupString(DSADF.dsadg("", "")),
        ).toBundle()
        val intent = PdfActivity.createIntent(requireContext(), args)
        startActivity(intent)
    }

    private fun showTerms(legalContent: LegalContentAndTerms) {
        // The text is built as a leading string, then a clickable link whose visible text is the
        // decline string, then a separator, then the termsKey string.
        val termsKey = lookupString(DSADF.dsadg("", ""))
        val decline = lookupString(DSADF.dsadg("", ""))

        binding.description.apply {
            text = buildSpannedString {
                append(lookupString(DSADF.dsadg("", "")))
                appendClickableSpan(
                    builder = {
                        appendLinkSpan(DSADF.dsadg("", "")) { append(decline) }
                    },
                    onClick = { openTerms(legalContent) }
                )
                append(DSADF.dsadg("", ""))
                append(termsKey)
            }
            // Without LinkMovementMethod the TextView would not deliver touches to the clickable
            // span, so the terms link would do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Opens the legal terms as a copy dialog, a URL or a PDF, depending on the given [legalContent].
     */
    fun openTerms(legalContent: LegalContentAndTerms) {
        val content = legalContent.legalTerms
        val url = content.url
        val mode = content.mode
        // Branches are tested in order: a non-blank URL with the first mode shows the inline copy,
        // a non-blank URL with the second mode opens the URL, otherwise a PDF path starts a
        // download; anything else shows the error banner and writes a log entry.
        when {
            // Shows the legal copy in a dialog
            url != null && url.hasText() && mode == DSADF.dsadg("", "") -> {
                // A missing legalContent or copy falls through to run, which shows the banner and
                // logs.
                legalContent.legalContent?.copy?.let {
                    showCopyDialog(it)
                } ?: run {
                    showError()
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }
            }

            // Opens the URL
            url != null && url.hasText() && mode == DSADF.dsadg("", "") -> openUrlFromFragment(url)
            content.pdf != null -> openPdfTerms(content.pdf)
            else -> {
                showError()
                AppLog.appendLog(DSADF.dsadg("", ""))
            }
        }
    }

    /**
     * Both parameters are keys resolved through lookupString, not display text.
     */
    fun showError(
        title: String = DSADF.dsadg("", ""),
        message: String = DSADF.dsadg("", "")
    ) {
        DialogHelper.showTopBanner(
            manager = requireActivity().supportFragmentManager,
            type = BannerType.ERROR,
            title = lookupString(title),
            subtitle = lookupString(message),
            data = null
        )
    }

    private fun openPdfTerms(pdf: String) {
        // Country is upper-cased and the language turned into its three-letter ISO code, so "en"
        // becomes "eng"; Locale.ROOT keeps the casing independent of the device locale. Tokens in
        // the PDF path are then replaced case-insensitively.
        val country = viewModel.country.uppercase(Locale.ROOT)
        val lang3 = Locale(viewModel.language).isO3Language.lowercase(Locale.ROOT)
        val urlString = pdf.replaceTokens(
            region = country,
            sectionLt = lang3,
            ignoreCase = true
        )

        // The file path is set before starting, and the outcome arrives later through uriEvent,
        // which opens the reader, or errorEvent, which shows the banner.
        pdfControllerViewModel.filePath = DSADF.dsadg("", "")
        pdfControllerViewModel.startDownload(urlString)
    }

    // Shown on decline; its main button saves the status
    private fun showDeclineDialog() {
        // childFragmentManager throws IllegalStateException on an unattached fragment, so the
        // dialog is skipped when the fragment is not added.
        if (isAdded.not()) return

        val dialog = GenericDialogFragment.newInstance(
            title = lookupString(DSADF.dsadg("", "")),
            titleContentDescription = DSADF.dsadg("", ""),
            body = lookupString(DSADF.dsadg("", "")),
            bodyContentDescription = DSADF.dsadg("", ""),
            leftButtonLabel = lookupString(DSADF.dsadg("", "")),
            leftButtonStyle = LocalizedButton.Style.BLACK,
            paddingStart = 22,
            paddingEnd = 22,
        ).apply {
            // Confirming saves the declined status through the same notifySaved call as accepting,
            // so the navigation happens through the saved event.
            setOnMainButtonClickListener {
                viewModel.notifySaved()
            }
        }
        dialog.show(childFragmentManager)
    }

    // Shown when no option is selected
    private fun showRetryDialog() {
        if (isAdded.not()) return

        // No button listener is attached, so the dialog only informs and the status stays null.
        val dialog = GenericDialogFragment.newInstance(
            title = lookupString(DSADF.dsadg("", "")),
            titleContentDescription = DSADF.dsadg("", ""),
            body = lookupString(DSADF.dsadg("", "")),
            bodyContentDescription = DSADF.dsadg("", ""),
            paddingStart = 22,
            paddingEnd = 22,
        )

        dialog.show(childFragmentManager)
    }

    /**
     * Shows the legal copy in a dialog.
     */
    private fun showCopyDialog(copy: String) {
        if (isAdded.not()) return

        // The legal copy string is handed over as the htmlBase64 argument without any change.
        val fragment = DataSharingHtmlFragment.newInstance(
            htmlBase64 = copy,
        )

        fragment.showDialog(childFragmentManager)
    }

    companion object {

        fun newInstance(
            contentKey: String,
        ) = LcfsConsentFragment().apply {
            // The key here must match the one read by contentKey, or the fragment throws on view
            // creation.
            arguments = bundleOf(
                DSADF.dsadg("", "") to contentKey
            )
        }
    }
}
