/*
 * Keys stored subscription data on vin: observable, blocking and suspending lookups, three inserts
 * that replace clashing rows, and two deletes by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `subscriptions` (SubscriptionsEntity rows, one per vehicle). Room's code for it is SubscriptionsDao_Impl. */
@Dao
abstract class SubscriptionsDao {

    /**
     * Emits again after each change to the table; null while no row matches.
     */
    @Query("SELECT * FROM subscriptions WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<SubscriptionsEntity?>

    /**
     * Blocks the caller until the row, or null, is read.
     */
    @Query("SELECT * FROM subscriptions WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): SubscriptionsEntity?

    @Query("SELECT * FROM subscriptions WHERE vin = :vin")
    abstract suspend fun getByVinSuspend(vin: String?): SubscriptionsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSubscription(obj: SubscriptionsEntity)

    /**
     * Same REPLACE insert as insertSubscription above.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: SubscriptionsEntity)

    /**
     * Also REPLACE: a save that clashes with an existing row overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: SubscriptionsEntity)

    /**
     * A null vin deletes nothing, as `vin = NULL` matches no row.
     */
    @Query("DELETE FROM subscriptions WHERE vin = :vin")
    abstract fun delete(vin: String?)

    /**
     * Same DELETE as delete.
     */
    @Query("DELETE FROM subscriptions WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
