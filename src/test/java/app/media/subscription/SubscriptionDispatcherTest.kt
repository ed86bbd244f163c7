/*
 * Subscribes VehicleAudioClient, over a proxy VehicleConnection, to media events and collects what
 * the returned flow emits. The proxy answers three calls: getStations with four arguments,
 * getRadioMetadata and getEqualizerSettings. For each it calls the attached callback in args[1]
 * and then the update callback in args[2] at once; every other call returns null. Each collection
 * runs inside a 10-second withTimeout, so a missing update fails the test instead of hanging it.
 */
package app.media.subscription

import android.app.Application
import app.media.state.EventData
import app.media.state.Outcome
import app.vehicle.callbacks.VehicleConnection
import com.inetpsa.cd2.vehicleconnection.model.VCBand
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCRadioMetadata
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The scan and the program name, subscribed through the media client, reach the subscriber under their own events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionDispatcherTest {

    private val stations = listOf(VCStation(band = VCBand.values().first(), name = "One"))
    private val metadata = VCRadioMetadata("News")
    private val equalizer = VCEqualizer(1, 2, 3)

    // The car answers each subscription at once: attached, then one update.
    @Suppress("UNCHECKED_CAST")
    private val car = Proxy.newProxyInstance(VehicleConnection::class.java.classLoader, arrayOf(VehicleConnection::class.java)) { _, method, args ->
        val update = when {
            // Only the four-argument getStations is answered; a call with any other argument count
            // falls through to null.
            method.name == "getStations" && args.size == 4 -> stations
            method.name == "getRadioMetadata" -> metadata
            method.name == "getEqualizerSettings" -> equalizer
            else -> return@newProxyInstance null
        }
        (args[1] as () -> Unit)()
        (args[2] as (Any?) -> Unit)(update)
        null
    } as VehicleConnection

    @Test
    fun scanResultsAndTheProgramNameArriveTaggedWithTheirEvents() = runBlocking {
        // Non-success outcomes are dropped before take(2), and associate keys the updates by
        // event. The check therefore does not depend on which update arrives first.
        val updates = withTimeout(10_000) {
            VehicleAudioClient(car).subscribe(listOf(SubscriptionEvent.START_SCAN, SubscriptionEvent.PROGRAM_NAME))
                .filterIsInstance<Outcome.Success<*>>()
                .take(2)
                .toList()
        }.associate { (it.value as EventData<*>).event to (it.value as EventData<*>).data }

        assertEquals(setOf(SubscriptionEvent.START_SCAN, SubscriptionEvent.PROGRAM_NAME), updates.keys)
        assertSame(stations, updates[SubscriptionEvent.START_SCAN])
        assertSame(metadata, updates[SubscriptionEvent.PROGRAM_NAME])
    }

    @Test
    fun theEqualizerSettingsReachTheEqualizerSubscriber() = runBlocking {
        val update = withTimeout(10_000) {
            VehicleAudioClient(car).subscribe(listOf(SubscriptionEvent.EQUALIZER))
                .filterIsInstance<Outcome.Success<*>>()
                .first()
        }

        // Unlike the scan and program-name updates, the equalizer value is expected to be the
        // settings object itself, not wrapped in EventData.
        assertSame(equalizer, update.value)
    }
}
