/*
 * Binds place search results with distances into RecyclerView rows inflated from one row layout.
 * Each bind fills the name, the address, an optional distance in the user's unit system, a label
 * and icon on the right container, and a flag shown when the host activity finds the place's id
 * among its stored objects. The context must be both a HomeActivity and a ResultActionListener,
 * since the getters cast it. Taps on the left and right containers go to that listener with the
 * entry and its position. Rating views are hidden in every row.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.locale.Units
import app.ui.base2.HomeActivity
import app.util.UnitConverter
import app.util2.applyTextStyle
import app.util2.getIconDrawable
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class PlaceResultAdapter(
    val context: Context,
    val places: ArrayList<PlaceResultDistance>
) : RecyclerView.Adapter<PlaceResultAdapter.ResultViewHolder>() {

    /**
     * Casts on each access, so a context that is not a HomeActivity throws ClassCastException at
     * the first bind.
     */
    val favoriteHost: HomeActivity
        get() = context as HomeActivity

    /**
     * Computed once on first read, so a later change of unit system does not update it.
     */
    val unitLabel: String by lazy {
        val wantsMetric = UnitConverter.getSystem() == Units.Measurement.System.METRIC
        if (wantsMetric) DSADF.dsadg("", "") else DSADF.dsadg("", "")
    }

    val listener: ResultActionListener
        get() = context as ResultActionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.send_go_list_row_item_container_1, parent, false)
        return ResultViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val entry = places[position]
        val place = entry.placesSearchResult
        val distanceInfo = entry.distance

        // Listeners are set on every bind because a recycled holder would otherwise keep the
        // previous entry's listener.
        holder.leftContainer.setOnClickListener { handleDetailsClick(entry, position, it) }

        holder.nameView.text = place.name
        holder.nameView.applyTextStyle(DSADF.dsadg("", ""))

        // Uses vicinity whenever hasText() is false for formattedAddress.
        holder.streetView.text = when {
            place.formattedAddress.hasText() -> place.formattedAddress
            else -> place.vicinity
        }
        holder.streetView.applyTextStyle(DSADF.dsadg("", ""))

        // The row appears only when a human-readable distance exists, yet its text is built from
        // inMeters, not from that readable value.
        if (distanceInfo?.distance?.humanReadable != null) {
            holder.distanceView.text = formatDistance(distanceInfo.distance.inMeters)
            holder.distanceView.show()
        } else {
            holder.distanceView.makeGone()
        }

        holder.ratingBar.makeGone()
        holder.feedbackCountView.makeGone()

        holder.rightContainer.findViewById<LocalizedTextView>(R.id.localizedTextView).text =
            DSADF.dsadg("", "")
        holder.rightContainer.findViewById<ImageView>(R.id.imageView).setImageDrawable(
            getIconDrawable(DSADF.dsadg("", ""))
        )
        holder.rightContainer.setOnClickListener { handleRouteClick(entry, position, it) }

        // INVISIBLE rather than GONE keeps the flag's space, so row layout is the same whether
        // flagged or not.
        if (favoriteHost.findObjectByPlaceId(entry.placesSearchResult.placeId) != null) {
            holder.flagView.visibility = View.VISIBLE
        } else {
            holder.flagView.visibility = View.INVISIBLE
        }

        holder.leftContainer.setFormattedDescription(
            context.resources.getTextArray(R.array.V_L_031),
            holder.nameView.text
        )

        holder.rightContainer.setFormattedDescription(
            context.resources.getTextArray(R.array.V_L_032)
        )
    }

    private fun handleDetailsClick(entry: PlaceResultDistance, position: Int, view: View) {
        listener.onDetailsClick(entry, position)
    }

    private fun handleRouteClick(entry: PlaceResultDistance, position: Int, view: View) {
        listener.onRouteClick(entry, position)
    }

    override fun getItemCount(): Int = places.size

    /**
     * Divides metres by 1000 for metric or by 1609 otherwise, then formats the result and passes
     * it to lookupString. For example, 2500 m gives 2.5 or about 1.55 before formatting.
     */
    fun formatDistance(distanceInMeters: Long): String =
        when (UnitConverter.getSystem()) {
            Units.Measurement.System.METRIC ->
                lookupString(
                    DSADF.dsadg("", ""),
                    String.format(DSADF.dsadg("", ""), distanceInMeters / 1000.0)
                )

            else ->
                lookupString(
                    DSADF.dsadg("", ""),
                    String.format(DSADF.dsadg("", ""), distanceInMeters / 1609.0)
                )
        }

    /**
     * The hosting context implements this and receives the tapped entry with its adapter position.
     */
    interface ResultActionListener {
        fun onDetailsClick(entry: PlaceResultDistance, position: Int)
        fun onRouteClick(entry: PlaceResultDistance, position: Int)
    }

    companion object

    /**
     * Each child view is looked up once per holder, so binding does not repeat findViewById for
     * these fields.
     */
    inner class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: LocalizedTextView = view.findViewById(R.id.resultCompanyName)
        val streetView: LocalizedTextView = view.findViewById(R.id.resultStreet)
        val distanceView: LocalizedTextView = view.findViewById(R.id.resultDistance)
        val ratingBar: RatingBar = view.findViewById(R.id.resultFeedback)
        val feedbackCountView: LocalizedTextView = view.findViewById(R.id.resultFeedbackNumber)
        val leftContainer: LinearLayout = view.findViewById(R.id.resultLeftContainer)
        val rightContainer: ConstraintLayout = view.findViewById(R.id.resultRightContainer)
        val flagView: ImageView = view.findViewById(R.id.resultFlagPreferred)
    }
}
