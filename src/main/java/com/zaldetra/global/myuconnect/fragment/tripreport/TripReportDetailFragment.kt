/*
 * Shows the detail view of one trip report in a bottom sheet and sends trip endpoints to the
 * vehicle. Each non-null trip emitted by a TripReportViewModel reaches bindTripData, which fills
 * the date, the start and end addresses, the times and several expandable sections built as
 * DriveDataItem lists. That view model is shared with the nearest TripReportMapFragment ancestor,
 * or owned by this fragment when there is none. The eco data list is shown only once the trip has
 * eco data and the activity-scoped RalleBexViewModel has eco scores. Taps on addresses, times and
 * send buttons all go through sendLocation. The date formats must be built in onViewCreated before
 * the observers run, because bindDriveDataSection reads eventDateFormat.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rallebex.CoachingAction
import app.rallebex.RalleBexViewModel
import app.locale.Units
import app.locale.resolveLocale
import app.tripreport.viewmodel.TripReportViewModel
import app.ui.adapter.TripReportAdapter2 as DriveDataAdapter
import app.ui.adapter.TripReportAdapter4 as TripReportAdapter
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util.formatAmPm
import app.util.formatAmountWithDuration
import app.util.formatDateString
import app.util.formatDistanceValue
import app.util.formatDuration
import app.util.formatDuration as formatDurationCompact
import app.util.formatNumber
import app.util.formatPrice
import app.util.formatTimeEnglish
import app.util.formatDateRange as formatTripPeriod
import app.util.isTwelveHourFormat as isTwelveHour
import app.util.parseDate
import app.util2.VehicleMapUtils
import app.util2.combineLiveDataArray
import app.util2.createDateFormat
import app.util2.hasText
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setUnderlinedClickableText
import app.util2.setVisible
import app.util2.show
import app.util2.toDriveDataItem
import app.util2.toDriveDataItemFromString
import app.util2.toDriveDataItemPair
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Data
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Location
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportDetailBinding
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.tripreport.AlertTypeDrawable
import com.zaldetra.global.myuconnect.model.tripreport.getCurrencySymbol
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Trip detail screen that also acts as ProductUrlListener for its eco data adapter, so taps in
 * that list reach openProductUrl.
 */
class TripReportDetailFragment : BaseLoginFragment(), TripReportAdapter.ProductUrlListener {
    /**
     * Selects the tapped drive date when there is one, posts a period-group fetch event built from
     * startTime, then switches the map fragment to its eco tab. A null date skips only the
     * selection, and the event is still posted. startTime is null until the first trip has been
     * bound.
     */
    override fun openProductUrl(driveDate: String?) {
        driveDate?.let {
            reportViewModel.setSelectedDate(it)
        }
        CoachingAction.FetchDrivingData.PeriodGroup
            .fromStartTime(startTime)
            .run {
                reportViewModel.postEvent(this)
            }
        // The cast fails when another activity hosts this fragment, and then the tab switch is
        // skipped.
        val reportActivity = hostActivity as? RalleBexActivity
        if (reportActivity != null) {
            val tripReportMapFragment = reportActivity.findTripReportMapFragment()
            tripReportMapFragment?.goToDrivingReportEcoTab()
        }
    }
    /**
     * Both lateinit fields are set while the view is created, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    private lateinit var binding: FragmentTripReportDetailBinding

    /**
     * Scoped to the activity, so other fragments in the same activity see the same selected date,
     * events and eco scores.
     */
    private val reportViewModel: RalleBexViewModel by activityViewModels()

    // Shared with the enclosing TripReportMapFragment when there is one
    val viewModel: TripReportViewModel by viewModels(ownerProducer = {
        var self: Fragment? = parentFragment
        while (self != null && self !is TripReportMapFragment) {
            // The walk climbs past any number of non-matching parents and stops at the first
            // TripReportMapFragment. If none is found the owner falls back to this fragment.
            self = self.parentFragment
        }
        self ?: this
    })

    /**
     * Adapter for the eco data RecyclerView; passing this registers the fragment as its product
     * URL listener.
     */
    private val tripSettingsHelper = TripReportAdapter(this)

