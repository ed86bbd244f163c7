/*
 * Shows a vehicle's status as cards (fuel, plug-in hybrid and battery-electric charge, tyres, 12 V
 * battery, odometer, oil life, service distance and trips) and keeps them in step with remote
 * commands. onViewCreated first hides every card, then draws them from the cached vehicle in
 * appSettings. onActivityCreated then attaches observers that redraw cards as the fragment-scoped
 * view model emits. The fields phevCase, bevCase, battery and isElectric hold the last charge
 * state, so refreshDashboard can redraw both action buttons without new data. Results of
 * PIN-protected commands come back through onActivityResult, EventBus messages and the
 * notification stream; these show banners and call refreshDashboard.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import app.alerts.ui.ServiceResultNavigator
import app.locale.Units
import app.ui.base.BaseLoginFragment
import app.util.ActivityLauncher
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.DistanceUpdate
import app.vehicle.viewmodel.ServicesViewModel
import app.vehicle.viewmodel.VehicleDetailsViewModel
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.Odometer
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.data.local.VehicleInfo
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.widget.TiresWidget
import com.xtn.seapsdk.DSADF
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.data.repository.ApiResult
import app.dialog.showConfirmDialog
import app.util.CommandUtils
import app.util2.handleFingerprintError
import app.util2.lookupString
import app.util2.makeGone
import app.util2.toServiceSchedulerCase
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.data.local.OilLevel
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dealer.hasServiceScheduler
import com.zaldetra.global.myuconnect.model.event.PinEvent
import com.zaldetra.global.myuconnect.model.event.RemoteOperationErrorEvent
import com.zaldetra.global.myuconnect.model.servicescheduler.ChannelFeature
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import app.util.StyledSpan
import app.util2.hasServices
import app.util2.isFuelTypeOne
import app.util2.isFuelTypeThree
import app.util2.isFuelTypeTwo
import app.util2.setVisible
import com.zaldetra.global.myuconnect.data.local.Trip
import com.zaldetra.global.myuconnect.data.local.ValueUnitEntity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import app.util.AppLog
import android.app.AlertDialog
import androidx.cardview.widget.CardView
import app.util2.hasAllServices
import app.util2.hasText
import app.util2.show
import app.dialog.DialogHelper
import com.fca.myconnect.utils.BatteryStateOfChargeStatus
import com.xtn.seapsdk.DSADF.dsadg
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.ui.base2.HomeActivity
import app.util.getColorByName
import app.util.updatePhevActionButton
import app.util2.hasCnowService
import app.util2.hasCslDetailsService
import app.util2.hasDeepRefreshService
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toPresentation
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.util.bindPhevInfo
import app.util.updateBevActionButton
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.bindBevInfo
import app.util2.getBevCase
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import androidx.appcompat.view.ContextThemeWrapper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.util.getStatusMessage
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.fragment.BannerType
import app.tripreport.ui.DimensionUtils
import app.util2.findFirstValidFeature
import app.util2.setGoneIf
import com.zaldetra.global.myuconnect.data.local.DistanceToService

// Vehicle information screen: oil-level service-scheduler buttons, the oil-change dialog and
// click tracking, tyre status counting, and the handlers for activity results and event-bus messages.
/**
 * VehicleInfoFragment
 *
 * Card widgets showing vehicle information such as fuel level and battery charge state
 */
// Fragment that shows vehicle information:
// trip cards, fuel and electric widgets, tyre pressures and the data observers.
class VehicleInfoFragment : BaseLoginFragment() {

