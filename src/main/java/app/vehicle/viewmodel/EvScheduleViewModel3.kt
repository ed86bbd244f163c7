/*
 * Holds one vehicle's charge schedules for an editing screen and posts edited schedules through
 * the repository. At creation it waits for the first cached service status for the vehicle that is
 * not Absent. An ErrorState goes to status; any other state starts loadExistingData, which fills
 * schedules and then keeps following status changes. Edits go through selectSchedule and
 * commitSelection, and saveSchedules sends the array.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState.ServiceStatusType
import app.util.AppUtils
import app.util.SubjectCache
import app.util.ObjectUtils
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.EvScheduleModel.EnableChargeSchedule
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleType
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV1
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EvScheduleViewModel3(repository: VehicleRepository2 = FcaApplication.vehicleRepository()) :
	MarketplaceViewModel(repository) {

	/**
	 * Read once at construction from the current vehicle details; if none are present, the DSADF
	 * value is used.
	 */
	private val vin =
		(vehicleDetailsLiveData.value as VehicleDetails?)?.vehicle?.vin ?: DSADF.dsadg("", "")

	var selectedSchedule: ScheduleV1Wrapper? = null
	val schedules: LiveData<Array<ScheduleV1Wrapper>> = MutableLiveData()
	val status = MutableLiveData<ServiceStatusType.ErrorState>()
	/**
	 * Starts true; loadExistingData later sets it to whether the latest status is Absent.
	 */
	override val loading: LiveData<Boolean> = MutableLiveData(true)

	init {
		viewModelScope.launch(Dispatchers.Default) {
			// Suspends until an emission whose value is not Absent arrives.
			val status = SubjectCache.instance.observeFlow(
				ObjectUtils.identityKey(
					DSADF.dsadg("", ""),
					vin
				)
			)
				.first { it.value !is ServiceStatusType.Absent }

			when (status.value) {
				is ServiceStatusType.ErrorState -> {
					this@EvScheduleViewModel3.status.postValue(status.value as ServiceStatusType.ErrorState)
				}
				else -> {
					loadExistingData()
				}
			}
		}
	}

	fun saveSchedules(token: String, clearAll: Boolean? = null) {
		// True sends an empty list; null or false converts every wrapper.
		val output: List<ScheduleV1> = if (clearAll == true) {
			emptyList()
		} else {
			// Needs loadExistingData to have set schedules first.
			schedules.value!!.map {
				ScheduleV1(
					it.enableScheduleType,
					it.scheduleType,
					it.chargeUntilFull,
					it.startTime?.let { AppUtils.reformatTime(it) },
					it.endTime?.let { AppUtils.reformatTime(it) })
			}
		}

		GlobalScope.launch {
			repository.postSchedule1(vin, token, output.toTypedArray())
		}
	}

	private suspend fun loadExistingData() {
		val output = ArrayList<ScheduleV1Wrapper>()
		val result = withContext(Dispatchers.IO) {
			repository.getVehicleInfoReport(vin)?.phevInfo?.chargeSchedules
		}

		// One entry per ScheduleType in enum order: the first reported schedule of that type with
		// a start time, otherwise a disabled default.
		ScheduleType.values().forEach {
			val temp = result?.firstOrNull { v1 ->
				v1.scheduleType == it && v1.scheduleStartTime != null
			}
			output.add(
				if (temp != null) {
					ScheduleV1Wrapper(temp)
				} else {
					createDefaultSchedule(it)
				}
			)
		}

		// smart cast: schedules is backed by a MutableLiveData
		schedules as MutableLiveData<Array<ScheduleV1Wrapper>>
		withContext(Dispatchers.Main) {
			schedules.value = output.toTypedArray()
		}

		// Collection continues for as long as the flow emits; each ClickableState marks every
		// schedule inactive and reposts the same array.
		SubjectCache.instance.observeFlow(
			ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)
		).collect {
			if (it.value is ServiceStatusType.ClickableState) {
				schedules.value?.apply {
					forEach {
						it.active = false
					}
				}?.apply {
					schedules.postValue(this)
				}
			}
			(loading as MutableLiveData<Boolean>).postValue(it.value is ServiceStatusType.Absent)
		}
	}

	fun selectSchedule(type: EvScheduleModel.ScheduleType) {
		// Edits go to this copy and reach the array only through commitSelection.
		this.selectedSchedule = schedules.value!!.firstOrNull {
			it.scheduleType == type
		}?.copy()
	}

	fun commitSelection() {
		selectedSchedule?.apply {
			val index =
				schedules.value!!.indexOfFirst { it.scheduleType == scheduleType }
			// Replaces the element in place, so observers are not notified by this call.
			schedules.value!![index] = this
		}
		selectedSchedule = null
	}

	private fun createDefaultSchedule(type: ScheduleType): ScheduleV1Wrapper {
		// Disabled, not charging until full, with localized default start and end times.
		return ScheduleV1Wrapper(
			EnableChargeSchedule.DISABLE_SCHEDULE,
			type,
			false,
			AppUtils.localizeTimeString(DSADF.dsadg("", "")),
			AppUtils.localizeTimeString(DSADF.dsadg("", ""))
		)
	}
}
