package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/** Reads `session_trip` (SessionTrip rows, one per vehicle). Room's code for it is SessionTripDao_Impl. */
@Dao
abstract class SessionTripDao {

    @Query("SELECT * FROM session_trip WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<SessionTrip?>

}
