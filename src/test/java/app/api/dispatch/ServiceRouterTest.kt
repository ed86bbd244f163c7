/*
 * Routes calls through CommandRouter over a factory that knows only the service "vehicle". The
 * fake service returns and logs a string naming the call kind and api. A call whose first name
 * part is pims, in either case, and whose second part names a known service reaches it. Any other
 * call is answered through the callback as FAILED.
 */
package app.api.dispatch

import android.app.Application
import app.sdk.services.Service
import com.inetpsa.pims.core.v2.serviceFactory.IServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A PIMS call goes to the service its second name part names; any other call fails as not supported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceRouterTest {
    /**
     * Each call that reached the service, in order.
     */
    private val calls = mutableListOf<String>()
    private val vehicle = object : Service {
        // Each send returns "<kind> <api>" and logs the same text, so the return value and the log
        // can be compared directly.
        override fun sendRequest(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) = "request $api".also { calls += it }
        override fun sendNotification(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) = "notification $api".also { calls += it }
        override fun sendUpdate(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) = "update $api".also { calls += it }
        override fun sendQuery(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit) = "query $api".also { calls += it }
    }
    private val router = CommandRouter(object : IServiceFactory {
        // Any name other than "vehicle" gets null, as an unknown service.
        override fun getService(serviceName: String): Service? = vehicle.takeIf { serviceName == "vehicle" }
    })

    @Test
    fun aPimsCallReachesTheServiceItNamesAndOthersFailAsNotSupported() {
        assertEquals("query Pims.vehicle.location", router.sendQuery("Pims.vehicle.location", emptyMap()) {})
        // A lowercase prefix routes the same as "Pims" above.
        assertEquals("update pims.vehicle.lock", router.sendUpdate("pims.vehicle.lock", emptyMap()) {})

        // These fail for three reasons: no known service named radio, a prefix other than pims,
        // and a name with no second part.
        for (api in listOf("pims.radio.station", "other.vehicle.lock", "pims")) {
            var reply: Map<String, Any> = emptyMap()
            router.sendNotification(api, emptyMap()) { reply = it }
            assertEquals("FAILED", reply["status"])
            // The failure message ends with the api that was refused.
            assertTrue(((reply["error"] as Map<*, *>)["message"] as String).endsWith(api))
        }
        // Only the two routed calls reached the service; the refused ones never did.
        assertEquals(listOf("query Pims.vehicle.location", "update pims.vehicle.lock"), calls)
    }
}
