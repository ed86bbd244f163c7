package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `drive_alerts` (VehicleZalteTor rows, one per vehicle). Room's code for it is ZalteTorDao_Impl. */
@Dao
abstract class ZalteTorDao {

    @Query("SELECT * FROM drive_alerts WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<VehicleZalteTor?>

    @Query("SELECT * FROM drive_alerts WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): VehicleZalteTor?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: VehicleZalteTor)

    @Query("DELETE FROM drive_alerts WHERE vin = :vin")
    abstract fun deleteDriveAlert(vin: String?)

}
