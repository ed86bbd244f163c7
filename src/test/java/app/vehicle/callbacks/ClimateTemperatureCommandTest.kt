/*
 * Runs setClimateTemperature against a fake head unit and checks the pushes it receives, the
 * success count and the errors. The fake is a dynamic proxy of CeaSmartAppsNavigator: it keeps the
 * listener the manager registers, answers the climate-context request with a fixed JSON object,
 * and records each push and acknowledges it at once. For each call, set() builds a
 * VehicleConnectionManager on that navigator, announces VIN1's device through the captured
 * listener, and then sends the command. This order is required. The listener exists only once the
 * manager's constructor has registered it, and the command can find its device only after the
 * device has been announced.
 */
package app.vehicle.callbacks

import android.app.Application
import android.content.Context
import app.quasara.trips.impl.QuasaraTripService
import app.vehicle.callbacks.listener.ConnectionListener
import app.vehicle.connection.CeaSmartAppsNavigator
import app.vehicle.connection2.ClimateDecoder
import com.inetpsa.cd2.careasyapps.devices.CeaConnection
import com.inetpsa.cd2.careasyapps.devices.CeaConnectionInfo
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaHarmanDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaNacDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSpsDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.HarmanSoftwareType
import com.inetpsa.cd2.vehicleconnection.model.ClimateAction
import com.inetpsa.cd2.vehicleconnection.model.ClimateSide
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCClimateZone
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCProtocol
import com.inetpsa.cd2.vehicleconnection.model.Vehicle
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
 * Setting the cabin temperature reads the head unit's climate context, then pushes the left side
 * and the right side toward the wanted temperatures: stepped pushes on most head units, one
 * absolute push on a Harman head unit; a mono-zone cabin takes no different sides.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClimateTemperatureCommandTest {
    /** The head unit's side of the navigator: answers the climate context, takes every push. */
    private class HeadUnit(val context: JSONObject) {
        /**
         * Filled when the manager calls registerListener, which set() relies on having happened
         * inside the manager's constructor.
         */
        lateinit var listener: ConnectionListener
        val pushes = mutableListOf<Any>()
        /**
         * hashCode, equals and toString are answered explicitly, because a null return for
         * hashCode or equals from a proxy cannot be unboxed and would throw.
         */
        val navigator = Proxy.newProxyInstance(
            CeaSmartAppsNavigator::class.java.classLoader, arrayOf(CeaSmartAppsNavigator::class.java)
        ) { proxy, method, args ->
            @Suppress("UNCHECKED_CAST")
            when (method.name) {
                "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                "equals" -> return@newProxyInstance proxy === args[0]
                "toString" -> return@newProxyInstance "HeadUnit"
                "registerListener" -> listener = args[0] as ConnectionListener
                "requestData" -> {
                    // The key must be the climate context. args[2] is the success callback, and it
                    // is invoked synchronously with the fixed context.
                    assertEquals("CEA.IntEnvironment.ClimateContext", args[0])
                    (args[2] as (Any) -> Unit)(context)
                }
                "sendCommand" -> {
                    // Every push must use the climate-control key. args[1] is the payload, which
                    // is recorded, and args[3] is the success callback, called at once so the next
                    // push can follow.
                    assertEquals("CEA.IntEnvironment.ClimateControlPush", args[0])
                    pushes += args[1]
                    (args[3] as () -> Unit)()
                }
            }
            // All other calls, void ones included, get null.
            null
        } as CeaSmartAppsNavigator
    }

    private val connection = CeaConnection(CeaConnectionInfo("1"))
    private val errors = mutableListOf<VCError>()
    /**
     * Counts calls of the command's success callback.
     */
    private var done = 0

    private fun set(headUnit: HeadUnit, device: CeaDevice, left: Float, right: Float, zone: VCClimateZone) {
        val manager = VehicleConnectionManager(
            QuasaraTripService(), headUnit.navigator,
            RuntimeEnvironment.getApplication().getSharedPreferences("VCconfig", Context.MODE_PRIVATE)
        )
        // Announces the device for VIN1 so the command below can find it.
        headUnit.listener.vehicleAvailable(device, "VIN1", "type", "1")
        manager.setClimateTemperature(
            Vehicle(VCProtocol.CEA, "VIN1"), VCClimateTemperature(left, right, zone), { done++ }, { errors += it }
        )
    }

    /**
     * A two-zone context with a 16–28 range in steps of 0.5.
     */
    private fun dual(left: Double, right: Double) =
        JSONObject().put("left", left).put("right", right).put("min", 16.0).put("max", 28.0).put("step", 0.5)

    @Test
    fun eachSideIsPushedStepByStepTowardItsTemperature() {
        val headUnit = HeadUnit(dual(20.0, 22.0))
        val nac = CeaNacDevice("U1", connection)
        set(headUnit, nac, 21f, 21.5f, VCClimateZone.DUAL)

        // Pushes are compared with the values ClimateDecoder.zoneFor gives for the same action,
        // side and device.
        val leftUp = ClimateDecoder.zoneFor(ClimateAction.INCREASE, ClimateSide.LEFT, nac)
        val rightDown = ClimateDecoder.zoneFor(ClimateAction.DECREASE, ClimateSide.RIGHT, nac)
        // Left goes from 20 to 21, which is two up-steps of 0.5. Right goes from 22 to 21.5, which
        // is one down-step. The left side is pushed first.
        assertEquals(listOf<Any>(leftUp, leftUp, rightDown), headUnit.pushes)
        // Success is reported once, after all three pushes.
        assertEquals(1, done)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aHarmanHeadUnitTakesOneAbsolutePushAndAnUnchangedSideNone() {
        val headUnit = HeadUnit(dual(20.0, 22.0))
        val harman = CeaHarmanDevice("U2", connection, HarmanSoftwareType.HIGH)
        set(headUnit, harman, 30f, 22f, VCClimateZone.DUAL)

        // A Harman unit gets a single JSONObject push carrying "param" and "value".
        val push = headUnit.pushes.single() as JSONObject
        assertEquals(ClimateDecoder.zoneFor(ClimateAction.INCREASE, ClimateSide.LEFT, harman), push.get("param"))
        // The requested 30 is sent as 28.0, the context's max. The right side is already at 22, so
        // it gets no push.
        assertEquals(28.0, push.get("value"))
        assertEquals(1, done)
    }

    @Test
    fun aMonoCabinRefusesTwoTemperaturesAndAnSpsHeadUnitIsRefused() {
        // A mono context has no "right" key.
        val mono = JSONObject().put("left", 20.0).put("min", 16.0).put("max", 28.0).put("step", 0.5)
        val headUnit = HeadUnit(mono)
        set(headUnit, CeaNacDevice("U3", connection), 21f, 22f, VCClimateZone.DUAL)
        // Two different temperatures for a mono cabin fail as an InvalidParameterError named
        // climateTemperature, before any push.
        assertEquals("climateTemperature", (errors.single() as VCError.InvalidParameterError).paramName)
        assertTrue(headUnit.pushes.isEmpty())

        errors.clear()
        val sps = HeadUnit(dual(20.0, 20.0))
        set(sps, CeaSpsDevice("U4", connection), 21f, 21f, VCClimateZone.DUAL)
        // An SPS device is refused with InvalidDeviceError and gets no push.
        assertEquals(listOf<VCError>(VCError.InvalidDeviceError), errors)
        assertTrue(sps.pushes.isEmpty())
        // Neither refused command reported success.
        assertEquals(0, done)
    }
}
