package com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails

import com.zaldetra.global.myuconnect.model.offroadpages.ORPBreadCrumb
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrailPerformance
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip

/**
 * The trip details as the version 2 trip the smooth-track screen shows: its first trail line, its breadcrumbs'
 * positions, attitudes and times, and its best performance.
 */
fun ORPV2TripDetails.toORPTrip(): ORPTrip = ORPTrip(
    tripId = tripID,
    segmentId = segmentID,
    sessionId = sessionId,
    breadcrumbs = breadcrumbs?.map {
        ORPBreadCrumb(
            latitude = it.latitude,
            longitude = it.longitude,
            altitude = it.altitude,
            timestamp = it.timestamp,
            utcOffset = it.utcOffset,
            pitch = it.pitch,
            roll = it.roll
        )
    },
    encodedTrailMap = encodedTrailMaps?.firstOrNull().orEmpty(),
    startLocation = startLocation,
    endLocation = endLocation,
    startTime = startTime,
    endTime = endTime,
    duration = duration,
    distanceTraveled = distanceTraveled,
    tripPerformance = tripPerformance,
    bestPerformance = bestPerformance?.let { ORPTrailPerformance(it.maxRoll, it.maxPitch, it.maxAltitude) },
    address = address
)
