/*
 * Turns the outcome of a key validation into a single VCError passed to onResult. It reports
 * either the CEA error held since construction or the error that the validation itself returned.
 */
package app.vehicle.connection

import a.a.a.core.CeaError2
import a.a.a.core.CeaResultCallback
import app.sdk.cea.core.error.ErrorCatalog
import com.inetpsa.cd2.vehicleconnection.model.VCError
import java.util.Date

/**
 * Result callback that reports a CeaError as a VCError.
 */
internal class ConnectResultCallback(
    private val onResult: (VCError) -> Unit,
    private val ceaError: CeaError2
) : CeaResultCallback {

    /**
     * Validation succeeded, so the error stored at construction is reported, not a new one;
     * OpenSessionCallback.reportCeaError relies on this.
     */
    override fun onSuccess() {
        onResult(VCError.CeaError(ceaError.code, ceaError.description))
    }

    /**
     * An INVALID_HU_DATE code becomes InvalidHuDateError with the date as text, or null when no
     * date came. Any other code is wrapped as CeaError.
     */
    override fun onError(error: CeaError2, date: Date?) {
        onResult(
            if (error.code == ErrorCatalog.CertificateErrors.INVALID_HU_DATE.code)
                VCError.InvalidHuDateError(date?.toString())
            else
                VCError.CeaError(error.code, error.description)
        )
    }
}
