package app.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.pims.bridge.Toggleable
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util.Event2
import app.util.PimsVehicleCache
import app.util.SecurePrefs
import app.util2.hasText
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.PromoDeeplinkData
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdated
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdatedList
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VehicleRepository2(private val mapServiceProvider: MapServiceProvider,
                         private val database: RoomDatabase,
                         private val localDataSource: VehicleLocalDataSource,
                         val vehicleInfoDao: VehicleInfoDao,
                         private val toggleable: Toggleable
) : MapServiceProvider by mapServiceProvider, BluetoothPairingSource, DigitalKeyTripReportApi {

    var promoDeeplinkData = MutableLiveData<Event2<PromoDeeplinkData>>()

    var dealerLinkEnrollmentData = MutableLiveData<Event2<DealerLinkEnrollmentData>>()

    /**
     * Inserts or updates a LastKnownLocation (Room) object in the DB table for all vehicles with a location from the provided VehicleResponse list.
     * @param vehicles pass the list of VehicleResponse objects, so the "location" member object will be stored in the database.
     * @return true if location objects are saved successfully.
     */
    suspend fun saveLastKnownLocations(vehicles: List<VehicleResponse>): Boolean = suspendCancellableCoroutine { continuation ->
        if (vehicles.isNotEmpty()) {
            try {
                val locationList: List<LastKnownLocation> = vehicles.filter { it.location != null }.map { vehicle ->
                    LastKnownLocation(vehicle.vin, vehicle.location!!)
                }
                if (locationList.isNotEmpty())
                    lastKnownLocationDao.insertOrUpdate(locationList)
                continuation.resume(true)
            } catch (e: Exception) {
                continuation.resume(false)
            }
        } else continuation.resume(false)
    }

    /**
     * Saves vehicle info reports for multiple vehicles into the local database.
     * This function processes a list of `VehicleResponse` objects, filtering only those with non-null `phevInfo` and `vehicleInfo`.
     * It then constructs a list of `VehicleInfoReport` objects and inserts or updates them in the database.
     *
     * @param response A list of `VehicleResponse` objects containing vehicle information.
     * @return `true` if the operation was successful, `false` otherwise.
     */
    suspend fun saveVehicleInfoReports(response: List<VehicleResponse>): Boolean = suspendCancellableCoroutine { continuation ->
        if (response.isNotEmpty()) {
            try {
                val vehicleInfoReportList: List<VehicleInfoReport> =
                    response
                        .filter { vehicle ->
                            vehicle.phevInfo != null && vehicle.vehicleInfo != null
                        }
                        .map { vehicle ->
                            VehicleInfoReport(
                                vin = vehicle.vin,
                                vehicleInfoResponse = VehicleInfoResponse(
                                    phev = vehicle.phevInfo!!,
                                    vInfoTimestamp = vehicle.vInfoTimestamp,
                                    vehicleInfo = vehicle.vehicleInfo!!
                                )
                            )
                        }
                if (vehicleInfoReportList.isNotEmpty()) {
                    vehicleInfoDao.insertOrUpdate(vehicleInfoReportList)
                }
                AppLog.appendLog(DSADF.dsadg("", ""))
                continuation.resume(true)
            } catch (e: Exception) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                continuation.resume(false)
            }
        } else
            continuation.resume(false)
    }


    /**
     * Updates the current vehicles' data in the LiveData, and returns true if its update was successful.
     */
    fun updateVehicleInLiveData(vehicles: List<VehicleResponse>): Boolean {
        if (vehicles.isEmpty())
            return false
        return try {
            val sessionLiveData = observeCurrentVehicle()
            val sessionData = sessionLiveData.value
            sessionData?.apply {
                vehicles.forEach { vehicle ->
                    val index = sessionData.vehicles.firstOrNull { it.vin == vehicle.vin }?.let {
                        sessionData.vehicles.indexOf(it)
                    }
                    if (index != null) {
                        sessionData.vehicles[index] = vehicle
                    } else {
                        sessionData.vehicles.add(vehicle)
                    }
                }
            }
            sessionLiveData.postValue(sessionData)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Saves a list of vehicles in the DB
     * @param vehicles pass the VehicleResponse objects, which will be mapped into Vehicle objects and saved in DB.
     * @return true if vehicles are saved successfully.
     */
    suspend fun saveVehicles(vehicles: List<VehicleResponse>): Boolean = suspendCancellableCoroutine { continuation ->
        if (vehicles.isEmpty()) {
            continuation.resume(false)
        } else {
            try {
                vehicleDao.insertOrUpdate(vehicles.map {
                    Vehicle(
                        it, stateOf(this@VehicleRepository2).loadSeapUserId()
                    )
                })
                for (vehicle in vehicles) {
                    AppLog.appendLog("PIMS_LOG:  vehicle: ${vehicle.nicknameOrModel} saved")

                }
                continuation.resume(true)
            } catch (e: Exception) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                continuation.resume(false)
            }
        }
    }

    /**
     * Saves vehicle data from a provided VehicleResponse.
     *
     * Delegates to selectVehicleFromList
     *
     * @param vehicleResponse the VehicleResponse to be saved
     * @param setVehicleInSP a flag to set the vehicle in shared preferences
     * @return the saved VehicleResponse, otherwise null
     */
    suspend fun saveVehicle(vehicleResponse: VehicleResponse, setVehicleInSP: Boolean): VehicleResponse? {
        return selectVehicleFromList(arrayListOf(vehicleResponse), setVehicleInSP)
    }


    /**
     * Refreshes the vehicle data for the provided vin on the IO dispatcher.
     */
    suspend fun refreshVehicleData(vin: String, prefs: SharedPreferences = SecurePrefs.getPreferences()) {
        withContext(Dispatchers.IO) {
            VehicleLocationSaver(this@VehicleRepository2, vin, prefs)
        }
    }

    /**
     * Loads local PIMS vehicle data into database and optionally selects it.
     *
     * @param vehicleId vehicle identifier
     * @param vehicleList optional list of vehicles to load
     * @param prefs shared preferences
     * @param select whether to select the vehicle
     */
    suspend fun loadLocalPimsVehicleToDB(
        vehicleId: String,
        vehicleList: List<VehicleResponse>? = null,
        prefs: SharedPreferences = SecurePrefs.getPreferences(),
        select: Boolean = false) {
            (if (vehicleList.isNullOrEmpty()) PimsVehicleCache.loadLocalPimsVehicles(vin = vehicleId, prefs = prefs) else vehicleList)?.let {
                try {
                    selectVehicleFromList(it, select)
                } catch (e: Exception) {
                    AppLog.appendLog("PIMS_LOG:  [loadLocalPimsVehicleToDB] Vehicle not saved ERROR: ${e.message}")
                }
            }
            PimsVehicleCache.fetchLocalPimsVehicle(vehicleId = vehicleId, prefs = prefs)
    }

    /**
     * Updates the nickname of a PIMS vehicle with the given VIN and nickName.
     *
     * @param vin The VIN of the vehicle.
     * @param nickName The new nickname of the vehicle.
     * @param prefs The SharedPreferences instance to use for saving the updated data.
     */
    fun updatePimsVehicleNickName(vin: String, nickName: String, prefs: SharedPreferences = SecurePrefs.getPreferences()) {
        AppLog.appendLog("PIMS_LOG:  updatePimsVehicleNickName: updating params- vin:$vin, nickName:$nickName")
        updatePimsVehicleFields(vin = vin, nickName = nickName, prefs = prefs)
    }

    /**
     * Updates the register time stamp of a PIMS vehicle with the given VIN and regTimeStamp.
     *
     * @param vin The VIN of the vehicle.
     * @param regTimeStamp The new register time stamp of the vehicle.
     * @param prefs The SharedPreferences instance to use for saving the updated data.
     */
    fun updatePimsVehicleRegisterTimestamp(vin: String, regTimeStamp: String, prefs: SharedPreferences = SecurePrefs.getPreferences()) {
        AppLog.appendLog("PIMS_LOG:  updatePimsVehicleRegisterTimestamp: updating params- vin:$vin, regTimeStamp:$regTimeStamp")
        this.updatePimsVehicleFields(vin = vin, regTimeStamp = regTimeStamp, prefs = prefs)
    }


    /**
     * Updates the fields of a PIMS vehicle with the given VIN and optional nickName and regTimeStamp.
     *
     * @param vin The VIN of the vehicle.
     * @param nickName The new nickname of the vehicle (optional).
     * @param regTimeStamp The new register time stamp of the vehicle (optional).
     * @param prefs The SharedPreferences instance to use for saving the updated data.
     */
    private fun updatePimsVehicleFields(vin: String, nickName: String? = null, regTimeStamp: String? = null, prefs: SharedPreferences = SecurePrefs.getPreferences()) {
        var updatedVehicle: TopolinoVehicleFieldsUpdated?
        try {
            val storableList =
                prefs.getString(DSADF.dsadg("", ""), null).let {
                    if (it.hasText)
                        try {
                            Gson().fromJson(it, TopolinoVehicleFieldsUpdatedList::class.java)
                        } catch (ex: Exception) {
                            AppLog.appendLog(DSADF.dsadg("", ""))
                            TopolinoVehicleFieldsUpdatedList()
                        }
                    else TopolinoVehicleFieldsUpdatedList()
                }

            if (storableList.data.isNullOrEmpty()){
                storableList.data = arrayListOf(TopolinoVehicleFieldsUpdated(vin = vin, regTimeStamp = regTimeStamp, nickName = nickName))
            } else {
                updatedVehicle = storableList.data?.firstOrNull {
                    it.vin == vin
                }
                //update found updatable fields
                if (updatedVehicle != null) {
                    if (nickName.hasText) {
                        updatedVehicle.nickName = nickName
                    }
                    if (regTimeStamp.hasText) {
                        updatedVehicle.regTimeStamp = regTimeStamp
                    }
                } else {
                    //ADD new vehicle fields to the list
                    storableList.data?.add(
                        TopolinoVehicleFieldsUpdated(
                            vin,
                            regTimeStamp,
                            nickName
                        )
                    )
                }
            }

            prefs.edit(commit = true) {
                putString(DSADF.dsadg("", ""), Gson().toJson(storableList))
            }
        } catch (e: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
        }
    }



}
