/*
 * Shows place search results one row per PlaceResultDistance, with name, address, rating, distance
 * and a send action. ResultViewHolder looks each row's views up once, and onBindViewHolder fills
 * them from placeResults and from state read through the host activity and its RangeMapViewModel.
 * Taps on a row's left or right container are passed to itemClickListener with the item and the
 * position it was bound at. The context must be set, and be a HomeActivity, before rows are
 * created or bound, since host casts it and the view model is resolved from it.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.locale.Units
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.MapsApiHelper
import app.util.UnitConverter
import app.util.fetchAddressAsync
import app.util2.applyTextStyle
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.vehicle.viewmodel.RangeMapViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.maps.android.PolyUtil
import com.google.maps.model.Distance
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode

/**
 * The PlacesResultAdapter is used to display a list of search results.
 */
class PlacesResultAdapter() :
    RecyclerView.Adapter<PlacesResultAdapter.ResultViewHolder>() {

    /**
     * Null after the no-argument constructor; it must be assigned before onCreateViewHolder or any
     * use of host.
     */
    var context: Context? = null
    /**
     * Only the secondary constructor sets this; when true the send container is hidden in every
     * row.
     */
    private var hideSendAction: Boolean = false
    /**
     * Assigning a new list does not refresh the view itself; getItemCount and onBindViewHolder
     * read it on each call, so the caller must notify the adapter.
     */
    var placeResults: List<PlaceResultDistance> = emptyList()
    var itemClickListener: ItemClickListener? = null

    constructor(context: Context, hideSendAction: Boolean) : this() {
        this.context = context
        this.hideSendAction = hideSendAction
    }

    /**
     * The cast runs on every access and throws when context is null or not a HomeActivity.
     */
    val host: HomeActivity
        get() = this.context as HomeActivity

    // Resolved from the host activity's ViewModelStore
    val viewModel: RangeMapViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode takes no lock, so the first access must come from one thread; here that is the
        // first onBindViewHolder call, and the same instance is reused afterwards.
        ViewModelProvider(host)[RangeMapViewModel::class.java]
    }

    private val unitLabel: String by lazy {
        if (UnitConverter.getSystem() == Units.Measurement.System.METRIC) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: PlaceResultDistance, position: Int)
        fun onSendClick(item: PlaceResultDistance, position: Int)
    }

    /**
     * The adapter's own context is used rather than the parent's; attachToRoot is false because
     * the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = inflater.inflate(
            R.layout.send_go_list_row_item_container_1,
            parent,
            false
        )
        return ResultViewHolder(binding)
    }

    /**
     * Being inner gives bound rows access to the adapter's state; every findViewById runs once per
     * holder, not per bind.
     */
    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val companyNameView: LocalizedTextView = itemView.findViewById(R.id.resultCompanyName)
        val streetView: LocalizedTextView = itemView.findViewById(R.id.resultStreet)
        val distanceView: LocalizedTextView = itemView.findViewById(R.id.resultDistance)
        val ratingBar: RatingBar = itemView.findViewById(R.id.resultFeedback)
        val feedbackCountView: LocalizedTextView = itemView.findViewById(R.id.resultFeedbackNumber)
        val leftContainer: View = itemView.findViewById(R.id.resultLeftContainer)
        val rightContainer: View = itemView.findViewById(R.id.resultRightContainer)
        val preferredFlag: View = itemView.findViewById(R.id.resultFlagPreferred)
        val alertIcon: androidx.appcompat.widget.AppCompatImageView = itemView.findViewById(R.id.poi_alert)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        // position must lie within placeResults, which getItemCount keeps true as long as the list
        // is not replaced without notifying.
        val item = placeResults[position]
        val place = item.placesSearchResult

        // Tint the alert icon with the notification medium colour
        val graphicStyle = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
        holder.alertIcon?.setColorFilter(graphicStyle.notificationMediumColor)

        // Row click notifies the listener
        holder.leftContainer.setOnClickListener {
            // position is the one captured at bind time, not a later adapter position.
            itemClickListener?.onItemClick(item, position)
        }

        // POI name
        holder.companyNameView.text = place.name
        applyTextStyle(holder.companyNameView, DSADF.dsadg("", ""))

        // POI address
        holder.streetView.text =
            if (place.formattedAddress.hasText()) place.formattedAddress else place.vicinity
        // The street text is first set from formattedAddress, or from vicinity when
        // formattedAddress has no text, before the location and view are handed to
        // fetchAddressAsync.
        fetchAddressAsync(MapsApiHelper.toGmsLatLng(place.geometry.location), holder.streetView, host)
        applyTextStyle(holder.streetView, DSADF.dsadg("", ""))

        // POI rating
        val rating = place.rating
        holder.ratingBar.rating = rating
        holder.feedbackCountView.text = rating.toString()

        // Send button
        holder.rightContainer.setOnClickListener {
            host.trackClick(TrackedClickType.SNG_SEND_SMALL_CLICK, DSADF.dsadg("", ""))
            itemClickListener?.onSendClick(item, position)
        }
        // The listener is still attached; only visibility changes.
        holder.rightContainer.setGoneIf(hideSendAction)

        // Preferred flag
        if (item.placesSearchResult.placeId != null) {
            val placeId = item.placesSearchResult.placeId
            // Visible when the host finds an object for this placeId, otherwise INVISIBLE, so the
            // flag's space stays reserved.
            val obj = host.findObjectByPlaceId(placeId)
            if (obj != null) {
                holder.preferredFlag.visibility = View.VISIBLE
            } else {
                holder.preferredFlag.visibility = View.INVISIBLE
            }
        }

        // Show distance alert icon when POI exceeds the reachable area range limit.
        val currentDisplayMap = viewModel.displayMap.value
        val isLowLevel = currentDisplayMap?.isLowLevel() == true
        // True only when dynamic range can be shown, the map is not low level, both the polygon
        // and the location exist, and the location lies outside the polygon (geodesic edges); any
        // missing piece gives false and no alert.
        val exceedsRange = if (viewModel.canShowDynamicRange() && !isLowLevel) {
            val reachableAreaPair = viewModel.reachableArea.value
            val polygonPoints = reachableAreaPair?.second
            val geometry = place.geometry
            val loc = geometry?.location
            polygonPoints != null && loc != null &&
                !PolyUtil.containsLocation(
                    com.google.android.gms.maps.model.LatLng(loc.lat, loc.lng),
                    polygonPoints.asList(),
                    true
                )
        } else false

        // Distance text and alert icon visibility depend on the distance and the range state.
        val distanceText = formatDistance(item.distance?.distance)
        // The first matching branch wins, so a known distance outside the range gets the extra
        // text and alert, while an unknown distance outside the range shows only the looked-up
        // text with the alert.
        when {
            exceedsRange && distanceText != null -> {
                holder.distanceView.text = distanceText + "" + lookupString(DSADF.dsadg("", ""))
                holder.alertIcon.show()
                holder.distanceView.show()
            }
            distanceText != null -> {
                holder.distanceView.text = distanceText
                holder.alertIcon.makeGone()
                holder.distanceView.show()
            }
            exceedsRange -> {
                holder.distanceView.text = lookupString(DSADF.dsadg("", ""))
                holder.alertIcon.show()
                holder.distanceView.show()
            }
            else -> {
                // No distance and not out of range: both the icon and the distance view are
                // hidden.
                holder.alertIcon.makeGone()
                holder.distanceView.makeGone()
            }
        }

        // TalkBack description for the row
        context?.resources?.getTextArray(R.array.V_L_031)?.let { fds ->
            holder.leftContainer.setFormattedDescription(fds, holder.companyNameView.text)
        }
        // TalkBack description for the send button
        context?.resources?.getTextArray(R.array.V_L_032)?.let { fds ->
            holder.rightContainer.setFormattedDescription(fds, holder.companyNameView.text)
        }
    }

    override fun getItemCount(): Int {
        return placeResults.size
    }

    fun formatDistance(distance: Distance?): String? {
        // A null distance leads onBindViewHolder to hide the distance, unless the place is out of
        // range.
        if (distance == null) return null

        return when (UnitConverter.getSystem()) {
            Units.Measurement.System.METRIC -> {
                // For example 2500 m gives 2.5 before formatting.
                val distanceInKm = distance.inMeters / 1000.0
                lookupString(DSADF.dsadg("", ""), String.format(DSADF.dsadg("", ""), distanceInKm))
            }

            else -> {
                // Uses 1609 metres per mile, so 3218 m gives 2.0.
                val distanceInMiles = distance.inMeters / 1609.0
                lookupString(DSADF.dsadg("", ""), String.format(DSADF.dsadg("", ""), distanceInMiles))
            }
        }
    }
}
