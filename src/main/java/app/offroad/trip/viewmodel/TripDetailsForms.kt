package app.offroad.trip.viewmodel

import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails

// The off-road trip calls in the named-argument forms the trip details screen makes them.

/** The trip [tripId] of the session [sessionId] on the vehicle [vin] of [userId] (API version 2). */
suspend fun VehicleRepository2.fetchOffRoadTrip(userId: String, vin: String, tripId: String, sessionId: String): ORPTrip =
    fetchOffRoadTrip(userId, vin, tripId, sessionId)

/** The details of the trip recorded in the session [sessionId] on the vehicle [vin] of [uid] (API version 2.1). */
suspend fun VehicleRepository2.fetchOffRoadTripDetailsV2(uid: String, vin: String, sessionId: String): ORPV2TripDetails =
    fetchOffRoadTripDetailsV2(uid, vin, sessionId)
