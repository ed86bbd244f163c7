/*
 * Two reads of the same by-vin query, one LiveData that follows vehicle_health and one blocking,
 * plus a replacing insert and a delete by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `vehicle_health` (VehicleHealthReport rows, one per vehicle). Room's code for it is HealthReportDao_Impl. */
@Dao
abstract class HealthReportDao {

    @Query("SELECT * FROM vehicle_health WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<VehicleHealthReport?>

    /**
     * Blocking twin of getByVin.
     */
    @Query("SELECT * FROM vehicle_health WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): VehicleHealthReport?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: VehicleHealthReport)

    /**
     * A null vin deletes nothing, since vin = NULL never matches.
     */
    @Query("DELETE FROM vehicle_health WHERE vin = :vin")
    abstract fun deleteHealthReportByVin(vin: String?)

}
