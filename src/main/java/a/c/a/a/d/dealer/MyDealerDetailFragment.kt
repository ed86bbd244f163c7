/*
 * Shows one dealer's details in a bottom sheet over the vehicle finder map, with actions to set
 * the dealer as preferred, call it, share its location, send it to the vehicle, book a service or
 * preview a route. newInstance sets the dealer and openedFromList before the view exists, and
 * onViewCreated either binds the dealer or returns to the dealer search when none was given. Route
 * requests go through DealerRouteViewModel, whose route LiveData feeds drawRoute, which draws the
 * path and switches the sheet into route-summary mode; closing that summary clears the route and
 * rebinds the dealer view. Range data from the activity-scoped RangeMapViewModel decides whether
 * the dealer is outside the reachable area and whether the EV route button replaces the plain
 * route button.
 */
package a.c.a.a.d.dealer

import app.alerts.ui.ServiceResultNavigator
import app.alerts.ui.VehicleFinderMapActivity2
import app.dialog.DialogHelper
import app.data.repository.Resource
import app.locale.Units.UnitSystem
import app.ui.base.BaseLoginFragment
import app.util.MapsApiHelper
import app.util.AppLog
import app.util.UnitConverter
import app.util.createMarkerIcon
import app.util.createScaledMarkerIcon
import app.util.dpToPx
import app.util.dpToPxF
import app.util.observeData
import app.util.getGraphicStyle as styleFor
import app.vehicle.viewmodel.DealerRouteViewModel
import app.vehicle.viewmodel.RangeMapViewModel
import app.util2.getDetailsDisplayName
import app.util2.getEastMostLatLng
import app.util2.getWestMostLatLng
import app.util2.hasCslDetailsService
import app.util2.hasEvRoutService
import app.util2.hasText
import app.util2.isVisible
import app.util.loadDrawable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.util2.showIf
import app.util.formatDistance
import app.util2.toRoutePoints

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope

import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.activity.TorreRelActivity
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.databinding.FragmentMyDealerDetailBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.routing.RoutingObj
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoSearchType
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.PendingResult
import com.google.maps.android.PolyUtil
import com.google.maps.model.DistanceMatrix
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.flow.first

/**
 * The flags below are set during onViewCreated and its coroutine, and are read later by click
 * handlers and observers, so their values depend on how far that setup has run.
 */
class MyDealerDetailFragment : BaseLoginFragment() {

    companion object {
        /**
         * The dealer and flag are stored in plain fields, not in an arguments bundle. A fragment
         * the system recreates therefore starts with dealer null, and onViewCreated sends it back
         * to the dealer search.
         */
        fun newInstance(my_dealer: GetMyDealerResponse?, openedFromList: Boolean): MyDealerDetailFragment {
            val fragment = MyDealerDetailFragment()
            fragment.dealer = my_dealer
            fragment.openedFromList = openedFromList

            return fragment
        }
    }

    /**
     * Unchecked cast: if the host is any other activity, this throws ClassCastException, and
     * almost every method here goes through it.
     */
    fun getFinderActivity(): VehicleFinderMapActivity {
        return hostActivity as VehicleFinderMapActivity
    }

    /**
     * JvmName gives the property's getter a different JVM name, so it does not clash with the
     * getFinderActivity() function above.
     */
    internal val finderActivity: VehicleFinderMapActivity
        @JvmName("finderActivityOf") get() = getFinderActivity()

    private var _binding: FragmentMyDealerDetailBinding? = null
    /**
     * Throws NullPointerException if it is read before onCreateView has set _binding.
     */
    internal val binding get() =  _binding!!
    /**
     * activityViewModels shares this instance with the host activity and its other fragments,
     * while routeViewModel below is scoped to this fragment alone.
     */
    private val mViewModel :RangeMapViewModel by activityViewModels()
    private val routeViewModel : DealerRouteViewModel by viewModels()

    /**
     * isLowLevel and isUpToDate come from displayMap in onViewCreated and only matter when dynamic
     * range can be shown.
     */
    private var isLowLevel = false
    private var isUpToDate = false
    /**
     * True when the dealer lies outside the reachable-area polygon; it turns the distance text to
     * the alert color and triggers the start-up banner.
     */
    internal var isOffRoute = false
    /**
     * Chooses between the EV route activity and the plain route preview in navigateToRoute, and
     * chooses which route button onLocationChanged shows.
     */
    private var isWithinRange = false

    internal var dealer: GetMyDealerResponse? = null

