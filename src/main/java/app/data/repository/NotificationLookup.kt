/*
 * Waits for the first stored notification matching user, VIN and correlation id, then passes it to
 * enrichment.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class NotificationLookup(private val vehicleRepository: VehicleRepository2, private val userId: String,
                                  private val vin: String, private val correlationId: String, private val filterValue: String) {
    suspend operator fun invoke(): NotificationData? {
        val source =
            vehicleRepository.notificationDao.getFlowByUserIdVinAndCorrelationId(userId, vin, correlationId)
        return vehicleRepository.enrichNotification(
            source
            .mapNotNull {
                it?.firstOrNull { notificationData ->
                    val notificationId = notificationData.notification?.data?.notificationId
                    // An entry also needs the filter value or its notification id to differ from
                    // DSADF.dsadg's result.
                    notificationData.correlationId == correlationId &&
                        (filterValue != DSADF.dsadg("", "") || notificationId != DSADF.dsadg("", ""))
                }
            }
            .first()
        )
    }
}
