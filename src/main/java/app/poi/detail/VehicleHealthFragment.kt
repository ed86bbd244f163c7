/*
 * Shows a vehicle health report as a grouped list, with a collapsible disclaimer and a service
 * action button chosen by the view model. The fragment observes two LiveData streams from
 * ServiceSchedulerViewModel. The report feeds bindHealthState, which sets the update label and
 * submits the flat list to HealthAdapter. The button state feeds updateButtons, which leaves at
 * most one of three buttons visible. HealthAdapter picks each row's view type from the row after
 * it, so a group header and its child rows render as joined cards built by GroupViewHolder and
 * ChildViewHolder. Button clicks lead to the service scheduler launcher, a confirmation dialog or
 * the vehicle finder map activity.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.activity.VehiclesHealthDescriptionActivity
import com.zaldetra.global.myuconnect.databinding.VehicleHealthFragmentBinding
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import app.alerts.ui.ServiceResultNavigator
import app.dialog.showConfirmDialog
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.dpToPxCeil
import app.util.GraphicStyles.dpToPxScaled
import app.util.getStatusDrawable
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.HealthUiModel
import app.vehicle.viewmodel.HealthUiModel.HealthFatherUiModel
import app.vehicle.viewmodel.HealthUiModel.HealthItemUiModel
import app.vehicle.viewmodel.ServiceSchedulerViewModel
import app.vehicle.viewmodel.ServiceSchedulerViewModel.ServiceSchedulerButton
import app.vehicle.viewmodel.VehicleHealthReportUiModel

/**
 * binding and adapter are lateinit and are assigned in onCreateView and onViewCreated, so
 * observers and click handlers depend on those having run first.
 */
class VehicleHealthFragment : BaseLoginFragment() {

    private lateinit var binding: VehicleHealthFragmentBinding
    private val viewModel: ServiceSchedulerViewModel by viewModels()
    private lateinit var adapter: HealthAdapter

    /**
     * Created as a property initializer, so the launcher exists before any click can call launch.
     */
    private val serviceSchedulerLauncher: ActivityResultLauncher<ServiceSchedulerActivity.ServiceSchedulerRequest> =
        ServiceResultNavigator.registerServiceLauncher(this)

    /**
     * Wraps the dealer response in a request with isNew = true and hands it to the launcher. It is
     * called only from the schedule-service click, and only when the view model holds a dealer.
     */
    private fun launchServiceScheduler(response: GetMyDealerResponse) {
        val request = ServiceSchedulerActivity.ServiceSchedulerRequest(
            myDealer = response,
            isNew = true
        )
        serviceSchedulerLauncher.launch(request)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = VehicleHealthFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden up front so the schedule button does not appear before the first buttonLiveData
        // value arrives. From then on, updateButtons decides visibility.
        binding.scheduleServiceBtn.makeGone()

        val disclaimerBody = view.findViewById<TextView>(R.id.vehicle_health_disclaimer_body)
        val disclaimerToggle = view.findViewById<TextView>(R.id.vehicle_health_disclaimer_toggle)

        // OR-ing in the underline flag keeps any paint flags the layout already set.
        disclaimerToggle.paintFlags = disclaimerToggle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        disclaimerToggle.setTextColor(resources.getColor(R.color.clickable_link, null))
        disclaimerToggle.setOnClickListener { toggleDisclaimer(disclaimerBody, disclaimerToggle) }

        // Listeners and descriptions are attached before the observers below, so a button made
        // visible by the first state already responds.
        setupScheduleButton()
        setupGoToDealerButton()
        setupFindDealerButton()

        adapter = HealthAdapter()

        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.adapter = adapter

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again against the new binding if the view is recreated.
        viewModel.healthReportsLiveData.observe(viewLifecycleOwner) { state -> bindHealthState(state) }
        viewModel.buttonLiveData.observe(viewLifecycleOwner) { state -> updateButtons(state) }
    }

    /**
     * The body's maxLines is the only state. Exactly 3 counts as collapsed, so a tap expands it to
     * Integer.MAX_VALUE, and any other value collapses it back to 3.
     */
    private fun toggleDisclaimer(body: TextView, toggle: TextView) {
        if (body.maxLines == 3) {
            toggle.text = DSADF.dsadg("", "").lookupString()
            body.maxLines = Integer.MAX_VALUE
        } else {
            toggle.text = DSADF.dsadg("", "").lookupString()
            body.maxLines = 3
        }
    }

