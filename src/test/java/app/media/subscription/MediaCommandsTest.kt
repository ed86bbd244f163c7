/*
 * Drives VehicleAudioClient through a VehicleConnectionManager whose head unit is a reflective
 * proxy, so each command can be checked by the signal name and payload it sends. The proxy keeps
 * the listener the manager registers and answers requestData from the values map. On sendCommand
 * it records the pair and calls the success callback, or, while refuse is set, calls the error
 * callback instead. The commands' results come back as Success, Pending or Failure outcomes.
 */
package app.media.subscription

import android.app.Application
import android.content.Context
import app.media.state.Outcome
import app.quasara.trips.impl.QuasaraTripService
import app.vehicle.callbacks.VehicleConnectionManager
import app.vehicle.callbacks.listener.ConnectionListener
import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.careasyapps.devices.CeaConnection
import com.inetpsa.cd2.careasyapps.devices.CeaConnectionInfo
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaNacDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The media commands of the car's audio go through the vehicle connection to the head unit as its
 * media signals; what the head unit answers, or refuses, comes back as the command's outcome.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaCommandsTest {
    private val values = mutableMapOf<String, Any>("media.volume" to 4, "media.mute" to false)
    private val sent = mutableListOf<Pair<String, String>>()
    private var refuse = false
    private lateinit var listener: ConnectionListener

    /**
     * The proxy answers hashCode and equals by identity, because returning null where an Int or
     * Boolean is expected would throw. In requestData, args[0] is the signal name and args[2] the
     * callback. In sendCommand, args[0] and args[1] are the name and payload, args[3] is the
     * success callback and args[4] the error callback.
     */
    @Suppress("UNCHECKED_CAST")
    private val headUnit = Proxy.newProxyInstance(
        CeaSmartAppsNavigator::class.java.classLoader, arrayOf(CeaSmartAppsNavigator::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args[0]
            "registerListener" -> listener = args[0] as ConnectionListener
            "requestData" -> (args[2] as (Any?) -> Unit)(values[args[0]])
            "sendCommand" ->
                if (refuse) (args[4] as (VCError) -> Unit)(VCError.CeaError(7, "refused"))
                else {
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
    private val audio = VehicleAudioClient(manager)

    /**
     * This relies on the manager having already called registerListener; until then, reading the
     * lateinit listener throws UninitializedPropertyAccessException.
     */
    private fun connect() = listener.vehicleAvailable(CeaNacDevice("U1", CeaConnection(CeaConnectionInfo("1"))), "VIN1", "type", "1")

    private fun code(outcome: Outcome<*>) = (outcome as Outcome.Failure).error.code

    @Test
    fun eachMediaCommandReachesTheHeadUnitAsItsSignal() = runBlocking {
        connect()
        assertTrue(audio.setVolume(10) is Outcome.Success)
        assertTrue(audio.setBalance(-3) is Outcome.Success)
        // Unlike the other commands, a frequency change is expected to report Pending rather than
        // Success.
        assertTrue(audio.setFrequency(10170, "FM") is Outcome.Pending)
        assertTrue(audio.nextTrack() is Outcome.Success)
        // The volume payload carries a step of 6, which is the requested 10 less the volume 4 that
        // requestData reports.
        assertEquals(
            listOf(
                "media.volume" to """{"volumeStep":6,"feedback":0}""",
                "media.balance" to "-3",
                "media.radioInfo" to """{"frequency":10170,"band":"FM"}""",
                "media.next" to "1"
            ), sent
        )

        sent.clear()
        // With media.mute reported as false, setLoudness(false) sends nothing, while
        // setLoudness(true) sends one media.mute command.
        assertTrue(audio.setLoudness(false) is Outcome.Success)
        assertTrue(sent.isEmpty())
        assertTrue(audio.setLoudness(true) is Outcome.Success)
        assertEquals(listOf("media.mute" to """{"feedback":0}"""), sent)
    }

    @Test
    fun noHeadUnitAWrongReplyAndARefusalComeBackAsFailures() = runBlocking {
        // Before connect() there is no device, so the code is the NoDeviceError code offset by
        // 2400.
        assertEquals(2400 + VCError.NoDeviceError.code, code(audio.nextTrack()))

        connect()
        // A string where a number is expected turns the volume read into an OperationError.
        values["media.volume"] = "4"
        assertEquals(2400 + VCError.OperationError.code, code(audio.setVolume(10)))
        refuse = true
        // The refusal carries code 7 and comes back as 2430. sent stays empty because the refusing
        // branch records nothing.
        assertEquals(2430, code(audio.setBalance(1)))
        assertTrue(sent.isEmpty())
    }
}
