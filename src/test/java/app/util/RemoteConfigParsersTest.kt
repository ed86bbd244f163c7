/*
 * Feeds JSON strings straight to the parsers' helpers, keyed by country code or brand name. Each
 * test checks the parsed values and also what a helper returns for a missing key or for text that
 * is not JSON. A missing key and unreadable text both give null from the sunset and arbitration
 * parsers, but not from SafeJsonReader.
 */
package app.util

import android.app.Application
import com.fca.myconnect.utils.SunsetLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The remote-config entries read per country or brand: the app's sunset (retirement) notice, the arbitration / CCC switches and the country flags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigParsersTest {

    /**
     * Two countries at different levels: Italy carries a pop-up counter and France has none.
     */
    private val sunsets = """{"IT":{"sundownLevel":"WARNING","popUpCounter":3},"FR":{"sundownLevel":"END_OF_LIFE"}}"""

    @Test
    fun theSunsetNoticeIsTheCountrysOwn() {
        val italy = SunsetParser.parseSunsetData("IT", sunsets)
        assertEquals(SunsetLevel.WARNING, italy?.sundownLevel)
        assertEquals(3, italy?.popUpCounter)
        // For these inputs, the warning check and the end-of-life check never agree.
        assertTrue(SunsetParser.isWarningLevel(italy))
        assertFalse(SunsetParser.isEndOfLifeLevel(italy))

        val france = SunsetParser.parseSunsetData("FR", sunsets)
        assertTrue(SunsetParser.isEndOfLifeLevel(france))
        assertFalse(SunsetParser.isWarningLevel(france))

        // A country absent from the map gives null, just as unparsable text does for a country
        // that is present.
        assertNull(SunsetParser.parseSunsetData("DE", sunsets))
        assertNull(SunsetParser.parseSunsetData("IT", "not json"))
        assertNull(SunsetParser.buildSunsetUrl(""))
    }

    @Test
    fun theArbitrationSwitchesAreTheBrandsOwn() {
        val config = """{"jeep":{"enableArbitration":false,"enableCCC":true},"fiat":{"enableArbitration":false}}"""
        // For jeep, arbitration is off but CCC is on, and the combined check is true, so either
        // switch alone is enough.
        assertTrue(ArbitrationParser.parseArbitrationData("jeep", config)!!.isArbitrationOrCCCEnabled())
        // For fiat, arbitration is off and there is no enableCCC key, so a missing CCC switch
        // counts as off.
        assertFalse(ArbitrationParser.parseArbitrationData("fiat", config)!!.isArbitrationOrCCCEnabled())
        assertNull(ArbitrationParser.parseArbitrationData("ram", config))
        // Truncated JSON gives null rather than throwing.
        assertNull(ArbitrationParser.parseArbitrationData("jeep", "[1,2"))
    }

    @Test
    fun aCountryFlagIsReadAsSetAndAnUnreadableConfigAsUnknown() {
        val config = """{"IT":true,"FR":false}"""
        assertEquals(true, SafeJsonReader.readBoolean("IT", config))
        assertEquals(false, SafeJsonReader.readBoolean("FR", config))
        // A country missing from a readable config reads as false, while only an unreadable config
        // ("{IT:") reads as null, so callers can tell the two apart.
        assertEquals(false, SafeJsonReader.readBoolean("DE", config))
        assertNull(SafeJsonReader.readBoolean("IT", "{IT:"))
    }
}
