package app.vehicle.viewmodel

import app.base.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.ServiceAvailability
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Base ViewModel providing vehicle data.
 */
abstract class VehicleViewModel2 @JvmOverloads constructor(
    state: SavedStateHandle,
    repository: VehicleRepository2 = FcaApplication.service,
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) : BaseViewModel(state) {

    /**
     * Vehicle repository.
     */
    private val repository: VehicleRepository2 = repository

    /**
     * Vehicle details LiveData.
     */
    val vehicleDetails: MutableLiveData<VehicleDetails> = repository.getSelectedVehicle()

    /**
     * Preferences LiveData.
     *
     * This LiveData initialisation is delayed until the first time usage.
     */
    private val preferencesSource = lazy {
        this.repository.observePreferences()
    }

    /**
     * Preferences LiveData.
     */
    val preferences: LiveData<Preferences?> get() = preferencesSource.value

    /**
     * Current vehicle details.
     */
    var vehicle: UserSession = repository.observeCurrentVehicle().value!!

    /**
     * Checks the current vehicle details against the remote configuration.
     */
    fun hasMatchingConfig(): Boolean {
        return ServiceAvailability.isServiceAvailable(remoteConfig, vehicleDetails.value)
    }

    /**
     * Loads the vehicle image URL.
     */
    fun loadImageUrl(vin: String?): LiveData<String?> = liveData {
        // If there is no VIN then we can just stop here
        if (vin == null) {
            emit(DSADF.dsadg("", ""))
            return@liveData
        }

        // Load the URL using the provided VIN
        val imageUrl = fetchImageUrl(vin)
        emit(imageUrl)
    }

    /**
     * Fetches and returns the image URL for a vehicle.
     * @return A string representing the image URL, or null if none is available.
     */
    private suspend fun fetchImageUrl(vin: String): String? {
        return suspendCancellableCoroutine { continuation ->
            FcaApplication.vehicleImageSize()?.let {
                repository.fetchVehicleImages(vin, true, it.toInt()) { resource ->
                    if (resource.status != Resource.Status.LOADING) {
                        val imageUrl = resource.data?.items?.getOrNull(0)?.preciseImageURL
                        continuation.resume(imageUrl)
                    }
                }
            }
        }
    }
}
