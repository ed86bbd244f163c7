/*
 * Feeds UrlLocator some text and intents and collects the point or the error it reports through
 * two callbacks. A result may arrive later, so the first two tests poll for up to 10 seconds.
 * Between sleeps they idle the main looper, so that callbacks posted to it run.
 */
package app.navigation

import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import app.resolver.api.error.LocationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A map link shared into the app (as text or an intent) becomes the point it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlLocatorTest {

    @Test
    fun theLastLinkInASharedTextGivesItsPoint() {
        var found: Location? = null
        var failed: NavigationUtilsError? = null
        // Of the two links, only the second carries coordinates. Its q value, 45.0703,7.6869, is
        // the expected point.
        UrlLocator.findLocation(
            "see https://example.com or https://www.google.com/maps?q=45.0703,7.6869",
            { found = it }, { failed = it }
        )
        val until = System.currentTimeMillis() + 10_000
        while (found == null && failed == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(failed)
        assertEquals(45.0703, found!!.latitude, 1e-9)
        assertEquals(7.6869, found!!.longitude, 1e-9)
    }

    @Test
    fun aMapLinkWithAnEmptyPositionSaysNoPointIsFound() {
        var found: Location? = null
        var failed: NavigationUtilsError? = null
        // The map parameter holds only a comma, with no numbers on either side.
        UrlLocator.findLocation("https://wego.here.com/?map=,", { found = it }, { failed = it })
        val until = System.currentTimeMillis() + 10_000
        while (found == null && failed == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(found)
        assertEquals(LocationError.ErrorCodes.NO_LOCATION_FOUND.result(), failed)
    }

    @Test
    fun aShareWithoutALinkSaysSo() {
        val errors = mutableListOf<NavigationUtilsError>()
        // The assertion follows without idling the looper, so both errors must be reported
        // synchronously. A blank EXTRA_TEXT and a text with no link give the same NO_URL_FOUND
        // result.
        UrlLocator.findLocationFromIntent(Intent().putExtra(Intent.EXTRA_TEXT, "  "), {}, { errors.add(it) })
        UrlLocator.findLocation("no link here", {}, { errors.add(it) })
        val noUrl = LocationError.ErrorCodes.NO_URL_FOUND.result()
        assertEquals(listOf(noUrl, noUrl), errors)
    }
}
