/*
 * Turns the selected vehicle's remote status into an ordered list of display rows. The vehicle
 * details stream is switched to the repository's status stream for that VIN, and each response is
 * mapped through buildStatusItems. That method builds one row per status kind, adding trunk only
 * for some body types, then sorts them with StatusItemComparator.
 */
package app.remote.roc2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model

class RemoteStatusViewModel(repository: VehicleRepository2 = FcaApplication.getService()) : ViewModelBase(repository) {

    /**
     * When the vehicle details change, the stream for the previous VIN is dropped and the new
     * VIN's stream is observed.
     */
    val statusResponse: LiveData<RemoteStatusV2Model.Get.Response?> =
        vehicleDetailsLiveData.switchMap { loadRemoteStatus(repository, it) }

    /**
     * A null response still yields rows, but their entities are null or carry a null status.
     */
    val statusItems: LiveData<List<StatusItem>> =
        statusResponse.map { buildStatusItems(it) }

    data class StatusItem(
        val type: RemoteStatusV2,
        val entity: RemoteStatusV2Model.StatusEntity?,
        val counter: Int? = null
    )

    /** Items whose status the vehicle reported come before the unavailable (dimmed) ones, each in RemoteStatusV2's order. */
    class StatusItemComparator : Comparator<StatusItem> {
        /**
         * false sorts before true, so an item with a reported status comes first. For example, a
         * Windows item with a status precedes an Engine item with none, and ties fall back to the
         * enum ordinal.
         */
        override fun compare(first: StatusItem, second: StatusItem): Int =
            compareValuesBy(first, second, { it.entity?.status == null }, { it.type.ordinal })
    }

    private companion object {
        /**
         * Observes the repository's remote status for the selected vehicle's VIN.
         */
        fun loadRemoteStatus(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<RemoteStatusV2Model.Get.Response?>? {
            // If the details, the vehicle or the VIN is missing, no repository stream is observed.
            val vin = details?.vehicle?.vin ?: return null

            return repository.observeByVin(vin)
        }
    }

    /**
     * Six rows are always added; the seventh, Trunk, depends on vehicleType.
     */
    fun buildStatusItems(response: RemoteStatusV2Model.Get.Response?): List<StatusItem> {
        val statusList = mutableListOf<StatusItem>()

        // Engine status
        statusList.add(
            StatusItem(
                RemoteStatusV2.Engine,
                response?.engine
            )
        )

        // Door lock status
        val doorLockStatus = when (VehicleMapUtils.getDoorsLocked(response)) {
            // The Doors row always gets an entity, whose status is null when the lock state is
            // unknown, so it sorts as unavailable.
            true -> RemoteStatusV2Model.Status.LOCKED
            false -> RemoteStatusV2Model.Status.UNLOCKED
            null -> null
        }
        statusList.add(
            StatusItem(
                RemoteStatusV2.Doors,
                RemoteStatusV2Model.StatusEntity(status = doorLockStatus)
            )
        )

        // Pritarex status
        statusList.add(
            StatusItem(
                RemoteStatusV2.Pritarex,
                response?.pritaRex
            )
        )

        // Windows open status (with count)
        val windowsOpenCount = VehicleMapUtils.countOpenWindows(response)
        statusList.add(
            StatusItem(
                RemoteStatusV2.Windows,
                windowsOpenCount?.let {
                    // Zero open windows maps to LOCKED; a count of 2 gives UNLOCKED with counter
                    // 2. A null count gives a null entity.
                    RemoteStatusV2Model.StatusEntity(
                        status = if (windowsOpenCount == 0) RemoteStatusV2Model.Status.LOCKED else RemoteStatusV2Model.Status.UNLOCKED
                    )
                },
                windowsOpenCount
            )
        )

        // HVAC status
        statusList.add(
            StatusItem(
                RemoteStatusV2.Hvac,
                response?.hvac
            )
        )

        // Comfort status
        statusList.add(
            StatusItem(
                RemoteStatusV2.Comfort,
                response?.autoOnComfort
            )
        )

        // Trunk status (only for specific vehicle types)
        when (response?.vehicleType) {
            // Only these three body types get a trunk row. A null response falls to else.
            RemoteStatusV2Model.VehicleType._4DS,
            RemoteStatusV2Model.VehicleType._2DS,
            RemoteStatusV2Model.VehicleType._CONV -> {
                statusList.add(
                    StatusItem(
                        RemoteStatusV2.Trunk,
                        response?.trunk
                    )
                )
            }
            else -> {}
        }

        // Returns a new sorted list; stable sorting keeps ties in insertion order.
        return statusList.sortedWith(StatusItemComparator())
    }
}
