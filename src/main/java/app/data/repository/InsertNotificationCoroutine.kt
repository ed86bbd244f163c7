/*
 * Stores the given notification through the repository's notification DAO each time it is invoked.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.NotificationData

class InsertNotificationCoroutine(
    private val repository: VehicleRepository2,
    private val data: NotificationData
) {
    suspend operator fun invoke() {
        repository.notificationDao.insert(data)
    }
}
