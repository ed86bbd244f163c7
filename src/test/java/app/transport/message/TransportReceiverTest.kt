/*
 * Checks TransportReceiver in both directions against an in-memory Transport. sendMessage turns a
 * SessionMessage into one framed packet that Link records, and bytes passed to the listener the
 * receiver registers on its transport come out at a MessageHandler as messages, vendor data or
 * errors. Frames made by one receiver are fed to another, split at fixed offsets, so the tests
 * cover rejoining a frame across onData calls. The last test runs a session's open exchange
 * through the same framing.
 */
package app.transport.message

import a.a.a.core.CeaError2
import android.app.Application
import app.cea.api.transport.ConnectionListener
import app.cea.api.transport.MessageListener
import app.cea.api.transport.Transport
import app.cea.api.transport.TransportCallback
import org.junit.Assert.assertEquals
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
 * Session messages to and from the head unit travel framed; the receiver rejoins a frame that arrives in pieces,
 * and the session opens through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransportReceiverTest {
    /**
     * A Transport that reports itself connected, records every packet passed to sendPacket and
     * keeps the listener given to setMessageListener. Building a receiver on it sets that
     * listener, so tests push incoming bytes through listener.onData.
     */
    private class Link : Transport {
        val sent = mutableListOf<ByteArray>()
        lateinit var listener: MessageListener
        override fun authenticate(isQuasara: Boolean?, callback: TransportCallback?) = Unit
        override fun sendCertificate(callback: TransportCallback?) = Unit
        override fun startDiscovery() = Unit
        override fun connectEndpoint(endpoint: cea.session.endpoint.CeaEndpoint) = Unit
        override fun reportError(error: CeaError2) = Unit
        override fun close() = Unit
        override fun release() = Unit
        override fun isConnected() = true
        /**
         * The result is the list add, which is always true for a MutableList, so every send
         * reports success.
         */
        override fun sendPacket(data: ByteArray): Boolean = sent.add(data)
        override fun getDeviceId() = "test"
        override fun addListener(connectionListener: ConnectionListener) = Unit
        override fun removeListener(connectionListener: ConnectionListener) = Unit
        override fun reset() = Unit
        override fun setMessageListener(messageListener: MessageListener) { listener = messageListener }
    }

    /**
     * A MessageHandler that collects session messages, vendor payloads and errors. Hybrid messages
     * are dropped.
     */
    private class Inbox : MessageHandler {
        val messages = mutableListOf<SessionMessage>()
        val errors = mutableListOf<CeaError2>()
        val vendor = mutableListOf<ByteArray>()
        override fun onSessionMessage(message: SessionMessage) { messages.add(message) }
        override fun onHybridMessage(message: SessionMessage) = Unit
        /**
         * The !! makes a null vendor payload fail the test at once.
         */
        override fun onVendorData(data: ByteArray?) { vendor.add(data!!) }
        override fun onError(error: CeaError2) { errors.add(error) }
    }

    /**
     * Builds a message from JSON text holding the version, source and destination ids, session key
     * and timestamp. sessioncmd is added only when command is not empty. The id can be overridden
     * so that an answer can carry the id of a request that was received.
     */
    private fun message(version: String, id: String = "0b7e4a3c-1d2e-4f50-8a6b-7c8d9e0f1a2b", command: String = "") =
        SessionMessage(
            ("{\"id\":\"$id\",\"ver\":\"$version\",\"srcid\":\"cea://phone:1\"," +
                "\"dstid\":\"cea://car:2\",\"sessionKey\":\"0A1B2C3D-0A1B-0A1B-0A1B-0A1B2C3D4E5F\"," +
                "\"timestamp\":\"2026-12-17T03:00:00.000Z\"" +
                (if (command.isEmpty()) "" else ",\"sessioncmd\":\"$command\"") + "}").toByteArray()
        )

    /**
     * Returns the single packet that a fresh receiver writes for message when the flag passed to
     * sendMessage is false.
     */
    private fun frame(message: SessionMessage) = Link().also { TransportReceiver(it, Inbox()).sendMessage(message, false) }.sent.single()

    @Test
    fun aSentMessageArrivesWholeEvenInPiecesInBothFramings() {
        // Both versions are round-tripped, because the test name says their framings differ. Each
        // must arrive whole and with no error.
        for (version in listOf("1.0", "2.0")) {
            val out = Link()
            TransportReceiver(out, Inbox()).sendMessage(message(version), false)
            val frame = out.sent.single()
            val inLink = Link()
            val inbox = Inbox()
            TransportReceiver(inLink, inbox)
            // The first 7 bytes alone must produce no message, because the receiver holds the
            // partial frame until the rest arrives.
            inLink.listener.onData(frame.copyOfRange(0, 7))
            assertTrue(inbox.messages.isEmpty())
            inLink.listener.onData(frame.copyOfRange(7, frame.size))
            assertEquals(version, inbox.messages.single().version)
            assertEquals("cea://car:2", inbox.messages.single().dstId)
            assertTrue(inbox.errors.isEmpty())
        }
    }

    @Test
    fun vendorDataGoesAsideAndABrokenFrameIsAnError() {
        val link = Link()
        val inbox = Inbox()
        TransportReceiver(link, inbox)
        // Bytes that do not form a frame reach onVendorData unchanged.
        link.listener.onData("SA1".toByteArray())
        assertEquals("SA1", String(inbox.vendor.single()))
        val out = Link()
        TransportReceiver(out, Inbox()).sendMessage(message("1.0"), false)
        val frame = out.sent.single()
        // Adding one to the middle byte keeps the frame from decoding, so the handler gets exactly
        // one error and no message.
        frame[frame.size / 2] = (frame[frame.size / 2] + 1).toByte()
        link.listener.onData(frame)
        assertTrue(inbox.messages.isEmpty())
        assertEquals(1, inbox.errors.size)
    }

    @Test
    fun theSessionOpensOnTheHeadUnitsFramedAnswer() {
        val link = Link()
        // The session sends through link, so after connect its open request is the only packet in
        // link.sent.
        val session = CeaSession(
            "cea://phone:1", cea.session.endpoint.CeaEndpoint(URI("cea://car:2"), UUID.randomUUID(), "car"),
            link, SessionParameters(60_000, 60_000, 3, false)
        )
        session.connect(null)
        val inbox = Inbox()
        // A separate receiver decodes that request so the test can read its id. The answer must
        // echo the same id.
        TransportReceiver(Link(), inbox).onData(link.sent.single())
        val open = inbox.messages.single()
        assertEquals(CeaSession.CMD_OPEN, open.sessionCmd)
        // The answer has the command Opened and the request's id. It reaches the listener that the
        // session registered on link in two pieces, split after byte 5.
        val answer = frame(message("1.0", open.id, "Opened"))
        link.listener.onData(answer.copyOfRange(0, 5))
        link.listener.onData(answer.copyOfRange(5, answer.size))
        // The session takes its key from the answer's sessionKey field.
        assertTrue(session.isOpen)
        assertEquals("0A1B2C3D-0A1B-0A1B-0A1B-0A1B2C3D4E5F", session.sessionKey)
        // After disconnect the session no longer reports itself active.
        session.disconnect(null, false)
        assertTrue(!session.isActive)
    }
}
