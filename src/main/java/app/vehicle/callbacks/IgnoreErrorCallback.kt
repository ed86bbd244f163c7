/*
 * Error callback that discards its argument; ResetAfterErrorHandler passes it to setEnabled.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

object IgnoreErrorCallback {

    fun ignoreError(error: VCError) {
        // Intentional no-op
    }
}
