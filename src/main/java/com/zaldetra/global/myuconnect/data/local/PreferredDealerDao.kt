/*
 * Declares Room access to a vehicle's preferred dealer, keyed by VIN: a read observed as LiveData,
 * a read that returns on the calling thread, and a write that replaces any row with the same VIN.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `preferred_dealer` (PreferredDealerEntity rows). Room's code for it is PreferredDealerDao_Impl. */
@Dao
abstract class PreferredDealerDao {

    @Query("SELECT * FROM preferred_dealer WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<PreferredDealerEntity?>

    @Query("SELECT * FROM preferred_dealer WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): PreferredDealerEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: PreferredDealerEntity)

}
