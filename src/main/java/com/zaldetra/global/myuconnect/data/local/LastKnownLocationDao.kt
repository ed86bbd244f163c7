/*
 * Declares the Room queries for last known vehicle positions: a live read and a one-shot read by
 * vin, a delete by vin, and replace-on-conflict writes for one row or a list.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `last_known_location` (LastKnownLocation rows). Room's code for it is LastKnownLocationDao_Impl. */
@Dao
abstract class LastKnownLocationDao {

    @Query("SELECT * FROM last_known_location WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<LastKnownLocation?>

    /**
     * Blocking form of getByVin for callers that need the row at once; null when no row matches.
     */
    @Query("SELECT * FROM last_known_location WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): LastKnownLocation?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: LastKnownLocation)

    @Query("DELETE FROM last_known_location WHERE vin = :vin")
    abstract fun deleteVehicleForceLocationByVin(vin: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: List<LastKnownLocation>)

}
