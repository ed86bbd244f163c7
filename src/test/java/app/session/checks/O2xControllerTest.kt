package app.session.checks

import android.app.Application
import android.os.Looper
import app.command.model.CommandMode
import app.o2x.O2xService
import app.vehicle.store.DataStatus
import app.vehicle.store.VehicleStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starting the O2X service wakes the controller for the vehicle started last: with none stored no
 * link opens; with one the session starts, and a dongle that does not answer ends it with "no
 * dongle found", which the follower of the connection hears.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class O2xControllerTest {
    private val o2x = O2xService(RuntimeEnvironment.getApplication())

    private fun send(api: String, mode: CommandMode, listener: (Map<String, Any?>) -> Unit) {
        o2x.request(api, emptyMap(), mode, listener)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startService(): Any? {
        var reply: Map<String, Any?> = emptyMap()
        send("pims.o2x.service", CommandMode.WriteMode) { reply = it }
        return (reply["result"] as Map<*, *>)["started"]
    }

    @Test
    fun theServiceWakesTheLinkOfTheStoredVehicleAndAMissingDongleEndsIt() {
        val heard = mutableListOf<Any?>()
        send("pims.o2x.connection", CommandMode.Exclusive) { heard += (it["result"] as Map<*, *>)["value"] }

        assertEquals(false, startService())
        assertEquals(listOf<Any?>(null), heard)

        VehicleStore(o2x.dataManager()).saveVin("VF1AAAAAA00000001")
        assertEquals(true, startService())
        val failed = heard.last() as DataStatus.Failed
        assertEquals(2201, failed.error.code)
        assertFalse(o2x.state.hasStarted())
    }
}
