/*
 * Shows the details of one charging station, taken from the navigation arguments, in a generic POI
 * detail layout. onViewCreated hands the fragment to the activity-scoped TorreRelViewModel, wires
 * the close and share actions, starts observing distance, fills the station data and then asks
 * MarketplaceViewModel for the distance once. setupCslDetailsView first hides the general POI
 * widgets, then builds the operator label, the connector status rows (one branch for the BOSCH
 * provider, another for the rest), the send, call and save actions and the detail sections. Saving
 * toggles a lazily built SendAndGoObject in and out of the host activity's store, using the save
 * row's activated state as the saved flag.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.NavController
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoSearchType
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.poi.PoiCslSectionView
import com.google.maps.model.LatLng
import app.ui.base.BaseLoginFragment
import app.ev.viewmodel.TorreRelViewModel
import app.ev.viewmodel.MarketplaceViewModel
import app.locale.Units
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openMapsNavigationFromFragment
import app.util2.removeWhitespace
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show

class TorreRelChargeStationFragment: BaseLoginFragment() {

    /**
     * Generated from the navigation graph; chargeStation may be null, and then the
     * station-specific setup below is skipped.
     */
    val args: TorreRelChargeStationFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated before setupNavigation installs the close listener; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * Scoped to this fragment, while torreRelViewModel below is scoped to the host activity and so
     * is shared with its other fragments.
     */
    val viewModel : MarketplaceViewModel by viewModels()
    val torreRelViewModel: TorreRelViewModel by activityViewModels()
    // Reuses a saved entry for this place if there is one, otherwise builds a new favourite
    val sendAndGoObject: SendAndGoObject? by lazy(LazyThreadSafetyMode.NONE) {
        // Null when there is no station. It is computed on first access, which is the first save
        // click, so the lookup sees the saved entries of that moment and a new entry gets that
        // click's time; NONE mode skips locking because it is read from a main-thread click
        // listener.
        args.chargeStation?.let { station ->
            val provider = PoiInfoProvider.GOOGLE_MAPS
            // The lookup uses the station's placeId as the key.
            hostActivity.findSendAndGoObject(station.placeId) ?: SendAndGoObject(
                appSettings.selectedVehicle.vin,
                System.currentTimeMillis(),
                SendAndGoType.FAVOURITES,
                SendAndGoSearchType.ITEM,
                station.poi.name.orEmpty(),
                station.address.freeformAddress,
                LatLng(station.position.lat, station.position.lon),
                station.placeId,
                station.poi.phone,
                null,
                provider,
                station,
                null
            )
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @return A new instance of fragment TorreRelChargeStationFragment.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            param1: ChargeStationLocatorModel.ChargeStation? = null
        ) = TorreRelChargeStationFragment().apply {
            // Packs the station into the bundle through the generated args class, so that navArgs
            // reads it back the same way as when it arrives by navigation.
            arguments = TorreRelChargeStationFragmentArgs(param1).toBundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout also holds general POI widgets; setupCslDetailsView hides the ones a charging
        // station does not use.
        return inflater.inflate(R.layout.fragment_poi_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        // Passes this fragment to the activity-scoped view model, so that other parts of the
        // activity can reach it.
        torreRelViewModel.setPlaceState(this)

        setupNavigation()
        // The distance observer is attached before the request at the end of this method is
        // issued.
        setupDistance()
        // Without a station the layout keeps its default texts and visibility.
        args.chargeStation?.let { setupCslDetailsView(it) }
        // With a station, setupCslDetailsView has already hidden the route row, so this call only
        // changes anything when chargeStation is null.
        setupRouteButtonVisibility()

        // Passes null when there is no station or no position.
        viewModel.requestDistanceOnce(args.chargeStation?.position?.let { LatLng(it.lat, it.lon) })

        val sendBtn = view.findViewById<LocalizedButton>(R.id.poi_send_button)
        // Reads the vehicle details value once; later updates to that LiveData do not change the
        // button.
        if (VehicleMapUtils.hasAnyService(
                viewModel.vehicleDetailsLiveData.value,
                VehicleServiceType.SDV
            )
        ) {
            sendBtn?.setStyle(LocalizedButton.Style.BRAND)
        } else {
            sendBtn?.makeGone()
        }

        setupMaseratiPublicChargeButton()
    }

    fun setupRouteButtonVisibility() {
        if(!viewModel.isFeatureEnabled()){
            view?.findViewById<LinearLayout>(R.id.route_linear_layout)?.makeGone()
        }
    }

    fun setupMaseratiPublicChargeButton() {
        // The button is shown only when a deep link template exists; otherwise it keeps its layout
        // visibility.
        if(viewModel.getDeepLinkTemplate() != null){
            view?.findViewById<LocalizedButton>(R.id.ev_charge_btn)?.let { chargeBtn ->
                chargeBtn.show()
                chargeBtn.text = lookupString("SG_210")
                chargeBtn.setStyle(LocalizedButton.Style.TRANSPARENT)
                chargeBtn.setOnClickListener {
                    // The station id is null when no station was passed.
                    viewModel.openDeepLink(requireContext(), args.chargeStation?.id)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupDistance() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. A
        // null distance hides the label.
        viewModel.distance.observe(viewLifecycleOwner) { distance ->
            val distanceLabel = view?.findViewById<LocalizedTextView>(R.id.poi_distance)
            if (distance == null) {
                distanceLabel?.makeGone()
            } else {
                distanceLabel?.show()
                // Distance is treated as metres: 2500 gives "2.5" in metric (2500 / 1000) and
                // "1.6" otherwise (2500 / 1609 ≈ 1.55). String.format uses the default locale, so
                // the decimal separator follows the device.
                if (UnitConverter.getSystem() == Units.UnitSystem.System.METRIC) {
                    distanceLabel?.text = lookupString("ER_07", String.format("%.1f", distance / 1000.0))
                } else {
                    distanceLabel?.text = lookupString("ER_06", String.format("%.1f", distance / 1609.0))
                }

            }
        }
    }

    private fun setupNavigation() {
        // Closing pops this fragment off the back stack.
        view?.findViewById<View>(R.id.close_detail)?.setOnClickListener {
            navController.popBackStack()
        }
        view?.findViewById<View>(R.id.share_poi_location)?.setOnClickListener{
            // Opens external maps navigation to the station coordinates; does nothing without a
            // station or position.
            args.chargeStation?.position?.let{
                openMapsNavigationFromFragment(this, it.lat, it.lon)
            }
        }
    }

    /**
     * Sets the handle's description from one of two string arrays, V_EV_036 when swiping is
     * allowed and V_EV_035 when it is not; does nothing before the view exists.
     */
    fun setSwipeBehaviour(canSwipe: Boolean) {
        view?.findViewById<LocalizedImageView>(R.id.detail_handle)?.let {
            when (canSwipe) {
                true -> {
                    setFormattedDescription(
                        it,
                        resources.getTextArray(R.array.V_EV_036)
                    )
                }

                else -> {
                    setFormattedDescription(
                        it,
                        resources.getTextArray(R.array.V_EV_035)
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupCslDetailsView(station: ChargeStationLocatorModel.ChargeStation) {
        // The selected vehicle's provider picks the connector branch below and is passed to most
        // detail sections.
        val cslProvider = appSettings.selectedVehicle.cslProvider

        // Hides the general POI widgets first; the detail container, the call row and the book
        // button are shown again further down depending on the station data.
        view?.findViewById<LocalizedTextView>(R.id.route_info)?.makeGone()
        view?.findViewById<LinearLayout>(R.id.route_linear_layout)?.makeGone()
        view?.findViewById<LinearLayout>(R.id.call_linear_layout)?.makeGone()
        view?.findViewById<LinearLayout>(R.id.csl_detail_container)?.makeGone()
        view?.findViewById<LocalizedImageView>(R.id.share_poi_location)?.makeGone()
        view?.findViewById<LocalizedTextView>(R.id.poi_review_number)?.makeGone()
        view?.findViewById<LocalizedTextView>(R.id.poi_address)?.makeGone()
        view?.findViewById<ConstraintLayout>(R.id.poi_buttons)?.makeGone()
        view?.findViewById<RatingBar>(R.id.poi_rating)?.makeGone()

        // Book Button
        val isVisible = station.partnerApp2AppLink != null
        view?.findViewById<LocalizedButton>(R.id.csl_book_btn)?.let {
            it.text = station.operator
            it.setVisible(isVisible)
        }

        // The detail container is hidden when the station lists no connectors.
        val connectorsGothEmpty = station.connectors.size == 0
        view?.findViewById<LinearLayout>(R.id.csl_detail_container)?.setGoneIf(connectorsGothEmpty)

        // company name
        view?.findViewById<LocalizedTextView>(R.id.poi_company_name)?.let {
            it.text = station.poi.name
            it.isSingleLine = true
            it.ellipsize = TextUtils.TruncateAt.END
        }

        // provider name
        val providerName = station.operator ?: ""
        view?.findViewById<LocalizedTextView>(R.id.provider_name)?.let {
            it.text = if(station.operator != null) station.operator else ""
            it.isSingleLine = true
            it.ellipsize = TextUtils.TruncateAt.END
        }
        // Matched on the enum name; a null or unknown access type adds nothing.
        val accessType = when (station.poi.accessType?.name) {
            "PUBLIC" -> {
                " • ${lookupString("SG_160")}"
            }
            "RESIDENTIAL" -> {
                " • ${lookupString("SG_162")}"
            }
            "PRIVATE" -> {
                " • ${lookupString("SG_161")}"
            }
            else -> {
                ""
            }
        }

        var compatibleConnectorsText = ""
        // The compatibility part is added only for providers other than F2M; for them, a null
        // hasCompatibleConnectors throws NullPointerException at the !!.
        if (cslProvider != CslProvider.F2M) {
            val compatibleConnectors = station.hasCompatibleConnectors
            if (compatibleConnectors!!) {
                compatibleConnectorsText = " • ${lookupString("SG_163")}"
            }
        }

        view?.findViewById<LocalizedTextView>(R.id.poi_rating_number)?.let {
            val operatorLabeltext = providerName + accessType + compatibleConnectorsText
            // removePrefix strips only one leading separator: with no operator and accessType " •
            // A", the label becomes "A"; with operator "X" it stays "X • A" plus any compatibility
            // part.
            it.text = operatorLabeltext.removePrefix(" • ")
        }

        view?.findViewById<LocalizedTextView>(R.id.poi_address)?.let {
            it.text = station.address.freeformAddress
        }

        view?.findViewById<RatingBar>(R.id.poi_rating)?.makeGone()
        view?.findViewById<ConstraintLayout>(R.id.connector_group_summary)?.show()

        // Icons are tinted with onOpacity when a connector is free, offOpacity when none is, and
        // grey when the state is unknown.
        val onOpacity =
            GraphicStyles.getGraphicStyle("component_color").notificationLowColor
        val offOpacity =
            GraphicStyles.getGraphicStyle("component_color").notificationHighColor
        val grayColor = ContextCompat.getColor(context, R.color.deepGrey)
        val connector1Icon = view?.findViewById<AppCompatImageView>(R.id.csl_status_icon_0)
        val connector2Icon = view?.findViewById<AppCompatImageView>(R.id.csl_status_icon_1)
        val connector3Icon = view?.findViewById<AppCompatImageView>(R.id.csl_status_icon_2)
        val connector1Text = view?.findViewById<LocalizedTextView>(R.id.csl_status_label_0)
        val connector2Text = view?.findViewById<LocalizedTextView>(R.id.csl_status_label_1)
        val connector3Text = view?.findViewById<LocalizedTextView>(R.id.csl_status_label_2)

        // In the BOSCH branch there are three rows: slow, regular and fast. Each icon is grey when
        // its count is above zero and every connector is of unknown state, on when at least one is
        // available, and off otherwise. Example: count 4, unknown 4 gives grey; count 4, unknown
        // 1, available 0 gives off; count 4, available 2 gives on.
        if (cslProvider == CslProvider.BOSCH) {
            connector1Icon?.setColorFilter(
                if (station.slowConnectorCountBosch > 0 && station.slowConnectorCountBosch - station.slowConnectorCountUnknownBosch == 0) {
                    grayColor
                } else if (station.slowConnectorAvailableCountBosch > 0) {
                    onOpacity
                } else {
                    offOpacity
                }
            )

            connector2Icon?.setColorFilter(
                if (station.regularConnectorCountBosch > 0 && station.regularConnectorCountBosch - station.regularConnectorCountUnknownBosch == 0) {
                    grayColor
                } else if (station.regularConnectorAvailableCountBosch > 0) {
                    onOpacity
                } else {
                    offOpacity
                }
            )

            connector3Icon?.setColorFilter(
                if (station.fastConnectorCountBosch > 0 && station.fastConnectorCountBosch - station.fastConnectorCountUnknownBosch == 0) {
                    grayColor
                } else if (station.fastConnectorAvailableCountBosch > 0) {
                    onOpacity
                } else {
                    offOpacity
                }
            )

            // A row with no connectors is hidden. Otherwise its label is the speed name plus
            // SG_132 when every connector's state is unknown, or SG_131 filled with the available
            // and total counts, for example 2 and 4.
            if (station.slowConnectorCountBosch == 0) {
                connector1Icon?.makeGone()
                connector1Text?.makeGone()
            } else {
                connector1Icon?.show()
                connector1Text?.show()
                val labelText = when (station.slowConnectorCountBosch - station.slowConnectorCountUnknownBosch == 0) {
                    true -> {
                        lookupString("SG_132")
                    }
                    else -> {
                        lookupString("SG_131", station.slowConnectorAvailableCountBosch, station.slowConnectorCountBosch)
                    }
                }
                connector1Text?.text = lookupString("SG_198") + " - $labelText"
            }

            if (station.regularConnectorCountBosch == 0) {
                connector2Icon?.makeGone()
                connector2Text?.makeGone()
            } else {
                connector2Icon?.show()
                connector2Text?.show()
                val labelText = when (station.regularConnectorCountBosch - station.regularConnectorCountUnknownBosch == 0) {
                    true -> {
                        lookupString("SG_132")
                    }
                    else -> {
                        lookupString("SG_131", station.regularConnectorAvailableCountBosch, station.regularConnectorCountBosch)
                    }
                }
                connector2Text?.text = lookupString("SG_84") + " - $labelText"
            }

            if (station.fastConnectorCountBosch == 0) {
                connector3Icon?.makeGone()
                connector3Text?.makeGone()
            } else {
                connector3Icon?.show()
                connector3Text?.show()
                val labelText = when (station.fastConnectorCountBosch - station.fastConnectorCountUnknownBosch == 0) {
                    true -> {
                        lookupString("SG_132")
                    }
                    else -> {
                        lookupString("SG_131", station.fastConnectorAvailableCountBosch, station.fastConnectorCountBosch)
                    }
                }
                connector3Text?.text = lookupString("SG_85") + " - $labelText"
            }
        } else {
            // For other providers the slow row is hidden and the regular and fast rows use the
            // compatible-connector counts; these rows keep their layout visibility, and a null
            // count throws at the !!.
            connector1Icon?.makeGone()
            connector1Text?.makeGone()

            connector2Icon?.setColorFilter(if(station.regularCompatConnectorAvailableCount!! > 0) onOpacity else offOpacity)
            connector3Icon?.setColorFilter(if(station.fastCompatConnectorAvailableCount!! > 0) onOpacity else offOpacity)

            connector2Text?.text = lookupString("SG_84") + " - " + lookupString("SG_131", station.regularCompatConnectorAvailableCount!!, station.regularCompatConnectorCount!!)
            connector3Text?.text = lookupString("SG_85") + " - " + lookupString("SG_131", station.fastCompatConnectorAvailableCount!!, station.fastCompatConnectorCount!!)
        }

        // Records the click, then opens the send-and-go flow with the station's name, address,
        // phone and coordinates; runOnUiThread runs the block at once when called on the main
        // thread, as a click listener is.
        view?.findViewById<LocalizedButton>(R.id.poi_send_button)?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.SNG_SEND_CLICK, "send-go")
            hostActivity.runOnUiThread{
                hostActivity.showSendAndGo(
                    station.poi.name.orEmpty(),
                    station.address.freeformAddress,
                    null,
                    station.poi.phone,
                    LatLng(station.position.lat, station.position.lon),
                    true,
                    PoiInfoProvider.GOOGLE_MAPS,
                    null
                )
            }
        }
        // A call row is set up only when calls are enabled and the station has a phone number.
        if (!hostActivity.sharedState.isCallDisabled()) {
            station.poi.phone?.let { setupCallButton(it) }
        }

        val addressText = view?.findViewById<LocalizedTextView>(R.id.poi_address)
        // The activated state records whether the station is saved. It flips only when the add or
        // remove call returns true, so a failed call leaves both the state and the address text
        // unchanged. sendAndGoObject is non-null here because this method only runs with a
        // station.
        view?.findViewById<LinearLayout>(R.id.save_linear_layout)?.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.SNG_SAVE_CLICK, "save")
            if (it.isActivated) {
                if (hostActivity.removeObject(sendAndGoObject!!, true)) {
                    addressText?.text = lookupString("SG_22")
                    it.isActivated = !it.isActivated
                }
            } else {
                if (hostActivity.addSendAndGoObject(sendAndGoObject!!)) {
                    addressText?.text = lookupString("SG_57")
                    it.isActivated = !it.isActivated
                }
            }
        }

        // Payments and restrictions are bound without the provider; every other section receives
        // it.
        view?.findViewById<LinearLayout>(R.id.csl_detail_container)?.let {
            it.findViewById<PoiCslSectionView>(R.id.csl_details_hours)?.bindSection(PoiCslSectionView.SectionType.HOURS, station, cslProvider)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_connectors)?.bindSection(PoiCslSectionView.SectionType.CONNECTOR_TYPE,station, cslProvider)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_power_level)?.bindSection(PoiCslSectionView.SectionType.POWER_LEVEL, station, cslProvider)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_max_power_output_available)?.bindSection(PoiCslSectionView.SectionType.MAX_POWER_OUTPUT_AVAILABLE, station, cslProvider)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_payments)?.bindSection(PoiCslSectionView.SectionType.PAYMENTS, station)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_restrictions)?.bindSection(PoiCslSectionView.SectionType.RESTRICTIONS, station)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_accesses)?.bindSection(PoiCslSectionView.SectionType.ACCESSES, station, cslProvider)
            it.findViewById<PoiCslSectionView>(R.id.csl_details_others)?.bindSection(PoiCslSectionView.SectionType.OTHERS, station, cslProvider)
        }
    }

    /**
     * Shows the call text and the call row. A tap opens the dialer through ACTION_DIAL, which only
     * pre-fills the number and places no call. Whitespace is stripped from the number, so "12 34"
     * becomes "tel:1234".
     */
    fun setupCallButton(phone: String) {
        view?.findViewById<ConstraintLayout>(R.id.poi_buttons)?.let {
            it.findViewById<LocalizedTextView>(R.id.call_txt)?.show()
        }
        view?.findViewById<LinearLayout>(R.id.call_linear_layout)?.let {
            it.setOnClickListener {
                val callIntent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone.removeWhitespace())
                )
                startActivity(callIntent)
            }
            it.show()
        }
    }
}