    /**
     * The timestamp label is built only when the report exists and has at least one health entry.
     * A null report, a null list or an empty list falls back to a fixed text. Either way the list
     * is submitted, and submitList(null) empties the adapter.
     */
    private fun bindHealthState(value: VehicleHealthReportUiModel?) {
        val healthItems = value?.healths

        if (value != null && healthItems != null && healthItems.isNotEmpty()) {
            val dateString =
                AppUtils.formatTimestamp(context, value.timestamp)

            // The label is a looked-up prefix, a space, then the timestamp as formatted by
            // AppUtils.formatTimestamp.
            binding.vehicleHealthUpdate.text = DSADF.dsadg("", "").lookupString() + " " + dateString
        } else {
            binding.vehicleHealthUpdate.text = DSADF.dsadg("", "")
        }

        adapter.submitList(value?.healths)
    }

    private fun updateButtons(
        buttonType: ServiceSchedulerButton?
    ) {
        // Each known state shows one button and hides the other two. Null or any other value hides
        // all three, so at most one button is visible at a time.
        when (buttonType) {
            ServiceSchedulerButton.SCHEDULE_SERVICE -> {
                binding.scheduleServiceBtn.show()
                binding.findDealerBtn.makeGone()
                binding.goToDealerBtn.makeGone()
            }

            ServiceSchedulerButton.FIND_DEALER -> {
                binding.findDealerBtn.show()
                binding.scheduleServiceBtn.makeGone()
                binding.goToDealerBtn.makeGone()
            }

            ServiceSchedulerButton.GO_TO_DEALER -> {
                binding.goToDealerBtn.show()
                binding.scheduleServiceBtn.makeGone()
                binding.findDealerBtn.makeGone()
            }

            else -> {
                binding.scheduleServiceBtn.makeGone()
                binding.findDealerBtn.makeGone()
                binding.goToDealerBtn.makeGone()
            }
        }
    }

    private fun setupScheduleButton() {
        val button = binding.scheduleServiceBtn
        // The button's description comes from the V_VH_007 text array through
        // setFormattedDescription.
        val descriptions = button.resources.getTextArray(R.array.V_VH_007)
        button.setFormattedDescription(descriptions)
        button.setOnClickListener(::onScheduleServiceClick)
    }

    /**
     * The dealer is read at click time, not cached. The click is tracked even when no dealer is
     * loaded, and in that case nothing is launched.
     */
    private fun onScheduleServiceClick(ignored: View) {
        val dealer = viewModel.dealerLiveData.value
        hostActivity?.trackClick(
            TrackedClickType.VEHICLE_HEALTH_SCHEDULE_SERVICE_CLICK,
            label = DSADF.dsadg("", "")
        )

        dealer?.let { launchServiceScheduler(it) }
    }

    private fun setupGoToDealerButton() {
        binding.goToDealerBtn.setOnClickListener(::onGoToDealerClick)
    }

    /**
     * Opens the map directly, without the confirmation dialog that the find-dealer button shows
     * first.
     */
    private fun onGoToDealerClick(ignored: View) {
        openVehicleFinderMap()
    }


    private fun setupFindDealerButton() {
        binding.findDealerBtn.setOnClickListener(::onFindDealerClick)
    }

    private fun onFindDealerClick(ignored: View) {
        showFindDealerDialog()
    }

    /**
     * cancelable = false, so back presses and outside taps do not dismiss the dialog. Only the
     * confirm action is wired to a handler here.
     */
    private fun showFindDealerDialog() {
        hostActivity.showConfirmDialog(
            title = DSADF.dsadg("", "").lookupString(),
            msg = DSADF.dsadg("", "").lookupString(),
            confirm = DSADF.dsadg("", "").lookupString(),
            cancel = DSADF.dsadg("", "").lookupString(),
            yesClickListener = ::onFindDealerConfirmed,
            cancelable = false,
        )
    }

    /**
     * Builds the intent through VehicleFinderMapActivity.createIntent, whereas
     * openVehicleFinderMap builds an explicit Intent itself.
     */
    private fun onFindDealerConfirmed(ignored: DialogInterface, which: Int) {

        val intent = VehicleFinderMapActivity.createIntent(context)
        startActivity(intent)
    }

    /**
     * Starts the map with an explicit Intent that carries one boolean extra set to true.
     */
    private fun openVehicleFinderMap() {
        val intent = Intent(context, VehicleFinderMapActivity::class.java)
        intent.putExtra(DSADF.dsadg("", ""), true)
        startActivity(intent)
    }


