package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaldetra.global.myuconnect.model.RecallList

/** Reads and writes `recall` (RecallList rows, one per vehicle). Room's code for it is RecallDao_Impl. */
@Dao
abstract class RecallDao {

    @Query("SELECT * FROM recall WHERE vin = :vin")
    abstract fun get(vin: String?): LiveData<RecallList?>

    @Query("SELECT * FROM recall WHERE vin = :vin")
    abstract fun getSync(vin: String?): RecallList?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: RecallList)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: RecallList)

}
