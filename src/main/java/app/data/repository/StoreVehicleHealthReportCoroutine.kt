/*
 * Saves a fetched health report for a VIN only if it is newer than the locally stored one.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse

class StoreVehicleHealthReportCoroutine(private val repository: VehicleRepository, private val vin: String, private val response: VehicleHealthReportResponse) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val existingRecord = repository.healthReportDao.getByVinSync(vin)
        val existingTimestamp = existingRecord?.getHealthReportCard()?.getTimestamp()

        // Inserts when no record or stored timestamp exists; a missing incoming timestamp counts
        // as 0, so stored 1000 versus incoming null skips, as do equal timestamps.
        if (existingTimestamp == null || existingTimestamp < (response.getReportCard()?.getTimestamp() ?: 0L)) {
            repository.healthReportDao.insert(VehicleHealthReport(vin, response))
        }
    }
}