    /**
     * Becomes true only in onPreferredSet, that is, when the user sets the dealer during this
     * view's life; dealer.preferred may already be true from the response.
     */
    private var isDealerPreferred = false
    private var openedFromList = false
    /**
     * Read once in onViewCreated, before bindDealerDetails and onPreferredSet use it to decide
     * whether the schedule button appears.
     */
    private var hasServiceOption = false
    /**
     * The polylines currently drawn on the map, kept so the next setRoutePolylines call can remove
     * them.
     */
    private var routePolylines: Array<Polyline>? = null
    /**
     * Cleared by clearRoutePreview; the coroutine in onViewCreated reads it to pick the send
     * button style.
     */
    private var isRouteButtonVisible = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMyDealerDetailBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Accessbility
        view.findViewById<LinearLayout?>(R.id.call_linear_layout)?.let {
            // The nullable lookup lets the layout lack this container without failing; the
            // description is set again when the call button is shown.
            it.setFormattedDescription(resources.getTextArray(R.array.V_L_040))
        }
        view.findViewById<LinearLayout?>(R.id.route_linear_layout)?.let {
            it.setFormattedDescription(resources.getTextArray(R.array.V_L_042))
        }

        // Must run before observeViewModels and bindDealerDetails, which both branch on
        // hasServiceOption.
        hasServiceOption = routeViewModel.isRemoteFlagEnabled()
        observeViewModels()

        // The route observer is registered only when a dealer exists, so drawRoute never runs
        // without one.
        if(dealer != null){
            bindDealerDetails()
            routeViewModel.route.observe(viewLifecycleOwner, ::drawRoute)
        } else {
            returnToDealerSearch()
        }

        // Shows only the map marker whose tag equals the dealer id and gives it the selected icon.
        updateMarkers()

        // The reachable-area check runs only when dynamic range is allowed and the displayed map
        // is neither low level nor out of date; in all other cases isOffRoute stays false.
        if(mViewModel.canShowDynamicRange()) {
            mViewModel.displayMap.value?.let {
                isLowLevel = it.isLowLevel()
                isUpToDate = !it.isOutDated()
                //If not low level or outdated, dynamic route check
                if(!isLowLevel && isUpToDate) {
                    val latitude = dealer?.latitude
                    val longitude = dealer?.longitude
                    if (latitude != null && longitude != null) {
                        val dealerLocation = LatLng(latitude, longitude)
                        // PolyUtil.containsLocation is called with geodesic set to true on the
                        // polygon in reachableArea.second. A dealer inside the polygon gives true,
                        // so isOffRoute is false; a missing area also gives false.
                        isOffRoute = mViewModel.reachableArea.value?.let {
                            !PolyUtil.containsLocation(dealerLocation, it.second.asList(), true)
                        } ?: false

                        // Recomputes the flag each time the reachable area changes. While the
                        // route summary is hidden, it also requests the distance again so the
                        // distance line is refreshed.
                        mViewModel.reachableArea.observe(
                            viewLifecycleOwner
                        ) {
                            isOffRoute = it?.let { !PolyUtil.containsLocation(dealerLocation, it.second.asList(), true) } ?: false
                            if(!binding.routeInfo.isVisible) {
                                showDistanceFromLocation()
                            }
                        }

                        // The banner is judged only once, from the area value present at view
                        // creation; later updates from the observer do not show it again.
                        if(isOffRoute) {
                            DialogHelper.showBanner(hostActivity.supportFragmentManager, BannerType.ALERT, DSADF.dsadg("", "").lookupString(),DSADF.dsadg("", "").lookupString())
                        }
                    }
                }
            }
        }

        // launchWhenCreated ties the coroutine to the view lifecycle, so it is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // asFlow().first() suspends until vehicleReports holds a value, so everything below
            // waits for the first report.
            val reports = mViewModel.vehicleReports.asFlow().first()

            // The range decision applies only to vehicles with the EV route service and privacy
            // mode inactive; otherwise isWithinRange stays false.
            if(hasEvRoutService(appSettings.vehicle) && appSettings.vehicle.privacyMode == PrivacyMode.INACTIVE){
                if(mViewModel.canShowDynamicRange() && !isLowLevel && isUpToDate){
                    isWithinRange = isOffRoute
                } else {
                    // Fallback when the polygon check cannot be used: compare the dealer's
                    // distance with the battery distance-to-empty from the first report.
                    val distanceM = dealer?.distanceInMeters
                    val charge = reports.firstOrNull()?.phevInfo?.battery?.distanceToEmpty

                    // Converts the reported range into the metric system, then multiplies it by
                    // 1000 to get meters. For example, 80.7 km is truncated by toLong to 80, which
                    // gives 80000; if either value is missing, isWithinRange is false.
                    val val_unit = (UnitConverter.convertUnit(charge?.value?.toDouble(), charge?.unit, true, system = UnitSystem.System.METRIC))

                    val chargeMeter = val_unit?.value?.toLong()?.times(1000)
                    isWithinRange = distanceM != null && chargeMeter != null && chargeMeter < distanceM
                }

                // Swaps the route controls for the EV route button only when the remote flag is
                // also on.
                if(isWithinRange && routeViewModel.isRemoteFlagEnabled()) {
                    clearRoutePreview()
                }
            }

