/*
 * Sends radio commands through a session's request path to a RadioCommandHandler whose
 * repositories are one recording proxy. Each test checks the reply map and which repository calls
 * reached the car. JUnit builds a new instance per test, so the recorded calls start empty in each
 * test.
 */
package app.action.dispatch

import android.app.Application
import android.os.Looper
import app.action.ActionSession
import app.command.connectivity.BaseConnectivityHandler
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import app.media.state.Outcome
import app.media.subscription.MediaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A radio command runs only in a media session, and its volume rule decides what reaches the car. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioCommandHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holds the method name and first argument of each repository call, in order.
     */
    private val carCalls = mutableListOf<Pair<String, Any?>>()
    /**
     * Only methods MediaRepository declares are recorded, so Object methods do not appear in
     * carCalls. Every call answers Outcome.Pending(Unit).
     */
    private val car = Proxy.newProxyInstance(MediaRepository::class.java.classLoader, arrayOf(MediaRepository::class.java)) { _, method, args ->
        if (method.declaringClass == MediaRepository::class.java) carCalls += method.name to args?.firstOrNull()
        Outcome.Pending(Unit)
    } as MediaRepository

    private fun send(session: BaseConnectivityHandler, parameters: Map<String, Any>): Map<String, Any?>? {
        // The same proxy serves all three repository parameters, so any of them records into
        // carCalls.
        session.commands().register(RadioCommandHandler(CoroutineScope(Dispatchers.Main), car, car, car), AnalyticsEventName("media"), CommandMode.ReadMode)
        var reply: Map<String, Any?>? = null
        // The reply arrives through the callback; it stays null if none is sent.
        session.request("media", parameters) { reply = it }
        // The handler's scope runs on the main dispatcher, so the looper must be idled before the
        // reply is read.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun aSoundCommandReachesTheCarOnlyInAMediaSessionAndWithinTheVolumeRange() {
        // A plain BaseConnectivityHandler is not a media session, so the command fails with code
        // 2001.
        val outside = send(object : BaseConnectivityHandler(context) {}, mapOf("action" to "sound", "volume" to 10))
        assertEquals("FAILED", outside!!["status"])
        assertEquals(2001, (outside["error"] as Map<*, *>)["code"])

        // 31 is past the accepted range: code 2102, a message naming volume, and no call to the
        // car.
        val tooLoud = send(ActionSession(context), mapOf("action" to "sound", "volume" to 31))
        val error = tooLoud!!["error"] as Map<*, *>
        assertEquals(2102, error["code"])
        assertTrue((error["message"] as String).contains("volume"))
        assertTrue(carCalls.isEmpty())

        // 30 is accepted and reaches setVolume unchanged, so 30 lies inside the range.
        send(ActionSession(context), mapOf("action" to "sound", "volume" to 30))
        assertEquals(listOf("setVolume" to 30), carCalls)
    }

    @Test
    fun aPresetSavedWithoutANameIsAnsweredWithTheMissingName() {
        // Every preset field but the name is given, so the failure must come from the missing
        // name.
        val reply = send(ActionSession(context), mapOf("action" to "save", "type" to "presetStation", "band" to "FM", "preset" to 1, "frequency" to 8750))
        assertEquals("FAILED", reply!!["status"])
        assertTrue(((reply["error"] as Map<*, *>)["message"] as String).contains("name"))
        assertTrue(carCalls.isEmpty())
    }
}
