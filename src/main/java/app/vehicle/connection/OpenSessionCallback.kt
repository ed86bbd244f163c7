/*
 * Handles the result of opening a session on a device. Success clears the service's
 * isInternetConnected flag and requests the VIN, which hands control to GetVinCallback. For two
 * retryable certificate codes the flag acts as a retry marker: the first such failure resets the
 * car component and fetches car data again. A repeat failure, or any other code, is reported after
 * validating key through BluetoothEndpoints.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.BluetoothEndpoints
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import app.sdk.cea.core.error.ErrorCatalog
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Device callback for CEA openSession.
 */
internal class OpenSessionCallback(
    private val service: CeaNavigationService,
    private val key: String
): DeviceCallback {

    override fun result(device: CeaDevice, data: Map<Any, Any>?) {
        Logger.log("openSession.result: ")
        Logger.log("device: $device")
        Logger.log("data: $data")
        // Clearing the flag allows a later session failure to be retried once more.
        service.isInternetConnected = false
        service.requestVin(device)
    }

    override fun error(device: CeaDevice, error: CeaError2) {
        Logger.log("openSession.error: ")
        Logger.log("device: $device")
        Logger.log("error: $error")

        // Retry once for these error codes
        if (!service.isInternetConnected &&
            (
                error.code == ErrorCatalog.CertificateErrors.RETRYABLE_FIRST.code ||
                    error.code == ErrorCatalog.CertificateErrors.RETRYABLE_SECOND.code
                )
        ) {
            // The flag is set before retrying, so the next retryable error takes the else branch.
            // For example, RETRYABLE_FIRST followed by RETRYABLE_SECOND retries only once.
            service.isInternetConnected = true
            service.carComponent.reset()
            service.getCarData(device, false)
        } else {
            service.isInternetConnected = false
            // Clearing the flag here re-arms the single retry for the next session attempt.
            reportCeaError(error, ErrorReporter(service))
        }
    }

    /**
     * The outcome of validate decides what is reported: success reports the original error, and
     * failure reports the validation's own error.
     */
    fun reportCeaError(error: CeaError2, onError: (VCError) -> Unit) {
        BluetoothEndpoints.instance.validate(key, ConnectResultCallback(onError, error))
    }
}
