/*
 * Logs a list of VCAudioSource at debug level and forwards that same list instance; an empty list
 * is logged and forwarded to the wrapped callback like any other.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCAudioSource
import app.common.logging.Logger

internal class AudioSourceListForwarder(private val callback: (List<VCAudioSource>) -> Unit) : (List<VCAudioSource>) -> Unit {
    override fun invoke(list: List<VCAudioSource>) {
        notifyResult(list)
    }

    /**
     * Forwards a list of audio sources to the outer callback.
     */
    fun notifyResult(list: List<VCAudioSource>) {
        Logger.sink.debug("<<< result($list)")
        callback.invoke(list)
    }
}
