/*
 * Keeps the charge mode and the charge schedules for a vehicle charging screen, on top of the
 * shared schedule view model. On creation it reads the stored battery report, derives the charge
 * type from whether the car is plugged in, and then follows a cached service-status flow that
 * drives savingLiveData and can reset the mode to immediate. chargeType holds the mode derived
 * from the vehicle, and immediate holds the mode picked on screen; isDeferredActive and
 * isImmediateActive compare the two to tell whether settings changed. Schedule edits go through
 * the base class's schedulesLiveData and selectedSchedule, and resetChargeSchedules rewrites the
 * charge schedule before saving.
 */
package app.phev.charge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.network.request.UserSession
import app.util.ApiResult
import app.util.AppUtils
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.ScheduleViewModel
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapper
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PhevChargeViewModel(repository: VehicleRepository2 = FcaApplication.service) : ScheduleViewModel(repository) {

    /**
     * addSchedule writes this field from its numberOfClimate argument, because its own
     * selectedIndex parameter shadows this property.
     */
    var selectedIndex: Int = 0
    var batteryData = MutableLiveData<BatteryEntity>()
    private val mutableStatusFlags = MutableLiveData<Pair<Boolean, Boolean>>()
    val statusFlags: LiveData<Pair<Boolean, Boolean>> = mutableStatusFlags
    /**
     * updateChargeType sets this to match chargeType, so the two only disagree after the screen
     * changes it through isImmediate.
     */
    var immediate: Boolean = true
    /**
     * Stays IMMEDIATE until the battery read in init, or a later status emission, calls
     * updateChargeType.
     */
    var chargeType: EvScheduleModel.BrimenoChargeType = EvScheduleModel.BrimenoChargeType.IMMEDIATE
    val vehicleReports: LiveData<List<VehicleInfoReport>> = repository.observeVehicleInfoByVin(vin)
    val bcpChargeSupported = VehicleMapUtils.hasAllServices(vehicleHolder.vehicle, VehicleServiceType.BCPCHRG)

    val bevModel = vehicleHolder.vehicle.model == DSADF.dsadg("", "")

    init {
        // The repository read runs on the IO dispatcher, so every LiveData written from here uses
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val battery = repository.findVehicleInfo(vin)?.phevInfo?.battery
            onBatteryUpdated(battery)
            // Only emissions after the first one reset the charge type
            var firstReceived = false
            val subjectCache = SubjectCache.instance()
            subjectCache.observeFlow(
                ObjectUtils.identityKey(
                    DSADF.dsadg("", ""),
                    vin
                )
            ).collect(object : FlowCollector<ApiResult<ChargeState.ServiceStatusType?>> {
                override suspend fun emit(value: ApiResult<ChargeState.ServiceStatusType?>) {
                    // With two ClickableState emissions in a row, the first one only sets
                    // firstReceived and the second one forces IMMEDIATE. Any earlier emission of
                    // another kind also sets firstReceived, so the next clickable one resets the
                    // mode.
                    if(value.state is ChargeState.ServiceStatusType.ClickableState) {
                        if(firstReceived)
                            updateChargeType(EvScheduleModel.BrimenoChargeType.IMMEDIATE)
                    }
                    firstReceived = true
                    (savingLiveData as MutableLiveData<Boolean>).postValue(value.state is ChargeState.ServiceStatusType.Absent)
                }
            })
            subjectCache.observeFlow(
                ObjectUtils.identityKey(
                    DSADF.dsadg("", ""),
                    vin
                )
            ).collect(object : FlowCollector<ApiResult<ChargeState.ServiceStatusType?>> {
                override suspend fun emit(value: ApiResult<ChargeState.ServiceStatusType?>) {
                    (savingLiveData as MutableLiveData<Boolean>).postValue(value.state is ChargeState.ServiceStatusType.Absent)
                }
            })
        }
    }

    fun addSchedule(
        selectedIndex: Int? = null,
        numberOfClimate: Int = 0,
        type: EvScheduleModel.ScheduleTypeV2
    ) {
        this.selectedIndex = numberOfClimate
        if(selectedIndex != null) {
            // The !! operator throws if the schedules are not loaded yet, and the index must be
            // within the list.
            val copy = schedulesLiveData.value!![selectedIndex].copy()
            if(copy != null) {
                setSelectedSchedule(copy)
                return
            }
        }
        // A new schedule takes the current list size as its position, or 0 when no list is loaded.
        // It has no days selected and no climate parameters set.
        val wrapper = ScheduleWrapperV3(
            true,
            type,
            if (type == EvScheduleModel.ScheduleTypeV2.CHARGE) {
                AppUtils.localizeTimeString(DSADF.dsadg("", ""))
            } else {
                AppUtils.localizeTimeString(DSADF.dsadg("", ""))
            },
            AppUtils.localizeTimeString(DSADF.dsadg("", "")),
            false,
            ScheduleModel.ScheduledDays(false, false, false, false, false, false, false),
            false,
            schedulesLiveData.value?.size ?: 0,
            ScheduleModel.ScheduleClimateSettings(null, null),
            EvScheduleModel.ScheduleV3ClimateParameters.PARAMS_NOT_SET
        )
        // This makes the new schedule count as an unsaved edit in isAnySchedulesModified.
        wrapper.modified = true
        setSelectedSchedule(wrapper)
    }

    fun addScheduleWithDefaults(selectedIndex: Int? = null, type: EvScheduleModel.ScheduleTypeV2) =
        addSchedule(selectedIndex, type = type)

    fun postStatusFlags(isGatewayActive: Boolean, isChargingType: Boolean? = null) {
        // When no second value is given, the deferred-change check fills it in.
        mutableStatusFlags.postValue(Pair(isGatewayActive, isChargingType ?: isDeferredActive()))
    }

    fun postStatusFlagsWithDefaults(isApplyEnabled: Boolean) = postStatusFlags(isApplyEnabled)

    // The charge mode picked on screen: immediate, or deferred to the charge schedule
    @set:JvmName("setImmediateMode")
    var isImmediate: Boolean
        get() = immediate
        set(value) {
            immediate = value
        }

    @JvmName("applySelectedSchedule")
    private fun setSelectedSchedule(schedule: ScheduleWrapperV3) {
        selectedSchedule = schedule
    }

    fun countClimateSchedules(): Int {
        val ar = schedulesLiveData.value?.filter { it.scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE }
        return ar?.size ?: 0
    }

    fun setScheduleEnabled(position: Int, enabled: Boolean) {
        // The ?. operator only guards a missing list. An index outside the list still throws from
        // get.
        schedulesLiveData.value?.get(position)?.also {
            it.enableScheduleType = enabled
            // The schedule is marked modified only when isImmediateActive holds at this moment.
            it.modified = isImmediateActive()
        }
    }

    /**
     * With chargeType DEFERRED and immediate true, this is true. Right after updateChargeType it
     * is false, because immediate then matches chargeType.
     */
    fun isDeferredActive() = chargeType != EvScheduleModel.BrimenoChargeType.IMMEDIATE && immediate


    /**
     * With chargeType IMMEDIATE and immediate false, this is true. With DEFERRED, it is false
     * whatever was picked.
     */
    fun isImmediateActive() = chargeType != EvScheduleModel.BrimenoChargeType.DEFERRED && !immediate

    fun isAnySchedulesModified(): Boolean {
        // A missing list and a list with no modified entries both give false.
        return !schedulesLiveData.value?.filter { it.modified }.isNullOrEmpty()
    }

    fun hasModifiedSchedules() = isAnySchedulesModified()

    // The picked charge mode differs from the one the vehicle runs (see isDeferredActive/isImmediateActive)
    fun hasModifiedSettings() = isDeferredActive() || isImmediateActive()

    // Sends the picked charge mode with the PIN: the mode is carried by the charge schedule
    fun batteryData(pin: String) = resetChargeSchedules(pin)

    fun getChargeStatus() = toChargeStatus(VehicleMapUtils.getBevCase(batteryData.value))

    fun onBatteryUpdated(battery: BatteryEntity?) {
        // Only the plugged-but-not-charging cases give DEFERRED. Charging, charge complete and
        // every other case give IMMEDIATE. The charge type is updated before the battery value is
        // posted.
        updateChargeType(if(toChargeStatus(VehicleMapUtils.getBevCase(battery)) == EvScheduleModel.BpChargeStatus.PLUGGED) EvScheduleModel.BrimenoChargeType.DEFERRED else EvScheduleModel.BrimenoChargeType.IMMEDIATE)
        batteryData.postValue(battery)
    }

    fun updateChargeType(chargeType: EvScheduleModel.BrimenoChargeType) {
        this.chargeType = chargeType
        this.immediate = chargeType == EvScheduleModel.BrimenoChargeType.IMMEDIATE
    }

    /**
     * Every BevCase not listed here, including any added later, maps to UNPLUGGED.
     */
    fun toChargeStatus(bc: BevCase): EvScheduleModel.BpChargeStatus {
        return when (bc) {
            BevCase.Charging -> EvScheduleModel.BpChargeStatus.CHARGING
            BevCase.PluggedNotChargingLowFuel, BevCase.PluggedNotChargingAllGood -> EvScheduleModel.BpChargeStatus.PLUGGED
            BevCase.ChargeComplete -> EvScheduleModel.BpChargeStatus.CHARGED_100
            else -> EvScheduleModel.BpChargeStatus.UNPLUGGED
        }
    }


    /**
     * Only the first CHARGE schedule is changed. It becomes enabled when deferred charging is
     * picked, non-repeating, not charging to full, and set for all seven days. saveSchedules runs
     * even when there is no list or no charge schedule, and it receives the string argument
     * unchanged, which is the PIN when called from batteryData.
     */
    fun resetChargeSchedules(category: String) {
        schedulesLiveData.value?.apply {
            firstOrNull{ it.scheduleType == EvScheduleModel.ScheduleTypeV2.CHARGE}?.also {
                it.enableScheduleType = !immediate
                it.repeatSchedule = false
                it.chargeToFull = false
                it.scheduledDays = ScheduleModel.ScheduledDays(true, true, true, true, true, true, true)

            }
        }
        saveSchedules(category)
    }

}

// The repository's stored report of a vehicle, under the name this view model reads it by
private fun VehicleRepository.findVehicleInfo(vin: String): VehicleInfoReport? = getVehicleInfoReport(vin)

// The session, which holds the selected vehicle this view model checks
private val ViewModelBase.vehicleHolder: UserSession
    get() = userSession

// A schedule's unsaved-edit mark, under the name this view model uses
private var ScheduleWrapper.modified: Boolean
    get() = isModified
    set(value) {
        // This writes the same flag that addSchedule and setScheduleEnabled set and that
        // isAnySchedulesModified filters on.
        isModified = value
    }
