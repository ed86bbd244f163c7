/*
 * Drives O2xService through its request method, idling the main looper after each call so that
 * replies and pushed values are delivered before they are checked. A follower of
 * "pims.o2x.connection" records every value it hears. A published status, followed by a reset of
 * the session, must reach that follower in order, while the reset check turns from false to true.
 */
package app.session.checks

import android.app.Application
import android.os.Looper
import app.command.model.CommandMode
import app.o2x.O2xService
import app.vehicle.store.DataStatus
import app.vehicle.store.StoreKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A session reset wipes the O2X data and returns it to its starting state, which the reset check
 * then reports; a follower of the connection hears both steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionResetTest {
    private val o2x = O2xService(RuntimeEnvironment.getApplication())

    private fun send(api: String, mode: CommandMode, listener: (Map<String, Any?>) -> Unit) {
        // The parameters are always empty; only the API and the mode vary.
        o2x.request(api, emptyMap(), mode, listener)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the "reset" flag from the result of a read-mode reset check.
     */
    private fun isReset(): Any? {
        var reply: Map<String, Any?> = emptyMap()
        send("pims.o2x.reset", CommandMode.ReadMode) { reply = it }
        return (reply["result"] as Map<*, *>)["reset"]
    }

    @Test
    fun aSessionResetReturnsTheDataToItsStartingState() {
        val heard = mutableListOf<Any?>()
        // Following the connection delivers its current value at once, which is null before
        // anything is published.
        send("pims.o2x.connection", CommandMode.Exclusive) { heard += (it["result"] as Map<*, *>)["value"] }
        // Publishing an updated status moves the data away from its starting state, so the reset
        // check reads false.
        o2x.eventHub().publish(StoreKeys.statusKey(), DataStatus.updated(mapOf("mileage" to 10)))
        assertEquals(false, isReset())

        var reset: Map<String, Any?> = emptyMap()
        send("pims.o2x.session", CommandMode.Shared) { reset = it }
        assertEquals("SUCCEEDED", reset["status"])
        assertEquals(true, isReset())
        // The follower hears the first null, the published update, then the clear and the initial
        // state that the session reset sends, in that order.
        assertEquals(listOf(null, DataStatus.updated(mapOf("mileage" to 10)), DataStatus.cleared(), DataStatus.initial()), heard)
    }
}
