/*
 * Sends a remote diagnostic confirmation body for one vehicle, given by brand and VIN, through the
 * repository's remote API.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.remoteConfirmation.RemoteDiagnosticConfirmationBody

internal class DiagnosticConfirmationLambda(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String,
    private val body: RemoteDiagnosticConfirmationBody,
) {
    /**
     * Exceptions from the call are not caught here and reach the caller.
     */
    suspend operator fun invoke(): Any {
        return repository.remoteApi.confirmRemoteDiagnostic(
            brand = brand,
            vin = vin,
            body = body,
        )
    }
}
