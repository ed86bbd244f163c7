package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity

/** Reads and writes `ecocoachingv2` (MelleDorV2Entity rows, one per vehicle and grouping). Room's code for it is MelleDorV2Dao_Impl. */
@Dao
abstract class MelleDorV2Dao {

    @Query("SELECT * FROM ecocoachingv2 WHERE vin = :vin AND groupBy = :groupBy")
    abstract fun getV2(vin: String?, groupBy: String?): LiveData<MelleDorV2Entity?>

    @Query("SELECT * FROM ecocoachingv2 WHERE vin = :vin AND groupBy = :groupBy")
    abstract fun getSyncV2(vin: String?, groupBy: String?): MelleDorV2Entity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: MelleDorV2Entity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: MelleDorV2Entity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(obj: MelleDorV2Entity)

    @Query("DELETE FROM ecocoachingv2 WHERE vin = :vin AND groupBy = :groupBy")
    abstract fun delete(vin: String?, groupBy: String?)

    @Query("DELETE FROM ecocoachingv2 WHERE vin = :vin")
    abstract fun clearByVin(vin: String?)

    @Query("DELETE FROM ecocoachingv2 WHERE vin = :vin AND groupBy != :groupBy")
    abstract fun deleteOtherGroups(vin: String?, groupBy: String?)

    /** The stored row of the [groupBy] grouping of [vin] when it is the eco coaching of the driver [profile], else null. */
    open fun getSyncV2(vin: String?, groupBy: String?, profile: String?): MelleDorV2Entity? =
        getSyncV2(vin, groupBy)?.takeIf { it.profile == profile }

    /** Keeps only the grouping of entity for the vehicle: every other grouping's row is deleted. */
    open fun clearNonHistoricalMelledor(vin: String, entity: MelleDorV2Entity) = deleteOtherGroups(vin, entity.groupBy)

}
