/*
 * Serves the single row per vehicle to observers or blocking callers and replaces it whole on
 * write, always selected by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `digital_pritarex` (TelviBexEntity rows). Room's code for it is TelviBexDao_Impl. */
@Dao
abstract class TelviBexDao {

    /**
     * Emits again after writes to the table, and emits null while no row has this vin.
     */
    @Query("SELECT * FROM digital_pritarex WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<TelviBexEntity?>

    /**
     * Blocks the caller, and gives null when no row matches.
     */
    @Query("SELECT * FROM digital_pritarex WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): TelviBexEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: TelviBexEntity)

}
