// Stand-in for the O2X dongle's socket link (served by no registry): no dongle is reachable here, so starting and sending
// report an error and no packet ever arrives.
package app.o2x.link

import android.content.Context
import org.json.JSONObject

interface O2xLinkListener {
    enum class Listening { STARTED, STOPPED }

    /** The kinds of packet the dongle sends (vehicle data, alerts); none arrives here. */
    enum class PacketType { DATA, ALERT }

    fun onError(i: Int)
    fun onListening(listening: Listening?)
    fun onPacket(packetType: PacketType, data: JSONObject)
}

class O2xLink(private val context: Context?, private val listener: O2xLinkListener) {
    fun start() = listener.onError(NO_DONGLE)

    fun send(message: String) = listener.onError(NO_DONGLE)

    fun stop() = listener.onListening(O2xLinkListener.Listening.STOPPED)

    companion object {
        const val NO_DONGLE = -1
    }
}
