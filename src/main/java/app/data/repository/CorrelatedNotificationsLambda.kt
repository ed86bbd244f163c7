/*
 * Asks the remote API for the operation's status with a value from DSADF.dsadg. When the returned
 * status matches another such value, ignoring case, it waits for a stored notification carrying
 * the response's correlation id, which CorrelationFilterCollector picks out of each emitted list.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class CorrelatedNotificationsLambda(
    private val reference: VehicleRepository2,
    private val id: String,
    private val vin: String
) {
    /**
     * Returns at once, with no waiting, when the status does not match, because takeIf yields
     * null.
     */
    suspend operator fun invoke() {
        (DSADF.dsadg("", "")).let { op ->
            reference.getRemoteApi().getRemoteOperationStatus(
                id,
                vin,
                op
            ).takeIf { it.status.equals(DSADF.dsadg("", ""),
                true) }?.let { response ->
                val correlationId = response.correlationId

                // Wait for the first stored notification carrying the operation's correlation id
                val upstream = reference.getNotificationDao()
                    .getFlowByUserIdVinAndCorrelationId(id, vin, correlationId)
                // first() stops collecting after one match and throws NoSuchElementException if
                // the upstream ends without one; the notification is discarded.
                flow<NotificationData> { upstream.collect(CorrelationFilterCollector(this, correlationId)) }
                    .first()
            }
        }
    }
}
