/*
 * Derives, from the vehicle details exposed by ViewModelBase, the LiveData streams an EV
 * charge-schedule screen observes. Each new VehicleDetails value triggers switchMap reloads: a
 * charge state resolved from four SubjectCache keys built from the VIN, and three separate reads
 * of that VIN's vehicle info report yielding V2 schedules, V3 or V4 schedules, and the battery.
 * Both schedule streams are gated on the EV-schedule flag and a ClickableState charge state, and
 * batteryWithSchedules pairs the battery with the flag once either list has entries. The mapping
 * logic lives in companion functions that take all their inputs as parameters.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.util.ApiResult
import app.util.AppLog
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util2.hasAnyService
import app.util2.hasBcpDetailsService
import app.util2.zipLiveData3
import app.util2.zipLiveData4
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.xtn.seapsdk.DSADF

/**
 * The repository defaults to FcaApplication.service, and callers can pass another one.
 */
class EvScheduleViewModel(repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {
    val hasEvSchedule = vehicleDetailsLiveData.map(::supportsEvSchedule)
    val hasChrg2Service = vehicleDetailsLiveData.map(::supportsChrg2)
    /**
     * switchMap drops the previous vehicle's charge-state source whenever the details change, and
     * passing this lets the companion function call buildChargeState on this instance.
     */
    val chargeState = vehicleDetailsLiveData.switchMap { vehicleDetails ->
        loadChargeState(this, vehicleDetails)
    }
    /**
     * filterSchedulesV2 passes schedules only when the flag is false, and filterSchedulesV3 only
     * when it is true. For the same inputs, schedulesV2 and schedulesV3 therefore never both carry
     * data.
     */
    val schedulesV2 = zipLiveData3(
        hasEvSchedule,
        chargeState,
        vehicleDetailsLiveData.switchMap { vehicleDetails ->
            loadSchedulesV2(repository, vehicleDetails)
        },
        ::filterSchedulesV2
    )

    val schedulesV3 = zipLiveData3(
        hasEvSchedule,
        chargeState,
        vehicleDetailsLiveData.switchMap { vehicleDetails ->
            loadSchedulesV3(repository, vehicleDetails)
        },
        ::filterSchedulesV3
    )

    /**
     * This is a third separate observation of the same VIN's info report, alongside those for
     * schedulesV2 and schedulesV3.
     */
    private val battery: LiveData<BatteryEntity?> = vehicleDetailsLiveData.switchMap { vehicleDetails ->
        loadBattery(repository, vehicleDetails)
    }

    /**
     * hasEvSchedule becomes the Boolean in the emitted pair, so observers can tell which schedule
     * version produced a non-null result.
     */
    val batteryWithSchedules = zipLiveData4(
        hasEvSchedule,
        schedulesV2,
        schedulesV3,
        battery,
        ::combineBatterySchedules
    )

    /**
     * The parameter order differs from the zip order. identityList feeds the fourth source, so it
     * is the fallback in pickChargeState when no other source reports Absent.
     */
    fun buildChargeState(identityList: String,
                         accountChargeState: String,
                         credentialsChargeState: String,
                         vehicleChargeState: String
    ): LiveData<ChargeState.ServiceStatusType> {
        val accountLl = SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(accountChargeState)
        val credentialsLl = SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(credentialsChargeState)
        val vehicleLl = SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(vehicleChargeState)
        val identityLl = SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(identityList)
        return zipLiveData4(accountLl, credentialsLl, vehicleLl, identityLl, ::pickChargeState)
    }

    companion object {
        /**
         * The result is true if any of the four service types or the BCP details service is
         * present. The checks are extensions on a nullable receiver, so null details are passed
         * straight to them.
         */
        fun supportsEvSchedule(details: VehicleDetails?): Boolean {
            return details.hasAnyService(VehicleServiceType.CPPLUSBEV) ||
                    details.hasAnyService(VehicleServiceType.CPPLUSPHEV) ||
                    details.hasAnyService(VehicleServiceType.CPCHRG2) ||
                    details.hasBcpDetailsService() ||
                    details.hasAnyService(VehicleServiceType.CPCOOP)
        }
        fun supportsChrg2(details: VehicleDetails?): Boolean {
            return details.hasAnyService(VehicleServiceType.CPCHRG2)
        }
        fun loadChargeState(
            viewModel: EvScheduleViewModel,
            details: VehicleDetails?
        ): LiveData<ChargeState.ServiceStatusType> {
            // Each key comes from ObjectUtils.identityKey, combining a DSADF.dsadg value with the
            // VIN. A DSADF.dsadg value is used instead when the details or vehicle is null, and
            // the first key becomes identityList.
            return viewModel.buildChargeState(
                ObjectUtils.identityKey(DSADF.dsadg("", ""),
                    details?.vehicle?.vin ?: DSADF.dsadg("", "")
                ),
                ObjectUtils.identityKey(DSADF.dsadg("", ""),
                    details?.vehicle?.vin ?: DSADF.dsadg("", "")
                ),
                ObjectUtils.identityKey(DSADF.dsadg("", ""),
                    details?.vehicle?.vin ?: DSADF.dsadg("", "")
                ),
                ObjectUtils.identityKey(DSADF.dsadg("", ""),
                    details?.vehicle?.vin ?: DSADF.dsadg("", "")
                ))
        }
        // The first result reporting Absent wins; otherwise the last result is used.
        fun pickChargeState(
            accountResult: ApiResult<ChargeState.ServiceStatusType?>?,
            credentialsResult: ApiResult<ChargeState.ServiceStatusType?>?,
            vehicleResult: ApiResult<ChargeState.ServiceStatusType?>?,
            identityResult: ApiResult<ChargeState.ServiceStatusType?>?
        ): ChargeState.ServiceStatusType {
            val result = if (accountResult?.getData() is ChargeState.ServiceStatusType.Absent) {
                accountResult
            } else if (credentialsResult?.getData() is ChargeState.ServiceStatusType.Absent) {
                credentialsResult
            } else if (vehicleResult?.getData() is ChargeState.ServiceStatusType.Absent) {
                vehicleResult
            } else {
                identityResult
            }
            // For example, if the account data is not Absent but the credentials data is, the
            // credentials result is chosen and Absent is returned. If nothing is Absent and
            // identityResult or its data is null, ClickableState is returned.
            return result?.getData() ?: ChargeState.ServiceStatusType.ClickableState
        }
        private fun loadSchedulesV2(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<Array<EvScheduleModel.ScheduleV2>?> {
            return repository.observeVehicleInfoByVin(details?.vehicle?.vin ?: DSADF.dsadg("", ""))
                .map(::firstSchedulesV2)
        }

        fun firstSchedulesV2(list: List<VehicleInfoReport>): Array<EvScheduleModel.ScheduleV2>? {
            // Only the first report counts, and an empty list or missing phevInfo gives null.
            return list.firstOrNull()?.phevInfo?.schedules
        }

        fun filterSchedulesV2(
            has: Boolean?,
            cs: ChargeState.ServiceStatusType?,
            schedules: Array<EvScheduleModel.ScheduleV2>?
        ): Array<EvScheduleModel.ScheduleV2>? {
            // Comparing has == false rejects both true and null, so nothing passes while the flag
            // is still unknown.
            return if (has == false &&
                cs is ChargeState.ServiceStatusType.ClickableState
            ) {
                schedules
            } else {
                null
            }
        }

        fun loadSchedulesV3(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<Array<EvScheduleModel.ScheduleV3>?> {
            return repository.observeVehicleInfoByVin(details?.vehicle?.vin ?: DSADF.dsadg("", ""))
                .map {
                    firstSchedulesV3(details, it)
                }
        }
        /**
         * The CPCOOP service selects the V4 lists and its absence selects the V3 lists, with both
         * typed as ScheduleV3 arrays. A log line is written on every emission that carries
         * phevInfo.
         */
        fun firstSchedulesV3(details: VehicleDetails?, list: List<VehicleInfoReport>): Array<EvScheduleModel.ScheduleV3>? {
            val data = list.firstOrNull()?.phevInfo
            if (data != null) {
                val hasCpcoop = details.hasAnyService(VehicleServiceType.CPCOOP)
                AppLog.appendLog("Fetching schedulesV3V4LiveData: has CPCOOP:$hasCpcoop : data:$data")
                return if (hasCpcoop) {
                    data.chargeSchedulesV4
                } else {
                    data.chargeSchedulesV3
                }
            }
            return null
        }
        fun filterSchedulesV3(
            has: Boolean?,
            cs: ChargeState.ServiceStatusType?,
            schedules: Array<EvScheduleModel.ScheduleV3>?
        ): Array<EvScheduleModel.ScheduleV3>? {
            // Comparing has == true means a null flag blocks the schedules just as false does.
            return if (has == true &&
                cs is ChargeState.ServiceStatusType.ClickableState
            ) {
                schedules
            } else {
                null
            }
        }

        fun loadBattery(
            repository: VehicleRepository2,
            details: VehicleDetails?
        ): LiveData<BatteryEntity?> {
            return repository.observeVehicleInfoByVin(details?.vehicle?.vin ?: DSADF.dsadg("", ""))
                .map(::firstBattery)
        }

        /**
         * An empty list or a first report without phevInfo yields null.
         */
        fun firstBattery(list: List<VehicleInfoReport>): BatteryEntity? {
            return list.firstOrNull()?.phevInfo?.battery
        }

        fun combineBatterySchedules(
            isV3: Boolean?,
            sv2: Array<EvScheduleModel.ScheduleV2>?,
            sv3: Array<EvScheduleModel.ScheduleV3>?,
            battery: BatteryEntity?
        ): Pair<BatteryEntity?, Boolean?>? {
            // For example, sv2 null with sv3 empty returns null, while sv3 with one entry returns
            // Pair(battery, isV3) even if battery is null.
            return if ((sv2 == null || sv2.isEmpty()) && (sv3 == null || sv3.isEmpty())) {
                null
            } else {
                Pair(battery, isV3)
            }
        }

    }
}
