/*
 * Pairs a link packet type with its JSON payload, which may be null.
 */
package app.o2x.socket

import app.o2x.link.O2xLinkListener
import org.json.JSONObject

data class Response(
    val packetType: O2xLinkListener.PacketType,
    val data: JSONObject?
)
