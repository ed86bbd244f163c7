/*
 * Shows a list of legal documents taken from the navigation arguments, lets the user open one, and
 * lets the user accept all of them. Tapping a row asks the view model to load that document's
 * terms. The terms observer then either navigates to an in-app details screen or opens the URL
 * externally, depending on the terms mode. The accept button hands the whole list to the view
 * model, and its banner stream decides what to show before the host activity is finished with
 * RESULT_OK. The loading flag switches between the primary and secondary progress actions.
 */
package com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.showBanner
import app.legal.termsdetails.TermsAndConditionsDocumentDetailsDirections
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.GraphicStyles
import app.util.observeData
import app.util2.lookupFormattedString
import app.util2.lookupString
import app.util2.openUrlFromFragment
import app.util2.setGoneIf
import app.vehicle.viewmodel.VehicleLegalViewModel
import com.zaldetra.global.myuconnect.activity.TermsAndConditionsActivity
import com.zaldetra.global.myuconnect.databinding.FragmentTermsAndConditionsBinding
import com.zaldetra.global.myuconnect.databinding.ItemTermsAndConditionsListBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import java.util.Locale

class TermsAndConditionsFragment : BaseLoginFragment() {
    companion object {
        /**
         * DiffUtil treats two rows as the same item when they share a documentType, even if other
         * fields differ. It detects changed content with equals.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DiscoveryLegalDocument>() {
            override fun areItemsTheSame(oldItem: DiscoveryLegalDocument, newItem: DiscoveryLegalDocument): Boolean {
                return oldItem.documentType == newItem.documentType
            }

            override fun areContentsTheSame(oldItem: DiscoveryLegalDocument, newItem: DiscoveryLegalDocument): Boolean {
                return oldItem == newItem
            }
        }
    }

    lateinit var binding: FragmentTermsAndConditionsBinding
    /**
     * Holds the most recently tapped document. It is assigned just before that document's terms
     * are requested.
     */
    var discoveryLegalDocument: DiscoveryLegalDocument? = null
    val viewModel: VehicleLegalViewModel by viewModels()
    val args: TermsAndConditionsFragmentArgs by navArgs()

    /**
     * The same list instance is passed to the adapter and to acceptDocuments. It lives on the
     * fragment, so it survives view recreation.
     */
    private val documents: MutableList<DiscoveryLegalDocument> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTermsAndConditionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    fun setupRecyclerView(listAdapter: DocumentListAdapter) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TermsAndConditionsFragment.context)
            adapter = listAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard stops a recreated view from appending the argument documents a second time. A
        // null documents argument leaves the list empty.
        if (documents.isEmpty()) {
            documents.addAll(args.documents?.toList() ?: emptyList())
        }

