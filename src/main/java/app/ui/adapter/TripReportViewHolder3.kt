/*
 * Renders one day of a trip report list as a card whose header shows the day's title and trip
 * count and which expands into one inflated row per trip. bind sets the card's margins, connector
 * lines, title, subtitle and accessibility descriptions from the group, then bindTrips rebuilds
 * the trip rows. Each row shows distance, cost, flags, start and end times and a static map, and a
 * click on the row or its map hands the trip id to the adapter's item listener. The context must
 * be a HomeActivity, since map clicks and expansions are tracked through it.
 */
package app.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base2.HomeActivity
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.tripreport.drawStaticMap
import com.zaldetra.global.myuconnect.model.tripreport.getCurrencySymbol
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2TripListItemGroup
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date

class TripReportViewHolder3(
    private val context: Context,
    private val timeFormat: DateFormat,
    private val dateFormat: DateFormat,
    private val todayTimestamp: Long,
    private val yesterdayTimestamp: Long,
    private val itemClickListener: TripReportAdapter3.OnItemClickListener,
    private val soldRegion: SoldRegion?,
    private val regionCode: String?,
    view: View,
    private val hideCost: Boolean
) : RecyclerView.ViewHolder(view)
{
    companion object {
        val mapWidth = GraphicStyles.dpToPxCeil(68)
        val mapHeight = GraphicStyles.dpToPxCeil(70)
        /**
         * The small margin goes on a side that has a neighbouring group, the large one on an open
         * end (see applyCardMargins).
         */
        private val marginLarge = GraphicStyles.dpToPxCeil(10)
        private val marginSmall = GraphicStyles.dpToPxCeil(5)
    }

    private val previousLine: View? = view.findViewById(R.id.previous_line)
    private val nextLine: View? = view.findViewById(R.id.next_line)
    private val titleView: TextView? = view.findViewById(R.id.title)
    private val subtitleView: TextView? = view.findViewById(R.id.subtitle)
    private val expandIcon: View? = view.findViewById(R.id.icon_expand)
    private val tripList: LinearLayout? = view.findViewById(R.id.tripList)
    private val cardView: CardView? = view.findViewById(R.id.cardView)
    private val expandableView: ExpandableWidgetView? = view.findViewById(R.id.expandableWidgetView)
    /**
     * Cast on each read, so a context that is not a HomeActivity throws ClassCastException at the
     * first tracked click or expansion.
     */
    private val activity: HomeActivity
        get() = context as HomeActivity

    /**
     * Lays the expand icon out as a 16dp square at the end, centred vertically, with a 4dp top
     * margin and a 16dp end margin; these params suit a FrameLayout parent.
     */
    init {
        val size = GraphicStyles.dpToPxCeil(16)
        val p = FrameLayout.LayoutParams(size, size).apply {
            setMargins(0, GraphicStyles.dpToPxCeil(4), size, 0)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }

        expandIcon?.layoutParams = p
    }

    private fun applyCardMargins(group: TripReportV2TripListItemGroup) {
        // Applied only when the card's parent is a ConstraintLayout, and the side margins are
        // kept; a group with a previous day but no next one gets 5dp on top and 10dp below.
        val cardLP = cardView?.layoutParams as? ConstraintLayout.LayoutParams
        cardLP?.let {
            val topMargin = if(group.hasPrevious) marginSmall else marginLarge
            val bottomMargin = if(group.hasNext) marginSmall else marginLarge
            it.setMargins(it.leftMargin, topMargin, it.rightMargin, bottomMargin)
        }
        cardView?.layoutParams = cardLP
    }

    fun bind(group: TripReportV2TripListItemGroup?) {
        // A null group hides the whole row (GONE) instead of binding it.
        group?.let {
            itemView.show()
            // A recycled holder may still be expanded from the group it showed before, so each
            // bind starts collapsed.
            expandableView?.collapseIfExpanded()
            applyCardMargins(it)
            previousLine?.setGoneIf(!it.hasPrevious)
            nextLine?.setGoneIf(!it.hasNext)
            // Exact matches, so only a group timestamp equal to the adapter's today or yesterday
            // value gets a fixed title; any other day is formatted with timeFormat.
            titleView?.text = when(it.timestamp) {
                todayTimestamp -> DSADF.dsadg("", "").lookupString()
                yesterdayTimestamp -> DSADF.dsadg("", "").lookupString()
                else -> timeFormat.format(Date(it.timestamp))
            }
            // Today with no trips gets a fixed subtitle, a disabled widget and no expand icon, and
            // is hidden, children included, from accessibility services.
            if (it.timestamp == todayTimestamp && it.trips.isEmpty()) {
                // collapsed widget disabled
                expandableView?.let { widget ->
                    widget.isEnabled = false
                }

                expandIcon?.hide()
                subtitleView?.text = DSADF.dsadg("", "").lookupString()
                expandableView?.let { widget ->
                    widget.importantForAccessibility = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            } else {
                // collapsed widget enabled only when there are trips
                expandableView?.let { widget ->
                    widget.isEnabled = it.trips.size > 0
                }

                expandIcon?.let { icon ->
                    icon.setVisible( it.trips.size > 0)
                }

                val tripsCount = it.trips.size
                subtitleView?.text = DSADF.dsadg("", "").lookupString(tripsCount)
                val titleText = titleView?.text
                // Descriptions are set only when a title was produced; for a day with 3 trips,
                // both the expanded and collapsed texts are formatted with the title and 3.
                if (!titleText.isNullOrEmpty()) {
                    expandableView?.let { widget ->
                        widget.importantForAccessibility = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                    expandableView?.setExpandedDescription(context.resources.getTextArray(R.array.V_TR_019), titleView!!.text, tripsCount)
                    expandableView?.setCollapsedDescription(context.resources.getTextArray(R.array.V_TR_004), titleView!!.text, tripsCount)
                }
            }
            bindTrips(it.trips)
        } ?: run {
            itemView.makeGone()
        }
    }

    private fun bindTrips(list: List<TripReportModel.TripReportV2Data>) {
        expandableView?.setOnExpandableListener(mTripExpandListener)
        // Clears the rows of the group shown before, then inflates a fresh row per trip; no row
        // views are reused.
        tripList?.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        list.forEachIndexed { index, trip: TripReportModel.TripReportV2Data ->
            val tripLayout = inflater.inflate(R.layout.trip_item_view, tripList, false)
            val startTimeTv: LocalizedTextView? = tripLayout.findViewById(R.id.start_time_tv)
            val unit = UnitConverter.convertUnit(trip.distance, DSADF.dsadg("", ""), true, true)

            // The converted unit picks which of two labels formats the value; a null conversion
            // falls back to a fixed value text.
            val distanceStr = (if (unit?.unit.equals(DSADF.dsadg("", ""), true)) DSADF.dsadg("", "") else DSADF.dsadg("", "")).lookupString(unit?.value ?: DSADF.dsadg("", ""))
            val distanceTv: TextView? = tripLayout.findViewById(R.id.distance_tv)
            distanceTv?.text = distanceStr
            val costTv: TextView? = tripLayout.findViewById(R.id.cost_tv)
            costTv?.let { tv ->
                val costValue = trip.cost
                // Cost shows only when present, above zero and not hidden by hideCost; the text is
                // still set otherwise, so a zero cost gets a currency-prefixed zero that stays out
                // of sight.
                tv.setVisible(costValue != null && costValue.toDouble() > 0 && !hideCost)

                tv.text = if (costValue != null) {
                    val value = costValue.toDouble()
                    getCurrencySymbol(trip.currency, soldRegion, regionCode) + AppUtils.formatNumberDefault(value)
                } else {
                    DSADF.dsadg("", "")
                }
            }

            // Null flags count as false, so each icon shows only for an explicit true.
            tripLayout.findViewById<View>(R.id.business_ic)?.setGoneIf(trip.isBusinessTrip != true)
            tripLayout.findViewById<View>(R.id.favourite_ic)?.setGoneIf(trip.isFavouriteTrip != true)

            // A missing or unparseable start time leaves a fixed fallback text, and the row's
            // description is built only when that text is not empty.
            startTimeTv?.text = AppUtils.parseDate(trip.localStartTime)?.let { dateFormat.format(it) } ?: DSADF.dsadg("", "")

            startTimeTv?.takeIf { it.text.isNotEmpty() }?.let {
                tripLayout.setFormattedDescription(context.resources.getTextArray(R.array.V_TR_020), it.text)
            }

            val endTimeTv: TextView? = tripLayout.findViewById(R.id.end_time_tv)

            endTimeTv?.text = AppUtils.parseDate(trip.localEndTime)?.let { dateFormat.format(it) } ?: DSADF.dsadg("", "")

            val progressView: ImageView = tripLayout.findViewById(R.id.map_progress_view)
            val mapIv: ImageView? = tripLayout.findViewById(R.id.map_preview)
            // drawStaticMap's callback flag drives the progress view, which is gone while the flag
            // is false.
            mapIv?.let { imageView ->
                imageView.drawStaticMap(trip, mapWidth, mapHeight) {
                    progressView.setProgressVisible(it)
                }
            }

            // Shared by the map and the whole row; a trip with no id ignores the click.
            val mOpenPositionListener: () -> Unit = {
                trip.tripId?.let {
                    itemClickListener.onItemClick(it)
                }
            }

            // A map click is tracked through the hosting activity before the trip opens; a click
            // elsewhere on the row opens it without tracking.
            tripLayout.findViewById<ImageView>(R.id.map_preview).setOnClickListener {
                activity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    action = LinkType.CONTENT
                )
                mOpenPositionListener.invoke()
            }

            // Only the last row drops its divider; rows are new on each bind, so no divider needs
            // restoring.
            if (index == list.lastIndex) {
                tripLayout.findViewById<View>(R.id.divider).hide()
            }

            tripLayout.setOnClickListener { mOpenPositionListener.invoke() }

            tripList?.addView(tripLayout)
        }
    }

    private fun ImageView.setProgressVisible(show: Boolean) = setGoneIf(!show)
    
    /**
     * Only expansion is tracked, through the hosting HomeActivity; bindTrips installs this
     * listener again on each bind.
     */
    private val mTripExpandListener: ExpandableWidgetView.ExpandListener = object : ExpandableWidgetView.ExpandListener {
        override fun onExpand() {
            activity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                DSADF.dsadg("", ""),
                action = LinkType.CONTENT
            )
        }
    }

}
