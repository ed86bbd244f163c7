/*
 * Exposes the dealer for the currently selected vehicle as a single state stream for the UI. Two
 * chains start from the vehicle details. One observes the repository's dealer by VIN. The other
 * observes a cached status event keyed by the vehicle's VIN and reduces it to two flags. All three
 * streams are merged into dealerState, and because each chain uses switchMap, a change of vehicle
 * replaces the sources being followed.
 */
package app.scheduler.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.util.ObjectUtils
import app.util.StatusEvent
import app.util.SubjectCache
import app.util2.combineLiveDataArray
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF.dsadg

class ServiceDealerViewModel(vehicleRepository: VehicleRepository2 = FcaApplication.getService()) : ViewModelBase(vehicleRepository) {
    private val dealer: LiveData<GetMyDealerResponse?>

    private val unsupported: LiveData<Boolean>
    private val loading: LiveData<Boolean>
    val dealerState: LiveData<ApiResult<GetMyDealerResponse?>>

    init {

        // When the details or VIN are null, fetchDealer returns null, and switchMap then stops
        // following the previous vehicle's dealer source without emitting a new value.
        dealer = vehicleDetailsLiveData.switchMap { details ->
            fetchDealer(vehicleRepository, details)
        }

        val result = vehicleDetailsLiveData
                .switchMap(Companion::lookupByVin)

        // Both flags are mapped from the same status stream, so they update together on each
        // status event.
        unsupported = result.map(Companion::hasUnsupportedState)
        loading = result.map(Companion::isLoadingState)

        dealerState = combineLiveDataArray(arrayOf(dealer, loading, unsupported), Companion::combineStates)
    }

    companion object {
        private fun fetchDealer(vehicleRepository: VehicleRepository2, details: VehicleDetails?): LiveData<GetMyDealerResponse?>? {
            return details?.vehicle?.vin?.let { vin ->
                vehicleRepository.observeDealerByVin(vin)
            }
        }

        private fun lookupByVin(details: VehicleDetails?): LiveData<StatusEvent<ChargeState.ServiceStatusType>>? {
            return details?.vehicle?.let { vehicle ->
                val key = ObjectUtils.identityKey(dsadg("", ""), vehicle.vin)
                SubjectCache.getInstance().observeLiveData(key)
            }
        }

        private fun hasUnsupportedState(it: StatusEvent<ChargeState.ServiceStatusType>): Boolean {
            // True only for the Absent status; every other status yields false.
            return it.status == ChargeState.ServiceStatusType.Absent
        }

        private fun isLoadingState(it: StatusEvent<ChargeState.ServiceStatusType>): Boolean {
            return it.status is ChargeState.ServiceStatusType.ErrorState
        }

        // Values in order: dealer, loading flag, unsupported flag
        private fun combineStates(dependencies: Array<Any?>): ApiResult<GetMyDealerResponse?> {
            // The flags are compared with == true, so a null flag, such as before the status
            // stream has emitted, counts as false. The dealer is cast with as?, so a missing value
            // becomes a Success holding null rather than an error.
            return when {
                dependencies[1] == true -> ApiResult.Failure()
                dependencies[2] == true -> ApiResult.Loading
                else -> ApiResult.Success(dependencies[0] as? GetMyDealerResponse)
            }
        }
    }
}
