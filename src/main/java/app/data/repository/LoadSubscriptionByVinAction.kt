/*
 * Looks up the stored subscription for one VIN through the subscriptions DAO; the result is
 * nullable, so callers must handle a missing record.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity

internal class LoadSubscriptionByVinAction(
        private val repo: VehicleRepository2,
        private val vin:  String
) {
    suspend operator fun invoke(): SubscriptionsEntity? =
            repo.getSubscriptionsDao().getByVinSync(vin)
}
