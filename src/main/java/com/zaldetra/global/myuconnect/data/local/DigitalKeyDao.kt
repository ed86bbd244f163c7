/*
 * Observable and blocking reads by vin share one query, and the insert replaces any stored row
 * that conflicts with the one written.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `digital_keys` (DigitalKeyVehicleStateEntity rows). Room's code for it is DigitalKeyDao_Impl. */
@Dao
abstract class DigitalKeyDao {

    /**
     * A null vin finds no row because SQL's vin = NULL is never true, so the LiveData then holds
     * null.
     */
    @Query("SELECT * FROM digital_keys WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<DigitalKeyVehicleStateEntity?>

    @Query("SELECT * FROM digital_keys WHERE vin = :vin")
    abstract fun getDigitalKeyVehicleState(vin: String?): DigitalKeyVehicleStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: DigitalKeyVehicleStateEntity)

}
