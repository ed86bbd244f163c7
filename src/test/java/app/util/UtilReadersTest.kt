/*
 * Each test calls one app.util helper against the Robolectric application. The inputs are a
 * context with an empty files directory for the style reader, a hand-built JSON tree for the legal
 * terms, a signed-in cache for the analytics parameters, a UTC format for dates, and one
 * GeofenceManager for polygons. The @Before step makes sure a FirebaseApp exists before any helper
 * logs. The shared FcaApplication.cache is signed out again in a finally block, so later tests
 * always start signed out.
 */
package app.util

import android.app.Application
import android.content.ContextWrapper
import app.vehicle.viewmodel.signInAs
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonParser
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Small readers and builders of app.util: the stored style, the legal terms, analytics page names, date order and polygon geofences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilReadersTest {

    /**
     * TemporaryFolder gives each test a fresh directory that is removed afterwards, so nothing
     * under it exists before the test runs.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** The app's log asks the remote config whether to log, as the application sets it up at its start. */
    @Before
    fun startFirebase() {
        val context = RuntimeEnvironment.getApplication()
        // Firebase refuses a second default app, so one is created only when none exists yet in
        // this process.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
    }

    @Test
    fun withNoStoredStyleFileTheBundledStyleIsRead() {
        // Only getFilesDir is overridden, and it points to a "style" path that was never created,
        // so readGraphicEntity finds no stored file and must use the bundled one.
        val noStyleYet = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getFilesDir() = File(folder.root, "style")
        }
        assertNotNull(readGraphicEntity(noStyleYet))
    }

    @Test
    fun aRegionWithoutTheLanguageOrTheDefaultOneFallsBackWithoutACrash() {
        // The language level of this tree holds only "zz", so the "fr" lookup finds nothing and
        // must fall back; the expected result is an empty LegalTerms().
        val root = JsonParser.parseString("""{"":{"":{"zz":{"":{"terms":{}}}}}}""").asJsonObject
        assertEquals(LegalTerms(), loadLegalTerms("terms", "", "fr", null, "", FcaApplication.cache, root))
    }

    @Test
    fun aPageNameWithOneColonIsTracked() {
        // The parameters are built for a signed-in user.
        FcaApplication.cache.signInAs("user")
        try {
            assertNotNull(AnalyticsTracker2.buildTrackingParams(null, null, pageName = "connectivity:ustutorial"))
        } finally {
            // Runs even when the assertion fails, because the cache is shared with other tests.
            FcaApplication.cache.signInAs("")
        }
    }

    @Test
    fun datesKeepTheirFullTimeAndOrder() {
        // The UTC zone and Locale.US make the parsed milliseconds the same on any host.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val comparator = DateComparator()
        val earlier = comparator.parseWithFallback("2026-12-18 10:00", format)
        val later = comparator.parseWithFallback("2026-12-19 10:00", format)
        // parseWithFallback returns the same epoch milliseconds as SimpleDateFormat.parse, so the
        // hours and minutes are kept and not only the day.
        assertEquals(format.parse("2026-12-19 10:00")!!.time, later)
        assertTrue(later > earlier)
    }

    @Test
    fun aSecondPolygonLeavesTheFirstOneItsPoints() {
        val manager = GeofenceManager()
        val first = manager.buildPolygonGeofence(arrayListOf(marker(45.0, 7.0), marker(45.1, 7.1), marker(45.2, 7.0)), 1.0)
        // A second build on the same manager, with other points, must leave the first polygon's
        // path as it was.
        manager.buildPolygonGeofence(arrayListOf(marker(40.0, 9.0)), 2.0)
        assertEquals(listOf(45.0, 45.1, 45.2), first.path!!.map { it.latitude })
    }

    /**
     * Builds a Marker without a map: the dynamic proxy answers each delegate method that returns
     * LatLng with the given point and returns null for the rest, so the marker's position is
     * readable.
     */
    private fun marker(latitude: Double, longitude: Double): Marker {
        // Marker is expected to have a single constructor, whose first parameter is the delegate
        // interface to proxy.
        val constructor = Marker::class.java.constructors.single()
        val delegateType = constructor.parameterTypes[0]
        val delegate = Proxy.newProxyInstance(delegateType.classLoader, arrayOf(delegateType)) { _, method, _ ->
            if (method.returnType == LatLng::class.java) LatLng(latitude, longitude) else null
        }
        return constructor.newInstance(delegate) as Marker
    }
}