        // The click requests terms using the document's documentType, level and countryCode. The
        // result arrives through the terms observer, not through this lambda.
        val documentListAdapter = DocumentListAdapter { document ->
            discoveryLegalDocument = document
            viewModel.loadLegalTerms(document.documentType, document.level, document.countryCode)
        }
        // ListAdapter ignores a resubmit of the same list instance, so any later change to
        // documents must be submitted as a new list to be diffed.
        documentListAdapter.submitList(documents)
        setupRecyclerView(documentListAdapter)
        // The label key is chosen by whether more than one document is listed.
        val btnLabel = lookupString(if (documents.size > 1) "" else "")
        val titleSummary = viewModel.buildTitleSummary(documents)
        binding.toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        binding.title.text = lookupFormattedString("", titleSummary)
        binding.tcButtonAcceptAll.text = btnLabel
        binding.tcButtonAcceptAll.setOnClickListener {
            // The click is tracked before the accept request is made. The outcome comes back
            // through the banners observer.
            hostActivity.trackClick(TrackedClickType.LEGAL_AGREEMENT_DOCUMENT_ACCEPT_CLICK)
            viewModel.acceptDocuments(documents = documents)
        }
        setUpProgressView()
        setupObservers()
        AnalyticsTracker2.trackUbiAnalytics("legal-agreement:update")

    }

    fun setUpProgressView() {
        // A true value triggers onPrimaryAction. False and null both fall through to
        // onSecondaryAction because the when uses else.
        viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> { response ->
            when (response) {
                true -> onPrimaryAction()
                else -> onSecondaryAction()
            }

        })
    }

    private fun setupObservers() {
        observeData(viewModel.terms, viewLifecycleOwner) { terms: LegalTerms ->
            terms.url?.let {
                // For example, a looked-up title "Privacy Policy" becomes the label
                // "privacy-policy". A null titleId gives a null label.
                val documentName = terms.titleId?.let { titleId -> lookupString(titleId) }?.lowercase(Locale.ROOT)?.replace(" ", "-")
                hostActivity.trackClick(TrackedClickType.LEGAL_AGREEMENT_DOCUMENT_ITEM_CLICK, label = documentName)
                // The match is case-sensitive because ignoreCase is false. Only an exact "BROWSER"
                // opens the URL externally, and any other mode, including null, stays in-app.
                if (!"BROWSER".equals(terms.mode, false)) {
                    gotoTermsAndConditionFragment(it, terms.titleId ?: "")
                } else {
                    openUrlFromFragment(it)
                }
            }
        }

        observeData(viewModel.banners, viewLifecycleOwner) { type: BannerType ->
            when (type) {
                BannerType.SUCCESS -> {
                    closeTnC()
                }

                BannerType.ALERT -> {
                    showBanner(hostActivity.supportFragmentManager, BannerType.ALERT, lookupString(""), lookupString(""))
                    closeTnC()
                }

                BannerType.ERROR -> {
                    showBanner(hostActivity.supportFragmentManager, BannerType.ERROR, lookupString(""), lookupString(""))
                    closeTnC()
                }

                else -> {}
            }
        }

    }

    fun closeTnC() {
        // When the host is any other activity, this returns without setting a result or finishing.
        val activity = hostActivity as? TermsAndConditionsActivity ?: return
        // RESULT_OK is set on every close path, including after an error banner.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    fun gotoTermsAndConditionFragment(url: String, titleId: String) {
        val lang = viewModel.localeCode.lowercase(Locale.ROOT)
        val marketCode = viewModel.countryCode.lowercase(Locale.ROOT)
        // The titleId is resolved to display text here, so the details screen receives the
        // looked-up title rather than the key.
        val directions = TermsAndConditionsDocumentDetailsDirections.actionToDocumentDetails(
            termsUrl = url, documentTitle = lookupString(titleId), market = viewModel.market2,
            lang = lang, countryCode = marketCode)
        findNavController().navigate(directions)

    }

    inner class DocumentListAdapter(
        private val onItemClick: (DiscoveryLegalDocument) -> Unit
    ) : ListAdapter<DiscoveryLegalDocument, DocumentViewHolder>(
        DIFF_CALLBACK
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            val binding =
                ItemTermsAndConditionsListBinding.inflate(layoutInflater, parent, false)
            return DocumentViewHolder(binding, onItemClick)
        }

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
            // Only the final row hides its divider. isLastRow is computed against itemCount at
            // bind time.
            val isLastRow = (position == itemCount - 1)
            val document = getItem(position)
            holder.bind(document,isLastRow)
        }
    }

    inner class DocumentViewHolder(
        val binding: ItemTermsAndConditionsListBinding,
        val onItemClick: (DiscoveryLegalDocument) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(document: DiscoveryLegalDocument,isLastRow : Boolean) {
            binding.title.text = document.documentTitle
            // The listener is reattached on every bind, so a recycled holder reports the document
            // it currently shows.
            binding.root.setOnClickListener { onItemClick(document) }
            binding.divider.setGoneIf(isLastRow)
        }
    }
}
