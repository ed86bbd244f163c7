/*
 * Connects a Quasara trip service through a VehicleConnectionManager and plays the box's side by
 * pushing messages straight into the service's session callback. A proxied navigator captures the
 * connection listener that the manager registers, so the test can report a found device. Only
 * after a device with a wanted vin is found does the service hold a session, which box() then
 * reads. The main looper is advanced by hand to cover the five-second wait before an authenticated
 * vehicle is announced. The shared listener collects both vehicles and errors in arrival order.
 */
package app.quasara.trips.impl

import android.app.Application
import android.content.Context
import android.os.Looper
import app.quasara.message.QuasaraMessage
import app.quasara.message.payload.TripPayload
import app.vehicle.callbacks.VehicleConnectionManager
import app.vehicle.callbacks.listener.ActionCallback
import app.vehicle.callbacks.listener.ConnectionListener
import app.vehicle.callbacks.listeners.VehicleListener
import app.vehicle.callbacks.requester.CeaSmartAppsRequester
import app.vehicle.connection.CeaSmartAppsNavigator
import app.vehicle.connection.CommandCallback
import com.inetpsa.cd2.altranwrapper.MessageCallback
import com.inetpsa.cd2.altranwrapper.QuasaraSession
import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.QuasaraMsgType
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.vehicleconnection.model.VCBrand
import com.inetpsa.cd2.vehicleconnection.model.VCEnvironment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Date

