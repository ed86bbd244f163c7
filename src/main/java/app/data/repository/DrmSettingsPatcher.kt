package app.data.repository

import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse

/**
 * Sends changed DRM settings of a vehicle to the remote API.
 */
class DrmSettingsPatcher internal constructor(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val item: DrmSettingsItem
) {
    suspend fun patch(): PatchDrmSettingsResponse =
        repository.remoteApi.patchDrmSettings(vin, item)
}
