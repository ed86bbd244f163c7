package app.auth.gigya

import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.delay

/**
 * 2-second delay, then hands the window between disconnectedSince and retryStartedAt
 * (widened by 500 ms on each side) to the repository and clears both timestamps.
 */
class FetchWindowLambda(
    private val manager: FcaMqttManager
) {
    suspend operator fun invoke() {
        delay(2000)
        if (manager.disconnectedSince != null && manager.retryStartedAt != null) {
            val appRepository = FcaApplication.getAppRepository()
            val userId = FcaApplication.cache.loadSeapUserId()

            appRepository.deleteOldNotifications(
                vin = userId,
                orderTsFrom = manager.disconnectedSince!! - 500,
                orderTsTo = manager.retryStartedAt!! + 500
            )
            manager.disconnectedSince = null
            manager.retryStartedAt = null
        }
    }
}
