/*
 * Declares Room access to a vehicle's stored remote status and the time it was stored, keyed by
 * VIN: a read observed as LiveData, a one-off read on the calling thread, a replacing write, and a
 * delete of that VIN's row.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `remote_status_v2` (RemoteStatusV2Entity rows). Room's code for it is RemoteStatusV2Dao_Impl. */
@Dao
abstract class RemoteStatusV2Dao {

    @Query("SELECT * FROM remote_status_v2 WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<RemoteStatusV2Entity?>

    @Query("SELECT * FROM remote_status_v2 WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): RemoteStatusV2Entity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: RemoteStatusV2Entity)

    @Query("DELETE FROM remote_status_v2 WHERE vin = :vin")
    abstract fun deleteByVin(vin: String?)

}
