/*
 * Holds the climate screen state for the current vehicle as two Measure flows: a requested target
 * temperature loaded from the repository's custom configurations, and a current temperature the
 * user adjusts. refreshHvacState fetches the target into requestedMeasure, and
 * applyRequestedMeasure then rewrites currentMeasure in the display unit system. hvacOnState and
 * measureItems are derived from those two flows. sendHvacCommand converts the current value
 * against the requested or current unit and enqueues a RemoteOp2Worker job. That job's WorkManager
 * status, found by a tag built from user id and VIN, drives hvacRunning.
 */
package app.climate.hvac

import app.climate.sheet.RemoteStartSettingsUiModel
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.locale.Units
import app.util.Event2
import app.util.UnitConverter
import app.util.UnitConverter2
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.vehicle.viewmodel.ViewModelBase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.Banner
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.model.utils.Measure
import com.zaldetra.global.myuconnect.workers.RemoteOp2Worker
import com.xtn.seapsdk.DSADF.dsadg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClimateViewModel(
    vehicleRepository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    private val workManager: WorkManager = WorkManager.getInstance(FcaApplication.instance().applicationContext)
) : ViewModelBase(vehicleRepository) {

    /**
     * Read once from UnitConverter.system at construction. The bounds and steps below are fixed
     * from it at init, while defaultMeasure, convertMeasure and sendHvacCommand read it on every
     * call.
     */
    var isMetric = UnitConverter.system == Units.System.METRIC

    /**
     * Bounds are 16–28 in metric and 60–84 otherwise.
     */
    val minTemperature: Double = if (isMetric) 16.0 else 60.0
    val maxTemperature: Double = if (isMetric) 28.0 else 84.0
    val temperatureSteps: Array<Double> = if (isMetric) UnitConverter2.smallRange else UnitConverter2.largeRange

    /**
     * Acts as an in-flight flag so refreshHvacState never starts a second fetch while one is
     * running.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = mutableLoading.asStateFlow()

    /**
     * Emits an Event2 only when the last notification's id matches one fixed id; any other
     * notification, or none, maps to null.
     */
    val bannerEvent: LiveData<Event2<Unit>?> =
        vehicleRepository.observeLastNotification(userSession.userId()).map { data ->
            toNotificationEvent(data)
        }

    val currentMeasure = MutableStateFlow(defaultMeasure())
    /**
     * Stays null until refreshHvacState receives a config with both a target temperature and a
     * unit.
     */
    private val requestedMeasure = MutableStateFlow<Measure?>(null)

    val hvacServiceEnabled: LiveData<Boolean> =
        vehicleDetailsLiveData.map { details -> isHvacServiceAvailable(details) }

    // True while the requested temperature differs from the current one
    val hvacOnState: StateFlow<Boolean> = combine(requestedMeasure, currentMeasure) { requested, current ->
        val r = if (requested?.value != null && !requested.unit.isNullOrEmpty())
            // A side counts as null when its value is missing or its unit is null or empty, so two
            // incomplete measures compare equal and give false. stateIn keeps collecting for 5 s
            // after the last subscriber and starts at false.
            convertMeasure(requested) else null
        val c = if (current.value != null && !current.unit.isNullOrEmpty())
            convertMeasure(current) else null
        r != c
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Returns the cached StateFlow value, which is only kept up to date while something collects
     * hvacOnState.
     */
    fun isHvacOn(): Boolean = hvacOnState.value

    val measureItems: Flow<List<RemoteStartSettingsUiModel>> =
        MeasureItemFlow(requestedMeasure)

    // Maps every requested measure to a single-item list
    private class MeasureItemFlow(
        private val source: Flow<Measure?>
    ) : Flow<List<RemoteStartSettingsUiModel>> {
        // Each collection subscribes to requestedMeasure afresh. Because a StateFlow replays its
        // current value, a new collector gets a list at once, even for a null measure.
        override suspend fun collect(collector: FlowCollector<List<RemoteStartSettingsUiModel>>) {
            source.collect(MeasureListCollector(collector))
        }
    }

    private class MeasureListCollector(
        private val collector: FlowCollector<List<RemoteStartSettingsUiModel>>
    ) : FlowCollector<Measure?> {
        /**
         * Builds a new list for every emission, so downstream never sees a shared mutable list.
         */
        override suspend fun emit(value: Measure?) {
            val list = mutableListOf<RemoteStartSettingsUiModel>()
            list.add(RemoteStartSettingsUiModel.fromMeasure(value))
            collector.emit(list)
        }
    }

    /**
     * Keeps the current unit and replaces only the value, converting any Number to Double.
     */
    fun setCurrentValue(temperature: Number) {
        currentMeasure.update { it.copy(value = temperature.toDouble()) }
    }

    private fun resetCurrentMeasure() {
        currentMeasure.value = defaultMeasure()
    }

    /**
     * Starts from 22 in metric or 72 otherwise, passes it through interpolate, and pairs it with
     * the unit for the active system.
     */
    fun defaultMeasure(): Measure {
        val base = if (isMetric) 22.0 else 72.0
        return Measure(
            if (isMetric) dsadg("", "") else dsadg("", ""),
            UnitConverter2.interpolate(base, isMetric)
        )
    }

    /**
     * Needs a requested value and a non-null unit, otherwise currentMeasure falls back to the
     * default. If conversion yields null, currentMeasure is left unchanged.
     */
    fun applyRequestedMeasure() {
        val r = requestedMeasure.value
        if (r?.value != null && r.unit != null) {
            val converted = convertMeasure(requestedMeasure.value)?.toDouble()
            if (converted != null) {
                currentMeasure.value = Measure(
                    if (isMetric) dsadg("", "") else dsadg("", ""),
                    UnitConverter2.interpolate(converted, isMetric)
                )
            }
        } else {
            resetCurrentMeasure()
        }
    }

    fun convertMeasure(measure: Measure?): Double? = UnitConverter2.convert(measure, isMetric)

    /**
     * Prefers the requested unit over the current one and returns null when neither is set.
     */
    fun convertForUnit(value: Double): Double? {
        val u = requestedMeasure.value?.unit ?: currentMeasure.value.unit ?: return null
        return UnitConverter2.convertValue(value, u, isMetric)
    }

    /**
     * Clears the loading flag after a completed fetch whether or not it succeeded. A successful
     * fetch without a target or unit leaves both measures untouched.
     */
    fun refreshHvacState() {
        if (mutableLoading.value) {
            return
        }
        mutableLoading.value = true
        viewModelScope.launch {
            val result = repository.fetchCustomConfigurations(
                userSession.userId(),
                userSession.currentVehicle().vin
            )
            if (result is ApiResult.Success) {
                val hvac = result.data.hvac
                if (hvac?.targetTemp != null && hvac.temperatureUOM != null) {
                    // Any other UOM gives a null unit, so applyRequestedMeasure sees no unit and
                    // resets currentMeasure to the default.
                    val unit = when (hvac.temperatureUOM) {
                        AsyncOperationApi.TemperatureUOM.Celsius -> dsadg("", "")
                        AsyncOperationApi.TemperatureUOM.Fahrenheit -> dsadg("", "")
                        else -> null
                    }
                    requestedMeasure.value = Measure(unit, hvac.targetTemp)
                    applyRequestedMeasure()
                }
            }
            mutableLoading.value = false
        }
    }

    /**
     * A null VIN yields a LiveData fixed at an empty list, which observers read as no running
     * work.
     */
    fun getWorkInfoByVin(vin: String?): LiveData<List<WorkInfo>> {
        val userId = userSession.userId()
        return if (vin != null) {
            workManager.getWorkInfosByTagLiveData(RemoteOp2Worker.buildTag(userId, vin))
        } else {
            MutableLiveData(emptyList<WorkInfo>())
        }
    }

    /**
     * switchMap replaces the work-info source whenever vehicle details change, so only the latest
     * VIN's jobs are observed.
     */
    val hvacRunning: LiveData<Boolean> = vehicleDetailsLiveData.switchMap { details ->
        mapRunningState(details)
    }

    private fun mapRunningState(details: VehicleDetails?): LiveData<Boolean> {
        return getWorkInfoByVin(details?.vehicle?.vin).map { workInfos ->
            isRunningOrEnqueued(workInfos)
        }
    }

    /**
     * Each guard returns silently if its value is missing: no VIN in vehicle details, a current
     * value that is not a Double, a failed unit conversion, or no unit. Only when all are present
     * is the job enqueued.
     */
    fun sendHvacCommand(vin: String) {
        val userId = userSession.userId()
        val raw = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        // setCurrentValue always stores a Double, so this cast fails only if currentMeasure was
        // set directly with another value type.
        val value = currentMeasure.value.value as? Double ?: return
        val converted = convertForUnit(value) ?: return
        val unit = requestedMeasure.value?.unit ?: currentMeasure.value.unit ?: return
        RemoteOp2Worker.enqueue(
            workManager,
            raw,
            userId,
            vin,
            Roc2Op.HvacOn,
            AsyncOperationApi.Params(
                tempArea1 = if (isMetric) 22 else 72,
                tempUnits = if (unit == dsadg("", ""))
                    AsyncOperationApi.TemperatureUOM.Celsius else
                    AsyncOperationApi.TemperatureUOM.Fahrenheit,
                airRecirculation = 50,
                tempArea2 = converted,
                pm = 0,
                duration = 15
            ),
            dsadg("", "")
        )
    }

    /**
     * SUCCESS, ERROR and ALERT resolve their texts through lookupString; any other type uses the
     * dsadg results directly, without a lookup.
     */
    fun buildBanner(type: BannerType): Banner {
        val title: String
        val subtitle: String?
        when (type) {
            BannerType.SUCCESS -> {
                title = lookupString(dsadg("", ""))
                subtitle = lookupString(dsadg("", ""))
            }
            BannerType.ERROR -> {
                title = lookupString(dsadg("", ""))
                subtitle = lookupString(dsadg("", ""))
            }
            BannerType.ALERT -> {
                title = lookupString(dsadg("", ""))
                subtitle = lookupString(dsadg("", ""))
            }
            else -> {
                title = dsadg("", "")
                subtitle = dsadg("", "")
            }
        }
        return Banner(type, title, subtitle)
    }

    companion object {
        private fun isHvacServiceAvailable(details: VehicleDetails?): Boolean {
            return VehicleMapUtils.hasAnyService(details, VehicleServiceType.ROHVACTMP)
        }

        /**
         * Only the first WorkInfo carrying the fixed tag is checked. It counts as running when
         * RUNNING or ENQUEUED, and when there is no such entry the result is false.
         */
        private fun isRunningOrEnqueued(workInfos: List<WorkInfo>): Boolean {
            val info = workInfos.firstOrNull { dsadg("", "") in it.tags }
            return info?.state == WorkInfo.State.RUNNING ||
                info?.state == WorkInfo.State.ENQUEUED
        }

        private fun toNotificationEvent(data: NotificationData?): Event2<Unit>? {
            return if (data?.notification?.data?.notificationId == dsadg("", "")) {
                Event2(Unit)
            } else {
                null
            }
        }
    }
}
