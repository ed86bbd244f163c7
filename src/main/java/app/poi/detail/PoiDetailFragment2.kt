/*
 * Shows one of four kinds of place on the map sheet. One factory method fills the arguments. The
 * getters read them back on each access and fall back to the matching field of a stored send & go
 * entry. onViewCreated picks the position and texts from the place, then the station, then the
 * trail, then the entry. It shows the rating, provider, trail, phone and call parts according to
 * which source exists. It then shows a distance the search result already carries, or else
 * requests one through calculateDistancesByQuery with DistanceCallback.
 */
package app.poi.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ui.base.BaseLoginFragment
import app.util.calculateDistancesByQuery
import app.util2.setFormattedDescription
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.google.android.gms.maps.model.LatLng
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentPoiDetailBinding
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject

/**
 * The map sheet's place detail: a place found by a search (with its distance), a charging station,
 * a trail or a saved send & go entry: its name, address, phone and how far it is from the user.
 */
class PoiDetailFragment2 : BaseLoginFragment() {

    private lateinit var binding: FragmentPoiDetailBinding

    /**
     * The getter is evaluated on every read. A fragment built only from a send & go entry gets its
     * place from that entry.
     */
    private val placeResult: PlaceResultDistance?
        get() = requireArguments().getSerializable(ARG_PLACE) as? PlaceResultDistance
            ?: sendAndGoObject?.placeResultDistance

    private val chargeStation: ChargeStationLocatorModel.ChargeStation?
        get() = requireArguments().getParcelable(ARG_STATION) ?: sendAndGoObject?.chargeStation

    val jeepTrail: AlvoToLocatorModel.JeepTrail?
        get() = arguments?.getSerializable(ARG_TRAIL) as? AlvoToLocatorModel.JeepTrail ?: sendAndGoObject?.alvoTo

    private val sendAndGoObject: SendAndGoObject?
        get() = arguments?.getSerializable(ARG_SEND_AND_GO) as? SendAndGoObject

    /** Whether the detail was opened from the saved send & go entries (its marker goes when it closes). */
    private val fromSendAndGo: Boolean
        get() = requireArguments().getBoolean(ARG_FROM_SEND_AND_GO)

    private val mapActivity: VehicleFinderMapActivity?
        get() = hostActivity as? VehicleFinderMapActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPoiDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val place = placeResult?.placesSearchResult
        val station = chargeStation
        val trail = jeepTrail
        val entry = sendAndGoObject

        // The first source present sets the position. For example, a station with no place uses
        // the station's lat/lon. The place uses its geometry's lat/lng.
        val position: LatLng? = when {
            place != null -> LatLng(place.geometry.location.lat, place.geometry.location.lng)
            station != null -> LatLng(station.position.lat, station.position.lon)
            trail != null -> LatLng(trail.position.lat, trail.position.lon)
            else -> entry?.latLng?.let { LatLng(it.lat, it.lng) }
        }
        // Only a station or a send & go entry supplies a phone, so a search result or a trail
        // shows no call row.
        val phone = station?.poi?.phone ?: entry?.phoneNumber

