/*
 * Builds the service-scheduler screen state from the selected vehicle's details. It follows the
 * dealer for the vehicle's VIN and the health report for that vehicle. It also works out a
 * scheduler case from the vehicle's channel features. Building the health list writes alert counts
 * into alertCount. That count, the dealer and the case then decide which dealer button is shown.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.util.HealthReportBuilder
import app.util2.combineLiveDataArray
import app.util2.findFirstValidFeature
import app.util2.isFuelTypeOne
import app.util2.toServiceSchedulerCase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.model.Health
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dealer.hasServiceScheduler
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

/**
 * scheduleEnabled is read from remote config once, when the view model is built.
 */
class ServiceSchedulerViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    val scheduleEnabled: Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
) : ViewModelBase(repository) {

    enum class ServiceSchedulerButton {
        GO_TO_DEALER, FIND_DEALER, SCHEDULE_SERVICE, NONE
    }

    val dealerLiveData: LiveData<GetMyDealerResponse?> = vehicleDetailsLiveData.switchMap { vehicleDetails ->
        fetchDealer(repository, vehicleDetails)
    }

    /**
     * This is a MutableLiveData exposed as LiveData. buildHealthList casts it back so it can write
     * to it.
     */
    var alertCount: LiveData<Int?> = MutableLiveData()

    val serviceCaseLiveData: LiveData<ServiceSchedulerCase?> = vehicleDetailsLiveData.map { vehicleDetails ->
        toServiceCase(vehicleDetails)
    }

    val healthReportsLiveData: LiveData<VehicleHealthReportUiModel> = vehicleDetailsLiveData.switchMap {
        fetchHealthReports(repository, this, it)
    }

    /**
     * resolveButton reads index 0 as the alert count, index 1 as the dealer and index 2 as the
     * case. The sources must stay in this order.
     */
    val buttonLiveData: LiveData<ServiceSchedulerButton> =
        combineLiveDataArray(
            alertCount,
            dealerLiveData,
            serviceCaseLiveData
        ) { triple -> resolveButton(scheduleEnabled, triple) }

    companion object {
        internal fun fetchDealer(
            repository: VehicleRepository2,
            vehicleDetails: VehicleDetails?
        ): LiveData<GetMyDealerResponse?>? {
            // Gives null when the details, the vehicle or its VIN is null.
            return vehicleDetails?.vehicle?.vin?.let { vin ->
                repository.observeDealerByVin(vin)
            }
        }

        /**
         * Missing details or features become an empty list before the first valid feature is
         * searched.
         */
        fun toServiceCase(vehicleDetails: VehicleDetails?): ServiceSchedulerCase? {
            return vehicleDetails
                ?.vehicle
                ?.channelFeatures
                .orEmpty()
                .let { findFirstValidFeature(it) }
                .toServiceSchedulerCase()
        }

        fun fetchHealthReports(
            repository: VehicleRepository2,
            viewModel: ServiceSchedulerViewModel,
            vehicleDetails: VehicleDetails?
        ) = vehicleDetails?.vehicle?.let { vehicle ->
            val vin = vehicle.vin
            // Every new report reruns buildHealthList, so alertCount can change with each
            // emission.
            repository.observeHealthReport(vin).map {
                buildHealthList(vehicle, viewModel, it)
            }
        }

        internal fun buildHealthList(
            vehicle: Vehicle,
            viewModel: ServiceSchedulerViewModel,
            it: VehicleHealthReport?
        ): VehicleHealthReportUiModel {
            val healthList = HealthReportBuilder.buildHealthList(it, isFuelTypeOne(vehicle))
            val resultList = arrayListOf<HealthUiModel>()

            // Each section adds a header that carries its alert count, followed by its items, all
            // in one flat list.
            healthList.forEach { health: Health ->
                val firstAlertCriticality = DSADF.dsadg("", "")
                val secondAlertCriticality = DSADF.dsadg("", "")
                val subList = arrayListOf<HealthUiModel>()
                val healthItems = health.healthItems.map { HealthUiModel.HealthItemUiModel(it) }
                // Counts the items whose criticality matches either of the two values above.
                val alertCountValue = healthItems
                    .filter { it.healthItem.criticalityType == firstAlertCriticality || it.healthItem.criticalityType == secondAlertCriticality }
                    .count()

                // Each section with alerts overwrites the last value. Sections with 2 and then 3
                // alerts leave 3. A count of zero is never written here.
                if (alertCountValue > 0) (viewModel.alertCount as MutableLiveData<Int?>).value = alertCountValue

                subList.add(
                    HealthUiModel.HealthFatherUiModel(
                        health.healthFather,
                        alertCountValue
                    )
                )
                subList.addAll(healthItems)
                resultList.addAll(subList)
            }
            // The timestamp is null when no report is present.
            return VehicleHealthReportUiModel(
                it?.healthReportCard?.timestamp,
                resultList
            )
        }

        // Picks the dealer action from the alert count, the dealer and the scheduler case.
        internal fun resolveButton(scheduleEnabled: Boolean, maybe: Array<out Any?>): ServiceSchedulerButton {
            // The safe casts turn a missing or wrong-typed entry into null, so each later check
            // treats it as absent.
            val alert = maybe[0] as? Int
            val dealer = maybe[1] as? GetMyDealerResponse
            val serviceCase = maybe[2] as? ServiceSchedulerCase
            val hasService = serviceCase?.let { hasServiceScheduler(dealer, it) }

            val serviceCaseV1 = ServiceSchedulerCase.V1
            when {
                // The checks run in order, and a match returns only when the alert count is above
                // zero and scheduling is enabled. A MASERATI case with a null dealer and 1 alert
                // matches here and gets GO_TO_DEALER before FIND_DEALER is tried.
                serviceCase == serviceCaseV1 || (hasService != true && dealer?.preferred == true && serviceCase != serviceCaseV1)
                        || serviceCase == ServiceSchedulerCase.MASERATI && dealer?.serviceScheduling != true -> {
                    if (alert?.let { it > 0 && scheduleEnabled } == true)
                        return ServiceSchedulerButton.GO_TO_DEALER
                }
            }
            // With a null case, a null dealer and 1 alert, the first check fails: hasService is
            // null, so the preferred test decides it, and it is false. This check then gives
            // FIND_DEALER.
            if (serviceCase != serviceCaseV1 && dealer?.preferred != true && alert?.let { it > 0 && scheduleEnabled } == true) {
                return ServiceSchedulerButton.FIND_DEALER
            }
            // Reached only when the dealer is preferred, because FIND_DEALER catches the other
            // non-V1 cases. A preferred dealer with a scheduler gives SCHEDULE_SERVICE.
            if (((serviceCase != serviceCaseV1 && dealer?.preferred == true && hasService == true)
                        || (serviceCase == ServiceSchedulerCase.MASERATI && dealer?.serviceScheduling == true))
                && alert?.let { it > 0 && scheduleEnabled } == true
            ) {
                return ServiceSchedulerButton.SCHEDULE_SERVICE
            }
            // Also returned whenever the alert count is null or zero, or scheduling is disabled.
            return ServiceSchedulerButton.NONE
        }
    }
}
