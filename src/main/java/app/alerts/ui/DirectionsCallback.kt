/*
 * Turns an asynchronous directions response into a trip banner on the given container. The first
 * leg of the first route supplies the duration, distance and end location for showBannerText. A
 * null result shows nothing, and a failure is logged before an info banner is shown in the same
 * container.
 */
package app.alerts.ui

import android.view.ViewGroup
import app.util.AppLog
import app.util.formatTripSummary
import com.google.maps.PendingResult
import com.google.maps.model.DirectionsResult
import com.xtn.seapsdk.DSADF

class DirectionsCallback(
    private val activity: VehicleFinderMapActivity2,
    private val container: ViewGroup
) : PendingResult.Callback<DirectionsResult> {

    override fun onResult(result: DirectionsResult?) {
        if (result != null) {
            val leg = result.routes[0].legs[0]
            // Whole minutes by integer division, so 179 seconds gives 2.
            val durationMinutes = leg.duration.inSeconds / 60
            val distanceMeters = leg.distance.inMeters.toDouble()
            activity.showBannerText(
                formatTripSummary(durationMinutes, distanceMeters),
                leg.endLocation.toString(),
                container
            )
        }
    }

    override fun onFailure(e: Throwable) {
        AppLog.logException(e)
        activity.showInfoBanner(DSADF.dsadg("", ""), parent = container)
    }
}
