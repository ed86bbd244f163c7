/*
 * Plays the head unit with a loopback ServerSocket and points IpTransportManager at it through
 * serviceInfo. It then checks that sendPacket returns true and writes the exact bytes to the
 * accepted socket.
 */
package transport.ip

import android.app.Application
import android.net.nsd.NsdServiceInfo
import cea.session.endpoint.CeaEndpoint
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.UUID

/** A packet sent over the head unit's Wi-Fi link is written to it and reported as sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IpTransportManagerTest {
    @Test
    fun aPacketSentWhileConnectedIsWrittenAndReportedAsSent() {
        // Port 0 takes any free port, and a backlog of 1 holds the one connection until accept.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { headUnit ->
            val transport = IpTransportManager(RuntimeEnvironment.getApplication())
            transport.serviceInfo = NsdServiceInfo().apply {
                host = InetAddress.getLoopbackAddress()
                port = headUnit.localPort
            }
            // The socket is reached through serviceInfo's host and port, not the port in the
            // endpoint's URI.
            transport.connectEndpoint(CeaEndpoint(URI("cea://car:2"), UUID.randomUUID(), "car"))
            headUnit.accept().use { link ->
                val packet = byteArrayOf(1, 2, 3, 4)
                assertTrue(transport.sendPacket(packet))
                val received = ByteArray(packet.size)
                // readFully blocks until all four bytes arrive, so the comparison sees the whole
                // packet.
                DataInputStream(link.getInputStream()).readFully(received)
                assertArrayEquals(packet, received)
                // Released before the use blocks close the accepted and listening sockets.
                transport.release()
            }
        }
    }
}
