/*
 * Builds the eco score screen: a period-type spinner and a range spinner, per-category sub-scores
 * and drive figures for a trip summary, a horizontally scrolling day-by-day bar chart of trip
 * scores, and a coins card. The data comes from activity-scoped view models. A change in the load
 * state rebuilds the range options, and each trips result goes both to showTripSummary and to
 * renderTrips. renderTrips groups trips into per-day score maps, which the nested day and bar
 * adapters draw. Tapping a bar highlights it, opens a details card and shows that trip's summary;
 * closing the card restores the overall summary. mBinding must be inflated in onCreateView before
 * any other member touches it.
 */
package app.melledor.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.activity.KiriActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.databinding.FragmentMelleDor2Binding
import com.zaldetra.global.myuconnect.fragment.ralleBex.RalleBexSection
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.TipType
import com.zaldetra.global.myuconnect.model.melledor2.Eco2DayTripsForChartV2
import com.zaldetra.global.myuconnect.model.tripreport.getSpinnerPosition
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

import app.ui.adapter.DailyTripsTimeAdapter
import app.ui.adapter.IdNameSpinnerAdapter
import app.ui.base.BaseLoginFragment
import app.data.repository.ApiResult
import app.util.observeData
import app.util.UnitConverter
import app.locale.Units
import app.locale.resolveLocale
import app.util2.DeviceAuthHelper
import app.util2.addIfAbsentNonBlank
import app.util2.appendLinkSpan
import app.util2.createDateFormat
import app.util2.getDateRangeLastTwoMonths
import app.util2.getLastMonths
import app.util2.getWeekRanges
import app.util2.hide
import com.lantera.smartphonestation.core.base.extensions.view.invisible
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setItemSpacing
import app.util2.show
import app.util2.toDriveDataItem
import androidx.core.view.isVisible
import app.dialog.animateScore
import app.dialog.scoreColor
import app.dialog.setupStringSpinner
import app.rallebex.RalleBexViewModel
import app.rallebex.MarketplaceViewModel
import app.rallebex.CoachingAction
import app.kiri.fragment.KiriCoinsState
import app.kiri.phev.KiriCoinsViewModel

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds the screen's mutable UI state (range options, the current highlighted bar, the grouped
 * trips list) in fields shared between the observers, the inner adapters and the click handlers.
 */
class MelleDorFragment : BaseLoginFragment() {

    companion object {
        fun newInstance(): MelleDorFragment {
            return MelleDorFragment()
        }

        // The screen's parts, as its state handler (MelleDorStateHandler) reads and renders them.
        fun bindingOf(fragment: MelleDorFragment): FragmentMelleDor2Binding? =
            if (fragment::mBinding.isInitialized) fragment.mBinding else null

        /**
         * Companion members can read the fragment's private view models, so these accessors expose
         * them to outside helpers without widening their visibility.
         */
        fun tripsViewModelOf(fragment: MelleDorFragment): MarketplaceViewModel = fragment.tripsViewModel

        fun ecoViewModelOf(fragment: MelleDorFragment): RalleBexViewModel = fragment.ecoViewModel

        /**
         * Null until onViewCreated has built the date format.
         */
        fun dateFormatOf(fragment: MelleDorFragment): DateFormat? = fragment.dateFormat

        /**
         * Forwards to the same binding routines that the fragment's own flow collectors use.
         */
        fun bindTripSummary(fragment: MelleDorFragment, summary: MelleDorModel.TripSummaryV2?) = fragment.showTripSummary(summary)

        fun bindTrips(fragment: MelleDorFragment, trips: MelleDorModel.GetTripsV2?) = fragment.renderTrips(trips)

        /**
         * A day is identified by its dateFirstTimestamp, the earliest trip time recorded for that
         * date. Contents compare by equality, so any change in a day's score map or title triggers
         * a rebind.
         */
        private val dayTripsDiffCallback = object : DiffUtil.ItemCallback<Eco2DayTripsForChartV2>() {
            override fun areItemsTheSame(
                oldItem: Eco2DayTripsForChartV2,
                newItem: Eco2DayTripsForChartV2
            ): Boolean {
                return oldItem.dateFirstTimestamp == newItem.dateFirstTimestamp
            }

            override fun areContentsTheSame(
                oldItem: Eco2DayTripsForChartV2,
                newItem: Eco2DayTripsForChartV2
            ): Boolean {
                return oldItem == newItem
            }

        }

        /**
         * A bar is a (timestamp, score) pair identified by its timestamp. Full pair equality
         * decides whether the bar must be redrawn, so a new score at the same time counts as
         * changed content.
         */
        private val barDiffCallback = object : DiffUtil.ItemCallback<Pair<Long, Int>>() {
            override fun areItemsTheSame(
                oldItem: Pair<Long, Int>,
                newItem: Pair<Long, Int>
            ): Boolean {
                return oldItem.first == newItem.first
            }

            override fun areContentsTheSame(
                oldItem: Pair<Long, Int>,
                newItem: Pair<Long, Int>
            ): Boolean {
                return oldItem == newItem
            }

        }
    }

