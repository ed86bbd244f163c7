/*
 * Round-trips a ChargeStation through an Android Parcel and checks that operator and partnerApp,
 * assigned after construction, survive it. A second test reads the fast, regular and slow
 * connector counts of a station built with one connector.
 */
package com.zaldetra.global.myuconnect.model.csl

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A charge station counts its charge points by speed, and handed to another screen it keeps its matched operator and partner app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargeStationTest {
    @Test
    fun aParcelledStationKeepsItsOperatorAndPartnerApp() {
        val station = ChargeStationLocatorModel.ChargeStation(
            "s1",
            ChargeStationLocatorModel.Poi(name = "Station", partnerIDs = listOf("p1")),
            ChargeStationLocatorModel.Address("Main Street 1"),
            ChargeStationLocatorModel.Location(45.0, 7.0),
            "Brand",
            listOf(ChargeStationLocatorModel.Connector(total = 2)),
            null,
            120.0,
            "partner://book"
        )
        station.operator = "Operator"
        station.partnerApp = "com.partner.app"

        // Rewound to position 0 after writing, since reading starts at the current position, which
        // after the write is the end.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(station, 0)
        parcel.setDataPosition(0)
        // The test class's loader lets readParcelable find the ChargeStation class.
        val read = parcel.readParcelable<ChargeStationLocatorModel.ChargeStation>(javaClass.classLoader)!!
        parcel.recycle()

        // operator and partnerApp are also checked one by one, as they are assigned after
        // construction rather than passed to it.
        assertEquals(station, read)
        assertEquals("Operator", read.operator)
        assertEquals("com.partner.app", read.partnerApp)
        assertEquals(2, read.connectors.single().total)
    }

    @Test
    fun eachChargePointCountsUnderItsOwnSpeed() {
        val station = ChargeStationLocatorModel.ChargeStation(
            "s2",
            ChargeStationLocatorModel.Poi(),
            ChargeStationLocatorModel.Address(),
            ChargeStationLocatorModel.Location(45.0, 7.0),
            "Brand",
            listOf(
                ChargeStationLocatorModel.Connector(
                    total = 4,
                    availability = ChargeStationLocatorModel.Availability(available = 1, unknown = 0),
                    powerLevel = ChargeStationLocatorModel.PowerLevel(
                        chargeTypeAvailability = ChargeStationLocatorModel.ChargeTypeAvailability(regularCharge = 2, fastCharge = 2)
                    )
                )
            ),
            null,
            0.0
        )
        // The counts follow chargeTypeAvailability, 2 regular and 2 fast with none slow; neither
        // the connector total of 4 nor the 1 available changes them.
        assertEquals(2, station.fastConnectorCountBosch)
        assertEquals(2, station.regularConnectorCountBosch)
        assertEquals(0, station.slowConnectorCountBosch)
    }
}
