/*
 * Shows a vehicle's maintenance schedule: the odometer reading, the last-service date, the
 * intervals of the chosen maintenance plan, and entry points to service scheduling, ancillary
 * services, a body-shop card and a loyalty-partner card. onViewCreated first looks up views and
 * then registers LiveData observers. Data from two activity-scoped view models and one
 * fragment-scoped view model flows into those observers, which toggle layouts and rebind click
 * handlers. The chosen plan is held in selectedPlanResponse; applyPlan feeds its intervals to the
 * adapter and caches its services and ancillary lists, which onItemClick and the ancillary entry
 * read later. Taps on the schedule card go through setExpanded, which flips the shared hasLoaded
 * flag so that each tap inverts the previous state.
 */
package app.maintenance.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.serviceandmaintenance.ServiceAndMaintenanceServiceDetailFragmentArgs
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.dealer.hasServiceScheduler
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceAncillaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceIntervalResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenancePlansResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceRecommendedResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.CustomScrollView
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import app.alerts.ui.ServiceResultNavigator
import app.ui.base2.HomeActivity
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.StyledSpan
import app.util.UnitConverter
import app.util.getDrawableOrNull
import app.util.observeData
import app.util2.DeviceAuthHelper
import app.util2.clickable
import app.util2.findFirstValidFeature
import app.util2.hide
import app.util2.loadImage
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.util2.toServiceSchedulerCase
import app.vehicle.viewmodel.JeepWaveViewModel
import app.scheduler.reminder.MaintenanceViewModel
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import java.util.Locale

/**
 * Acts as the interval adapter's click listener, so taps on rows arrive in onItemClick.
 */
