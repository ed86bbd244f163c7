package app.o2x.socket

/** Receives what the O2X dongle's socket reports: an error code, or a packet as a [Response]. */
interface SocketListener {
    fun onError(code: Int)

    fun onResponse(response: Response)
}
