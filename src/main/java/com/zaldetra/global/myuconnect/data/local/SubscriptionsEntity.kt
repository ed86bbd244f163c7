package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import java.util.concurrent.TimeUnit

/**
 * The subscriptions of a vehicle as last read (one row per vehicle in `subscriptions`), when the
 * server was last asked, when the user first saw the subscription prompt and whether the user
 * acted on it.
 */
@Entity(tableName = "subscriptions")
data class SubscriptionsEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "subscriptions_info") val subscriptionsInfo: SubscriptionsInfo,
    @ColumnInfo(name = "last_time_api_call") val lastTimeApiCall: Long,
    @ColumnInfo(name = "first_time_shown") val firstTimeViewedByUser: Long?,
    @ColumnInfo(name = "user_had_interaction") val userHadInteraction: Boolean
) {
    /** True once five days have passed since the user first saw the prompt; false if never seen. */
    fun arePassedFiveDaysFromFirstView(now: Long = System.currentTimeMillis()): Boolean =
        firstTimeViewedByUser?.let { now - it > TimeUnit.DAYS.toMillis(5) } ?: false
}
