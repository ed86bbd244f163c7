/*
 * Connects a PIMS session manager and the vehicle repository to observers through LiveData,
 * keeping the last loaded TopolinoEntity in vehicleEntity. subscribeVehicle asks the session
 * manager to subscribe for a VIN and turns the returned payload into a PimsVehicleResult. It then
 * sets the pending flag and merges the result into the entity through updateVehicleFromPims, which
 * reports through PimsResultCallback and entityData. Finally handlePimsState unsubscribes when the
 * reported system state is power-down. The entity is loaded and written inside viewModelScope
 * coroutines on IO dispatchers, so LiveData is updated with postValue.
 */
package app.pims.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.PimsException2 as PimsException
import app.data.repository.PimsSessionManager
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.AppLog
import app.util.PimsVehicleCache
import app.vehicle.viewmodel.MarketplaceViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.pims.PimsVehicleResult
import com.zaldetra.global.myuconnect.model.pims.PimsVehicleSystemState
import com.zaldetra.global.myuconnect.model.pims.TopolinoEntity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The ioDispatcher parameter is used only by syncVehicleVersion and updateVehicleFromPims;
 * loadVehicleEntity and removePimsVehicle launch on Dispatchers.IO directly.
 */
open class VehiclePimsViewModel(
    private val pimsRepository: PimsSessionManager? = FcaApplication.pimsSessionManager,
    vehicleRepository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MarketplaceViewModel(
    vehicleRepository,
    config = remoteConfig
) {

    private val entityLiveData = MutableLiveData<TopolinoEntity>()
    val entityData: LiveData<TopolinoEntity> = entityLiveData
    /**
     * Shared by loadVehicleEntity and updateVehicleFromPims and written from IO coroutines; it
     * stays null until a load returns an entity.
     */
    var vehicleEntity: TopolinoEntity? = null
    /**
     * Holds the regTimestamp of the last response built by updateVehicleFromPims, or null before
     * one succeeds.
     */
    var regTimestamp: String? = null

    /**
     * Without a session manager, both flags are fixed LiveData that stay false.
     */
    val pimsSubscribed: LiveData<Boolean> = pimsRepository?.subscribed ?: MutableLiveData(false)
    /**
     * setPimsDataLoaded writes to this pending value, so it reads true once a subscribe result was
     * converted.
     */
    val pimsVehicleInfoLoaded: LiveData<Boolean> = pimsRepository?.pending ?: MutableLiveData(false)

    interface PimsResultCallback {
        fun onSuccess(response: VehicleResponse?)
        fun onError(msg: String?)
    }

    /** Loads the vehicle entity, as a new enrollment starts. */
    fun initialize() = loadVehicleEntity()

    /** The signed-in user's session. */
    fun sessionManager(): UserSession = userSession

    fun vehicleRepository(): VehicleRepository2 = repository

    fun firebaseRemoteConfig(): FirebaseRemoteConfig = remoteConfig

    /**
     * With updateFromLiveData set and an entity already held, the entity is reposted with no I/O.
     * Otherwise one load runs: lockingCacheFirst tries loadTopolinoFromCache before loadTopolino,
     * and the default tries them in the reverse order. The result, possibly null, is posted and
     * stored.
     */
    fun loadVehicleEntity(
        updateFromLiveData: Boolean = false,
        lockingCacheFirst: Boolean = false,
        fromCacheOnly: Boolean = false
    ) {
        if (updateFromLiveData && vehicleEntity != null) {
            entityLiveData.postValue(vehicleEntity)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                vehicleEntity = when {
                    fromCacheOnly -> PimsVehicleCache.loadTopolino()
                    lockingCacheFirst -> PimsVehicleCache.loadTopolinoFromCache() ?: PimsVehicleCache.loadTopolino()
                    else -> PimsVehicleCache.loadTopolino() ?: PimsVehicleCache.loadTopolinoFromCache()
                }
                entityLiveData.postValue(vehicleEntity)
            }
        }
    }

    /**
     * Saves only when the stored version is lower, and a missing stored vehicle counts as version
     * 0. For example, stored 3 and entity 5 saves a copy at version 5, while stored 5 and entity 5
     * saves nothing. The VIN comes from the selected vehicle, not from the entity.
     */
    fun syncVehicleVersion(entity: TopolinoEntity?) {
        entity?.data?.vehicle?.let { vehicle ->
            viewModelScope.launch(ioDispatcher) {
                val currentVersion = repository.findVehicleByVin(userSession.selectedVehicle.vin)?.version ?: 0
                if (currentVersion < entity.version) {
                    val apply = PimsVehicleCache.buildVehicleResponse(
                        userSession.selectedVehicle.vin,
                        vehicle.copy(version = entity.version),
                        null
                    )
                    repository.saveVehicles(arrayListOf(apply))
                }
            }
        }
    }

    /**
     * With onErrorAllow, a failed or unconvertible result still goes on to updateVehicleFromPims
     * with no PIMS data instead of calling onError.
     */
    fun subscribeVehicle(
        vehicleVin: String,
        onErrorAllow: Boolean = false,
        callback: PimsResultCallback
    ) {
        // Within this method, this local name shadows the inherited repository and refers to the
        // session manager.
        val repository = pimsRepository
        if (repository == null) {
            callback.onError(DSADF.dsadg("", ""))
            return
        }

        repository.subscribe(
            action = vehicleVin,
            resultCallback = object : PimsSessionManager.ResultCallback {
                override fun onResult(result: Result<Any?>) {
                    AppLog.appendLog("PIMS_LOG:  Subscribe Vehicle Information Result : ${result}")
                    if (result.isSuccess) {
                        val payload = result.getOrNull()
                        var vehicleResult: PimsVehicleResult? = null
                        payload?.let { value ->
                            // The payload may be the result itself, its JSON text or a map of its fields
                            try {
                                // The class checks are exact, so a subclass of PimsVehicleResult
                                // goes to the map branch. A payload that is not a String or
                                // HashMap throws there, and the catch leaves vehicleResult null.
                                vehicleResult = when {
                                    value.javaClass == PimsVehicleResult::class.java -> value as PimsVehicleResult
                                    value.javaClass == String::class.java -> Gson().fromJson(value as String, PimsVehicleResult::class.java)
                                    else -> Gson().fromJson(Gson().toJson(value as HashMap<*, *>), PimsVehicleResult::class.java)
                                }
                            } catch (e: Exception) {
                                AppLog.appendLog("PIMS_LOG:  result cannot cast to data class : ${PimsVehicleResult::class.java}")
                            }
                        }
                        if (vehicleResult == null) {
                            AppLog.appendLog(DSADF.dsadg("", ""))
                        }
                        // For example, with a null result and onErrorAllow false, pending becomes
                        // false and only onError runs.
                        val loaded = vehicleResult != null
                        setPimsDataLoaded(loaded)
                        if (!onErrorAllow && !loaded) {
                            callback.onError(DSADF.dsadg("", ""))
                        } else {
                            updateVehicleFromPims(vehicleVin, vehicleResult, callback)
                            // handlePimsState receives null when conversion failed, and in that
                            // case it does nothing.
                            handlePimsState(vehicleResult)
                        }
                    } else {
                        setPimsDataLoaded(false)
                        if (onErrorAllow) {
                            updateVehicleFromPims(vehicleVin, null, callback)
                        } else {
                            // Uses the error's label only when the failure is a PimsException with
                            // an error; otherwise a fixed message is sent.
                            val error = (result.exceptionOrNull() as? PimsException)?.error
                            AppLog.appendLog("PIMS_LOG:  Subscribe Vehicle Information Error: $error")
                            callback.onError(error?.label ?: DSADF.dsadg("", ""))
                        }
                    }
                }
            }
        )
    }

    private fun setPimsDataLoaded(loaded: Boolean) {
        pimsRepository?.pending?.postValue(loaded)
        AppLog.appendLog("PIMS_LOG:  setPimsDataLoaded - pimsVehicleInfoLoaded:$loaded")
    }

    /**
     * This runs in viewModelScope on its default dispatcher rather than on IO.
     */
    fun unsubscribePims() {
        viewModelScope.launch {
            pimsRepository?.resetLiveData()
        }
    }

    /**
     * Loads the entity from PimsVehicleCache only when none is held yet. Both callbacks run on the
     * ioDispatcher thread, not on the main thread.
     */
    fun updateVehicleFromPims(
        vehicleVin: String,
        pimsResponse: PimsVehicleResult?,
        callback: PimsResultCallback
    ) {
        viewModelScope.launch(ioDispatcher) {
            var entity: TopolinoEntity? = vehicleEntity
            if (entity == null) {
                entity = PimsVehicleCache.loadTopolino()
                vehicleEntity = entity
            }
            // Copying the entity's version into the vehicle makes the built response carry that
            // version.
            val baseVehicle = entity?.data?.vehicle?.copy(version = entity?.version)
            if (baseVehicle != null) {
                val updated = PimsVehicleCache.buildVehicleResponse(vehicleVin, baseVehicle, pimsResponse)
                regTimestamp = updated.regTimestamp
                // The vehicle is replaced inside the same entity object, so vehicleEntity already
                // holds the update before it is posted.
                entity?.data?.vehicle = updated
                entityLiveData.postValue(vehicleEntity)
                callback.onSuccess(updated)
            } else {
                AppLog.appendLog(DSADF.dsadg("", ""))
                callback.onError(DSADF.dsadg("", ""))
            }
        }
    }

    fun handlePimsState(pimsResponse: PimsVehicleResult?) {
        pimsResponse?.data?.systemState?.let {
            // Only the POWERDOWN state ends the subscription; every other state is logged and
            // nothing else changes.
            if (it == PimsVehicleSystemState.POWERDOWN.state) {
                AppLog.appendLog("PIMS_LOG:  received state: $it, UNSUBSCRIBE PIMS")
                unsubscribePims()
            } else AppLog.appendLog("PIMS_LOG:  received state: $it")
        }
    }

    suspend fun persistVehicleResponse(
        response: VehicleResponse,
        updateTopolino: Boolean
    ): VehicleResponse? {
        // Passes updateTopolino straight to the repository and returns whatever the repository
        // saved.
        return repository.saveVehicle(response, updateTopolino)
    }

    fun removePimsVehicle(vin: String) {
        AppLog.appendLog("PIMS_LOG:  Remove Pims Vehicle - vin:$vin")
        // Runs in the background, so the removal may still be in progress when this method
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            repository.removeTopolinoUpdatedFieldsForVin(vin)
        }
    }
}
