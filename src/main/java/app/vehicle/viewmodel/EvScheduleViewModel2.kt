package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.repository.VehicleRepository2
import app.network.request.ChargeState.ServiceStatusType
import app.util.AppUtils
import app.util.Event2
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util2.VehicleMapUtils

import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV2
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class EvScheduleViewModel2(
	repository: VehicleRepository2 = FcaApplication.service, val dispatcher: CoroutineDispatcher = Dispatchers.IO
): ViewModelBase(repository) {
	val chargeSettingSupported = VehicleMapUtils.hasAnyService(vehicleDetailsLiveData.value, VehicleServiceType.CHRGSETTING)
	private val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", "")
	val statusLiveData = MutableLiveData<ServiceStatusType.ErrorState>()
	val schedulesLiveData: LiveData<Array<ScheduleWrapperV2>> = MutableLiveData()
	val loadingLiveData: LiveData<Boolean> = MutableLiveData()
	val resultLiveData: LiveData<Event2<Boolean>> = MutableLiveData()
	val canEditLiveData = MutableLiveData(true)
	val canSaveLiveData = MutableLiveData(true)
	var chargePowerPreferenceLiveData: MutableLiveData<ChargePowerPreference> = MutableLiveData()
	var selectedChargePowerPreference: ChargePowerPreference? = null

	fun loadChargePowerPreference() {
		viewModelScope.launch(dispatcher) {
			val vehicleReportResponse = repository.findVehicleInfo(vin)
			chargePowerPreferenceLiveData.postValue(vehicleReportResponse?.phevInfo?.chargePowerPreference ?: ChargePowerPreference.LEVEL_FIVE)
		}
	}

	fun saveChargePowerPreference(vehicleID: String, value: ChargePowerPreference) {
		viewModelScope.launch(dispatcher) {
			repository.putChargePowerPreference(userSession.vehicle.vin, vehicleID, value)
		}
	}

	var editingSchedule: ScheduleWrapperV2? = null
		private set

	init {
		viewModelScope.launch(dispatcher) {
			val subjectCache = SubjectCache.obtain<ServiceStatusType>()
			val flow = subjectCache.observeFlow(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin))
			val stateItem = flow.first { it.value !is ServiceStatusType.Absent }
			if (stateItem.value is ServiceStatusType.ErrorState) {
				statusLiveData.postValue(stateItem.value)
			} else {
				val schedules = withContext(dispatcher) { repository.findVehicleInfo(vin)?.phevInfo?.schedules }?.mapIndexed { index, schedule -> ScheduleWrapperV2(schedule, index) }?.toTypedArray() ?: arrayOf()
				withContext(Dispatchers.Main) {
					(schedulesLiveData as MutableLiveData).value = schedules
				}
				subjectCache.observeFlow(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)).collect {
					val value = it.value
					if (value is ServiceStatusType.ClickableState) {
						(schedulesLiveData as MutableLiveData).value?.let {
							it.forEach { schedule -> schedule.isModified = false }
							(schedulesLiveData as MutableLiveData).postValue(it)
						}
					}
					(loadingLiveData as MutableLiveData).postValue(value is ServiceStatusType.Absent)
				}
			}
		}
	}

	fun saveSchedules(vehicleID: String) {
		(loadingLiveData as MutableLiveData).postValue(true)
		val evSchedules = schedulesLiveData.value!!.map {
			with(it) {
				val endTime = AppUtils.reformatTime(endTime)
				EvScheduleModel.ScheduleV2(
					enableScheduleType,
					scheduleType,
					if (scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE) endTime else AppUtils.reformatTime(startTime),
					endTime,
					chargeToFull,
					cabinPriority,
					scheduledDays,
					if (scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE) repeatSchedule else true
				)
			}
		}.toTypedArray()
		GlobalScope.launch(dispatcher) { repository.postScheduleV2(vin, vehicleID, evSchedules) }
	}

	fun editSchedule(elemPos: Int? = null) {
		elemPos?.let { schedulesLiveData.value!![it].copy() }?.let {
			editingSchedule = it
			return
		}
		editingSchedule = ScheduleWrapperV2(true,
			EvScheduleModel.ScheduleTypeV2.NONE,
			AppUtils.localizeTimeString(DSADF.dsadg("", "")),
			AppUtils.localizeTimeString(DSADF.dsadg("", "")),
			false,
			false,
			ScheduleModel.ScheduledDays(false, false, false, false, false, false, false),
			false,
			schedulesLiveData.value!!.size
		).apply { isModified = true }
	}

	fun commitEditingSchedule() {
		editingSchedule?.let { newSchedule ->
			val list = schedulesLiveData.value?.toMutableList() ?: mutableListOf()
			if (newSchedule.elemPos < list.size) {
				list[newSchedule.elemPos] = newSchedule
			} else {
				list.add(newSchedule)
			}
			(schedulesLiveData as? MutableLiveData)?.postValue(list.toTypedArray())
			editingSchedule = null
		}
	}

	fun hasConflict(schedule: ScheduleWrapperV2?): Boolean {
		return schedule?.let { newSchedule ->
			schedulesLiveData.value?.firstOrNull { oldSchedule ->
				newSchedule.hasConflict(oldSchedule)
			}
		} != null
	}

	fun isScheduleUnmodified(): Boolean {
		return (editingSchedule?.isModified != true).also { unmodified ->
			if (!unmodified) (resultLiveData as MutableLiveData).postValue(Event2(true))
		}
	}

	fun clearEditingSchedule() {
		editingSchedule = null
	}

}
