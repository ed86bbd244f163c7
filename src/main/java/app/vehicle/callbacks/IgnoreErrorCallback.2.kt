/*
 * Error callback that accepts a VCError and discards it with no effect.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class IgnoreErrorCallback : (VCError) -> Unit {
    fun ignoreError(error: VCError) {}
    override fun invoke(p1: VCError) {
        ignoreError(p1)
    }
}
