/*
 * Shows a trip report screen whose contents follow the range state of an activity-scoped view
 * model, shared with other screens of the same activity. onViewCreated wires view-lifecycle
 * coroutines: the load-state flows rebuild the range spinner or relabel it, trip-time values fill
 * the drive-data rows, and a null summary swaps in the unavailable-data container. Two spinners
 * pick the grouping and the period, and each reports only selections that follow a touch, so
 * choices made by code do not echo back into the view model. Summary taps, "view all" links and
 * eco-score rows lead to other screens.
 */
package app.melledor.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.adapter.IdNameSpinnerAdapter
import app.ui.adapter.TripReportAdapter4
import app.ui.base.BaseLoginFragment
import app.rallebex.CoachingAction
import app.rallebex.RalleBexViewModel
import app.locale.Units
import app.util.UnitConverter
import app.util.formatNumber
import app.util.parseDate
import app.util2.createDateFormat
import app.util2.getDateRangeLastTwoMonths
import app.util2.getLastMonths
import app.util2.getWeekRanges
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.util2.toDriveDataItem
import app.dialog.setupStringSpinner
import app.dialog.showSimpleDialog
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.databinding.TripReport2FragmentBinding
import com.zaldetra.global.myuconnect.fragment.ralleBex.RalleBexSection
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.tripreport.getCurrencySymbol
import com.zaldetra.global.myuconnect.model.tripreport.getSpinnerPosition
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Shows the trip report summary and the trip data of the selected period.
 */
class TripReportFragment : BaseLoginFragment(), TripReportAdapter4.ProductUrlListener {
    companion object {

        /**
         * Builds an instance of the [TripReportFragment]
         */
        fun create2(): TripReportFragment {
            return TripReportFragment()
        }
    }

    /**
     * Set in onCreateView; every other member reads it, so none may run before the view is
     * inflated.
     */
    internal lateinit var binding: TripReport2FragmentBinding
    /**
     * Replaced each time a period grouping arrives in applyRangeState; DateRangeSpinnerListener
     * reads its items as millisecond-and-label pairs.
     */
    private var spinnerAdapter: IdNameSpinnerAdapter? = null
    /**
     * Null until onViewCreated builds it, in which case bindTripTime uses its fallback label.
     */
    private var dateFormat: DateFormat? = null
    /**
     * Captured in onViewCreated; the "view all" links call it with ?. so a tap does nothing while
     * it is null.
     */
    private var navController: NavController? = null

    private val viewModel: RalleBexViewModel by activityViewModels()
    /**
     * Passes this fragment as the adapter's listener, so eco-score rows call back into
     * openProductUrl.
     */
    internal val profileAdapter = TripReportAdapter4(this)
    /**
     * The (start millis, label) pairs shown by the period spinner; applyRangeState fills or clears
     * it, and collectRangeUpdates relabels only while it holds entries.
     */
    internal var dateRanges: List<Pair<Long, String>> = emptyList()

    private val firstDatePattern = DSADF.dsadg("", "")
    private val secondDatePattern = DSADF.dsadg("", "")

    /**
     * One object serves as both touch and selection listener so the touch flag gates selection:
     * Spinner calls onItemSelected both when the user picks and when an adapter or selection is
     * set in code.
     */
    private inner class DateRangeSpinnerListener : AdapterView.OnItemSelectedListener, View.OnTouchListener {
        var userTouched = false

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // detect actual user interaction
            userTouched = true
            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // dropdown.
            return false
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (userTouched) {
                val selected = spinnerAdapter?.getItem(position) as Pair<*, *>?
                if (selected != null) {
                    // The grouping spinner's position picks the period kind: 1, 2 and 3 map to the
                    // three group types built from the chosen range start; position 0 or any other
                    // gives null and nothing is sent.
                    val group = when (binding.tripReportRangeSettingsImage.selectedItemPosition) {
                        1 -> CoachingAction.PeriodGroup.ChartModeGroup.fromMillis(selected.first as Long)
                        2 -> CoachingAction.PeriodGroup.Month.fromMillis(selected.first as Long)
                        3 -> CoachingAction.PeriodGroup.Monthly.fromMillis(selected.first as Long)
                        else -> null
                    }
                    if (group != null) viewModel.setLoadState(group)
                }
                // Cleared after each handled selection, so the next one must again follow a touch.
                userTouched = false
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view lifecycle owner lets its data-bound expressions on the view
        // model stop updating once the view is destroyed.
        binding = TripReport2FragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@TripReportFragment.viewModel
        }
        return binding.root
    }

