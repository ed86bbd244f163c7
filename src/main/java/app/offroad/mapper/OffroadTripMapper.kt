/*
 * Converts off-road trip models from the day-based response and the single-trip model into the
 * version 2 trips, trip-day, breadcrumb and trip-details types. toTripsResponse passes each day
 * through toTripDay, which passes that day's trips through toTrip. toTripDetails passes
 * breadcrumbs and trail performance through their own converters. A null trips, breadcrumbs or
 * performance value stays null in the output rather than becoming empty.
 */
package app.offroad.mapper

import com.zaldetra.global.myuconnect.model.offroadpages.ORPBreadCrumb
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrailPerformance
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPBestDayPerformance
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDailyTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDailyTripResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.ORPDay
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2Trips
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripsResponse

/**
 * Keeps the input's order and size, converting each day on its own through toTripDay.
 */
internal fun toTripDays(orpDays: List<ORPDay>): List<ORPV2TripDay> =
    orpDays.map { orpDay -> toTripDay(orpDay) }


/**
 * Fields are copied one to one; a day whose trips are null yields a day with null trips, not an
 * empty list.
 */
internal fun toTripDay(orpDay: ORPDay):  ORPV2TripDay {
    return ORPV2TripDay(
        startTime = orpDay.startTime,
        endTime = orpDay.endTime,
        totalDayDuration = orpDay.totalDayDuration,
        totalDayDistance = orpDay.totalDayDistance,
        bestPerformance = orpDay.bestDayPerformance,
        trips = orpDay.trips?.let { orpDailyTripList ->
            toTrips(orpDailyTripList)
        },
        )
}


/**
 * Returns an ArrayList, the type the trip-day trips field is filled with, in input order.
 */
internal fun toTrips(orpDailyTrips: List<ORPDailyTrip>): ArrayList<ORPV2Trips> =
    ArrayList(
    orpDailyTrips.map {orpDailyTrip -> toTrip(orpDailyTrip) }
    )


internal fun toTrip(orpDailyTrip: ORPDailyTrip): ORPV2Trips {

    return ORPV2Trips(
        tripID = orpDailyTrip.tripId,
        segmentID = orpDailyTrip.segmentId,
        encodedTrailMaps = orpDailyTrip.encodedTrailMap?.let { arrayListOf(it) } ?: arrayListOf(),
        startTime = orpDailyTrip.startTime,
        endTime = orpDailyTrip.endTime,
        duration = orpDailyTrip.duration,
        distanceTraveled = orpDailyTrip.distanceTraveled,
        startLocation = orpDailyTrip.startLocation,
        endLocation = orpDailyTrip.endLocation,
        )
}


/** [toTripDetails] in the receiver form the trip details screen converts a version 2 trip with. */
@JvmName("tripDetailsOf")
internal fun ORPTrip.toTripDetails(): ORPV2TripDetails = toTripDetails(this)

/**
 * Builds the detail form of one trip. Breadcrumbs and best performance stay null when absent,
 * while the trail map is always wrapped in a one-element list whatever its value.
 */
internal fun toTripDetails(trip: ORPTrip): ORPV2TripDetails {
    return ORPV2TripDetails(
        tripID = trip.tripId,
        segmentID = trip.segmentId,
        breadcrumbs =trip.breadcrumbs?.let { orpBreadCrumbs-> toBreadCrumbs(orpBreadCrumbs = orpBreadCrumbs) },
        startLocation = trip.startLocation,
        endLocation = trip.endLocation,
        encodedTrailMaps = arrayListOf(trip.encodedTrailMap),
        startTime = trip.startTime,
        endTime = trip.endTime,
        duration = trip.duration,
        distanceTraveled = trip.distanceTraveled,
        tripPerformance = trip.tripPerformance,
        bestPerformance = trip.bestPerformance?.let { orpTrailPerformance -> toBestDayPerformance(orpTrailPerformance) },
        address = trip.address
    )


}


/**
 * Preserves order; an empty input gives an empty ArrayList.
 */
internal fun toBreadCrumbs(orpBreadCrumbs: List<ORPBreadCrumb>): ArrayList<ORPV2BreadCrumbs> =
    ArrayList(orpBreadCrumbs.map { orpBreadCrumb ->  toBreadCrumb(orpBreadCrumb) })

/**
 * Copies each sample's time, UTC offset, position and attitude unchanged, with no unit or offset
 * conversion.
 */
internal fun toBreadCrumb(orpBreadCrumb: ORPBreadCrumb): ORPV2BreadCrumbs =
    ORPV2BreadCrumbs(
        timestamp = orpBreadCrumb.timestamp,
        utcOffset = orpBreadCrumb.utcOffset,
        latitude = orpBreadCrumb.latitude,
        longitude = orpBreadCrumb.longitude,
        altitude = orpBreadCrumb.altitude,
        pitch = orpBreadCrumb.pitch,
        roll = orpBreadCrumb.roll,
    )

/**
 * Narrows trail performance to the maximum roll, pitch and altitude that the best-day type holds.
 */
internal fun toBestDayPerformance(orpTrailPerformance: ORPTrailPerformance): ORPBestDayPerformance =
    ORPBestDayPerformance(
        maxRoll = orpTrailPerformance.maxRoll,
        maxPitch = orpTrailPerformance.maxPitch,
        maxAltitude = orpTrailPerformance.maxAltitude,
    )

/**
 * Each day goes through toTripDay, and totalRecords is copied as received rather than derived from
 * the number of days.
 */
internal fun toTripsResponse(orpDailyTripResponse: ORPDailyTripResponse): ORPV2TripsResponse =
    ORPV2TripsResponse(
        days = ArrayList(orpDailyTripResponse.days.map { orpDay -> toTripDay(orpDay) }),
        totalRecords = orpDailyTripResponse.totalRecords
    )

/** [toBreadCrumbs] in the receiver form the smooth-track screen converts a trip's breadcrumbs with. */
@JvmName("breadCrumbsOf")
internal fun List<ORPBreadCrumb>.toBreadCrumbs(): ArrayList<ORPV2BreadCrumbs> = toBreadCrumbs(this)
