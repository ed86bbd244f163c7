/*
 * Reads the session's privacy value without a VIN and returns it as Result2<String>.
 */
package app.auth.flow

import app.common.logging.Logger
import app.vehicle.result.Result2
import app.vehicle.session.VehicleSession

class VehicleNameFetcher(private val vehicleProvider: VehicleSession) {

    suspend fun fetch(): Result2<String> {
        Logger.trace("")
        return vehicleProvider.getPrivacy().also {
            Logger.log(it.toString())
        }.let {
            // A Results outcome becomes Results with an empty string, so its payload is dropped,
            // while Success and Failure keep theirs.
            when (it) {
                is Result2.Failure -> Result2.Failure<String>(it.error)
                is Result2.Success -> Result2.Success(it.response)
                else -> Result2.Results("")
            }
        }
    }
}
