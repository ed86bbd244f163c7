/*
 * Builds the Send & Go category menu inside the vehicle finder map's bottom sheet and routes each
 * button to the screen it opens. onViewCreated sets the sheet peek height, shows or hides buttons
 * from the vehicle's powertrain, its services, remote config and view-model flags, then wires
 * click handlers. Parking, gas and charging replace the sheet content with a SearchResultsFragment
 * centred on the host's camera target, while favorites, history and contacts start list activities
 * with request codes 201 to 203. The TorreRel button starts TorreRelActivity with code 1000, whose
 * result this fragment turns into a banner, and the dealer button fetches the user's dealer and
 * picks a sheet fragment from the response. The host is expected to be a VehicleFinderMapActivity,
 * since several accessors cast to it without a check.
 */
package app.poi.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.data.repository.Resource
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import a.c.a.a.d.dealer.MyDealerDetailFragment
import a.c.a.a.d.dealer.MyDealerSearchFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.ui.base2.VehicleActionListener
import app.util.AppLog.appendLog
import app.util.dpToPxCeil
import app.util.getPlaceTypeLabel
import app.vehicle.viewmodel.TorreRelViewModel
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.TorreRelActivity
import com.zaldetra.global.myuconnect.activity.SendAndGoContactsListActivity
import com.zaldetra.global.myuconnect.activity.SendAndGoListActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentSendGoMainBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.SendAndGoSortType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.maps.model.PlaceType
import com.xtn.seapsdk.DSADF

