/*
 * Error callback that discards its argument; ResetOnSuccess passes it to setEnabled.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

object IgnoreErrorCallbackB {

    fun ignoreErrorB(error: VCError) {
        // Intentional no-op
    }
}
