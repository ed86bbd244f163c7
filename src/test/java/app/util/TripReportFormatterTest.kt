package app.util

import android.app.Application
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Address
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A trip report card's texts: its start and end addresses on two lines, and how long the trip lasted (hours, then minutes rounded to the nearest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripReportFormatterTest {

    private fun numbers(text: CharSequence) = Regex("\\d+").findAll(text).map { it.value }.toList()

    @Test
    fun anAddressShowsItsStreetThenItsTown() {
        val address = TripReportV2Address(streetNumber = "12", streetName = "Via Roma", municipality = "Torino",
            countrySubdivision = "TO", postalCode = "10121", freeformAddress = "Via Roma 12, 10121 Torino TO")
        assertEquals("12 Via Roma", formatStreetAddress(address))
        assertEquals("Torino, TO 10121", formatCityAddress(address))
        assertEquals("Via Roma", formatStreetAddress(address.copy(streetNumber = null)))
        // with no street the whole address stands on the first line
        assertEquals("Piazza Castello, Torino", formatStreetAddress(TripReportV2Address(freeformAddress = "Piazza Castello, Torino")))
        assertEquals("10121", formatCityAddress(TripReportV2Address(postalCode = "10121")))
    }

    @Test
    fun aTripsDurationShowsItsHoursAndRoundedMinutes() {
        val hour = 3_600_000L
        val minute = 60_000L
        assertEquals(listOf("2", "6"), numbers(formatDuration(2 * hour + 5 * minute + 31_000)))
        assertEquals(listOf("2", "5"), numbers(formatDuration(2 * hour + 5 * minute + 30_000)))
        // rounded up to the next hour: 2 h 0 min, not 1 h 60 min
        assertEquals(listOf("2", "0"), numbers(formatDuration(2 * hour - 15_000)))
        assertEquals(listOf("1", "0"), numbers(formatDuration(hour - 15_000)))
        assertEquals(listOf("45"), numbers((45 * minute).formatDuration()))
        assertEquals(emptyList<String>(), numbers(formatDuration(20_000)))
        assertEquals("", formatDuration(null).toString())
        assertEquals("", formatDuration(-1L).toString())
    }
}
