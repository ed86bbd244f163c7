/*
 * Rewrites the stored subscription record for one VIN, optionally replacing the first-view
 * timestamp and interaction flag. Stored values are read first and written back through
 * insertOrUpdateSubscriptions. Returns null, with no write, when nothing is stored for the VIN.
 */
package app.subscriptions

import kotlinx.coroutines.CoroutineScope

internal class SaveSubscriptionLambda(
    private val repo: SubscriptionsRepository,
    private val vin: String,
    private val firstTimeViewedByUser: Long?,
    private val userHadInteraction: Boolean?
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        val dataSource = repo.dataSource
        // A non-null constructor value overrides the stored field and null keeps it. For example,
        // firstTimeViewedByUser = null with userHadInteraction = true keeps the stored timestamp
        // but sets the flag. The last API call time is copied unchanged.
        return dataSource.getSubscriptionsInfoSuspend(vin)?.let { subscriptionsInfo ->
            repo.dataSource.insertOrUpdateSubscriptions(
                vin = vin,
                subscriptionsInfo = subscriptionsInfo.subscriptionsInfo,
                requestTimeSubs = subscriptionsInfo.lastTimeApiCall,
                vinTimestampSubs = firstTimeViewedByUser ?: subscriptionsInfo.firstTimeViewedByUser,
                apiRequested = userHadInteraction ?: subscriptionsInfo.userHadInteraction,
            )
            // Unit marks that a write happened, in contrast to null.
            Unit
        }
    }
}
