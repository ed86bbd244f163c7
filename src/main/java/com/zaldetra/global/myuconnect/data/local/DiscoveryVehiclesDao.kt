/*
 * Two reads of the first row SQLite returns, one as LiveData and one blocking, and an insert that
 * replaces any stored row it collides with.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `vehicle_discovery` (VehicleDiscovery rows). Room's code for it is DiscoveryVehiclesDao_Impl. */
@Dao
abstract class DiscoveryVehiclesDao {

    /**
     * Without ORDER BY, which row LIMIT 1 picks among several is not fixed.
     */
    @Query("SELECT * FROM vehicle_discovery LIMIT 1")
    abstract fun getVehicleDiscovery(): LiveData<VehicleDiscovery?>

    @Query("SELECT * FROM vehicle_discovery LIMIT 1")
    abstract fun getVehicleDiscoverySync(): VehicleDiscovery?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: VehicleDiscovery)

}
