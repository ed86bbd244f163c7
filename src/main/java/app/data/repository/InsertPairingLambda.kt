/*
 * Saves Bluetooth pairing data for a VIN by wrapping it in a BluetoothPairingEntity and handing it
 * to the DAO's insertOrUpdate; nothing is returned.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.BluetoothPairingEntity
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData

class InsertPairingLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val data: BPSavedData
) {
    suspend operator fun invoke() {
        repository.bluetoothPairingDao.insertOrUpdate(BluetoothPairingEntity(vin, data))
    }
}