        with(binding) {
            // The name and address follow the same order as the position. The address chain has no
            // trail source, so a trail alone leaves the address empty.
            poiCompanyName.text = place?.name ?: station?.poi?.name ?: trail?.poi?.name ?: entry?.poiName
            poiAddress.text = place?.formattedAddress ?: place?.vicinity ?: station?.address?.freeformAddress ?: entry?.poiAddress
            // The stars and number appear only for a positive rating. For example, 4.5 with 0
            // reviews shows "4.5" and hides the review count.
            poiRating.setVisible(place != null && place.rating > 0f)
            poiRatingNumber.setVisible(place != null && place.rating > 0f)
            poiReviewNumber.setVisible(place != null && place.userRatingsTotal > 0)
            if (place != null) {
                poiRating.rating = place.rating
                poiRatingNumber.text = place.rating.toString()
                poiReviewNumber.text = place.userRatingsTotal.toString()
            }
            providerName.setVisible(station != null)
            providerName.text = station?.brandName
            cslDetailContainer.setVisible(station != null)
            jtDetailContainer.setVisible(trail != null)
            contactPhone.setVisible(phone != null)
            contactPhone.text = phone
            callLinearLayout.setVisible(phone != null)
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // fromParts encodes the number into a tel URI.
            callLinearLayout.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
            }
            // These rows start hidden; the distance row is shown further down once a distance is
            // known.
            saveLinearLayout.setVisible(false)
            routeLinearLayout.setVisible(false)
            poiDistance.setVisible(false)
            // fromSendAndGo tells the map activity whether the close belongs to the send & go
            // flow. Only newInstanceForDistance omits the flag, and getBoolean then reads false.
            closeDetail.setOnClickListener {
                mapActivity?.refreshSheetContent(isSendAndGoFlow = fromSendAndGo, isDealerSearchFlow = false)
            }
        }

        val knownDistance = placeResult?.distance?.distance?.humanReadable
        // Only a search result can carry a ready distance; it skips the query. Otherwise a known
        // position is sent as a "lat,lng" query, for example "45.07,7.68". DistanceCallback
        // receives this fragment, the route row and the position.
        if (knownDistance != null) {
            adText()?.apply {
                text = knownDistance
                setVisible(true)
            }
        } else if (position != null) {
            // The trip summary shows the route row, which opens the navigation to the place.
            calculateDistancesByQuery(
                requireContext(),
                "${position.latitude},${position.longitude}",
                DistanceCallback(this, binding.routeLinearLayout, position)
            )
        }
        // The header starts with the collapsed description.
        setHeaderDescription(false)
    }

    /** The text that shows how far the place is. */
    fun adText(): TextView? = if (::binding.isInitialized) binding.poiDistance else null

    /** Shows or hides the detail's sections (hidden while the search bar takes the sheet). */
    fun updateSectionVisibility(visible: Boolean) {
        // A no-op until the view is created.
        if (::binding.isInitialized) binding.detailGroup.setVisible(visible)
    }

    /** Describes the handle for the sheet's state: expanded or collapsed. */
    fun setHeaderDescription(expanded: Boolean) {
        if (!::binding.isInitialized) return
        binding.describeHandle(expanded)
    }

    /** The detail has no half-expanded state: the sheet goes down to the collapsed detail. */
    fun collapseSheet() {
        // The sheet goes straight to the host's collapsed state; the peek height is left as it is.
        mapActivity?.let { it.sendNGoSheet?.state = it.collapsedState2 }
    }

    /** Back closes the detail as its close button does. */
    fun clickPrimaryButton() {
        // This needs the view: before onCreateView the lateinit binding throws.
        binding.closeDetail.performClick()
    }

    /**
     * ARG_PLACE shares the "poi_place" string with PoiDetailFragment.
     */
    companion object {
        private const val ARG_PLACE = "poi_place"
        private const val ARG_STATION = "poi_station"
        private const val ARG_TRAIL = "poi_trail"
        private const val ARG_SEND_AND_GO = "poi_send_and_go"
        private const val ARG_FROM_SEND_AND_GO = "poi_from_send_and_go"

        /**
         * No ARG_FROM_SEND_AND_GO is stored, so closing reads it as false.
         */
        fun newInstanceForDistance(result: PlaceResultDistance): PoiDetailFragment2 =
            PoiDetailFragment2().apply { arguments = bundleOf(ARG_PLACE to result) }

        fun newInstanceForChargeStation(station: ChargeStationLocatorModel.ChargeStation, fromSendAndGo: Boolean): PoiDetailFragment2 =
            PoiDetailFragment2().apply { arguments = bundleOf(ARG_STATION to station, ARG_FROM_SEND_AND_GO to fromSendAndGo) }

        fun newInstanceForJeepTrail(trail: AlvoToLocatorModel.JeepTrail, fromSendAndGo: Boolean = false): PoiDetailFragment2 =
            PoiDetailFragment2().apply { arguments = bundleOf(ARG_TRAIL to trail, ARG_FROM_SEND_AND_GO to fromSendAndGo) }

        /**
         * Only the entry is stored; the place, station and trail getters derive their values from
         * it.
         */
        fun newInstanceForSendAndGo(entry: SendAndGoObject): PoiDetailFragment2 =
            PoiDetailFragment2().apply { arguments = bundleOf(ARG_SEND_AND_GO to entry, ARG_FROM_SEND_AND_GO to true) }
    }
}

/** Describes the place detail's sheet handle for its state, expanded or collapsed (both detail fragments). */
internal fun FragmentPoiDetailBinding.describeHandle(expanded: Boolean) {
    // The accessibility text array is chosen by state: V_L_046 when expanded, V_L_045 when
    // collapsed.
    setFormattedDescription(detailHandle, root.resources.getTextArray(if (expanded) R.array.V_L_046 else R.array.V_L_045))
}
