/*
 * Shows a dashboard card that summarizes the latest off-road trip and opens OffRoadPagesActivity
 * from it. Two LiveData streams on VehicleTripViewModel drive the view. The trip result chooses
 * between trip details, a not-available layout and a progress layout. The vehicle details decide
 * whether the privacy content replaces the trip data, and otherwise re-render the trip from the
 * view model's current result. Date formats and the data group are set up in onViewCreated before
 * either observer is attached, and the session id of the last shown trip is kept for the
 * trip-details link.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OffRoadPagesActivity
import com.zaldetra.global.myuconnect.model.offroadpages.drawStaticMapMultipleTrips
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.data.repository.ApiResult
import app.map.trail.OffRoadConstants
import app.offroad.trip.viewmodel.VehicleTripViewModel
import app.ui.base.BaseLoginFragment
import app.util.UnitConverter
import app.util.formatValueUnit
import app.util.startOfDay
import app.util.startOfDayMillis
import app.util2.getOrNull
import app.util2.isFlightModeBrimeno
import app.util2.isPrivacyActive
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setImportantForAccessibilityFlag
import app.util2.setVisible
import app.util2.setupGeolocationView
import app.util2.show
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class DashboardOffRoadPagesFragment : BaseLoginFragment() {

    /**
     * Scoped to this fragment, so both observed streams outlive view recreation but not the
     * fragment itself.
     */
    private val viewModel: VehicleTripViewModel by viewModels()

    /**
     * Set only when trip details are rendered, and read by openOffRoadPages. It stays null until a
     * Success result with details has been shown.
     */
    private var sessionId: String? = null
    /**
     * Cached so setContentVisible can toggle the trip data views as one group without looking it
     * up each time.
     */
    private var dataGroup: Group? = null

    private lateinit var dateFormat: DateFormat
    private lateinit var timeFormat: DateFormat
    /**
     * Midnight of today and of the day before, fixed when the view is created. Both are compared
     * against a trip's start of day in setDateText.
     */
    private var todayMillis: Long = 0L
    private var yesterdayMillis: Long = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_dashboard_off_road_pages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers, because setDateText reads the lateinit formats and would
        // throw if a trip arrived first. The same holds for dataGroup, which setContentVisible
        // uses.
        initDateFormats()
        dataGroup = view.findViewById(R.id.group_viewData)
        setupClickListeners()
        observeTripState()
        observeVehicleDetails()
    }

    private fun observeVehicleDetails() {
        // The geolocation view is looked up once, when observation starts.
        val geolocationOffView = view?.findViewById<View>(R.id.geolocation_off_view)
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { details ->
            val vehicle = details?.vehicle
            val flightMode = vehicle?.isFlightModeBrimeno() == true
            // True only when details and vehicle are both present and privacy is active; a null
            // emission counts as not available.
            val available = details != null && vehicle != null && vehicle.isPrivacyActive()
            // Runs before the geolocation and accessibility updates, so a vehicle change first
            // re-renders the trip or privacy content.
            handleVehicleAvailability(available)
            setupGeolocationView(geolocationOffView, flightMode)
            setAccessibilityText(flightMode)
        }
    }

    private fun setAccessibilityText(flightMode: Boolean) {
        // The header's spoken description switches between two text arrays depending on flight
        // mode.
        view?.findViewById<View>(R.id.header_btn)
            ?.setFormattedDescription(
                resources.getTextArray(if (flightMode) R.array.V_PM_004 else R.array.V_OP_000)
            )
    }

    private fun initDateFormats() {
        val calendar = Calendar.getInstance()
        todayMillis = calendar.startOfDay().timeInMillis
        // One day in milliseconds is 86,400,000. For example, a todayMillis of 1,000,000,000 gives
        // a yesterdayMillis of 913,600,000.
        yesterdayMillis = todayMillis - 24 * 60 * 60 * 1000L
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    /**
     * Header, footer and history views each log a GENERIC_CLICK before navigating. The map card
     * only logs and does not navigate.
     */
    private fun setupClickListeners() {
        view?.findViewById<View>(R.id.header_btn)?.let { btn ->
            btn.setImportantForAccessibilityFlag(true)
            btn.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CONTENT
                )
                openOffRoadPages()
            }
        }

        view?.findViewById<View>(R.id.footer_btn)?.let { footerBtn ->
            footerBtn.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CONTENT
                )
                // The footer is the only entry that asks the activity to open a specific trip,
                // passing the stored sessionId.
                openOffRoadPages(isOpenTripDetails = true)
            }

            val accessibilityIds = footerBtn.resources.getTextArray(R.array.V_OP_001)
            footerBtn.setFormattedDescription(accessibilityIds)
        }

        view?.findViewById<View>(R.id.show_history_view)?.let { showHistoryView ->
            showHistoryView.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CONTENT
                )
                openOffRoadPages()
            }

            val accessibilityIds = showHistoryView.resources.getTextArray(R.array.V_PM_005)
            showHistoryView.setFormattedDescription(accessibilityIds)
        }

        view?.findViewById<CardView>(R.id.map_cardView)?.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                DSADF.dsadg("", ""),
                linkType = LinkType.CONTENT
            )
        }
    }

    private fun observeTripState() {
        // Success renders the trip, Failure shows the not-available layout, and any other
        // ApiResult shows the progress layout.
        viewModel.tripState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ApiResult.Success -> {
                    showTripDetails(state.data)
                }

                is ApiResult.Failure -> {
                    showNoVehicleState()
                }

                else -> {
                    showErrorState()
                }
            }
        }
    }

    /**
     * Also called from handleVehicleAvailability with a possibly null result. When details are
     * null, only the geolocation view is hidden and nothing else changes.
     */
    private fun showTripDetails(details: ORPV2TripDetails?) {
        val progressView = view?.findViewById<FrameLayout>(R.id.progress_view)
        val selectedVehicle = viewModel.vehicleDetailsLiveData.value?.vehicle
        // An active privacy flag on the current vehicle overrides any trip data, even on a Success
        // result.
        if (selectedVehicle?.isPrivacyActive() == true) {
            setContentVisible(true)
            return
        }
        view?.findViewById<View>(R.id.geolocation_off_view)?.makeGone()
        if (details == null) {
            return
        }

        // Undoes showNoVehicleState, which hid these children and disabled the header.
        view?.findViewById<ConstraintLayout>(R.id.off_road_container)
            ?.children?.forEach { it.show() }

        view?.findViewById<ConstraintLayout>(R.id.header_btn)?.let { btnOR ->
            btnOR.setImportantForAccessibilityFlag(true)
            btnOR.isClickable = true
            btnOR.children.forEach { it.show() }
        }

        view?.findViewById<LocalizedTextView>(R.id.not_available_tv)?.makeGone()
        progressView?.makeGone()

        // Kept for the footer link, so it reflects the most recently rendered trip.
        sessionId = details.sessionId

        // set address
        view?.findViewById<LocalizedTextView>(R.id.address_tv)?.text = String.format(
            DSADF.dsadg("", ""),
            lookupString(DSADF.dsadg("", "")),
            details.address?.municipality,
            details.address?.countryCode
        )

        // set time
        setDateText(details.endTime?.toLong())

        // set mountain data (roll and pitch)
        view?.findViewById<LocalizedTextView>(R.id.roll_value_tv)?.text =
            details.tripPerformance?.maxRoll?.toInt()?.toString()
                ?: DSADF.dsadg("", "")

        // Roll and pitch drop any fractional part through toInt, and a missing value falls back to
        // a fixed string.
        view?.findViewById<LocalizedTextView>(R.id.pitch_value_tv)?.text =
            details.tripPerformance?.maxPitch?.toInt()?.toString()
                ?: DSADF.dsadg("", "")

        // set altitude
        val convertedAltitude = formatValueUnit(
            value = details.tripPerformance?.maxAltitude?.toDouble(),
            pattern = DSADF.dsadg("", ""),
            unit = DSADF.dsadg("", ""),
        )

        // Shown only when both the value and the unit are present. For example, value 1200 with
        // unit "FT" becomes "1200 ft"; otherwise the fallback string is used.
        view?.findViewById<LocalizedTextView>(R.id.altitude_value_tv)?.text =
            if (
                convertedAltitude?.value != null &&
                convertedAltitude.unit != null
            ) {
                "${convertedAltitude.value} ${convertedAltitude.unit?.lowercase()}"
            } else {
                DSADF.dsadg("", "")
            }

        // The map is drawn only when at least one encoded trail exists. The callback's flag drives
        // the map progress animation: false makes it gone.
        if (!details.encodedTrailMaps.isNullOrEmpty()) {
            val encodedTrailMaps = mutableListOf<String>()
            details.encodedTrailMaps?.let {
                for (trail in it) {
                    encodedTrailMaps.add(trail)
                }
            }

            // set map image
            view?.findViewById<AppCompatImageView>(R.id.map)?.drawStaticMapMultipleTrips(
                encodedTrailMaps,
                true,
                false,
                OffRoadConstants.getOffRoadCode(),
                OffRoadConstants.getOffRoadCode()
            ) { show ->
                view?.findViewById<LottieAnimationView>(R.id.progress_mapview)
                    ?.setGoneIf(!show)
            }
        }
        // The early return already covered an active flag, so this normally passes false. That
        // shows the data group and hides the history link and the geolocation view.
        setContentVisible(viewModel.vehicleDetailsLiveData.value?.vehicle?.isPrivacyActive() == true)
    }

    /**
     * With true, the privacy layout is shown: the progress and not-available views are hidden, the
     * header is enabled, the data group is gone, and the history link and geolocation view are
     * visible. With false, only the last three are flipped.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<View>(R.id.progress_view)?.makeGone()
            view?.findViewById<View>(R.id.not_available_tv)?.makeGone()
            view?.findViewById<ConstraintLayout>(R.id.header_btn)?.apply {
                setImportantForAccessibilityFlag(true)
                isClickable = true
                show()
            }
            view?.findViewById<View>(R.id.divider)?.show()
            view?.findViewById<AppCompatImageView>(R.id.header_arrow_iv)?.show()
        }
        dataGroup?.setGoneIf(visible)

        view?.findViewById<LocalizedTextView>(R.id.show_history_view)
            ?.setVisible(visible)

        view?.findViewById<View>(R.id.geolocation_off_view)
            ?.setVisible(visible)
    }

    /**
     * The trip date is rendered relative to todayMillis. A day equal to today or yesterday gets
     * the time alone through lookupString, and any other day gets the medium date with short time.
     * A null date, or a null lookup result, falls back to a fixed string.
     */
    private fun setDateText(date: Long?) {
        view?.findViewById<LocalizedTextView>(R.id.date_tv)?.text =
            if (date != null) {
                val dateInMillis = date
                val startOfDayInMillis = dateInMillis.startOfDayMillis()
                val dateValue = Date(dateInMillis)

                // The match is exact on start-of-day milliseconds, so it depends on todayMillis
                // computed when the view was created.
                when (startOfDayInMillis) {
                    todayMillis -> lookupString(DSADF.dsadg("", ""), timeFormat.format(dateValue))
                    yesterdayMillis -> lookupString(DSADF.dsadg("", ""), timeFormat.format(dateValue))
                    else -> dateFormat.format(dateValue)
                } ?: DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
    }

    /**
     * With privacy active this defers to setContentVisible(true). Otherwise only the header title
     * and the not-available text remain.
     */
    private fun showNoVehicleState() {
        val selectedVehicle = viewModel.vehicleDetailsLiveData.value?.vehicle
        val isPrivacyActive = selectedVehicle?.isPrivacyActive() == true
        if (isPrivacyActive) {
            setContentVisible(isPrivacyActive)
            return
        }
        view?.findViewById<ConstraintLayout>(R.id.off_road_container)
            ?.children?.forEach {
                when (it.id) {
                    // The "-> it" branches leave these views untouched while every other child is
                    // hidden.
                    R.id.header_btn, R.id.not_available_tv -> it
                    else -> it.makeGone()
                }
            }

        view?.findViewById<ConstraintLayout>(R.id.header_btn)?.let { btnOR ->
            btnOR.isClickable = false
            btnOR.setImportantForAccessibilityFlag(false)
            btnOR.children.forEach {
                when (it.id) {
                    R.id.title_tv -> it
                    else -> it.makeGone()
                }
            }
        }

        view?.findViewById<LocalizedTextView>(R.id.not_available_tv)?.show()
    }

    /**
     * Shows every container child except the not-available text, with the progress overlay on top.
     */
    private fun showErrorState() {
        view?.findViewById<ConstraintLayout>(R.id.off_road_container)
            ?.children?.forEach {
                when (it.id) {
                    R.id.not_available_tv -> it.makeGone()
                    else -> it.show()
                }
            }
        view?.findViewById<View>(R.id.progress_view)?.show()
    }

    private fun handleVehicleAvailability(vehiclePrivacyActive: Boolean) {
        if (vehiclePrivacyActive) {
            setContentVisible(true)
        } else {
            // Re-renders from whatever trip result is already held. getOrNull yields null for
            // non-Success results, which showTripDetails handles.
            showTripDetails(viewModel.tripState.value.getOrNull())
        }
    }

    private fun openOffRoadPages(isOpenTripDetails: Boolean = false) {
        val intent = Intent(hostActivity, OffRoadPagesActivity::class.java)
        if (isOpenTripDetails) {
            // Both extras are added only for the trip-details path, and sessionId may still be
            // null if no trip was shown.
            intent.putExtra(DSADF.dsadg("", ""), true)
            intent.putExtra(DSADF.dsadg("", ""), sessionId)
        }
        startActivity(intent)
    }
}
