/*
 * Wraps a byte-array handler. Each result is logged by its size only, not its contents, and then
 * the same array is forwarded.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class AxBytesResultCallbackC(
    private val callback: (ByteArray) -> Unit
) : (ByteArray) -> Unit {
    override fun invoke(bytes: ByteArray) {
        handleBytesResult(bytes)
    }

    fun handleBytesResult(bytes: ByteArray) {
        Logger.log("<<< result(bytes size: ${bytes.size}")
        callback(bytes)
    }
}
