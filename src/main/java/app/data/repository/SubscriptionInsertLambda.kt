/*
 * Builds one SubscriptionsEntity from the constructor values and writes it through the
 * subscriptions DAO that VehicleRepository2 provides, with a single insertOrUpdate per invocation.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo

/**
 * Inserts or updates the stored subscription of a vehicle.
 */
class SubscriptionInsertLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val info: SubscriptionsInfo,
    private val start: Long,
    private val end: Long?,
    private val active: Boolean,
) {
    suspend operator fun invoke() {
        // start and end are passed through unchanged, and end may be null, while whether an
        // existing row is replaced depends on the DAO's insertOrUpdate.
        VehicleRepository2.getSubscriptionsDao(repository)
            .insertOrUpdate(
                SubscriptionsEntity(
                    vin,
                    info,
                    start,
                    end,
                    active,
                ),
            )
    }
}
