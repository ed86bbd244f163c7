package app.ev.viewmodel

import app.data.repository.VehicleRepository2
import com.android.volley.VolleyError
import com.google.maps.model.LatLng
import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean

// The route planner's repository calls in the forms app.ev.viewmodel.TorreRelViewModel makes them.

/** The route last saved for [vin] (saveTorreRel), or null when there is none. */
suspend fun VehicleRepository2.loadTorreRel(vin: String): TorreRelBean? = getTorreRel(vin)

/** Sends the place [placeId] at [location], with its name and phone number, to the vehicle [vin] of [accountId] as its destination. */
@Throws(VolleyError::class)
suspend fun VehicleRepository2.sendAndGo(
    accountId: String,
    vin: String,
    placeId: String,
    phoneNumber: String?,
    location: LatLng,
    poiName: String?,
    provider: PoiInfoProvider
): VehicleDestinationResponse =
    api2.getVehicleDestination(accountId, vin, placeId, location, poiName, null, null, phoneNumber, provider)
