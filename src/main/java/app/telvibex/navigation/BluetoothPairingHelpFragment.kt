/*
 * Shows Bluetooth pairing help for one BPTypeData: a step-by-step quick pairing guide
 * (INSTRUCTION), a list of supported phone features grouped by section (FEATURE), or a help page
 * with quick-guide and call-support buttons. onCreate reads the type from the fragment arguments
 * and picks the layout. onViewCreated then fills the content, wires the buttons and subscribes to
 * the view model's error, timeout and loading streams. Guides and features render through nested
 * RecyclerViews, where each outer item hosts an inner adapter for its steps or features. As items
 * bind, the view holders append their visible text to shareText, which the share button sends
 * through a chooser Intent.
 */
package app.telvibex.navigation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.BannerDialogs
import app.pritarex.viewmodel.BluetoothPairingViewModel
import app.pritarex.viewmodel.TelviBexViewModel
import app.tripreport.ui.TopBottomSpacingDecoration
import app.ui.base.BaseLoginFragment
import app.util.dpToPxCeil
import app.util.observeData
import app.util.openUrl
import app.util2.getDrawable
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPFeature
import com.zaldetra.global.myuconnect.model.telvibex.BPFeatureOverview
import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPQuickGuide
import com.zaldetra.global.myuconnect.model.telvibex.BPQuickGuideStep
import com.zaldetra.global.myuconnect.model.telvibex.BPQuickPairingGuidesOverview
import com.zaldetra.global.myuconnect.model.telvibex.BPTypeData
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class BluetoothPairingHelpFragment : BaseLoginFragment() {
    /**
     * Scoped to the host activity, so it holds data another screen may already have loaded, such
     * as cached features, the connected phone and the RSE system id.
     */
    private val telviBexViewModel: TelviBexViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It loads features when no cached copy exists and emits the error,
     * timeout and loading events observed below.
     */
    private val viewModel: BluetoothPairingViewModel by viewModels()

    /**
     * Set from the fragment arguments only for INSTRUCTION. It feeds the quick guide list in
     * setupRecycler.
     */
    private var quickPairingGuideResponse: BPGetQuickPairingGuideResponse? = null
    /**
     * Supplies the chooser title in shareGuide through its quickGuideSectionName.
     */
    private var selectedGuidesOverview: BPQuickPairingGuidesOverview? = null

    private var featuresResponse: BPGetFeaturesResponse? = null
    private lateinit var featureAdapter: FeatureAdapter
    private lateinit var featureOverviewAdapter: FeatureOverviewAdapter

    /**
     * Read once in onCreate. It decides the layout, which content is populated and which tracking
     * value a share click sends.
     */
    private var typeData: BPTypeData? = null
    /**
     * Layout resource id chosen in onCreate and inflated in onCreateView, so onCreate must run
     * first.
     */
    private var layout: Int = 0

    private lateinit var instructionStepAdapter: InstructionStepAdapter
    private lateinit var quickGuideAdapter: QuickGuideAdapter

    // Text assembled while binding the steps, shared via the share button
    private lateinit var shareText: String

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set. Casting a missing entry to the
        // non-null BPTypeData also throws, so the fragment must be created with a type, as
        // newInstance does.
        typeData = requireArguments().getSerializable(DSADF.dsadg("", "")) as BPTypeData
        // INSTRUCTION and FEATURE share the instruction layout with its step recycler. Any other
        // type gets the help layout with the call and quick guide buttons.
        layout = if (typeData == BPTypeData.INSTRUCTION || typeData == BPTypeData.FEATURE) {
            R.layout.fragment_b_p_instruction
        } else {
            R.layout.fragment_b_p_help
        }
        navController = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(layout, container, false)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers below are registered, so a features result that arrives later
        // still reaches onFeaturesLoaded through the LiveData observer.
        typeData?.let {
            populateContent(it)
        }

        // All three subscriptions use viewLifecycleOwner, so they stop when the view is destroyed
        // and are made again if the view is recreated.
        observePairingState()
        observeFeatureState()
        observeConnection()

        // Each of these lookups can return null because the two layouts hold different views.
        // Buttons absent from the inflated layout are skipped.
        view.findViewById<LinearLayout>(R.id.bp_select_share_button)?.run {
            (resources.getTextArray(R.array.V_DGB_041)).run {
                setFormattedDescription(this)
            }
            setOnClickListener { onShareClick(it) }
        }

        // Only the FEATURE screen listens for freshly loaded features. That covers the case where
        // populateContent found no cached response and started a load.
        if (typeData == BPTypeData.FEATURE) {
            viewModel.featuresResponse.observeData(viewLifecycleOwner, ::onFeaturesLoaded)
        }

        // Opens the quick pairing guide screen through the navigation graph after the click is
        // tracked.
        view.findViewById<LinearLayout>(R.id.ll_quick_pairing_guide)?.run {
            (resources.getTextArray(R.array.V_DGB_034)).run {
                setFormattedDescription(this)
            }
            setOnClickListener { onQuickPairingGuideClick(it) }
        }

        // The click handler tracks the tap and then opens a URL from DSADF.dsadg through openUrl.
        view.findViewById<LinearLayout>(R.id.call_help_button)?.run {
            (resources.getTextArray(R.array.V_DGB_042)).run {
                setFormattedDescription(this)
            }

            isClickable = true
            setOnClickListener { onCallHelpClick(it) }
        }


        // Both texts come from lookupString rather than the layout, so they follow the localized
        // string lookup.
        this.view?.findViewById<LocalizedTextView>(R.id.tv_available_24H)?.text =
            lookupString(DSADF.dsadg("", ""))

        this.view?.findViewById<LocalizedTextView>(R.id.tv_quick_pairing)?.text =
            lookupString(DSADF.dsadg("", ""))

    }

    /**
     * The tracking value is "pritarex:bluetooth-pairing:" plus one of two DSADF values picked by
     * whether the type is INSTRUCTION, followed by "-share". The guide is shared after tracking.
     */
    private fun onShareClick(it: View) {
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK,
            value = "pritarex:bluetooth-pairing:" +
                (if (typeData == BPTypeData.INSTRUCTION) DSADF.dsadg(
                    "",
                    ""
                ) else DSADF.dsadg("", "")) + "-share",
            linkType = LinkType.CTA,
        )
        shareGuide()
    }

    /**
     * Stores the loaded response so setupRecycler can read it. typeData is non-null here because
     * onCreate assigned it from the arguments.
     */
    private fun onFeaturesLoaded(response: BPGetFeaturesResponse) {
        featuresResponse = response
        setupRecycler(typeData!!)
    }

    private fun onQuickPairingGuideClick(it: View) {
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK,
            value = DSADF.dsadg("", ""),
            linkType = LinkType.CONTENT,
        )

        navController.navigate(R.id.quickPairingGuideFragment)

    }

    private fun onCallHelpClick(it: View) {
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK,
            value = DSADF.dsadg("", ""),
            linkType = LinkType.CTA,
        )

        openUrl(DSADF.dsadg("", ""))
    }


    /**
     * shareText is reset first because the view holders append to it while binding. It must hold a
     * value before any recycler binds, or the lateinit access throws.
     */
    private fun populateContent(it: BPTypeData) {
        shareText = DSADF.dsadg("", "")
        if (it == BPTypeData.INSTRUCTION) {
            quickPairingGuideResponse =
                requireArguments().getParcelable(DSADF.dsadg("", ""))
        } else if (it == BPTypeData.FEATURE) {
            // Reuses features already loaded in the activity-scoped model. On a cache miss it
            // loads them using the connected phone's test instance and device ids, which are null
            // when no phone is known, plus the RSE system id.
            featuresResponse = telviBexViewModel.featuresResponse.value
            if (featuresResponse == null) {
                val rseSystemId = telviBexViewModel.rseSystemId.value
                viewModel.loadFeatures(
                    telviBexViewModel.bluetoothPhone.value?.testInstanceId,
                    telviBexViewModel.bluetoothPhone.value?.deviceId,
                    rseSystemId
                )
            } else {
                setupRecycler(it)
            }
        }
        // For FEATURE with a cached response, setupRecycler also ran above. Without a cache, this
        // call binds the current featuresResponse before the load result arrives.
        if (it == BPTypeData.INSTRUCTION || it == BPTypeData.FEATURE) {
            setupRecycler(it)
        }
    }

    /**
     * Shows the share button row and attaches the adapter that matches the type. The view lookups
     * return null when the view is not yet created, and the whole setup is then skipped.
     */
    private fun setupRecycler(data: BPTypeData) {
        view?.findViewById<LinearLayout>(R.id.bp_select_share_button_layout)?.show()
        view?.findViewById<RecyclerView>(R.id.bp_step_recycler_view)?.run {
            layoutManager = LinearLayoutManager(this@BluetoothPairingHelpFragment.context)
            setHasFixedSize(true)
            if (data == BPTypeData.INSTRUCTION) {
                // A new QuickGuideAdapter is created and attached for each overview in turn, so
                // the recycler ends up showing the guides of the last overview. A null or empty
                // list leaves the adapter unchanged.
                quickPairingGuideResponse?.quickGuidesOverview?.map { quickGuidesOverview ->
                    quickGuideAdapter = QuickGuideAdapter()
                    quickGuideAdapter.submitList(quickGuidesOverview.quickGuides)
                    adapter = quickGuideAdapter
                }
            } else if (data == BPTypeData.FEATURE) {
                // A null featuresOverview is passed to submitList, which ListAdapter treats as an
                // empty list.
                val featuresOverviewList = featuresResponse?.featuresOverview
                featureOverviewAdapter = FeatureOverviewAdapter()
                featureOverviewAdapter.submitList(featuresOverviewList)
                layoutManager = LinearLayoutManager(this@BluetoothPairingHelpFragment.context)
                setHasFixedSize(true)
                adapter = featureOverviewAdapter
            }
        }
    }

    /**
     * The action, MIME type and extra key come from DSADF.dsadg. The payload is the shareText
     * built up during binding.
     */
    private fun shareGuide() {
        val intent = Intent(DSADF.dsadg("", ""))
        intent.type = DSADF.dsadg("", "")
        intent.putExtra(DSADF.dsadg("", ""), shareText)
        startActivity(Intent.createChooser(intent, selectedGuidesOverview?.quickGuideSectionName))
    }

    /**
     * Each error event from the view model shows the error banner. The Unit payload carries no
     * data.
     */
    private fun observePairingState() {
        viewModel.errorEvent.observeData(viewLifecycleOwner, ::onPairingStateChanged)
    }

    private fun onPairingStateChanged(unit: Unit) {
        BannerDialogs.showErrorBanner(this)
    }

    /**
     * Each timeout event from the view model shows the alert banner.
     */
    private fun observeFeatureState() {
        viewModel.timeoutEvent.observeData(viewLifecycleOwner, ::onFeatureStateChanged)
    }

    private fun onFeatureStateChanged(unit: Unit) {
        BannerDialogs.showAlertBanner(this)
    }

    /**
     * Uses plain observe, so every value of the loading flag is delivered to onConnectionChanged.
     */
    private fun observeConnection() {
        viewModel.loading.observe(viewLifecycleOwner, ::onConnectionChanged)
    }

    /**
     * A true loading value calls onPrimaryAction and a false one calls onSecondaryAction.
     */
    private fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            onPrimaryAction()
        } else {
            onSecondaryAction()
        }
    }

    /**
     * Outer list of quick guides. Each row shows "Step N" with a guide type and hosts a nested
     * list of that guide's steps.
     */
    private inner class QuickGuideAdapter :
        ListAdapter<BPQuickGuide, QuickGuideViewHolder>(quickGuideDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickGuideViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.bp_guide_step_item_view, parent, false)
            return QuickGuideViewHolder(view)
        }

        override fun onBindViewHolder(holder: QuickGuideViewHolder, position: Int) {
            holder.bindQuickGuide(getItem(position))

        }

        /**
         * Marks the last row as type 1 and the others as type 0. With 3 items, positions 0 and 1
         * give 0 and position 2 gives 1. onCreateViewHolder inflates the same layout for both.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }
    }

    /**
     * Binds one guide row and creates a fresh InstructionStepAdapter for it.
     * instructionStepAdapter therefore refers to the adapter of the most recently bound row.
     */
    private inner class QuickGuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val stepNumberView: TextView =
            view.findViewById(R.id.bp_step_number)
        private val descriptionView: TextView =
            view.findViewById(R.id.bp_step_description)
        private val stepsRecycler: RecyclerView =
            view.findViewById(R.id.bp_internal_step_recycler_view)


        @SuppressLint("")
        fun bindQuickGuide(quickGuide: BPQuickGuide?) {
            // The step label is based on the holder's adapter position. Position 0 shows "Step 1"
            // and position 2 shows "Step 3".
            val position = adapterPosition
            stepNumberView.text = "Step " + (position + 1)
            val description = quickGuide?.quickGuideType
            descriptionView.text = description ?: DSADF.dsadg("", "")

            instructionStepAdapter = InstructionStepAdapter()
            instructionStepAdapter.submitList(quickGuide?.quickGuideSteps)

            // The step label and guide type go into the share text as two lines. The nested step
            // rows append their own lines when they bind.
            shareText += "${stepNumberView.text}\n"
            shareText += "${descriptionView.text}\n"

            stepsRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                adapter = instructionStepAdapter
            }
        }

    }

    /**
     * Inner list of numbered steps for one guide. Steps are numbered from 1 by their position in
     * that guide.
     */
    private inner class InstructionStepAdapter :
        ListAdapter<BPQuickGuideStep, InstructionStepViewHolder>(quickGuideStepDiff) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): InstructionStepViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.bp_instructions_internal_step_item_view,
                parent,
                false
            )
            return InstructionStepViewHolder(view)
        }

        /**
         * The index is position + 1, so the first step in each nested list is labelled "1.".
         */
        override fun onBindViewHolder(holder: InstructionStepViewHolder, position: Int) {
            holder.bindInstructionStep(getItem(position), position + 1)
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }
    }

    /**
     * Binds one numbered step line. The step text may be null when the step has none.
     */
    private inner class InstructionStepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val stepNumberView: LocalizedTextView =
            view.findViewById(R.id.bp_internal_step_number)
        private val descriptionView: LocalizedTextView =
            view.findViewById(R.id.bp_internal_step_description)

        @SuppressLint("")
        fun bindInstructionStep(
            instruction: BPQuickGuideStep?,
            index: Int,
        ) {
            // With index 2, the label reads "2." and the share text gets "2." directly followed by
            // the step text and a newline, with no space between them.
            val number = "$index."
            stepNumberView.text = number
            descriptionView.text = instruction?.quickGuideStepText
            shareText += "${stepNumberView.text}"
            shareText += "${descriptionView.text}\n"
        }
    }


    /**
     * Inner list of features for one section. Each row shows a check or close icon by result.
     */
    private inner class FeatureAdapter :
        ListAdapter<BPFeature, FeatureViewHolder>(featureDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.bp_features_internal_step_item_view,
                parent,
                false
            )
            return FeatureViewHolder(view)
        }

        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            holder.bindFeature(getItem(position))
            // After the last feature of a section is bound, a blank line is appended to separate
            // sections in the share text.
            if (getItemViewType(position) == 1)
                shareText += "\n"
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }
    }

    /**
     * Binds one feature row. The icon, the text style and whether the feature is shared all come
     * from the same result comparison.
     */
    private inner class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconView: AppCompatImageView =
            view.findViewById(R.id.bp_feature_state)
        private val descriptionView: LocalizedTextView =
            view.findViewById(R.id.bp_internal_step_description)


        @SuppressLint("")
        fun bindFeature(
            feature: BPFeature?,
        ) {

            // The comparison is case-sensitive (ignoreCase = false). A null feature or result
            // fails it and shows the close icon.
            iconView.setImageDrawable(
                requireContext().getDrawable(
                    if (feature?.result.equals(
                            DSADF.dsadg("", ""),
                            false
                        )
                    ) R.drawable.ic_icon_checkmark
                    else R.drawable.ic_icon_close
                )
            )
            descriptionView.text = feature?.topFeature
            // The style string passed to setStyleFromJson is chosen with the same result
            // comparison as the icon.
            descriptionView.setStyleFromJson(
                DSADF.dsadg(
                    if (feature?.result.equals(DSADF.dsadg("", ""), false)) "" else "",
                    if (feature?.result.equals(DSADF.dsadg("", ""), false)) "" else ""
                )
            )
            // Only features whose result matches are added to the share text, each as a "- "
            // bullet line.
            if (feature?.result.equals(DSADF.dsadg("", ""), false))
                shareText += "- ${(descriptionView.text)}\n"
        }

    }

    /**
     * Outer list of feature sections. It reuses the guide step row layout, with one nested feature
     * list per section.
     */
    private inner class FeatureOverviewAdapter :
        ListAdapter<BPFeatureOverview, FeatureOverviewViewHolder>(featureOverviewDiff) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): FeatureOverviewViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.bp_guide_step_item_view, parent, false)
            return FeatureOverviewViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: FeatureOverviewViewHolder,
            position: Int,
        ) {
            holder.bindFeatureOverview(getItem(position))
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }
    }

    /**
     * Binds a section row. The section name goes in the step-number view and the description view
     * is hidden.
     */
    private inner class FeatureOverviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val stepNumberView: TextView =
            view.findViewById(R.id.bp_step_number)
        private val descriptionView: TextView =
            view.findViewById(R.id.bp_step_description)
        private val stepsRecycler: RecyclerView =
            view.findViewById(R.id.bp_internal_step_recycler_view)


        @SuppressLint("")
        fun bindFeatureOverview(featureOverview: BPFeatureOverview?) {
            // The section name doubles as the row heading and as a header line in the share text,
            // ahead of its feature bullets.
            val description = featureOverview?.section
            stepNumberView.text = description
            descriptionView.visibility = View.GONE

            featureAdapter = FeatureAdapter()
            featureAdapter.submitList(featureOverview?.features)

            shareText += "${stepNumberView.text}\n"

            stepsRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                // Adds top spacing of 5 dp, rounded up to whole pixels, around the nested feature
                // rows and no bottom spacing.
                addItemDecoration(TopBottomSpacingDecoration(dpToPxCeil(5), 0))
                adapter = featureAdapter
            }
        }

    }


    companion object {
        /**
         * Guides count as the same item when their quickGuideGrouping matches. Content changes are
         * detected with equals.
         */
        private val quickGuideDiff = object : DiffUtil.ItemCallback<BPQuickGuide>() {
            override fun areItemsTheSame(
                oldItem: BPQuickGuide, newItem: BPQuickGuide,
            ): Boolean {
                return oldItem.quickGuideGrouping == newItem.quickGuideGrouping
            }

            override fun areContentsTheSame(
                oldItem: BPQuickGuide, newItem: BPQuickGuide,
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Steps are identified by their text, so two steps with the same text count as the same
         * item when lists are diffed.
         */
        private val quickGuideStepDiff = object : DiffUtil.ItemCallback<BPQuickGuideStep>() {
            override fun areItemsTheSame(
                oldItem: BPQuickGuideStep, newItem: BPQuickGuideStep,
            ): Boolean {
                return oldItem.quickGuideStepText == newItem.quickGuideStepText
            }

            override fun areContentsTheSame(
                oldItem: BPQuickGuideStep, newItem: BPQuickGuideStep,
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Sections are identified by their section name. Contents are compared with equals.
         */
        private val featureOverviewDiff = object : DiffUtil.ItemCallback<BPFeatureOverview>() {
            override fun areItemsTheSame(
                oldItem: BPFeatureOverview, newItem: BPFeatureOverview,
            ): Boolean {
                return oldItem.section == newItem.section
            }

            override fun areContentsTheSame(
                oldItem: BPFeatureOverview, newItem: BPFeatureOverview,
            ): Boolean {
                return oldItem == newItem
            }
        }


        /**
         * Features are identified by their result value, so features that share a result count as
         * the same item when lists are diffed.
         */
        private val featureDiff = object : DiffUtil.ItemCallback<BPFeature>() {
            override fun areItemsTheSame(
                oldItem: BPFeature, newItem: BPFeature,
            ): Boolean {
                return oldItem.result == newItem.result
            }

            override fun areContentsTheSame(
                oldItem: BPFeature, newItem: BPFeature,
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Builds the fragment with the guide response, which may be null, and the type stored
         * under the keys onCreate and populateContent read back. The type is required, while the
         * response is read only for INSTRUCTION.
         */
        fun newInstance(
            quickGuidesOverview: BPGetQuickPairingGuideResponse?,
            typeData: BPTypeData,
        ): BluetoothPairingHelpFragment {
            val fragment = BluetoothPairingHelpFragment()
            val args = bundleOf(
                DSADF.dsadg("", "") to quickGuidesOverview,
                DSADF.dsadg("", "") to typeData
            )
            fragment.arguments = args
            return fragment
        }
    }
}
