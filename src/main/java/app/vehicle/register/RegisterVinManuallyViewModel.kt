/*
 * Holds a VIN typed by the user in saved state, derives whether its format is valid, and saves it
 * through the SPS repository. updateVin must run before saveVin, because saveVin reads the
 * lateinit vin property and updateVin fills it with the user id. Validity is recomputed from the
 * live VIN on each change.
 */
package app.vehicle.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.data.repository.SpsSdkRepository
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.VIN_LONG_REGEX
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

class RegisterVinManuallyViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    private val spsRepository: SpsSdkRepository = FcaApplication.spsSdkRepository
) : ViewModelBase(vehicleRepository) {
    private val mutableVin: MutableLiveData<String?> = handle.getLiveData(DSADF.dsadg("", ""), null)

    lateinit var vin: String

    val vinLiveData: LiveData<String?> = mutableVin
    /**
     * False for a null VIN or any VIN that does not match VIN_LONG_REGEX.
     */
    val vinValidLiveData: LiveData<Boolean> = vinLiveData.map(::isVinFormatValid)

    fun updateVin(userId: String, vin: String?) {
        this.vin = userId
        mutableVin.value = vin
    }

    fun postVin(vin: String?) {
        mutableVin.setIfDifferent(vin)
    }

    suspend fun saveVin() {
        // Saving stops with a log entry unless validity is exactly true, so a validity that is
        // still null counts as invalid.
        if (vinValidLiveData.value != true) {
            AppLog.appendLog("SpsRegisterVinManuallyViewModel - current vin [${vinLiveData.value}] is invalid, it can't be saved")
            return
        }

        vinLiveData.value?.let {
            // Passes the stored vin property, set from userId, together with the current VIN
            // value.
            spsRepository.addVinToVehicle(vin, it)
        } ?: AppLog.appendLog(DSADF.dsadg("", ""))
    }

    private fun isVinFormatValid(vin: String?) = vin?.matches(VIN_LONG_REGEX) == true

    companion object {
        const val VIN_LENGTH = 17
    }
}
