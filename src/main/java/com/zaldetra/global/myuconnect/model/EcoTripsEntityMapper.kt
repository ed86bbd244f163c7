package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.model.melledor2.GetTripsV2Response
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toTripV2

/** The stored eco coaching of a vehicle as a trips answer (its trips, summary, profile and advice). */
fun MelleDorV2Entity.toGetTripsV2Response(): GetTripsV2Response = toDomain().let {
    GetTripsV2Response(it.trips?.map { trip -> trip.toTripV2() }, it.tripSummary, it.profile, it.adviseStatement, it.tipsContainer)
}
