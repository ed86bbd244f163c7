/*
 * Calls VehicleServicesCommand.queryServices with a list of service names and checks the single
 * reply it sends.
 */
package app.sdk.services

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A services query answers once, with one status for each service it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleServicesCommandTest {

    @Test
    fun aServiceNamedTwiceIsAnsweredOnce() {
        val replies = mutableListOf<Map<String, Any?>>()
        // With no plugins, every named service is reported as "notLoaded". The result is a map
        // keyed by service name, so the second "remote" collapses into the first.
        VehicleServicesCommand(emptyList()).queryServices(mapOf("services" to listOf("remote", "remote"))) { reply: Map<String, Any?> ->
            replies += reply
        }
        assertEquals(listOf("SUCCEEDED"), replies.map { it["status"] })
        assertEquals(mapOf("remote" to "notLoaded"), replies.single()["result"])
    }
}
