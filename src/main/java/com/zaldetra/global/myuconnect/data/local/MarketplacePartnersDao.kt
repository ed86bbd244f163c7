/*
 * Declares Room access to per-vehicle marketplace partner lists: a live read and a blocking read
 * by vin, and a single write that replaces on conflict.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `marketplace_partners` (MarketplacePartnersEntity rows). Room's code for it is MarketplacePartnersDao_Impl. */
@Dao
abstract class MarketplacePartnersDao {

    @Query("SELECT * FROM marketplace_partners WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<MarketplacePartnersEntity?>

    /**
     * Blocking form of getByVin; null when no row matches.
     */
    @Query("SELECT * FROM marketplace_partners WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): MarketplacePartnersEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: MarketplacePartnersEntity)

}
