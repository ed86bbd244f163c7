/*
 * Refreshes subscription data for every vehicle the repository knows of, concurrently. Each
 * vehicle gets its own coroutine in the caller's scope that loads that VIN's stored subscription
 * info, then hands it to the repository update with the user id. Returns null when the repository
 * has no vehicle.
 */
package app.subscriptions

import app.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FetchAllVehiclesLambda(private val repo: SubscriptionsRepository) {
    suspend operator fun invoke(scope: CoroutineScope): List<Unit>? {
        val vehicle = repo.vehicle ?: return null

        // Taken once, so every VIN in this run is updated with the same timestamp.
        val now = System.currentTimeMillis()
        // One async per vehicle, so the updates run in parallel. An empty vehicle list yields an
        // empty list, and awaitAll rethrows if any update fails.
        return vehicle.getVehicles().map { entity ->
            scope.async {
                val dataSource = repo.dataSource
                val subscriptionsInfo = dataSource.getSubscriptionsInfoSuspend(entity.vin)

                AppLog.appendLog("[${this::class.java.simpleName}] Subscriptions API update required for vin ${entity.vin}")
                vehicle.loadSeapUserId().let {
                    repo.updateSubscriptions(it, entity.vin, subscriptionsInfo, now)
                }
            }
        }.awaitAll()
    }
}
