package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/** Reads and writes `vehicle_info` (VehicleInfoReport rows). Room's code for it is VehicleInfoDao_Impl. */
@Dao
abstract class VehicleInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: VehicleInfoReport)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: List<@JvmWildcard VehicleInfoReport>)

    /** The new row id, or -1 when a report of the VIN is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertIgnore(vehicleInfo: VehicleInfoReport): Long

    @Delete
    abstract fun delete(obj: VehicleInfoReport)

    @Update
    abstract fun update(obj: VehicleInfoReport)

    @Query("SELECT * FROM vehicle_info")
    abstract fun getAll(): LiveData<List<VehicleInfoReport>>

    @Query("SELECT * FROM vehicle_info WHERE vin = :vin")
    abstract fun getByVin(vin: String): LiveData<List<VehicleInfoReport>>

    @Query("SELECT * FROM vehicle_info WHERE vin = :vin")
    abstract fun getByVinSync(vin: String): VehicleInfoReport?

    @Query("DELETE FROM vehicle_info")
    abstract fun clearAll()

    /** Stores the reports, replacing the stored report of each VIN. */
    fun insertOrUpdate(reports: List<VehicleInfoReport>) = insert(reports)

    /** Removes the stored report of the VIN, if there is one. */
    fun deleteVehicleInfoByVin(vin: String) {
        getByVinSync(vin)?.let { delete(it) }
    }
}
