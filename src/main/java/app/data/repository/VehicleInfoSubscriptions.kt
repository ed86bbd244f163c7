package app.data.repository

import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.VehicleInfo
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import java.util.concurrent.CopyOnWriteArrayList

// What a vehicle status (updateVehicleInfo) stores beside the status itself, over the tables the app's database has.

/** Maps a vehicle status onto the `subscriptions` row it updates. */
object USubscriptionsMapper {
    /** The row's key (the vehicle's VIN) and the subscriptions the status reports (null when it reports none). */
    fun toSubscriptionsQueries(vehicleInfo: VehicleInfo, vin: String): Pair<String, SubscriptionsInfo?> =
        vin to vehicleInfo.subscriptions
}

/** The nonce riddles of the last vehicle status; no table has room for them, so they are kept while the app runs. */
val lastNonceRiddles: MutableList<String> = CopyOnWriteArrayList()

/** Keeps [riddles], the nonce riddles of the vehicle status just stored, in place of the last ones. */
@Suppress("UnusedReceiverParameter")
fun VehicleInfoDao.saveNonceRiddles(riddles: List<String>) {
    lastNonceRiddles.clear()
    lastNonceRiddles.addAll(riddles)
}

/**
 * The vehicle row keeps no subscriptions of [vin] in this database: they are the `subscriptions` row, which
 * [insert] replaces (REPLACE) when the status reports subscriptions; so there is nothing to remove here.
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
fun VehicleDao.removeSubscriptions(vin: String) = Unit

/**
 * Stores [subscriptionServies], the subscriptions a vehicle status reported, as the `subscriptions` row of the vehicle
 * [propertyCodes] (its VIN), keeping when the user first saw them and whether the user acted; a status that reports
 * none leaves the row as it is.
 */
fun SubscriptionsDao.insert(propertyCodes: String, subscriptionServies: SubscriptionsInfo?) {
    if (subscriptionServies == null) return
    val now = System.currentTimeMillis()
    val stored = getByVinSync(propertyCodes)
    insertOrUpdate(
        stored?.copy(subscriptionsInfo = subscriptionServies, lastTimeApiCall = now)
            ?: SubscriptionsEntity(propertyCodes, subscriptionServies, now, null, false)
    )
}