    companion object {
        const val IS_ENABLED: Boolean = false
        const val TEXT_SIZE_SP: Double = 12.5

        fun create() = VehicleInfoFragment()
        
        @JvmStatic
        fun onVehicleDetails(
            fragment: VehicleInfoFragment, vehicleDetails: VehicleDetails?) {
            // A null details object becomes a null vehicle here, so updateVehicleVisibility
            // receives null rather than being skipped.
            fragment.updateVehicleVisibility(vehicleDetails?.vehicle)
        }

        @JvmStatic
        fun hideTripHistoryCard(fragment: VehicleInfoFragment, tripHistory: ArrayList<Trip>) {
            // The card is hidden on every emission of trips, whatever the list holds; the observer
            // turns a null list into an empty one before calling this.
            fragment.binding.widgetTrip.tripHistoryCard.setVisible(false)
        }

        @JvmStatic
        fun onChargeStatus(fragment: VehicleInfoFragment, chargeStatus: CNowStatus) {
            // Only CHARGE_PENDING sends true; every other status sends false, so a later status
            // clears the loading state on both the battery-electric and hybrid action buttons.
            fragment.updateBevCase(isChargePending = chargeStatus == CNowStatus.CHARGE_PENDING)
            fragment.updatePhevCase(isChargePending = chargeStatus == CNowStatus.CHARGE_PENDING)
        }

        @JvmStatic
        fun formatUnit(bj: StyledSpan, mVal: ValueUnit?) : CharSequence {
            // Builds the value followed by a styled unit. For a ValueUnit of value "12.4" and unit
            // "km", the text is "12.4" plus a space and UnitConverter.normalizeUnitName("km"), and
            // only that second part carries the span bj.
            return if( mVal != null && mVal.isNotEmpty() ) {
                val builder = SpannableStringBuilder()
                builder.append(mVal.value)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later added on either side of the unit from
                // taking on its style.
                builder.append(
                    " " + UnitConverter.normalizeUnitName(mVal.unit),
                    bj,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder
            }
            else DSADF.dsadg("", "")
        }
        fun newInstance(): VehicleInfoFragment = VehicleInfoFragment()
    }
    /**
     * Picks one of two labels by whether UnitConverter currently reports the metric system;
     * updateOdometer compares units against one of them to choose the unit word.
     */
    private fun resolveUnitLabel() =
        if (UnitConverter.getSystem() == Units.Measurement.System.METRIC) DSADF.dsadg("", "") else DSADF.dsadg("", "")
    
    /**
     * Reads the flag from the vehicle appSettings holds at the moment of the call.
     */
    private fun isBevFromVin(): Boolean = appSettings.currentVehicle().isBev

    /**
     * Both delegates use the fragment as owner, so they live as long as the fragment, not the host
     * activity; vehicleViewModel further down is the activity-scoped one.
     */
    val tripViewModel: ServicesViewModel by viewModels()
    val viewModel: VehicleDetailsViewModel by viewModels()

    /**
     * Computed on first use and then kept, so a unit system change after the first odometer update
     * is not reflected until a new fragment is created.
     */
    private val units: String by lazy { resolveUnitLabel() }
    /**
     * Lazy, so it captures the vehicle selected when bindTirePressure first reads it; the tyre
     * validity check and TiresWidget both depend on it.
     */
    val isBevVehicle: Boolean by lazy { isBevFromVin() }

    // ViewBinding reference
    lateinit var binding: FragmentVehicleInfoBinding

    /**
     * View references filled by findViewById in onViewCreated; they are nullable so every writer
     * uses safe calls, and a layout without one of these ids simply skips that view.
     */
    var tripATitle: LocalizedTextView? = null
    var tripBTitle: LocalizedTextView? = null

    var statusIcon: ImageView? = null
    var tripALabel: LocalizedTextView? = null
    var tripATotalDist: LocalizedTextView? = null
    var tripBLabel: LocalizedTextView? = null
    var tripBTotalDist: LocalizedTextView? = null

    /**
     * Fuel card views that updateFuelWidget sets: the status mark, title and status text.
     */
    var fuelLevelMark: ImageView? = null
    var fuelLevelTitle: LocalizedTextView? = null
    var fuelLevelStatus: LocalizedTextView? = null

    /**
     * Distance-to-empty value and its unit word; when no distance is available, distance shows the
     * fuel percentage instead.
     */
    var distance: LocalizedTextView? = null
    var metric: LocalizedTextView? = null
    var animationView: LottieAnimationView? = null

    var tirePressureSummary: LocalizedTextView? = null

    var tirePressureDetail: LocalizedTextView? = null

    var tiresPressure: TiresWidget? = null

    var pinContainer: LinearLayout? = null

    var ecoWidgetA : LocalizedTextView? = null
    var ecoWidgetB : LocalizedTextView? = null

    var ecoIconA : AppCompatImageView? = null
    var ecoIconB : AppCompatImageView? = null

    var gasWidgetA: LocalizedTextView? = null
    var gasWidgetB: LocalizedTextView? = null

    var gasIconA: AppCompatImageView? = null
    var gasIconB: AppCompatImageView? = null

    var bevWidgetA: LocalizedTextView? = null
    var bevWidgetB: LocalizedTextView? = null

    var bevIconA: AppCompatImageView? = null
    var bevIconB: AppCompatImageView? = null

    /**
     * Cleared at the start of every updateVehicleInfo call.
     */
    val tyrePressures = mutableMapOf<String, TyrePressure>()
    /**
     * Last battery passed to updateEvState or updateBevCase; it is the default battery when
     * refreshDashboard redraws the action buttons.
     */
    var battery: BatteryEntity? = null
    /**
     * lateinit and assigned only inside bindTirePressure, so reading it before a tyre card has
     * been bound throws UninitializedPropertyAccessException.
     */
    lateinit var tirePressureStatus: String

    /**
     * Registered in a property initializer because activity result callers must be registered
     * before the fragment reaches the STARTED state.
     */
    val serviceSchedulerLauncher = ServiceResultNavigator.registerServiceLauncher(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and every update method dereferences it, so no update may run before
        // this assignment.
        binding = FragmentVehicleInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Views are looked up first, then showLoadingState hides every card, and only then is the
     * cached vehicle drawn, so a card appears only when its data is present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ecoIconA = view.findViewById(R.id.trip_a_eco_icon)
        ecoWidgetA = view.findViewById(R.id.trip_a_eco_total)
        ecoIconB = view.findViewById(R.id.trip_b_eco_icon)
        ecoWidgetB = view.findViewById(R.id.trip_b_eco_total)
        gasWidgetA = view.findViewById(R.id.trip_a_gas_dist)
        gasIconA = view.findViewById(R.id.trip_a_gas_icon)
        gasWidgetB = view.findViewById(R.id.trip_b_gas_dist)
        gasIconB = view.findViewById(R.id.trip_b_gas_icon)
        bevWidgetA = view.findViewById(R.id.trip_a_bev_dist)
        bevIconA = view.findViewById(R.id.trip_a_bev_icon)
        bevWidgetB = view.findViewById(R.id.trip_b_bev_dist)
        bevIconB = view.findViewById(R.id.trip_b_bev_icon)
        tripALabel = view.findViewById(R.id.trip_a_label)
        tripATotalDist = view.findViewById(R.id.trip_a_total_dist)
        tripBLabel = view.findViewById(R.id.trip_b_label)
        tripBTotalDist = view.findViewById(R.id.trip_b_total_dist)
        tripATitle = view.findViewById(R.id.trip_a_title)
        tripBTitle = view.findViewById(R.id.trip_b_title)
        fuelLevelMark = view.findViewById(R.id.fuel_level_mark)
        fuelLevelTitle = view.findViewById(R.id.fuel_level_title)
        fuelLevelStatus = view.findViewById(R.id.fuel_level_status)
        distance = view.findViewById(R.id.distance)
        metric = view.findViewById(R.id.metric)
        animationView = view.findViewById(R.id.gas_gauge)
        tirePressureSummary = view.findViewById(R.id.tire_pressure_title)
        tirePressureDetail = view.findViewById(R.id.tire_pressure_status)
        tiresPressure = view.findViewById(R.id.tires_pressure)
        statusIcon = view.findViewById(R.id.tire_pressure_icon)
        pinContainer = view.findViewById(R.id.remote_control_layout)
        showLoadingState()

        // The cached current vehicle is used here; observeViewModels later replaces this with data
        // from the view model.
        val response = appSettings.currentVehicle()
        // Without all VHS services only the plain vehicle info is drawn, and only when vehicleInfo
        // is non-null, with the cached vInfoTimestamp as the update time.
        if (!VehicleMapUtils.hasAllServices(response, VehicleServiceType.VHS)) {
            response.vehicleInfo?.let {
                updateVehicleInfo(
                    vehicleInfo = VehicleInfo(it),
                    timestamp = response.vInfoTimestamp
                )
            }
        } else {
            // With VHS but no phevInfo the method returns early, leaving every card hidden by
            // showLoadingState.
            val phevInfo = response.phevInfo ?: return
            when {
                // The vehicle-info-only setting wins over the electric cases, so even a BEV draws
                // the plain info cards when it is set.
                appSettings.isVehicleInfoOnly() -> {
                    updateVehicleInfo(
                        vehicleInfo = VehicleInfo(response.vehicleInfo!!),
                        timestamp = response.vInfoTimestamp
                    )
                }

                // Battery-electric vehicles show only the BEV card from the cached phevInfo.
                response.isBev -> {
                    updateEvInfo(EvInfo(phevInfo))
                }

                else -> {
                    // Any other VHS vehicle is treated as a plug-in hybrid; fuel is wrapped only
                    // when the cached vehicle info has one, and estRange is passed as the third
                    // argument.
                    updatePhevInfo(
                        EvInfo(phevInfo),
                        response.vehicleInfo?.fuel?.let { Fuel(it) },
                        response.vehicleInfo?.estRange
                    )
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are attached here because this callback runs after onViewCreated, when
        // viewLifecycleOwner exists and binding is inflated.
        observeViewModels()
    }
 
    private fun observeViewModels() {
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed even if
        // the fragment stays alive.
        viewModel.vehicleInfoReports.observe(viewLifecycleOwner, ::onVehicleInfoReportsChanged)
        viewModel.odometer.observe(viewLifecycleOwner, ::onOdometerChanged)
        viewModel.serviceDue.observe(viewLifecycleOwner, ::onDistanceToServiceChanged)
        // Observed with a no-op callback, so emissions of servicesLiveData change nothing on
        // screen.
        tripViewModel.servicesLiveData.observe(viewLifecycleOwner, ::onListChangedNoop)
        viewModel.trips.observe(viewLifecycleOwner) { hideTripHistoryCard(this, it ?: arrayListOf()) }
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { onVehicleDetails(this, it) }
        viewModel.nowStatus.observe(viewLifecycleOwner) { onChargeStatus(this, it) }
        // Notification observing starts together with the view model observers and uses the same
        // view lifecycle.
        observeNotifications()
    }

    /**
     * Redraws the cards from the newest report, which is taken as element 0 of the list; a null or
     * empty list leaves the screen as it is.
     */
    private fun onVehicleInfoReportsChanged(vehicleInfoReports: List<VehicleInfoReport>?) {
        val vehicleDetails = appSettings.currentVehicle()
        val hasVhs = VehicleMapUtils.hasAllServices(vehicleDetails, VehicleServiceType.VHS)
        // hasBev needs both VHS and isBev, and isPhevFromUser needs VHS without isBev, so without
        // VHS neither electric branch below runs.
        val hasBev = hasVhs && vehicleDetails.isBev

        val isPhevFromUser = hasVhs && !vehicleDetails.isBev

        if (!vehicleInfoReports.isNullOrEmpty()) {
            val lastUpdated = vehicleDetails.vInfoTimestamp ?: 0L
            val vehicleReport = vehicleInfoReports[0]
            // A stored timestamp above zero wins over the report's own. With vInfoTimestamp null
            // or 0 and a report timestamp of 5000, timestamp is 5000; with both missing it is 0.
            val timestamp = if (lastUpdated > 0L) lastUpdated else vehicleReport.timestamp ?: 0L

            // The plain info cards are redrawn whenever the report carries vehicle info; oil life
            // is skipped for BEVs through the bev flag.
            vehicleReport.vehicleInfo?.run {
                updateVehicleInfo(
                    vehicleInfo = this,
                    bev = hasBev,
                    timestamp = timestamp
                )
            }

            // When the report has phevInfo, the BEV or hybrid card is drawn and the update label
            // is rewritten; without phevInfo the label keeps the value updateVehicleInfo set.
            vehicleReport.phevInfo?.run {
                when {
                    hasBev -> {
                        updateEvInfo(this)
                    }

                    isPhevFromUser -> {
                        // In vehicle-info-only mode the report's own timestamp is used, not the
                        // value derived above, and the hybrid card is not drawn.
                        if (appSettings.isVehicleInfoOnly()) {
                            updateVehicleInfo(
                                vehicleInfo = vehicleReport.vehicleInfo,
                                timestamp = vehicleReport.timestamp
                            )
                        } else {
                            updatePhevInfo(
                                this,
                                vehicleReport.vehicleInfo?.fuel,
                                vehicleReport.vehicleInfo?.estRange
                            )
                        }
                    }
                }

                // The label combines a localized prefix with the derived timestamp formatted by
                // AppUtils.formatTimestamp.
                binding.vehicleInfoUpdate.text = String.format(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    AppUtils.formatTimestamp(context, timestamp)
                )
            }
        }
    }

    private fun onOdometerChanged(odometer: Odometer?) {
        updateOdometer(odometer)
    }

    private fun onDistanceToServiceChanged(distanceToService: DistanceUpdate) {
        // The update is dropped unless the service distance is valid or value parses as an Int.
        // For example, value "12" passes even with no service, while "12.5" or "abc" with an
        // invalid service does not.
        if (distanceToService.service?.distanceToService?.isValid == true || distanceToService.value?.toIntOrNull() != null) {
            updateDistanceToService(distanceToService.service, distanceToService.value)
        }
    }

    /**
     * Exists only so servicesLiveData has an observer; it does nothing with the list.
     */
    private fun onListChangedNoop(services: List<*>?) {
        // No operation needed for this callback
    }

    var isMyuConnectActive: Boolean = false

    /**
     * Both cases start as SignalNotAvailable and are replaced once EV data is drawn; updateEvState
     * and updateBevCase use them as default arguments.
     */
    var phevCase: PhevCase = PhevCase.SignalNotAvailable

    var bevCase: BevCase = BevCase.SignalNotAvailable

    /**
     * Both values are resolved once, when the fragment is constructed, from GraphicStyles.
     */
    val bannerId = GraphicStyles.getColorByName(DSADF.dsadg("", ""))


    var titleLabel: LocalizedTextView? = null
    var subtitleLabel: LocalizedTextView? = null
    var descriptionLabel: LocalizedTextView? = null
    val styleColor: Int = GraphicStyles.getColor(DSADF.dsadg("", ""))
    /**
     * Registered at construction for the same reason as serviceSchedulerLauncher; the result
     * callback is empty, so nothing runs when the scheduler screen returns.
     */
    val scheduler: ActivityResultLauncher<ServiceSchedulerActivity.ServiceSchedulerRequest> =
        registerForActivityResult(ServiceSchedulerActivity.ServiceSchedulerRequestContract()) { }
    // Chooses the oil-life service button once the preferred dealer has been loaded.
    fun onDealerLoaded(feature: ChannelFeature?, level: OilLevel, result: ApiResult<GetMyDealerResponse?>) {
        // Any non-success result hides the service button. On success the scheduler case comes
        // from the vehicle's channel feature, and a remote config flag and the dealer's
        // capabilities choose between the finder, dialog and scheduler buttons.
        if (result is ApiResult.Success) {
            val response: GetMyDealerResponse? = result.data
            val serviceSchedulerCase = feature.toServiceSchedulerCase()
            val schedulerEnabled = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
            val hasServiceScheduler = response.hasServiceScheduler(serviceSchedulerCase)
            when (serviceSchedulerCase) {
                // For V1 only the remote config flag matters: when it is on the button opens the
                // dealer finder, and when it is off the button is hidden whatever the dealer
                // supports.
                ServiceSchedulerCase.V1 -> {
                    if (schedulerEnabled) {
                        bindFinderButton(level.level!!)
                    } else {
                        binding.widgetOilLife.serviceScheduleButton.makeGone()
                    }
                }

                else -> {
                    // With no dealer, or a dealer not marked preferred, the button opens the
                    // confirmation dialog, which then leads to the finder.
                    if (response == null || response.preferred != true) {
                        bindDialogButton(level.level!!)
                    } else if (!hasServiceScheduler && serviceSchedulerCase != ServiceSchedulerCase.MASERATI && schedulerEnabled
                        || serviceSchedulerCase == ServiceSchedulerCase.MASERATI && response.serviceScheduling == false
                    ) {
                        // The finder is used when a dealer without a scheduler (outside the
                        // separately checked case) is paired with the flag being on, or when the
                        // separately checked case has serviceScheduling false; otherwise the
                        // scheduler opens with this dealer.
                        bindFinderButton(level.level!!)
                    } else {
                        bindSchedulerButton(response, level.level!!)
                    }
                }
            }
        } else {
            binding.widgetOilLife.serviceScheduleButton.makeGone()
        }
    }

    /**
     * Sets the button label and a click that tracks the oil level and opens
     * VehicleFinderMapActivity with one boolean extra.
     */
    fun bindFinderButton(level: Int) {

        binding.widgetOilLife.serviceScheduleButton?.let { button ->

            button.text = lookupString (DSADF.dsadg("", ""))

            button.setOnClickListener {

                trackOilChangeClick((level), DSADF.dsadg("", ""), TrackedClickType.DEALER_OIL_CHANGE_CLICK)

                val intent = Intent(button.context, VehicleFinderMapActivity::class.java)
                    .apply { putExtra(DSADF.dsadg("", ""), true)}

                // The map activity is started with plain startActivity, so no result comes back to
                // this fragment.
                startActivity(intent)
            }
        }
    }

    /**
     * Unlike the other two bindings, no tracking happens here on click; tracking runs only if the
     * user confirms the dialog.
     */
    private fun bindDialogButton(level: Int) {

        binding.widgetOilLife.serviceScheduleButton?.let { button ->

            button.text = lookupString (DSADF.dsadg("", ""))

            button.setOnClickListener {

                showOilChangeDialog(level)
            }
        }
    }

    /**
     * Sets the button to open the service scheduler for dealerData as a new request; dealerData is
     * captured when the button is bound, not when it is clicked.
     */
    fun bindSchedulerButton(dealerData: GetMyDealerResponse, level: Int) {

        binding.widgetOilLife.serviceScheduleButton?.let {button ->

            button.text = lookupString (DSADF.dsadg("", ""))

            button.setOnClickListener {

                // Two tracking calls fire on each click: one oil-change event labelled with the
                // level, and one generic CTA click.
                trackOilChangeClick((level), DSADF.dsadg("", ""), TrackedClickType.SCHEDULE_SERVICE_OIL_CHANGE_CLICK)

                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CTA
                )
                // Goes through the scheduler launcher, whose result callback is empty.
                scheduler.launch(
                    ServiceSchedulerActivity.ServiceSchedulerRequest(
                        myDealer = dealerData,
                        isNew = true
                    )
                )
            }
        }
    }

    fun showOilChangeDialog(level: Int) {

        // cancelable is false, so the dialog closes only through its buttons; only the yes action
        // tracks the click and opens the dealer finder.
        hostActivity.showConfirmDialog(
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            yesClickListener = { _, _ ->
                trackOilChangeClick((level), DSADF.dsadg("", ""), TrackedClickType.DEALER_OIL_CHANGE_CLICK)
                startActivity(
                    VehicleFinderMapActivity.createIntent(context)
                )
            },
            cancelable = false
        )
    }

    // Only oil levels 0..5 are reported.
    fun trackOilChangeClick(level: Int, component: String, clickType: TrackedClickType) {

        // Levels outside 0..5 are ignored. With level 3 the label is component followed by "3";
        // with level 6 or -1 nothing is tracked.
        if (level in 0..5) {

            hostActivity?.trackClick(clickType, label = component + level)
        }
    }

    /**
     * Counts tyres by status into a map that always holds three keys; statuses that match none of
     * the three are not counted.
     */
    fun countTyreStatuses(tyresArray: ArrayList<TyrePressure>): Map<String, Int> {

        val statusCounts = HashMap<String, Int>()

        // Seeding all three keys with 0 is what makes the non-null assertions in the loop below
        // succeed, and it gives bindTirePressure a zero for any status that no tyre reports.
        statusCounts[DSADF.dsadg("", "")] = 0
        statusCounts[DSADF.dsadg("", "")] = 0
        statusCounts[DSADF.dsadg("", "")] = 0

        for (tyrePressure in tyresArray) {
            // All three branches perform the same increment; the when acts only as a filter on
            // which statuses count. Two tyres with the first status and one with an unknown status
            // give 2, 0, 0.
            when (val status = tyrePressure.status) {
                DSADF.dsadg("", "") -> {
                    statusCounts[status] = statusCounts[status]!! + 1
                }

                DSADF.dsadg("", "") -> {
                    statusCounts[status] = statusCounts[status]!! + 1
                }

                DSADF.dsadg("", "") -> {
                    statusCounts[status] = statusCounts[status]!! + 1
                }
            }
        }
        return statusCounts
    }

    /**
     * Only request codes 106 and 100 are handled; any other code is passed to super and otherwise
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            106 -> {
                // Request code 106 is handed to ActivityLauncher together with the host activity.
                ActivityLauncher.handleActivityResult(
                    hostActivity,
                    requestCode,
                    resultCode,
                    data
                )
            }

            // Request code 100 is the one startPinActivity uses, so this branch receives the PIN
            // screen's result.
            100 -> {

                // A PIN screen that returns no data still records that no refresh is needed and
                // redraws the action buttons.
                if (data == null) {
                    refreshDashboard(false)

                    return
                }

                // The service that was run is read from the result extras; only services that
                // CommandUtils.matchesPair accepts change the dashboard.
                val vehicleService =
                    data.getSerializableExtra(DSADF.dsadg("", "")) as VehiclesServices
                if (CommandUtils.matchesPair(vehicleService.service)) {

                    // A successful result marks a refresh as needed and stops here.
                    if (resultCode == Activity.RESULT_OK) {

                        refreshDashboard(true)

                        return
                    }

                    // On a non-OK result the dashboard is marked as not needing a refresh, unless
                    // the string extra is present and equals one specific value, in which case
                    // nothing happens.
                    if (data.getStringExtra(DSADF.dsadg("", "")) == null || data.getStringExtra(
                            DSADF.dsadg("", "")
                        ) != DSADF.dsadg("", "")
                    ) {
                        refreshDashboard(false)
                    }
                }
            }
        }
    }

    /**
     * Each return to the foreground redraws the action buttons with the refresh flag
     * DashboardWidgetFragment currently reports.
     */
    override fun onResume() {
        super.onResume()
        refreshDashboard(DashboardWidgetFragment.needsRefresh())
    }

    /**
     * Delivered on the main thread because the handler touches views and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pinEvent: PinEvent) {
        // Events for the selected vehicle go through full error handling; events for any other VIN
        // can at most mark a refresh, further down.
        if (pinEvent.vin.equals(appSettings.currentVehicle().vin)) {

            // A matching service triggers a refresh only when the remote control layout was found
            // in the view.
            if (pinContainer != null) {

                if (pinEvent.vehiclesServices != null && CommandUtils.matchesPair(
                        pinEvent.vehiclesServices.service
                    )
                ) {

                    refreshDashboard(true)
                }
            }

            // Fingerprint failures with either of two error values are handed to the host activity
            // before the error switch below, so those events also reach the switch.
            if (pinEvent.fromFingerprint && (pinEvent.error == DSADF.dsadg("", "") || pinEvent.error == DSADF.dsadg("", ""))) {
                hostActivity.handleFingerprintError()
            }

            // The first error value redraws and shows the result with errorName, the second marks
            // a refresh, and every other value, null included, ends in handlePinFailure.
            when (pinEvent.error) {

                // An event without vehiclesServices is ignored in this branch, and neither a
                // refresh nor a banner happens.
                DSADF.dsadg("", "") -> {
                    if (pinEvent.vehiclesServices != null) {
                        if (CommandUtils.matchesPair(pinEvent.vehiclesServices.service)) {

                            refreshDashboard(false)
                        }

                        showOperationResult(
                            pinEvent.vehiclesServices,
                            DSADF.dsadg("", ""),
                            errorName = pinEvent.errorName
                        )
                        return
                    }
                    return
                }

                DSADF.dsadg("", "") -> {
                    refreshDashboard(true)
                    return
                }

                DSADF.dsadg("", "") -> {
                    handlePinFailure(pinEvent)
                    return
                }
            }

            // Reached only when the error matched none of the three values above, so unknown
            // errors are treated as failures.
            handlePinFailure(pinEvent)
            return
        }

        // For another VIN only a matching service matters, and it marks a refresh without any
        // banner.
        if (pinEvent.vehiclesServices != null && CommandUtils.matchesPair(
                pinEvent.vehiclesServices.service
            )
        ) {
            refreshDashboard(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the check avoids registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering only here means events still arrive while the fragment is stopped but not
        // yet destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun forwardPhevCommand(command: String) {
        // Uses the activity-scoped view model, so the command goes to the instance shared with the
        // host activity rather than this fragment's own.
        vehicleViewModel.handlePhevCommand(command)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(remoteOperationErrorEvent: RemoteOperationErrorEvent) {
        // A failed remote operation clears the refresh flag only when both the VIN and the command
        // match; other errors are ignored.
        if (remoteOperationErrorEvent.vin.equals(appSettings.currentVehicle().vin) && CommandUtils.matchesPair(
                remoteOperationErrorEvent.remoteOperationEntity.command
            )
        ) {
            refreshDashboard(false)
        }
    }

    fun handlePinFailure(pinEvent: PinEvent) {
        // Does nothing when the event carries no service; otherwise the result banner is shown
        // even when the service does not match a pair.
        if (pinEvent.vehiclesServices != null) {
            if (CommandUtils.matchesPair(pinEvent.vehiclesServices.service)) {
                refreshDashboard(false)
            }
            showOperationResult(
                pinEvent.vehiclesServices,
                DSADF.dsadg("", ""),
                pinEvent.fromFingerprint
            )
        }
    }
    /**
     * Trip card views that bindTrips, showLoadingState and updateVehicleVisibility write through
     * safe calls, so a null reference skips that view.
     */
    var titleText: LocalizedTextView? = null
    var subtitleText: LocalizedTextView? = null
    var distanceText2: LocalizedTextView? = null
    var footerText: LocalizedTextView? = null

    var hybridIcon1: AppCompatImageView? = null
    var hybridText1: LocalizedTextView? = null
    var hybridIcon2: AppCompatImageView? = null
    var hybridText2: LocalizedTextView? = null

    var electricText1: LocalizedTextView? = null
    var electricIcon1: AppCompatImageView? = null
    var electricText2: LocalizedTextView? = null
    var electricIcon2: AppCompatImageView? = null

    var energyTextA: LocalizedTextView? = null
    var energyIconA: AppCompatImageView? = null
    var energyTextB: LocalizedTextView? = null
    var energyIconB: AppCompatImageView? = null

    /**
     * Decides which trip card views stay visible for the vehicle's fuel type and services.
     */
    fun updateVehicleVisibility(vehicle: Vehicle?) {
        // Vehicles of the second fuel type with VHS keep the current layout untouched
        if (!isFuelTypeTwo(vehicle) || !hasServices(vehicle, VehicleServiceType.VHS)) {
            // The card is hidden when the vehicle is of neither fuel type one nor three, or has
            // neither VHS nor VHSG. A type-one vehicle with VHSG only keeps the card.
            if (!isFuelTypeOne(vehicle) && !isFuelTypeThree(vehicle)
                || !hasServices(vehicle, VehicleServiceType.VHS)
                && !hasServices(vehicle, VehicleServiceType.VHSG)
            ) {
                binding.widgetTrip.tripHistoryCard.makeGone()
                return
            }
            binding.widgetTrip.tripExpandablewidgetview
            // Hybrid views are hidden for every vehicle that reaches this point, whichever fuel
            // type it has.
            hybridIcon1?.makeGone()
            hybridText1?.makeGone()
            hybridIcon2?.makeGone()
            hybridText2?.makeGone()
            // Type-one vehicles lose the electric rows; type-three vehicles lose the energy rows.
            if (isFuelTypeOne(vehicle)) {
                electricText1?.makeGone()
                electricIcon1?.makeGone()
                electricText2?.makeGone()
                electricIcon2?.makeGone()
            } else {
                energyTextA?.makeGone()
                energyIconA?.makeGone()
                energyTextB?.makeGone()
                energyIconB?.makeGone()
            }
        }
    }

    /**
     * Fills the trip card from the daily and weekly entries of tripsList, each found by name; a
     * missing entry or a null list leaves its values as placeholders.
     */
    @SuppressLint("")
    fun bindTrips(tripsList: ArrayList<Trip>?) {
        // One span instance is shared by every styled part below; the mapper applies it through
        // formatUnit.
        val bj              = StyledSpan(DSADF.dsadg("", ""))
        val mapper: (ValueUnit?) -> CharSequence = { formatUnit(bj, it) }

        // The EV check compares the vehicle's fuelType ignoring case, and it decides which rows
        // get distances and which get averages.
        val isEv            = appSettings.currentVehicle().fuelType.equals(DSADF.dsadg("", ""), true)

        // Converts through UnitConverter after parsing the value as a Double; a null entity or a
        // value that does not parse passes null into the conversion.
        fun valueUnitOf(entity: ValueUnitEntity?): ValueUnit? =
            UnitConverter.convertUnit(entity?.value?.toDoubleOrNull(), entity?.unit)

        // a missing entry shows the placeholder text
        fun energyText(entity: ValueUnitEntity?): CharSequence =
            entity?.let { mapper(valueUnitOf(it)) } ?: DSADF.dsadg("", "")

        // find returns the first trip with that name, so duplicate names after the first are
        // ignored.
        val currentDaily    = tripsList?.find { it.name == DSADF.dsadg("", "") }

        val currentDistance = valueUnitOf(currentDaily?.totalDistance)
        val builder = SpannableStringBuilder()
        // The title is a plain localized label plus spaces, followed by the styled distance or a
        // fallback when the distance is missing or empty.
        builder.append(lookupString(DSADF.dsadg("", "")) + "    ")
        builder.append(
            if (currentDistance != null && currentDistance.isNotEmpty())
                currentDistance.value + " " + UnitConverter.normalizeUnitName(currentDistance.unit)
            else DSADF.dsadg("", ""),
            bj,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.widgetTrip.tripExpandablewidgetview
        titleText?.setText(builder)
        subtitleText?.setText(mapper(currentDistance))

        // Averages are computed before the branch because both branches show them, just in
        // different rows.
        val currentAverage  = energyText(currentDaily?.averageEnergyUsed)

        val historyWeekly   = tripsList?.find { it.name == DSADF.dsadg("", "") }

        val historyDistance = valueUnitOf(historyWeekly?.totalDistance)
        val historyBuilder = SpannableStringBuilder()
        historyBuilder.append(lookupString(DSADF.dsadg("", "")) + "   ")
        historyBuilder.append(
            if (historyDistance != null && historyDistance.isNotEmpty())
                historyDistance.value + " " + UnitConverter.normalizeUnitName(historyDistance.unit)
            else DSADF.dsadg("", ""),
            bj,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        distanceText2?.setText(historyBuilder)
        footerText?.setText(mapper(historyDistance))

        val historyAverage  = energyText(historyWeekly?.averageEnergyUsed)

        // For EVs the rows carry hybrid and electric distances and the hybrid rows show the
        // averages; otherwise the electric rows show averages and the energy rows show energy
        // used.
        if (isEv) {
            electricText1?.setText(mapper(valueUnitOf(currentDaily?.totalHybridDistance)))
            energyTextA?.setText(mapper(valueUnitOf(currentDaily?.totalElectricDistance)))
            hybridText1?.setText(currentAverage)

            electricText2?.setText(mapper(valueUnitOf(historyWeekly?.totalHybridDistance)))
            energyTextB?.setText(mapper(valueUnitOf(historyWeekly?.totalElectricDistance)))
            hybridText2?.setText(historyAverage)
        } else {
            electricText1?.setText(currentAverage)
            energyTextA?.setText(energyText(currentDaily?.energyUsed))
            electricText2?.setText(historyAverage)
            energyTextB?.setText(energyText(historyWeekly?.energyUsed))
        }
    }

    @SuppressLint("")
    private fun showLoadingState() {
        binding.vehicleInfoUpdate.text =
            DSADF.dsadg("", "").format(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))
            )

        binding.widgetFuelLevel.root.makeGone()
        binding.widgetPhevInfo.root.makeGone()
        binding.widgetBevInfo.root.makeGone()
        binding.widgetTirePressure.root.makeGone()
        // The 12 V battery card is looked up by id instead of through binding, so it is hidden
        // only when the view exists and holds that id.
        view?.findViewById<androidx.cardview.widget.CardView>(R.id.widget_battery_state_charge)
            ?.makeGone()
        binding.widgetOdometer.root.makeGone()
        binding.widgetOilLife.root.makeGone()
        binding.widgetTrip.tripHistoryCard.makeGone()
        binding.widgetDistanceToService.root.makeGone()
        // The oil-life text and progress are reset so a hidden card never holds a stale
        // percentage.
        binding.widgetOilLife.oilLifePercent.text = DSADF.dsadg("", "")
        binding.widgetOilLife.oilLifePercentProgress.percent = 0

        // Both trip titles are written to the trip card and to the trip A and B title views.
        val title2 = lookupString(DSADF.dsadg("", ""))
        val title3 = lookupString(DSADF.dsadg("", ""))

        binding.widgetTrip.tripExpandablewidgetview.also { expandable ->
            titleText?.text = title2
            distanceText2?.text = title3
            tripATitle?.text = title2
            tripBTitle?.text = title3
        }
    }

    /**
     * Draws the plain vehicle info cards; bev is false by default, so callers that omit it also
     * get the oil-life card.
     */
    fun updateVehicleInfo(vehicleInfo: VehicleInfo?,
                          bev: Boolean = false,
                          timestamp: Long?) {
        // The map is emptied before any card is drawn, even when vehicleInfo is null.
        tyrePressures.clear()
        // Any exception thrown while drawing is logged and swallowed, so a single bad field stops
        // the remaining cards but does not end the screen.
        try {
            if (vehicleInfo != null) {
                // A null timestamp is formatted as 0 instead of being skipped.
                binding.vehicleInfoUpdate.text =
                    DSADF.dsadg("", "").format(
                        lookupString(DSADF.dsadg("", "")),
                        AppUtils.formatTimestampDefault(
                            context,
                            timestamp ?: 0))

                vehicleInfo.fuel?.let { updateFuelWidget(it) }
                bindTirePressure(vehicleInfo)
                updateBatteryWidget(vehicleInfo)
                // Oil life is drawn only for non-BEV calls with a non-empty oil level; otherwise
                // the oil card keeps its earlier state.
                if (!bev &&
                    vehicleInfo.oilLevel?.isNotEmpty() == true
                ) {
                    vehicleInfo.oilLevel?.let { updateOilLife(it) }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
    @SuppressLint("")
    fun updateFuelWidget(fuel: Fuel) {
        // The card shows only for non-empty fuel and when one of three rules holds: VHSG without
        // VHS, the fuel level setting is enabled, or VHS together with a matching sdp and one of
        // two fuel types.
        val remoteUser = appSettings.getSelectedVehicle()

        if (!fuel.isEmpty() && ((remoteUser.hasAllServices(VehicleServiceType.VHSG) && !remoteUser.hasAllServices(
                VehicleServiceType.VHS
            )) || appSettings.isFuelLevelEnabled() || (remoteUser.hasAllServices(
                VehicleServiceType.VHS
            ) && remoteUser.sdp == dsadg("", "") && (remoteUser.fuelType == dsadg("", "") || remoteUser.fuelType == dsadg("", ""))))
        ) {
            binding.widgetFuelLevel.root.show()

            // Setup expanded and collapsed texts
            binding.widgetFuelLevel.cardFuelLevelExpandable.setCollapsedDescription(
                resources.getTextArray(R.array.V_VI_003),
                lookupString(dsadg("", "")),
                lookupString(
                    dsadg("", "")
                )
            )
            binding.widgetFuelLevel.cardFuelLevelExpandable.setExpandedDescription(
                resources.getTextArray(R.array.V_VI_002),
                lookupString(dsadg("", "")),
                lookupString(
                    dsadg("", "")
                )
            )

            fuelLevelMark?.show()

            fuelLevelTitle?.text = dsadg("", "")
            fuelLevelStatus?.text = dsadg("", "")

            // The threshold is 12.5, so a level of 12 gets the warning mark and texts and a level
            // of 13 gets the success mark; a null level counts as 0.
            if (fuel.fuelAmountLevel ?: 0 < 12.5) {
                fuelLevelMark?.setImageDrawable(getWarningIcon(R.style.AlertWarning))
                fuelLevelTitle?.text = String.format(
                    "%s %s",
                    lookupString(dsadg("", "")),
                    lookupString(
                        dsadg("", "")
                    )
                )
                fuelLevelStatus?.text =
                    lookupString(dsadg("", ""))
            } else {
                fuelLevelMark?.setImageDrawable(getCheckIcon(R.style.SuccessCheckMark))
                fuelLevelTitle?.text = lookupString(dsadg("", ""))
                fuelLevelStatus?.text =
                    lookupString(dsadg("", ""))
            }

            // The gauge animation is tinted by the same 12.5 threshold as the mark above.
            animationView?.let {
                DialogHelper.setLottieColor(
                    it, if (fuel.fuelAmountLevel
                            ?: 0 < 12.5
                    ) GraphicStyles.getGraphicStyle(dsadg("", "")).notificationMediumColor else GraphicStyles.getGraphicStyle(
                        dsadg("", "")
                    ).notificationLowColor
                )
            }

            // The animation's end frame comes from the fuel level formatted with an English
            // DecimalFormat, so the decimal separator does not depend on the device locale; a
            // level of 0 or below uses 0.
            animationView?.setMinAndMaxFrame(
                dsadg("", ""), DecimalFormat(
                    dsadg("", ""),
                    DecimalFormatSymbols(Locale.ENGLISH)
                ).format(if (fuel.fuelAmountLevel ?: 0 > 0) fuel.fuelAmountLevel else 0), true
            )

            animationView?.playAnimation()

            // Without a usable distance to empty, the percentage is shown in the distance slot
            // instead, for example "40%".
            if (fuel.distanceToEmpty.isEmpty() || fuel.distanceToEmpty.value.isNullOrEmpty() ||
                fuel.distanceToEmpty.value == dsadg("", "")
            ) {
                distance?.text = "${fuel.fuelAmountLevel}%"
                metric?.text = dsadg("", "")
            } else {
                // Otherwise the distance is converted into the current unit system, and the unit
                // word is chosen by a case-insensitive comparison of the converted unit.
                val distance1 = UnitConverter.convertUnit(
                    fuel.distanceToEmpty.value!!.toString().toDouble(),
                    fuel.distanceToEmpty.unit!!
                )

                distance?.text = distance1?.value
                metric?.text =
                    if (distance1?.unit.equals(dsadg("", ""), true)) {
                        lookupString(dsadg("", ""))
                    } else {
                        lookupString(dsadg("", ""))
                    }
            }

            // A tracking event is sent each time the card is drawn, labelled with the fuel level.
            hostActivity.trackClick(
                TrackedClickType.DASHBOARD_FUEL_LEVEL_WIDGET_CLICK,
                label = "widget:gas-fuel-level-${fuel.fuelAmountLevel}"
            )
        } else {
            binding.widgetFuelLevel.root.makeGone()
        }
    }

    /**
     * A value counts as valid when it has text and differs from three placeholder values; the last
     * comparison ignores case.
     */
    fun isValidValueUnit(item: ValueUnit): Boolean {
        return item.value.hasText() && item.value != dsadg("", "") && item.value != dsadg("", "") && !(item.value.equals(dsadg("", ""), true))
    }

    /**
     * Rejects blank text and, ignoring case, one placeholder value.
     */
    private fun isValidText(text: String?): Boolean {
        return text.hasText() && !(text.equals(dsadg("", ""), true))
    }

    @SuppressLint("")
    fun updateBatteryWidget(vehicleInfo: VehicleInfo) {
        // The card is visible only when a state of charge is present and the remote config flag is
        // on.
        val batteryInfo = vehicleInfo.batteryInfo
        val batteryStateOfCharge = batteryInfo?.batteryStateOfCharge

        view?.findViewById<CardView>(R.id.widget_battery_state_charge)
            ?.setVisible(batteryStateOfCharge != null && Firebase.remoteConfig.getBoolean(dsadg("", "")))

        if (batteryStateOfCharge != null) {
            // The dialog title and message start as fixed defaults and are overwritten per state;
            // the click listener below reads whatever they hold once the when has run.
            var dialogTitle = dsadg("", "")
            var dialogMessage = dsadg("", "")

            when (batteryStateOfCharge) {
                BatteryStateOfChargeStatus.NORMAL -> {
                    view?.findViewById<ImageView>(R.id.battery_state_charge_icon)
                        ?.setImageResource(R.drawable.ic_battery_status_normal)

                    view?.findViewById<LocalizedTextView>(R.id.battery_state_charge_value)
                        ?.setText(lookupString(dsadg("", "")).also { dialogTitle = it })

                    // The NORMAL message is formatted with the vehicle's nickname or model, and
                    // with an empty string when that is null.
                    dialogMessage =
                        lookupString(
                            dsadg("", ""),
                            appSettings.getSelectedVehicle().nicknameOrModel.orEmpty()
                        )
                }
                BatteryStateOfChargeStatus.LOW -> {
                    view?.findViewById<ImageView>(R.id.battery_state_charge_icon)
                        ?.setImageResource(R.drawable.ic_battery_status_low)

                    view?.findViewById<LocalizedTextView>(R.id.battery_state_charge_value)
                        ?.setText(lookupString(dsadg("", "")).also { dialogTitle = it })

                    dialogMessage =
                        lookupString(dsadg("", ""))
                }
                BatteryStateOfChargeStatus.CRITICAL -> {
                    view?.findViewById<ImageView>(R.id.battery_state_charge_icon)
                        ?.setImageResource(R.drawable.ic_battery_status_critical)

                    view?.findViewById<LocalizedTextView>(R.id.battery_state_charge_value)
                        ?.setText(lookupString(dsadg("", "")).also { dialogTitle = it })

                    // The CRITICAL message is formatted with the vehicle's sub-make or make.
                    dialogMessage =
                        lookupString(
                            dsadg("", ""),
                            appSettings.getSelectedVehicle().subMakeOrMake
                        )
                }
            }

            // Shows the battery state explanation
            view?.findViewById<ImageView>(R.id.battery_state_charge_info)
                ?.setOnClickListener {
                    // A plain AlertDialog with a single OK button that only closes it.
                    AlertDialog.Builder(requireContext())
                        .setTitle(dialogTitle)
                        .setMessage(dialogMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
        }
    }
    /**
     * Written by updateEvState and updateBevCase to hold the last electric flag they were given.
     */
    private var isElectric : Boolean = false
    /**
     * Both lazy properties ask a ViewModelProvider owned by this fragment for the same class, so
     * they resolve to the same fragment-scoped instance that viewModel uses.
     */
    private val dashboardViewModel by lazy { ViewModelProvider(this)[VehicleDetailsViewModel::class.java] }
    private val viewModel2 by lazy { ViewModelProvider(this)[VehicleDetailsViewModel::class.java] }
    @SuppressLint("")
    fun bindTirePressure(vehicleInfo: VehicleInfo) {
        // Only an explicit false hides the card and returns; a null result from hasTirePressures
        // carries on.
        if (vehicleInfo.hasTirePressures() == false) {
            binding.widgetTirePressure.root.makeGone()
            return
        }
        // The widget is shown only when at least one tyre reports a usable value
        var anyPressurePresent = false
        // A tyre counts as present when its pressure is valid, or, for non-BEVs only, when its
        // status text is valid.
        vehicleInfo.tyrePressure?.forEach {
            binding.widgetTirePressure.root.makeGone()
            if (isValidValueUnit(it.pressure.toPresentation()) || (!isBevVehicle && isValidText(it.status))) {
                anyPressurePresent = true
            }
        }
        if (anyPressurePresent) {
            binding.widgetTirePressure.root.show()
            binding.widgetTirePressure.widgetTirePressureExpandable.setExpandedDescription(
                resources.getTextArray(R.array.V_VI_002),
                lookupString(dsadg("", "")),
                lookupString(dsadg("", ""))
            )
            binding.widgetTirePressure.widgetTirePressureExpandable.setCollapsedDescription(
                resources.getTextArray(R.array.V_VI_003),
                lookupString(dsadg("", "")),
                lookupString(dsadg("", ""))
            )
            // A null tyre list is counted as empty, which gives zeros for all three statuses.
            val statusCounts = countTyreStatuses(vehicleInfo.tyrePressure ?: ArrayList())
            // The first group adds up two statuses and the second group holds the third. For
            // example, one tyre in each of the first two statuses and none in the third gives 2
            // and 0.
            val firstGroupCount = (statusCounts[dsadg("", "")] ?: 0) + (statusCounts[dsadg("", "")] ?: 0)
            val secondGroupCount = statusCounts[dsadg("", "")] ?: 0
            binding.widgetTirePressure.widgetTirePressureExpandable.apply {
                tirePressureSummary?.setText(lookupString(dsadg("", "")))
                // Both counts at zero means the good state; the three other combinations set the
                // warning flag. With counts 2 and 0 the second branch runs and anyPressurePresent
                // becomes false.
                tirePressureStatus = when {
                    firstGroupCount == 0 && secondGroupCount == 0 -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = true
                        dsadg("", "")
                    }
                    firstGroupCount > 0 && secondGroupCount == 0 -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = false
                        dsadg("", "")
                    }
                    firstGroupCount == 0 && secondGroupCount > 0 -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = false
                        dsadg("", "")
                    }
                    else -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = false
                        dsadg("", "")
                    }
                }
            }

            // The widget gets the raw tyre list, the BEV flag and the wheel count, with 0 when the
            // count is missing.
            tiresPressure?.updatePressures(
                vehicleInfo.tyrePressure ?: ArrayList(),
                isBevVehicle,
                vehicleInfo.wheelCount ?: 0
            )
            statusIcon?.visibility = View.VISIBLE
            // The icon follows the flag as the when left it: the check when no tyre fell into
            // either group, the warning otherwise.
            if (anyPressurePresent) statusIcon?.setImageDrawable(getCheckIcon(R.style.SuccessCheckMark)) else statusIcon?.setImageDrawable(
                getWarningIcon(R.style.AlertWarning)
            )
            (hostActivity as? HomeActivity)?.trackClick(
                type = TrackedClickType.DASHBOARD_TIREPRESSURE_WIDGET_CLICK,
                value = "widget:tier-pressure-$tirePressureStatus"
            )
        } else {
            binding.widgetTirePressure.root.makeGone()
        }
    }

    /**
     * Each default is evaluated at call time, from the activity-scoped view model's current
     * details and the stored fields, so a call with no arguments redraws the hybrid action button
     * from the last known state.
     */
    @SuppressLint("")
    fun updateEvState(
        hasCsl: Boolean = hasCslDetailsService(vehicleViewModel.vehicleDetailsLiveData.value),
        phevCase: PhevCase = this@VehicleInfoFragment.phevCase,
        isElectric: Boolean = hasDeepRefreshService(vehicleViewModel.vehicleDetailsLiveData.value),
        isPro: Boolean = hasCnowService(vehicleViewModel.vehicleDetailsLiveData.value),
        battery: BatteryEntity? = this@VehicleInfoFragment.battery,
        isRefresh: Boolean = false
    ) {
        // The button is drawn first, and the arguments are then stored so that the next call with
        // no arguments repeats them.
        updatePhevActionButton(hasCsl, phevCase, isElectric, isPro, battery, isRefresh, view)
        this@VehicleInfoFragment.isElectric = isElectric
        this@VehicleInfoFragment.phevCase = phevCase
        this@VehicleInfoFragment.battery = battery
    }

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity, unlike viewModel.
     */
    val vehicleViewModel: VehicleDetailsViewModel by activityViewModels()

    // Shows the plug-in hybrid widget when battery data is present, otherwise the plain fuel level widget.
    @SuppressLint("")
    fun updatePhevInfo(evInfo: EvInfo, fuel: Fuel?, pluggedFromArray: Int?) {
        // A battery in evInfo shows the hybrid card and hides the fuel card; without a battery the
        // fuel card is shown instead, but its content is not redrawn here.
        when {
            evInfo.battery != null -> {

                binding.widgetPhevInfo.root.show()
                binding.widgetFuelLevel.root.makeGone()

                val battery = evInfo.battery
                // The case comes from battery and fuel together and drives the status text, the
                // header background, the icon and the action button.
                val pc =
                    VehicleMapUtils.getPhevCase(battery, fuel)
                bindPhevInfo(
                    battery,
                    pc,
                    fuel,
                    view, context,
                    appSettings.currentVehicle().fuelType,
                    pluggedFromArray
                )
                // Stores the new case and battery so later refreshes redraw the button for this
                // state.
                updateEvState(phevCase = pc, battery = battery)
                // Each branch first sets the header's collapsed and expanded descriptions and then
                // returns the status text, so the descriptions change before the text is assigned.
                view?.findViewById<LocalizedTextView>(R.id.phev_status)?.text = when (pc) {
                    PhevCase.NotPluggedAllGood -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setCollapsedDescription(resources.getTextArray(R.array.V_VI_002), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setExpandedDescription(resources.getTextArray(R.array.V_VI_003), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        lookupString(DSADF.dsadg("", ""))
                    }
                    PhevCase.NotPluggedLowFuel, PhevCase.FuelNotAvailable, PhevCase.BatteryNotAvailable, PhevCase.SignalNotAvailable -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setCollapsedDescription(resources.getTextArray(R.array.V_VI_002), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setExpandedDescription(resources.getTextArray(R.array.V_VI_003), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))

                        lookupString(DSADF.dsadg("", ""))
                    }
                    else -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setCollapsedDescription(resources.getTextArray(R.array.V_VI_002), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setExpandedDescription(resources.getTextArray(R.array.V_VI_003), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        lookupString(DSADF.dsadg("", ""))
                    }
                }
                // Only ChargeFault and Charging get a gradient; every other case clears the
                // background to null.
                view?.findViewById<View>(R.id.phev_header)?.background =
                    when (pc) {
                        PhevCase.ChargeFault -> ContextCompat.getDrawable(context!!, R.drawable.ev_background_red_gradient)
                        PhevCase.Charging -> ContextCompat.getDrawable(context!!, R.drawable.ev_background_green_gradient)
                        else -> null
                    }
                // NotPluggedAllGood gets a check mark, the low or missing cases get a warning that
                // uses the fault style only for ChargeFault, SignalNotAvailable gets the normal
                // battery drawable, and the rest get the charging drawable.
                view?.findViewById<LocalizedImageView>(R.id.phev_icon)?.let { v ->
                    v.setImageDrawable(when (pc) {
                        PhevCase.NotPluggedAllGood -> getCheckIcon(R.style.SuccessCheckMark)
                        PhevCase.NotPluggedLowFuel, PhevCase.FuelNotAvailable, PhevCase.BatteryNotAvailable, PhevCase.ChargeFault -> getWarningIcon(
                            if (pc == PhevCase.ChargeFault) R.style.FaultWarning
                            else R.style.AlertWarning)
                        PhevCase.SignalNotAvailable -> ContextCompat.getDrawable(hostActivity, R.drawable.ic_battery_nrml_strd)
                        else -> ContextCompat.getDrawable(hostActivity, R.drawable.ic_battery_chrg_strd)
                    })
                    // The tint applies only to the two cases named; other cases keep whatever
                    // filter the view already had.
                    if (pc == PhevCase.SignalNotAvailable) {
                        v.setColorFilter(ContextCompat.getColor(v.context, R.color.light_grey))
                    }
                    else if (pc == PhevCase.NotPluggedAllGood) {
                        v.setColorFilter(ContextCompat.getColor(v.context, R.color.gray_6d6d6d))
                    }

                }
            }
            else -> {
                binding.widgetPhevInfo.root.makeGone()
                binding.widgetFuelLevel.root.show()
            }
        }

    }
    /**
     * The same pattern as updateEvState for the battery-electric action button: defaults come from
     * the activity-scoped view model and stored fields, and the arguments are stored after
     * drawing.
     */
    @SuppressLint("")
    fun updateBevCase(
        hasCslService: Boolean = VehicleMapUtils.hasCslDetailsService(vehicleViewModel.vehicleDetailsLiveData.value),
        bc: BevCase = bevCase,
        isElectric : Boolean = VehicleMapUtils.hasDeepRefreshService(vehicleViewModel.vehicleDetailsLiveData.value),
        hasCnowService: Boolean = VehicleMapUtils.hasCnowService(vehicleViewModel.vehicleDetailsLiveData.value),
        battery : BatteryEntity? = this.battery,
        isPoiSelected:Boolean = false
    ) {
        // isPoiSelected is passed in the position of the loading flag, which is how the
        // charge-pending overload below shows loading.
        updateBevActionButton(hasCslService, bc, isElectric, hasCnowService, battery, isPoiSelected, view)
        this.isElectric = isElectric
        this.bevCase = bc
        this.battery = battery
    }
    /** The BEV card while a charge request waits for the vehicle: its action button shows loading. */
    fun updateBevCase(isChargePending: Boolean) = updateBevCase(isPoiSelected = isChargePending)

    /** The PHEV card while a charge request waits for the vehicle: its action button shows loading. */
    fun updatePhevCase(isChargePending: Boolean) = updateEvState(isRefresh = isChargePending)

    /**
     * Tells how the remote command [service] ended, with the message the remote operations give its
     * [status]; [errorName] names the error the PIN screen reported, if any.
     */
    fun showOperationResult(
        service: VehiclesServices,
        status: String,
        fromFingerprint: Boolean = false,
        errorName: String? = null
    ) {
        // The command is logged before the banner, and the banner is always of the ERROR type,
        // whatever status it carries.
        AppLog.appendLog("Remote command ${service.service} ended: $status fingerprint=$fromFingerprint error=$errorName")
        DialogHelper.showBanner(
            hostActivity.supportFragmentManager,
            BannerType.ERROR,
            getStatusMessage(service.service, status),
            errorName?.let { lookupString(it) }
        )
    }

    /**
     * Formats a duration in minutes. Under 60, the singular or plural text takes the minute count;
     * from 60 up, it takes an "h:m" string. For example, 125 gives hours 2 and minutesForHour 5,
     * so "2:" followed by 5 formatted with the DecimalFormat pattern.
     */
    fun formatMinutes(minutes: Int): String {
        val hours = minutes / 60
        val minutesForHour = minutes % 60

        return if (minutes < 60) {
            if (minutes == 1) {
                lookupString(DSADF.dsadg("", ""), minutes)
            } else {
                lookupString(DSADF.dsadg("", ""), minutes)
            }
        } else {
            // The singular text is chosen only when hours is exactly 1, which covers 60 to 119
            // minutes.
            if (hours == 1) {
                lookupString(DSADF.dsadg("", ""), "$hours:${DecimalFormat(DSADF.dsadg("", "")).format(minutesForHour)}")
            } else {
                lookupString(DSADF.dsadg("", ""), "$hours:${DecimalFormat(DSADF.dsadg("", "")).format(minutesForHour)}")
            }
        }
    }

    @SuppressLint("")
    fun updateEvInfo(evInfo: EvInfo) {


        // Without a battery both electric cards are hidden and the fuel card is left as it is.
        if (evInfo.battery != null) {
            binding.widgetBevInfo.root.show()
            binding.widgetPhevInfo.root.makeGone()
            binding.widgetFuelLevel.root.makeGone()

            var battery = evInfo.battery
            // The case is derived from the battery alone, unlike the hybrid card, which also uses
            // fuel.
            val bevCase = battery!!.getBevCase()
            // Header descriptions are refreshed before the status text is chosen
            view?.findViewById<LocalizedTextView>(R.id.bev_status)?.text =
                when (bevCase) {
                    BevCase.NotPluggedAllGood -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val arrayCell = this.resources.getTextArray(R.array.V_VI_002)
                            it.setCollapsedDescription(
                                arrayCell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array2Cell = this.resources.getTextArray(R.array.V_VI_003)
                            it.setExpandedDescription(
                                array2Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        lookupString(DSADF.dsadg("", ""))
                    }
                    BevCase.NotPluggedLowFuel, BevCase.SignalNotAvailable -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array2Cell = this.resources.getTextArray(R.array.V_VI_002)
                            it.setCollapsedDescription(
                                array2Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array3Cell = this.resources.getTextArray(R.array.V_VI_003)
                            it.setExpandedDescription(
                                array3Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }

                        lookupString(DSADF.dsadg("", ""))
                    }
                    else -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array8Cell = this.resources.getTextArray(R.array.V_VI_002)
                            it.setCollapsedDescription(
                                array8Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array9Cell = this.resources.getTextArray(R.array.V_VI_003)
                            it.setExpandedDescription(
                                array9Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }

                        lookupString(DSADF.dsadg("", ""))
                    }
                }
            // Charging gets the green gradient, ChargeFault the red one, and any other case clears
            // the background.
            view?.findViewById<View>(R.id.bev_gradient)?.background =
                when (bevCase) {
                    BevCase.Charging -> ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ev_background_green_gradient
                    )
                    BevCase.ChargeFault -> ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ev_background_red_gradient
                    )
                    else -> null
                }

            // NotPluggedAllGood and SignalNotAvailable share the normal drawable; only
            // SignalNotAvailable is greyed out below.
            view?.findViewById<LocalizedImageView>(R.id.bev_icon)?.let { bevIcon ->
                bevIcon.setImageDrawable(
                    when (bevCase) {
                        BevCase.NotPluggedAllGood, BevCase.SignalNotAvailable -> ContextCompat.getDrawable(
                            hostActivity,
                            R.drawable.ic_battery_nrml_strd
                        )
                        BevCase.NotPluggedLowFuel, BevCase.ChargeFault -> getWarningIcon(
                            if (bevCase == BevCase.ChargeFault) R.style.FaultWarning else R.style.AlertWarning
                        )
                        else -> ContextCompat.getDrawable(hostActivity, R.drawable.ic_battery_chrg_strd)
                    }
                )
                if (bevCase == BevCase.SignalNotAvailable) {
                    bevIcon.setColorFilter(
                        ContextCompat.getColor(
                            bevIcon.context,
                            R.color.light_grey
                        )
                    )
                }
            }

            // The detailed battery values are bound after the header, and then the case and
            // battery are stored for later refreshes.
            bindBevInfo(battery, bevCase, this.view, this.context)
            this.updateBevCase(bc = bevCase, battery = battery)
        } else {
            // With no battery both electric cards are hidden, and the fuel card is left untouched.
            binding.widgetPhevInfo.root.makeGone()
            binding.widgetBevInfo.root.makeGone()
        }




    }

    private fun refreshDashboard(refresh: Boolean) {
        // The flag is stored for DashboardWidgetFragment to read, and both action buttons are then
        // redrawn from the stored state without any new data.
        DashboardWidgetFragment.setRefreshNeeded(refresh)
        this.updateBevCase()
        this.updateEvState()
    }


    fun clickRemoteOperation() {
        // The service is built as enabled but not subscribed and is passed on with the default
        // destination.
        val pidEnrollResponseService = VehiclesServices(DSADF.dsadg("", ""), enabled = true, subscribed = false)
        AppLog.appendLog("${VehicleInfoFragment::class.java.simpleName} CLICK REMOTE OPERATION : ${pidEnrollResponseService.service}")
        startPinActivity(pidEnrollResponseService)
    }

    /**
     * Opens the PIN screen for a service; its result comes back in onActivityResult under request
     * code 100.
     */
    fun startPinActivity(
        pidEnrollResponseService: VehiclesServices,
        destination: String = DSADF.dsadg("", ""),
        isProgrammingService: Boolean = false,
        directToRecordId: String? = null
    ) {

        val intent = Intent(hostActivity, PinActivity::class.java).apply {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing PIN activity forward instead of stacking
            // another on top of it.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(DSADF.dsadg("", ""), pidEnrollResponseService)
            putExtra(DSADF.dsadg("", ""), isProgrammingService)
            // Destination and record id are added only when they have text, so the PIN screen sees
            // the extra as missing rather than blank.
            if (destination.hasText()) putExtra(DSADF.dsadg("", ""), destination)
            if (directToRecordId.hasText()) putExtra(DSADF.dsadg("", ""), directToRecordId)
            // The caller's canonical class name is sent along so the PIN screen can tell which
            // screen started it.
            VehicleInfoFragment::class.java.canonicalName?.let { putExtra(DSADF.dsadg("", ""), it) }

        }
        // When a PIN activity is already active, the request is dropped silently.
        if (!FcaApplication.isPinActivityActive())
            startActivityForResult(
                intent,
                100
            )

    }


    private fun observeNotifications() {

        // Observes the last notification for the current user on the view lifecycle, so
        // notifications stop being handled once the view is destroyed.
        FcaApplication.appRepository.observeLastNotification(appSettings.userId())
            .observe(viewLifecycleOwner, Observer {
                handleNotification(
                    it
                )
            })
    }


    // Shows the result banner of a pending remote command once its notification arrives,
    // otherwise refreshes the dashboard for matching status updates.
    private fun handleNotification(data: NotificationData?) {
        // isAdded is checked because the handler calls hostActivity and lookupString, which need
        // an attached fragment.
        if (data != null && isAdded) {
            // A notification is pending when its correlation id was recorded when the request was
            // sent; that decides between banner handling and a quiet refresh.
            val isPending = appSettings.pendingCorrelationIds.contains(data.correlationId)
            val eventName = data.eventName
            // Only one event name for the selected vehicle's VIN is handled; other notifications
            // are ignored.
            if (eventName != null && eventName == DSADF.dsadg("", "") &&
                data.vin == appSettings.selectedVehicle.vin
            ) {
                if (isPending) {
                    // The status falls back to the response field and is uppercased with
                    // Locale.US, so matching ignores case and does not depend on the device
                    // locale.
                    val status = data.notification?.data?.status?.uppercase(Locale.US)
                        ?: data.notification?.data?.response?.uppercase(Locale.US)
                    // One status shows a SUCCESS banner, eight show an ERROR banner, two show an
                    // ALERT banner with a title picked from the raw status, and anything else,
                    // null included, shows a generic ALERT; every branch then clears the refresh
                    // flag.
                    when (status) {
                        DSADF.dsadg("", "") -> {
                            hostActivity.logNotificationEvent(
                                DSADF.dsadg("", ""),
                                status,
                                data.notification?.data?.notificationId
                            )
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.SUCCESS,
                                lookupString(DSADF.dsadg("", "")),
                                getStatusMessage(eventName, status)
                            )
                            refreshDashboard(false)
                        }
                        DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                            hostActivity.logNotificationEvent(
                                DSADF.dsadg("", ""),
                                status,
                                data.notification?.data?.notificationId
                            )
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ERROR,
                                lookupString(DSADF.dsadg("", "")),
                                getStatusMessage(eventName, status)
                            )
                            refreshDashboard(false)
                        }
                        // This branch compares the raw, not uppercased, status to pick the title
                        // and does not log the event.
                        DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                            val notificationStatus = data.notification?.data?.status
                            val title = if (notificationStatus == DSADF.dsadg("", "")) {
                                lookupString(DSADF.dsadg("", ""))
                            } else {
                                lookupString(DSADF.dsadg("", ""))
                            }
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ALERT,
                                title,
                                lookupString(DSADF.dsadg("", ""))
                            )
                            refreshDashboard(false)
                        }
                        else -> {
                            hostActivity.logNotificationEvent(
                                DSADF.dsadg("", ""),
                                status,
                                data.notification?.data?.notificationId
                            )
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ALERT,
                                lookupString(DSADF.dsadg("", "")),
                                getStatusMessage(eventName, status)
                            )
                            refreshDashboard(false)
                        }
                    }
                    // The request is completed and its id removed, so a repeat notification with
                    // the same id takes the non-pending path and only refreshes.
                    appSettings.onRequestCompleted(DSADF.dsadg("", ""), data.correlationId)
                    appSettings.pendingCorrelationIds.remove(data.correlationId)
                } else {
                    // For non-pending notifications, one status value always refreshes; any other
                    // status refreshes only when the response equals a given value, using the flag
                    // from DashboardWidgetFragment.shouldRefresh.
                    val status = data.notification?.data?.status
                    if (status != DSADF.dsadg("", "")) {
                        val response = data.notification?.data?.response
                        if (response == DSADF.dsadg("", "")) {
                            refreshDashboard(DashboardWidgetFragment.shouldRefresh())
                        }
                    } else {
                        refreshDashboard(DashboardWidgetFragment.shouldRefresh())
                    }
                }
            }
        }
    }

    /**
     * The parameter is a style resource; wrapping the host activity in that theme makes the
     * vector's theme attributes resolve to the style's colours.
     */
    fun getWarningIcon(color: Int): VectorDrawableCompat? {
        val themeWrapper = ContextThemeWrapper(hostActivity, color)
        return VectorDrawableCompat.create(resources, R.drawable.icon_notification_warning, themeWrapper.theme)
    }

    /**
     * Same theming as getWarningIcon, applied to the check-circle drawable.
     */
    fun getCheckIcon(color: Int): VectorDrawableCompat? {
        val themeWrapper = ContextThemeWrapper(hostActivity, color)
        return VectorDrawableCompat.create(resources, R.drawable.ic_check_circle_vehicle_info, themeWrapper.theme)
    }

    @SuppressLint("")
    fun updateOdometer(odometer: Odometer?) {
        val value = odometer?.odometer?.value
        val unit = odometer?.odometer?.unit
        // A blank value, or one equal to a placeholder, hides the odometer card.
        if (value.isNullOrBlank() || value == DSADF.dsadg("", "")) {
            binding.widgetOdometer.root.makeGone()
        } else {
            binding.widgetOdometer.root.visibility = View.VISIBLE
            // The value is parsed as a Double and converted with a fixed locale argument, so the
            // digits do not depend on the device locale.
            val valueUnit = UnitConverter.toValueUnit(value.toDouble(), unit, locale = DSADF.dsadg("", ""))
            // The unit word depends on the label chosen once in units, not on the unit the
            // converter returned.
            val unitvalue = if (units.equals(DSADF.dsadg("", ""), ignoreCase = true)) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
            binding.widgetOdometer.tvOdometer.text = "${valueUnit?.value} $unitvalue"
        }
    }

    /**
     * Shows the distance and, or, the time part of the service reminder. The second parameter,
     * despite its name, is the count parsed into drawTime.
     */
    @SuppressLint("")
    fun updateDistanceToService(service: DistanceToService?, protectionEndAfter: String?) {
        val isValid =
            service != null && service.distanceToService != null && service.distanceToService?.isValid == true
        // A count that does not parse as an Int counts as absent, exactly like null.
        val drawTime = protectionEndAfter?.toIntOrNull()

        // The card is hidden only when neither a valid distance nor a count is available.
        if (!isValid && drawTime == null) {
            binding.widgetDistanceToService.root.makeGone()
        } else {
            val distance = if (service != null && service.distanceToService?.value != null) {
                service.distanceToService?.value?.toDoubleOrNull()
            } else {
                null
            }
            when {
                // Zero distance takes priority: with a valid distance of 0.0 the zero text and a
                // warning are shown even when the count is non-zero.
                isValid && distance == 0.0 -> {
                    binding.widgetDistanceToService.distanceToServiceTitle.text = if(UnitConverter.system == Units.Measure.System.METRIC){
                        DSADF.dsadg("", "").lookupString(0)
                    } else {
                        DSADF.dsadg("", "").lookupString(0)
                    }
                    binding.widgetDistanceToService.imageView2.setImageDrawable(
                        getWarningIcon(R.style.AlertWarning)
                    )
                }
                // A count of 0 with a non-zero or invalid distance shows the zero-count text and a
                // warning.
                drawTime != null && drawTime == 0 -> {
                    binding.widgetDistanceToService.distanceToServiceTitle.text =
                        DSADF.dsadg("", "").lookupString(0)
                    binding.widgetDistanceToService.imageView2.setImageDrawable(
                        getWarningIcon(R.style.AlertWarning)
                    )
                }
                else -> {
                    // Otherwise the text is built from parts. For a valid 1500 and a count of 30,
                    // the converted distance comes first, then three separator pieces, then the
                    // count text; with an invalid distance only the count text is used.
                    binding.widgetDistanceToService.distanceToServiceTitle.text =
                        StringBuilder().apply {
                            if (isValid) {
                                val converted = UnitConverter.convertUnit(distance, service!!.distanceToService!!.unit!!, format = DSADF.dsadg("", ""))
                                append(
                                    if(UnitConverter.system == Units.Measure.System.METRIC){
                                        DSADF.dsadg("", "").lookupString(converted!!.value!!)
                                    } else {
                                        DSADF.dsadg("", "").lookupString(converted!!.value!!)
                                    }
                                )
                                if (drawTime != null) {
                                    append(DSADF.dsadg("", ""))
                                    append(DSADF.dsadg("", "").lookupString())
                                    append(DSADF.dsadg("", ""))
                                }
                            }

                            if (drawTime != null)
                                append(DSADF.dsadg("", "").lookupString(drawTime))
                        }.toString()
                    // The regular service icon replaces any warning icon left by an earlier call.
                    binding.widgetDistanceToService.imageView2.setImageResource(R.drawable.ic_service)
                }
            }
            binding.widgetDistanceToService.root.show()
        }
        // The click listener is set even when the card was just hidden, so it is ready if a later
        // call shows it.
        binding.widgetDistanceToService.root.setOnClickListener {
            hostActivity?.trackClick(
                TrackedClickType.VEHICLE_INFO_DAYSDISTANCE_CLICK,
                screenName = DSADF.dsadg("", "")
            )
        }
    }

    @SuppressLint("")
    fun updateOilLife(level: OilLevel?) {
        // A null or empty level hides the card and skips the dealer lookup altogether.
        if (level == null || !level.isNotEmpty()) {
            binding.widgetOilLife.root.makeGone()
            return
        }
        binding.widgetOilLife.root.show()
        // Taller widget when the schedule button and oil change message are shown
        val progressBarHeight = if(level.level!! <= 5){
            200f
        } else {
            90f
        }
        // Levels up to 5 use a 200 dp card with the button and message, and higher levels use 90
        // dp without them. For level 3 the height is 200 dp and both views show; for level 40 it
        // is 90 dp and both are gone.
        binding.widgetOilLife.serviceScheduleButton.setGoneIf(level.level!! > 5)
        binding.widgetOilLife.oilChangeMessage.setGoneIf(level.level!! > 5)
        // Levels 1 to 5 show the remaining icon with one message, 0 shows the alert icon with
        // another, and other values show the remaining icon with the message text unchanged.
        if(level.level in 1..5){
            binding.widgetOilLife.imgOil.setBackgroundResource(R.drawable.ic_oil_life_remaining)
            binding.widgetOilLife.oilChangeMessage.text = DSADF.dsadg("", "").lookupString()
        }else if(level.level == 0){
            binding.widgetOilLife.imgOil.setBackgroundResource(R.drawable.ic_oil_life_alert)
            binding.widgetOilLife.oilChangeMessage.text = DSADF.dsadg("", "").lookupString()
        }else{
            binding.widgetOilLife.imgOil.setBackgroundResource(R.drawable.ic_oil_life_remaining)
        }
        // The dp height is converted with the application context's display metrics.
        val heightPx = DimensionUtils.DpConverter.dpToPx(FcaApplication.appContext(), progressBarHeight).toInt() // Convert dp to pixels
        val params = binding.widgetOilLife.root.layoutParams
        // The height is applied only when the card sits in a LinearLayout; other parents keep
        // their own height.
        if (params is LinearLayout.LayoutParams) {
            params.height = heightPx
        }
        binding.widgetOilLife.oilLifePercent.text = "${level.level}%"
        // The percentage text and progress both take the raw level; the progress falls back to 0
        // for null.
        binding.widgetOilLife.oilLifePercentProgress.percent = level.level ?: 0
        binding.widgetOilLife.oilLifeUnavailable.makeGone()

        // The channel feature comes from the activity-scoped details; missing details or features
        // give an empty list for findFirstValidFeature.
        val channelFeatures = vehicleViewModel.vehicleDetailsLiveData.value?.vehicle?.channelFeatures ?: emptyList()
        val feature = findFirstValidFeature(channelFeatures)

        // The service button is chosen only once dealerResult emits, by onDealerLoaded, using the
        // feature and level captured at this call.
        vehicleViewModel.dealerResult
            .observe(viewLifecycleOwner) { result -> onDealerLoaded(feature, level, result) }
    }
}
