/*
 * Reads a vehicle's Bluetooth pairing row by VIN, as LiveData that follows changes or at once, and
 * writes rows that replace a conflicting one.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Reads and writes `bluetooth_pairing` (BluetoothPairingEntity rows). Room's code for it is BluetoothPairingDao_Impl. */
@Dao
abstract class BluetoothPairingDao {

    /**
     * Emits the row or null; a null vin matches no row, since SQL never finds NULL equal.
     */
    @Query("SELECT * FROM bluetooth_pairing WHERE vin = :vin")
    abstract fun getByVin(vin: String?): LiveData<BluetoothPairingEntity?>

    @Query("SELECT * FROM bluetooth_pairing WHERE vin = :vin")
    abstract fun getByVinSync(vin: String?): BluetoothPairingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: BluetoothPairingEntity)

}
