package com.zaldetra.global.myuconnect.application

import androidx.lifecycle.LiveData
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation

/** The vehicles' last known positions, kept by [repository]: read as they change, or refreshed from the server. */
class VehicleDataCache(private val repository: VehicleRepository2) {

    /** The stored last position of [vin], as it changes. */
    fun cache(vin: String): LiveData<LastKnownLocation?> = repository.getLastKnownLocation(vin)

    /**
     * Hands [callback] whether the position of [vin] could be read and the position: the stored one for a PIMS vehicle
     * or when [refreshCache] is not set and one is stored, else the one the server reports for [userId].
     */
    fun triggerRefresh(userId: String, vin: String, refreshCache: Boolean, isPIMSVehicle: Boolean, callback: (Boolean, LastKnownLocation?) -> Unit) {
        repository.fetchLastLocation(userId, vin, refreshCache, isPIMSVehicle) { callback(it.status == Resource.Status.SUCCESS, it.data) }
    }
}
