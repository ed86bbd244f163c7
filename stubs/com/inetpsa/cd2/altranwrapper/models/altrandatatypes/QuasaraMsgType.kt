// Stand-in for the vendor car SDK's Quasara wrapper (altranwrapper, not served by any registry): the kinds of Quasara message and their codes on the wire. The head unit's own numbering is not available: the codes are this stand-in's, numbered in order, so a message this app encodes decodes again.
package com.inetpsa.cd2.altranwrapper.models.altrandatatypes

enum class QuasaraMsgType(val code: Short) {
    INVALID(-1),
    ERROR_RESPONSE(1),
    AUTH_REQUEST(2),
    AUTH_RESPONSE(3),
    ACTIVATION(4),
    ACTIVATION_ACK(5),
    TRIP(6),
    TRIP_ACK(7);

    fun getShort(): Short = code

    companion object {
        /** The kind coded as [code], or INVALID for a code no kind has. */
        @JvmStatic
        fun getQuasaraMsgType(code: Short): QuasaraMsgType = entries.firstOrNull { it.code == code } ?: INVALID
    }
}
