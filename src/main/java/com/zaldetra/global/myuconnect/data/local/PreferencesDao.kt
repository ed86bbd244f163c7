/*
 * Declares access to the preferencesDao table: observable and blocking reads of one row, an insert
 * that replaces a row with the same lastEmail, a delete of every row, and a delete whose argument
 * is matched against lastEmail.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `preferencesDao` (Preferences rows). Room's code for it is PreferencesDao_Impl. */
@Dao
abstract class PreferencesDao {

    @Query("SELECT * FROM preferencesDao LIMIT 1")
    abstract fun getAllPreferences(): LiveData<Preferences?>

    @Query("SELECT * FROM preferencesDao LIMIT 1")
    abstract fun getAllPreferencesSync(): Preferences?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: Preferences)

    @Query("DELETE FROM preferencesDao")
    abstract fun clearAll()

    @Query("DELETE FROM preferencesDao WHERE lastEmail = :vin")
    abstract fun deletePreferenceByVin(vin: String?)

}
