/*
 * Holds one vin's session flags: whether the session started, its service state, and whether a
 * first packet arrived.
 */
package app.vehicle.session2

import com.inetpsa.pims.o2x.models.ServiceState

data class Session(
    internal var vin: String,
    internal var started: Boolean = false,
    internal var serviceState: ServiceState = ServiceState.OFF,
    internal var firstPacketReceived: Boolean = false
) {

    fun hasStarted() = started

    /**
     * Restores each flag to its constructor default and leaves vin unchanged.
     */
    internal fun reset() {
        started = false
        firstPacketReceived = false
        serviceState = ServiceState.OFF
    }

    override fun toString(): String {
        return "Session(vin=$vin, isStarted=$started, serviceState=$serviceState, isFirstPacketReceived=$firstPacketReceived)"
    }

}
