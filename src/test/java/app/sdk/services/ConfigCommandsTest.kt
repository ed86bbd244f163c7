/*
 * Calls ConfigCommands.setConfiguration with a profile and a parameter map, and collects every
 * reply it sends. It succeeds only when an AuthManager is among the plugins, every credential
 * field is non-blank and a monitoring entry is present. Success leaves the AuthManager pending and
 * puts the brand and client id into UserSessionManager's current session. Each failure path sends
 * exactly one FAILED reply.
 */
package app.sdk.services

import android.app.Application
import app.core.user.UserSessionManager
import app.sync.AuthManager
import com.inetpsa.mmx.foundation.tools.Brand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The SDK configuration signs in through the basic-authentication plugin with the caller's
 * credential, and applies monitoring only once that sign-in is taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigCommandsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The four credential fields that the basic-authentication sign-in reads.
     */
    private val credential = mapOf(
        "clientId" to "client", "clientSecret" to "secret",
        "loginRedirectURI" to "app://login", "webviewsRedirectURI" to "app://web"
    )

    /**
     * "jeep" is given in lower case, and the session is expected to hold Brand.JEEP.
     */
    private fun params(credential: Map<String, Any?>) = mapOf(
        "credential" to credential, "environment" to "PREPROD", "mode" to "browser",
        "profile" to mapOf("brand" to "jeep"), "monitoring" to mapOf("logLevel" to "low")
    )

    /**
     * Replies are gathered in a list so the tests can check that exactly one was sent.
     */
    private fun configure(commands: ConfigCommands, params: Map<String, Any?>): List<Map<String, Any?>> {
        val replies = mutableListOf<Map<String, Any?>>()
        commands.setConfiguration(mapOf("profile" to mapOf("brand" to "jeep")), params) { replies += it }
        return replies
    }

    @Test
    fun aConfigurationSignsInThroughTheBasicPluginThenAppliesMonitoring() {
        val auth = AuthManager(context)
        val replies = configure(ConfigCommands(ServiceRegistry(context), listOf(auth)), params(credential))
        assertEquals(listOf("SUCCEEDED"), replies.map { it["status"] })
        // pending shows that the AuthManager has a sign-in under way.
        assertTrue(auth.pending)
        val session = UserSessionManager.instance.currentSession!!
        assertEquals(Brand.JEEP, session.brand)
        assertEquals("client", session.clientId)
    }

    @Test
    fun aBlankCredentialFieldOrNoBasicPluginFailsWithoutSigningIn() {
        val auth = AuthManager(context)
        // A clientSecret of only a space counts as missing, so it fails with 2101 and the message
        // names the field.
        val blank = configure(ConfigCommands(ServiceRegistry(context), listOf(auth)), params(credential + ("clientSecret" to " ")))
        assertEquals(listOf("FAILED"), blank.map { it["status"] })
        assertEquals(2101, (blank.single()["error"] as Map<*, *>)["code"])
        assertTrue(((blank.single()["error"] as Map<*, *>)["message"] as String).contains("clientSecret"))
        // The AuthManager was never asked to sign in.
        assertFalse(auth.pending)

        // With no plugin list, the failure names "PIMSBasicAuthentication", the plugin the sign-in
        // needs.
        val noPlugin = configure(ConfigCommands(ServiceRegistry(context)), params(credential))
        assertEquals(listOf("FAILED"), noPlugin.map { it["status"] })
        assertTrue(((noPlugin.single()["error"] as Map<*, *>)["message"] as String).contains("PIMSBasicAuthentication"))
    }

    @Test
    fun aConfigurationWithoutMonitoringFailsInsteadOfThrowing() {
        val auth = AuthManager(context)
        // Removing monitoring leads to a FAILED reply with 2101 that names the key, rather than an
        // exception.
        val replies = configure(ConfigCommands(ServiceRegistry(context), listOf(auth)), params(credential) - "monitoring")
        assertEquals(listOf("FAILED"), replies.map { it["status"] })
        assertEquals(2101, (replies.single()["error"] as Map<*, *>)["code"])
        assertTrue(((replies.single()["error"] as Map<*, *>)["message"] as String).contains("monitoring"))
    }
}
