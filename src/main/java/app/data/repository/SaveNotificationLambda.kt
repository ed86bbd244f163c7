/*
 * Hands one NotificationData to the repository's processNotification when invoked.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.NotificationData

private class SaveNotificationLambda(
    val repository: VehicleRepository,
    val data: NotificationData
) {
    suspend operator fun invoke() {
        repository.processNotification(data)
    }
}
