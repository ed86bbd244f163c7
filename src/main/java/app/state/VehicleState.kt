package app.state

import app.network.request.UserSession
import com.zaldetra.global.myuconnect.model.VehicleResponse

/** The session as the vehicle status stream hands it on: the state of the vehicle it has selected. */
typealias VehicleState = UserSession

/** The selected vehicle (its last known location among its data). */
fun VehicleState.vehicleResponse(): VehicleResponse = vehicleResponse
