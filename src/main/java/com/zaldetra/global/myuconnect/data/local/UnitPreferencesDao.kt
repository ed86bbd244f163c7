package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `unit_preferences` (UnitPreferences rows, one per user). Room's code for it is UnitPreferencesDao_Impl. */
@Dao
abstract class UnitPreferencesDao {

    @Query("SELECT * FROM unit_preferences WHERE user_id = :userId")
    abstract fun getByUser(userId: String?): LiveData<UnitPreferences?>

    @Query("SELECT * FROM unit_preferences WHERE user_id = :userId")
    abstract fun getByUserSync(userId: String?): UnitPreferences?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: UnitPreferences)

}
