package app.ui.base2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.Resource
import app.data.repository.VehicleRepository
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage

/**
 * The session's stub (demo) mode, where the app runs on its bundled data: on, it is stored with the time it began
 * (the app's demo handler); off, the handler drops it with the data it stored.
 */
fun UserSession.setStubMode(enabled: Boolean) {
    val demo = FcaApplication.getApplication().config
    if (enabled) demo.enable(true) else demo.reset(true)
}

/** When the stub data was last put in place: the time the stub mode began. */
fun UserSession.getLastSyncTime(): Long = FcaApplication.getApplication().config.timeout

/** The session the screens hand around ([HomeActivity.component]). */
val HomeActivity.appComponent: UserSession
    get() = component

/** Whether the account's vehicles are loaded: the session's sync is done then. */
fun UserSession.setVehiclesLoaded(loaded: Boolean) {
    syncDone = loaded
}

/** The repository's session and stores, in the call forms of the stub loader. */
val VehicleRepository2.userSessionLiveData: LiveData<UserSession>
    get() = currentSession

fun VehicleRepository2.getDiscoveryVehiclesDao(): DiscoveryVehiclesDao = discoveryVehiclesDao

fun VehicleRepository2.getVehicleDao(): VehicleDao = vehicleDao

/** The store of the vehicles' data (their vehicle information reports). */
fun VehicleRepository2.getVehicleDataDao(): VehicleInfoDao = vehicleInfoDao

/**
 * Puts the account's vehicles in the database and posts to [result] once they are there: a stored discovery with its
 * vehicles is taken as it is unless [forceServer]; else the discovery is fetched and stored (with [pimsVehicle], the
 * PIMS message that asked for it), and the reports of vehicles the account no longer has are dropped. [newVehicle] is
 * stored first.
 */
suspend fun VehicleRepository.Companion.loadVehicleData(
    discoveryVehiclesDao: DiscoveryVehiclesDao,
    result: MutableLiveData<Resource<Boolean>>,
    vehicleDao: VehicleDao,
    vehicleDataDao: VehicleInfoDao,
    forceServer: Boolean,
    pimsVehicle: MqttMessage?,
    newVehicle: Vehicle?
) {
    val storedVins = withContext(Dispatchers.IO) {
        newVehicle?.let { vehicleDao.insertOrUpdate(it) }
        vehicleDao.getAllVins()
    }
    val stored = withContext(Dispatchers.IO) { discoveryVehiclesDao.getVehicleDiscoverySync() != null }
    if (stored && storedVins.isNotEmpty() && !forceServer) {
        result.postValue(Resource(Resource.Status.SUCCESS, true, null))
        return
    }
    FcaApplication.appRepository.fetchDiscoveryVehicles(pimsVehicle = pimsVehicle, callback = { response ->
        when (response.status) {
            Resource.Status.SUCCESS -> {
                val listed = response.data?.vehicles?.map { it.vin }.orEmpty()
                GlobalScope.launch(Dispatchers.IO) {
                    storedVins.filter { it !in listed && it != newVehicle?.vin }.forEach { vehicleDataDao.deleteVehicleInfoByVin(it) }
                    result.postValue(Resource(Resource.Status.SUCCESS, true, null))
                }
            }
            Resource.Status.ERROR -> result.postValue(Resource(Resource.Status.ERROR, false, response.message))
            Resource.Status.LOADING -> Unit
        }
    })
}