            // Runs after the possible clearRoutePreview above, so the style reflects whether the
            // plain route button is still shown.
            binding.dealerSendButton.setStyle(
                if(isRouteButtonVisible) LocalizedButton.Style.BLACK
                else {
                    LocalizedButton.Style.TRANSPARENT
                }
            )
        }


        val finderActivity = getFinderActivity()
        finderActivity.bottomSheetBehavior?.let {
            // A 100 dp peek height is the base value; clearRoutePreview adds 50 dp to whatever
            // value it finds.
            it.peekHeight = dpToPx(100f).toInt()
        }
        finderActivity.showSearchBar()
        // The callback reads binding, so onDestroyView must remove it again.
        finderActivity.bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        finderActivity.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        // When the vehicle has no display name, the text is set to null.
        binding.routeFrom.text = getDetailsDisplayName(mViewModel.vehicleDetailsLiveData.value)?.let {
            DSADF.dsadg("", "").lookupString(it)
        }

        (hostActivity as? VehicleFinderMapActivity)?.applyButtonsAccessibility(this)
    }

    /**
     * Stops any running progress and removes the old lines first, so every new result starts from
     * an empty map. A LOADING result restarts progress and draws nothing; a result without data
     * leaves the map cleared.
     */
    private fun drawRoute(result: Resource<RoutingObj?>?) {
        hostActivity.stopProgress()

        setRoutePolylines(null)

        if (result?.status == Resource.Status.LOADING) {
            hostActivity.startProgress()
        } else {
            result?.data?.let {
                showRouteDetails(it)
            }

            result?.data?.let { route ->
                route.let {
                    getFinderActivity().map?.let { googleMap ->
                        val points = it.legs.toRoutePoints()

                        // The camera bounds are built from the east-most and west-most route
                        // points only.
                        val eastPoint = points.getEastMostLatLng()
                        val westPoint = points.getWestMostLatLng()

                        if (eastPoint != null && westPoint != null) {
                            val bounds = LatLngBounds.Builder().include(eastPoint).include(
                                westPoint
                            ).build()

                            // The !! throws if the activity has no map fragment with this id; its
                            // view size is used for the camera fit.
                            val mapView = getFinderActivity().supportFragmentManager.findFragmentById(R.id.finder_map_map)!!.requireView()

                            // Fits the bounds into the map view's width and into its height minus
                            // 240 dp, with 100 px of padding.
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    bounds,
                                    mapView.width,
                                    mapView.height - dpToPx(240f).toInt(),
                                    100
                                )
                            )

                            // Scrolling the camera 120 dp down moves the map content up on screen
                            // by that amount.
                            googleMap.moveCamera(
                                    CameraUpdateFactory.scrollBy(
                                            0f,
                                            dpToPxF(120)
                                    )
                            )

                            //Handle Route drawing
                            val options = PolylineOptions().addAll(points)

                            // Both polylines use the same points: a 14 dp outline, plus a 6 dp
                            // line in a second color, each with round joints and caps.
                            val outline = googleMap.addPolyline(options)
                            outline.color = Color.parseColor(DSADF.dsadg("", ""))
                            outline.jointType = JointType.ROUND
                            outline.startCap = RoundCap()
                            outline.endCap = RoundCap()

                            outline.width = dpToPxF(14)


                            val pattern =
                                googleMap.addPolyline(options)

                            pattern.color =
                                Color.parseColor(DSADF.dsadg("", ""))
                            pattern.jointType = JointType.ROUND
                            pattern.startCap = RoundCap()
                            pattern.endCap = RoundCap()


                            pattern.width = dpToPxF(6)

                            // Stored so the next drawRoute, or any other setRoutePolylines call,
                            // removes both lines.
                            setRoutePolylines(arrayOf(outline, pattern))

                        }
                    }
                }
            }
        }
    }

    // Removes the currently drawn route lines before keeping the new ones
    private fun setRoutePolylines(polylines: Array<Polyline>?) {
        // Passing null only removes the current lines and keeps nothing.
        routePolylines?.forEach {
            it.remove()
        }
        routePolylines = polylines
    }

    // Replaces the route button with the EV route button
    private fun clearRoutePreview() {
        binding.btnRoute.makeGone()
        binding.routeLabel.makeGone()
        view?.findViewById<LinearLayout>(R.id.route_linear_layout)?.makeGone()
        binding.evRouteElevatedBtn.show()
        isRouteButtonVisible = false

        // The peek height grows from its current value, for example from 100 dp to 150 dp, so each
        // further call adds another 50 dp.
        getFinderActivity().bottomSheetBehavior?.let {
            val currentPeekHeight = getFinderActivity().bottomSheetBehavior?.peekHeight
            it.peekHeight = if (currentPeekHeight != null) currentPeekHeight + dpToPx(50f).toInt() else dpToPx(50f).toInt()
        }
    }

    /**
     * Two paths. If the dealer is within range, has an address and the vehicle has the CSL details
     * service, TorreRelActivity starts with request code 1000, which onActivityResult checks.
     * Otherwise a route is fetched from the last known location, and nothing happens when no
     * location is known.
     */
    fun navigateToRoute(destinationLatLng: com.google.maps.model.LatLng) {

        val vehicleDetails = mViewModel.vehicleDetailsLiveData.value
        if(isWithinRange && dealer?.address != null && hasCslDetailsService(vehicleDetails)) {
            val evIntent =
                Intent(requireActivity(), TorreRelActivity::class.java)
            evIntent.putExtra(
                DSADF.dsadg("", ""),
                TorreRelActivity.Args(
                    dealer?.address!!,
                    destinationLatLng,
                    SendAndGoObject(
                        vin = appSettings.vehicle.vin,
                        createdDate = System.currentTimeMillis(),
                        queryType = SendAndGoType.FAVOURITES,
                        objectType = SendAndGoSearchType.ITEM,
                        poiName = dealer?.name ?: DSADF.dsadg("", ""),
                        poiAddress = dealer?.address,
                        categoryID = dealer?.dealerId,
                        phoneNumber = dealer?.phoneNumber,
                        poiInfoProvider = PoiInfoProvider.UNKNOWN,
                        latLng = com.google.maps.model.LatLng(
                            dealer?.latitude ?: 0.0,
                            dealer?.longitude ?: 0.0
                        )
                    )
                )
            )
            // The request code here must match the 1000 checked in onActivityResult.
            startActivityForResult(evIntent, 1000)
        } else {
            mViewModel.lastKnownLocation.value?.let {
                val originLatLng =
                    com.google.maps.model.LatLng(it.latitude, it.longitude)

                // The answer arrives through routeViewModel.route, which onViewCreated connects to
                // drawRoute.
                routeViewModel.fetchRoute(originLatLng, destinationLatLng)
                binding.searchDealerBtn.visibility = View.GONE
            }
        }

    }

    private fun updateMarkers() {

        // Markers are matched by their tag against dealerId; every non-matching marker is hidden.
        val markers = getFinderActivity().markers

        markers.forEach {
            it.isVisible = it.tag == dealer?.dealerId

            if(it.tag == dealer?.dealerId){
                val icon =
                    if (dealer?.preferred == true) {
                        createScaledMarkerIcon(loadDrawable(DSADF.dsadg("", "")))
                    } else {
                        createMarkerIcon(R.drawable.ic_location_pin_selected, context)
                    }

                it.setIcon(
                    icon
                )

            }
        }

    }

    private fun hideMarkers() {
        getFinderActivity().markers.forEach {
            it.isVisible = false
        }

    }

    /**
     * Resets the sheet to the dealer view. It runs at creation and again from onCloseDetailClick,
     * so it re-hides the route summary and rebinds every listener.
     */
    private fun bindDealerDetails() {
        binding.routeInfo.makeGone()
        binding.routeFrom.makeGone()
        binding.dealerAddress.show()
        binding.dealerDistance.setTextColor(requireContext().getColor(R.color.gray_6f6f6f))

        if(dealer?.preferred == true) {
            // A dealer that is already preferred shows the search button in place of the
            // set-dealer button.
            binding.setDealerBtn.visibility = View.GONE
            binding.searchDealerBtn.visibility = View.VISIBLE
            if(isDealerPreferred) {
                binding.scheduleServiceBtn.showIf(hasServiceOption)
                binding.scheduleServiceBtn.makeGone()
            } else {
                binding.scheduleServiceBtn.makeGone()
                binding.scheduleServiceBtn.showIf(hasServiceOption)
            }
        } else {
            binding.setDealerBtn.visibility = View.VISIBLE
            binding.searchDealerBtn.visibility = View.GONE
            binding.scheduleServiceBtn.visibility = View.GONE
            binding.scheduleServiceBtn.visibility = View.GONE
        }

        // The route buttons react to the vehicle location only when privacy mode is inactive;
        // otherwise they keep their layout visibility.
        if(appSettings.vehicle.privacyMode == PrivacyMode.INACTIVE) {
            mViewModel.lastKnownLocation.observe(
                viewLifecycleOwner,
                this::onLocationChanged
            )
        }

        // A distance supplied with the dealer is shown directly, in the alert color if off route.
        // Without one, a driving distance is requested.
        if(dealer?.distance.hasText()) {
            binding.dealerDistance.text = dealer?.distance
            binding.dealerDistance.setTextColor(if(isOffRoute) styleFor(DSADF.dsadg("", "")).notificationHighColor else requireContext().getColor(
                R.color.gray_6f6f6f
            ))
            binding.dealerDistance.show()
        } else {
            showDistanceFromLocation()
        }
        binding.dealerName.text = dealer?.name
        binding.dealerAddress.text = dealer?.address
        // setGoneIf hides the group only when preferred is exactly false; a null value leaves it
        // as it is.
        binding.myDealerGroup.setGoneIf(dealer?.preferred == false)
        if(dealer?.phoneNumber.hasText()) {
            showCallButton(dealer?.phoneNumber ?: DSADF.dsadg("", ""))
        }

        binding.setDealerBtn.setOnClickListener(::onSetDealerClick)
        bindSearchButton()
        binding.scheduleServiceBtn.setOnClickListener(::onScheduleClick)

        binding.shareMyDealerLocation.setOnClickListener(::onShareLocationClick)

        binding.dealerSendButton.run {
            setFormattedDescription(
                resources.getTextArray(R.array.V_L_032),
                dealer?.name.toString()
            )

            // The send button appears only for SDV vehicles. It is hidden when the dealer was set
            // as preferred in this session and scheduling is available, because the schedule
            // button then takes its place.
            if(getFinderActivity().isSdvVehicle) {
                if(dealer?.preferred == true && isDealerPreferred && hasServiceOption) {
                    makeGone()
                } else {
                    show()
                }
            } else {
                makeGone()
            }

            setOnClickListener(
                ::onSendClick
            )
        }

        // Missing coordinates fall back to 0.0; the value is captured once and used by both route
        // listeners.
        val dealerLocationLatLng = com.google.maps.model.LatLng(
            dealer?.latitude ?: 0.0,
            dealer?.longitude ?: 0.0,
        )

        view?.findViewById<LinearLayout>(R.id.route_linear_layout)?.setOnClickListener {
            onRouteClick(dealerLocationLatLng, it)
        }

        binding.evRouteElevatedBtn.setOnClickListener {
            onEvRouteClick(dealerLocationLatLng, it)
        }

        // The close button's listener is replaced here and in showRouteDetails, so its action
        // depends on which of the two ran last.
        bindCloseButton()
        bindAttachedLayout()
    }

    /**
     * A null location hides the route controls. Within range, only the EV button is affected;
     * otherwise the plain button, its label and the container are affected, and the container also
     * requires the remote flag.
     */
    private fun onLocationChanged(location: LastKnownLocation?) {
        val locVisible = location != null
        if(isWithinRange) {
            binding.evRouteElevatedBtn.showIf(locVisible)
        } else {
            binding.btnRoute.showIf(locVisible)
            binding.routeLabel.showIf(locVisible)

            view?.findViewById<LinearLayout>(R.id.route_linear_layout)?.showIf(
                locVisible && routeViewModel.isRemoteFlagEnabled()
            )

            view?.findViewById<LinearLayout?>(R.id.route_linear_layout)?.let {
                it.setFormattedDescription(resources.getTextArray(R.array.V_L_042))
            }
        }
    }

    fun onSetDealerClick(@Suppress("UNUSED_PARAMETER") view: View) {
        hostActivity.trackClick(TrackedClickType.UPDATE_MY_DEALER_CLICK, DSADF.dsadg("", ""))

        // Requires dealer to be non-null; the result comes back through dealerResultLive to
        // onPreferredSet.
        routeViewModel.submitDealer(dealer!!)
    }

    private fun onScheduleClick(@Suppress("UNUSED_PARAMETER") view: View) {
        launchServiceScheduler()
    }

    /**
     * The URI repeats the dealer's "lat,lng" string; null coordinates become the text "null".
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onShareLocationClick(clickedView: View) {
        val lat = dealer?.latitude
        val lng = dealer?.longitude

        val latLngString = "$lat,$lng"
        val gmmIntentUri = Uri.parse("" + latLngString + "" + latLngString)
        val mapIntent = Intent(DSADF.dsadg("", ""), gmmIntentUri)
        mapIntent.setPackage(DSADF.dsadg("", ""))
        // If no activity can handle the intent for that package, a dialog is shown and the
        // exception is logged instead of crashing.
        try {
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            DialogHelper.showConfirmDialog(context,  DSADF.dsadg("", "").lookupString(), DSADF.dsadg("", "").lookupString(), DSADF.dsadg("", "").lookupString())
            AppLog.appendLog(e.toString())

        }
    }

    fun onSendClick(@Suppress("UNUSED_PARAMETER") view: View) {
        hostActivity.trackClick(TrackedClickType.SNG_MY_DEALER_CLICK, DSADF.dsadg("", ""))

        // Posts the call to the UI thread of the finder activity.
        getFinderActivity().runOnUiThread {
            openSendAndGo()
        }
    }

    /**
     * Passes the dealer's name, address, id, phone and position to the activity's POI detail; a
     * missing name or position falls back to defaults.
     */
    fun openSendAndGo() {
        with(getFinderActivity()) {
            openPoiDetail(
                dealer?.name ?: DSADF.dsadg("", ""),
                dealer?.address,
                dealer?.dealerId,
                dealer?.phoneNumber,
                com.google.maps.model.LatLng(
                    dealer?.latitude ?: 0.0,
                    dealer?.longitude ?: 0.0
                ),
                false,
                PoiInfoProvider.UNKNOWN,
                null,
                null
            )
        }
    }

    /**
     * The route and EV route clicks both end in navigateToRoute, which decides from isWithinRange
     * which path to take.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onRouteClick(destinationLatLng: com.google.maps.model.LatLng, clickedView: View) {
        navigateToRoute(destinationLatLng)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEvRouteClick(destinationLatLng: com.google.maps.model.LatLng, clickedView: View) {
        navigateToRoute(destinationLatLng)
    }



    @SuppressLint("")
    private fun showRouteDetails(route: RoutingObj) {
        // Called with no position, so the camera does not move here; drawRoute positions it
        // afterwards.
        moveCameraTo()

        // From here on, the close button leaves the route summary instead of closing the detail.
        binding.closeDetail.setOnClickListener (this::onCloseDetailClick)
        binding.dealerDistance.setTextColor(requireContext().getColor(R.color.gray_6f6f6f))

        binding.dealerDistance.text = DSADF.dsadg("", "").lookupString()

        binding.dealerName.text = DSADF.dsadg("", "").lookupString(dealer?.name ?: DSADF.dsadg("", ""))

        val distance = route.summary.lengthInMeters
        val duration = route.summary.travelTimeInSeconds

        binding.routeFrom.show()
        binding.myDealerGroup.setGoneIf(dealer?.preferred == false)
        binding.dealerAddress.makeGone()

        // Joins formatDuration and formatDistance with nothing between them, for example a 3725 s
        // trip with 5000 m.
        binding.routeInfo.text = "${formatDuration(duration)}${formatDistance(distance.toDouble())}"
        binding.dealerDistance.show()
        binding.routeInfo.show()
        binding.poiButtons.makeGone()
        bindAttachedLayout()
        getFinderActivity().bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseDetailClick(clickedView: View) {
        routeViewModel.clearRoute()
        moveCameraTo(
            LatLng(
                dealer?.latitude ?: 0.0,
                dealer?.longitude ?: 0.0
            )
        )
        bindDealerDetails()
    }

    /**
     * Does nothing when latLng is null; otherwise it jumps to that position at zoom 15.
     */
    private fun moveCameraTo(latLng: LatLng? = null) {
        val activity: VehicleFinderMapActivity2 = getFinderActivity()

        latLng?.let {
            val cameraPosition = CameraPosition.Builder().target(it).zoom(15f)

            activity.map?.moveCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition.build())
            )
        }
    }

    /**
     * Runs whichever listener closeDetail currently holds: onCloseDetailClick in route mode, and
     * onCloseClick otherwise.
     */
    fun closeDetail() {
        binding.closeDetail.performClick()
    }

    /**
     * Splits the seconds into whole hours and the leftover minutes, dropping any seconds. For
     * example, 3725 s gives 1 hour and 2 minutes, so the 1-hour branch runs with (1, 2); 59 s
     * gives 0 minutes.
     */
    fun formatDuration(seconds: Int): String {
        val totalSeconds = seconds.toLong()
        val hours = totalSeconds / 3600L
        val minutes = totalSeconds % 3600L / 60L

        return when {
            hours == 0L -> {
                // Case for less than 1 hour
                if (minutes == 1L) DSADF.dsadg("", "").lookupString(1) // One minute
                else DSADF.dsadg("", "").lookupString(minutes) // Multiple minutes
            }
            hours == 1L -> {
                // Case for 1 hour
                if (minutes == 1L) DSADF.dsadg("", "").lookupString(1, 1) // 1 hour and 1 minute
                else DSADF.dsadg("", "").lookupString(1, minutes) // 1 hour and multiple minutes
            }
            else -> {
                // Case for multiple hours
                if (minutes == 1L) DSADF.dsadg("", "").lookupString(hours, 1) // multiple hours and 1 minute
                else DSADF.dsadg("", "").lookupString(hours, minutes) // multiple hours and multiple minutes
            }
        }
    }

    /**
     * Pops this fragment and any search fragment, inclusive and by their canonical class names,
     * before showing a new search fragment. Popping a name that is not on the back stack does
     * nothing.
     */
    private fun returnToDealerSearch() {
        routeViewModel.clearRoute()
        hideMarkers()

        MyDealerSearchFragment.newInstance().also {
            hostActivity.supportFragmentManager.popBackStack(
                MyDealerDetailFragment::class.java.canonicalName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            hostActivity.supportFragmentManager.popBackStack(
                MyDealerSearchFragment::class.java.canonicalName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            hostActivity.showSheetFragment(it, R.id.sheet_fragment_container)
        }
    }

    /**
     * Requires dealer to be non-null; the launcher registered at the bottom of the class handles
     * the result.
     */
    private fun launchServiceScheduler() {
        serviceSchedulerLauncher.launch(
            ServiceSchedulerActivity.ServiceSchedulerRequest(dealer!!, true)
        )
    }

    /**
     * The phone number is captured in the click listener, so a later change to dealer does not
     * affect it.
     */
    private fun showCallButton(phoneNumber:String) {
        binding.callTxt.show()
        binding.call.show()

        view?.findViewById<LinearLayout>(R.id.call_linear_layout)?.let {
            it.setFormattedDescription(it.resources.getTextArray(R.array.V_L_040))
            it.setOnClickListener {view ->
                onCallClick(phoneNumber, view)
            }
            it.show()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCallClick(phoneNumber: String, clickedView: View) {
        hostActivity.trackClick(TrackedClickType.CALL_MY_DEALER_CLICK, DSADF.dsadg("", ""))

        // The dial URI is built by prefixing the phone number; the intent action comes from DSADF.
        val dial = "" + phoneNumber
        startActivity(Intent(DSADF.dsadg("", ""), Uri.parse(dial)))
    }

    private fun bindSearchButton() {
        binding.searchDealerBtn.setOnClickListener(::onSearchClick)
    }

    private fun onSearchClick(@Suppress("UNUSED_PARAMETER") view: View) {
        hostActivity.trackClick(TrackedClickType.SEARCH_MY_DEALER_CLICK, DSADF.dsadg("", ""))

        returnToDealerSearch()
    }

    private fun bindCloseButton() {
        binding.closeDetail.setOnClickListener (this::onCloseClick)
    }

    /**
     * If the dealer was set as preferred in this session and the detail was opened from the list,
     * the user goes back to search. Otherwise the sheet collapses when more than one back-stack
     * entry exists, or it becomes hideable and hidden, with markers cleared. Markers are hidden in
     * every case.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(clickedView: View) {

        if(isDealerPreferred && openedFromList) {
            returnToDealerSearch()
        } else {
            if(hostActivity.supportFragmentManager.backStackEntryCount > 1) {
                getFinderActivity().bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                getFinderActivity().show()
            } else {
                getFinderActivity().bottomSheetBehavior?.isHideable = true
                getFinderActivity().bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

                getFinderActivity().clearMarkers()
            }
        }

        hideMarkers()
    }

    private fun observeViewModels() {
        // Connects the view model's outputs to the UI for this view's lifetime: the dealer result
        // to onPreferredSet, the route result to onError, and the loading state to the progress
        // indicator.
        routeViewModel.dealerResultLive.observeData(viewLifecycleOwner) {
            onPreferredSet(it)
        }
        routeViewModel.routeResultLive.observeData(viewLifecycleOwner) { onError(it) }

        routeViewModel.loadingLive.observe(viewLifecycleOwner) { onLoadingChanged(it) }
    }

    private fun onPreferredSet(@Suppress("UNUSED_PARAMETER") result: Unit) {
        isDealerPreferred = true

        // Updates the shared response object, so later rebinds treat the dealer as preferred.
        dealer?.preferred = true

        binding.setDealerBtn.visibility = View.GONE
        binding.searchDealerBtn.visibility = View.VISIBLE

        binding.scheduleServiceBtn.visibility = View.GONE
        // With scheduling available, the schedule button replaces the send button.
        if(hasServiceOption) {
            binding.scheduleServiceBtn.show()
            binding.dealerSendButton.makeGone()
        } else {
            binding.scheduleServiceBtn.makeGone()
        }
    }

    private fun onError(@Suppress("UNUSED_PARAMETER") result: Unit) {
        AppLog.appendLog(DSADF.dsadg("", ""))
    }

    /**
     * Both null and false stop the progress indicator.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        if(loading == true) {
            hostActivity.startProgress()
        } else {
            hostActivity.stopProgress()
        }
    }

    /**
     * The value passed to the format is meters / 1000.0 in metric and meters / 1609.0 otherwise;
     * for example, 2500 m gives 2.5, and 3218 m gives 2.0.
     */
    fun formatDistance(alternateLabel: Boolean, meters: Long): String {
        var distanceString = ""

        when (UnitConverter.getSystem()) {

            UnitSystem.System.METRIC -> {
                val distance =
                    String.format(DSADF.dsadg("", ""), meters / 1000.0)
                distanceString = if (alternateLabel) {
                    DSADF.dsadg("", "").lookupString(distance)
                } else {
                    DSADF.dsadg("", "").lookupString(distance)
                }
            }

            else -> {
                val distance =
                    String.format(DSADF.dsadg("", ""), meters / 1609.0)
                distanceString = if (alternateLabel) {
                    DSADF.dsadg("", "").lookupString(distance)
                } else {
                    DSADF.dsadg("", "").lookupString(distance)
                }
            }
        }


        return distanceString
    }

    /**
     * The callback is removed because it reads binding, which is no longer valid once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        getFinderActivity().let {
            it.bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)

            it.resetSheetHalfExpandedRatio()
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // poiButtons stay hidden while the route summary is shown; otherwise they are visible only
        // in STATE_EXPANDED. Only the three listed states change the handle's description.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (binding.routeInfo.isVisible) {
                binding.poiButtons.makeGone()
            } else {
                binding.poiButtons.setGoneIf(newState != BottomSheetBehavior.STATE_EXPANDED)
            }
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    view?.findViewById<LocalizedImageView>(R.id.detail_handle)?.setFormattedDescription(
                        resources.getTextArray(R.array.V_L_046)
                    )

                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    view?.findViewById<LocalizedImageView>(R.id.detail_handle)?.setFormattedDescription(
                        resources.getTextArray(R.array.V_L_045)
                    )
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    view?.findViewById<LocalizedImageView>(R.id.detail_handle)?.setFormattedDescription(
                        resources.getTextArray(R.array.V_L_047)
                    )
                }
            }
        }

        // BottomSheetCallback declares onSlide abstract, so it must be overridden; the slide
        // offset is not used.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    private fun showDistanceFromLocation() {

        // Missing vehicle or dealer coordinates fall back to 0.0.
        val origin = com.google.maps.model.LatLng(
            appSettings.vehicle.location?.latitude ?: 0.0,
            appSettings.vehicle.location?.longitude ?: 0.0,
        )

        val destination = com.google.maps.model.LatLng(
            dealer?.latitude ?: 0.0,
            dealer?.longitude ?: 0.0,
        )

        requestDistanceMatrix(origin, destination, object : PendingResult.Callback<DistanceMatrix> {
            override fun onResult(result: DistanceMatrix) {
                onDistanceResult(result)
            }

            override fun onFailure(e: Throwable) {
                onDistanceFailure(e)
            }
        })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDistanceResult(result: DistanceMatrix) {
        // Hands the matrix to a DealerDistanceCallback built around this fragment.
        DealerDistanceCallback(this).onResult(result)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDistanceFailure(e: Throwable) {

    }


    /**
     * Registers a DealerMapLayoutListener for this fragment; it runs on each global layout pass
     * while it stays registered.
     */
    private fun bindAttachedLayout() {
        binding.constraintLayout.viewTreeObserver?.addOnGlobalLayoutListener(DealerMapLayoutListener(this))
    }

    private fun onLayoutChanged() {

    }

    /**
     * The destination is sent as a "lat,lng" string, so a null destination becomes "null,null".
     * The metric system is always requested, and the callback runs asynchronously.
     */
    fun requestDistanceMatrix(origin: com.google.maps.model.LatLng, destination: com.google.maps.model.LatLng?, callback: PendingResult.Callback<DistanceMatrix>) {
        val points = "${destination?.lat},${destination?.lng}"

        val results = MapsApiHelper.getDrivingDistanceMatrix(origin, points, UnitSystem.System.METRIC)

        results.setCallback(callback)
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the EV route activity started with code 1000; a true boolean extra in its
        // result shows an error banner.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if(data?.getBooleanExtra(DSADF.dsadg("", ""), false) == true) {
                DialogHelper.showBanner(
                    hostActivity.supportFragmentManager,
                    BannerType.ERROR,
                    DSADF.dsadg("", "").lookupString(),
                    DSADF.dsadg("", "").lookupString()
                )
            }
        }
    }

    /**
     * Created together with the fragment instance, before any lifecycle callback;
     * launchServiceScheduler uses it.
     */
    private val serviceSchedulerLauncher = ServiceResultNavigator.registerServiceLauncher(this)

}
