/*
 * Saves a local image record for a VIN, stamped with the current epoch milliseconds.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.VehicleImage

class InsertVehicleImageCoroutine(private val repository: VehicleRepository2, private val vin: String, private val imagePath: String) {
    /**
     * Not suspend, so the insert runs on the caller's thread.
     */
    operator fun invoke() {
        val vehicleImage = VehicleImage(vin, imagePath, System.currentTimeMillis())
        repository.vehicleImageDao.insert(vehicleImage)
    }
}