    /**
     * Activity-scoped, so this instance and its state are shared with other fragments hosted by
     * the same activity.
     */
    val ecoViewModel: RalleBexViewModel by activityViewModels()
    private val kiriViewModel: KiriCoinsViewModel by activityViewModels()
    private val tripsViewModel: MarketplaceViewModel by activityViewModels()
    /**
     * Read once, on first use; later changes to the unit system are not seen by this fragment
     * instance.
     */
    private val units: Units.UnitSystem.System by lazy { UnitConverter.getSystem() }
    private val timeFormatPattern = DSADF.dsadg("", "")
    private val timeFormatLocale = DSADF.dsadg("", "")
    /**
     * Built in onViewCreated; bar taps fall back to a default string while it is null.
     */
    private var timeFormat: DateFormat? = null
    private val datePattern = DSADF.dsadg("", "")
    private var dateFormat: DateFormat? = null

    /**
     * Lazily read set of identifiers whose splash has already been shown. It is null when the
     * preferences return null, and showSplashIfFirstTime then never navigates.
     */
    private val seenSplashScreens: MutableSet<String>? by lazy {
        DeviceAuthHelper.getPrefs(context)
            .getStringSet(DSADF.dsadg("", ""), mutableSetOf())
    }

    /**
     * Assigned in onViewCreated; the navigation calls use safe calls, so they do nothing before
     * that.
     */
    var navController: NavController? = null

    /**
     * Mirrors the latest availability value delivered to onKiriCoinsAvailability.
     */
    var kiriCoinsEnabled: Boolean = false
    /**
     * True only while the coins state is Active.
     */
    private var kiriDataAvailable: Boolean = false
    fun isKiriDataAvailable(): Boolean = kiriDataAvailable
    fun isKiriCoinsEnabled(): Boolean = kiriCoinsEnabled
    /**
     * Set to true at the start of showTripSummary, then overwritten by each drive-data bind, so
     * only the last bind's result survives.
     */
    private var hasDriveData: Boolean = false
    /**
     * Range choices as (timestamp, label) pairs for the current period type. renderRangeState
     * rebuilds them and empties them for non-period states. onResume and observeTripsAndRange skip
     * their work while the list is empty.
     */
    private var rangeOptions: List<Pair<Long, String>> = emptyList()

    private var rangeAdapter: IdNameSpinnerAdapter? = null

    /**
     * Assigned in onCreateView; bindingOf checks isInitialized so outside callers get null instead
     * of an exception before then.
     */
    lateinit var mBinding: FragmentMelleDor2Binding

    /** The screen's views, as the profile text helper writes them. */
    val binding: FragmentMelleDor2Binding get() = mBinding

    /**
     * The lifecycle owner lets LiveData used in the layout's binding expressions update the views,
     * and the viewModel variable exposes the eco view model to those expressions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMelleDor2Binding.inflate(inflater, container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.viewModel = ecoViewModel
        return mBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()

        timeFormat = createDateFormat(timeFormatPattern, timeFormatLocale)

        dateFormat = SimpleDateFormat(datePattern, resolveLocale(DSADF.dsadg("", "")))

        // The range header starts as an underlined, localized label.
        mBinding.melleDorSelectedRangeDateEditText.text = buildSpannedString {
            underline {
                append(lookupString(DSADF.dsadg("", "")))
            }
        }

        // Set up interactions.
        setupRangeSpinner(
            listOf(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
            )
        )
        setupImproveTips()
        // Starts two collectors on the trips flow, one for the summary and one for the chart.
        observeEcoScoreState()
        observeRangeChanges()
        observeTripsAndRange()
        showSplashIfFirstTime()
        setupTripsGraph()
        setupTripBarClose()
        setupKiriCoinsCard()

        // Observe data streams.

        tripsViewModel.loadState.observe(viewLifecycleOwner, ::onKiriCoinsAvailability)
        // A true value calls onPrimaryAction and false calls onSecondaryAction.
        tripsViewModel.loadingState.observe(viewLifecycleOwner, ::onKiriVisibility)

        mBinding.melleDorProfileLayout.setOnClickListener(::onProfileClick)
        // Each emission of available sections is treated as a navigation event to the profiles
        // screen.
        tripsViewModel.availableSections.observeData(viewLifecycleOwner, ::onProfilesNavigate)

        // Update UI.

        viewLifecycleOwner.lifecycleScope.launch {
            // The selected date flows from the eco view model to the trips view model here. The
            // trips view model's selectedDate flows back to the eco view model in the observer
            // further down.
            ecoViewModel.selectedDateFlow.collectLatest { selectedDate ->
                tripsViewModel.onDateChanged(selectedDate)
            }
        }

        tripsViewModel.selectedDate.observe(viewLifecycleOwner, ::onRangeSelected)

        // One instance acts as both touch and item-selected listener, so it can tell touch-driven
        // selections apart from programmatic ones.
        RangeSpinnerListener()
            .let {
                mBinding.melleDorSelectedRangeDateEditSpinner.onItemSelectedListener = it
                mBinding.melleDorSelectedRangeDateEditSpinner.setOnTouchListener(it)
            }
    }

    /**
     * Replaced on every day bind, so it refers only to the most recently bound day's time axis.
     */
    private var timeAxisAdapter: DailyTripsTimeAdapter? = null

