/*
 * Exercises CommandRouter built from a ConfigurationService named "test" that lists plugin names.
 * findComponent loads the plugins in list order and returns null, or the error at which loading
 * stopped. Calls go out through sendDirect, sendCommand or sendRequest with a reply callback.
 * Replies arrive through the main looper, so each call idles that looper before the reply is read.
 * A handler is registered under a "mode:api" key, and when several share a key the call's
 * actionType picks one.
 */
package app.sdk.services

import android.app.Application
import android.os.Looper
import app.command.connectivity.BaseConnectivityHandler
import app.command.coroutine.BaseCommand
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import app.o2x.O2xService
import com.inetpsa.pims.core.v2.models.ConfigurationComponent
import com.inetpsa.pims.core.v2.models.ConfigurationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The router loads the plugins a configuration names, in order, and hands each call to the plugin
 * registered for its API and mode; several plugins for one API are told apart by the actionType.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommandRouterTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun router(vararg names: String) =
        CommandRouter(context, ConfigurationService("test", names.map { ConfigurationComponent(it) }))

    /**
     * The send block returns a String that is not used here; only the reply it hands to the
     * callback matters.
     */
    private fun call(send: ((Map<String, Any>?) -> Unit) -> String): Map<String, Any>? {
        var reply: Map<String, Any>? = null
        send { reply = it }
        // Without idling the main looper, the reply would still be null when it is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /**
     * Fails with a NullPointerException when no reply came, or a ClassCastException when the reply
     * has no error map.
     */
    private fun errorOf(reply: Map<String, Any>?) = reply!!["error"] as Map<*, *>

    @Test
    fun theConfiguredO2xPluginTakesItsScanSettingsThroughTheRouter() {
        val router = router("PIMSO2X")
        // A null result means the one configured plugin loaded without error.
        assertNull(runBlocking { router.findComponent(context, emptyMap()) })
        val o2x = router.loadedComponents.single() as O2xService

        // Typed as Any, the 3000 stays a boxed Int rather than a Long, so the scan setting has the
        // wrong type.
        val anInt: Any = 3000
        val wrongType = call { router.sendDirect("pims.o2x.config", mapOf("scan" to anInt, "looseConnection" to 7000L), it) }
        assertEquals("FAILED", wrongType!!["status"])
        assertEquals(2102, errorOf(wrongType)["code"])
        // The rejected call changed neither timeout: the scan timeout stays at 60000 and the
        // loose-connection timeout at 5000, even though 7000L was well typed.
        assertEquals(60000L, o2x.scanTimeout)
        assertEquals(5000L, o2x.looseConnectionTimeout)

        // A map with only looseConnection is accepted; the settings it leaves out keep their
        // values.
        val onlyLoose = call { router.sendDirect("pims.o2x.config", mapOf("looseConnection" to 7000L), it) }
        assertEquals("SUCCEEDED", onlyLoose!!["status"])
        assertEquals(7000L, o2x.looseConnectionTimeout)
        assertEquals(60000L, o2x.scanTimeout)
        assertEquals(2100L, o2x.changeStatusDelay)
    }

    @Test
    fun loadingStopsAtAComponentNobodyKnowsAndResetReleasesWhatLoaded() {
        // "PIMSUnknown" matches no plugin, so loading stops there and "PIMSVehicleMedia" after it
        // is never loaded.
        val router = router("PIMSBasicAuthentication", "PIMSUnknown", "PIMSVehicleMedia")
        val error = runBlocking { router.findComponent(context, emptyMap()) }
        // The error message names the configuration, "test".
        assertTrue(error!!.message!!.contains("test"))
        assertEquals(listOf("AuthManager"), router.loadedComponents.map { it.javaClass.simpleName })

        // Registers the loaded AuthManager for the "pims.auth" API in write mode.
        router.registerHandler(router.loadedComponents.single(), "write:pims.auth")
        router.reset()
        assertTrue(router.loadedComponents.isEmpty())
        val gone = call { router.sendDirect("pims.auth", emptyMap(), it) }
        // After reset, no handler answers "pims.auth", and the failure message names that API.
        assertTrue((errorOf(gone)["message"] as String).contains("pims.auth"))
    }

    /**
     * A connectivity handler whose one command, in execute mode for "pims.door", records the
     * handler's action type in the shared list, replies with an empty result and then calls back.
     */
    private class Door(private val action: String, private val heard: MutableList<String>) : BaseConnectivityHandler(RuntimeEnvironment.getApplication()) {
        init {
            commands().register(object : BaseCommand() {
                override suspend fun execute(callback: () -> Unit) {
                    super.execute(callback)
                    heard += action
                    sendResult(emptyMap())
                    callback()
                }
            }, AnalyticsEventName("pims.door"), CommandMode.ExecuteMode)
        }

        /**
         * The router compares this value with the call's actionType when several handlers share an
         * API and mode.
         */
        override fun getActionType(): String = action
    }

    @Test
    fun theActionTypePicksAmongPluginsOfOneApi() {
        val heard = mutableListOf<String>()
        val router = router()
        // Both doors sit under the same "execute:pims.door" key, so only actionType can tell them
        // apart.
        router.registerHandler(Door("lock", heard), "execute:pims.door")
        router.registerHandler(Door("unlock", heard), "execute:pims.door")

        // "unlock" selects the second door, and only that door records anything.
        assertEquals("SUCCEEDED", call { router.sendCommand("pims.door", mapOf("actionType" to "unlock"), it) }!!["status"])
        assertEquals(listOf("unlock"), heard)

        val none = call { router.sendCommand("pims.door", emptyMap(), it) }
        // With two candidates and no actionType, the call fails with 2101 and the message names
        // "actionType".
        assertEquals(2101, errorOf(none)["code"])
        assertTrue((errorOf(none)["message"] as String).contains("actionType"))
        // The doors are registered for execute mode only, so a request-mode call fails even with a
        // valid actionType, and "lock" is never recorded.
        val otherMode = call { router.sendRequest("pims.door", mapOf("actionType" to "lock"), it) }
        assertEquals("FAILED", otherMode!!["status"])
        assertEquals(listOf("unlock"), heard)
    }
}
