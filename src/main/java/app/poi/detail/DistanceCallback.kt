/*
 * Receives a Distance Matrix reply for a trip to one point and shows it in the host activity's
 * banner and in the detail fragment's text view. A successful result is moved onto the UI thread
 * before any view is touched. A failure is logged and shows an info banner instead. Only the first
 * element of the first row is ever read.
 */
package app.poi.detail

import android.view.ViewGroup
import app.util.AppLog
import app.util.formatTripSummary
import app.util2.show
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.google.android.gms.maps.model.LatLng
import com.google.maps.PendingResult
import com.google.maps.model.DistanceMatrix
import com.xtn.seapsdk.DSADF

internal class DistanceCallback(private val poiDetail: PoiDetailFragment2,private val group: ViewGroup,private val lng: LatLng) : PendingResult.Callback<DistanceMatrix>
{

	override fun onResult(result: DistanceMatrix?) {
		poiDetail.hostActivity.runOnUiThread { applyDistanceResult(result,lng,poiDetail,group) }
	}

	override fun onFailure(e: Throwable?)
	{
		AppLog.logException(e)
		(poiDetail.hostActivity as? VehicleFinderMapActivity)?.showInfoBanner(DSADF.dsadg("", ""), parent = group)
	}

	companion object {
		private fun applyDistanceResult(result: DistanceMatrix?,lng: LatLng,poiDetail: PoiDetailFragment2,group: ViewGroup)
		{
			// Goes on only when the first element exists and has both a duration and a distance;
			// otherwise nothing is shown.
			if (result?.rows?.firstOrNull()?.elements.isNullOrEmpty()
				.not() && (result?.rows?.get(0)?.elements?.get(0)?.duration != null && result.rows[0].elements[0].distance != null)
			) {
				val tripDest = "${lng.latitude},${lng.longitude}"
				// Whole minutes by integer division: 150 seconds gives 2, and 59 seconds gives 0.
				val duration = result.rows[0].elements[0].duration?.inSeconds?.div(60) ?: 0L
				val distance = result.rows[0].elements[0].distance?.inMeters?.toDouble() ?: 0.0
				(poiDetail.hostActivity as? VehicleFinderMapActivity)?.showBannerText(formatTripSummary(duration, distance), tripDest, parent = group)
				val distanceText = result.rows[0].elements[0].distance?.humanReadable
				if (distanceText != null)
				{
					poiDetail.adText()?.let { textView ->
						textView.text = distanceText
						textView.show()
					}
				}
			}
		}
	}
}
