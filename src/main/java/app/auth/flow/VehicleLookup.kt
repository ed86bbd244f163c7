/*
 * Fetches the privacy value for one VIN from the vehicle session and logs it. It returns the value
 * re-wrapped as Result2<String>, carrying each of the three cases across with the same kind and
 * content.
 */
package app.auth.flow

import app.common.logging.Logger
import app.vehicle.result.Result2
import app.vehicle.session.VehicleSession

class VehicleLookup(private val vehicleProvider: VehicleSession) {
    suspend fun lookup(vin: String): Result2<String> {
        Logger.log("vin: $vin")
        return vehicleProvider.getPrivacyForVin(vin).also {
            Logger.log(it.toString())
        }
            .let {
                when (it) {
                    is Result2.Failure -> Result2.Failure<String>(it.error)
                    is Result2.Success -> Result2.Success(it.response)
                    is Result2.Results -> Result2.Results(it.result)
                }
            }
    }
}
