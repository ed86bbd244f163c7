/*
 * Turns the app's logging on through Firebase Remote Config defaults. It then runs requests and a
 * subscription that carry credentials and reads the captured log back. Header names must appear in
 * the log while the token values must not. Each change of the logging switch clears AppLog, so a
 * test sees only its own entries.
 */
package app.network.request

import android.app.Application
import app.data.repository.PimsSessionManager
import app.network.listener.ListenerApiRequest
import app.network.request3.SsoMarketplaceSessionRequest
import app.util.AppLog
import com.android.volley.Response
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The app's log names what a request or subscription carries, but keeps its credentials out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecretsOutOfLogTest {
    private val context = RuntimeEnvironment.getApplication()

    // the app logs while the remote config says so, under a hidden key (here the empty one)
    private fun logging(on: Boolean) {
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("" to on))
        // setDefaultsAsync completes in the background, and logging must be in force before a test
        // runs, so the thread waits for it.
        while (!set.isComplete) Thread.sleep(10)
        AppLog.clearLog()
    }

    @Before
    fun setUp() {
        // initializeApp for the default app throws if that app already exists, so it runs only
        // when there are none.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        logging(true)
    }

    @After
    fun tearDown() = logging(false)

    @Test
    fun deleteRequestsLogHeaderNamesWithoutValues() = runBlocking {
        // the request stops at its method (a hidden string here) before it connects
        val request = ListenerApiRequest("http://127.0.0.1:9/", mapOf("Authorization" to "Bearer token-1"), String::class.java, null,
            Response.Listener<String> {}, Response.ErrorListener {})
        // The flows run on Dispatchers.Unconfined, so execute() does its work on the test thread
        // inside runBlocking. Both flows share one request, so their log lines differ only by
        // response type.
        DefaultDeleteFlow(Dispatchers.Unconfined, Dispatchers.Unconfined, request, URL(request.url)).execute()
        TripsDeleteFlow(Dispatchers.Unconfined, Dispatchers.Unconfined, request, URL(request.url)).execute()
        val log = AppLog.dumpLog()
        assertTrue(log, log.contains("DefaultResponse .header Authorization") && log.contains("ORPV2DeleteTripsResponse .header Authorization"))
        assertFalse(log, log.contains("token-1"))
    }

    @Test
    fun vehicleInfoSubscriptionLogsItsInputWithoutTheAuthorization() {
        // The third argument is the authorization value that must stay out of the log.
        PimsSessionManager(context).observeVehicleInfo("VIN00000000000001", null, "vin-auth-1")
        val log = AppLog.dumpLog()
        assertTrue(log, log.contains("subscribe PIMS VehicleInfo input Map"))
        assertFalse(log, log.contains("vin-auth-1"))
    }

    @Test
    fun marketplaceSessionRequestLogsItsHeaderNamesWithoutTheSessionToken() {
        SsoMarketplaceSessionRequest("http://localhost/", "session-token-1", Response.Listener {}, Response.ErrorListener {}).logResponse("{}")
        // This request's line is checked in the Android log that ShadowLog captures, not in
        // AppLog.
        val log = ShadowLog.getLogs().joinToString("\n") { it.msg }
        assertTrue(log, log.contains("SsoMarketplaceSessionRequest .header"))
        assertFalse(log, log.contains("session-token-1"))
    }
}