    @SuppressLint("", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests fresh data before any collector below starts, so they receive the refreshed
        // states.
        viewModel.refresh()

        navController = findNavController()
        dateFormat = createDateFormat(firstDatePattern, secondDatePattern)

        viewModel.privacyModeLiveData.observe(viewLifecycleOwner) {
            when (it) {
                // Only the ACTIVE mode shows the dialog; every other mode is ignored.
                PrivacyMode.ACTIVE -> context.showSimpleDialog(
                    lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                else -> Unit
            }
        }

        binding.profileRecyclerView.adapter = profileAdapter

        binding.tripReportSelectedRangeDateEditText.text = buildSpannedString {
            underline { append(lookupString(DSADF.dsadg("", ""))) }
        }

        // The four entries line up with the grouping positions that the period listener and
        // applyRangeState map to period kinds.
        setupRangeSettings(
            listOf(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
            )
        )

        // All collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed, and collectLatest drops a binding still in progress when a newer value
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tripReportSummaryState.collectLatest { summary ->
                if (summary == null) showUnavailableData()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tripReportTime.collectLatest { time -> time?.let { bindTripTime(it) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The distinct state rebuilds the spinner only when the range kind or period changes,
            // while collectRangeUpdates relabels on every emission of the plain load state.
            viewModel.distinctLoadState.collectLatest { state -> applyRangeState(state) }
        }
        collectRangeUpdates()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ecoScores.collectLatest { scores -> profileAdapter.submitList(scores) }
        }

        setupViewAllLink(binding.viewAllTripsTv)
        setupViewAllLink(binding.viewAllTripsTvUnavailable)
        // A single listener instance must be both the touch and the selection listener, otherwise
        // its touch flag never reaches onItemSelected.
        DateRangeSpinnerListener().apply {
            binding.tripReportSelectedRangeDateEditSpinner.onItemSelectedListener = this
            binding.tripReportSelectedRangeDateEditSpinner.setOnTouchListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the shared view model which section is on screen each time the fragment becomes
        // visible again.
        viewModel.setSection(RalleBexSection.TRIP_REPORT)
    }

    /**
     * Each period grouping enables the period spinner for accessibility, sets its spoken
     * description from a string array and the current label, stores its own list of ranges and
     * rebuilds the spinner. Any other state, such as all-time, hides the spinner from
     * accessibility and clears dateRanges, which stops collectRangeUpdates from relabeling.
     */
    internal fun applyRangeState(action: CoachingAction) {
        when (action) {
            is CoachingAction.PeriodGroup.ChartModeGroup -> {
                binding.tripReportSelectedRangeDateEditSpinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                val description = resources.getTextArray(R.array.V_TR_036)
                setFormattedDescription(binding.tripReportSelectedRangeDateEditSpinner, description, binding.tripReportSelectedRangeDateText.text)

                dateRanges = getDateRangeLastTwoMonths()
                setupRangeSpinner(dateRanges, action.startMillis, action.endMillis)
            }
            is CoachingAction.PeriodGroup.Month -> {
                binding.tripReportSelectedRangeDateEditSpinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                val description = resources.getTextArray(R.array.V_TR_037)
                setFormattedDescription(binding.tripReportSelectedRangeDateEditSpinner, description, binding.tripReportSelectedRangeDateText.text)

                dateRanges = getWeekRanges()
                setupRangeSpinner(dateRanges, action.startMillis, action.endMillis)
            }
            is CoachingAction.PeriodGroup.Monthly -> {
                binding.tripReportSelectedRangeDateEditSpinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                val description = resources.getTextArray(R.array.V_TR_038)
                setFormattedDescription(binding.tripReportSelectedRangeDateEditSpinner, description, binding.tripReportSelectedRangeDateText.text)

                // Builds ranges for the last 12 months.
                dateRanges = getLastMonths(12)
                setupRangeSpinner(dateRanges, action.startMillis, action.endMillis)
            }
            else -> {
                binding.tripReportSelectedRangeDateEditSpinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                dateRanges = emptyList()
            }
        }
    }

    /**
     * A fresh adapter replaces the old one, and setting it fires a programmatic selection that the
     * touch flag filters out.
     */
    private fun setupRangeSpinner(ranges: List<Pair<Long, String>>, startMillis: Long, endMillis: Long) {
        spinnerAdapter = IdNameSpinnerAdapter(requireContext(), ranges)
        binding.tripReportSelectedRangeDateEditSpinner.adapter = spinnerAdapter
        selectRangeLabel(ranges, startMillis, endMillis)
    }

    private fun collectRangeUpdates() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadState.collectLatest { state ->
                if (state is CoachingAction.PeriodGroup && dateRanges.isNotEmpty()) {
                    selectRangeLabel(dateRanges, state.startMillis, state.endMillis)
                }
            }
        }
    }

    /** The screen's view model, for the helpers that collect its states. */
    internal fun viewModelOf(): RalleBexViewModel = viewModel

    /**
     * Shows the label of the first range whose start millis fall inside start..end; when none
     * does, it shows the first range's label. For example, starts at 100 and 200 with a period of
     * 150..250 select the second label.
     */
    internal fun selectRangeLabel(ranges: List<Pair<Long, String>>, startMillis: Long, endMillis: Long) {
        binding.tripReportSelectedRangeDateText.text =
            ranges.firstOrNull { it.first in startMillis..endMillis }?.second ?: ranges[0].second
    }

    private fun setupRangeSettings(descriptions: List<String>) {
        setupStringSpinner(
            binding.tripReportRangeSettingsImage,
            descriptions.toMutableList(),
            android.R.layout.simple_spinner_dropdown_item,
        )
        // The initial selection comes from the current load state and is made before the listener
        // is attached, without animation.
        binding.tripReportRangeSettingsImage.setSelection(viewModel.loadState.value.getSpinnerPosition(), false)
        val rangeSettingsListener = object : AdapterView.OnItemSelectedListener, View.OnTouchListener {
            var userTouched = false

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                userTouched = true
                return false
            }

            // Only a selection after a touch reaches onRangeOptionSelected with the raw position;
            // the view model then emits the new load state that the collectors above apply.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (userTouched) {
                    viewModel.onRangeOptionSelected(position)
                    userTouched = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.tripReportRangeSettingsImage.onItemSelectedListener = rangeSettingsListener
        binding.tripReportRangeSettingsImage.setOnTouchListener(rangeSettingsListener)
    }

    internal fun bindTripTime(time: TripReportModel.TripReportTime) {
        // Only the all-time state relabels from the trip's local start time; if the time cannot be
        // parsed or no date format exists yet, a fixed label is shown instead.
        if (viewModel.loadState.value == CoachingAction.AllTime) {
            val date = parseDate(time.localStartTime)
            binding.tripReportSelectedRangeDateText.text = if (date != null) {
                dateFormat?.format(date) ?: DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
        }

        viewModel.summaryText.value?.let {
            setFormattedDescription(binding.reportSummaryContainer, resources.getTextArray(R.array.V_TR_031), it)
        }

        binding.reportSummaryContainer.setOnClickListener {
            // In the all-time state, a tap opens the detail of the first trip id, or of a fixed id
            // when there are none. Otherwise the state is cast to a period group and its bounds
            // are sent to the range screen together with the label currently shown.
            val targetFragment2 = if (viewModel.loadState.value == CoachingAction.AllTime) {
                TripReportNavigator.tripDetailDirections(time.tripIds?.firstOrNull() ?: DSADF.dsadg("", ""))
            } else {
                (viewModel.loadState.value as CoachingAction.PeriodGroup).let {
                    TripReportNavigator.rangeDirections(it.startMillis, it.endMillis, binding.tripReportSelectedRangeDateText.text.toString())
                }
            }
            findNavController().navigate(targetFragment2)
        }

        // Undoes showUnavailableData whenever trip time data arrives.
        binding.dataContainer.show()
        binding.unavailableDataContainer.makeGone()

        binding.tripDistanceItem.bindDriveItem(time.distance.toDriveDataItem(::distanceData))
        binding.tripDurationItem.bindDriveItem(time.duration.toDriveDataItem(::durationData))
        binding.tripAverageSpeedItem.bindDriveItem(time.avgSpeed.toDriveDataItem(::averageSpeedData))

        // Only the first currency in the map is shown; with no map or no entries the cost row gets
        // null.
        val currency = time.costByCurrency?.keys?.firstOrNull()
        val costData = if (currency != null) {
            // a missing or non-positive amount is passed on as -1
            val amount = time.costByCurrency?.get(currency)?.toDouble()?.takeIf { it > 0.0 } ?: -1.0
            amount.toDriveDataItem {
                DriveDataItem(
                    lookupString(DSADF.dsadg("", "")),
                    "${getCurrencySymbol(currency, SoldRegion.from(appSettings.user.soldRegion), appSettings.user.market)}${formatNumber(it)}"
                )
            }
        } else {
            null
        }
        // The cost row is visible only when the user's isBrimeNo flag is false.
        binding.costItem.bindDriveItemVisible(costData, !appSettings.user.isBrimeNo)

        binding.triggerItem.bindDriveItem(time.totalEvents.toDriveDataItem(::triggerData))
        // product specific visibility
        binding.fuelItem.bindDriveItemVisible(
            time.fuelEfficiency.toDriveDataItem(::fuelData),
            viewModel.hasTripReportService.value == false)
        binding.energyItem.bindDriveItemVisible(
            time.energyEfficiency.toDriveDataItem(::energyData),
            viewModel.hasMelleDorService.value == true || viewModel.hasTripReportService.value == true)
    }

    /**
     * Converts the distance as a distance value; a null conversion falls back to a fixed value,
     * and the unit label is chosen by comparing the returned unit name case-insensitively.
     */
    private fun distanceData(distance: Double?): DriveDataItem {
        val converted = UnitConverter.convertUnit(
            distance, DSADF.dsadg("", ""), distance = true
        )
        return DriveDataItem(
            lookupString(DSADF.dsadg("", "")),
            converted?.value ?: DSADF.dsadg("", ""),
            if (converted?.unit.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        )
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes. With at least one hour it shows
     * fractional hours: 5,400,000 ms gives hours 1.0, minutes 90 − 60 = 30.0 and totalHours 1.5,
     * shown with the hours label. Below an hour the leftover minutes stay and the unit switches to
     * the minutes key: 2,700,000 ms shows 45.
     */
    private fun durationData(duration: Long?): DriveDataItem {
        var unitTime = DSADF.dsadg("", "")
        val hours = TimeUnit.MILLISECONDS.toHours(duration!!).toDouble()
        var minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - (60 * hours)
        val totalHours = minutes / 60 + hours
        // with at least one hour the value is shown in hours, else in minutes
        if (hours > 0) {
            minutes = totalHours
        } else {
            unitTime = DSADF.dsadg("", "")
        }
        val formatted = UnitConverter.formatValue(minutes)
        return DriveDataItem(lookupString(DSADF.dsadg("", "")), formatted, lookupString(unitTime))
    }

    /**
     * Same conversion as distanceData, with its own labels for the speed row.
     */
    private fun averageSpeedData(averageSpeed: Double?): DriveDataItem {
        val converted = UnitConverter.convertUnit(
            averageSpeed, DSADF.dsadg("", ""), distance = true
        )
        return DriveDataItem(
            lookupString(DSADF.dsadg("", "")),
            converted?.value ?: DSADF.dsadg("", ""),
            if (converted?.unit.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        )
    }

    /**
     * A null count is shown as the text "null".
     */
    private fun triggerData(numTrigger: Int?) =
        DriveDataItem(lookupString(DSADF.dsadg("", "")), "$numTrigger")

    /**
     * Converts the rate to the active measurement system's fuel economy, then picks the unit label
     * by whether that system is metric.
     */
    private fun fuelData(fuelConsumptionRate: Double?): DriveDataItem {
        val fuelConsumption =
            UnitConverter.formatValue(
                UnitConverter.toFuelEconomyForSystem(fuelConsumptionRate!!), DSADF.dsadg("", "")
            )

        return DriveDataItem(
            lookupString(DSADF.dsadg("", "")),
            fuelConsumption,
            if (UnitConverter.getSystem() == Units.Measurement.System.METRIC) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        )
    }

    private fun energyData(energyConsumptionRate: Double?): DriveDataItem {
        // A null rate is treated as 0.0 before conversion, so the row still shows a number.
        val energyConsumption =
            UnitConverter.formatValue(
                UnitConverter.toDistanceForSystem(energyConsumptionRate ?: 0.0), DSADF.dsadg("", "")
            )

        return DriveDataItem(
            lookupString(DSADF.dsadg("", "")),
            energyConsumption,
            if (UnitConverter.getSystem() == Units.Measurement.System.METRIC) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        )
    }

    // The collectors' name for it
    internal fun showUnavailable() = showUnavailableData()

    /**
     * Hides the data rows and shows the unavailable view; bindTripTime reverses it.
     */
    private fun showUnavailableData() {
        binding.dataContainer.makeGone()
        binding.unavailableDataContainer.show()
    }

    /**
     * Stores the date only when one is given, then switches the section to the eco tab. This works
     * only when the host is a RalleBexActivity with that fragment present; otherwise nothing
     * happens.
     */
    override fun openProductUrl(selectedDate: String?) {
        if (selectedDate != null) {
            viewModel.setSelectedDate(selectedDate)
        }
        (hostActivity as? RalleBexActivity)?.findRalleBexFragment()
            ?.goToEcoTab()
    }

    /**
     * Both "view all" links share the same underlined text and open the trips overview.
     */
    private fun setupViewAllLink(view: LocalizedTextView) {
        view.text = buildSpannedString {
            underline { append(lookupString(DSADF.dsadg("", ""))) }
        }
        view.setOnClickListener {
            navController?.navigate(TripReportNavigator.overviewDirections())
        }
    }
}
