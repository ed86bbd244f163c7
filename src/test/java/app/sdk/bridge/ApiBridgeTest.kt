/*
 * Exercises ApiBridge.prepareParameters and the bridge's local routes. An accepted map has its
 * profile upper-cased and cut down to brand and market, while the credential and environment pass
 * through. A rejected map yields an "error" entry holding a CommandException: 2101 for a missing
 * key and 2102 for a bad value. The configuration route keeps answering with the last accepted
 * map, in the form it was given.
 */
package app.sdk.bridge

import android.app.Application
import com.inetpsa.pims.core.v2.tools.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The SDK's start-up parameters are checked brand by brand and normalized; only an accepted set
 * replaces the one the configuration route answers with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiBridgeTest {
    /**
     * JUnit builds a new test instance for each method, so every test starts from a fresh bridge
     * with nothing accepted.
     */
    private val bridge = ApiBridge(RuntimeEnvironment.getApplication())
    /**
     * Thirteen credential keys, each mapped to "v-" plus its own name, for example "gigyaApiKey"
     * to "v-gigyaApiKey".
     */
    private val fcaCredential = listOf(
        "gigyaApiKey", "gigyaDataCenter", "cognitoApiKey", "cognitoFclApiKey", "cognitoSdprApiKey", "clientId",
        "clientSecret", "loginRedirectURI", "webviewsRedirectURI", "mqttName", "mqttUrl", "lambdaEndpoint", "appName"
    ).associateWith { "v-$it" }

    private fun fca(profile: Map<String, Any?>, credential: Map<String, Any?> = fcaCredential) = mapOf(
        "profile" to profile, "credential" to credential, "environment" to "PROD", "monitoring" to emptyMap<String, Any>()
    )

    /**
     * Both helpers throw a ClassCastException when the result holds no CommandException, so an
     * accepted map fails the assertion that uses them.
     */
    private fun errorCode(result: Map<String, Any>) = (result["error"] as app.command.error.CommandException).code
    private fun errorMessage(result: Map<String, Any>) = (result["error"] as app.command.error.CommandException).message

    private fun configurationReply(): Map<String, Any?> {
        var reply: Map<String, Any?> = emptyMap()
        // The last lambda is the local handler; erroring there makes the test fail if this route
        // ever reaches it.
        bridge.dispatch(Type.Request, "pims.sdk.configuration", null, { reply = it }) { error("not handled locally") }
        return reply
    }

    @Test
    fun anAcceptedFcaStartUpIsNormalizedAndAnsweredByTheConfigurationRoute() {
        // "nickname" is not a profile key that is kept, so it is dropped, and "jeep" and "emea"
        // come back as "JEEP" and "EMEA".
        val accepted = fca(mapOf("brand" to "jeep", "market" to "emea", "nickname" to "x"))
        val data = bridge.prepareParameters(accepted)
        assertEquals(mapOf("brand" to "JEEP", "market" to "EMEA"), data["profile"])
        assertEquals(fcaCredential, data["credential"])
        assertEquals("PROD", data["environment"])
        // The configuration route returns the map as given, with lower-case profile values and the
        // nickname still in it, not the normalized data.
        assertEquals(accepted, (configurationReply()["result"]))

        var handled: Map<String, Any?>? = null
        // The entry with a null value is removed before the handler sees the parameters; the
        // handler's "id" is its return value.
        bridge.dispatch(Type.Request, "pims.vehicle.services", mapOf("vin" to "V", "x" to null), {}) { handled = it; "id" }
        assertEquals(mapOf("vin" to "V"), handled)
    }

    @Test
    fun theFirstBadKeyIsReportedAndARejectedCallKeepsTheLastAcceptedSet() {
        val accepted = fca(mapOf("brand" to "FIAT", "market" to "NAFTA"))
        bridge.prepareParameters(accepted)

        // An unknown brand is a bad value, code 2102.
        val unknownBrand = bridge.prepareParameters(fca(mapOf("brand" to "ACME", "market" to "NAFTA")))
        assertEquals(2102, errorCode(unknownBrand))
        // A map with no profile at all is a missing key, code 2101.
        assertEquals(2101, errorCode(bridge.prepareParameters(mapOf("credential" to fcaCredential))))
        val noGigya = bridge.prepareParameters(fca(mapOf("brand" to "FIAT", "market" to "NAFTA"), fcaCredential - "gigyaApiKey"))
        assertEquals(2101, errorCode(noGigya))
        // The message names the missing credential key.
        assertEquals(true, errorMessage(noGigya).contains("gigyaApiKey"))
        val badMarket = bridge.prepareParameters(fca(mapOf("brand" to "FIAT", "market" to "MARS")))
        assertEquals(2102, errorCode(badMarket))

        // assertSame shows that the first accepted instance is still the one held after four
        // rejected calls.
        assertSame(accepted, configurationReply()["result"])
    }
}
