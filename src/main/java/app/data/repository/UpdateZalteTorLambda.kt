/*
 * Saves incoming alerts for a vehicle unless the stored alerts carry a later timestamp.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.ZalteTor
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor

class UpdateZalteTorLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val alerts: ZalteTor
) {
    suspend operator fun invoke() {
        val current = repository.zalteTorDao.getByVinSync(vin)
        // Keep the stored alerts when they are newer than the incoming ones.
        if (current?.zalteTor?.timestamp == null ||
            alerts.timestamp == null ||
            current.zalteTor!!.timestamp!! <= alerts.timestamp!!) {
            // A missing row or either null timestamp lets the write through; equal timestamps
            // overwrite, while stored 100 versus incoming 90 keeps the stored row.
            repository.zalteTorDao.insertOrUpdate(
                VehicleZalteTor(
                    vin,
                    alerts
                )
            )
        }
    }
}
