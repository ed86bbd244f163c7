/*
 * Shows the assistance screen: a list of call centers, a list of visit or assistance marketplace
 * entries, and a list of contact actions, each fed by its own ListAdapter. In onViewCreated the
 * three adapters are built first, then LiveData from AssistViewModel is observed, and each
 * emission is passed to a bind extension on the view binding. When there are no vehicle details
 * and the EMEA enrollment check passes, call-center rows come from the activity-scoped
 * ZaltaVexViewModel instead. Row clicks lead to analytics plus a call dialog, a detail activity, a
 * URL, or a fragment replacement on the parent fragment manager.
 */
package com.zaldetra.global.myuconnect.fragment

import app.ui.adapter.AssistanceAdapter
import app.util2.openAppOrFallback
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import app.poi.detail.ContactAction
import app.poi.detail.ItemDiffCallback
import app.poi.detail.VisitListItem
import app.ui.base.BaseLoginFragment
import app.lanrolor.ui.CollisionRepairDetailFragment
import app.callcenter.dialog.CallCenterDialog
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.GraphicStyles
import app.util.observeData
import app.vehicle.viewmodel.AssistViewModel
import app.zaltavex.viewmodel.ZaltaVexViewModel
import app.tripreport.ui.TopBottomSpacingDecoration
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CallCenterDetailActivity
import com.zaldetra.global.myuconnect.activity.CallCenterListActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.FragmentCallCenterBinding
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class CallCenterFragment : BaseLoginFragment() {

    //region Binding and ViewModel
    private lateinit var binding: FragmentCallCenterBinding

    /**
     * Scoped to the host activity, so its state and fetched response are shared with other
     * fragments of that activity and outlive this fragment's view.
     */
    private val zaltaVexViewModel: ZaltaVexViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so its LiveData lives as long as the fragment, not just its view.
     */
    private val viewModel: AssistViewModel by viewModels()


    /**
     * Created in onViewCreated before any observer is registered; the bind functions read it, so
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var helpAdapter: CallCenterAdapter

    /**
     * Its two callbacks route a row click to a fragment replacement or a deep link, depending on
     * whether the item has a deep link.
     */
    private lateinit var assistanceVisitAdapter: AssistanceVisitAdapter

    /**
     * Its callback receives a string and hands it to showToast, which opens an app or a fallback
     * with it.
     */
    private lateinit var contactUsAdapter: AssistanceAdapter
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCallCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The function reference becomes the View.OnClickListener that every call-center row's
        // container uses.
        helpAdapter = CallCenterAdapter(hostActivity, ::onCallCenterClick)
        // Both lambdas pass this fragment into companion functions, which keep no reference of
        // their own.
        assistanceVisitAdapter = AssistanceVisitAdapter({ showZaltaVexFragment(this) }, { handleLink(this, it) })
        contactUsAdapter = AssistanceAdapter { showToast(this, it) }

        with(binding) {


            // Call Center
            with(recyclerHelp) {
                // The same spacing decoration, 0 and 10 dp rounded up to whole pixels, is added to
                // all three lists.
                addItemDecoration(TopBottomSpacingDecoration(0, GraphicStyles.dpToPxCeil(10)))
                adapter = helpAdapter
            }

            with(recyclerAssistanceVisit) {
                addItemDecoration(TopBottomSpacingDecoration(0, GraphicStyles.dpToPxCeil(10)))
                adapter = assistanceVisitAdapter
            }

            // Contact Us
            with(recyclerContactUs) {
                addItemDecoration(TopBottomSpacingDecoration(0, GraphicStyles.dpToPxCeil(10)))
                adapter = contactUsAdapter
            }

        }

        // call center title un hide when link is available
        viewModel.callCenters.observe(viewLifecycleOwner) { callCenters ->
            binding.bindCallCenters(callCenters)
        }

        // A null vehicle-details result is what can switch the call-center list over to the
        // ZaltaVex response.
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { result ->
            binding.bindVehicleDetails(result)
        }

        // A null or empty list hides the visit title and clears that list.
        viewModel.marketplaceItems.observe(viewLifecycleOwner) { marketplaceItems ->
            binding.bindVisitAssistance(marketplaceItems)
        }

        // Brand items drive the contact-us section.
        viewModel.brandItems.observe(viewLifecycleOwner) { brandItems ->
            binding.bindContactUs(brandItems)
        }
    }

    /**
     * On null or empty input nothing changes, so a list shown earlier, for example from the
     * ZaltaVex response, stays visible and the title is never hidden again.
     */
    private fun FragmentCallCenterBinding.bindCallCenters(callCenters: ArrayList<CallCenter>?) {
        if (!callCenters.isNullOrEmpty()) {
            callTitle.show()
            helpAdapter.submitList(callCenters)
        }
    }

    private fun FragmentCallCenterBinding.bindVehicleDetails(result: VehicleDetails? ) {
        // Both conditions are needed: vehicle details must be missing and the enrollment check
        // must pass before the next step is fetched.
        if (result == null && isEnrollmentVisibleEmea()) {
            zaltaVexViewModel.fetchNextStep()
            // Observed on the view lifecycle, so the callback stops when the view is destroyed;
            // rows built from the response go into the same adapter as the regular call centers.
            zaltaVexViewModel.response.observeData(viewLifecycleOwner) { response ->
                bindZaltaVexAssistance(response)
            }
        }
    }

    private fun FragmentCallCenterBinding.bindZaltaVexAssistance(response: ZaltaVexResponse) {
        AppLog.appendLog("ZaltaVex Assistance: ${response.assistance}")
        // Entries that are null or lack a title or phone number are dropped, and a null assistance
        // list gives an empty result; for example three entries where one is null and one has no
        // phone yield one CallCenter.
        val callCenters = response.assistance?.mapNotNull {
            if (it?.title != null && it.phoneNumber != null) {
                CallCenter(name = it.title, primaryNumber = it.phoneNumber)
            } else null
        }.orEmpty()

        // An empty result leaves the title and the current list untouched.
        if (callCenters.isNotEmpty()) {
            callTitle.show()
            helpAdapter.submitList(callCenters)
        }
    }

    private fun FragmentCallCenterBinding.bindVisitAssistance(marketplaceItems: List<VisitListItem>?) {
        // submitList accepts null, which empties the list while the title is hidden.
        visitTitle.setGoneIf(marketplaceItems.isNullOrEmpty())
        assistanceVisitAdapter.submitList(marketplaceItems)
    }

    /**
     * The parameter is non-null, so only emptiness decides whether the title is hidden.
     */
    private fun FragmentCallCenterBinding.bindContactUs(brandItems: List<ContactAction>) {
        contactUsTitle.setGoneIf(brandItems.isEmpty())
        contactUsAdapter.submitList(brandItems)
    }

    /**
     * Callbacks when clicking on items of the Call center list
     */
    private fun onCallCenterClick(view: View) {
        (view.tag as CallCenter).let {
            // Analytics are sent first; the dialog is shown only when the host is a
            // CallCenterListActivity, otherwise the click does nothing more.
            trackCallCenterClick(it.callCenterType)
            (hostActivity as? CallCenterListActivity)?.showStartCall(
                CallCenterDialog.newInstance(
                    it
                )
            )
        }
    }

    /**
     * Holds the activity so its holders can start the detail activity and set its transition.
     */
    class CallCenterAdapter(
        private val activity: Activity,
        private val onItemClickListener: View.OnClickListener
    ) :
        ListAdapter<CallCenter, CallCenterAdapter.CallCenterViewHolder>(CallCenterDiffCallback()) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CallCenterViewHolder {
            // Every row uses the one-line assistance card layout.
            return CallCenterViewHolder(
                activity,
                LayoutInflater.from(parent.context).inflate(
                    R.layout.card_assistance_one_line_text,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: CallCenterViewHolder, position: Int) {
            // The tag is set on the same ll_container that bind gives the click listener, so the
            // shared listener can tell which row was tapped.
            holder.bind(onItemClickListener, getItem(position))
            holder.itemView.findViewById<LinearLayout>(R.id.ll_container).tag = getItem(position)
        }

        class CallCenterViewHolder(
            private val activity: Activity,
            private val containerView: View
        ) :
            RecyclerView.ViewHolder(containerView) {

            fun bind(onItemClickListener: View.OnClickListener, item: CallCenter) {
                bindView(containerView, onItemClickListener, item)
            }

            private fun bindView(
                view: View,
                onItemClick: View.OnClickListener,
                item: CallCenter
            ) {
                with(view) {
                    val container = findViewById<LinearLayout>(R.id.ll_container)
                    container.setOnClickListener(onItemClick)
                    // The container's description is built from the V_M_006 text array filled with
                    // the call-center name.
                    val fmtDescription = container.resources.getTextArray(R.array.V_M_006)
                    container.setFormattedDescription(fmtDescription, item.name)
                    val startIcon = findViewById<ImageView>(R.id.iv_start_icon)
                    // The phone icon gets the notification highlight colour only for two
                    // particular call-center types; every other type, including null, is tinted
                    // black.
                    startIcon.setColorFilter(
                        if (item.callCenterType == DSADF.dsadg("", "") || item.callCenterType == DSADF.dsadg("", ""))
                            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor
                        else
                            Color.BLACK
                    )
                    startIcon.setImageResource(R.drawable.ic_phone)

                    val title = findViewById<LocalizedTextView>(R.id.tv_title)
                    title.text = item.name
                    title.isAllCaps = false

                    val endIcon = findViewById<ImageView>(R.id.iv_end_icon)
                    // The info icon shows only for those same two types, so the detail screen can
                    // be reached only from them.
                    endIcon.setVisible(item.callCenterType == DSADF.dsadg("", "") || item.callCenterType == DSADF.dsadg("", ""))
                    endIcon.setImageResource(R.drawable.ic_info)
                    val fmtEndInfo = endIcon.resources.getTextArray(R.array.V_M_007)
                    // The info icon gets its own description, built from the V_M_007 array and the
                    // name.
                    endIcon.setFormattedDescription(fmtEndInfo, item.name)
                    // The title text passed on is the one just set from item.name.
                    endIcon.setOnClickListener {
                        openCallCenterDetail(item, title.text.toString())
                    }
                }
            }

            /**
             * Passing item to putExtra requires CallCenter to be Parcelable or Serializable; the
             * title goes as a second extra.
             */
            private fun openCallCenterDetail(item: CallCenter, title: String) {
                val intent = Intent(activity, CallCenterDetailActivity::class.java)
                // NEW_TASK is set on the intent even though it is started from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(DSADF.dsadg("", ""), item)
                intent.putExtra(DSADF.dsadg("", ""), title)
                activity.startActivity(intent)
                // Replaces the default transition with a slide-in for the new screen and no
                // animation for the old one.
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
            }
        }
    }

    /**
     * Both checks use equals, so an entry whose fields change is treated as a different item and
     * is removed and inserted rather than updated in place.
     */
    class CallCenterDiffCallback : DiffUtil.ItemCallback<CallCenter>() {
        override fun areItemsTheSame(oldItem: CallCenter, newItem: CallCenter): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CallCenter, newItem: CallCenter): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The host's string map is shared, so it is emptied first to keep keys from an earlier event
     * out of this one; then three entries, the first holding the call-center type (null becomes
     * the text "null"), are sent through AnalyticsTracker2.
     */
    private fun trackCallCenterClick(callCenterType: String?) {
        if (hostActivity.getStringMap().isNotEmpty()) {
            hostActivity.getStringMap().clear()
        }
        hostActivity.getStringMap().put(DSADF.dsadg("", ""), "$callCenterType")
        hostActivity.getStringMap().put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        hostActivity.getStringMap().put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        AnalyticsTracker2.trackAction(
            hostActivity,
            this,
            DSADF.dsadg("", ""),
            hostActivity.getStringMap()
        )
    }

    /**
     * Row clicks call onLinkClick with the item's deep link when it has one, otherwise
     * onItemClick.
     */
    class AssistanceVisitAdapter(private val onItemClick: () -> Unit, private val onLinkClick: (String) -> Unit) : ListAdapter<VisitListItem, AssistanceVisitAdapter.AssistanceVisitViewHolder>(ItemDiffCallback()) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AssistanceVisitViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_assistance_visit, parent, false)
            return AssistanceVisitViewHolder(view, onItemClick, onLinkClick)
        }

        override fun onBindViewHolder(holder: AssistanceVisitViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item)
        }

        class AssistanceVisitViewHolder(view: View, private val onItemClick: () -> Unit, private val onLinkClick: (String) -> Unit): RecyclerView.ViewHolder(view) {
            /**
             * The views are looked up once per holder and reused on every bind.
             */
            private var titleView: LocalizedTextView = view.findViewById(R.id.assistance_visit_title)
            private var subtitleView: LocalizedTextView = view.findViewById(R.id.assistance_visit_subtitle)
            private var imageView: ImageView = view.findViewById(R.id.assistance_visit_image)
            private var endImageView: ImageView = view.findViewById(R.id.assistance_visit_end_image)

            fun bind(data: VisitListItem) = with(itemView) {
                val fmtDescription = itemView.resources.getTextArray(R.array.V_CAA_000)
                // A null title still yields a description, built from a fallback string.
                itemView.setFormattedDescription(fmtDescription, data.title ?: DSADF.dsadg("", ""))
                titleView.text = data.title
                subtitleView.text = data.subtitle
                imageView.setImageResource(data.descriptionImageResId)
                // Only an explicit false matches; null or true keeps the layout's own end image
                // and size.
                if (data.hasArrowIcon == false) {
                    with(endImageView) {
                        // The end image becomes a 28 dp square with an 8 dp end margin, and the
                        // link-out icon is forced with !!, which throws if the drawable cannot be
                        // loaded.
                        layoutParams = LinearLayout.LayoutParams(
                            GraphicStyles.dpToPxCeil(28),
                            GraphicStyles.dpToPxCeil(28)
                        ).apply {
                            marginEnd = GraphicStyles.dpToPxCeil(8)
                        }
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_direction_linkout
                            )!!
                        )
                    }
                }

                setOnClickListener {
                    // Tracking happens only for items that have a deep link and belong to the
                    // assistance-advisor partner, and is skipped when no home activity is set.
                    if (data.deepLink != null && data.content?.partnerID == MarketplaceModel.Partner.ASSISTANCE_ADVISOR.id) {
                        FcaApplication.homeActivity?.trackClick(
                            TrackedClickType.GENERIC_CLICK,
                            DSADF.dsadg("", ""),
                            linkType = LinkType.CONTENT
                        )
                    }
                    // The click is forwarded whether or not tracking ran.
                    onItemClickCallback(data)
                }
            }

            /**
             * A deep link goes to onLinkClick, which leads to handleLink; without one onItemClick
             * leads to showZaltaVexFragment.
             */
            private fun onItemClickCallback(item: VisitListItem) {
                if (item.deepLink != null) {
                    val deepLink: String? = item.deepLink
                    if(deepLink != null) {
                        onLinkClick(deepLink)
                    } else {
                        AppLog.appendLog(DSADF.dsadg("", ""))
                        Log.e("${FcaApplication.logTag()}-Accident Advisor", DSADF.dsadg("", ""))
                    }
                } else {
                    onItemClick()
                }
            }
        }
    }

    companion object {
        /**
         * The new fragment replaces this one in fragment_container and the transaction is added to
         * the back stack, so Back returns to this screen.
         */
        private fun showZaltaVexFragment(fragment: CallCenterFragment) {
            fragment.parentFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    CollisionRepairDetailFragment.create()
                )
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit()
        }

        private fun handleLink(fragment: CallCenterFragment, deepLink: String) {
            // The deep link is opened through openUrlFromFragment with this fragment as receiver.
            fragment.openUrlFromFragment(deepLink)
        }

        private fun showToast(fragment: CallCenterFragment, deepLink: String) {
            // The context is passed as is, so openAppOrFallback takes a nullable receiver and gets
            // null when the fragment is detached.
            fragment.context.openAppOrFallback(deepLink, DSADF.dsadg("", ""))
        }
    }
}
