/*
 * Checks three trip-report helpers. TripTriggerEvents.count totals events. getCurrencySymbol
 * chooses between the trip's currency, the sold region and the country. castToTripSummary turns
 * one parsed TripReportV2Data into a summary.
 */
package com.zaldetra.global.myuconnect.model.tripreport

import com.google.gson.Gson
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.SoldRegion
import org.junit.Assert.assertEquals
import org.junit.Test

/** A trip report's event count, its cost's currency sign and a single trip shown as a summary. */
class TripReportExtTest {
    @Test
    fun driveAlertsCountAsTripEventsOnlyWhileDriveAlertsAreOn() {
        val events = TripTriggerEvents(hardAcceleration = 1, hardBraking = 2, hardCornering = 3,
            daBoundary = 10, daCurfew = 20, daSpeed = 30, daValet = 40)
        // Only the three hard-driving events count by default: 1 + 2 + 3 = 6.
        assertEquals(6, events.count())
        // With zalteTorActive the four da counts join: 6 + 10 + 20 + 30 + 40 = 106.
        assertEquals(106, events.copy(zalteTorActive = true).count())
    }

    @Test
    fun theCostSignIsTheTripsCurrencyElseTheRegionsAndCountrysElseYuan() {
        // A known trip currency wins over region and country.
        assertEquals("€", getCurrencySymbol("EURO", SoldRegion.NAFTA, "US"))
        // Under NAFTA the country "ca" matches in lower case; with no country the sign is $.
        assertEquals("CA$", getCurrencySymbol(null, SoldRegion.NAFTA, "ca"))
        assertEquals("$", getCurrencySymbol(null, SoldRegion.NAFTA, null))
        assertEquals("R$", getCurrencySymbol(null, SoldRegion.LATAM, "BR"))
        assertEquals("₩", getCurrencySymbol(null, SoldRegion.APAC, "KR"))
        // Under APAC the country matches only as "KR"; "kr", and a missing region, fall back to ¥.
        assertEquals("¥", getCurrencySymbol(null, SoldRegion.APAC, "kr"))
        assertEquals("¥", getCurrencySymbol(null, null, "US"))
        // An unknown currency falls back to the region, and EMEA gives €.
        assertEquals("€", getCurrencySymbol("XYZ", SoldRegion.EMEA, null))
    }

    @Test
    fun aSingleTripReadsAsASummaryOfOneRecord() {
        fun trip(json: String) = Gson().fromJson(json, TripReportModel.TripReportV2Data::class.java)
        val summary = trip("""{"tripId":"t1","distance":12.5,"cost":3,"currency":"eur","numHardBraking":2,"numHardCornering":1,
            "ecoData":[{"profile":"eco","ecoScore":81}]}""").castToTripSummary()
        assertEquals(1, summary.numRecords)
        val last = summary.last!!
        assertEquals(arrayListOf("t1"), last.tripIds)
        assertEquals(12.5, last.distance!!, 0.0)
        // The currency is upper-cased to key the cost, and the integer cost becomes 3.0.
        assertEquals(mapOf("EUR" to 3.0), last.costByCurrency)
        // The event total adds the hard braking and cornering counts, 2 + 1.
        assertEquals(3, last.totalEvents)
        assertEquals(listOf("eco" to 81.0), last.ecoScores!!.map { it.profileName to it.averageScore })
        val bare = trip("""{"cost":4}""").castToTripSummary().last!!
        // With no currency the cost is keyed under USD; with no tripId the id list is null, not
        // empty.
        assertEquals(mapOf("USD" to 4.0), bare.costByCurrency)
        assertEquals(null, bare.tripIds)
        assertEquals(0, bare.totalEvents)
    }
}
