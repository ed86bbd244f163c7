package cea.session.opening

import a.a.a.core.CeaError2
import android.app.Application
import app.cea.api.transport.ConnectionListener
import app.cea.api.transport.MessageListener
import app.cea.api.transport.Transport
import app.cea.api.transport.TransportCallback
import quasara.session.message.MessageCallback
import app.sdk.cea.core.error.ErrorCatalog
import app.transport.message.MessageHandler
import app.transport.message.TransportReceiver
import cea.session.endpoint.CeaEndpoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quasara.session.CeaSession
import quasara.session.SessionParameters
import quasara.session.message.SessionMessage
import java.net.URI
import java.util.UUID

/**
 * A request made before the head unit opens the session waits, goes out once it is opened and gets
 * its answer; a message of another session is refused, and the head unit's "Closed" ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStatesTest {
    /**
     * The session key the head unit hands out with "Opened". Replies that count carry it, while
     * the key starting with FFFFFFFF below differs from it only in its first group.
     */
    private val key = "0A1B2C3D-0A1B-0A1B-0A1B-0A1B2C3D4E5F"

    private class Link : Transport {
        val sent = mutableListOf<ByteArray>()
        /**
         * Filled only by setMessageListener, so reading it before a session or receiver has
         * registered on this link throws.
         */
        lateinit var listener: MessageListener
        override fun authenticate(isQuasara: Boolean?, callback: TransportCallback?) = Unit
        override fun sendCertificate(callback: TransportCallback?) = Unit
        override fun startDiscovery() = Unit
        override fun connectEndpoint(endpoint: CeaEndpoint) = Unit
        override fun reportError(error: CeaError2) = Unit
        override fun close() = Unit
        override fun release() = Unit
        override fun isConnected() = true
        /**
         * Adding to a list returns true, so every send reports success.
         */
        override fun sendPacket(data: ByteArray): Boolean = sent.add(data)
        override fun getDeviceId() = "test"
        override fun addListener(connectionListener: ConnectionListener) = Unit
        override fun removeListener(connectionListener: ConnectionListener) = Unit
        override fun reset() = Unit
        override fun setMessageListener(messageListener: MessageListener) { listener = messageListener }
    }

    /**
     * Callback that records each success's data as text (null as empty text) and each error's
     * code, for the tests to compare.
     */
    private class Reply : MessageCallback {
        val results = mutableListOf<String>()
        val errors = mutableListOf<Int>()
        override fun success(msgId: String?, status: ErrorCatalog, data: ByteArray?) { results += String(data ?: ByteArray(0)) }
        override fun error(error: CeaError2) { errors += error.code }
        override fun onQuasaraData(data: ByteArray) = Unit
    }

    /** What the head unit reads from a frame the phone wrote. */
    private fun read(frame: ByteArray): SessionMessage {
        // A fresh Link and receiver decode the frame, and single() fails the test unless exactly
        // one session message came out of it.
        val read = mutableListOf<SessionMessage>()
        TransportReceiver(Link(), object : MessageHandler {
            override fun onSessionMessage(message: SessionMessage) { read += message }
            override fun onHybridMessage(message: SessionMessage) = Unit
            override fun onVendorData(data: ByteArray?) = Unit
            override fun onError(error: CeaError2) = Unit
        }).onData(frame)
        return read.single()
    }

    /** The head unit's message, framed as the phone receives it. */
    private fun fromCar(id: String, sessionKey: String, extra: String): ByteArray {
        // The receiver writes the framed message into this link's sent list, and the single() at
        // the end requires exactly one packet.
        val out = Link()
        // The message is built as the head unit's: the source is the car's URI and the destination
        // the phone's, matching the session's own addresses. It carries the given id and session
        // key, and extra is appended as further JSON fields such as sessioncmd or payload.
        TransportReceiver(out, object : MessageHandler {
            override fun onSessionMessage(message: SessionMessage) = Unit
            override fun onHybridMessage(message: SessionMessage) = Unit
            override fun onVendorData(data: ByteArray?) = Unit
            override fun onError(error: CeaError2) = Unit
        }).sendMessage(
            SessionMessage(
                ("{\"id\":\"$id\",\"ver\":\"1.0\",\"srcid\":\"cea://car:2\",\"dstid\":\"cea://phone:1\"," +
                    "\"sessionKey\":\"$sessionKey\",\"timestamp\":\"2026-12-17T03:00:00.000Z\"$extra}").toByteArray()
            ), false
        )
        return out.sent.single()
    }

    @Test
    fun aRequestWaitsForTheOpenedSessionAndGetsItsAnswer() {
        val link = Link()
        val session = CeaSession("cea://phone:1", CeaEndpoint(URI("cea://car:2"), UUID.randomUUID(), "car"), link, SessionParameters(60_000, 60_000, 3, false))
        val reply = Reply()
        // Asked before any opening, the session sends only its open command and holds the query,
        // so link.sent has exactly one frame here.
        session.getValue("[\"vehicle.speed\"]", reply)
        val open = read(link.sent.single())
        assertEquals(CeaSession.CMD_OPEN, open.sessionCmd)

        // The head unit's Opened reuses the open command's id and carries the session key. After
        // it the session is open and sends the held query as its latest frame.
        link.listener.onData(fromCar(open.id, key, ",\"sessioncmd\":\"Opened\""))
        assertTrue(session.isOpen)
        val request = read(link.sent.last())
        assertEquals("[\"vehicle.speed\"]", request.payload.query.toString())

        // Two answers under another session key, one with an unrelated id and one with the query's
        // own id, must both be refused: the matching id alone does not make a reply count.
        link.listener.onData(fromCar(UUID.randomUUID().toString(), "FFFFFFFF-0A1B-0A1B-0A1B-0A1B2C3D4E5F", ",\"payload\":{\"status\":0,\"result\":[1]}"))
        link.listener.onData(fromCar(request.id, "FFFFFFFF-0A1B-0A1B-0A1B-0A1B2C3D4E5F", ",\"payload\":{\"status\":0,\"result\":[1]}"))
        assertTrue(reply.results.isEmpty())
        // Only the query's id together with the key from Opened reaches the callback, which gets
        // the payload's result as text.
        link.listener.onData(fromCar(request.id, key, ",\"payload\":{\"status\":0,\"result\":[42]}"))
        assertEquals(listOf("[42]"), reply.results)
        session.disconnect(null, false)
    }

    @Test
    fun theHeadUnitsClosedEndsTheSessionAndFailsWaitingRequests() {
        val link = Link()
        val session = CeaSession("cea://phone:1", CeaEndpoint(URI("cea://car:2"), UUID.randomUUID(), "car"), link, SessionParameters(60_000, 60_000, 3, false))
        // connect opens with no request pending, so its single frame is the open command that the
        // Opened answers.
        session.connect(null)
        link.listener.onData(fromCar(read(link.sent.single()).id, key, ",\"sessioncmd\":\"Opened\""))
        val reply = Reply()
        session.subscribe("[\"vehicle.fuel\"]", reply)

        // Closed comes under the right key but with a fresh id, so it acts as a command ending the
        // session rather than as an answer. The subscription still waiting then fails with the
        // DISCONNECTED code.
        link.listener.onData(fromCar(UUID.randomUUID().toString(), key, ",\"sessioncmd\":\"Closed\""))
        assertFalse(session.isActive)
        assertEquals(listOf(ErrorCatalog.CertificateErrors.DISCONNECTED.code), reply.errors)
    }
}
