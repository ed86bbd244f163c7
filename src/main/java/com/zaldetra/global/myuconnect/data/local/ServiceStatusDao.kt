/*
 * Keys every read and write of the stored service status on vin: one observable and one blocking
 * lookup, a replacing insert and a delete.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `service_status` (ServiceStatusEntity rows). Room's code for it is ServiceStatusDao_Impl. */
@Dao
abstract class ServiceStatusDao {

    /**
     * Emits again after each change to the table, and null while no row matches.
     */
    @Query("SELECT * FROM service_status WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<ServiceStatusEntity?>

    /**
     * Returns on the calling thread, with null when no row matches.
     */
    @Query("SELECT * FROM service_status WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): ServiceStatusEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: ServiceStatusEntity)

    /**
     * A null vin binds SQL NULL and deletes nothing.
     */
    @Query("DELETE FROM service_status WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
