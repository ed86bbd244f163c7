/*
 * Adapts the service's callback to a (VCError) -> Unit, so it can be passed wherever an error
 * handler is expected.
 */
package app.vehicle.connection

import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Function to report VCError.
 */
internal class ErrorReporter(private val service: CeaNavigationService) : (VCError) -> Unit {
    override fun invoke(error: VCError) = reportError(error)

    fun reportError(error: VCError) {
        // Nothing is reported while the service has no callback set.
        service.callback?.onError(error)
    }
}
