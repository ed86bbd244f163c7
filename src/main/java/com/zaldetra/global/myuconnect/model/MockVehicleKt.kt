package com.zaldetra.global.myuconnect.model

import app.cache.crypto.getStubList
import app.pims.bridge.AppDemoHandlerImpl
import com.fca.myconnect.utils.VehicleServiceType

/**
 * Whether [vin] is one of the demo vehicles while the demo mode is on: those count as connected
 * vehicles whose terms are accepted.
 */
fun mockIsConnectedVehicleAndTerms(vin: String?): Boolean =
    vin != null && AppDemoHandlerImpl().isEnabled() && getStubList().contains(vin)

/** A demo vehicle offers every [service] while the demo mode is on; no other vehicle does here. */
@Suppress("UNUSED_PARAMETER")
fun mockVehicleService(vin: String?, service: VehicleServiceType): Boolean = mockIsConnectedVehicleAndTerms(vin)
