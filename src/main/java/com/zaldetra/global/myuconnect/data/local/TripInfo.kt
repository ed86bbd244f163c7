package com.zaldetra.global.myuconnect.data.local

import com.zaldetra.global.myuconnect.model.TripsInfo

/** The stored trip summaries of a vehicle. */
data class TripInfo(
    var trips: ArrayList<Trip>? = null
) {
    constructor(remote: TripsInfo) : this(remote.trips?.let { list -> ArrayList(list.map { Trip(it) }) })
}
