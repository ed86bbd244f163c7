/*
 * Looks up the Bluetooth pairing record stored locally for one VIN and returns the DAO's nullable
 * result unchanged.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.BluetoothPairingEntity

class GetBluetoothPairingCoroutine(
    private val repository: VehicleRepository2,
    private val vin: String
) {
    suspend fun execute(): BluetoothPairingEntity? {
        val dao = repository.bluetoothPairingDao
        return dao.getByVinSync(vin)
    }
}
