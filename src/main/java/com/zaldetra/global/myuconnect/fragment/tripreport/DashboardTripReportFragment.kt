/*
 * Shows a dashboard card that summarises the latest trip and the eco score, filled from the view
 * model's live data. onCreateView inflates the data-binding layout and attaches the view model.
 * onViewCreated then prepares the map, subscribes to ecoState and dashboardCard, and wires the
 * click listeners, in that order. Each dashboardCard emission picks a case, sets widget visibility
 * through setCardVisibility, and fills the trip thumbnail and eco gauge through bindTripData and
 * bindEcoScore. It also records the trip id and entry point that openRalleBex later passes to
 * RalleBexActivity.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.dialog.animateScore
import app.network.request.ChargeState
import app.tripreport.viewmodel.DashboardViewModel
import app.ui.base.BaseLoginFragment
import app.vehicle.viewmodel.FunctionObserverAdapter
import app.util.ApiResult
import app.util.GraphicStyles
import app.util.formatDuration
import app.util.isSameDate
import app.util.formatDateRange
import app.util.formatDateSpan
import app.util.formatStreetAddress
import app.util.formatCityAddress
import app.util.formatDistanceValue
import app.util.formatPrice
import app.util2.getDrawableCompat
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.setupGeolocationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.activity.RalleBexEntryPoint
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardTripReportBinding
import com.zaldetra.global.myuconnect.model.tripreport.drawStaticMap
import com.zaldetra.global.myuconnect.model.tripreportV2.DashboardCardCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.xtn.seapsdk.DSADF
import java.text.DateFormat

@SuppressLint("")
class DashboardTripReportFragment : BaseLoginFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws because the property is lateinit.
     */
    lateinit var binding: FragmentDashboardTripReportBinding
    /**
     * Assigned only inside the getMapAsync callback, so it stays uninitialised until the map is
     * ready.
     */
    lateinit var googleMap: GoogleMap
    val viewModel: DashboardViewModel by viewModels()
    /**
     * Created in initMap; while it is null, bindTripData leaves tripTimeTextView with null text.
     */
    var timeFormat: DateFormat? = null
    /**
     * Kept across emissions, because only the BothActive and TripActive branches overwrite it, and
     * only when their trip data is non-null.
     */
    var tripId: String? = null
    /**
     * Used as the map size when mapCardView has not been laid out yet and reports 0: 170 dp
     * converted to pixels and rounded up.
     */
    val fallbackMapWidth: Int = GraphicStyles.dpToPxCeil(170)
    val fallbackMapHeight: Int = GraphicStyles.dpToPxCeil(108)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        binding = FragmentDashboardTripReportBinding.inflate(inflater, container, false)
        // Ties the layout's LiveData bindings to the view lifecycle, so they stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initMap runs first so that timeFormat exists before any observer callback reaches
        // bindTripData.
        initMap()
        observeViewModel()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reload when the stored profile no longer matches the loaded eco coaching profile
        if (appSettings.selectedProfile.isNotEmpty()) {
             if (appSettings.selectedProfile != viewModel.melleDor.value?.profile) {
                 viewModel.syncVehicle()
             }
        }
    }

    private fun initMap() {
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.apply {
            getMapAsync { 
                googleMap = it
                // All gestures are off, so the map only displays and cannot be panned or zoomed.
                googleMap.uiSettings.setAllGesturesEnabled(false)
            }
        }
    }

    private fun setupClickListeners() {
        // The lambda reads the tripId field at click time, so it uses the most recently bound
        // trip.
        binding.tripThumbnailView.container.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
            openRalleBex(RalleBexEntryPoint.TRIP_ACCESS_DETAILS_PAGE, tripId)
        }
        
        binding.ecoContainer.setOnClickListener { openRalleBex(RalleBexEntryPoint.ECO_ACCESS) }
        
        binding.showTripHistoryView.apply {
            setOnClickListener {
                openRalleBex(RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS)
            }
            setFormattedDescription(resources.getTextArray(R.array.V_PM_005))
        }
        setupGeolocationView(binding.flightModeView, true)
    }

    fun openRalleBex(entryPoint: RalleBexEntryPoint, tripId: String? = null) {
        // The tab count follows the eco container's visibility, which updateEcoContainerVisibility
        // sets: visible gives 2, hidden gives 1.
        val countTabs = if (binding.ecoContainer.isVisible) 2 else 1
        startActivity(
            RalleBexActivity.createIntent(
                requireContext(),
                entryPoint,
                count = countTabs,
                profile = viewModel.melleDor.value?.profile,
                tripId = tripId
            )
        )
        // Called after startActivity, so the slide-in transition applies to the activity just
        // launched.
        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    @SuppressLint("")
    private fun observeViewModel() {
        // Both observers use viewLifecycleOwner, so callbacks stop once the view is destroyed and
        // are not duplicated after it is recreated.
        viewModel.ecoState.observe(viewLifecycleOwner, FunctionObserverAdapter { updateEcoContainerVisibility(it) })
        viewModel.dashboardCard.observe(viewLifecycleOwner, FunctionObserverAdapter { updateDashboardCard(it) })
    }

    private fun updateEcoContainerVisibility(ecoResponse: ApiResult<*>?) {
        // Hidden only when the value is an ErrorState. A null response or a null value leaves the
        // container visible.
        binding.ecoContainer.setVisible(ecoResponse?.value !is ChargeState.ServiceStatusType.ErrorState)
    }

    private fun updateDashboardCard(dcc: DashboardCardCase) {
        // The tripsBtn listener at the end captures this value. It stays EMPTY_ACCESS for
        // EcoActivePrivacyModeOn and for the empty case.
        var entryPoint = RalleBexEntryPoint.EMPTY_ACCESS
        // Baseline before each case: button enabled, arrow and thumbnail visible, divider shown,
        // notAvailableTv gone, history and flight-mode views hidden.
        setCardVisibility(false, hasTrip = true)
        // The last expression of each branch becomes the title text.
        binding.titleTextView.text = when (dcc) {
            is DashboardCardCase.BothActive -> {
                entryPoint = RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS
                binding.tripsBtn.setFormattedDescription(resources.getTextArray(R.array.V_TR_021))
                dcc.tripAData?.let {
                    tripId = it.tripId
                    bindTripData(it)
                }
                // A plain let runs even when ecoIndex is null, so bindEcoScore still runs and the
                // gauge animates to 0.
                dcc.ecoAData?.tripSummary?.ecoIndex.let{
                    bindEcoScore(it, dcc.ecoAData?.profile, false)
                }
                DSADF.dsadg("", "").lookupString()
            }
            is DashboardCardCase.BothActivePrivacyModeOn -> {
                entryPoint = RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS
                // With the flag true the call resolves to (false, false, true, true, true). The
                // button is enabled because noTrip and noEco are both true. The thumbnail is
                // hidden, the divider stays, notAvailableTv shows its second text, and the history
                // and flight-mode views appear.
                if(dcc.isBrimeNoFlightMode){
                    setCardVisibility(isGeolocationOn = !dcc.isBrimeNoFlightMode,
                        hasTrip = false,
                        noTrip = dcc.isBrimeNoFlightMode,
                        isFirst = true,
                        noEco = true)
                } else {
                    // The thumbnail stays visible from the baseline call, but its map, times,
                    // addresses, distance and cost are replaced with a placeholder icon and fixed
                    // texts.
                    binding.tripThumbnailView.mapPreview.setImageDrawable(
                        hostActivity
                            .getDrawableCompat(R.drawable.ic_map)
                    )
                    binding.tripThumbnailView.tripTimeTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.tripDateTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.startAddressTextBigTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.startAddressTextSmallTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.endAddressTextBigTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.endAddressTextSmallTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.tripBottomLayout.tripRouteTextView.text=DSADF.dsadg("", "")
                    binding.tripThumbnailView.tripBottomLayout.tripCostTextView.text=DSADF.dsadg("", "")
                    // The time-details row is hidden because no real start and end dates are
                    // shown.
                    binding.tripThumbnailView.tripTimeDetailsTextView.visibility= View.GONE
                    dcc.ecoAData?.tripSummary?.ecoIndex.let{
                        bindEcoScore(it, dcc.ecoAData?.profile, false)
                    }
                }
                DSADF.dsadg("", "").lookupString()
            }
            is DashboardCardCase.TripActivePrivacyModeOn -> {
                entryPoint = RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS
                // With the flag true the call is (false, false, true, false, true): the button is
                // enabled, notAvailableTv is gone, and the history and flight-mode views show.
                // With the flag false it is (true, false, false, false, true): notAvailableTv
                // shows its first text and the history and flight-mode views stay hidden.
                setCardVisibility(isGeolocationOn = !dcc.isBrimeNoFlightMode,
                    hasTrip = false,
                    noTrip = dcc.isBrimeNoFlightMode,
                    isFirst = false,
                    noEco = true)
                binding.tripsBtn.setFormattedDescription(resources.getTextArray(
                    if(dcc.isBrimeNoFlightMode)
                        R.array.V_PM_003
                    else R.array.V_TR_000))
                DSADF.dsadg("", "").lookupString()
            }
            is DashboardCardCase.EcoActivePrivacyModeOn -> {
                // With the flag true, noEco is false, so the button is disabled and the arrow,
                // divider, notAvailableTv and history view are hidden, leaving only the
                // flight-mode view.
                setCardVisibility(isGeolocationOn = !dcc.isBrimeNoFlightMode,
                    hasTrip = false,
                    noTrip = dcc.isBrimeNoFlightMode,
                    isFirst = false,
                    noEco = false)
                DSADF.dsadg("", "").lookupString()
            }
            is DashboardCardCase.TripActive -> {
                entryPoint = RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS
                binding.tripsBtn.setFormattedDescription(resources.getTextArray(R.array.V_TR_022))
                // A null tripAData leaves the previous thumbnail content and tripId in place.
                dcc.tripAData?.let {
                    tripId = it.tripId
                    bindTripData(it)
                }
                DSADF.dsadg("", "").lookupString()
            }
            is DashboardCardCase.EcoActive -> {
                entryPoint = RalleBexEntryPoint.ECO_ACCESS
                binding.tripsBtn.setFormattedDescription(resources.getTextArray(R.array.V_TR_025))
                // Hides the whole fragment root. Only bindEcoScore with forEcoMode true makes it
                // visible again, so a null melleDor value leaves the card hidden.
                view?.visibility = View.GONE
                viewModel.melleDor.value?.let { eco ->
                    binding.ecoScoreTv.text = if (!eco.profile.isNullOrEmpty()) {
                        DSADF.dsadg("", "").lookupString(
                            eco.profile
                                ?: DSADF.dsadg("", "").lookupString()
                        )
                    } else DSADF.dsadg("", "").lookupString()
                    // forEcoMode true sends bindEcoScore down its else branch for ecoScoreTv,
                    // hides the thumbnail and shows the root.
                    bindEcoScore(eco.tripSummary?.ecoIndex, eco.profile, true)
                }
                DSADF.dsadg("", "").lookupString()
            }
            else -> {
                // All defaults apply: the button is disabled, the arrow and thumbnail are hidden,
                // the divider is shown, and notAvailableTv shows its third text.
                setCardVisibility(false)
                //Empty case
                when {
                    // The title depends on which features are enabled. The == true test treats a
                    // null LiveData value as disabled.
                    viewModel.melleDorEnabled.value == true && viewModel.tripReportEnabled.value == true -> {
                        DSADF.dsadg("", "").lookupString()
                    }

                    viewModel.melleDorEnabled.value == true -> {
                        DSADF.dsadg("", "").lookupString()
                    }

                    viewModel.tripReportEnabled.value == true -> {
                        DSADF.dsadg("", "").lookupString()
                    }

                    else -> {
                        DSADF.dsadg("", "").lookupString()
                    }
                }

            }
        }
        //Set Trips Button Navigation
        binding.tripsBtn.setOnClickListener {
            // The listener is replaced on every emission, so a click uses the entry point chosen
            // by the latest case.
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
            openRalleBex(entryPoint)
        }
    }

    /**
     * Derives each widget's state from the flags. For example, (false, hasTrip = true) enables the
     * button, shows the thumbnail and hides notAvailableTv.
     */
    fun setCardVisibility(
        isGeolocationOn: Boolean,
        hasTrip: Boolean = false,
        noTrip: Boolean = false,
        isFirst: Boolean = false,
        noEco: Boolean = false
    ) {
        binding.apply {
            // The button's enabled state and the arrow's visibility share one condition, so they
            // always match.
            tripsBtn.isEnabled = isGeolocationOn || hasTrip || (noTrip && noEco)
            arrowIcon.setVisible(isGeolocationOn || hasTrip || (noTrip && noEco))
            tripThumbnailView.container.setVisible(hasTrip)
            // The divider disappears only when there is no trip, the card is not the first case,
            // and eco data is present.
            divider.setGoneIf(noTrip && !isFirst && !noEco)
            notAvailableTv.setGoneIf(hasTrip || (noTrip && !isFirst))
            // The text is chosen in priority order: geolocation on first, then no trip on the
            // first case, otherwise the third text.
            notAvailableTv.text = (if (isGeolocationOn) DSADF.dsadg("", "")
                .lookupString() else if (noTrip && isFirst) DSADF.dsadg("", "").lookupString() else
                DSADF.dsadg("", "").lookupString())
            showTripHistoryView.setVisible(noTrip && noEco)
            flightModeView.setVisible(noTrip)
        }
    }

    fun bindTripData(trip: TripReportModel.TripReportV2Data) {
        binding.tripThumbnailView.apply {
            tripTravelTimeTextView.text =
                DSADF.dsadg("", "").lookupString(formatDuration(trip.duration))
            // The details row shows only when the trip starts and ends on different dates.
            tripTimeDetailsTextView.setVisible(
                !isSameDate(trip.localStartTime, trip.localEndTime))
            tripDateTextView.text =
                formatDateRange(trip.localStartTime, trip.localEndTime)

            tripTimeTextView.text = timeFormat?.let {
                formatDateSpan(
                    it,
                    trip.localStartTime,
                    trip.localEndTime
                )
            }

            // Before layout, the width and height read 0, so the fallback sizes are passed. The
            // callback toggles mapProgressView according to the load result.
            mapPreview.drawStaticMap(
                trip,
                if (mapCardView.width == 0) fallbackMapWidth else mapCardView.width,
                if (mapCardView.height == 0) fallbackMapHeight else mapCardView.height
            ) { isLoaded ->
                mapProgressView.setGoneIf(!isLoaded)
            }

            val startAddress = trip.startLocation?.address
            startAddressTextBigTextView.text = formatStreetAddress(startAddress)
            startAddressTextSmallTextView.text = formatCityAddress(startAddress)
            val endAddress = trip.endLocation?.address
            endAddressTextBigTextView.text = formatStreetAddress(endAddress)
            endAddressTextSmallTextView.text = formatCityAddress(endAddress)

            tripBottomLayout.apply {
                // == true treats null flags as false, which hides these layouts.
                tripBusinessLayout.setVisible(trip.isBusinessTrip == true)
                tripFavouriteLayout.setVisible(trip.isFavouriteTrip == true)
                tripRouteLayout.setVisible(true)
                tripRouteTextView.text = formatDistanceValue(trip.distance)
                // The cost row shows only for a positive amount, for example 3.5 shows and 0.0 or
                // null hides. The text is still set either way.
                tripCostLayout.setVisible(trip.cost?.let { it.toDouble() > 0.0 } == true)
                tripCostTextView.text = formatPrice(
                    trip.cost,
                    trip.currency,
                    FcaApplication.priceLocale()
                )

            }
            // Restores the root that the EcoActive branch may have hidden.
            view?.visibility = View.VISIBLE
        }
    }

    fun bindEcoScore(ecoIndex: Double?, profile: String?, forEcoMode: Boolean) {
        binding.apply {
            // The profile-specific label is used only when a profile exists and the card is not in
            // eco-only mode.
            ecoScoreTv.text = if (!profile.isNullOrEmpty() && !forEcoMode) {
                DSADF.dsadg("", "").lookupString(profile)
            } else DSADF.dsadg("", "").lookupString()
            // toInt truncates toward zero: 73.9 shows "73" and the gauge animates to 73. A null
            // index shows the fallback text and animates to 0.
            ecoScoreIndex.text = ecoIndex?.toInt()?.toString() ?: DSADF.dsadg("", "")
            animateScore(ecoGaugeAnimation, ecoIndex?.toInt() ?: 0)
            // When ecoIndex is null, the container keeps its previous description.
            ecoIndex?.toInt()?.toString()?.let { scoreText ->
                 if (!profile.isNullOrEmpty()) {
                    ecoContainer.setFormattedDescription(
                        resources.getTextArray(R.array.V_TR_023),
                        scoreText,
                        profile
                    )
                } else {
                    ecoContainer.setFormattedDescription(
                        resources.getTextArray(R.array.V_TR_024),
                        scoreText,
                    )
                }
            }
            // Eco-only mode shows the root but drops the trip thumbnail, leaving just the eco
            // score.
            if (forEcoMode) {
                view?.visibility = View.VISIBLE
                tripThumbnailView.container.makeGone()
            }
        }
    }
}
