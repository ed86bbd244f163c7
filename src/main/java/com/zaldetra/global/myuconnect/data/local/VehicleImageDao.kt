package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `vehicle_images` (VehicleImage rows). Room's code for it is VehicleImageDao_Impl. */
@Dao
abstract class VehicleImageDao {

    @Query("SELECT * FROM vehicle_images WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<VehicleImage?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: VehicleImage)

}
