package app.pritarex.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.pritarex.sync.TelviBexRepository
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPPhone
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData
import com.zaldetra.global.myuconnect.model.telvibex.BPSystem
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import kotlinx.coroutines.launch

/**
 * The state the vehicle documentation screens share in their activity: the phone and infotainment
 * system picked in the Bluetooth pairing guide (saved per vehicle once the selection is complete),
 * the feature test results, and the vehicle's equipment list.
 */
class TelviBexViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    private val pritarexRepository: TelviBexRepository? = FcaApplication.pritarexRepository
) : ViewModelBase(repository) {

    private val mutableBluetoothPhone = MutableLiveData<BPPhone?>()
    val bluetoothPhone: LiveData<BPPhone?> = mutableBluetoothPhone

    private val mutableBluetoothSystem = MutableLiveData<BPSystem?>()
    val bluetoothSystem: LiveData<BPSystem?> = mutableBluetoothSystem

    private val mutableFeaturesResponse = MutableLiveData<BPGetFeaturesResponse?>()
    val featuresResponse: LiveData<BPGetFeaturesResponse?> = mutableFeaturesResponse

    /** The id of the rear-seat entertainment system, when the vehicle has one. */
    var rseSystemId: String? = null

    val vehicleDetails: LiveData<VehicleDetails> = vehicleDetailsLiveData
    val vehicleDetailsLive: LiveData<VehicleDetails> = vehicleDetailsLiveData

    /** The vehicle's brand (its sub-brand when it has one) and its picture, as setStyledIcon takes them. */
    val vehicleSubMakeAndName: LiveData<Pair<String?, String?>> =
        vehicleDetailsLiveData.map { details -> Pair(details?.vehicle?.subMakeOrMake, details?.vehicle?.vehicleImageURL) }

    private val mutableVehicleEquipment = MutableLiveData<VehicleEquipment?>()
    val vehicleEquipment: LiveData<VehicleEquipment?> = mutableVehicleEquipment

    fun setBluetoothPhone(phone: BPPhone?) {
        mutableBluetoothPhone.value = phone
    }

    fun selectBluetoothSystem(system: BPSystem?) {
        mutableBluetoothSystem.value = system
    }

    fun setFeaturesResponse(response: BPGetFeaturesResponse?) {
        mutableFeaturesResponse.value = response
    }

    /** Keeps the picked phone for the selected vehicle, so the guide opens on it next time. */
    fun savePairingFromState() {
        val phone = bluetoothPhone.value ?: return
        val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        viewModelScope.launch {
            repository.insertPairing(
                vin,
                BPSavedData(
                    brand = phone.brand,
                    deviceId = phone.deviceId,
                    deviceName = phone.deviceName,
                    testInstanceId = phone.testInstanceId
                )
            )
        }
    }

    /** Fetches what the documentation area lacks, then shows the equipment stored for the vehicle. */
    fun refreshPritarexInfo() {
        val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        viewModelScope.launch {
            pritarexRepository?.syncPritarex(force = true)
            mutableVehicleEquipment.value = repository.loadG(vin)?.telviBexInfo?.vehicleEquipment
        }
    }
}
