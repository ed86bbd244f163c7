/*
 * Stores every notification from a fetched resource locally, flattening its wrapper groups into
 * single items.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.NotificationResponse

class InsertNotificationsLambda(
    private val response: Resource<NotificationResponse>,
    private val repository: VehicleRepository2
) {
    suspend operator fun invoke() {
        // A null data, list or item list skips that level silently.
        response.data?.notifications?.forEach { notificationWrapper ->
            notificationWrapper.items?.forEach { notification ->
                repository.notificationDao.insertOrUpdate(notification)
            }
        }
    }
}