    /**
     * Read once when the fragment is constructed, so a unit system change is only seen by a new
     * instance.
     */
    private val isImperial =
        UnitConverter.getSystem() == Units.UnitSystem.System.IMPERIAL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTripReportDetailBinding.inflate(inflater, container, false)
        // Ties layout LiveData bindings to the view lifecycle, so they stop when the view is
        // destroyed rather than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner


        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turns a skeleton into a locale-ordered pattern with getBestDateTimePattern. Both formats
        // are built here, before the observers below, because a null eventDateFormat sends the
        // drive data times to the English fallback.
        dateFormat = java.text.SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(resolveLocale(dateLocaleText), dateSkeleton),
            resolveLocale(dateLocaleText)
        )
        // Event format used for the start and end time rows of the drive data section.
        eventDateFormat = java.text.SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(resolveLocale(eventLocaleText), eventSkeleton),
            resolveLocale(eventLocaleText)
        )

        // Resolving the nav controller needs the view to be attached, so this runs here rather
        // than at construction.
        navController = findNavController()
        setupListeners()
        setupRecyclerView()

        // Null emissions are ignored, so the last bound trip stays on screen. startTime is stored
        // after binding, and openProductUrl reads it later.
        viewModel.tripReportData.observe(viewLifecycleOwner) { data ->
            data?.let {
                bindTripData(it)
                startTime = it.startTime
            }
        }
        // Recomputes whenever either source emits. The result is true only when the trip has
        // non-empty ecoData and eco scores are present.
        combineLiveDataArray(
            arrayOf<LiveData<*>>(
                viewModel.tripReportData,
                reportViewModel.ecoScores.asLiveData()
            )
        ) { arr ->
            val tripData = arr[0] as? TripReportV2Data
            val ecoScores = arr[1]
            tripData?.ecoData?.isNotEmpty() == true && ecoScores != null
        }.observe(viewLifecycleOwner) { isDataSet ->
            binding.ecoDataRv.setVisible(isDataSet!!)
        }
    }


    // Listeners Setup
    private fun setupListeners() {
        // Wires the settings and close buttons once per view and sets their descriptions from
        // string arrays.
        binding.apply {

            tripSettingsBtn.run {
                setOnClickListener {
                    // With no trip id the click does nothing. Otherwise the RalleBexActivity host
                    // loads reports for that id.
                    viewModel.tripId?.let {
                        (hostActivity as? RalleBexActivity)?.loadReports(it)
                    }
                }
                setFormattedDescription(resources.getTextArray(R.array.V_TR_013))
            }

            // Closing is delegated to the map fragment found through the activity, because that
            // fragment owns the bottom sheet.
            closeDetail.run {
                setOnClickListener {
                    (hostActivity as? RalleBexActivity)
                        ?.findTripReportMapFragment()
                        ?.closeTripDetails()
                }
                setFormattedDescription(resources.getTextArray(R.array.V_TR_005))
            }

        }
    }

    /**
     * Built in onViewCreated from dateSkeleton and dateLocaleText.
     */
    private var dateFormat: DateFormat? = null
    /**
     * Stays null until onViewCreated. While null, drive data times use formatTimeEnglish cleaned
     * by dateCleanupRegex.
     */
    private var eventDateFormat: DateFormat? = null
    /**
     * Start time of the last bound trip, kept for the period-group event in openProductUrl.
     */
    private var startTime: Long? = null

    /**
     * Applied only to the English time fallback in bindDriveDataSection, replacing its matches
     * with a DSADF string.
     */
    private val dateCleanupRegex = Regex(DSADF.dsadg("", ""))

    private val dateSkeleton = DSADF.dsadg("", "")
    private val dateLocaleText = DSADF.dsadg("", "")
    private val eventSkeleton = DSADF.dsadg("", "")
    private val eventLocaleText = DSADF.dsadg("", "")

    /**
     * Long date style in the default locale at construction, used for the trip period header.
     */
    val tripDateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

    /**
     * The eco data list scrolls vertically and uses tripSettingsHelper, which reports product URL
     * taps back to this fragment.
     */
    private fun setupRecyclerView() {
        binding.ecoDataRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = tripSettingsHelper
        }
    }

    // Describes the drag handle according to the bottom sheet state
    fun updateDetailHandleText() {
        // Same ancestor walk as the view model owner, so the handle reads the sheet of that same
        // TripReportMapFragment.
        var self: Fragment? = parentFragment
        while (self != null && self !is TripReportMapFragment) {
            self = self.parentFragment
        }
        val owner = self ?: this
        // With no map fragment ancestor or no behavior, isExpanded is false and the collapsed
        // description is used.
        val bottomSheetBehavior = (owner as? TripReportMapFragment)?.tripReportDetailsBottomSheetBehavior
        val isExpanded = bottomSheetBehavior != null &&
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        binding.detailHandle.setFormattedDescription(
            resources.getTextArray(if (isExpanded) R.array.V_TR_015 else R.array.V_TR_014)
        )
    }

    // Update trip data
    @SuppressLint("")
    fun bindTripData(trip: TripReportV2Data) {
        // SDV service availability. It decides whether addresses are underlined and clickable,
        // whether the send buttons show and whether the send note is visible.
        val togel = VehicleMapUtils.hasAllServices(appSettings.user, VehicleServiceType.SDV)
        binding.apply {
            // Header showing the local start to end period, formatted with tripDateFormat.
            tripDateTv.text =
                formatTripPeriod(
                    trip.localStartTime,
                    trip.localEndTime,
                    dateFormat = tripDateFormat
                )

            // Start
            trip.startLocation?.address.let {
                // A missing local name hides the start name view instead of showing blank text.
                val locationName = it?.localName
                if (locationName != null) {
                    tripStartNameTv.text = locationName
                } else {
                    tripStartNameTv.makeGone()
                }
                val number = it?.streetNumber
                val addressLine = it?.streetName
                // The free-form address is used only when both street number and street name are
                // null or empty. Otherwise they are joined, e.g. number "12" and street "Main St"
                // give "12 Main St". A missing part is replaced by the DSADF result.
                val address = if (number.isNullOrEmpty() && addressLine.isNullOrEmpty()) {
                    it?.freeformAddress ?: DSADF.dsadg("", "")
                } else {
                    "${number?.plus(" ") ?: DSADF.dsadg("", "")}${addressLine ?: DSADF.dsadg("", "")}"
                }
                // With SDV available the address is set through setUnderlinedClickableText;
                // without it, it is plain text.
                if (togel) {
                    tripStartAddressTv.setUnderlinedClickableText(
                        address,
                        DSADF.dsadg("", "")
                    )
                } else {
                    tripStartAddressTv.text = address
                }
                // Joins municipality plus ", ", subdivision plus " " and postal code, e.g.
                // "Turin", "TO", "10100" give "Turin, TO 10100". Each missing part is replaced by
                // the DSADF result.
                tripStartCityTv.text = "${
                    it?.municipality?.plus(", ") ?: DSADF.dsadg("", "")
                }${it?.countrySubdivision?.plus(" ") ?: DSADF.dsadg("", "")}${
                    it?.postalCode ?: DSADF.dsadg("", "")
                }"

            }
            // End
            trip.endLocation?.address.let {
                val locationName = it?.localName
                if (locationName != null) {
                    tripEndNameTv.text = locationName
                } else {
                    tripEndNameTv.makeGone()
                }
                val number = it?.streetNumber
                val addressLine = it?.streetName
                val address = if (number.isNullOrEmpty() && addressLine.isNullOrEmpty()) {
                    it?.freeformAddress ?: DSADF.dsadg("", "")
                } else {
                    "${number?.plus(" ") ?: DSADF.dsadg("", "")}${addressLine ?: DSADF.dsadg("", "")}"
                }
                if (togel) {
                    tripEndAddressTv.setUnderlinedClickableText(
                        address,
                        DSADF.dsadg("", "")
                    )
                } else {
                    tripEndAddressTv.text = address
                }
                tripEndCityTv.text = "${
                    it?.municipality?.plus(", ") ?: DSADF.dsadg("", "")
                }${it?.countrySubdivision?.plus(" ") ?: DSADF.dsadg("", "")}${
                    it?.postalCode ?: DSADF.dsadg("", "")
                }"

            }

            // Send To Go on address tap
            tripStartAddressLayout.setOnClickListener {
                // A trip without a start location ignores taps on this layout.
                trip.startLocation?.let {
                    sendLocation(it)
                }
            }

            tripEndAddressLayout.setOnClickListener {
                trip.endLocation?.let {
                    sendLocation(it)
                }
            }

            tripStartSd2vBtn.run {
                // Hidden for isBrimeNo users or when SDV services are missing. The click listener
                // is still set, but a hidden button takes no taps.
                setGoneIf(appSettings.user.isBrimeNo || !togel)
                setOnClickListener {
                    trip.startLocation?.let {
                        sendLocation(it)
                    }
                }
            }

            tripEndSd2vBtn.run {
                setGoneIf(appSettings.user.isBrimeNo || !togel)
                setOnClickListener {
                    trip.endLocation?.let {
                        sendLocation(it)
                    }
                }
            }

            // The note is visible only when sending to the vehicle is possible.
            tripSendGoNoteTv.setVisible(togel)

            // Handle scrolling
            tripDataNestedScrollView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { view, _, _, _, _ ->
                    if (view.getChildAt(0).bottom <= view.height + view.scrollY) {
                        // Fires when the first child's bottom is within the viewport, e.g. bottom
                        // 2000, height 800 and scrollY 1200 give 2000 <= 2000. It runs on each
                        // scroll change while at the end, not just once.
                        hostActivity.sendStatusRequest()
                    }
                }
            )

            // Trip summary
            bindTripSummary(trip)

            // Trip times
            bindTripTimes(trip)

            // Hard events
            bindHardEvents(trip)

            // Alerts
            bindAlerts(trip)

            // Drive modes
            bindDriveModes(trip)

            // Drive data primary
            bindDriveDataSection(trip)

            // Economy
            bindEconomySection(trip)

        }
    }

    @SuppressLint("")
    private fun bindTripSummary(trip: TripReportV2Data) {

        // The duration header is set before the bottom summary row.
        binding.tripDurationTv.text = formatDuration(trip.duration)
        binding.tripBottomLayout.apply {

            // These flags are nullable, so only an explicit true shows the business or favourite
            // badge.
            tripBusinessLayout.setVisible(trip.isBusinessTrip == true)
            tripFavouriteLayout.setVisible(trip.isFavouriteTrip == true)

            // The route distance row is always visible, even when the distance is missing.
            tripRouteLayout.setVisible(true)
            tripRouteTextView.text = formatDistanceValue(trip.distance)

            val cost = trip.cost
            // Cost is shown only when present and above zero. The text is set either way, so a
            // hidden row still holds formatPrice output.
            tripCostLayout.setVisible(cost != null && cost.toDouble() > 0.0)
            tripCostTextView.text = formatPrice(trip.cost, trip.currency, appSettings.user)
        }
    }

    fun bindTripTimes(trip: TripReportV2Data) {
        // Locale for the short start and end times, resolved from a DSADF string rather than the
        // device default.
        val localeId = DSADF.dsadg("", "")
        val locale = resolveLocale(localeId)
        val timeFormat =
            DateFormat.getTimeInstance(DateFormat.SHORT, locale)

        binding.tripStartTimeTv.apply {
            text = timeFormat?.let { formatDateString(it, trip.localStartTime) }
            // Tapping a time sends the same endpoint as its address, through sendLocation.
            setOnClickListener {
                trip.startLocation?.let {
                    sendLocation(it)
                }
            }
        }
        binding.tripEndTimeTv.apply {
            text = timeFormat?.let { formatDateString(it, trip.localEndTime) }
            setOnClickListener {
                trip.endLocation?.let {
                    sendLocation(it)
                }
            }
        }
    }

    @SuppressLint("")
    fun bindDriveDataSection(trip: TripReportV2Data) {

        // Each entry comes from a helper given a raw trip value and a lambda that builds the item.
        // Time entries become null when parsing fails, and bindExpandableWidget drops null
        // entries.
        val driveData = mutableListOf(
            toDriveDataItem(trip.distance) { value ->
                val distanceConvertedValues = UnitConverter.convertUnit(
                    value,
                    DSADF.dsadg("", ""),
                    true,
                    true
                )
                // The unit label is picked by a case-insensitive match of the converted unit
                // against one string; any other unit gets the alternative label.
                val unit = if (distanceConvertedValues?.unit.equals(DSADF.dsadg("", ""), true)) {
                    DSADF.dsadg("", "")
                } else {
                    DSADF.dsadg("", "")
                }
                // When the conversion returns null, the value falls back to the DSADF string
                // instead of staying null.
                val amount = distanceConvertedValues?.value ?: DSADF.dsadg("", "")
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = amount,
                    unit = unit
                )
            },
            toDriveDataItem(trip.averageSpeed) { avgSpeed ->
                val speedConvertedValues = UnitConverter.convertUnit(
                    avgSpeed,
                    DSADF.dsadg("", ""),
                    true,
                    true
                )
                // Average and top speed use the same conversion and case-insensitive unit match as
                // distance.
                val unit = if (speedConvertedValues?.unit.equals(DSADF.dsadg("", ""), true)) {
                    DSADF.dsadg("", "")
                } else {
                    DSADF.dsadg("", "")
                }
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = speedConvertedValues?.value ?: DSADF.dsadg("", ""),
                    unit = unit
                )
            },

            toDriveDataItem(trip.topSpeed) { topSpeed ->
                val speedConvertedValues = UnitConverter.convertUnit(
                    topSpeed,
                    DSADF.dsadg("", ""),
                    true,
                    true
                )
                val unit = if (speedConvertedValues?.unit.equals(DSADF.dsadg("", ""), true)) {
                    DSADF.dsadg("", "")
                } else {
                    DSADF.dsadg("", "")
                }
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = speedConvertedValues?.value ?: DSADF.dsadg("", ""),
                    unit = unit
                )
            },

            toDriveDataItemFromString(trip.localStartTime) { startTime ->
                val startDate = parseDate(startTime)
                // parseDate returning null makes this let yield null, so the start time row is
                // omitted.
                startDate?.let { date ->
                    Calendar.getInstance().time = date

                    // eventDateFormat is preferred. The cleaned English time applies only while
                    // that format is null.
                    val amount =
                        eventDateFormat?.format(date)
                            ?: dateCleanupRegex.replace(
                                formatTimeEnglish(Calendar.getInstance().time),
                                DSADF.dsadg("", "")
                            )
                    // On a 12-hour clock the AM/PM marker of the parsed date is used as the unit;
                    // otherwise a DSADF string is.
                    val unit = if (isTwelveHour()) {
                        date.formatAmPm()
                    } else DSADF.dsadg("", "")

                    DriveDataItem(
                        label = DSADF.dsadg("", ""),
                        value = amount,
                        unit = unit
                    )
                }
            },

            toDriveDataItemFromString(trip.localEndTime) { endTime ->
                val endDate = parseDate(endTime)
                // Same parsing, fallback and AM/PM rules as the start time row, applied to the
                // local end time.
                endDate?.let { date ->
                    Calendar.getInstance().time = date

                    val amount =
                        eventDateFormat?.format(date)
                            ?: dateCleanupRegex.replace(
                                formatTimeEnglish(Calendar.getInstance().time),
                                DSADF.dsadg("", "")
                            )
                    val unit = if (isTwelveHour()) {
                        date.formatAmPm()
                    } else DSADF.dsadg("", "")

                    DriveDataItem(
                        label = DSADF.dsadg("", ""),
                        value = amount,
                        unit = unit
                    )
                }

            },

            toDriveDataItem(trip.duration) { duration ->
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = formatDurationCompact(duration, true)
                )
            },

            toDriveDataItem(trip.evModePercentage) { percentage ->
                val (amount, subValue) = formatAmountWithDuration(
                    percentage,
                    trip.duration,
                    true
                )
                // formatAmountWithDuration is given the percentage and the total trip duration. It
                // returns a pair that fills the main value and the sub-value.
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = amount,
                    subValue = subValue
                )
            },

            toDriveDataItem(trip.dayDrive) { percentage ->
                val (amount, subValue) = formatAmountWithDuration(percentage?.toDouble(),
                    trip.duration,
                    true
                )
                // dayDrive and nightDrive are converted to Double to fit the shared formatter.
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = amount,
                    subValue = subValue
                )
            },

            toDriveDataItem(trip.nightDrive) { percentage ->
                val (amount, subValue) = formatAmountWithDuration(percentage?.toDouble(),
                    trip.duration,
                    true
                )
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = amount,
                    subValue = subValue
                )
            },

            toDriveDataItem(trip.idleTime) { idleTime ->
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = formatDurationCompact(idleTime, true)
                )
            }
        )
        // count keeps its default of 1 here, so this section is disabled only when no entry has
        // show set.
        bindExpandableWidget(
            binding.tripDataExpandableWidgetView,
            title = lookupString(DSADF.dsadg("", "")),
            list = driveData
        )
    }

    fun bindEconomySection(trip: TripReportV2Data) {

        // Hides the section up front for isREPB users. A later bind fills its contents, but
        // nothing here makes it visible again.
        if (appSettings.user.isREPB) {
            binding.EconomyItemDivider.visibility = View.GONE
            binding.economyExpandableWidgetView.makeGone()
        }
        // Currency symbol for the trip currency, sold region and market. It serves as the unit,
        // and cost rows show only when it has text.
        val budget = getCurrencySymbol(
            trip.currency,
            SoldRegion.from(appSettings.user.soldRegion),
            appSettings.user.market
        )
        // The cost row label depends on whether the user is flagged Bev or ICE.
        val volume = when {
            appSettings.user.isBev || appSettings.user.isICE -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }

        val list = listOf(
            toDriveDataItem(trip.cost) { cost ->
                DriveDataItem(
                    label = volume,
                    value = cost?.let { formatNumber(it) } ?: DSADF.dsadg("", ""),
                    unit = budget,
                    show = budget.hasText() && cost != null && cost > 0.0 && !appSettings.user.isBrimeNo

                )
            },

            toDriveDataItemPair(trip.cost, trip.totalFuelConsumption) { cost, totalFuel ->
                val totalFuelConsumption =
                    UnitConverter.toVolumeForSystem(totalFuel ?: 0.0)
                // Cost per unit of converted fuel volume, e.g. cost 30.0 over 20.0 gives 1.5. It
                // is 0.0 when either is missing or not positive, and the row shows only for ICE
                // users.
                val finalValue = if (totalFuelConsumption > 0.0 && cost != null && cost > 0.0) cost / totalFuelConsumption else 0.0
                val unit = when {
                    isImperial -> DSADF.dsadg("", "")
                    else -> DSADF.dsadg("", "")
                }
                // show also requires finalValue above zero, so a trip without fuel data never
                // shows this row.
                DriveDataItem(
                    label = unit,
                    value = formatNumber(finalValue),
                    unit = budget,
                    show = budget.hasText() && finalValue > 0.0 && cost != null && cost > 0.0 && !appSettings.user.isBrimeNo && appSettings.user.isICE
                )
            },


            toDriveDataItemPair(trip.cost, trip.totalEnergyConsumption) { cost, totalEnergy ->
                val finalValue = if (totalEnergy!! > 0.0 && cost != null && cost > 0.0) cost / totalEnergy else 0.0
                // Cost per unit of energy, shown only for Bev users with a currency symbol and a
                // positive cost.
                DriveDataItem(
                    label = DSADF.dsadg("", ""),
                    value = formatNumber(finalValue),
                    unit = budget,
                    show = budget.hasText() && cost != null && cost > 0.0 && !appSettings.user.isBrimeNo && appSettings.user.isBev
                )
            },


            toDriveDataItem(trip.fuelEfficiency) { fuelEfficiency ->
                val calculatedFuelEfficiency = UnitConverter.toFuelEconomyForSystem(fuelEfficiency ?: 0.0)
                // This local budget shadows the currency symbol and is used as the row label.
                // Units come from isImperial.
                val budget = when {
                    appSettings.user.isBev || appSettings.user.isICE -> DSADF.dsadg("", "")
                    else -> DSADF.dsadg("", "")
                }
                DriveDataItem(
                    label = budget,
                    value = if (calculatedFuelEfficiency > 0.0) UnitConverter.formatValue(calculatedFuelEfficiency, DSADF.dsadg("", "")) else DSADF.dsadg("", ""),
                    unit = if (isImperial) DSADF.dsadg("", "") else DSADF.dsadg("", ""),
                    show = calculatedFuelEfficiency > 0.0 && !appSettings.user.isBev
                )
            },

            toDriveDataItem(trip.energyEfficiency?.toDouble()) { energyEfficiency ->
                val calculatedValue = UnitConverter.toDistanceForSystem(energyEfficiency ?: 0.0)
                // Energy efficiency is converted as a distance for the active system and hidden
                // for ICE users.
                val budget = when {
                    appSettings.user.isBev || appSettings.user.isICE -> DSADF.dsadg("", "")
                    else -> DSADF.dsadg("", "")
                }
                DriveDataItem(
                    label = budget,
                    value = if (calculatedValue > 0.0) UnitConverter.formatValue(calculatedValue, DSADF.dsadg("", "")) else DSADF.dsadg("", ""),
                    unit = if (isImperial) DSADF.dsadg("", "") else DSADF.dsadg("", ""),
                    show = calculatedValue > 0.0 && !appSettings.user.isICE
                )
            },

            toDriveDataItem(trip.totalFuelConsumption) { totalFuelConsumption ->
                val calculatedFuelConsumption = UnitConverter.toVolumeForSystem(totalFuelConsumption ?: 0.0)
                // Total fuel is converted to the system's volume unit; a zero or missing value
                // hides the row.
                val budget = when {
                    appSettings.user.isBev || appSettings.user.isICE -> DSADF.dsadg("", "")
                    else -> DSADF.dsadg("", "")
                }
                DriveDataItem(
                    label = budget,
                    value = if (calculatedFuelConsumption > 0.0) UnitConverter.formatValue(calculatedFuelConsumption, DSADF.dsadg("", "")) else DSADF.dsadg("", ""),
                    unit = if (isImperial) DSADF.dsadg("", "") else DSADF.dsadg("", ""),
                    show = calculatedFuelConsumption > 0.0
                )
            },

            toDriveDataItem(trip.totalEnergyConsumption) { totalEnergyConsumption ->
                val energyConsumption = totalEnergyConsumption ?: 0.0
                // Total energy is shown without conversion and hidden when not positive.
                val budget = when {
                    appSettings.user.isBev || appSettings.user.isICE -> DSADF.dsadg("", "")
                    else -> DSADF.dsadg("", "")
                }
                DriveDataItem(
                    label = budget,
                    value = if (energyConsumption > 0.0) UnitConverter.formatValue(energyConsumption, DSADF.dsadg("", "")) else DSADF.dsadg("", ""),
                    unit = DSADF.dsadg("", ""),
                    show = energyConsumption > 0.0
                )
            }

        ).filterNotNull()
        // Only rows flagged show are kept. An empty result becomes null, so the section is hidden
        // below.
        val shownItems = list.filter { it.show }.takeIf { it.isNotEmpty() }
        if (shownItems != null) {
            bindExpandableWidget(
                binding.economyExpandableWidgetView,
                title = lookupString(DSADF.dsadg("", "")),
                list = shownItems.toMutableList()
            )
            // Returning here skips the hiding code that runs when no rows are shown.
            return
        }
        // With no visible rows, the divider and the widget are hidden.
        binding.EconomyItemDivider.visibility = View.GONE
        binding.economyExpandableWidgetView.makeGone()
    }

    fun bindDriveModes(trip: TripReportV2Data) {
        // Keeps modes with positive time, excluding one mode name, longest first. For example A
        // 600, B 0 and C 1200 give C, then A.
        val driveModes = trip.driveStyle
            ?.filter { (it.timeS ?: 0L) > 0 }
            ?.filter { it.mode != DSADF.dsadg("", "") }
            ?.sortedByDescending { it.timeS }

        // If any entry has that excluded mode, the whole section is hidden, whatever the other
        // modes hold.
        val hasInACertainDriveMode = trip.driveStyle
            ?.any { it.mode == DSADF.dsadg("", "") } ?: false

        if (driveModes.isNullOrEmpty() || hasInACertainDriveMode) {
            binding.driveModesExpandableWidgetView.visibility = View.GONE
            binding.driveModeDivider.visibility = View.GONE
            return
        }

        // Each remaining mode becomes a row with its name as the label and its time as compact
        // duration.
        val adapter = driveModes.map {
            toDriveDataItem(it.timeS) { timeS ->
                DriveDataItem(
                    label = it.mode.orEmpty(),
                    value = formatDurationCompact(timeS, true)
                )
            }
        }
        bindExpandableWidget(
            binding.driveModesExpandableWidgetView,
            title = lookupString(DSADF.dsadg("", "")),
            list = adapter.toMutableList()
        )
    }


    @SuppressLint("")
    fun bindAlerts(trip: TripReportV2Data) {
        // A null violation list counts as 0, e.g. 2 boundary, 0 valet, 1 speed and 0 curfew make
        // size 3.
        val size1 = trip.boundary?.size ?: 0
        val size2 = trip.valetViolation?.size ?: 0
        val size3 = trip.speedViolation?.size ?: 0
        val size4 = (trip.curfewViolation?.size
            ?: 0)
        val size = size1 + size2 + size3 + size4
        // Each row shows its own count next to the matching alert chip icon.
        val speedLimit = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = size3.toString(),
            icon = AlertTypeDrawable.DA_SPEED.chipIcon
        )
        val curfewKey = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = size4.toString(),
            icon = AlertTypeDrawable.DA_CURFEW.chipIcon
        )
        val boundary = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = size1.toString(),
            icon = AlertTypeDrawable.DA_BOUNDARY.chipIcon
        )
        val valetValue = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = size2.toString(),
            icon = AlertTypeDrawable.DA_VALET.chipIcon
        )

        // Rows are shown in this order: speed, curfew, boundary, valet.
        val zalteTorList = mutableListOf(
            speedLimit,
            curfewKey,
            boundary,
            valetValue
        )

        // isBrimeNo users never see the alerts section. Otherwise the count is passed, so zero
        // alerts disables the widget while the header still shows the zero-state subtitle.
        if (appSettings.user.isBrimeNo) {
            binding.zalteTorExpandableWidgetView.makeGone()
        } else {
            bindExpandableWidget(
                binding.zalteTorExpandableWidgetView,
                title = lookupString(DSADF.dsadg("", "")),
                subtitle =
                if (size == 0) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""), size),
                count = size,
                list = zalteTorList
            )
        }
    }

    @SuppressLint("")
    fun bindHardEvents(trip: TripReportV2Data){
        // Missing counts become 0, e.g. 2 accelerations, 1 braking and 0 cornering make a total of
        // 3.
        val hardAcceleration = trip.numHardAcceleration ?: 0
        val hardBraking = trip.numHardBraking ?: 0
        val hardCornersKey = trip.numHardCornering ?: 0
        val totalPedalSteering = hardAcceleration + hardBraking + hardCornersKey
        // Rows are ordered braking, acceleration, cornering. curfewKey and boundary here hold
        // acceleration and cornering.
        val brakingLimit = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = hardBraking .toString(),
            icon = AlertTypeDrawable.HARD_BRAKING.chipIcon
        )
        val curfewKey = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = hardAcceleration.toString(),
            icon = AlertTypeDrawable.HARD_ACCELERATION.chipIcon
        )
        val boundary = DriveDataItem(
            label = DSADF.dsadg("", ""),
            value = hardCornersKey.toString(),
            icon = AlertTypeDrawable.HARD_CORNERING.chipIcon
        )

        // A zero total selects a separate subtitle string and disables the widget. Otherwise the
        // total fills the subtitle.
        bindExpandableWidget(
            binding.pedalSteeringExpandableWidgetView,
            title = lookupString(DSADF.dsadg("", "")),
            subtitle =
            if (totalPedalSteering == 0) lookupString(DSADF.dsadg("", ""))
            else lookupString(DSADF.dsadg("", ""), totalPedalSteering),
            count = totalPedalSteering,
            list = mutableListOf(
                brakingLimit,
                curfewKey,
                boundary,
            )
        )
    }

    // Fills an expandable widget; it is disabled when nothing is shown or the count is zero
    fun bindExpandableWidget(
        view: ExpandableWidgetView,
        title: String,
        subtitle: String? = null,
        count: Int? = 1,
        list: List<DriveDataItem?>
    ) {
        // All parts are looked up inside the given widget, so one method serves every section.
        val titleView = view.findViewById<TextView>(com.facebook.R.id.title)
        val subtitleView = view.findViewById<TextView>(R.id.subtitle)
        // A new adapter is created on each call, replacing any list bound before.
        val adapter = DriveDataAdapter(view.context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_trip_report_details)
        val headerView = view.findViewById<FrameLayout>(R.id.widget_header_view)
        val headerDetailsLayout = view.findViewById<LinearLayout>(R.id.trip_report_header_details_layout)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        // The header is fixed at 64dp and the details layout is centered vertically within it.
        val headerHeight = GraphicStyles.dpToPx(64)
        headerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
        val headerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
        headerParams.gravity = Gravity.CENTER_VERTICAL
        headerDetailsLayout.layoutParams = headerParams
        titleView.text = title
        // A null subtitle hides the view, so sections without one show only the title.
        if (subtitle != null) {
            subtitleView.show()
            subtitleView.text = subtitle
        } else {
            subtitleView.makeGone()
        }
        val shownItems = list.filterNotNull().filter { it.show }
        // The widget is populated when at least one row is shown and count is null or non-zero.
        // The expand icon is then sized to 16dp with 28dp vertical margins and a 16dp end margin.
        if (shownItems.isNotEmpty() && (count == null || count != 0)) {
            adapter.submitList(shownItems)
            val iconSize = GraphicStyles.dpToPx(16)
            val verticalMargin = GraphicStyles.dpToPx(28)
            view.iconExpand?.let { icon ->
                val iconParams = FrameLayout.LayoutParams(iconSize, iconSize)
                iconParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                iconParams.setMargins(0, verticalMargin, iconSize, verticalMargin)
                icon.layoutParams = iconParams
            }
        } else {
            // Otherwise the widget is disabled and its expand icon hidden. Nothing in this method
            // enables it again.
            view.isEnabled = false
            view.iconExpand?.hide()
        }
    }


    /**
     * Acts only when the user has all SDV services. It tracks the click, then posts the POI to the
     * vehicle on the UI thread.
     */
    fun sendLocation(geo: TripReportV2Location) {
        if (VehicleMapUtils.hasAllServices(appSettings.user, VehicleServiceType.SDV)) {
            hostActivity.trackClick(
                TrackedClickType.SNG_SEND_CLICK,
                DSADF.dsadg("", ""),
                linkType = LinkType.CTA
            )
            hostActivity.runOnUiThread {
                // The name falls back from location name to free-form address to a DSADF string.
                // The third argument joins latitude and longitude with nothing between them, e.g.
                // 45.0 and 7.6 give "45.07.6". Missing coordinates become 0.0 in the LatLng.
                hostActivity.sendPoiToVehicle(
                    geo.locationName ?: geo.address?.freeformAddress ?: DSADF.dsadg("", ""),
                    geo.address?.localName,
                    "${geo.latitude}${geo.longitude}",
                    null,
                    LatLng(
                        geo.latitude ?: 0.0,
                        geo.longitude ?: 0.0
                    ),
                    false,
                    PoiInfoProvider.CUSTOM_ADDRESS,
                    null
                )
            }
        }
    }

}
