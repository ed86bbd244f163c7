package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `off_road_pages` (OffRoadPagesEntity rows). Room's code for it is OffRoadPagesDao_Impl. */
@Dao
abstract class OffRoadPagesDao {

    @Query("SELECT * FROM off_road_pages WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<OffRoadPagesEntity?>

    @Query("SELECT * FROM off_road_pages WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): OffRoadPagesEntity?

}
