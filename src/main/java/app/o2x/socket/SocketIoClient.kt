/*
 * Implements SocketClient over an O2xLink. connect runs on the given scope: it stops any current
 * link, then builds a new one whose listener forwards errors and packets to the caller's
 * SocketListener. It then starts that link and sends vis. disconnect stops whichever link socket
 * holds.
 */
package app.o2x.socket

import app.common.logging.Logger
import app.o2x.link.O2xLink
import app.o2x.link.O2xLinkListener
import android.content.Context
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SocketIoClient(var context: Context?, val scope: CoroutineScope) : SocketClient {

    var socket: O2xLink? = null

    override fun connect(vis: String, listener: SocketListener) {
        scope.launch {
            // Each connect stops and replaces the previous link held in socket.
            socket?.stop()
            // Create Socket
            socket = O2xLink(context, object: O2xLinkListener {
                override fun onError(i: Int) {
                    Logger.info(i.toString())
                    listener.onError(i)
                }

                // Listening changes are only logged and are not passed to the listener.
                override fun onListening(listening: O2xLinkListener.Listening?) {
                    Logger.info(listening?.name.toString())
                }

                override fun onPacket(packetType: O2xLinkListener.PacketType, data: JSONObject) {
                    listener.onResponse(Response(packetType, data))
                }

            })
            // Connect
            socket?.start()
            // The vis string is sent right after start, inside the same coroutine.
            socket?.send(vis)
        }
    }

    override fun disconnect() {
        scope.launch { socket?.stop() }
    }

    companion object {
        @JvmStatic
        @VisibleForTesting
        fun emptyForTesting() {

        }
    }

}
