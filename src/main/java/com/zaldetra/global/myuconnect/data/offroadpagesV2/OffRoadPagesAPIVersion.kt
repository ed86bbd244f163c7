package com.zaldetra.global.myuconnect.data.offroadpagesV2

import app.network.request.UserSession
import app.util2.hasAllServices

import com.fca.myconnect.utils.VehicleServiceType

/**
 * Version of Off-Road Pages API.
 */
enum class OffRoadPagesAPIVersion {
    V2,
    V2_1,
    ;

    companion object {
        /** The API version of the session's vehicle, in the form the trip view models read it. */
        fun fromSession(session: UserSession): OffRoadPagesAPIVersion = fromVehicle(session)

        fun fromVehicle(session: UserSession): OffRoadPagesAPIVersion {
            return if (session.vehicle.hasAllServices(VehicleServiceType.ORPPLUS21)) {
                V2_1
            } else {
                V2
            }
        }
    }
}
