/*
 * Makes sure a time zone is stored locally for the vehicle and stops early if one is already
 * present. Otherwise it reads the server's trip report settings and uses their time zone. If that
 * equals the DSADF.dsadg value, it first writes the device default back to the server.
 * syncingProperty is cleared on every path once the work ends.
 */
package app.rallebex

import app.data.repository.ApiResult
import app.util2.hasText
import com.xtn.seapsdk.DSADF
import java.util.TimeZone

class TimeZoneSettingsSaver(
    private val viewModel: RalleBexViewModel,
    private val vehicleId: String,
    private val userId: String,
) {

    suspend operator fun invoke() {
        val currentMap = viewModel.tripReportRepository?.getTimeZones()
        val existingTz = currentMap?.get(vehicleId)
        // A stored value counts as unset when hasText() is false or when it equals the DSADF.dsadg
        // value.
        val isUnset = !existingTz.hasText() || existingTz == DSADF.dsadg("", "")
        if (!isUnset) {
            viewModel.syncingProperty.value = false
            return
        }

        val repo = viewModel.tripReportRepository
        val response = repo?.getTripReportSummarySettings(userId, vehicleId)

        val persisted = when (response) {
            is ApiResult.Success -> {
                val settings = response.data
                val currentApiTz = settings.timeZone
                if (currentApiTz != DSADF.dsadg("", "")) {
                    currentApiTz
                } else {
                    val defaultTz = TimeZone.getDefault().id
                    val updated = settings.copy(timeZone = defaultTz)
                    val update = repo.updateTripReportSummarySettings(userId, vehicleId, updated)
                    // The device default is kept only after the server accepts the update. A
                    // failed update stores nothing locally, so a later call tries again.
                    if (update is ApiResult.Success) defaultTz else null
                }
            }

            else -> null
        }

        // A failed request or a null repository leaves the local map untouched.
        if (persisted != null) {
            repo?.saveTimeZone(currentMap, vehicleId, persisted)
        }

        viewModel.syncingProperty.value = false
    }
}
