/*
 * Handles the distance-matrix reply for a search that found several places. Every search result is
 * paired with the distance elements of the first matrix row, and the pairs are sorted with
 * PlaceAscendingComparator, imported here as PlaceDistanceComparator. The sorted list is then
 * shown in the bottom sheet on the UI thread. On failure it only stops progress and logs the
 * exception, showing no fragment.
 */
package com.zaldetra.global.myuconnect.activity

import app.poi.detail.PoiSearchResultFragment
import app.util.AppLog
import app.vehicle.viewmodel.PlaceAscendingComparator as PlaceDistanceComparator
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.google.maps.PendingResult
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.PlacesSearchResponse

class SortedPlaceDistanceCallback(private val activity: BoundaryMapActivity,
                                  private val response: PlacesSearchResponse) : PendingResult.Callback<DistanceMatrix> {
    override fun onFailure(e: Throwable) {
        activity.stopProgress()
        AppLog.logException(e)
    }

    override fun onResult(result: DistanceMatrix?) {
        activity.stopProgress()

        // Null stands in for the elements when the reply, its rows, the first row or that row's
        // elements are missing, so the results are still combined.
        val itemResultList = PlaceResultDistance.combineList(response.results.toList(),

                if (result == null || result.rows == null || result.rows[0] == null || result.rows[0].elements == null) null
                else result.rows[0].elements.toList())
                .sortedWith(PlaceDistanceComparator())

        activity.runOnUiThread { showPlaceList(itemResultList, activity) }
    }

    companion object {

        private fun showPlaceList(itemResultList: List<PlaceResultDistance>,
                                  activity: BoundaryMapActivity) {

            if (itemResultList.size > 20) {
                itemResultList.subList(0, 19)
            }
            // The sorted list is passed with the flag false, the same value used for a non-empty
            // single result.
            val fragment = PoiSearchResultFragment.newInstance(itemResultList, false)
            activity.showFragment(fragment, R.id.sheet_fragment_container)
        }

    }


}
