/*
 * Registers a trip callback against a fake head unit and checks which questions reach it and what
 * reaches the callback. The fake is a dynamic proxy of CeaSmartAppsNavigator whose answers come
 * from two mutable fields: tripCount answers requestData and summary answers getTripSummary. Each
 * answer goes to the success callback, or to the error callback when it is a VCError. Every call
 * is logged in asked, so the tests check both the questions and their order. register() builds a
 * manager, announces VIN1's device through the captured listener and then registers the requester,
 * whose trip and error callbacks all collect into trips.
 */
package app.vehicle.callbacks

import android.app.Application
import android.content.Context
import app.quasara.trips.impl.QuasaraTripService
import app.vehicle.callbacks.listener.ConnectionListener
import app.vehicle.callbacks.requester.CeaSmartAppsRequester
import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.careasyapps.devices.CeaConnection
import com.inetpsa.cd2.careasyapps.devices.CeaConnectionInfo
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaNacDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCProtocol
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * A trip callback registered for a CEA head unit's vehicle asks the head unit how many trips it
 * holds and, when it holds some (or cannot tell), for its trip summary, which reaches the callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeadUnitTripsTest {
    /**
     * Typed Any? so a test can set a count, zero or a VCError. The default of 2 leads to a summary
     * request.
     */
    private var tripCount: Any? = 2
    private var summary: Any = VCTrip(number = 5)
    private val asked = mutableListOf<String>()
    private lateinit var listener: ConnectionListener

    @Suppress("UNCHECKED_CAST")
    private val headUnit = Proxy.newProxyInstance(
        CeaSmartAppsNavigator::class.java.classLoader, arrayOf(CeaSmartAppsNavigator::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args[0]
            "registerListener" -> listener = args[0] as ConnectionListener
            "requestData" -> {
                // For requestData, args[2] is the success callback and args[3] the error callback.
                asked += args[0] as String
                val count = tripCount
                if (count is VCError) (args[3] as (VCError) -> Unit)(count) else (args[2] as (Any?) -> Unit)(count)
            }
            "getTripSummary" -> {
                asked += "summary"
                val trip = summary
                // For getTripSummary, args[1] is the success callback and args[2] the error
                // callback.
                if (trip is VCError) (args[2] as (VCError) -> Unit)(trip) else (args[1] as (VCTrip) -> Unit)(trip as VCTrip)
            }
        }
        // All other calls, void ones included, get null.
        null
    } as CeaSmartAppsNavigator

    private val trips = mutableListOf<Any>()
    /**
     * onTrip, onTripError and onError all add to trips, so one list shows whatever reached the
     * callback. The registration and trip-end callbacks record nothing.
     */
    private val requester = object : CeaSmartAppsRequester {
        override fun onDeviceRegistered(device: Any) {}
        override fun onRegistrationCompleted() {}
        override fun onTrip(trip: VCTrip) { trips += trip }
        override fun onTripEnd() {}
        override fun onTripError(error: VCError) { trips += error }
        override fun onError(error: VCError) { trips += error }
    }

    private fun register() {
        val manager = VehicleConnectionManager(
            QuasaraTripService(), headUnit,
            RuntimeEnvironment.getApplication().getSharedPreferences("VCconfig", Context.MODE_PRIVATE)
        )
        // The device is announced before the callback is registered, so the manager can find
        // VIN1's device.
        listener.vehicleAvailable(CeaNacDevice("U1", CeaConnection(CeaConnectionInfo("1"))), "VIN1", "type", "1")
        manager.registerTripCallback(Vehicle(VCProtocol.CEA, "VIN1"), requester)
    }

    @Test
    fun theHeadUnitsTripSummaryReachesTheTripCallbackOfItsVin() {
        register()
        // The count of 2 is asked first, and only then the summary.
        assertEquals(listOf("CEA.SmartApps.TripCount", "summary"), asked)
        assertEquals(5, (trips.single() as VCTrip).number)
    }

    @Test
    fun noTripsAskNoSummaryAndAnUnknownCountOrAFailedSummaryStillReport() {
        // Zero trips: no summary is requested and nothing reaches the callback.
        tripCount = 0
        register()
        assertEquals(listOf("CEA.SmartApps.TripCount"), asked)
        assertTrue(trips.isEmpty())

        // Only asked is cleared. trips is still empty from the first half, so the list below holds
        // only what this second registration delivered.
        asked.clear()
        tripCount = VCError.OperationError
        summary = VCError.NoDeviceError
        // Builds a new manager on the same proxy, which registers a listener again.
        register()
        // A count that fails is treated as unknown, so the summary is still requested.
        assertEquals(listOf("CEA.SmartApps.TripCount", "summary"), asked)
        // The failed summary's error instance is what reaches the requester.
        assertEquals(listOf<Any>(VCError.NoDeviceError), trips)
    }
}
