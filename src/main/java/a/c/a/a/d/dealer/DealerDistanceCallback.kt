/*
 * Receives a distance matrix response for a dealer and stores the first element's distance in
 * meters on the fragment's dealer. It then formats that distance and shows it in the distance
 * label. The colour depends on whether the fragment is off route.
 */
package a.c.a.a.d.dealer

import app.remotecontrol.dashboard.resolveColor
import app.util.GraphicStyles
import app.util2.show
import com.fca.myconnect.iap.R
import com.google.maps.PendingResult
import com.google.maps.model.DistanceMatrix
import com.xtn.seapsdk.DSADF

@Suppress("SpellCheckingInspection")
internal class DealerDistanceCallback(
    private val fragment: MyDealerDetailFragment,
) : PendingResult.Callback<DistanceMatrix> {

    override fun onResult(result: DistanceMatrix?) {
        // If any link in this chain is null, nothing is updated.
        result?.rows?.get(0)?.elements?.get(0)?.distance?.let {
            fragment.dealer?.distanceInMeters = it.inMeters
            fragment.dealer?.distance = fragment.formatDistance(fragment.isOffRoute, fragment.dealer?.distanceInMeters!!)
            fragment.binding.dealerDistance.text = fragment.dealer?.distance
            fragment.binding.dealerDistance.setTextColor(
                if (fragment.isOffRoute)
                    GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor else
                    fragment.resolveColor(R.color.gray_6f6f6f)
            )
            fragment.binding.dealerDistance.show()
        }
    }

    /**
     * Failures are ignored, so the label keeps whatever state it had.
     */
    override fun onFailure(e: Throwable?) = Unit

}
