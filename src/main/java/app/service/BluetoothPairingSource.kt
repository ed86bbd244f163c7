package app.service

import androidx.lifecycle.LiveData
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData

/**
 * The data the app keeps on the device per vehicle: Bluetooth pairing, account settings (the trip
 * report's query parameters among them), the digital key's vehicle state and the last trip report.
 */
interface BluetoothPairingSource {
    fun observeSavedData(vin: String): LiveData<BPSavedData?>

    suspend fun insertPairing(vin: String, data: BPSavedData)

    suspend fun getAccountSettings(): HashMap<String, String>?

    suspend fun saveAccountSetting(settings: HashMap<String, String>?, key: String, value: String)

    suspend fun getDigitalKeyVehicleState(vin: String): DigitalKeyVehicleState?

    suspend fun setDigitalKeyVehicleState(vin: String, state: DigitalKeyVehicleState)

    fun observeDigitalKeyVehicleState(vin: String): LiveData<DigitalKeyVehicleState?>

    fun observeTripReport(userId: String): LiveData<TripReportV2?>

    suspend fun loadTripReport(vin: String): TripReportV2?

    fun observeMelleDor(token: String, vin: String): LiveData<MelleDorModel.MelleDorV2?>

    fun observeMelleDorForTrip(token: String, vin: String, vehicleId: String): LiveData<MelleDorModel.MelleDorV2?>

    // The same data under the names the repository implementations call
    suspend fun getVehicleState(vin: String): DigitalKeyVehicleState? = getDigitalKeyVehicleState(vin)

    fun observeVehicleState(vin: String): LiveData<DigitalKeyVehicleState?> = observeDigitalKeyVehicleState(vin)

    suspend fun getTripReportQueryParams(): HashMap<String, String>? = getAccountSettings()

    suspend fun getTripReportV2(token: String): TripReportV2? = loadTripReport(token)

    fun observeTripReportV2(token: String): LiveData<TripReportV2?> = observeTripReport(token)

    suspend fun saveTripReportQueryParams(queryData: HashMap<String, String>?, token: String, vin: String) =
        saveAccountSetting(queryData, token, vin)
}