class SendAndGoFragment : BaseLoginFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException.
     */
    private var _binding: FragmentSendGoMainBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment rather than the
     * host activity.
     */
    private val viewModel: TorreRelViewModel by viewModels()

    /**
     * Unchecked cast that throws ClassCastException under any other host; it supplies the sheet
     * behaviour, camera target and search field.
     */
    private val vehicleFinderActivity: VehicleFinderMapActivity
        get() = hostActivity as VehicleFinderMapActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentSendGoMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vehicleFinderActivity.sendNGoSheet?.run {
            // The collapsed sheet shows 100 dp of this menu; dpToPxCeil rounds up, so at density
            // 2.625 the 262.5 px result becomes 263 px.
            peekHeight = dpToPxCeil(100)
        }

        // The dealer button needs both a false shared status and a true remote-config flag; if
        // either check fails, the button and its divider are both gone.
        val myDealerAllowed = !hostActivity.sharedState.status &&
                Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

        binding.btnMyDealer.setGoneIf(!myDealerAllowed)
        binding.dividerMyDealer.setGoneIf(!myDealerAllowed)

        // Show toolbar, hide search bar
        vehicleFinderActivity.showToolbarHideSearch()

        // Only the first matching branch runs, so a vehicle flagged both BEV and PHEV takes the
        // BEV branch; charge controls are only ever shown here, so without the CSL service they
        // keep the layout's own visibility.
        when {
            appSettings.vehicle.isBev -> { // BEV
                if (VehicleMapUtils.hasCslResponseService(appSettings.vehicle)) {
                    binding.dividerCharge.show()
                    binding.btnCharge.show()
                }
                // BEV vehicles lose the gas button whether or not charging is available.
                binding.dividerGas.makeGone()
                binding.btnGas.makeGone()
            }

            // Plug-in hybrids keep the gas button and gain charging only when the CSL service
            // exists.
            appSettings.vehicle.isPhev || appSettings.vehicle.isREPB -> { // PHEV/REPB
                if (VehicleMapUtils.hasCslResponseService(appSettings.vehicle)) {
                    binding.dividerCharge.show()
                    binding.btnCharge.show()
                }
            }

            // Without the CSL service this branch changes nothing and the layout defaults stay.
            appSettings.vehicle.isHydrogenVehicle -> {
                if (VehicleMapUtils.hasCslResponseService(appSettings.vehicle)) {
                    // CSL Charging for Hydrogen
                    binding.dividerGas.makeGone()
                    binding.dividerCharge.show()

                    binding.btnGas.makeGone()
                    binding.btnCharge.show()
                }
            }
        }

        // These three buttons go through the fragment's onClick, which dispatches on view id; the
        // other buttons use lambdas.
        binding.btnParking.setOnClickListener(this)
        binding.btnCharge.setOnClickListener(this)
        binding.btnGas.setOnClickListener(this)
        binding.btnAlvoTo.apply {

            val formatted = resources.getTextArray(R.array.V_JTG_000)
            setFormattedDescription(formatted)

            setOnClickListener(this@SendAndGoFragment)
        }
        binding.btnMyDealer.setOnClickListener { onMyDealerClick(it) }
        binding.btnFavorites.setOnClickListener { onFavoritesClick(it) }
        binding.btnHistory.setOnClickListener { onHistoryClick(it) }

        binding.btnContacts.setOnClickListener { onContactsClick(it) }

        // Observe EV Routing availability and update UI
        observeTorreRelAvailability()

        // Update Jeep Trails button visibility based on EV Routing flag
        updateAlvoToVisibility()

        // Click listener for the EV Routing button
        setupTorreRelButton()

        // Runs after all visibility updates above and ends by asking the host to apply button
        // accessibility.
        setupButtonLabels()
    }

    /**
     * Tracks the click, then asks the dealer repository for the dealer of this user and VIN and
     * handles each status it receives: LOADING starts the host progress, SUCCESS and ERROR stop
     * it. A null or empty list and an error both pass null, which leads to MyDealerDetailFragment;
     * otherwise only the first dealer in the list is shown.
     */
    fun onMyDealerClick(view: View) {
        hostActivity.trackClick(
            TrackedClickType.MAP_SNG_CATEGORY_CLICK,
            value = DSADF.dsadg("", "")
        )

        FcaApplication.service.dealerRepository.fetchMyDealer(
            appSettings.userId, appSettings.vehicle.vin
        ) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    hostActivity.stopProgress()
                    if (resource.data.isNullOrEmpty()) {
                        showDealerSheet(null)
                    } else {
                        showDealerSheet(resource.data[0])
                    }
                    appendLog(DSADF.dsadg("", ""))
                }
                Resource.Status.ERROR -> {
                    hostActivity.stopProgress()

                    showDealerSheet(null)
                    appendLog(DSADF.dsadg("", ""))
                }
                Resource.Status.LOADING -> {
                    hostActivity.startProgress()
                    appendLog(DSADF.dsadg("", ""))
                }
            }
        }
    }

    /**
     * Opens the favourites list with CLEAR_TOP, passing the list type and whether the vehicle is
     * SDV; since the host activity starts it, result code 201 reaches the host's onActivityResult,
     * not this fragment's.
     */
    fun onFavoritesClick(view: View) {
        hostActivity.trackClick(
            TrackedClickType.MAP_SNG_CATEGORY_CLICK,
            value = DSADF.dsadg("", "")
        )

        val intent = Intent(
            hostActivity,
            SendAndGoListActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(DSADF.dsadg("", ""), SendAndGoType.FAVOURITES)
            putExtra(DSADF.dsadg("", ""), vehicleFinderActivity.isSdvVehicle)
        }
        hostActivity.startActivityForResult(intent, 201)
        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)

    }

    /**
     * Same flow as favourites, with HISTORIES as the list type and request code 202.
     */
    fun onHistoryClick(view: View) {
        hostActivity.trackClick(
            TrackedClickType.MAP_SNG_CATEGORY_CLICK,
            value = DSADF.dsadg("", "")
        )

        val intent = Intent(
            hostActivity,
            SendAndGoListActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(DSADF.dsadg("", ""), SendAndGoType.HISTORIES)
            putExtra(DSADF.dsadg("", ""), vehicleFinderActivity.isSdvVehicle)
        }
        hostActivity.startActivityForResult(intent, 202)
        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    /**
     * The contacts list also gets the map camera target, passed as is, whereas the search paths
     * force it non-null with !!; request code 203 goes to the host.
     */
    fun onContactsClick(view: View) {
        hostActivity.trackClick(
            TrackedClickType.MAP_SNG_CATEGORY_CLICK,
            value = DSADF.dsadg("", "")
        )

        val intent =
            Intent(
                hostActivity,
                SendAndGoContactsListActivity::class.java
            )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(DSADF.dsadg("", ""), vehicleFinderActivity.isSdvVehicle)
        intent.putExtra(DSADF.dsadg("", ""), vehicleFinderActivity.cameraTarget)
        hostActivity.startActivityForResult(intent, 203)

        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    /**
     * Sets each button's description from its text array; the as? cast skips the accessibility
     * step when the host is not a VehicleFinderMapActivity.
     */
    private fun setupButtonLabels() {
        binding.btnTorreRel.setFormattedDescription(resources.getTextArray(R.array.V_EV_011))
        binding.btnFavorites.setFormattedDescription(resources.getTextArray(R.array.V_L_022))
        binding.btnHistory.setFormattedDescription(resources.getTextArray(R.array.V_L_023))
        binding.btnParking.setFormattedDescription(resources.getTextArray(R.array.V_L_024))
        binding.btnGas.setFormattedDescription(resources.getTextArray(R.array.V_L_025))
        binding.btnCharge.setFormattedDescription(resources.getTextArray(R.array.V_L_026))
        binding.btnMyDealer.setFormattedDescription(resources.getTextArray(R.array.V_L_027))
        binding.btnContacts.setFormattedDescription(resources.getTextArray(R.array.V_L_028))
        (hostActivity as? VehicleFinderMapActivity)?.applyButtonsAccessibility(this@SendAndGoFragment)
    }

    /**
     * The button shows only when either trails service check passes and the view-model flag is on;
     * for example TRAILS present but flag off hides it. This is read once at view creation and not
     * observed.
     */
    private fun updateAlvoToVisibility() {
        val isTorreRelEnabled = viewModel.readTorreRelFlag()

        val hasTrails = VehicleMapUtils.hasAllServices(appSettings.vehicle, VehicleServiceType.TRAILS)
        val hasJTrails2 = VehicleMapUtils.hasAllServices(appSettings.vehicle, VehicleServiceType.JTRAILS2)
        val showAlvoTo = (hasTrails || hasJTrails2) && isTorreRelEnabled

        binding.btnAlvoTo.setGoneIf(!showAlvoTo)
        binding.dividerTrails.setGoneIf(!showAlvoTo)
    }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, so later
     * emissions do not touch the binding.
     */
    private fun observeTorreRelAvailability() {
        viewModel.evRouteAvailable.observe(viewLifecycleOwner) { isAvailable ->
            onTorreRelAvailabilityChanged(isAvailable)
        }
    }

    /**
     * Button and divider toggle together, and accessibility is reapplied because the set of
     * visible buttons changed.
     */
    fun onTorreRelAvailabilityChanged(isAvailable: Boolean) {
        binding.dividerTorreRel.setGoneIf(!isAvailable)
        binding.btnTorreRel.setGoneIf(!isAvailable)
        (hostActivity as? VehicleFinderMapActivity)?.applyButtonsAccessibility(this@SendAndGoFragment)
    }

    private fun setupTorreRelButton() {

        binding.btnTorreRel.setOnClickListener { onTorreRelClick(it) }

    }

    fun onTorreRelClick(view: View) {
        hostActivity.trackClick(
            TrackedClickType.MAP_SNG_CATEGORY_CLICK,
            value = DSADF.dsadg("", "")
        )

        // Uses the fragment's own startActivityForResult, so the code 1000 result returns to this
        // fragment's onActivityResult below, unlike the list screens.
        startActivityForResult(Intent(requireActivity(), TorreRelActivity::class.java), 1000)
    }

    // Handles results from TorreRelActivity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and cancelled results are ignored.
        if (requestCode != 1000) return
        if (resultCode != Activity.RESULT_OK) return

        // Null data yields no error and no banner detail, so nothing is shown.
        val isError = data?.getBooleanExtra(DSADF.dsadg("", ""), false) ?: false
        // Expected to be a Triple of banner type and two strings; the casts inside the else branch
        // throw if the elements have other types.
        val bannerDetail = data?.getSerializableExtra(DSADF.dsadg("", "")) as? Triple<*,*,*>

        // The error flag wins over any banner detail; the error banner uses looked-up strings
        // instead of the passed ones.
        if (isError) {
            DialogHelper.showBanner(
                hostActivity.supportFragmentManager,
                BannerType.ERROR, lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", ""))
            )
        } else if (bannerDetail != null) {
            DialogHelper.showBanner(
                hostActivity.supportFragmentManager,
                bannerDetail.first as BannerType,
                bannerDetail.second as String, bannerDetail.third as String
            )
        }
    }

    /**
     * Shows nearby places of the given [type].
     */
    fun showNearbyPlaces(type: PlaceType) {
        // Added to the back stack so Back returns to this menu; !! throws if the map has no camera
        // target yet.
        hostActivity.showFragment(
            SearchResultsFragment.newInstance(this.vehicleFinderActivity.cameraTarget!!, type),
            R.id.sheet_fragment_container, addToBackStack = true, animate = false
        )
    }

    /**
     * Shows the dealer search sheet.
     */
    private fun showDefaultSheet() {
        // Relies on showFragment's default back-stack and animation settings.
        hostActivity.showFragment(
            fragment = MyDealerSearchFragment.newInstance(),
            containerId = R.id.sheet_fragment_container
        )
    }

    /**
     * Shows the "Dealer sheet" with the given [dealerDetails] data.
     */
    fun showDealerSheet(dealerDetails: GetMyDealerResponse? = null) {
        // The dealer bottom sheet needs both a dealer and one of the two map-sheet flags, and in
        // that case the sheet is half-expanded first. Otherwise, including the null case from
        // errors or empty lists, MyDealerDetailFragment receives the possibly null dealer.
        val fragment: BaseLoginFragment = if (dealerDetails != null && (viewModel.isMapSheetEnabled() || viewModel.isMapSheetAvailable())) {
            vehicleFinderActivity.sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            DealerBottomSheetFragment.newInstance(dealerDetails)
        } else
            MyDealerDetailFragment.newInstance(dealerDetails, false)

        if (dealerDetails != null)
            // Markers are drawn only for a real dealer, wrapped in a one-element list response.
            this.vehicleFinderActivity.showDealerMarkers(GetMyDealerListResponse().apply { add(dealerDetails) })

        hostActivity.showFragment(fragment, R.id.sheet_fragment_container)
    }

    /**
     * Shows charging stations near [myLocation].
     */
    fun showChargingStations(myLocation: LatLng = this.vehicleFinderActivity.cameraTarget!!) {
        // The default argument is evaluated at each call, so calling with no argument throws when
        // the camera target is null; results are sorted by charge status.
        hostActivity.showFragment(
            SearchResultsFragment.newInstance(myLocation, SendAndGoSortType.CHARGE_STATUS),
            R.id.sheet_fragment_container, addToBackStack = true, animate = false
        )
    }

    private fun showTrailsInfo() {

        // Tracked as a generic content click rather than a category click, then the trails
        // fragment is pushed with animation and a back-stack entry.
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK,
            DSADF.dsadg("", ""),
            linkType = LinkType.CONTENT
        )

        hostActivity.showFragment(
            fragment = AlvoToFragment2.newInstance(),
            containerId = R.id.sheet_fragment_container,
            addToBackStack = true, animate = true
        )
    }

    /**
     * Shared handler for the parking, charge, gas and trails ids; any other id only clears focus.
     */
    override fun onClick(v: View) {
        // Clear any current focus, take the focus off the search view.
        val vfa = this.vehicleFinderActivity
        // Focus leaves the search field before the sheet content changes.
        vfa.findViewById<LocalizedEditText>(R.id.edit_search).clearFocus()

        when (v.id) {
            R.id.btn_parking -> {
                hostActivity.trackClick(
                    TrackedClickType.MAP_SNG_CATEGORY_CLICK,
                    value = DSADF.dsadg("", "")
                )

                val type = PlaceType.PARKING
                // The search field shows the place type label so it matches the results that
                // follow.
                vfa.setSearchText(getPlaceTypeLabel(type))
                showNearbyPlaces(type)
            }

            R.id.btn_charge -> {

                hostActivity.trackClick(
                    TrackedClickType.MAP_SNG_CATEGORY_CLICK,
                    value = DSADF.dsadg("", "")
                )

                showChargingStations()
            }

            R.id.btn_jeep_trails -> {
                showTrailsInfo()
            }

            R.id.btn_gas -> {
                hostActivity.trackClick(
                    TrackedClickType.MAP_SNG_CATEGORY_CLICK,
                    value = DSADF.dsadg("", "")
                )

                val type = PlaceType.GAS_STATION
                vfa.setSearchText(getPlaceTypeLabel(type))

                showNearbyPlaces(type)
            }
        }
    }

    /**
     * Back is delegated to the host when it implements VehicleActionListener; otherwise it returns
     * Unit and does nothing.
     */
    override fun goBack() = if (hostActivity is VehicleActionListener)
        (hostActivity as VehicleActionListener).onAction() else Unit

    /**
     * Runs before the view exists, so the expanded state is set before onViewCreated applies the
     * peek height. requireArguments throws if the fragment was built without newInstance, and the
     * context cast throws under other hosts.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Open up the bottom sheet if required
        if (requireArguments().getBoolean(DSADF.dsadg("", ""))) {
            (context as VehicleFinderMapActivity).sendNGoSheet?.run {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        /**
         * expandIt defaults to true, so a plain newInstance() fully expands the sheet on attach;
         * passing false leaves the sheet state unchanged.
         */
        fun newInstance(expandIt: Boolean = true): SendAndGoFragment {
            val fragment = SendAndGoFragment()
            fragment.arguments = bundleOf(DSADF.dsadg("", "") to expandIt)
            return fragment
        }
    }
}
