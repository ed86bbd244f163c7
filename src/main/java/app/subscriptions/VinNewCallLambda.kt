package app.subscriptions

import app.util.AppLog
import kotlinx.coroutines.CoroutineScope

internal class VinNewCallLambda(private val repo: SubscriptionsRepository, private val vin: String) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        val vehicle = repo.getVehicle() ?: return null
        val dataSource = repo.getDataSource()
        dataSource.clearSubscriptions(vin)
        AppLog.appendLog("[${scope::class.java.simpleName}] Subscriptions API new call required for vin $vin")
        vehicle.loadSeapUserId().let {
            repo.updateSubscriptionsFor(it, vin, null, System.currentTimeMillis())
        }
        return Unit
    }
}
