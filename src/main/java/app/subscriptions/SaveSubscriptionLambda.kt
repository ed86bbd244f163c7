package app.subscriptions

import kotlinx.coroutines.CoroutineScope

internal class SaveSubscriptionLambda(
    private val repo: SubscriptionsRepository,
    private val vin: String,
    private val firstTimeViewedByUser: Long?,
    private val userHadInteraction: Boolean?
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        val dataSource = repo.getDataSource()
        return dataSource.loadSubscriptions(vin)?.let { subscriptionsInfo ->
            repo.getDataSource().updateSubscriptions(
                vin = vin,
                subscriptionsInfo = subscriptionsInfo.subscriptionsInfo,
                lastTimeSuccessfulApiCall = subscriptionsInfo.lastTimeApiCall,
                firstTimeViewedByUser = firstTimeViewedByUser ?: subscriptionsInfo.firstTimeViewedByUser,
                userHadInteraction = userHadInteraction ?: subscriptionsInfo.userHadInteraction,
            )
            Unit
        }
    }
}
