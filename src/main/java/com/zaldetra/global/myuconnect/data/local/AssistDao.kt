/*
 * Exposes the stored assistance settings: all rows as LiveData that follows changes, or one
 * vehicle's rows read at once, plus a replacing insert and a delete by VIN.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `assist` (Assist rows). Room's code for it is AssistDao_Impl. */
@Dao
abstract class AssistDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: Assist)

    @Query("DELETE FROM assist WHERE vin = :vin")
    abstract fun deleteVehicleAssistByVin(vin: String?)

    @Query("SELECT * FROM assist")
    abstract fun getAll(): LiveData<List<Assist>>

    /**
     * Returns a list, but vin is Assist's primary key, so it holds at most one row; a null vin
     * matches none.
     */
    @Query("SELECT * FROM assist WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): List<Assist>

}
