/*
 * Observes or blocks to read the single route row of a vehicle, replaces it whole on write and
 * deletes it, each call keyed by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `ev_routing` (TorreRelEntity rows). Room's code for it is TorreRelDao_Impl. */
@Dao
abstract class TorreRelDao {

    /**
     * Emits again on table writes; null while no row matches.
     */
    @Query("SELECT * FROM ev_routing WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<TorreRelEntity?>

    /**
     * Blocks; null when no row matches.
     */
    @Query("SELECT * FROM ev_routing WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): TorreRelEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: TorreRelEntity)

    /**
     * Deleting a vin with no row changes nothing.
     */
    @Query("DELETE FROM ev_routing WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
