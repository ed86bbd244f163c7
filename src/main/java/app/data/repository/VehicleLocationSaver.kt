/*
 * Refreshes vehicle details, builds a VehicleResponse per vehicle from its info report and last
 * known location, and saves them under the given id through PimsVehicleCache.
 */
package app.data.repository

import android.content.SharedPreferences
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleLocal
import app.util.PimsVehicleCache

class VehicleLocationSaver(
    private val repository: VehicleRepository2,
    private val id: String,
    private val preferences: SharedPreferences,
) {
    suspend operator fun invoke() {
        val vehicleDetails = repository.refreshVehicleDetails()
        val vehicleResponses = mutableListOf<VehicleResponse>()
        for (detail in vehicleDetails) {
            // A detail with no vehicle or VIN is skipped instead of failing the loop.
            val vin = detail.vehicle?.vin ?: continue
            val vehicleInfo = repository.getVehicleInfoReport(vin)
            val lastLocation = repository.lastKnownLocationDao.getByVinSync(vin)
            vehicleResponses.add(
                PimsVehicleCache.toVehicleResponse(detail, vehicleInfo, lastLocation),
            )
        }
        // With no usable vehicles nothing is written, so the earlier cached value stays.
        if (vehicleResponses.isNotEmpty()) {
            val local = TopolinoVehicleLocal(id, ArrayList(vehicleResponses))
            PimsVehicleCache.saveLocalPimsVehicle(local, preferences)
        }
    }
}
