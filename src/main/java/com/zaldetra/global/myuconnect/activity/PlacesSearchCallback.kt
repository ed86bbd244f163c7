/*
 * Receives the places search reply and decides what happens next. A failure, a null reply or an
 * empty result list stops progress and shows the sheet fragment built from a null list with the
 * flag true. Otherwise a distance calculation starts through MapUtils, and progress keeps running
 * until the distance callback stops it and fills the sheet.
 */
package com.zaldetra.global.myuconnect.activity

import app.poi.detail.PoiSearchResultFragment
import app.util.MapUtils
import com.fca.myconnect.iap.R
import com.google.maps.PendingResult
import com.google.maps.model.PlacesSearchResponse

class PlacesSearchCallback(private val activity: BoundaryMapActivity) :
        PendingResult.Callback<PlacesSearchResponse> {

    override fun onFailure(e: Throwable?) {
        activity.stopProgress()
        val fragment = PoiSearchResultFragment.newInstance(null, true)
        activity.showFragment(fragment, R.id.sheet_fragment_container)
    }

    override fun onResult(response: PlacesSearchResponse?) {

        // A null reply and an empty list both take this path, so the branches below see at least
        // one result.
        if (response == null || response.results.isEmpty()) {
            activity.stopProgress()
            val fragment = PoiSearchResultFragment.newInstance(null, true)
            activity.showFragment(fragment, R.id.sheet_fragment_container)
            return
        }

        // A single place is shown directly; several places are sorted by distance
        when (response.results.size) {
            0 -> {
                val fragment = PoiSearchResultFragment.newInstance(null, true)
                activity.showFragment(fragment, R.id.sheet_fragment_container)
            }
            // The lone result is wrapped in a one-element array; the full response still goes to
            // the callback so it can pair that place with its distance.
            1 -> MapUtils.calculateDistances(arrayOf(response.results[0]), PlaceDistanceCallback(activity, response))
            else -> MapUtils.calculateDistances(response.results, SortedPlaceDistanceCallback(activity, response))
        }
    }
}
