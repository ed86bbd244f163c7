package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** The climate screen's temperature steps: 60-84 °F by one degree beside 16-28 °C by half a degree, step for step, and a value between steps taken to the nearest one. */
class TemperatureStepsTest {

    @Test
    fun eachFahrenheitStepHasItsCelsiusStep() {
        assertEquals(25, UnitConverter2.largeRange.size)
        assertEquals(25, UnitConverter2.smallRange.size)
        assertEquals(22.0, UnitConverter2.largeToSmall(UnitConverter2.largeMid), 0.0)
        assertEquals(16.0, UnitConverter2.largeToSmall(60.0), 0.0)
        assertEquals(28.0, UnitConverter2.largeToSmall(84.0), 0.0)
        assertEquals(73.0, UnitConverter2.smallToLarge(22.5), 0.0)
        assertEquals(84.0, UnitConverter2.smallToLarge(28.0), 0.0)
    }

    @Test
    fun aValueBetweenStepsTakesTheNearestStepOfItsSystem() {
        assertEquals(22.5, UnitConverter2.interpolate(22.3, true), 0.0)
        assertEquals(16.0, UnitConverter2.interpolate(3.0, true), 0.0)
        assertEquals(70.0, UnitConverter2.interpolate(70.4, false), 0.0)
        assertEquals(84.0, UnitConverter2.interpolate(99.0, false), 0.0)
    }
}
