package com.zaldetra.global.myuconnect.model

import com.google.maps.model.DistanceMatrixElement
import com.google.maps.model.PlacesSearchResult
import java.io.Serializable

/** A place found by a search and its distance (and travel time) from the vehicle, when known. */
data class PlaceResultDistance(
    val placesSearchResult: PlacesSearchResult,
    val distance: DistanceMatrixElement?
) : Serializable {
    companion object {
        /** Pairs each place with the distance at its position; places past the distances get none. */
        fun combineList(placeResults: List<PlacesSearchResult>, distanceElements: List<DistanceMatrixElement>?): List<PlaceResultDistance> =
            placeResults.mapIndexed { index, place -> PlaceResultDistance(place, distanceElements?.getOrNull(index)) }
    }
}
