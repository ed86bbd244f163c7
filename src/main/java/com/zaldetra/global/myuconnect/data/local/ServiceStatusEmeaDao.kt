/*
 * Per-vehicle access to the stored EMEA service status: vin lookups as LiveData or blocking, a
 * replacing insert, and a delete by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `service_status_emea` (ServiceStatusEmeaEntity rows). Room's code for it is ServiceStatusEmeaDao_Impl. */
@Dao
abstract class ServiceStatusEmeaDao {

    /**
     * Emits again on each table change; null when no row has the vin.
     */
    @Query("SELECT * FROM service_status_emea WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<ServiceStatusEmeaEntity?>

    /**
     * Runs on the caller's thread and returns null when nothing matches.
     */
    @Query("SELECT * FROM service_status_emea WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): ServiceStatusEmeaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: ServiceStatusEmeaEntity)

    /**
     * A null vin matches no row, so nothing is removed.
     */
    @Query("DELETE FROM service_status_emea WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
