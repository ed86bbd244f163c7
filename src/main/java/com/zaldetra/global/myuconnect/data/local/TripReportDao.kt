/*
 * Observes or blocks to read the single report row of a vehicle, replaces it whole on write and
 * deletes it, each call keyed by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `trip_report` (TripReportEntity rows). Room's code for it is TripReportDao_Impl. */
@Dao
abstract class TripReportDao {

    /**
     * Re-emits on table writes; null while no row matches.
     */
    @Query("SELECT * FROM trip_report WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<TripReportEntity?>

    /**
     * Blocks; null when no row matches.
     */
    @Query("SELECT * FROM trip_report WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): TripReportEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: TripReportEntity)

    /**
     * A vin without a row leaves the table unchanged.
     */
    @Query("DELETE FROM trip_report WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
