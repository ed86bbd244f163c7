package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/** Reads and writes `NotificationData` (the notifications the user received, newest first). Room's code for it is NotificationDao_Impl. */
@Dao
abstract class NotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: NotificationData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: NotificationData)

    @Query("SELECT * FROM NotificationData WHERE userId = :userId ORDER BY timestamp DESC")
    abstract fun getNotificationListByUserId(userId: String?): List<NotificationData>

    @Query("SELECT * FROM NotificationData WHERE userId = :userId ORDER BY timestamp DESC")
    abstract fun getByUserId(userId: String?): LiveData<List<NotificationData>>

    @Query("SELECT * FROM NotificationData WHERE userId = :userId ORDER BY timestamp DESC LIMIT 1")
    abstract fun getLastByUserId(userId: String?): LiveData<NotificationData?>

    @Query("SELECT * FROM NotificationData WHERE correlationId = :correlationId AND vin = :vin ORDER BY timestamp DESC LIMIT 1")
    abstract fun getByCorrelationIdAndVinSync(correlationId: String?, vin: String?): NotificationData?

    @Query("SELECT * FROM NotificationData WHERE userId = :userId AND vin = :vin AND correlationId = :correlationId ORDER BY timestamp DESC")
    abstract fun getFlowByUserIdVinAndCorrelationId(userId: String?, vin: String?, correlationId: String?): Flow<List<NotificationData>>

    @Query("SELECT * FROM NotificationData WHERE vin = :vin AND eventName = :eventName ORDER BY timestamp DESC")
    abstract fun getFlowByVinAndEventName(vin: String?, eventName: String?): Flow<List<NotificationData>>

    /**
     * Waits for the notification of the vehicle with the event name that answers the operation: the
     * one with the operation's correlationId, or the one whose remote operation request id is
     * pendingOperationId. Returns it as soon as it is stored.
     */
    open suspend fun getNotification(
        vin: String?,
        notificationType: String,
        correlationId: String,
        pendingOperationId: String?
    ): NotificationData? = getFlowByVinAndEventName(vin, notificationType)
        .mapNotNull { list ->
            list.firstOrNull {
                it.correlationId == correlationId ||
                    (pendingOperationId != null && it.notification?.data?.roRequestId == pendingOperationId)
            }
        }
        .first()

}
