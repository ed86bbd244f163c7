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

internal fun toTripDays(orpDays: List<ORPDay>): List<ORPV2TripDay> =
    orpDays.map { orpDay -> toTripDay(orpDay) }


internal fun toTripDay(orpDay: ORPDay):  ORPV2TripDay {
    return ORPV2TripDay(
        startTime = orpDay.startTime,
        endTime = orpDay.endTime,
        totalDayDuration = orpDay.totalDayDuration,
        totalDayDistance = orpDay.totalDayDistance,
        bestDayPerformance = orpDay.bestDayPerformance,
        trips = orpDay.trips?.let { orpDailyTripList ->
            toTrips(orpDailyTripList)
        },
        )
}


internal fun toTrips(orpDailyTrips: List<ORPDailyTrip>): ArrayList<ORPV2Trips> =
    ArrayList(
    orpDailyTrips.map {orpDailyTrip -> toTrip(orpDailyTrip) }
    )


internal fun toTrip(orpDailyTrip: ORPDailyTrip): ORPV2Trips {

    return ORPV2Trips(
        trip_id = orpDailyTrip.tripId,
        segment_id = orpDailyTrip.segmentId,
        encoded_trail_map = orpDailyTrip.encodedTrailMap?.let { arrayListOf(it) } ?: arrayListOf(),
        start_time = orpDailyTrip.startTime,
        end_time = orpDailyTrip.endTime,
        duration = orpDailyTrip.duration,
        distance_traveled = orpDailyTrip.distanceTraveled,
        start_location = orpDailyTrip.startLocation,
        end_location = orpDailyTrip.endLocation,
        )
}


internal fun toTripDetails(trip: ORPTrip): ORPV2TripDetails {
    return ORPV2TripDetails(
        trip_id = trip.tripId,
        segment_id = trip.segmentId,
        breadcrumbs =trip.breadcrumbs?.let { orpBreadCrumbs-> toBreadCrumbs(orpBreadCrumbs = orpBreadCrumbs) },
        start_location = trip.startLocation,
        end_location = trip.endLocation,
        encoded_trail_map = arrayListOf(trip.encodedTrailMap),
        start_time = trip.startTime,
        end_time = trip.endTime,
        duration = trip.duration,
        distance_traveled = trip.distanceTraveled,
        trip_performance = trip.tripPerformance,
        best_performance = trip.bestPerformance?.let { orpTrailPerformance -> toBestDayPerformance(orpTrailPerformance) },
        address = trip.address
    )


}


internal fun toBreadCrumbs(orpBreadCrumbs: List<ORPBreadCrumb>): ArrayList<ORPV2BreadCrumbs> =
    ArrayList(orpBreadCrumbs.map { orpBreadCrumb ->  toBreadCrumb(orpBreadCrumb) })

internal fun toBreadCrumb(orpBreadCrumb: ORPBreadCrumb): ORPV2BreadCrumbs =
    ORPV2BreadCrumbs(
        timestamp = orpBreadCrumb.timestamp,
        utc_offset = orpBreadCrumb.utcOffset,
        latitude = orpBreadCrumb.latitude,
        longitude = orpBreadCrumb.longitude,
        altitude = orpBreadCrumb.altitude,
        pitch = orpBreadCrumb.pitch,
        roll = orpBreadCrumb.roll,
    )

internal fun toBestDayPerformance(orpTrailPerformance: ORPTrailPerformance): ORPBestDayPerformance =
    ORPBestDayPerformance(
        max_roll = orpTrailPerformance.maxRoll,
        max_pitch = orpTrailPerformance.maxPitch,
        max_altitude = orpTrailPerformance.maxAltitude,
    )

internal fun toTripsResponse(orpDailyTripResponse: ORPDailyTripResponse): ORPV2TripsResponse =
    ORPV2TripsResponse(
        days = ArrayList(orpDailyTripResponse.days.map { orpDay -> toTripDay(orpDay) }),
        totalRecords = orpDailyTripResponse.totalRecords
    )
