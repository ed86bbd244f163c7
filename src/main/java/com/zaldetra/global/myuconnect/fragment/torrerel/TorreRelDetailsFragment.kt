/*
 * Shows the details of a computed EV route: a summary line for charging time and stop count, a
 * summary line for driving time and distance, and a vertical list of the first leg, the later legs
 * with their charging stops, and the arrival. All data comes from an activity-scoped
 * TorreRelViewModel, and user actions go out through a TorreRelCallback that the host activity may
 * implement. onViewCreated wires the buttons and observers, and each route emission then drives
 * setupChargeSteps, setupDriveSteps and setupEvRouteDetails in that order. Error, dismiss and
 * banner events finish the host activity with RESULT_OK, with extras that tell the caller which
 * banner to show.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import app.ui.base.BaseLoginFragment
import app.ev.viewmodel.TorreRelViewModel
import app.locale.Units
import app.navigation.torrerel.TorreRelDialogFragment
import app.navigation.torrerel.TorreRelNav
import app.util.fetchAddressAsync
import app.util.getSystem
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelChargingInformationAtEndOfLeg
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelObj
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.xtn.seapsdk.DSADF

import kotlin.math.roundToInt

import kotlinx.coroutines.Job

class TorreRelDetailsFragment : BaseLoginFragment() {
    private lateinit var navController: NavController
    /**
     * Scoped to the host activity, so this fragment shares route state and events with the
     * activity and its other fragments, and the state survives re-creation of the fragment.
     */
    private val torreRelViewModel by activityViewModels<TorreRelViewModel>()
    /**
     * Stays null when the host activity does not implement TorreRelCallback; every call goes
     * through ?. so the related clicks then do nothing.
     */
    private var callback: TorreRelCallback? = null
    /**
     * Assigned in onViewCreated and read by setupNavigation and setupEvRouteDetails, so it is null
     * until the view exists.
     */
    var sendAndGoButton: View? = null

    interface TorreRelCallback {
        fun onSendAndGoClicked()
        fun onShareClicked()
        /**
         * Suspending, and awaited by the route collector before any rendering happens, so the
         * screen updates only after this returns; it also receives null routes.
         */
        suspend fun onEvRouteLoaded(ev_route: TorreRelObj?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the activity does not implement the
        // interface.
        callback = requireActivity() as? TorreRelCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ev_routing_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        torreRelViewModel.setPlaceState(this)
        navController = findNavController()
        // Both navController and sendAndGoButton must be set before setupNavigation runs, because
        // its listeners and observers read them.
        sendAndGoButton = view.findViewById(R.id.send_and_go_btn)
        setupNavigation()
        setupView()
        setupEvRoute()
        setupSaveEvRoute()
        setupErrorEvent()
    }

    private fun setupErrorEvent() {
        // The event payload is ignored; any emission ends the activity and asks the caller,
        // through the SHOW_ERROR_BANNER extra, to show its error banner.
        torreRelViewModel.refreshEvent.observeData(viewLifecycleOwner) {
            requireActivity().apply {
                Intent().apply {
                    putExtra("SHOW_ERROR_BANNER", true)
                }.let {intent ->
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Needs a created view, because viewLifecycleOwner throws when there is none. The button label
     * follows routeSent (ER_11 once sent, ER_10 otherwise), a tap asks the view model to fetch the
     * route again, and dismissEvent finishes the activity with RESULT_OK and no extras.
     */
    fun setupSaveEvRoute() {
        val sendRouteButton = view?.findViewById<LocalizedButton>(R.id.save_route_btn)
        torreRelViewModel.routeSent.observe(viewLifecycleOwner) { sent ->
            sendRouteButton?.text = if (sent) lookupString("ER_11") else lookupString("ER_10")
        }
        torreRelViewModel.dismissEvent.observeData(viewLifecycleOwner) {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        sendRouteButton?.setOnClickListener {
            torreRelViewModel.refreshRouteFromServer()
        }
    }

    @SuppressLint("")
    private fun setupView() {
        // The route label goes into to_location_tv through ER_13, with a null label treated as
        // empty text.
        torreRelViewModel.routeLabel.observe(viewLifecycleOwner) { label ->
            view?.apply {
                val toLocationTV = findViewById<LocalizedTextView>(R.id.to_location_tv)
                toLocationTV?.text = lookupString("ER_13", label.orEmpty())
            }
        }
        // A null destination name falls back to vehicleName, so from_location_tv always gets a
        // value.
        torreRelViewModel.destinationName.observe(viewLifecycleOwner) { destinationName ->
            view?.apply {
                val fromLocationTV = findViewById<LocalizedTextView>(R.id.from_location_tv)
                fromLocationTV?.text = lookupString("ER_14", destinationName ?: vehicleName)
            }
        }
    }

    /**
     * Computed on every access from the currently selected vehicle, so it follows vehicle changes;
     * it is empty when the vehicle has neither a nickname nor a model.
     */
    val vehicleName: String
        get() = appSettings.selectedVehicle.nicknameOrModel.orEmpty()

    /**
     * Collects the route LiveData as a flow inside the view lifecycle scope, so collection stops
     * when the view is destroyed. The returned Job lets a caller cancel it early.
     */
    fun setupEvRoute(): Job = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            torreRelViewModel.route.asFlow().collect { ev_route ->
                callback?.onEvRouteLoaded(ev_route)
                // A null route resets both summary lines, so they do not keep showing an earlier
                // route.
                if (ev_route == null) {
                    val chargeSteps = view?.findViewById<LocalizedTextView>(R.id.charge_steps_tv)
                    chargeSteps?.text = DSADF.dsadg("", "")

                    val driveSteps = view?.findViewById<LocalizedTextView>(R.id.driving_steps_tv)
                    driveSteps?.text = DSADF.dsadg("", "")
                } else {
                    // Only legs that end with charging information are counted. For example, with
                    // three legs where the first two end at a charger, chargeStops.size is 2.
                    val chargeStops = mutableListOf<TorreRelChargingInformationAtEndOfLeg>()
                    ev_route.legs.forEach { leg ->
                        leg.summary.chargingInformationAtEndOfLeg?.let { chargeInfo ->
                            chargeStops.add(chargeInfo)
                        }
                    }
                    val totalChargeTime = ev_route.summary.totalChargingTimeInSeconds
                    // A missing total charging time is passed as 0, which getDuration renders with
                    // the minutes key.
                    setupChargeSteps(
                       totalChargeTime ?: 0,
                        chargeStops.size
                    )

                    val totalDriveTime = ev_route.summary.travelTimeInSeconds
                    val totalDriveDistance = ev_route.summary.lengthInMeters

                    setupDriveSteps(totalDriveTime, totalDriveDistance)
                    setupEvRouteDetails(ev_route)
                }
            }
        }

    @SuppressLint("")
    fun setupChargeSteps(chargeTime: Int, chargeStops: Int) {
        // ER_16 is used below one hour and ER_15 from one hour up. For example, 2700 s becomes 45
        // minutes, and 5400 s becomes 1.5 hours.
        val chargeTimeText = getDuration(chargeTime, "ER_16", "ER_15")
        val chargeStopsText = lookupString("ER_17",chargeStops).toString()

        val chargeSteps = view?.findViewById<LocalizedTextView>(R.id.charge_steps_tv)
        chargeSteps?.text = "$chargeTimeText • $chargeStopsText"
    }

    @SuppressLint("")
    fun setupDriveSteps(driveTime: Int, driveDistance: Int) {

        // Metric divides meters by 1000 and uses ER_21; any other system divides by 1609 and uses
        // ER_20. For example, 160900 m gives "160.9" or "100.0". String.format uses the default
        // locale, so the decimal separator follows it.
        val distanceUnitStringKey = if (getSystem() == Units.UnitSystem.System.METRIC) {
            lookupString("ER_21",
                String.format("%.1f", driveDistance/1000.0)
            )
        } else {
            lookupString("ER_20",
                String.format("%.1f", driveDistance/1609.0)
            )
        }

        val driveTimeText = getDuration(driveTime, "ER_19", "ER_18")
        val driveDistanceText = distanceUnitStringKey

        val driveSteps = view?.findViewById<LocalizedTextView>(R.id.driving_steps_tv)
        // Both summary lines use the same "time • value" layout.
        driveSteps?.text = "$driveTimeText • $driveDistanceText"
    }

    private fun setupNavigation() {
        view?.apply {
            val close = findViewById<View>(R.id.close_btn)
            close?.setOnClickListener {
                navController.popBackStack()
            }
            val edit = findViewById<View>(R.id.ev_route_edit)
            edit?.setOnClickListener {
                // The click is tracked before navigating, so it is recorded even if navigation
                // fails.
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "ev-route:edit-route",
                    linkType = LinkType.CONTENT
                )
                val action = TorreRelNav.openSettings(true,true)
                navController.navigate(action)
            }
            val reload = findViewById<View>(R.id.ev_route_reload)
            reload?.setOnClickListener {

            }
            val share = findViewById<View>(R.id.share_btn)
            share?.setOnClickListener {
                callback?.onShareClicked()
            }
        }

        // The send-and-go button is hidden whenever the view model reports the feature as
        // unavailable.
        torreRelViewModel.torreRelAvailable.observe(viewLifecycleOwner) { available ->
            sendAndGoButton?.apply {
                setGoneIf(!available)
            }
        }

        sendAndGoButton?.setOnClickListener {
            callback?.onSendAndGoClicked()
        }

        // Each event shows a new dialog in the child fragment manager, tagged with the dialog's
        // class name.
        torreRelViewModel.showMessage.observeData(viewLifecycleOwner) {
            TorreRelDialogFragment.newInstance().show(childFragmentManager, TorreRelDialogFragment::class.java.simpleName)
        }

        torreRelViewModel.banner.observeData(viewLifecycleOwner) {
            // SUCCESS maps to SG_35 and SG_19; every other banner type maps to SG_36 and SG_18.
            val (bannerTitle, bannerMessage) = when (it) {
                BannerType.SUCCESS -> Pair(lookupString("SG_35"), lookupString("SG_19"))
                else -> Pair(lookupString("SG_36"), lookupString("SG_18"))
            }
            requireActivity().apply {
                Intent().apply {
                    // The Triple is passed as a Serializable extra, so the receiver has to read it
                    // back as a Serializable and cast it.
                    putExtra("SHOW_CUSTOM_BANNER", Triple(it, bannerTitle, bannerMessage))
                }.let {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }
        }
    }

    @SuppressLint("")
    fun setupEvRouteDetails(ev_route: TorreRelObj) {
        Geocoder(context)

        var batteryInstructions = view?.findViewById<LocalizedTextView>(R.id.ev_route_info_battery_textview)
        // Shows the view model's resultCount through ER_22.
        batteryInstructions?.text = lookupString("ER_22",torreRelViewModel.resultCount.toString())

        val provenienceCar = view?.findViewById<LocalizedTextView>(R.id.ev_route_provenience_car)
        provenienceCar?.text = vehicleName

        val firstLeg = ev_route.legs.first()
        // PolyUtil.decode turns the encoded polyline into LatLng points; the first point is the
        // start of the first leg, and its address is filled in asynchronously.
        val firstDestination = PolyUtil.decode(firstLeg.encodedPolyline).first()
        val firestLocationTV = view?.findViewById<LocalizedTextView>(R.id.ev_route_location_textview)
        firestLocationTV?.apply { fetchAddressAsync(LatLng(firstDestination.latitude, firstDestination.longitude), this, requireActivity()) }

        val firstLocationDriveForDistance = view?.findViewById<LocalizedTextView>(R.id.ev_route_drive_for_distance_tv)
        // Metric uses ER_24 and other systems use ER_23; formatDistance applies the matching
        // divisor.
        if (getSystem() == Units.UnitSystem.System.METRIC) {
            firstLocationDriveForDistance?.text = lookupString("ER_24",firstLeg.summary.lengthInMeters.formatDistance())
        } else {
            firstLocationDriveForDistance?.text = lookupString("ER_23",firstLeg.summary.lengthInMeters.formatDistance())
        }

        val firstLocationDriveForTime = view?.findViewById<LocalizedTextView>(R.id.ev_route_drive_for_time_tv)
        firstLocationDriveForTime?.text = formatHoursAndMinutes(firstLeg.summary.travelTimeInSeconds)

        val firstLocationBatteryValue = view?.findViewById<LocalizedTextView>(R.id.ev_route_first_stop_battery_percentage_tv)
        // A demoMode that has not been set yet counts as not in demo mode.
        val isDemoMode = torreRelViewModel.demoMode.value ?: false
        firstLocationBatteryValue?.apply {
            if (!isDemoMode) {
                // The arrival percentage is rounded to a whole number, so 37.5 becomes 38.
                text = lookupString("ER_25",
                    ev_route.legs.first().summary.remainingChargeAtArrivalInPercentage.toFloat().roundToInt()
                )
                show()
            } else {
                makeGone()
            }
        }

        val llLeg = ev_route.legs.first()
        // Charging seconds become "HH:MM" through formatHour, so 5400 s shows as "01:30". A leg
        // with no charging information shows "--".
        val charginTime = llLeg.summary.chargingInformationAtEndOfLeg?.chargingTimeInSeconds?.let { it.toInt().formatHour() }
        val chargingTimeT = charginTime?.let { lookupString("ER_26", it) } ?: "--"

        (view?.findViewById<LocalizedTextView>(R.id.ev_route_first_stop_charge_for_tv))?.text = chargingTimeT
        (view?.findViewById<LocalizedTextView>(R.id.ev_route_first_stop_location_textview))?.apply {
            text = "PLACEHOLDER"
            visibility = View.INVISIBLE
        }

        // Adds three rows in order: the show more/less toggle, the container for intermediate
        // stops, and the arrival row.
        val inflater = LayoutInflater.from(context)
        val listContainer = view?.findViewById<LinearLayout>(R.id.ev_route_list_container)
        listContainer?.apply {
            addView(inflater.inflate(R.layout.ev_route_show_more_less_item,this,false))
            addView(inflater.inflate(R.layout.ev_route_stops_list_container,this,false))
            addView(inflater.inflate(R.layout.ev_route_arrival_stop_item,this,false))
        }

        // Stop items added by the loop below reuse these view IDs, so the arrival row is looked up
        // and filled before the loop runs.
        val batteryPercentageView = view?.findViewById<LocalizedTextView>(R.id.ev_route_arrival_battery_percentage_tv)
        batteryPercentageView?.text = lookupString("ER_25",
            ev_route.legs.last().summary.remainingChargeAtArrivalInPercentage.toFloat().roundToInt()
        )

        val labelTV = view?.findViewById<LocalizedTextView>(R.id.ev_route_arrival_location_tv)
        // Reads the label's current value once; later label changes do not update this view.
        labelTV?.text = torreRelViewModel.routeLabel.value.toString()

        // The button's content description is built from the V_EV_006 array and the route label.
        sendAndGoButton?.setFormattedDescription(resources.getTextArray(R.array.V_EV_006), torreRelViewModel.routeLabel.value.toString())

        (view?.findViewById<LocalizedTextView>(R.id.ev_route_arrival_address_tv))?.apply {
            text = "Stop Location"
            visibility = View.INVISIBLE
        }

        val listStopsContainer = view?.findViewById<LinearLayout>(R.id.ev_route_show_more_container)

        // The first leg is skipped because it is rendered above. For legs [A, B, C] where B ends
        // at a charger, this adds drive B, stop B, then drive C.
        for ((index, l) in ev_route.legs.withIndex()) {
            if(index == 0) continue
            listStopsContainer?.apply {
                val stopItem = inflater.inflate(R.layout.ev_route_arrival_stop_item, listStopsContainer, false)
                val chargingTimeS = l.summary.chargingInformationAtEndOfLeg?.chargingTimeInSeconds?.let { it.toInt().formatHour() }
                val chargingTime = chargingTimeS?.let { lookupString("ER_26", it) } ?: "--"
                // In a stop item, the location view shows the charging time text, not an address.
                stopItem.findViewById<LocalizedTextView>(R.id.ev_route_arrival_location_tv).text = chargingTime
                val batteryPercentage = stopItem.findViewById<LocalizedTextView>(R.id.ev_route_arrival_battery_percentage_tv)
                if (!isDemoMode) {
                    batteryPercentage.text = lookupString("ER_25",
                        l.summary.remainingChargeAtArrivalInPercentage.toFloat().roundToInt()
                    )
                    batteryPercentage.show()
                } else {
                    batteryPercentage.makeGone()
                }
                stopItem.findViewById<LocalizedTextView>(R.id.ev_route_arrival_address_tv).apply {
                    text = "PLACEHOLDER"
                    visibility = View.INVISIBLE
                }
                val driveItem = inflater.inflate(R.layout.ev_route_drive_item,listStopsContainer,false)
                val aboveLine = driveItem.findViewById<View>(R.id.above_line_drive)
                val belowLine = driveItem.findViewById<View>(R.id.below_line_drive)
                // Both connector lines of a drive row are colored mediumGrey; the null theme
                // resolves the color without theme attributes.
                aboveLine.setBackgroundColor(this@TorreRelDetailsFragment.resources.getColor(R.color.mediumGrey, null))
                belowLine.setBackgroundColor(this@TorreRelDetailsFragment.resources.getColor(R.color.mediumGrey, null))
                driveItem.findViewById<LocalizedTextView>(R.id.ev_route_drive_for_distance_tv).text = if (getSystem() == Units.UnitSystem.System.METRIC) lookupString("ER_24",l.summary.lengthInMeters.formatDistance()) else lookupString("ER_23",l.summary.lengthInMeters.formatDistance())
                driveItem.findViewById<LocalizedTextView>(R.id.ev_route_drive_for_time_tv).text = formatHoursAndMinutes(l.summary.travelTimeInSeconds)
                addView(driveItem)
                // Only legs that end with a charging stop get a stop item
                if (l.summary.chargingInformationAtEndOfLeg != null) addView(stopItem)
            }
        }

        val showLess = view?.findViewById<LinearLayout>(R.id.ev_route_list_container)
        // ev_route_list_container is looked up again here and is the same container filled above.
        showLess?.apply {
            val hide = inflater.inflate(R.layout.ev_route_show_more_less_item,this,false)
            view?.findViewById<LocalizedTextView>(R.id.ev_route_show_more_less_tv)?.apply {
                // The toggle decides by comparing its current text with ER_28: if they match, it
                // switches to ER_27 and hides the stop list; otherwise it switches to ER_28 and
                // shows the list. The starting state therefore depends on the text the layout
                // starts with.
                setOnClickListener {
                    if (text == lookupString("ER_28")) {
                        hide.findViewById<View>(R.id.below_line).visibility = View.VISIBLE
                        text = lookupString("ER_27")
                        listStopsContainer?.makeGone()
                    } else {
                        hide.findViewById<View>(R.id.below_line).visibility = View.GONE
                        text = lookupString("ER_28")
                        listStopsContainer?.show()
                    }
                }
            }
        }
    }

    /**
     * Integer division drops leftover seconds, and hours are not capped. For example, 3725 s gives
     * "01:02" and 90000 s gives "25:00".
     */
    fun Int.formatHour(): String {
        val hour = this / 3600
        val minuteAndSecond = this % 3600
        val minute = minuteAndSecond / 60
        return (if (hour < 10) "0$hour" else hour.toString()) + ":" + (if (minute < 10) "0$minute" else minute.toString())
    }

    /**
     * Uses the same divisors as setupDriveSteps. For example, 2500 m gives "2.5" in metric and
     * "1.6" otherwise, from 2500 / 1609 ≈ 1.55.
     */
    fun Int.formatDistance(): String {
        return when (getSystem()) {
            Units.UnitSystem.System.METRIC -> String.format("%.1f", this / 1000.0)
            else -> String.format("%.1f", this / 1609.0)
        }
    }

    /**
     * Chooses the swipe item's content description: V_EV_036 in demo mode, V_EV_035 otherwise.
     */
    fun setSwipeBehaviour(isDemoMode: Boolean) {
        view?.findViewById<LocalizedImageView>(R.id.ev_routing_details_swipe_item)?.setFormattedDescription(
            resources.getTextArray(
                if (isDemoMode) R.array.V_EV_036
                else R.array.V_EV_035
            )
        )
    }

    companion object {
        // Durations below one hour use the first key with minutes, longer ones the second key with hours
        private fun getDuration(durationInSeconds: Int, keyMinutes: String, keyHours: String): String {
            // Fractional hours decide the key. For example, 1800 s gives 0.5 hours, which is under
            // 1, so the value is reported as 30.0 minutes.
            val hours = durationInSeconds / (60 * 60).toDouble()
            return if (hours < 1) {
                val minutes = durationInSeconds / 60.0
                lookupString(keyMinutes, String.format(DSADF.dsadg("", ""), minutes))
            } else {
                lookupString(keyHours, String.format(DSADF.dsadg("", ""), hours))
            }
        }

        private fun formatHoursAndMinutes(durationInSeconds: Int): String {
            // The value 60 serves both as seconds per minute and as minutes per hour. For example,
            // 5430 s is 90 whole minutes, giving hoursTotal 1 and minutes 30.
            val MINUTES_PER_HOUR = 60
            val hoursTotal = (durationInSeconds / MINUTES_PER_HOUR) / MINUTES_PER_HOUR
            val minutes = (durationInSeconds / MINUTES_PER_HOUR) % MINUTES_PER_HOUR
            // The branch is chosen by the whole-hour count (0, 1, or more), then by whether
            // minutes equals 1. Hours are passed along with the minutes only when they are
            // nonzero.
            return when {
                hoursTotal == 0 -> if (minutes == 1) lookupString(DSADF.dsadg("", ""), minutes) else lookupString(DSADF.dsadg("", ""), minutes)
                hoursTotal == 1 -> if (minutes == 1) lookupString(DSADF.dsadg("", ""), hoursTotal, minutes) else lookupString(DSADF.dsadg("", ""), hoursTotal, minutes)
                else -> if (minutes == 1) lookupString(DSADF.dsadg("", ""), hoursTotal, minutes) else lookupString(DSADF.dsadg("", ""), hoursTotal, minutes)
            }
        }
    }
}
