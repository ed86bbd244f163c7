/*
 * Looks up the vehicle, stops when it has no DRM service, and otherwise compares the message
 * timestamp with the stored range. Only a newer message leads to updateDynamicRange, with the
 * account, ignition status, powertrain flags and that timestamp.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.DynamicRange
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import mqtt.message.MqttMessage
import app.util2.VehicleMapUtils

/**
 * Updates the dynamic range of a DRM vehicle from a received message.
 * Meant to run inside a Room transaction.
 */
class VinDrmRangeUpdater internal constructor(
    private val repository: VehicleRepository,
    private val vin: String,
    private val info: MqttMessage
) {
    suspend fun run() {
        val vehicle = repository.vehicleDao.getVehicleByVinSync(vin)
        // The service type decides whether to continue and, further down, whether DRM_2 is passed
        // as true.
        val service = VehicleMapUtils.drmServiceFor(vehicle)
        if (service == DrmService.NO_DRM) {
            return
        }
        // Without a stored range, a new DynamicRange(vin) is the baseline, so its default
        // timestamp decides whether a first message passes.
        val range = repository.dynamicRangeDao.getByVinSync(vin)
            ?.let { range -> range.copy(range.vin, range.timestamp, true) }
            ?: DynamicRange(vin)
        // Only data newer than the stored range is passed on
        if (info.timestamp() > range.timestamp) {
            val accountId = repository.userSession.accountId()
            // A null report passes ignitionStatus as null.
            val report = repository.getVehicleInfoReport(vin)
            // Example: with a stored timestamp of 100, a message at 150 updates with 150, while a
            // message at 100 is skipped because the comparison is strict.
            repository.updateDynamicRange(
                accountId,
                vin,
                service == DrmService.DRM_2,
                report?.phevInfo?.ignitionStatus,
                VehicleMapUtils.isElectricVehicle(vehicle),
                VehicleMapUtils.isPlugInHybrid(vehicle),
                VehicleMapUtils.isHybrid(vehicle),
                VehicleMapUtils.isCombustion(vehicle),
                info.timestamp()
            )
        }
    }
}
