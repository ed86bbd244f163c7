/*
 * Runs VehicleAuthenticator over a VehicleConnectionManager whose head unit is a proxy. The proxy
 * captures the registered ConnectionListener and answers data requests with the code the head unit
 * shows, or with the set refusal. It also records commands sent. connect() reports a device
 * through the captured listener, so it works only after the manager has registered. The tests
 * check how each head-unit error maps to a command error, and the subscriber code step.
 */
package app.auth.flow

import android.app.Application
import android.content.Context
import app.core.communication.CommunicationManager
import app.core.user.UserSessionManager
import app.quasara.trips.impl.QuasaraTripService
import app.vehicle.callbacks.VehicleConnectionManager
import app.vehicle.callbacks.listener.ConnectionListener
import app.vehicle.connection.CeaSmartAppsNavigator
import app.vehicle.result.Result2
import com.inetpsa.cd2.careasyapps.devices.CeaConnection
import com.inetpsa.cd2.careasyapps.devices.CeaConnectionInfo
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaNacDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The head unit's brand sign-in: the authenticator asks the connected head unit for its user code, hands it
 * the signed-in user's subscriber code, and reports each step, or the head unit's error as the command
 * error it maps to, on its flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeadUnitLoginTest {
    /**
     * When set, the next data request fails with this error instead of answering.
     */
    private var refusal: VCError? = null
    /**
     * Command name and the text of its parameter, per command sent.
     */
    private val sent = mutableListOf<Pair<String, String>>()
    private lateinit var listener: ConnectionListener

    /**
     * hashCode and equals work by identity so the proxy can be compared and kept in hashed
     * collections; every other method returns null.
     */
    @Suppress("UNCHECKED_CAST")
    private val headUnit = Proxy.newProxyInstance(
        CeaSmartAppsNavigator::class.java.classLoader, arrayOf(CeaSmartAppsNavigator::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args[0]
            "registerListener" -> listener = args[0] as ConnectionListener
            "requestDataWithFallback" -> {
                // On refusal only the error callback (args[4]) runs. Otherwise the no-argument
                // callback (args[2]) runs first, then the success callback (args[3]) gets the code
                // and url.
                val error = refusal
                if (error != null) (args[4] as (VCError) -> Unit)(error)
                else {
                    (args[2] as () -> Unit)()
                    (args[3] as (Any?) -> Unit)(JSONObject().put("code", "1234").put("url", "http://127.0.0.1:9"))
                }
            }
            "sendCommand" -> {
                // Records the command, then runs its completion callback so the flow goes on.
                sent += args[0] as String to args[1].toString()
                (args[3] as () -> Unit)()
            }
        }
        null
    } as CeaSmartAppsNavigator

    private val manager = VehicleConnectionManager(
        QuasaraTripService(), headUnit,
        RuntimeEnvironment.getApplication().getSharedPreferences("VCconfig", Context.MODE_PRIVATE)
    )
    private val users = UserSessionManager()
    private val authenticator = VehicleAuthenticator(manager, CommunicationManager(""), users)

    /**
     * Announces device U1 for VIN1 through the listener the manager registered.
     */
    private fun connect() = listener.vehicleAvailable(CeaNacDevice("U1", CeaConnection(CeaConnectionInfo("1"))), "VIN1", "type", "1")

    /**
     * Fails with a cast error if the step was not a failure; yields code and message.
     */
    private fun failure(result: Result2<String>) = (result as Result2.Failure).error.let { it.code to it.message }

    @Test
    fun noHeadUnitOrItsRefusalEndsAsTheMappedCommandError() = runBlocking {
        val none = VCError.NoDeviceError
        // Before connect, the missing device maps to 2205, with the error's own code and message
        // inside the text.
        assertEquals(2205 to "CEA Error (${none.code}: ${none.message})", failure(authenticator.authenticationFlow().first()))

        connect()
        refusal = VCError.CeaError(7, null)
        // A null message renders as nothing after the colon.
        assertEquals(2205 to "CEA Error (7: )", failure(authenticator.authenticationFlow().first()))
        refusal = VCError.QuasaraError(9, "gone")
        assertEquals(2209 to "Quasara Error (9: gone)", failure(authenticator.authenticationFlow().first()))
        refusal = VCError.OperationError
        // An error of no other mapped kind becomes 2000 with a generic message.
        assertEquals(2000 to "Unknown error", failure(authenticator.authenticationFlow().first()))
        // No refusal got as far as sending a command.
        assertTrue(sent.isEmpty())
    }

    @Test
    fun theHeadUnitGetsTheSubscriberCodeAndTheCodeItShowsNeedsTheUsersToken() = runBlocking {
        connect()
        users.currentSession = UserSessionManager.UserSession("SUB1", null, null, null)
        // Collects only the first two steps, so the flow is cancelled after the second.
        val steps = authenticator.authenticationFlow().take(2).toList()
        assertEquals(Result2.Results("Subscriber code attached"), steps[0])
        // One command carries the signed-in user's subscriber code.
        assertEquals(listOf("profile.myBrandUserLogin" to "SUB1"), sent)
        // No signed-in state is kept: the token the brand sign-in needs is missing.
        assertEquals(2301, (steps[1] as Result2.Failure).error.code)

        sent.clear()
        // Without a session the first step still reports the code as attached, although nothing is
        // sent, and the second step fails with 2000.
        users.currentSession = null
        val withoutUser = authenticator.authenticationFlow().take(2).toList()
        assertEquals(Result2.Results("Subscriber code attached"), withoutUser[0])
        assertEquals(2000, (withoutUser[1] as Result2.Failure).error.code)
        assertTrue(sent.isEmpty())
    }
}
