package com.zaldetra.global.myuconnect.data.local

import android.location.Location
import app.data.repository.DistanceService
import app.vehicle.places.PlacesSearchClient
import com.google.maps.model.Distance
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.DistanceMatrixElement
import com.google.maps.model.DistanceMatrixElementStatus
import com.google.maps.model.DistanceMatrixRow
import com.google.maps.model.LatLng
import com.google.maps.model.PlaceDetails
import com.google.maps.model.PlaceType
import com.google.maps.model.PlacesSearchResponse

/**
 * The map service of the demo mode: the demo vehicle's position is not on a real route, so distances are
 * measured on the device (straight line) instead of asking the Distance Matrix API; place searches stay
 * with the Places client.
 */
class GeoRepositoryDemoImpl(
    private val places: DistanceService = PlacesSearchClient,
) : DistanceService {

    override suspend fun distance(origin: LatLng, destinations: List<LatLng>): DistanceMatrix {
        val row = DistanceMatrixRow()
        row.elements = destinations.map { destination ->
            DistanceMatrixElement().apply {
                status = DistanceMatrixElementStatus.OK
                distance = Distance().apply {
                    inMeters = metersBetween(origin, destination)
                    humanReadable = "$inMeters m"
                }
            }
        }.toTypedArray()
        return DistanceMatrix(
            arrayOf(origin.toString()),
            destinations.map { it.toString() }.toTypedArray(),
            arrayOf(row),
        )
    }

    override suspend fun nearbySearch(type: PlaceType, location: LatLng): PlacesSearchResponse? =
        places.nearbySearch(type, location)

    override suspend fun placeDetails(placeId: String): PlaceDetails? = places.placeDetails(placeId)

    override suspend fun textSearch(query: String, optLoc: LatLng?): PlacesSearchResponse? =
        places.textSearch(query, optLoc)

    private fun metersBetween(from: LatLng, to: LatLng): Long {
        val result = FloatArray(1)
        Location.distanceBetween(from.lat, from.lng, to.lat, to.lng, result)
        return result[0].toLong()
    }
}
