/*
 * Turns the distance-matrix reply for a one-place search into what the map and bottom sheet show.
 * On success or failure it stops the activity's progress indicator and pairs the search results
 * with the distance elements of the first matrix row, or with null when none are available. It
 * then hands the first pair to BoundaryMapActivity.showPlaceResultOf and shows it alone in the
 * sheet fragment. The search response is held from construction so it can be combined with the
 * distances when the reply arrives.
 */
package com.zaldetra.global.myuconnect.activity

import app.poi.detail.PoiSearchResultFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.google.maps.PendingResult
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.PlacesSearchResponse

class PlaceDistanceCallback(private val activity: BoundaryMapActivity,
                            private val response: PlacesSearchResponse) : PendingResult.Callback<DistanceMatrix> {
    override fun onFailure(e: Throwable) {
        activity.stopProgress()
        // With no distances, null is passed in place of the elements so the place can still be
        // shown.
        val itemResultList = PlaceResultDistance.combineList(response.results.toList(), null)

        // The fragment work is posted to the UI thread because the request's callback is delivered
        // off it.
        activity.runOnUiThread { showFirstPlace(activity, itemResultList) }
    }


    override fun onResult(result: DistanceMatrix?) {
        activity.stopProgress()

        // Only rows[0] is read; a missing result, rows array, first row or its elements falls back
        // to null instead of throwing.
        val itemResultList = PlaceResultDistance.combineList(response.results.toList(),
                if (result == null || result.rows == null || result.rows[0] == null || result.rows[0].elements == null) null
                else result.rows[0].elements.toList())

        activity.runOnUiThread { showFirstPlace2(activity, itemResultList) }
    }

    companion object {

        private fun showFirstPlace(activity: BoundaryMapActivity, itemResultList: List<PlaceResultDistance>) {

            // PlacesSearchCallback creates this callback only when the search returned exactly one
            // place, so index 0 is that place.
            BoundaryMapActivity.showPlaceResultOf(activity, itemResultList[0])

            val fragment = PoiSearchResultFragment.newInstance(arrayListOf(itemResultList[0]), false)
            activity.showFragment(fragment, R.id.sheet_fragment_container)
        }

        private fun showFirstPlace2(activity: BoundaryMapActivity, itemResultList: List<PlaceResultDistance>) {

            BoundaryMapActivity.showPlaceResultOf(activity, itemResultList[0])

            val fragment = PoiSearchResultFragment.newInstance(arrayListOf(itemResultList[0]), false)
            activity.showFragment(fragment, R.id.sheet_fragment_container)
        }
    }
}