    /**
     * Lists one item per day. Each day inflates its own nested bar chart and time axis.
     */
    inner class TripsGraphAdapter : ListAdapter<Eco2DayTripsForChartV2, TripsGraphViewHolder>(dayTripsDiffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TripsGraphViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.eco2_trips_graph_item_view, parent, false)
            return TripsGraphViewHolder(view)
        }

        override fun onBindViewHolder(holder: TripsGraphViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun getItemViewType(position: Int): Int {
            // The last position gets view type 1 and all others get 0. onCreateViewHolder ignores
            // the type and inflates the same layout, so the only effect is separate recycling
            // pools.
            return if (position == itemCount - 1) 1 else 0
        }
    }

    inner class TripsGraphViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayTitle: LocalizedTextView = view.findViewById(R.id.eco2_day_title)
        val chartRecycler: RecyclerView = view.findViewById(R.id.eco2_daily_trips_chart_rv)
        val timeRecycler: RecyclerView = view.findViewById(R.id.eco2_daily_trips_time_rv)

        @SuppressLint("")
        fun bind(item: Eco2DayTripsForChartV2?) {
            this.dayTitle.text = item?.dateString ?: DSADF.dsadg("", "")

            // Adapter provisioning:
            dayBarAdapter = DayBarAdapter().apply {
                submitList(item?.ecoScoreMap?.toList())
            }

            // RV setup:
            this.chartRecycler.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)
                adapter = dayBarAdapter
                // The bar chart and the time axis use the same orientation and item spacing.
                setItemSpacing(0, 6, 0)
            }

            timeAxisAdapter = DailyTripsTimeAdapter().apply {
                submitList(item?.ecoScoreMap?.keys?.toList())
            }

            // RV setup:
            this.timeRecycler.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)
                adapter = timeAxisAdapter
                setItemSpacing(0, 6, 0)
            }
        }
    }

    /**
     * Replaced by every day bind, like timeAxisAdapter.
     */
    private var dayBarAdapter: DayBarAdapter? = null
    /**
     * The bar currently highlighted by a tap. hideTripBarDetails resets its color and clears it.
     */
    private var selectedBarImage: LocalizedImageView? = null

    /**
     * Lists one bar per trip in a day. Its view-type split mirrors TripsGraphAdapter and has no
     * effect on the layout.
     */
    inner class DayBarAdapter : ListAdapter<Pair<Long, Int>, DayBarViewHolder>(barDiffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DayBarViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.eco2_daily_trips_chart_item_view, parent, false)
            return DayBarViewHolder(view)
        }

        override fun onBindViewHolder(holder: DayBarViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }
    }

    inner class DayBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val barImage: LocalizedImageView = view.findViewById(R.id.eco2_trip_bar_img)
        val barContainer: ConstraintLayout = view.findViewById(R.id.eco2_trip_bar_container)

        @SuppressLint("")
        fun bind(item: Pair<Long, Int>?) {
            // A missing item draws as a zero-height bar with score 0.
            val score = item?.second ?: 0

            // Resize the bar image to represent the eco score as a percentage (fraction) of the
            // height of the container:
            val scoreScale = score / 100f
            // renderTrips limits scores to 0..100, so the scale runs from 0 to 1. For example, a
            // 300 px container and a score of 75 give 300 × 0.75 = 225 px.
            this.barImage.layoutParams.height = barContainer.layoutParams.height.times(scoreScale).roundToInt()
            this.barImage.requestLayout()

            // Trip description:
            this.barContainer.setFormattedDescription(resources.getTextArray(R.array.V_EC2_014))

            this.barContainer.setOnClickListener {
                // Scroll below the range, profile and eco score sections.
                val improveTipsTop =
                    mBinding.melleDorSelectedRangeLayout.height + mBinding.melleDorProfileLayout.height + mBinding.melleDorEcoScoreLayout.height
                mBinding.nestedScrollView.smoothScrollTo(0, improveTipsTop)

                // Colorize selected bar (resetting the previously selected one).
                selectedBarImage?.setColorFilter(context!!.getColor(R.color.eco2_chart_bar))
                selectedBarImage = this.barImage
                val selectedBarColor = scoreColor(score, context)
                selectedBarImage?.setColorFilter(selectedBarColor)

                // Show bar info card.
                mBinding.melleDorTripBarDetails.show()

                // Shows the bar's own trip time formatted with timeFormat, falling back to a
                // default string when the item or the format is missing.
                mBinding.melleDorTripBarDetailsDate.text = item?.let {
                    val (timestamp, _) = it
                    timeFormat?.format(Date(timestamp)) ?: DSADF.dsadg("", "")
                } ?: DSADF.dsadg("", "")

                mBinding.tripBarScore.text = "$score"

                animateScore(mBinding.gaugeAnimationTripBarScore, score)

                // The bar key is the trip's timestamp, or its startDate when the timestamp is
                // null, so matching on timestamp, start date or end date finds the source trip.
                // With no match, showTripSummary receives null and binds empty values.
                val tripReport = ecoViewModel.getTrips()?.trips?.firstOrNull { trip ->
                    trip.tripSummary?.timestamp == item?.first ||
                        trip.tripSummary?.startDate == item?.first ||
                        trip.tripSummary?.endDate == item?.first
                }

                showTripSummary(tripReport?.tripSummary)
            }
        }
    }

    /**
     * Programmatic changes, such as setSelection or a new adapter, also fire onItemSelected.
     * userTouched lets only selections that follow a touch reach the view model.
     */
    inner class RangeSpinnerListener : AdapterView.OnItemSelectedListener, View.OnTouchListener {
        var userTouched = false

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            userTouched = true
            return false
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
            // Unchecked cast: range adapter items are the (timestamp, label) pairs passed to
            // bindRangeAdapter.
            val item = rangeAdapter?.getItem(index) as Pair<Long, String>?
            // Only selections made by the user are dispatched to the VM.
            if (userTouched) {
                item?.also {
                    val (timestamp, _) = it
                    val kiroPeriod =
                        when (mBinding.melleDorRangeSettingsImage.selectedItemPosition) {
                            1 -> CoachingAction.PeriodGroup.ChartModeGroup.fromTimestamp(timestamp)
                            2 -> CoachingAction.PeriodGroup.Month.fromTimestamp(timestamp)
                            3 -> CoachingAction.PeriodGroup.Monthly.fromTimestamp(timestamp)
                            else -> {
                                mBinding.kiriCoinsCard.invisible()
                                null
                            }
                        }

                    kiroPeriod?.let { period ->
                        ecoViewModel.setLoadState(period)
                    }
                }

                // Cleared after handling, so the next programmatic selection is ignored until the
                // user touches the spinner again.
                userTouched = false
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    @SuppressLint("")
    private fun observeRangeChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only distinct load states, so the range options and their adapter are
            // rebuilt only when the state actually changes.
            ecoViewModel.distinctLoadState.collectLatest { state ->
                renderRangeState(state)
            }
        }
    }

    /**
     * Without the service, both the card and its section title are removed from the layout.
     */
    private fun onKiriCoinsAvailability(hasService: Boolean) {
        mBinding.kiriCoinsCard.setGoneIf(!hasService)
        mBinding.melleDorKiriCoinsTitle.setGoneIf(!hasService)
        kiriCoinsEnabled = hasService
    }

    private fun onKiriVisibility(available: Boolean) {
        when {
            available -> onPrimaryAction()
            else -> onSecondaryAction()
        }
    }

    private fun onProfileClick(view: View) {
        tripsViewModel.openProfile()
    }

    /**
     * The Unit payload carries no data; only the emission matters.
     */
    private fun onProfilesNavigate(result: Unit) {
        // Navigate to profiles screen.
        navController?.navigate(R.id.openProfilesScreen)
    }

    /**
     * Null dates are ignored.
     */
    private fun onRangeSelected(it: String?) {
        it?.also {
            // Select date range.
            ecoViewModel.setSelectedDate(it)
        }
    }

    private fun setupKiriCoinsCard() {
        // The vehicle make is read once, when the card is set up, and later picks which title text
        // to show.
        val make = ecoViewModel.vehicleDetailsLiveData.value?.vehicle?.make

        // Kiri coins card.
        val totalCoinsTextView = mBinding.kiriCoinsCard.findViewById<TextView>(R.id.kiri_total_coins_text_view)
        val titleTextView = mBinding.kiriCoinsCard.findViewById<TextView>(R.id.kiri_title_text_view)
        val subTitleTextView = mBinding.kiriCoinsCard.findViewById<TextView>(R.id.kiri_sub_title_text_view)

        // Active shows the total coins line and hides the title and subtitle. Every other state
        // shows the title and subtitle, hides the total, and picks the title string by comparing
        // the vehicle make.
        kiriViewModel.coinsState.observe(viewLifecycleOwner) { kiriCoinsState ->
            when (kiriCoinsState) {
                is KiriCoinsState.Active -> {
                    kiriDataAvailable = true
                    titleTextView?.hide()
                    subTitleTextView?.hide()
                    totalCoinsTextView?.show()
                    totalCoinsTextView?.text = buildSpannedString {
                        append(lookupString(DSADF.dsadg("", "")))
                        append(DSADF.dsadg("", ""))
                        appendLinkSpan(DSADF.dsadg("", "")) {
                            // A null coin count shows a default string inside the span instead of
                            // a number.
                            it.append(kiriCoinsState.coins?.toString() ?: DSADF.dsadg("", ""))
                        }
                    }
                }
                else -> {
                    kiriDataAvailable = false
                    titleTextView?.show()
                    subTitleTextView?.show()
                    totalCoinsTextView?.hide()

                    when {
                        // String?.equals is null-safe, so a missing make simply takes the else
                        // branch.
                        make.equals(DSADF.dsadg("", "")) -> titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                        else -> titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                    }
                }
            }
        }

        val kiriLogo: ImageView = mBinding.kiriCoinsCard.findViewById(R.id.kiri_logo_image_view)

        // The partner logo URL is combined with the app's image base URL before Glide loads it
        // into the card's logo view.
        kiriViewModel.partnerLogo.observe(viewLifecycleOwner) { partnerLogoUrl ->
            kiriLogo.apply {
                Glide.with(this)
                    .load(MarketplaceModel.getFormattedImageUrl(partnerLogoUrl, hostActivity.getAppConfig().getImageBaseUrl()))
                    .into(this)
            }
        }

        mBinding.kiriCoinsCard.setOnClickListener {
            // A partner whose ID matches KIRI_BEV opens EcoScoreActivity with a boolean extra. A
            // null partner or any other ID opens KiriActivity.
            val intent = kiriViewModel.marketplacePartner.value?.takeIf { it.partnerID == MarketplaceModel.Partner.KIRI_BEV.id }
                ?.let { marketplacePartner ->
                    Intent(hostActivity, EcoScoreActivity::class.java).also {
                        it.putExtra(DSADF.dsadg("", ""), true)
                    }
                } ?: Intent(hostActivity, KiriActivity::class.java)

            hostActivity.apply {
                startActivity(intent)
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
            }
        }
    }

    /**
     * Each resume marks the eco score section as current. If the state is Monthly and none of the
     * options falls inside its range, the default Monthly period is dispatched. For example, with
     * options for the last six months, a stored period from eight months ago matches nothing and
     * is replaced.
     */
    override fun onResume() {
        super.onResume()

        // Ensure proper initial state.
        ecoViewModel.setSection(RalleBexSection.ECO_SCORE)
        val state = ecoViewModel.loadState.value

        if (rangeOptions.isNotEmpty() && state is CoachingAction.PeriodGroup.Monthly) {
            // Find the range option that falls within the currently selected range.
            val rangeMonth = rangeOptions.find { (timestamp, _) ->
                state.startTime <= timestamp && timestamp <= state.endTime
            }

            // No option matches: dispatch the default monthly period.
            if (rangeMonth?.second == null) {
                ecoViewModel.setLoadState(CoachingAction.PeriodGroup.Monthly.create())
            }
        }
    }

    @SuppressLint("")
    private fun observeEcoScoreState() {
        // Observe VM states.
        viewLifecycleOwner.lifecycleScope.launch {
            // Non-success results map to null, which binds an empty summary.
            ecoViewModel.tripsState.collectLatest { result ->
                showTripSummary((result as? ApiResult.Success)?.data?.tripSummary)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Non-success results map to null, so renderTrips clears the chart and shows the "not
            // available" view.
            ecoViewModel.tripsState.collectLatest { trips ->
                renderTrips((trips as? ApiResult.Success)?.data)
            }
        }
    }

    private fun observeTripsAndRange() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Relabels the range header on every load state, provided the state is a period group
            // and options have already been built.
            ecoViewModel.loadState.collectLatest { state ->
                if (state is CoachingAction.PeriodGroup && rangeOptions.isNotEmpty()) {
                    updateRangeLabel(rangeOptions, state)
                }
            }
        }
    }

    /**
     * Each period type has its own option generator: Monthly uses the last six months, Month uses
     * week ranges, and ChartModeGroup uses the last two months' date range. The options are stored
     * in rangeOptions before binding. Other states only hide the spinner from accessibility, clear
     * the options and keep the old adapter.
     */
    fun renderRangeState(it: CoachingAction) {
        when (it) {
            is CoachingAction.PeriodGroup.Monthly -> {
                mBinding.melleDorSelectedRangeDateEditSpinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                mBinding.melleDorSelectedRangeDateEditSpinner.setFormattedDescription(
                    resources.getTextArray(R.array.V_EC2_020),
                    mBinding.melleDorSelectedRangeDateText.text
                )

                bindRangeAdapter(
                    getLastMonths(6).also {
                        rangeOptions = it
                    },
                    it,
                )
            }

            is CoachingAction.PeriodGroup.Month -> {
                mBinding.melleDorSelectedRangeDateEditSpinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                mBinding.melleDorSelectedRangeDateEditSpinner.setFormattedDescription(
                    resources.getTextArray(R.array.V_EC2_019),
                    mBinding.melleDorSelectedRangeDateText.text
                )

                bindRangeAdapter(
                    getWeekRanges().also {
                        rangeOptions = it
                    },
                    it,
                )
            }

            is CoachingAction.PeriodGroup.ChartModeGroup -> {
                mBinding.melleDorSelectedRangeDateEditSpinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                mBinding.melleDorSelectedRangeDateEditSpinner.setFormattedDescription(
                    resources.getTextArray(R.array.V_EC2_018),
                    mBinding.melleDorSelectedRangeDateText.text
                )

                bindRangeAdapter(
                    getDateRangeLastTwoMonths().also {
                        rangeOptions = it
                    },
                    it,
                )
            }

            else -> {
                mBinding.melleDorSelectedRangeDateEditSpinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                rangeOptions = emptyList()
            }
        }
    }

    private fun setupImproveTips() {
        mBinding.improveTipsCard.apply {
            setFormattedDescription(resources.getTextArray(R.array.V_EC2_008))

            setOnClickListener {
                // Go improve tips screen.
                navController?.navigate(CoachingAction.ImproveTips.toImproveTips())
            }
        }
    }

    /**
     * The spinner starts at the position that matches the current load state. false disables the
     * selection animation.
     */
    private fun setupRangeSpinner(list: List<String>) {
        mBinding.melleDorRangeSettingsImage.apply {
            // Set up the spinner adapter.
            setupStringSpinner(this, list.toMutableList())

            // Set selection.
            setSelection(ecoViewModel.loadState.value.getSpinnerPosition(), false)

            // Set events.
            RangeSelectionListener(this@MelleDorFragment)
                .also {
                    onItemSelectedListener = it
                    setOnTouchListener(it)
                }
        }
    }

    /**
     * A new adapter replaces the old one on each call. The selection event this can fire is
     * filtered out by RangeSpinnerListener's touch check.
     */
    fun bindRangeAdapter(
        list: List<Pair<Long, String>>,
        state: CoachingAction.PeriodGroup,
    ) {
        // Set the ID name spinner adapter.
        rangeAdapter = IdNameSpinnerAdapter(requireContext(), list)
        mBinding.melleDorSelectedRangeDateEditSpinner.adapter = rangeAdapter

        // Update the range label.
        updateRangeLabel(list, state)
    }

    /**
     * Picks the first option whose timestamp lies within [startTime, endTime], both ends included,
     * and otherwise the first option. list[0] needs a non-empty list. For example, for a state
     * from 1 to 31 January, an option stamped 1 January matches.
     */
    fun updateRangeLabel(
        list: List<Pair<Long, String>>,
        state: CoachingAction.PeriodGroup,
    ) {
        // Find selected range name.
        val selectedString = list.find { (timestamp, _) ->
            // Find the option that falls within the current range.
            state.startTime <= timestamp && timestamp <= state.endTime
        }?.second ?: list[0].second

        // Set selected range name.
        mBinding.melleDorSelectedRangeDateText.text = selectedString
    }


    private var tripsGraphAdapter: TripsGraphAdapter? = null

    @SuppressLint("", "CutPasteId")
    fun showTripSummary(summary: MelleDorModel.TripSummaryV2?) {
        // Update vehicle data state.
        hasDriveData = true

        // Bind sub-index items.
        mutableListOf(
            mBinding.accelerationItem.bindScoreItem(
                label = lookupString(DSADF.dsadg("", "")),
                drawable = R.drawable.ic_acceleration_black,
                score = summary?.acceleration?.toInt(),
                ctx = context,
            ) { score, shortDescription ->
                // Navigate to tip screen.
                navigateToTip(score, shortDescription, TipType.ACCELERATION)
            },
            mBinding.decelerationItem.bindScoreItem(
                label = lookupString(DSADF.dsadg("", "")),
                drawable = R.drawable.ic_deceleration_black,
                score = summary?.deceleration?.toInt(),
                ctx = context,
            ) { score, shortDescription ->
                // Navigate to tip screen.
                navigateToTip(score, shortDescription, TipType.DECELERATION)
            },
            mBinding.speedItem.bindScoreItem(
                label = lookupString(DSADF.dsadg("", "")),
                drawable = R.drawable.ic_speed_black,
                score = summary?.speedIndex?.toInt(),
                ctx = context,
            ) { score, shortDescription ->
                // Navigate to tip screen.
                navigateToTip(score, shortDescription, TipType.SPEED)
            },
            mBinding.shiftingItem.bindScoreItem(
                label = lookupString(DSADF.dsadg("", "")),
                drawable = R.drawable.ic_shifting_black,
                score = summary?.shifting?.toInt(),
                ctx = context,
            ) { score, shortDescription ->
                // Navigate to tip screen.
                navigateToTip(score, shortDescription, TipType.SHIFTING)
            },
            mBinding.regenerationItem.bindScoreItem(
                label = lookupString(DSADF.dsadg("", "")),
                drawable = R.drawable.ic_regeneration_black,
                score = summary?.takeIf {
                    // Regeneration gets -1 unless a trip report or eco service flag is true or the
                    // summary is null; otherwise it takes the summary's regeneration value, which
                    // may still be null.
                    ecoViewModel.hasTripReportService.value == true ||
                    ecoViewModel.hasMelleDorService.value == true
                }?.regeneration ?: -1,
                ctx = context,
            ) { score, shortDescription ->
                // Navigate to tip screen.
                navigateToTip(score, shortDescription, TipType.REGENERATION)
            }
        )
            // Sub-indexes title follows whether any item reported true.
            .contains(true)
            .let {
                // isVisible hides by GONE when no sub-score bind returns true.
                mBinding.melleDorSubindexesTitle.isVisible = it
            }

        // Bind drive data items; only the last result is kept.
        // Total distance
        hasDriveData = mBinding.distanceItem.bindDriveDataItem(
            data = summary?.totalDistance?.value.toDriveDataItem { distance ->
                val distanceFormat = UnitConverter.convertUnit(
                    value = distance?.toDouble(),
                    unit = summary?.totalDistance?.unit,
                    distance = true,
                )

                // The distance label follows the user's unit system, not the unit string returned
                // by the converter.
                DriveDataItem(
                    label = lookupString(DSADF.dsadg("", "")),
                    value = distanceFormat?.value ?: DSADF.dsadg("", ""),
                    unit = when (units) {
                        Units.UnitSystem.System.METRIC -> lookupString(DSADF.dsadg("", ""))
                        else -> lookupString(DSADF.dsadg("", ""))
                    }
                )
            },
        )
        // Average fuel consumption
        hasDriveData = mBinding.averageFuelEconomyItem.bindDriveDataItem(
            data = summary?.avgFuelConsumption?.value.toDriveDataItem { number ->
                val quantity = number?.toDouble()
                val averageFuelConsumptionFormat = UnitConverter.convertUnit(
                    value = quantity,
                    unit = summary?.avgFuelConsumption?.unit,
                    fuelConsumption = true,
                )

                // A fuel figure shows only when the raw number is non-negative. The negated
                // comparison also rejects NaN, so -1.5 and NaN both show the default string.
                DriveDataItem(
                    label = lookupString(DSADF.dsadg("", "")),
                    // Only a non-negative number value.
                    value = (if (quantity == null || !(quantity >= 0.0)) null else averageFuelConsumptionFormat?.value)
                        ?: DSADF.dsadg("", ""),
                    unit = averageFuelConsumptionFormat?.unit
                )
            },
        )
        // Average energy consumption
        hasDriveData = mBinding.averageEnergyEconomyItem.bindDriveDataItem(
            data = summary?.avgEnergyConsumption?.value.toDriveDataItem { number ->
                val averageEnergyConsumptionFormat = UnitConverter.convertUnit(
                    value = number?.toDouble(),
                    unit = summary?.avgEnergyConsumption?.unit,
                    fuelConsumption = true,
                )

                DriveDataItem(
                    label = lookupString(DSADF.dsadg("", "")),
                    value = averageEnergyConsumptionFormat?.value ?: DSADF.dsadg("", ""),
                    unit = averageEnergyConsumptionFormat?.unit
                )
            },
        )
        // Driven electric only percentage
        hasDriveData = mBinding.evModeItem.bindDriveDataItem(
            data = summary?.drivenElectricOnlyPercentage.toDriveDataItem { number ->
                DriveDataItem(
                    label = lookupString(DSADF.dsadg("", "")),
                    value = UnitConverter.formatValue(number!!.toDouble()),
                    unit = DSADF.dsadg("", ""),
                )
            }
        )
        // CO2 saved percentage
        hasDriveData = mBinding.co2Item.bindDriveDataItem(
            data = summary?.cO2SavedPercentage.toDriveDataItem { number ->
                DriveDataItem(
                    label = lookupString(DSADF.dsadg("", "")),
                    value = UnitConverter.formatValue(number!!.toDouble()),
                    unit = lookupString(DSADF.dsadg("", "")),
                )
            }
        )
        // Total travelling time
        hasDriveData = mBinding.travelTimeItem.bindDriveDataItem(
            data = summary?.totalRuntime?.value.toDriveDataItem { totalRuntime ->
                val hours = TimeUnit.SECONDS.toHours(totalRuntime!!.toLong())
                // Minutes are the remainder after whole hours. For example, 5,430 s gives 1 hour
                // and 90 − 60 = 30 minutes.
                val minutes = TimeUnit.SECONDS.toMinutes(totalRuntime.toLong())
                    .minus(TimeUnit.SECONDS.toHours(totalRuntime.toLong()) * 60)

                // Runtimes under one minute, such as 45 s, give 0 h and 0 min and produce no item.
                if (hours != 0L || minutes != 0L) {
                    val customizedValue = buildSpannedString {
                        // The hours part adds its number and unit label; a separator follows only
                        // when a minutes part will come after it.
                        if (hours != 0L) {
                            appendLinkSpan(DSADF.dsadg("", "")) {
                                it.append(hours.toString())
                                it.append(DSADF.dsadg("", ""))
                            }
                            appendLinkSpan(DSADF.dsadg("", "")) {
                                it.append(lookupString(DSADF.dsadg("", "")))
                                if (minutes != 0L) {
                                    it.append(DSADF.dsadg("", ""))
                                }
                            }
                        }
                        if (minutes != 0L) {
                            appendLinkSpan(DSADF.dsadg("", "")) {
                                it.append(minutes.toString())
                                it.append(DSADF.dsadg("", ""))
                            }
                            appendLinkSpan(DSADF.dsadg("", "")) {
                                it.append(lookupString(DSADF.dsadg("", "")))
                            }
                        }
                    }

                    DriveDataItem(
                        label = lookupString(DSADF.dsadg("", "")),
                        value = customizedValue,
                    )
                } else {
                    null
                }
            }
        )
        // Average speed
        hasDriveData = mBinding.averageSpeedItem.bindDriveDataItem(
            data = summary?.avgSpeed?.value.toDriveDataItem { number ->
                val averageSpeedFormat = UnitConverter.convertUnit(
                    value = number?.toDouble(),
                    unit = summary?.avgSpeed?.unit,
                    distance = true,
                )

                // Speed goes through the distance conversion, and its unit label is chosen from
                // the unit system, as with total distance.
                DriveDataItem(
                    label = lookupString(DSADF.dsadg("", "")),
                    value = averageSpeedFormat?.value ?: DSADF.dsadg("", ""),
                    unit = when (units) {
                        Units.UnitSystem.System.METRIC -> lookupString(DSADF.dsadg("", ""))
                        else -> lookupString(DSADF.dsadg("", ""))
                    }
                )
            },
        )

        // The drive-data title is hidden when the last drive-data bind returned true.
        mBinding.melleDorDriveDataTitle.setGoneIf(hasDriveData)
    }

    /**
     * Builds the tip-detail navigation from the sub-score, its short description and the tip
     * category.
     */
    fun navigateToTip(i: Int, period: String, type: TipType) {
        val directions = CoachingAction.ImproveTips.toTipDetail(i, period, type)
        // Navigate to tip screen.
        navController?.navigate(directions)
    }

    /**
     * The splash appears once per session identifier. The identifier is added to the set in
     * memory, and a copy of the set is then written back to the preferences.
     */
    private fun showSplashIfFirstTime() {
        val seen = seenSplashScreens
        if (seen != null && !seen.contains(getSession().getIdentifier())) {
            navController?.navigate(R.id.openEco2SplashScreen)
            seenSplashScreens?.add(getSession().getIdentifier())
            // Store a copy so the preferences register the change.
            DeviceAuthHelper.getPrefs(context).edit()
                .putStringSet(DSADF.dsadg("", ""), seenSplashScreens?.toSet()).apply()
        }
    }

    /**
     * Creates the adapter for the outer day list and attaches a touch interceptor for this
     * fragment.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupTripsGraph() {
        // Adapter provisioning:
        tripsGraphAdapter = TripsGraphAdapter()

        // RV setup:
        mBinding.eco2TripsGraphRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tripsGraphAdapter
            setItemSpacing(20, 6, 20)
            addOnItemTouchListener(PagerTouchInterceptor(this@MelleDorFragment))
        }

        // Flush any pending updates to the UI
        if (tripsList.isNotEmpty()) {
            tripsGraphAdapter?.submitList(tripsList)
            tripsGraphAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * One list instance is reused: renderTrips clears and refills it. ListAdapter skips diffing
     * when it gets the list instance it already holds, so each submit is followed by
     * notifyDataSetChanged to force a rebind.
     */
    private val tripsList = arrayListOf<Eco2DayTripsForChartV2>()

    @SuppressLint("NotifyDataSetChanged")
    fun renderTrips(trips: MelleDorModel.GetTripsV2?) {
        tripsList.clear()
        hideTripBarDetails()

        trips
            ?.trips
            ?.map { it.tripSummary }
            ?.forEach { summary ->
                val timestamp = summary?.timestamp ?: summary?.startDate
                // Prevents empty or invalid data.
                if (timestamp == null || summary?.ecoIndex == null) {
                    // Trips without a usable time or eco index never appear as bars.
                    return@forEach
                }

                // Scores outside 0..100 count as 0.
                var ecoScore = summary.ecoIndex!!.toInt()
                if (ecoScore < 0 || ecoScore > 100) {
                    // For example, 130 and -5 are both drawn as 0-height bars.
                    ecoScore = 0
                }

                val dateString = dateFormat?.format(Date(timestamp)) ?: DSADF.dsadg("", "")

                val selectedTripByDate = tripsList.find {
                    it.dateString.equals(dateString, ignoreCase = true)
                }

                // Key not found.
                if (selectedTripByDate == null) {
                    // Day titles match case-insensitively, so titles differing only in letter case
                    // share one day. The days are re-sorted by earliest timestamp after each new
                    // day is added.
                    addIfAbsentNonBlank(Eco2DayTripsForChartV2(dateString, timestamp, sortedMapOf(timestamp to ecoScore)), tripsList)
                    tripsList.sortBy { it.dateFirstTimestamp }
                } else if (!hasTripAtSameMinute(timestamp, selectedTripByDate.ecoScoreMap.keys)) {
                    // Add score at time and date.
                    selectedTripByDate.ecoScoreMap[timestamp] = ecoScore
                    // Use the earliest (first) timestamp of the sorted map.
                    if (selectedTripByDate.ecoScoreMap.keys.first() < selectedTripByDate.dateFirstTimestamp) {
                        // ecoScoreMap is a sorted map, so its first key is the earliest trip time
                        // for that day.
                        selectedTripByDate.dateFirstTimestamp = selectedTripByDate.ecoScoreMap.keys.first()
                    }
                }
            }

        // The all-time view hides the graph title, the chart and the empty-state view.
        val viewAllTime = ecoViewModel.loadState.value == CoachingAction.AllTime

        // All time: hide the graph section.
        if (viewAllTime) {
            mBinding.eco2TripsGraphTitle.hide()
            mBinding.eco2TripsGraphRv.hide()
            mBinding.eco2TripsNotAvailable.hide()
        } else {
            val isEmpty = tripsList.isEmpty()

            mBinding.eco2TripsGraphTitle.show()
            mBinding.eco2TripsGraphRv.setGoneIf(isEmpty)
            // Exactly one of the chart and the "not available" view is shown, depending on whether
            // any day was built.
            mBinding.eco2TripsNotAvailable.setGoneIf(!isEmpty)

            if (!isEmpty) { // Not empty.
                tripsGraphAdapter?.submitList(tripsList)
                tripsGraphAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Checks whether [times] already holds a timestamp in the same minute as [timestamp].
     */
    fun hasTripAtSameMinute(timestamp: Long?, times: Set<Long>?): Boolean {
        if (timestamp != null && times != null && times.isNotEmpty()) {
            // Convert to minutes (discard seconds and milliseconds)
            val timestampMinute = timestamp / 60000L

            // Check if any existing time belongs to the same minute
            return times.any { it / 60000L == timestampMinute }
        }
        return false
    }

    /**
     * The card starts hidden. Closing it restores the overall trips summary in place of the tapped
     * trip's summary.
     */
    private fun setupTripBarClose() {
        hideTripBarDetails()
        mBinding.melleDorTripBarDetailsClose.setOnClickListener {
            hideTripBarDetails()
            showTripSummary(ecoViewModel.getTrips()?.tripSummary)
        }
    }

    /**
     * Resets the highlighted bar to the default chart color and forgets it, so the next tap has no
     * previous bar to reset.
     */
    private fun hideTripBarDetails() {
        mBinding.melleDorTripBarDetails.hide()
        selectedBarImage?.setColorFilter(context!!.getColor(R.color.eco2_chart_bar))
        selectedBarImage = null
    }
}