    /**
     * Renders a flat list in which each HealthFatherUiModel is a group header and the
     * HealthItemUiModel entries after it are its children. A row's view type depends on the row
     * that follows it.
     */
    class HealthAdapter :
        ListAdapter<HealthUiModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
        companion object {
            // Group rows followed by children, or standing alone; child rows in the middle or closing a group
            const val VIEW_TYPE_GROUP_STARTING = 0
            const val VIEW_TYPE_GROUP_SINGLE = 1
            const val VIEW_TYPE_CHILD_MIDDLE = 2
            const val VIEW_TYPE_CHILD_ENDING = 3

            /**
             * Rows match only when they are of the same type and have equal names, so a header and
             * a child sharing a name are never the same item. Contents compare the wrapped models
             * with equals. Mixed types return false in both checks.
             */
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HealthUiModel>() {
                override fun areItemsTheSame(oldItem: HealthUiModel, newItem: HealthUiModel): Boolean {
                    if (oldItem is HealthFatherUiModel && newItem is HealthFatherUiModel) {
                        return oldItem.healthFather.name == newItem.healthFather.name
                    }
                    if (oldItem is HealthItemUiModel && newItem is HealthItemUiModel) {
                        return oldItem.healthItem.name == newItem.healthItem.name
                    }
                    return false
                }

                override fun areContentsTheSame(oldItem: HealthUiModel, newItem: HealthUiModel): Boolean {
                    if (oldItem is HealthFatherUiModel && newItem is HealthFatherUiModel) {
                        return oldItem.healthFather == newItem.healthFather
                    }
                    if (oldItem is HealthItemUiModel && newItem is HealthItemUiModel) {
                        return oldItem.healthItem == newItem.healthItem
                    }
                    return false
                }
            }
        }

        /**
         * Both group types go to GroupViewHolder and both child types to ChildViewHolder. The view
         * type is passed on because each holder sets its card margins and padding once, at
         * creation. RecyclerView reuses a holder only for the same view type, so that shape stays
         * correct.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_GROUP_STARTING || viewType == VIEW_TYPE_GROUP_SINGLE)
                GroupViewHolder.create(parent, viewType)
            else
                ChildViewHolder.create(parent, viewType)
        }

        /**
         * The casts line up with getItemViewType, which returns a group type for
         * HealthFatherUiModel and a child type for everything else.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val current = getItem(position)
            if (holder is GroupViewHolder) holder.bind(current as HealthFatherUiModel)
            else if (holder is ChildViewHolder) holder.bind(current as HealthItemUiModel)
        }

        /**
         * A row closes its block when it is the last row or the next row is a header. For [header
         * A, item 1, item 2, header B], A is GROUP_STARTING, item 1 is CHILD_MIDDLE, item 2 is
         * CHILD_ENDING, and B is GROUP_SINGLE because it is last. The position == itemCount - 1
         * test runs first, so getItem(position + 1) is never read past the end.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is HealthFatherUiModel ->
                    if (position == itemCount - 1 || getItem(position + 1) is HealthFatherUiModel)
                        VIEW_TYPE_GROUP_SINGLE
                    else
                        VIEW_TYPE_GROUP_STARTING

                else ->
                    if (position == itemCount - 1 || getItem(position + 1) is HealthFatherUiModel) {
                        VIEW_TYPE_CHILD_ENDING
                    } else {
                        VIEW_TYPE_CHILD_MIDDLE
                    }
            }
        }
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * A starting header gets a -4dp bottom margin, so the first child card overlaps it,
             * plus 4dp of bottom content padding. A single header gets an 8dp bottom margin to
             * separate it from the next group.
             */
            fun create(parent: ViewGroup, viewType: Int): GroupViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val inflated = layoutInflater.inflate(
                    R.layout.widget_health_group_view, parent, false
                )
                val cardView = inflated.findViewById<CardView>(R.id.card_view)
                // The cast requires the card's parent in widget_health_group_view to be a
                // FrameLayout; any other parent type throws ClassCastException here.
                val cardLayout = cardView.layoutParams as FrameLayout.LayoutParams
                cardLayout.setMargins(
                    cardLayout.leftMargin,
                    cardLayout.topMargin,
                    cardLayout.rightMargin,
                    if (viewType == HealthAdapter.VIEW_TYPE_GROUP_STARTING)
                        dpToPxCeil(-4)
                    else
                        dpToPxCeil(8),
                )
                // Assigning layoutParams back makes the card use the changed margins.
                cardView.layoutParams = cardLayout