class ServiceAndMaintenanceFragment :
    BaseLoginFragment(),
    MaintenanceIntervalAdapter.OnItemClickListener {

    private lateinit var changeEngineTextView: LocalizedTextView
    /**
     * Activity-scoped, so vehicle details and the dealer are shared with other screens of the same
     * activity and outlive this fragment's view.
     */
    private val vehicleViewModel: ServiceSchedulerViewModel by activityViewModels()
    /**
     * Also activity-scoped, so its reminderChecked and hasLoaded flags persist when this fragment
     * is recreated within the same activity.
     */
    private val serviceViewModel: MaintenanceViewModel by activityViewModels()
    /**
     * Fragment-scoped, unlike the two above, so loyalty state is rebuilt whenever the fragment is.
     */
    private val marketplaceViewModel: JeepWaveViewModel by viewModels()
    private var recommendedResponse: MaintenanceRecommendedResponse? = null
    /**
     * Null until the user confirms a plan in the picker. Later detail updates reuse it instead of
     * falling back to the first plan.
     */
    private var selectedPlanResponse: MaintenancePlansResponse? = null
    private lateinit var navController: NavController
    /**
     * Filled by applyPlan. onItemClick indexes into it using the service numbers of an interval.
     */
    private var serviceResponses: List<MaintenanceServiceResponse>? = null
    /**
     * Filled by applyPlan. The ancillary entry navigates nowhere while this is null.
     */
    private var ancillaryResponses: List<MaintenanceAncillaryResponse>? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Titles of the current plans in picker order. Each populatePlanPicker call replaces them, and
     * pickerLabel reads them.
     */
    private var pickerTitles: Array<String> = emptyArray()
    private lateinit var maintenanceScheduleCard: CardView
    private var tipsTextView: LocalizedTextView? = null
    private lateinit var totalMileageTextView: LocalizedTextView
    private var engineLayout: View? = null
    private var errorLayout: ConstraintLayout? = null
    private var dataLayout: CustomScrollView? = null
    private var currentMileageTextView: LocalizedTextView? = null
    private var vehicleImageView: AppCompatImageView? = null
    private var lastServiceSubtitleView: LocalizedTextView? = null
    private var serviceAlertLayout: ConstraintLayout? = null
    /**
     * Result launcher for the scheduler activity. It is created as a property so it exists from
     * construction, before any click can use it.
     */
    private val serviceLauncher = ServiceResultNavigator.registerServiceLauncher(this)
    /**
     * One adapter instance is reused throughout; applyPlan submits new interval lists into it.
     */
    private val itemAdapter = MaintenanceIntervalAdapter(this)

    // Maps a picker index to the plan title shown for it
    private val pickerLabel: (Int) -> String = { index ->
        if (pickerTitles.isEmpty() || index > pickerTitles.size) {
            DSADF.dsadg("", "")
        } else {
            pickerTitles[index]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_service_and_maintenance_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved here because the click handlers that navigate read it later.
        navController = findNavController()

        // Enrollment is checked only after the partner list is non-null, and only once per
        // activity, because reminderChecked lives in the activity-scoped view model.
        marketplaceViewModel.partners.observe(viewLifecycleOwner) { partners ->
            if (!serviceViewModel.reminderChecked && partners != null) {
                marketplaceViewModel.checkEnrollment()
                serviceViewModel.reminderChecked = true
            }
        }

        // These lookups must run before the setup and observer calls below, which read the
        // lateinit fields and nullable views assigned here.
        changeEngineTextView = requireView().findViewById(R.id.tv_change_engine)
        maintenanceScheduleCard = requireView().findViewById(R.id.cv_maintenance_schedule)
        totalMileageTextView = requireView().findViewById(R.id.tv_total_mileage)
        engineLayout = requireView().findViewById(R.id.engine_layout)
        errorLayout = requireView().findViewById(R.id.error_layout)
        dataLayout = requireView().findViewById(R.id.data_layout)
        currentMileageTextView = requireView().findViewById(R.id.tv_current_mileage)
        vehicleImageView = requireView().findViewById(R.id.iv_vehicle)
        tipsTextView = requireView().findViewById(R.id.tips_id)
        lastServiceSubtitleView = requireView().findViewById(R.id.last_service_sub_title)
        serviceAlertLayout = requireView().findViewById(R.id.service_recommended_alert)

        setupScheduleSection()
        observeJeepWave()
        observeServiceState()
        observeErrors()
        observeBanner()
        // Starts collapsed. This call also sets hasLoaded to true, so the first tap on the
        // schedule card expands it.
        setExpanded(false)
    }

    private fun observeBanner() {
        serviceViewModel.vehicleImageUrl.observe(viewLifecycleOwner) { url ->
            if (url == null) {
                // Without an image URL, a brand icon tinted with the main colour is used instead.
                // mutate() gives the drawable its own state, so the tint does not spread to other
                // users of the same icon.
                val icon = FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")].getDrawableOrNull()
                icon?.mutate()?.setTint(DeviceAuthHelper.getColor(context, R.color.mainColor))
                vehicleImageView?.setImageDrawable(icon)
            } else {
                vehicleImageView?.loadImage(url)
            }
        }
    }

    @SuppressLint("")
    private fun setupScheduleSection() {
        val scheduleButton = requireView().findViewById<LocalizedButton>(R.id.schedule_service_button)
        // Read once at setup, so the scheduler case is fixed from whatever vehicle details are
        // loaded now. The dealer below, by contrast, is observed for changes.
        val vehicle = vehicleViewModel.vehicleDetailsLiveData.value
        val features = vehicle?.vehicle?.channelFeatures ?: emptyList()
        val scheduleCase = toServiceSchedulerCase(features.findFirstValidFeature())
        // This remote flag is read once here, and its value gates every find-vehicle choice below.
        val vehicleFinderEnabled = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

        // Each dealer emission rebinds the schedule button. In the V1 case the button only
        // switches to the finder action when the remote flag is on; otherwise it keeps its layout
        // state.
        vehicleViewModel.dealer.observe(viewLifecycleOwner) { dealer ->
            val hasServiceScheduler = dealer.hasServiceScheduler(scheduleCase)
            when (scheduleCase) {
                ServiceSchedulerCase.V1 -> {
                    if (vehicleFinderEnabled) {
                        bindFindVehicleButton(scheduleButton!!)
                    }
                }

                else -> {
                    // A null dealer counts as not preferred and gets the contact dialog.
                    if (dealer?.preferred != true) {
                        bindContactButton(scheduleButton!!)
                    } else if ((!hasServiceScheduler && scheduleCase != ServiceSchedulerCase.MASERATI && vehicleFinderEnabled) ||
                        scheduleCase == ServiceSchedulerCase.MASERATI && dealer.serviceScheduling == false
                    ) {
                        // Reached for a preferred dealer in two situations: the dealer lacks a
                        // scheduler for this case, the case is not the one singled out in the
                        // condition, and the flag is on; or the case is that one and
                        // serviceScheduling is false. A null serviceScheduling does not match.
                        bindFindVehicleButton(scheduleButton!!)
                    } else {
                        scheduleButton?.setOnClickListener {
                            HomeActivity.trackClick(
                                hostActivity,
                                TrackedClickType.GENERIC_CLICK,
                                DSADF.dsadg("", ""),
                                linkType = LinkType.CTA
                            )
                            // The dealer is read again at click time, so the latest emission is
                            // sent. A null dealer makes the tap do nothing beyond tracking.
                            vehicleViewModel.dealer.value?.let { dlr ->
                                val req = ServiceSchedulerActivity.ServiceSchedulerRequest(dlr, needDealer = true)
                                serviceLauncher.launch(req)
                            }
                        }
                    }
                }
            }
        }

        maintenanceScheduleCard.setFormattedDescription(resources.getTextArray(R.array.V_SM_057))
        // Passing hasLoaded turns the card into a toggle, because setExpanded stores the opposite
        // of the value it receives.
        maintenanceScheduleCard.setOnClickListener {
            setExpanded(serviceViewModel.hasLoaded)
        }

        // If the list view is absent, the function returns here and skips the plan observers, the
        // change-engine link, the calendar entry and the body-shop entry.
        val rvScheduleMiles: RecyclerView = requireView().findViewById(R.id.rv_schedule_miles) ?: return
        rvScheduleMiles.let { rv ->
            recyclerView = rv
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.setHasFixedSize(true)

            serviceViewModel.serviceDetail.observe(viewLifecycleOwner) { detail ->
                recommendedResponse = detail?.maintenanceRecommendedResponse
                // With exactly one plan there is nothing to switch to, so the change-engine link
                // and engine row are hidden. Zero plans or an unknown count keep them visible.
                changeEngineTextView.visibility =
                    if (recommendedResponse?.maintenancePlans?.size == 1) View.GONE else View.VISIBLE
                if (recommendedResponse?.maintenancePlans?.size == 1) {
                    requireView().findViewById<View>(R.id.cl_engine).makeGone()
                    requireView().findViewById<View>(R.id.engine_title_divider).makeGone()
                } else {
                    requireView().findViewById<View>(R.id.cl_engine).show()
                    requireView().findViewById<View>(R.id.engine_title_divider).show()
                }

                // A null detail is treated as a load failure and brings up the error layout in
                // place of the data layout.
                if (detail == null) {
                    errorLayout?.show()
                    dataLayout?.hide()
                } else {
                    errorLayout?.hide()
                    dataLayout?.show()
                }

                if (detail?.odometer?.value != null) {
                    currentMileageTextView?.show()
                    totalMileageTextView.show()
                    vehicleImageView?.show()
                    tipsTextView?.hide()
                    // The odometer value is converted before display. The text joins value and
                    // unit, and the unit is lowercased under Locale.ROOT so the device language
                    // cannot change its letters.
                    val mileage = UnitConverter.convertUnit(
                        detail.odometer.value.toDouble(),
                        DSADF.dsadg("", ""),
                        format = DSADF.dsadg("", ""),
                    )
                    totalMileageTextView.text =
                        "${mileage?.value} ${mileage?.unit?.lowercase(Locale.ROOT)}"
                } else {
                    currentMileageTextView?.hide()
                    totalMileageTextView.hide()
                    vehicleImageView?.hide()
                    tipsTextView?.show()
                }

                // Runs only when at least one plan exists. The first plan is used until the user
                // has picked one, and the picker is refilled from the same response.
                if (detail?.maintenanceRecommendedResponse?.maintenancePlans?.firstOrNull() != null) {
                    val selectedPlan = selectedPlanResponse ?: recommendedResponse?.maintenancePlans?.get(0)
                    applyPlan(selectedPlan)
                    populatePlanPicker(recommendedResponse)
                    lastServiceSubtitleView?.text = serviceViewModel.serviceDate.value
                }
            }

            serviceViewModel.serviceDate.observe(viewLifecycleOwner) { dateStr ->
                val isDateEmpty = dateStr.isNullOrEmpty()
                view?.findViewById<View?>(R.id.calendar_image_view)?.setGoneIf(isDateEmpty)
                view?.findViewById<View?>(R.id.last_service_title)?.setGoneIf(isDateEmpty)
                view?.findViewById<View?>(R.id.last_service_sub_title)?.setGoneIf(isDateEmpty)
                if (!dateStr.isNullOrEmpty()) {
                    lastServiceSubtitleView?.text = dateStr
                }
            }

            // Only an explicit true shows the alert; false and null both hide it.
            serviceViewModel.alert.observe(viewLifecycleOwner) { hasAlert ->
                if (hasAlert == true) {
                    serviceAlertLayout?.show()
                } else {
                    serviceAlertLayout?.makeGone()
                }
            }
        }

        // LinkMovementMethod is required for clickable spans in a TextView to receive taps.
        changeEngineTextView.movementMethod = LinkMovementMethod.getInstance()
        // Builds one tappable span whose action reveals the engine picker layout.
        val spannable = SpannableStringBuilder().apply {
            clickable(
                {
                    append(lookupString(DSADF.dsadg("", "")))
                },
                {
                    engineLayout?.show()
                },
            )
        }
        changeEngineTextView.text = SpannedString(spannable)
        setupCalendarEntry()
        setupLanroLorEntry()
    }

    /**
     * Replaces the button label and makes the button open the vehicle finder map with a boolean
     * extra set to true.
     */
    private fun bindFindVehicleButton(button: LocalizedButton) {
        button.text = lookupString(DSADF.dsadg("", ""))
        button.setOnClickListener {
            val intent = Intent(button.context, VehicleFinderMapActivity::class.java)
            intent.putExtra(DSADF.dsadg("", ""), true)
            startActivity(intent)
        }
    }

    /**
     * Used for dealers that are not preferred: the tap shows a confirm dialog instead of
     * scheduling.
     */
    private fun bindContactButton(button: LocalizedButton) {
        button.text = lookupString(DSADF.dsadg("", ""))
        button.setOnClickListener {
            showContactDialog()
        }
    }

    /**
     * Only the positive button acts, and it opens the vehicle finder. Tapping outside the dialog
     * does not dismiss it.
     */
    private fun showContactDialog() {
        DialogHelper.showConfirmDialog(
            activity = hostActivity,
            title = lookupString(DSADF.dsadg("", "")),
            message = lookupString(DSADF.dsadg("", "")),
            yesButtonText = lookupString(DSADF.dsadg("", "")),
            noButtonText = lookupString(DSADF.dsadg("", "")),
            positiveButtonClickListener = { _, _ ->
                val intent = VehicleFinderMapActivity.createIntent(context)
                startActivity(intent)
            },
            canceledOnTouchOutside = false,
        )
    }

    /**
     * The body-shop card shows when the app setting allows it or when the host reports connected
     * navigation as enabled. Taps open the finder map with the same boolean extra as the
     * find-vehicle button.
     */
    private fun setupLanroLorEntry() {
        view?.findViewById<CardView?>(R.id.maintenance_body_shop_entry_point)?.let { lanroLorView ->
            val isVisible = appSettings.lanroLorConfig.shouldLanroLorBeVisible() ||
                hostActivity.hasConnectedNav.isEnabled()
            lanroLorView.setGoneIf(!isVisible)
            lanroLorView.setOnClickListener {
                val intent = Intent(requireContext(), VehicleFinderMapActivity::class.java)
                intent.putExtra(DSADF.dsadg("", ""), true)
                startActivity(intent)
            }
        }
    }

    /**
     * With touch exploration on, the whole card takes the click, giving one target; otherwise only
     * the arrow image takes it.
     */
    private fun setupCalendarEntry() {
        if (AppUtils.isTouchExplorationEnabled(context)) {
            setupAncillaryEntry(requireView().findViewById(R.id.service_scheduler_card_view))
        } else {
            setupAncillaryEntry(requireView().findViewById(R.id.arrow_image_view))
        }
    }

    private fun setupAncillaryEntry(entry: View) {
        entry.setFormattedDescription(resources.getTextArray(R.array.V_SM_087))
        entry.setOnClickListener {
            HomeActivity.trackClick(
                hostActivity,
                TrackedClickType.GENERIC_CLICK,
                DSADF.dsadg("", ""),
                linkType = LinkType.CONTENT,
            )
            // Ancillary data comes from the applied plan, so before applyPlan has run the tap is
            // tracked but navigates nowhere.
            ancillaryResponses?.let { ancillary ->
                ServiceFragmentDirections.actionToAncillaryServices(ancillary.toTypedArray()).let {
                    navController.navigate(it)
                }
            }
        }
    }

    private fun observeJeepWave() {
        // The card shows only when enabled is true and one of the two partner checks passes. The
        // first check takes precedence, and each check sets its own background and logo.
        marketplaceViewModel.enabled.observe(viewLifecycleOwner) { enabled ->
            val jeepWaveCard: CardView? = requireView().findViewById(R.id.jeep_wave_card_view)
            when {
                enabled == true && marketplaceViewModel.hasJeepWavePartner() -> {
                    requireView().findViewById<LocalizedImageView>(R.id.loyalty_program_service_maintenance_background)
                        .setImageResource(R.drawable.jeep_wave_background)
                    requireView().findViewById<LocalizedImageView>(R.id.loyalty_program_logo)
                        .setImageResource(R.drawable.ic_jeep_wave_header_white)
                    jeepWaveCard!!.show()
                }

                enabled == true && marketplaceViewModel.hasWagoneerPartner() -> {
                    requireView().findViewById<LocalizedImageView>(R.id.loyalty_program_service_maintenance_background)
                        .setImageResource(R.drawable.wagoneer_client_service_background)
                    requireView().findViewById<LocalizedImageView>(R.id.loyalty_program_logo)
                        .setImageResource(R.drawable.ic_wagoneer_client_services_header_white)
                    jeepWaveCard!!.show()
                }

                else -> {
                    jeepWaveCard!!.makeGone()
                }
            }
        }

        // Every info update shows the button again, undoing the hide done by showJeepWaveError. A
        // status code that matches no branch leaves the text and click handler as they were.
        marketplaceViewModel.info.observe(viewLifecycleOwner) { info ->
            requireView().findViewById<View>(R.id.jeep_wave_button).show()
            // The enrollment status decides between the enroll prompt, the contract details and the alternative prompt
            when (info.enrollmentStatusCode) {
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                -> {
                    showJeepWaveEnrollPrompt()
                }

                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                -> {
                    showJeepWaveDetails(info)
                }

                DSADF.dsadg("", "") -> {
                    showJeepWaveAltPrompt()
                }
            }
        }
    }

    @SuppressLint("")
    /** [showJeepWaveDetails] of the info as the view model holds it: nothing to show without one. */
    @JvmName("showJeepWaveDetailsIfAny")
    private fun showJeepWaveDetails(info: GetJeepWaveInfo?) {
        info?.let { showJeepWaveDetails(it) }
    }

    private fun showJeepWaveDetails(info: GetJeepWaveInfo) {
        // Totals the remaining oil changes and tire rotations over every option of every contract,
        // counting a missing value as 0. For example, two options with 2 and 3 oil changes left
        // give 5.
        var oilChanges = 0
        var tireRotations = 0
        info.contracts?.forEach { contract ->
            contract.optionDetails?.forEach { detail ->
                oilChanges += detail.remainingOilChanges?.toInt() ?: 0
                tireRotations += detail.remainingTireRotation?.toInt() ?: 0
            }
        }
        // The text has three styled lines: a heading, the oil-change total and the tire-rotation
        // total.
        requireView().findViewById<LocalizedTextView>(R.id.jeep_wave_text).let {
            val spannable = SpannableStringBuilder().apply {
                append(
                    lookupString(DSADF.dsadg("", "")) + "\n",
                    StyledSpan(DSADF.dsadg("", "")),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                append(
                    "$oilChanges ${lookupString(DSADF.dsadg("", ""))}\n",
                    StyledSpan(DSADF.dsadg("", "")),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                append(
                    "$tireRotations ${lookupString(DSADF.dsadg("", ""))}",
                    StyledSpan(DSADF.dsadg("", "")),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            it.text = SpannedString(spannable)
        }
        // The button opens the details screen, passing the same info object.
        requireView().findViewById<AppCompatImageView>(R.id.jeep_wave_button).setOnClickListener {
            ServiceFragmentDirections.actionToJeepWaveDetails(info).let { action ->
                navController.navigate(action)
            }
        }
    }

    @SuppressLint("")
    private fun showJeepWaveEnrollPrompt() {
        requireView().findViewById<LocalizedTextView>(R.id.jeep_wave_text).text =
            lookupString(DSADF.dsadg("", ""))
        requireView().findViewById<AppCompatImageView>(R.id.jeep_wave_button).setOnClickListener {
            openLoyaltyPartner()
        }
    }

    @SuppressLint("")
    private fun showJeepWaveAltPrompt() {
        requireView().findViewById<LocalizedTextView>(R.id.jeep_wave_text).text =
            lookupString(DSADF.dsadg("", ""))
        requireView().findViewById<AppCompatImageView>(R.id.jeep_wave_button).setOnClickListener {
            openLoyaltyPartner()
        }
    }

    /**
     * Opens the marketplace item of the first matching partner, checked in the same order used for
     * the card styling. If neither partner matches, the tap does nothing.
     */
    private fun openLoyaltyPartner() {
        when {
            marketplaceViewModel.hasJeepWavePartner() -> {
                hostActivity.openMarketplaceItem(MarketplaceModel.Partner.JEEPWAVE.id)
            }

            marketplaceViewModel.hasWagoneerPartner() -> {
                hostActivity.openMarketplaceItem(MarketplaceModel.Partner.WAGONEER_CLIENT_SERVICES.id)
            }
        }
    }

    @SuppressLint("")
    private fun observeErrors() {
        // Service errors raise an error banner, while loyalty errors are shown inside the card.
        observeData(serviceViewModel.event, viewLifecycleOwner) {
            showErrorBanner()
        }
        observeData(marketplaceViewModel.errorEvent, viewLifecycleOwner) {
            showJeepWaveError()
        }
    }

    private fun showErrorBanner() {
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
        )
    }

    /**
     * Replaces the card text and hides the button until the next info update shows it again.
     */
    private fun showJeepWaveError() {
        requireView().findViewById<LocalizedTextView>(R.id.jeep_wave_text).text =
            lookupString(DSADF.dsadg("", ""))
        requireView().findViewById<View>(R.id.jeep_wave_button).makeGone()
    }

    private fun observeServiceState() {
        // Loading hides both the error and the data layouts; the detail observer shows one of them
        // again when the result arrives.
        serviceViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                errorLayout?.hide()
                dataLayout?.hide()
                startProgress()
            } else {
                stopProgress()
            }
        }
        // The loyalty loading state drives the same progress indicator as the service loading
        // state.
        marketplaceViewModel.isLoading().observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                startProgress()
            } else {
                stopProgress()
            }
        }
    }

    /**
     * For titles A, B and C the picker range is 0..2, and a selected title B gives index 1. A
     * title that is no longer present makes indexOfFirst return -1, and the range check then falls
     * back to 0.
     */
    fun populatePlanPicker(data: MaintenanceRecommendedResponse?) {
        data?.maintenancePlans?.map { it.title }?.toTypedArray()?.let {
            pickerTitles = it
            var selectedIndex = 0
            if (selectedPlanResponse != null) {
                selectedIndex = pickerTitles.indexOfFirst {
                    it == selectedPlanResponse?.title
                }
            }

            engineLayout?.findViewById<NumberPicker>(R.id.picker)?.apply {
                minValue = 0
                maxValue = pickerTitles.size - 1
                displayedValues = pickerTitles
                // The formatter reads pickerTitles through pickerLabel.
                setFormatter { index -> pickerLabel(index) }
                value = if (selectedIndex in 0..maxValue) selectedIndex else 0
                // The done button applies a plan only when the picked title differs from the
                // selected one. It then finds the plan by title in this data, applies it and hides
                // the picker.
                engineLayout?.findViewById<LocalizedTextView?>(R.id.item_picker_done_button)?.setOnClickListener {
                    if (pickerLabel(value) != selectedPlanResponse?.title) {
                        selectedPlanResponse = data.maintenancePlans?.find {
                            it.title == pickerLabel(value)
                        }
                        applyPlan(selectedPlanResponse)
                        engineLayout?.makeGone()
                    }
                }
            }
        }
    }

    /**
     * Finds the full plan detail by title in the view model; if none is found, nothing changes.
     * Otherwise it shows the title, submits the intervals and caches the services and ancillary
     * lists for later taps.
     */
    fun applyPlan(plan: MaintenancePlansResponse?) {
        serviceViewModel.findPlanByTitle(plan?.title)?.let { detail ->
            requireView().findViewById<TextView?>(R.id.tv_engine_value)?.text =
                detail.title
            itemAdapter.submitList(detail.maintenance?.intervals)
            serviceResponses = detail.maintenance?.services
            ancillaryResponses = detail.ancillary
            // The adapter is attached here, so the list stays empty until a plan has been applied.
            recyclerView.adapter = itemAdapter
        }
    }

    /**
     * Each service number of the interval is used as an index into serviceResponses. Descriptions
     * are collected in the interval's order, and null ones are skipped. For example, services [0,
     * 2] give the descriptions of the first and third services.
     */
    override fun onItemClick(item: MaintenanceIntervalResponse) {
        val labels = mutableListOf<String>()

        item.services?.forEach {
            serviceResponses?.get(it.toInt())?.description?.let { description ->
                labels.add(description)
            }
        }

        // The interval's distance is stored in the vehicle view model before navigating.
        vehicleViewModel.setMessage(item.distance)

        // The labels travel to the detail screen as a string array in the generated arguments
        // bundle.
        ServiceAndMaintenanceServiceDetailFragmentArgs(labels.toTypedArray())
            .toBundle()
            .let {
                navController.navigate(
                    R.id.openServiceAndMaintenanceServiceDetailFragment,
                    it,
                )
            }
    }

    /**
     * Shows or hides the schedule body. True rotates the arrow to 360 and shows the dividers,
     * engine value and list; false rotates it to 180 and hides them.
     */
    private fun setExpanded(loaded: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.iv_expandable_view).rotation =
            if (loaded) {
                360F
            } else {
                180F
            }
        requireView().findViewById<View>(R.id.maintenance_title_divider).also {
            it.visibility = if (loaded) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LocalizedTextView>(R.id.tv_engine_value).also {
            it.visibility = if (loaded) View.VISIBLE else View.GONE
        }
        requireView().findViewById<View>(R.id.engine_title_divider).also {
            it.visibility = if (loaded) View.VISIBLE else View.GONE
        }
        requireView().findViewById<View>(R.id.rv_schedule_miles).also {
            it.visibility = if (loaded) View.VISIBLE else View.GONE
        }
        changeEngineTextView.visibility =
            if (recommendedResponse?.maintenancePlans?.size == 1) View.GONE else View.VISIBLE
        // The engine row appears only when the card is expanded and there is more than one plan.
        // With no plans yet, it stays hidden.
        recommendedResponse?.maintenancePlans?.let {
            if (it.size > 1 && loaded) {
                requireView().findViewById<View>(R.id.cl_engine).show()
                requireView().findViewById<View>(R.id.engine_title_divider).show()
            } else {
                requireView().findViewById<View>(R.id.cl_engine).makeGone()
                requireView().findViewById<View>(R.id.engine_title_divider).makeGone()
            }
        } ?: run {
            requireView().findViewById<View>(R.id.cl_engine).makeGone()
            requireView().findViewById<View>(R.id.engine_title_divider).makeGone()
        }
        // The picker layout is closed on every toggle.
        engineLayout?.makeGone()
        // Stores the inverse so the next card tap passes the opposite state: storing false here
        // means the next tap collapses the card.
        serviceViewModel.hasLoaded = !loaded
    }
}
