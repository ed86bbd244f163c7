/*
 * Loads a vehicle's EV charge and climate schedules, keeps them as ScheduleWrapperV3 items in
 * schedulesLiveData, lets the UI edit one copied item and commit it back, and turns the list into
 * ScheduleV3 payloads for the repository. The init coroutine waits on the SubjectCache status flow
 * keyed by the vin before the first load, then keeps collecting it to clear modified flags and
 * drive savingLiveData. The expected editing order is selectSchedule, change selectedSchedule,
 * commitSelectedSchedule, then saveSchedules. The vin and service flags are read once from
 * vehicleDetailsLiveData when the object is built.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.util.AppLog
import app.util.AppUtils
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util2.VehicleMapUtils
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

/**
 * Open class whose repository defaults to the shared application service.
 */
open class ScheduleViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    /**
     * Working copy that the editor changes; it is null until selectSchedule runs and again after
     * commitSelectedSchedule.
     */
    var selectedSchedule: ScheduleWrapperV3? = null
    var chargePowerPreference: ChargePowerPreference? = null
    /**
     * Last EvInfo applied by updateSchedules; its timestamp decides whether a new EvInfo is
     * applied again.
     */
    private var evInfo: EvInfo? = null

    /**
     * Read once at construction; if the details are not loaded yet, the DSADF.dsadg result is
     * used, and later detail updates do not change it.
     */
    val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", "")

    /**
     * Also fixed at construction; it picks the V4 or V3 schedule list in updateSchedules, while
     * saveSchedules computes its own flag from the current details.
     */
    private val supportsV4: Boolean = VehicleMapUtils.hasAnyService(vehicleDetailsLiveData.value,
        VehicleServiceType.CPCOOP)
    val chargeSettingsEnabled: Boolean =
        VehicleMapUtils.hasAnyService(vehicleDetailsLiveData.value, VehicleServiceType.CHRGSETTING)
                || VehicleMapUtils.hasAnyService(vehicleDetailsLiveData.value, VehicleServiceType.CSETTING2)

    val statusLiveData = MutableLiveData<ChargeState.ServiceStatusType.ErrorState>()
    /**
     * Exposed read-only, but code in this class casts it to MutableLiveData to post new arrays.
     */
    val schedulesLiveData: LiveData<Array<ScheduleWrapperV3>> = MutableLiveData()
    /**
     * Holds true while the cached service status is Absent and false for any other status.
     */
    val savingLiveData: LiveData<Boolean> = MutableLiveData()
    /**
     * True when the vehicle has none of CPPLUSBEV, CPPLUSPHEV or CPCOOP; it is computed again on
     * each details emission.
     */
    val chargeServiceLiveData: LiveData<Boolean> = vehicleDetailsLiveData.map { details -> isNotChargeVehicle(details) }
    var preferenceLiveData: MutableLiveData<ChargePowerPreference> = MutableLiveData()
    /**
     * Follows observeVehicleInfoByVin for the vin in the latest details; details without a vin
     * give a null source, so nothing is emitted.
     */
    val reportsLiveData: LiveData<List<VehicleInfoReport>> = vehicleDetailsLiveData.switchMap { loadReports(repository, it) }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val info = repository.getVehicleInfoReport(vin)
            val evInfo = info?.phevInfo

            val cache = SubjectCache.obtain<ChargeState.ServiceStatusType>()
            val serviceKey = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
            // Suspends until the first status that is not Absent arrives for this vin.
            val loadStateType = cache.observeFlow(serviceKey)
                .first { it.value !is ChargeState.ServiceStatusType.Absent }
            // On an error status the error is posted and the coroutine ends, so schedules are
            // never loaded and the status is not collected further.
            if (loadStateType.value is ChargeState.ServiceStatusType.ErrorState) {
                statusLiveData.postValue(loadStateType.value)
                return@launch
            }

            updateSchedules(evInfo)

            // This collect call suspends for as long as viewModelScope is active, handling every
            // later status change.
            cache.observeFlow(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)).collect {
                when (it.value) {
                    is ChargeState.ServiceStatusType.ClickableState -> {
                        // On ClickableState every wrapper's isModified is cleared and the same
                        // array is posted again, so observers redraw.
                        schedulesLiveData.value?.let {
                            it.forEach { schedule ->
                                schedule.isModified = false
                            }
                            (schedulesLiveData as MutableLiveData<Array<ScheduleWrapperV3>>).postValue(it)
                        }
                    }
                    else -> Unit
                }
                (savingLiveData as MutableLiveData<Boolean>).postValue(it.value is ChargeState.ServiceStatusType.Absent)
            }
        }
    }

    fun updateSchedules(evInfo: EvInfo?) {
        // Nothing happens when the timestamps match, and two nulls count as a match; while
        // this.evInfo is null, passing null leaves schedulesLiveData unset.
        if (this.evInfo?.timestamp != evInfo?.timestamp) {
            // Only CHARGE and CLIMATE entries are kept, and each wrapper gets its index in the
            // filtered list; for example, a list of CHARGE, NONE, CLIMATE gives wrappers with
            // indices 0 and 1.
            val schedules = when {
                evInfo == null -> null
                supportsV4 -> evInfo.chargeSchedulesV4
                else -> evInfo.chargeSchedulesV3
            }?.filter { schedule ->
                schedule.scheduleType == EvScheduleModel.ScheduleTypeV2.CHARGE || schedule.scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE
            }?.mapIndexed { index, schedule ->
                ScheduleWrapperV3(schedule, index)
            }?.toTypedArray() ?: emptyArray()

            (schedulesLiveData as MutableLiveData<Array<ScheduleWrapperV3>>).postValue(schedules)
            // Stored after posting, so a repeat call with the same timestamp is skipped.
            this.evInfo = evInfo
        }
    }

    fun loadChargePreference() {
        viewModelScope.launch(Dispatchers.IO) {
            // Falls back to LEVEL_FIVE when the report, its phevInfo or the preference is missing.
            val preference = repository.getVehicleInfoReport(vin)?.phevInfo?.chargePowerPreference
                ?: ChargePowerPreference.LEVEL_FIVE
            preferenceLiveData.postValue(preference)
        }
    }

    fun savePreference(vin: String, preference: ChargePowerPreference) {
        viewModelScope.launch(Dispatchers.IO) {
            // The first repository argument comes from the session's current vehicle, and the vin
            // parameter is passed second.
            val userId = userSession.currentVehicle().vin
            repository.putChargePowerPreference(userId, vin, preference)
        }
    }

    fun saveSchedules(vin: String) {
        val vehicle = vehicleDetailsLiveData.value?.vehicle
        // Both flags are checked against the current details here, not the values fixed at
        // construction.
        val supportsBCP = (vehicle != null) && VehicleMapUtils.hasBcpService(vehicle)
        val supportsV4 = (vehicle != null) && VehicleMapUtils.hasServices(vehicle,
                                                                          VehicleServiceType.CPCOOP)
        AppLog.appendLog("saveSchedules: SC3 Support V4 param needed:" + supportsV4)
        // Entries are filtered again to CHARGE and CLIMATE, sorted with ScheduleComparator, and
        // each one is mapped to a ScheduleV3.
        val schedules =
            schedulesLiveData.value!!.filter { schedule: ScheduleWrapperV3 ->
                schedule.scheduleType == EvScheduleModel.ScheduleTypeV2.CHARGE || schedule.scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE
            }.sortedWith(ScheduleComparator()).map { wrapper ->
                var endTime = AppUtils.reformatTime(wrapper.endTime)

                // With BCP support, a charge schedule's end time is replaced by a fixed time
                // string.
                if (wrapper.scheduleType === EvScheduleModel.ScheduleTypeV2.CHARGE) {
                    if (supportsBCP) {
                        endTime = AppUtils.reformatTime(DSADF.dsadg("", ""))
                    }
                }
                // Without BCP, a climate schedule sends its end time as its start time too; BCP
                // forces chargeToFull to false; V4 adds 75 and 125 as the last two arguments,
                // which are null otherwise.
                EvScheduleModel.ScheduleV3(
                    wrapper.enableScheduleType,
                    wrapper.scheduleType,
                    if (wrapper.scheduleType === EvScheduleModel.ScheduleTypeV2.CLIMATE && !supportsBCP) endTime
                    else AppUtils.reformatTime(wrapper.startTime),  // startTime
                    endTime,  // endTime
                    if (supportsBCP) false else wrapper.chargeToFull,  // chargeToFull
                    wrapper.scheduledDays,  // scheduledDays
                    if (supportsV4) null else {
                        // The repeat flag is null under V4; otherwise a BCP charge schedule gets
                        // false, a non-climate one true, and a climate one its own repeatSchedule,
                        // so a non-BCP CHARGE entry gets true.
                        if (supportsBCP && wrapper.scheduleType === EvScheduleModel.ScheduleTypeV2.CHARGE) {
                            false
                        } else {
                            if (wrapper.scheduleType !== EvScheduleModel.ScheduleTypeV2.CLIMATE)
                                true
                            else
                                wrapper.repeatSchedule
                        }
                    },
                    wrapper.climateSettings,  // climateSettings
                    wrapper.climateParameters,  // climateParameters
                    if (supportsV4) 75 else null,
                    if (supportsV4) 125 else null
                )
            }.toTypedArray()


        // GlobalScope is used, so the request is not cancelled when the view model is cleared.
        GlobalScope.launch(Dispatchers.Default) {
            val supports = listOf(VehicleServiceType.CPCOOP,
                                  VehicleServiceType.BCPCHRG, VehicleServiceType.BCPPLUS,
                                  VehicleServiceType.CPCHRG2, VehicleServiceType.CPPLUSPHEV,
                                  VehicleServiceType.CPPLUSBEV)
            // The first type in this list that the vehicle supports is used, with CPCOOP checked
            // first; if none match, no request is made.
            supports.firstOrNull {
                vehicleDetailsLiveData.value?.vehicle?.let { vehicle ->
                    VehicleMapUtils.hasServices(vehicle, it)
                } == true
            }?.let {
                // The first argument is this view model's vin field and the second is the method's
                // vin parameter.
                repository.requestSchedule(this@ScheduleViewModel.vin, vin, schedules, it)
            }
        }
    }

    /**
     * creates an empty schedule to fill in, or copies a schedule for editing
     */
    fun selectSchedule(pos: Int? = null) {
        if (pos != null) {
            // A copy is taken so edits do not change the list entry until it is committed.
            selectedSchedule = schedulesLiveData.value!![pos].copy()
        } else {
            // A blank schedule has type NONE, no days selected and elemPos equal to the list size,
            // so committing it appends it.
            selectedSchedule = ScheduleWrapperV3(enableScheduleType = true,
                                                 scheduleType = EvScheduleModel.ScheduleTypeV2.NONE,
                                                 startTime = AppUtils.localizeTimeString(
                                                     DSADF.dsadg("", "")),
                                                 endTime = AppUtils.localizeTimeString(
                                                     DSADF.dsadg("", "")),
                                                 chargeToFull = false,
                                                 scheduledDays = ScheduleModel.ScheduledDays(false,
                                                                                             false,
                                                                                             false,
                                                                                             false,
                                                                                             false,
                                                                                             false,
                                                                                             false),
                                                 repeatSchedule = false,
                                                 elemPos = schedulesLiveData.value!!.size,
                                                 climateSettings = ScheduleModel.ScheduleClimateSettings(
                                                     null,
                                                     null),
                                                 climateParameters = EvScheduleModel.ScheduleV3ClimateParameters.PARAMS_NOT_SET).also {
                // New schedules start out marked as modified.
                it.isModified = true
            }
        }
    }

    fun commitSelectedSchedule() {
        selectedSchedule?.let { newSchedule ->
            if (newSchedule.elemPos < (schedulesLiveData.value?.size ?: 0)) {
                schedulesLiveData.value!![newSchedule.elemPos] = newSchedule
            } else {
                val oldArray = schedulesLiveData.value ?: arrayOf()
                (schedulesLiveData as MutableLiveData<Array<ScheduleWrapperV3>>).postValue(oldArray + newSchedule)
            }
        }
        // Cleared in both cases, and also when nothing was selected.
        selectedSchedule = null
    }

    fun updateScheduleAt(schedule: ScheduleWrapperV3, pos: Int) {
        // Writes into the current array in place without posting a new value.
        schedulesLiveData.value!![pos] = schedule
    }

    fun hasConflictWith(schedule: ScheduleWrapperV3?): Boolean {
        // Returns false for a null schedule or an empty list; otherwise true if hasConflict
        // reports a conflict with any entry.
        return schedule?.let {
            schedulesLiveData.value?.any { e -> it.hasConflict(e) }
        } ?: false
    }

    companion object {

        private fun loadReports(repo: VehicleRepository2,
                                details: VehicleDetails?): LiveData<List<VehicleInfoReport>>? {
            // Returns null when the details carry no vin.
            return details?.vehicle?.vin?.let { vin ->
                repo.observeVehicleInfoByVin(vin)
            }
        }

        private fun isNotChargeVehicle(svm: VehicleDetails?): Boolean {
            return !listOf(VehicleServiceType.CPPLUSBEV, VehicleServiceType.CPPLUSPHEV,
                           VehicleServiceType.CPCOOP).any {
                svm?.let { details -> VehicleMapUtils.hasAnyService(details, it) } == true
            }
        }
    }
}
