/*
 * Checks hasTirePressures on VehicleInfo; the helpers fix every other field so only the tyre list
 * varies.
 */
package com.zaldetra.global.myuconnect.data.local

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tyre pressure card shows only when some tyre of the stored vehicle status reports a pressure. */
class VehicleInfoTest {
    /**
     * No tyres gives a null list rather than an empty one; null entries are dropped.
     */
    private fun info(vararg tyres: TyrePressure?) =
        VehicleInfo(timestamp = 0, tyrePressure = if (tyres.isEmpty()) null else ArrayList(tyres.filterNotNull()),
            isTPMSVehicle = true, wheelCount = 4)

    private fun tyre(type: String, pressure: String?) = TyrePressure(type, ValueUnitEntity(pressure, "kPa"))

    @Test
    fun tyrePressuresCountOnlyWhenOneTyreHasAReading() {
        assertFalse(info().hasTirePressures())
        assertFalse(info(TyrePressure(), TyrePressure()).hasTirePressures())
        // Empty, blank and null pressure strings all count as no reading; one "230" is enough.
        assertFalse(info(tyre("FL", ""), tyre("FR", " "), tyre("RL", null)).hasTirePressures())
        assertTrue(info(tyre("FL", ""), tyre("FR", "230")).hasTirePressures())
    }
}
