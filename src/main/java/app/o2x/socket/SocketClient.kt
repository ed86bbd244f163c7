package app.o2x.socket

/** The O2X dongle's socket as the O2X plugin's controller drives it: connect with the vehicle's VIS, disconnect. */
interface SocketClient {
    fun connect(vis: String, listener: SocketListener)

    fun disconnect()
}
