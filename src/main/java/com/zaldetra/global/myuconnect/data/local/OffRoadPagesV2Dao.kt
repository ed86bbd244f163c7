/*
 * Declares the queries on off_road_pages_2, keyed by vin: an observable read and a blocking read
 * of the single row, an insert that replaces any row with the same vin, and a delete by vin.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `off_road_pages_2` (OffRoadPagesV2Entity rows). Room's code for it is OffRoadPagesV2Dao_Impl. */
@Dao
abstract class OffRoadPagesV2Dao {

    @Query("SELECT * FROM off_road_pages_2 WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<OffRoadPagesV2Entity?>

    @Query("SELECT * FROM off_road_pages_2 WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): OffRoadPagesV2Entity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: OffRoadPagesV2Entity)

    @Query("DELETE FROM off_road_pages_2 WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