                if (viewType == HealthAdapter.VIEW_TYPE_GROUP_STARTING) {
                    val padding = dpToPxCeil(4)
                    cardView.setContentPadding(
                        cardView.paddingLeft,
                        cardView.paddingTop,
                        cardView.paddingRight,
                        padding,
                    )
                }
                return GroupViewHolder(inflated)
            }
        }

        private val titleView = view.findViewById<TextView>(R.id.health_title_text_view)
        private val subtitleView = view.findViewById<TextView>(R.id.health_subtitle_text_view)

        @SuppressLint("")
        fun bind(current: HealthFatherUiModel) {
            // A null name falls back to a fixed string. The description below uses the same
            // fallback.
            val title = current.healthFather.name?.lookupString() ?: DSADF.dsadg("", "")
            titleView.text = title
            // A count of 0 hides the subtitle, and any other count shows it with a string looked
            // up using the count as an argument. The 0 branch must hide the view explicitly,
            // because a recycled holder may still show a subtitle from an earlier bind.
            when (val errs = current.alertCount) {
                0 -> subtitleView.makeGone()
                1 -> {
                    subtitleView.show()
                    subtitleView.text = DSADF.dsadg("", "").lookupString(errs)
                }

                else -> {
                    subtitleView.show()
                    subtitleView.text = DSADF.dsadg("", "").lookupString(errs)
                }
            }

            val descriptions =
                itemView.context.resources.getTextArray(R.array.V_VH_004)

            itemView.setFormattedDescription(
                descriptions,
                current.healthFather.name?.lookupString() ?: DSADF.dsadg("", "")
            )
        }
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * Only ending children are changed. They pull up 4dp under the previous row, keep 8dp
             * of space before the next group, get a 4dp corner radius, and get 8dp of top content
             * padding (4dp doubled). Middle children keep the layout's defaults.
             */
            fun create(parent: ViewGroup, viewType: Int): ChildViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val inflated = layoutInflater.inflate(
                    R.layout.widget_health_child_view, parent, false
                )

                if (viewType == HealthAdapter.VIEW_TYPE_CHILD_ENDING) {
                    val cardView = inflated.findViewById<CardView>(R.id.card_view)
                    val cardLayout = cardView.layoutParams as FrameLayout.LayoutParams
                    cardLayout.setMargins(
                        cardLayout.leftMargin,
                        dpToPxCeil(-4),
                        cardLayout.rightMargin,
                        dpToPxCeil(8),
                    )
                    cardView.layoutParams = cardLayout
                    cardView.radius = dpToPxScaled(4)

                    val padding = dpToPxCeil(4) * 2
                    cardView.setContentPadding(
                        cardView.paddingLeft,
                        padding,
                        cardView.paddingRight,
                        cardView.paddingBottom,
                    )
                }
                return ChildViewHolder(inflated)
            }
        }

        private val iconView = view.findViewById<ImageView>(R.id.icon_image)
        private val titleView = view.findViewById<TextView>(R.id.title_text_view)
        private val arrowView = view.findViewById<View>(R.id.arrow_image)

        fun bind(current: HealthItemUiModel) {
            // The arrow and click listener appear only when remote config allows a link for this
            // color and the item has a description; otherwise the arrow is hidden. openDescription
            // acts only while the arrow is visible, so a listener left on a recycled view by an
            // earlier bind does nothing once the arrow is hidden.
            val healthStringColor = current.healthItem.stringColor
            titleView.text = current.healthItem.name?.lookupString()
            iconView.setImageDrawable(getStatusDrawable(healthStringColor))
            if (healthStringColor != null && shouldShowLink(healthStringColor)) {
                arrowView.show()

                if (current.healthItem.description != null) {
                    itemView.setOnClickListener { openDescription(current, it) }
                } else {
                    arrowView.makeGone()
                }
            } else {
                arrowView.makeGone()
            }
            val descriptions = itemView.context.resources.getTextArray(R.array.V_VH_005)

            itemView.setFormattedDescription(descriptions, current.healthItem.name?.lookupString())
        }

        private fun openDescription(current: HealthItemUiModel, view: View) {
            if (arrowView.isVisible) {
                // Show ItemDetail
                val intent = Intent(
                    itemView.context,
                    VehiclesHealthDescriptionActivity::class.java
                )
                // FLAG_ACTIVITY_NEW_TASK lets the item view's context start the activity even when
                // that context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The health item is passed whole as an extra, so its type must be one that
                // Intent.putExtra accepts, such as Parcelable or Serializable.
                intent.putExtra(DSADF.dsadg("", ""), current.healthItem)
                itemView.context.startActivity(intent)
            }
        }

        /**
         * Two remote config flags decide the result. With both true, the link is shown for every
         * color. With the first true and the second false, it is shown for every color except one
         * fixed value. With the first false, it is never shown. Keys with no fetched or default
         * value read as false, so links stay hidden until config supplies them.
         */
        private fun shouldShowLink(healthStringColor: String): Boolean {
            val remoteConfig = Firebase.remoteConfig

            return when {
                remoteConfig.getBoolean(DSADF.dsadg("", ""))
                        && remoteConfig.getBoolean(DSADF.dsadg("", ""))
                -> true

                remoteConfig.getBoolean(DSADF.dsadg("", ""))
                        && !remoteConfig.getBoolean(DSADF.dsadg("", ""))
                -> healthStringColor != DSADF.dsadg("", "")

                else -> false
            }
        }
    }

}
