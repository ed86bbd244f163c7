/*
 * Reads by vin, as LiveData or blocking, and writes with replace, so saving again for a vin
 * overwrites its stored timestamp, flag and response.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `dynamic_range` (DynamicRange rows). Room's code for it is DynamicRangeDao_Impl. */
@Dao
abstract class DynamicRangeDao {

    /**
     * A null vin matches no row, so the LiveData holds null.
     */
    @Query("SELECT * FROM dynamic_range WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<DynamicRange?>

    @Query("SELECT * FROM dynamic_range WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): DynamicRange?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: DynamicRange)

}
