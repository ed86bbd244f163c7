package app.data.repository

import com.google.maps.model.LatLng
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse

/** Requests made to remote services on the vehicle's behalf: a route between two points. */
interface RemoteRepository {
    suspend fun fetchRoute(key: String, language: String, origin: LatLng, destination: LatLng): RoutingResponse
}
