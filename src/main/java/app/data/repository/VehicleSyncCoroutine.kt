/*
 * Persists the outcome of a vehicle fetch through DAOs and a session supplied by the caller.
 * Success is posted only after every earlier step returns, so an exception from an insert or the
 * log call leaves the result unposted.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF
import kotlin.jvm.internal.Ref
import app.data.repository.TextUtilsKt

object VehicleSyncCoroutine {
    // Stores discovery data and vehicles locally, sends the vehicle log, then selects the vehicle and reports success
    suspend fun syncData(repository: VehicleRepository, discoveryVehicleDao: DiscoveryVehiclesDao?, vehicleDao: VehicleDao?, responseList: List<VehicleResponse>, vehicleListToSendLog: List<VehicleResponse>, logger: Logger, selectedVehicle: Ref.ObjectRef<VehicleResponse?>, result: MutableLiveData<Resource<Boolean?>?>) {
        if (repository.getDiscoveryResponse() != null) {
            // The discovery row is written only when the user id has text and a DAO is given; the
            // !! reads assume getDiscoveryResponse keeps returning the same non-null object.
            if (TextUtilsKt.hasText(repository.getDiscoveryResponse()?.userid)) {
                if (discoveryVehicleDao != null) {
                    discoveryVehicleDao.insert(
                            VehicleDiscovery(repository.getDiscoveryResponse()!!.userid,
                                    repository.getDiscoveryResponse()!!.version,
                                    repository.getDiscoveryResponse()!!.userLegalDocuments,
                                    repository.getDiscoveryResponse()!!.userLegalDocumentsToReview))
                }
            }
        }
        // Each response becomes a Vehicle tagged with the session user id and a flag that is true
        // when its svla status equals DSADF.dsadg's result.
        vehicleDao?.insert(responseList.map { Vehicle(it, repository.session.getUserId(), it.svla?.status == DSADF.dsadg("","")) })
        if (vehicleListToSendLog.isNotEmpty()) {
            logger.sendVehicleLog(repository.session.getUserId(), vehicleListToSendLog, notify = true)
        }
        // selectedVehicle is a Ref, so this stores whatever the caller holds in it at this point,
        // possibly null.
        repository.session.setSelectedVehicle(selectedVehicle.element)
        result.postValue(Resource.success(true))
    }
}
