package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.google.gson.Gson
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.toGetTripsV2Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The stored eco coaching as the eco pages and the trips answer read it. */
class MelleDorV2MapperTest {

    private val stored = Gson().fromJson(
        """{"vin":"V1","groupBy":"month",
           "tripSummary":{"ecoIndex":70.0,"startDate":"1700000000000","endDate":"1702000000000"},
           "months":[{"ecoIndex":61.0,"acceleration":50.0,"timestamp":1700000000000}],
           "trips":[{"ecoIndex":80.0,"speedIndex":40.0,"regeneration":2.0}]}""",
        MelleDorV2Entity::class.java
    )

    @Test
    fun theStoredMonthsBecomeScoreRowsWithTheirSummaryAndAreStoredBackAsSummaries() {
        val shown = stored.toDomain()

        // The string "1700000000000" becomes the same number as a Long.
        assertEquals(1700000000000L, shown.tripSummary!!.startDate)
        // Trips are passed through as the same list instance.
        assertSame(stored.trips, shown.trips)
        val month = shown.months!!.single()
        assertEquals(61.0, month.ecoIndex!!, 0.0)
        assertEquals(50.0, month.acceleration!!, 0.0)
        assertEquals(1700000000000L, month.timestamp)
        // Each month row keeps the stored month object itself as its tripSummary.
        assertSame(stored.months!!.single(), month.tripSummary)

        // Mapping back with groupBy "month" gives months equal to the stored ones and the start
        // date in its stored form.
        val again = shown.toEntity("month")
        assertEquals(stored.months, again.months)
        assertEquals(stored.tripSummary!!.startDate, again.tripSummary!!.startDate)
    }

    @Test
    fun eachStoredTripIsATripsAnswerRowCarryingItsScores() {
        val answer = stored.toGetTripsV2Response()

        val trip = answer.trips!!.single().tripSummary!!
        assertEquals(80.0, trip.ecoIndex!!, 0.0)
        assertEquals(40.0, trip.speedIndex!!, 0.0)
        // regeneration 2.0 arrives as the integer 2 in the answer row.
        assertEquals(2, trip.regeneration)
        assertEquals(70.0, answer.tripSummary!!.ecoIndex!!, 0.0)
    }
}
