package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.util.ObjectUtils
import app.util.ApiResult as StatusWrapper
import app.util.SubjectCache
import app.util2.combineLiveDataArray
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.Odometer
import com.zaldetra.global.myuconnect.data.local.Trip
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * ViewModel exposing the dealer, the service status and the vehicle info reports of the active vehicle.
 *
 *  - [dealerResult] -- `ApiResult<GetMyDealerResponse>` combined from [dealer], [isError] and [isReady]
 *  - [isReady]      -- service status is [ChargeState.ServiceStatusType.Absent]
 *  - [isError]      -- service status is a [ChargeState.ServiceStatusType.ErrorState]
 */
class VehicleDetailsViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    companion object {
        private fun loadDealer(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<GetMyDealerResponse?>? {
            return details?.vehicle?.vin?.let(repository::observeDealerByVin)
        }

        private fun loadServiceStatus(details: VehicleDetails?): LiveData<StatusWrapper<ChargeState.ServiceStatusType?>>? {
            return details?.vehicle?.let { vehicle ->
                SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(ObjectUtils.identityKey(DSADF.dsadg("", ""), vehicle.vin))
            }
        }

        private fun isReadyStatus(statusWrapper: StatusWrapper<*>): Boolean {
            return statusWrapper.value == ChargeState.ServiceStatusType.Absent
        }

        private fun isErrorStatus(statusWrapper: StatusWrapper<*>): Boolean {
            return statusWrapper.value is ChargeState.ServiceStatusType.ErrorState
        }

        private fun loadVehicleInfoReports(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<List<VehicleInfoReport>>? {
            return details?.vehicle?.vin?.let(repository::observeVehicleInfoByVin)
        }

        private fun firstVehicleInfoReport(reports: List<VehicleInfoReport>): VehicleInfoReport? {
            return reports.firstOrNull()
        }

        private fun loadMarketplacePartners(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<MarketplacePartnersEntity?>? {
            return details?.vehicle?.vin?.let(repository::getPartnerByVin)
        }

        private fun hasServicePartner(entity: MarketplacePartnersEntity?): Boolean {
            return entity?.partners
                ?.firstOrNull {
                    it.serviceID.equals(DSADF.dsadg("", ""), ignoreCase = true)
                        || it.serviceID.equals(DSADF.dsadg("", ""), ignoreCase = true)
                } != null
        }

        private fun extractOdometer(report: VehicleInfoReport?): Odometer? {
            val value = report?.vehicleInfo?.odometer
            return value?.takeIf { it.isNotEmpty() }
        }

        private fun extractTrips(report: VehicleInfoReport?): ArrayList<Trip>? {
            return report?.vehicleInfo?.tripsInfo?.trips
        }

        private fun extractServiceDue(report: VehicleInfoReport?): DistanceUpdate {
            val distanceInKm = report?.vehicleInfo?.distanceToService
            val daysLeft = report?.vehicleInfo?.daysToService
            return DistanceUpdate(distanceInKm, daysLeft)
        }
    }

    /** Dealer of the active vehicle. */
    val dealer: LiveData<GetMyDealerResponse?> =
        vehicleDetailsLiveData.switchMap { v -> loadDealer(repository, v) }

    /** Service status of the active vehicle, shared by [isReady] and [isError]. */
    private val serviceStatus: LiveData<StatusWrapper<ChargeState.ServiceStatusType?>> =
        vehicleDetailsLiveData.switchMap { details -> loadServiceStatus(details) }

    /** True when the vehicle's service status is [ChargeState.ServiceStatusType.Absent]. */
    val isReady: LiveData<Boolean> = serviceStatus.map(::isReadyStatus)

    /** True when the vehicle's service status is an error state. */
    val isError: LiveData<Boolean> = serviceStatus.map(::isErrorStatus)

    /** Latest [VehicleInfoReport]s, keyed to the active vehicle VIN. */
    val vehicleInfoReports: LiveData<List<VehicleInfoReport>> =
        vehicleDetailsLiveData.switchMap { vd -> loadVehicleInfoReports(repository, vd) }

    /** First [VehicleInfoReport] for the active vehicle VIN, or null if there is none. */
    val vehicleInfoReport: LiveData<VehicleInfoReport?> =
        vehicleInfoReports.map(::firstVehicleInfoReport)

    /** Marketplace partners snapshot for the active vehicle VIN. */
    private val marketplacePartners: LiveData<MarketplacePartnersEntity?> =
        vehicleDetailsLiveData.switchMap { vd -> loadMarketplacePartners(repository, vd) }

    /** Whether the active vehicle has a service marketplace partner. */
    val hasMarketplacePartner: LiveData<Boolean> = marketplacePartners.map(::hasServicePartner)

    /** Odometer of the latest [VehicleInfoReport], null when it is empty. */
    val odometer: LiveData<Odometer?> =
        vehicleInfoReport.map(::extractOdometer)

    /** Latest trip info derived from [VehicleInfoReport]. */
    val trips: LiveData<ArrayList<Trip>?> =
        vehicleInfoReport.map(::extractTrips)

    /**
     * Distance and days to the next service from the latest [VehicleInfoReport].
     * Both fields are null when there is no report.
     */
    val serviceDue: LiveData<DistanceUpdate> = vehicleInfoReport.map(::extractServiceDue)

    /** CNow status from the repository. */
    val nowStatus: MediatorLiveData<CNowStatus> = repository.observeCNowStatus()

    /**
     * Dealer result combined with the service status: failure on error, loading while [isReady],
     * otherwise success with the dealer.
     */
    val dealerResult: LiveData<ApiResult<GetMyDealerResponse?>> =
        combineLiveDataArray(
            dealer, isError, isReady,
        ) { values ->
            // Values come in the order of the sources above.
            when {
                values[1] == true -> ApiResult.Failure()
                values[2] == true -> ApiResult.Loading
                else -> ApiResult.Success(values[0] as? GetMyDealerResponse)
            }
        }

    /**
     * Starts charging the selected vehicle now under the PIN session [command] that the PIN screen answered with
     * (the charge button asked for it); [nowStatus] follows the request.
     */
    fun handlePhevCommand(command: String) {
        val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        viewModelScope.launch { repository.awaitNotificationUpdate(vin, command) }
    }

    /** Defaults to true when no report or no TPMS flag is known for [vin]. */
    fun isTpmsVehicle(vin: String): Boolean {
        return vehicleInfoReports.value
            ?.firstOrNull { it.vin == vin }
            ?.vehicleInfo?.isTPMSVehicle ?: true
    }
}
