/*
 * Forces a fresh subscription request for one VIN by deleting its stored subscriptions, then
 * calling the repository update with no prior info and the current time.
 */
package app.subscriptions

import app.util.AppLog
import kotlinx.coroutines.CoroutineScope

internal class VinNewCallLambda(private val repo: SubscriptionsRepository, private val vin: String) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        // Without a vehicle, nothing is deleted.
        val vehicle = repo.vehicle ?: return null
        val dataSource = repo.dataSource
        // The delete runs before the update, so the old data is gone even if the update throws.
        dataSource.deleteSubscriptions(vin)
        AppLog.appendLog("[${scope::class.java.simpleName}] Subscriptions API new call required for vin $vin")
        vehicle.loadSeapUserId().let {
            repo.updateSubscriptions(it, vin, null, System.currentTimeMillis())
        }
        return Unit
    }
}
