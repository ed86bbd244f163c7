/*
 * Declares Room access to a vehicle's saved order of remote operation ids, keyed by VIN: a read
 * observed as LiveData, a one-off read on the calling thread, and an insert that replaces any row
 * for the same VIN.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `remote_operation_order` (RemoteOperationOrder rows). Room's code for it is RemoteOperationOrderDao_Impl. */
@Dao
abstract class RemoteOperationOrderDao {

    @Query("SELECT * FROM remote_operation_order WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<RemoteOperationOrder?>

    @Query("SELECT * FROM remote_operation_order WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): RemoteOperationOrder?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: RemoteOperationOrder)

}