/**
 * A Quasara trip box found with a vin the app looks for is connected; its authentication makes its
 * vehicle known (at its first trip, or 5 s later), and its trips reach the trip callback of that vin
 * converted to the app's trip, ready to be acknowledged by number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuasaraTripBoxTest {
    private val vin = "VF1AAAAAA00000001"
    private lateinit var found: ConnectionListener
    /**
     * Every call except registerListener, hashCode and equals returns null. hashCode and equals
     * are answered by identity, since a handler returning null for a primitive return type throws
     * NullPointerException.
     */
    private val navigator = Proxy.newProxyInstance(
        CeaSmartAppsNavigator::class.java.classLoader, arrayOf(CeaSmartAppsNavigator::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "registerListener" -> found = args[0] as ConnectionListener
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args[0]
        }
        null
    } as CeaSmartAppsNavigator

    private val service = QuasaraTripService()
    private val manager = VehicleConnectionManager(
        service, navigator, RuntimeEnvironment.getApplication().getSharedPreferences("VCconfig", Context.MODE_PRIVATE)
    )
    /**
     * Holds vehicles from onVehicleAvailable and errors from onError, in the order they arrive.
     * Connections and losses are ignored.
     */
    private val heard = mutableListOf<Any>()
    private val listener = object : VehicleListener {
        override fun onVehicleAvailable(vehicle: Vehicle) { heard += vehicle }
        override fun onVehicleConnected(vehicle: Vehicle, carData: Map<String, String>) {}
        override fun onVehicleLost(vehicle: Vehicle) {}
        override fun onError(error: VCError) { heard += error }
    }

    private fun discover(vararg vins: String) = manager.discover(arrayOf(*vins), VCBrand.JEEP, VCEnvironment.PROD, true,
        object : CommandCallback {
            override fun onSuccess() {}
            override fun onError(error: VCError) {}
        })

    /** The box's own side of its session: where its messages arrive. */
    private fun box(): MessageCallback {
        // Reads the private session field by reflection. It is null until a device with a wanted
        // vin has been found, so calling box() earlier fails.
        val session = QuasaraTripService::class.java.getDeclaredField("session").apply { isAccessible = true }.get(service)
        return QuasaraSession::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(session) as MessageCallback
    }

    /**
     * Builds a big-endian trip record whose fields fill all 113 bytes exactly, with the trip
     * number passed in first. The first test's assertions check which of these values the
     * conversion to VCTrip keeps and how it scales them.
     */
    private fun tripBytes(number: Int): ByteArray = ByteBuffer.allocate(113)
        .putInt(number).putLong(1000L).putInt(1234).put(0).putInt(4850000).putInt(225000).putShort(35)
        .putLong(2000L).putInt(1300).put(14).putInt(4886000).putInt(236000).putShort(40)
        .putInt(-1).putInt(-1).putInt(55).putInt(9000).putShort(30).put(0).put(60).putShort(400)
        .put(2).putShort(80).putShort(120).put(ByteArray(32).also { it[0] = 10; it[1] = 11 })
        .putShort(0).putShort(0).array()

    @Test
    fun aTripOfTheBoxReachesItsVinsCallbackAfterTheVehicleAndIsAcknowledgedByNumber() {
        manager.addCallback(listener)
        discover(vin)
        found.quasaraDeviceFound(QuasaraDevice("Q1").apply { vin = this@QuasaraTripBoxTest.vin })

        box().onAuthenticationReceived(QuasaraMessage(vin, QuasaraMsgType.AUTH_REQUEST, null))
        // Authentication alone announces no vehicle at once.
        assertTrue(heard.isEmpty())
        box().onTripReceived(QuasaraMessage(vin, QuasaraMsgType.TRIP, TripPayload(tripBytes(7))))
        // The trip has already made the vehicle known. Idling past the five-second timer shows
        // that the timer adds no second announcement, so heard holds exactly one entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val vehicle = heard.single() as Vehicle
        assertEquals(VCProtocol.QUASARA, vehicle.protocol)
        assertEquals(vin, vehicle.vin)

        val trips = mutableListOf<VCTrip>()
        manager.registerTripCallback(vehicle, object : CeaSmartAppsRequester {
            override fun onDeviceRegistered(device: Any) {}
            override fun onRegistrationCompleted() {}
            override fun onTrip(trip: VCTrip) { trips += trip }
            override fun onTripEnd() {}
            override fun onTripError(error: VCError) {}
            override fun onError(error: VCError) {}
        })
        // The trip received before this callback existed is handed over during registration,
        // without idling the looper.
        val trip = trips.single()
        assertEquals(7, trip.number)
        assertEquals(4850000, trip.startPosition!!.latitudeInt)
        assertEquals(Date(1_000_000L), trip.startPosition!!.date)
        assertEquals(123.4f, trip.startPosition!!.fuelAutonomy!!, 0.001f)
        assertEquals(14, trip.endPosition!!.qualityIndex)
        assertEquals(-100000, trip.destinationPosition!!.latitudeInt)
        assertEquals(9000L, trip.journeyDistance)
        assertEquals(80, trip.energyLevel)
        assertEquals(120L, trip.energyAutonomy)
        // The first two bytes of the 32-byte block, 10 and 11, come out as upper-case hex,
        // followed by a zero byte.
        assertTrue(trip.misc!!.startsWith("0A0B00"))

        val acks = mutableListOf<Any>()
        val ack = object : ActionCallback {
            override fun onSuccess() { acks += "ok" }
            override fun onError(error: VCError) { acks += error }
        }
        manager.getTripCount(vehicle, VCTrip(number = 8), ack)
        // Only trip 7 has been received, so acknowledging trip 8 finds no message and reports the
        // error before the call returns.
        assertEquals(listOf<Any>(VCError.NoQuasaraMessageFound), acks)
        acks.clear()
        manager.getTripCount(vehicle, VCTrip(number = 7), ack)
        // The stand-in session has no box on the line: the acknowledgement goes out and is refused.
        assertEquals("NOT_CONNECTED", (acks.single() as VCError.QuasaraError).reason)
    }

    @Test
    fun anAuthenticationAloneIsReportedAfterFiveSecondsAndABoxOfAnotherVinIsNotConnected() {
        manager.addCallback(listener)
        discover(vin)
        found.quasaraDeviceFound(QuasaraDevice("Q1").apply { vin = this@QuasaraTripBoxTest.vin })
        box().onAuthenticationReceived(QuasaraMessage(vin, QuasaraMsgType.AUTH_REQUEST, null))
        // Four seconds after authentication nothing has been announced. The next two seconds pass
        // the five-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(heard.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(vin, (heard.single() as Vehicle).vin)

        heard.clear()
        val other = QuasaraTripService()
        // Registering on the shared navigator replaces found with this manager's listener, so the
        // device found below is reported to the second manager.
        val second = VehicleConnectionManager(other, navigator, RuntimeEnvironment.getApplication().getSharedPreferences("VCconfig", Context.MODE_PRIVATE))
        second.addCallback(listener)
        second.discover(arrayOf(vin), VCBrand.JEEP, VCEnvironment.PROD, true, object : CommandCallback {
            override fun onSuccess() {}
            override fun onError(error: VCError) {}
        })
        found.quasaraDeviceFound(QuasaraDevice("Q2").apply { vin = "ZZZAAAAAA00000009" })
        // A box whose vin was not asked for yields a NoVinError for the Quasara protocol, and the
        // second service never opens a session.
        assertEquals(VCProtocol.QUASARA, (heard.single() as VCError.NoVinError).protocol)
        assertEquals(null, QuasaraTripService::class.java.getDeclaredField("session").apply { isAccessible = true }.get(other))
    }
}
