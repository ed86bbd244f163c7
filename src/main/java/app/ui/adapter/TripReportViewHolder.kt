/*
 * Binds one trip report to a card, or hides the row for a null item. For a trip it sets the left
 * card margin, fills in duration, date range, start and end times, a static map, business and
 * favourite flags, distance and cost, and routes map and card clicks to the listener with the trip
 * id. The adapter calls bindMonthHeader after bindData, and it shows a month-year header only when
 * this trip's month differs from the previous item's. The companion holds sizes converted from dp
 * once and the factory that inflates the layout.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.base2.HomeActivity
import app.util.dpToPxCeil
import app.util.formatDate
import app.util.formatDateRange
import app.util.formatDateString
import app.util.formatDistanceValue
import app.util.formatDuration
import app.util.formatPrice
import app.util.isSameDate
import app.util2.createDateFormat
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Data
import com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBinding
import com.zaldetra.global.myuconnect.databinding.TripReportGroupbyAllViewBinding
import com.zaldetra.global.myuconnect.model.tripreport.drawStaticMap
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat

class TripReportViewHolder(
  val binding: TripReportGroupbyAllViewBinding,
  val context: Context,
  val itemClickListener: TripReportAdapter.ItemClickListener
) : RecyclerView.ViewHolder(binding.root){
  /**
   * The cast runs only when the map is clicked, so a context that is not a HomeActivity fails with
   * ClassCastException at click time, not at bind time.
   */
  private val host: HomeActivity
    get() = context as HomeActivity
  
  /**
   * Holders are recycled, so showTripData calls itemView.show() to undo the hiding done here for a
   * null item.
   */
  fun bindData(data: TripReportV2Data?) {
    if(data == null) {
      itemView.makeGone()
    } else {
      applyCardMargins()
      showTripData(data)
    }
  }
  
  private fun applyCardMargins() {
    // Only the left margin is changed; the other margins are kept
    binding.cardView.layoutParams = (binding.cardView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
      setMargins(cardMargin, topMargin, rightMargin, bottomMargin)
    }
  }
  
  private fun showTripData(tripData: TripReportV2Data?) {
    tripData ?: return
    val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)
    itemView.show()
    with(binding.tripReportLayout){
      container.setVisible(true)
      tripTravelTimeTextView.text = tripData.duration.formatDuration()
      tripTimeTextView.makeGone()
      tripDateTextView.text = formatDateRange(tripData.localStartTime, tripData.localEndTime)
      // The extra time detail shows only when the trip crosses a date, for example a start at
      // 23:40 and an end at 00:15 the next day.
      tripTimeDetailsTextView.setVisible(!tripData.localStartTime.isSameDate(tripData.localEndTime))

      // Before the first layout pass the card measures 0, so the map falls back to the 170×108 dp
      // defaults, and the callback shows or hides the progress view.
      mapPreview.drawStaticMap(tripData,
        if (mapCardView.width == 0) defaultMapWidth else mapCardView.width,
        if (mapCardView.height == 0) defaultMapHeight else mapCardView.height,
        { loading -> updateMapProgress(this, loading) })
      
      startAddressTextBigTextView.text = timeFormatter?.let { formatDateString(it, tripData.localStartTime) }
      startAddressTextBigTextView.show()
      endAddressTextBigTextView.text = timeFormatter?.let { formatDateString(it, tripData.localEndTime) }
      endAddressTextBigTextView.show()
      startAddressTextSmallTextView.setVisible(false)
      endAddressTextSmallTextView.setVisible(false)
      
      with(tripBottomLayout) {
        // The flags are nullable, so comparing with true hides the layout for null as well as for
        // false.
        tripBusinessLayout.setVisible(tripData.isBusinessTrip == true)
        tripFavouriteLayout.setVisible(tripData.isFavouriteTrip == true)

        tripRouteLayout.setVisible(true)
        tripRouteTextView.text = (tripData.distance).formatDistanceValue()
        // A null cost counts as 0.0 and hides the cost layout, but the price text below is still
        // formatted.
        tripCostLayout.setVisible(((tripData.cost?.toDouble() ?: 0.0) > 0.0))

        tripCostTextView.text = formatPrice(
          tripData.cost,
          tripData.currency,
          FcaApplication.priceLocale()
        )
      }
      
       // A trip with a null tripId ignores clicks.
       val notifyItemClicked: () -> Unit = {
         tripData.tripId?.let { itemClickListener.onItemClick(it)}
       }
      // Map clicks record a tracked click before notifying, while container clicks only notify.
      mapPreview.setOnClickListener {
        host.trackClick(type = TrackedClickType.GENERIC_CLICK,linkType = LinkType.CONTENT,
          value = DSADF.dsadg("", ""))
        notifyItemClicked()
      }
      container.setOnClickListener{
        notifyItemClicked()
      }
    }
  }
  
  fun bindMonthHeader(currentTripData: TripReportV2Data?, previousTripData: TripReportV2Data? = null) {
    // If the layout has no such view, the lookup returns null and the header step does nothing.
    val monthTextView: LocalizedTextView? = binding.root.findViewById(R.id.trip_month_year_textView)
    
    // The formatter is built again on every bind.
    val monthYearFormatter = createDateFormat(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    val currentMonthYear = formatDate(currentTripData?.localStartTime, monthYearFormatter)
    
    monthTextView?.apply {
      // The header is shown only when the month differs from the previous trip's month
      val showHeader = previousTripData == null ||
        formatDate(previousTripData.localStartTime, monthYearFormatter) != currentMonthYear
      // When the header is hidden its text is left unchanged, because it is not visible.
      if (showHeader) {
        text = currentMonthYear
      }
      setVisible(showHeader)
    }
  }

  /**
   * These pixel sizes are computed once, when the companion object is first used.
   */
  companion object Factory {
    private val defaultMapWidth = dpToPxCeil(resDp = 170)
    private val defaultMapHeight = dpToPxCeil(resDp = 108)
    private val cardMargin = dpToPxCeil(resDp = 10)

    fun create(parent: ViewGroup, context: Context, itemClickListener: TripReportAdapter.ItemClickListener): TripReportViewHolder {
      val binding = TripReportGroupbyAllViewBinding
        .inflate(LayoutInflater.from(context), parent, false)
      return TripReportViewHolder(binding, context, itemClickListener)
    }
    
    /**
     * The progress view is shown only while loading is true.
     */
    private fun updateMapProgress(binding: FragmentTripThumbnailBinding, loading: Boolean) {
      binding.mapProgressView.setGoneIf(!loading)
    }
  }
}
