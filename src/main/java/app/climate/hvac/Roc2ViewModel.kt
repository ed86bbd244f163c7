/*
 * Turns the current vehicle's details into ordered lists of remote operations with their statuses,
 * and sends the chosen operation as background work. The allowed operations and the work tagged
 * for the vehicle's VIN become per-operation statuses. These are zipped with an id order, the
 * remote status and the vehicle details to build the display lists. The id order is loaded from
 * the repository (or is every id when there is no VIN), changed by drag reordering and saved back
 * after a short pause. To send a command, set currentOp first, then call sendCommand with a PIN,
 * which enqueues a worker.
 */
package app.climate.hvac

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.vehicle.viewmodel.ViewModelBase
import app.climate.sheet.RemoteOperationState
import app.data.repository.VehicleRepository2
import app.vehicle.places.VehicleRemoteStatusViewModel
import app.util.AppLog
import app.util.Event2
import app.util.UnitConverter
import app.util.isCommandAllowed
import app.util2.VehicleMapUtils
import app.util2.hasAnyService
import app.util2.moveItem
import app.util2.zipLiveData4
import app.locale.Units
import app.common.state.savedStateProperty as saved
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.PinEntryPoint
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.Data
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.workers.RemoteOp2Worker
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.collectLatest

class Roc2ViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    vehicleStatus: VehicleRemoteStatusViewModel? = FcaApplication.remoteStatusViewModel,
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    context: Context = FcaApplication.instance.applicationContext,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) :
    ViewModelBase(repository = repository, remoteConfig = remoteConfig) {
    /**
     * Set by the screen and read only by sendCommand, where it overrides the second temperature
     * area of an HvacOn command.
     */
    private var temperature: Number? = null
    private val workManager: WorkManager = WorkManager.getInstance(context)
    /**
     * Holds the live id order. The init block fills it from the repository, and reorderOperations
     * replaces it with the normalized order.
     */
    private val operationIdsData: MediatorLiveData<List<Int>> = MediatorLiveData()
    /**
     * Pending debounced save of the id order. Each reorder cancels it so that only the last order
     * is written.
     */
    private var syncJob: Job? = null

    val operationIds: LiveData<List<Int>> = operationIdsData

    /**
     * Id of the last notification that produced an event. It stops the same stored row from firing
     * again when the DAO re-emits it.
     */
    private var lastEventId: String? = null

    /**
     * Each emission of the user's latest stored notification passes through handleNotification, so
     * the value is either a one-shot event or null.
     */
    val notificationResult: LiveData<Event2<Unit>?> = userSession.userId.let { userId ->
        repository.notificationDao.getLastByUserId(userId).map {
            handleNotification(it)
        }
    }

    fun handleNotification(data: NotificationData?): Event2<Unit>? {
        // Only the listed event names can produce an event. Any other name, or a null name, falls
        // through to null.
        if (data?.eventName != null) when (data.eventName) {
            DSADF.dsadg("", ""), DSADF.dsadg(
                "", ""
            ), DSADF.dsadg(
                "", ""
            ),
            DSADF.dsadg(
                "", ""
            ), DSADF.dsadg("", ""), DSADF.dsadg(
                "", ""
            ),
            DSADF.dsadg(
                "", ""
            ), DSADF.dsadg("", ""), DSADF.dsadg(
                "", ""
            ),
            DSADF.dsadg(
                "", ""
            ), DSADF.dsadg("", ""), DSADF.dsadg(
                "", ""
            ),
            DSADF.dsadg(
                "", ""
            ), DSADF.dsadg("", "") -> {
                // The notification must carry a correlation id that the session tracks, and be for
                // the currently selected vehicle.
                if (userSession.correlationIds
                        .contains(data.correlationId) && data.vin == userSession.currentVehicle().vin
                ) {
                    val notification: Notification? = data.notification
                    val notificationData: Data? = notification?.data
                    // The status is upper-cased with Locale.ROOT so the comparison does not depend
                    // on the device language.
                    val status: String? = notificationData?.status?.uppercase(
                        Locale.ROOT
                    )
                    if (status == DSADF.dsadg("", "") && data.id != lastEventId) {
                        lastEventId = data.id
                        return Event2(Unit)
                    }
                }
            }
        }
        return null
    }

    /**
     * Falls back to a constant null status when no shared status view model exists, so the zip
     * below still has a source.
     */
    val remoteStatus =
        vehicleStatus?.remoteStatus
            ?: MutableLiveData<RemoteStatusV2Model.Get.Response?>(null)

    /**
     * Recomputed on every vehicle change. It swaps to the work for the new VIN and maps it to one
     * status per allowed operation.
     */
    val operationStates = vehicleDetailsLiveData.switchMap { vehicleDetails ->
        val operations = getAllowedOperations(vehicleDetails)
        val vin = vehicleDetails?.vehicle?.vin
        getWorkInfos(vin).map { workInfo ->
            buildStatusList(operations, workInfo)
        }
    }

    /**
     * Kotlin runs property initializers in declaration order, so operationStates and remoteStatus
     * must stay declared above this line. Otherwise buildOperations would receive null for them.
     */
    val operations: LiveData<List<RemoteOperationState>> = buildOperations(operationIds)

    /**
     * With no VIN the switchMap yields null, so availableOperations gets no ids from this source.
     */
    private val savedOperationIds = vehicleDetailsLiveData.switchMap { vehicleDetails ->
        val vin = vehicleDetails?.vehicle?.vin
        vin?.let { repository.observeRemoteOperationIds(vin) }
    }

    val availableOperations: LiveData<List<RemoteOperationState>> = buildOperations(savedOperationIds)

    /**
     * Zips four sources. For each id, it emits a placeholder, the matching operation state, or
     * nothing.
     */
    private fun buildOperations(ids: LiveData<out List<Int>?>): LiveData<List<RemoteOperationState>> =
        zipLiveData4(
            liveData1 = ids,
            liveData2 = operationStates,
            liveData3 = remoteStatus,
            liveData4 = vehicleDetailsLiveData
        ) { idList, states, status, details ->
            if (idList == null) return@zipLiveData4 ArrayList<RemoteOperationState>()

            val list = ArrayList<RemoteOperationState>()
            for (id in idList) {
                val item: RemoteOperationState? = when (id) {
                    // The two top ids are slot markers rather than operations. The flag is true
                    // only for Int.MAX_VALUE, the marker that normalizeSlots inserts.
                    Int.MAX_VALUE - 1, Int.MAX_VALUE -> RemoteOperationState.RemoteOperationPlaceholder(
                        id == Int.MAX_VALUE
                    )

                    else -> states?.firstOrNull { it.remoteOperation.ordinal == id }
                        ?.also {
                            val op = it.remoteOperation
                            // The shared state object is changed in place, so both operations and
                            // availableOperations see the latest isBackgroundGrey.
                            it.isBackgroundGrey = isCommandAllowed(
                                op = op,
                                response = status,
                                canIssueCommandsNow = details?.vehicle?.let { vehicle -> VehicleMapUtils.isFuelTypeOne(vehicle) },
                                isFeatureEnabled = remoteConfig.getBoolean(DSADF.dsadg("", ""))
                            )
                        }
                }
                if (item != null) {
                    list.add(item)
                }
            }

            list
        }

    /**
     * Stored through the SavedStateHandle delegate, so the selection is kept with the handle's
     * saved state between setting it and sendCommand.
     */
    var currentOp: Roc2Op? by handle.saved()

    val pinEntryPoint: LiveData<PinEntryPoint> = vehicleDetailsLiveData.map {
        if (it.hasAnyService(VehicleServiceType.ROC2)) PinEntryPoint.ROC2_ACCESS
        else PinEntryPoint.RO_ACCESS
    }

    init {
        viewModelScope.launch {
            // collectLatest drops an unfinished repository read when the VIN changes. Only the
            // first stored order is taken; later changes come from reorderOperations.
            vehicleDetailsLiveData.asFlow().map { it?.vehicle?.vin }.collectLatest {
                if (it == null) {
                    operationIdsData.value = Roc2Op.allIds()
                } else {
                    operationIdsData.value = repository.observeRemoteOperationIds(it).asFlow().first()
                        ?: emptyList()
                }
            }
        }
    }

    fun reorderOperations(from: Int, to: Int) {
        // Without a VIN there is nowhere to save the order, so the drag is ignored.
        val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        val allIds = Roc2Op.allIds()
        AppLog.d("$allIds")
        val statusIds: List<Int> = operationStates.value?.map { it.remoteOperation.ordinal } ?: emptyList()
        AppLog.d("$statusIds")
        val ids: MutableList<Int> = (operationIds.value?.toMutableList() ?: allIds).toMutableList()
        AppLog.d("$ids")

        // Only ids that have a status, or that are protected, take part in the move. The rest are
        // re-inserted afterwards. This keeps the from and to positions tied to the visible list.
        val normalized = ids.filter { it in statusIds || it in ProtectedIds.allIds }.toMutableList()
        AppLog.d("$normalized")

        normalizeSlots(normalized, from, to)
        AppLog.d("$normalized")
        // Ids without a status entry go back in just before the three trailing slots
        for (id in allIds) {
            if (id !in statusIds && id !in ProtectedIds.allIds) {
                // size - 3 puts each id before the last three entries. For example, with 8 entries
                // an id goes in at index 5.
                normalized.add(normalized.size - 3, id)
            }
        }
        AppLog.d("$normalized")

        operationIdsData.value = normalized

        // With a 500 ms delay, a quick series of drags saves only the final order.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            delay(500)
            repository.saveRemoteOperationOrder(vin, normalized)
        }
    }

    fun getTemperature(): Number? = temperature
    fun setTemperature(value: Number?) {
        temperature = value
    }

    /**
     * Same as setTemperature, but it cannot clear the value.
     */
    fun setTemperature2(value: Number) {
        temperature = value
    }

    fun getWorkInfos(vin: String?): LiveData<List<WorkInfo>> {
        val userId = userSession.userId
        // A null VIN gives a constant empty list, so every operation reports ENABLED.
        return vin?.let {
            workManager.getWorkInfosByTagLiveData(
                RemoteOp2Worker.buildTag(
                    userId,
                    vin
                )
            )
        } ?: MutableLiveData<List<WorkInfo>>(emptyList())
    }

    fun sendCommand(pin: String) {
        // currentOp is cleared before the VIN check, so a missing VIN drops the pending op as
        // well.
        val op = currentOp ?: return
        currentOp = null
        val userId = userSession.userId
        val vin = vehicleDetailsLiveData.value?.vehicle?.vin ?: return
        SeapWrapper.generateSeapEvent(
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            op.command.name
        )
        // The defaults follow the unit system: 22 for Celsius or 72 for Fahrenheit in both areas,
        // recirculation 50 and duration 15.
        val isMetric = UnitConverter.getSystem() == Units.UnitSystem.System.METRIC
        val baseParams = AsyncOperationApi.Params(
            tempArea1 = if (isMetric) 22 else 72,
            tempUnits = if (isMetric) AsyncOperationApi.TemperatureUOM.Celsius else AsyncOperationApi.TemperatureUOM.Fahrenheit,
            airRecirculation = 50,
            tempArea2 = if (isMetric) 22 else 72,
            pm = 0,
            duration = 15
        )
        // Only HvacOn with a stored temperature overrides tempArea2; HvacOff sends the defaults,
        // and every other op sends no params.
        val params = when {
            op == Roc2Op.HvacOn && temperature != null -> baseParams.copy(tempArea2 = temperature!!)
            op == Roc2Op.HvacOff -> baseParams
            else -> null
        }
        RemoteOp2Worker.enqueue(
            workManager = workManager,
            vin = vin,
            userId = userId,
            pin = pin,
            notId = vin,
            operation = op,
            params = params
        )
    }

    companion object {
        /**
         * The op's own active work takes priority. For example, if HvacOn is enqueued, HvacOn is
         * LOADING and its opposite op is BLOCKED.
         */
        fun getStatus(op: Roc2Op, list: List<WorkInfo>): Roc2Op.Status {
            // Find a worker whose tags contain this op's name
            val currentState = list.find { op.name in it.tags }?.state

            if (currentState == WorkInfo.State.RUNNING || currentState == WorkInfo.State.ENQUEUED) {
                return Roc2Op.Status.LOADING
            }

            // The op is blocked while its opposite op is running or enqueued
            val opposite = op.oppositeOp()
            if (opposite != null) {
                val oppState = list.find { opposite.name in it.tags }?.state
                if (oppState == WorkInfo.State.RUNNING || oppState == WorkInfo.State.ENQUEUED) {
                    return Roc2Op.Status.BLOCKED
                }
            }

            return Roc2Op.Status.ENABLED
        }

        fun getAllowedOperations(vehicleDetails: VehicleDetails?): List<Roc2Op> {
            val operations = ArrayList<Roc2Op>()
            // Each enum value is kept when the vehicle has the service for its command. With null
            // details this depends on hasAnyService.
            for (op in Roc2Op.values()) {
                if (vehicleDetails.hasAnyService(op.command)) {
                    operations.add(op)
                }
            }
            // For an enum, sorted() uses declaration order, so the list order does not depend on
            // which services are present.
            return operations.sorted()
        }

        fun buildStatusList(
            operations: List<Roc2Op>,
            workInfo: List<WorkInfo>
        ): List<RemoteOperationState.RemoteOperationData> {
            // Finished, failed or cancelled work is removed first, so getStatus only sees work
            // that is running or enqueued.
            val filteredInfo =
                workInfo.filter { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }
            return operations.map { op ->
                val status = getStatus(op, filteredInfo)
                RemoteOperationState.RemoteOperationData(op, status)
            }
        }

        // Moves the item at `from` to `to`; protected ids are not moved and the trailing placeholders are rebuilt
        fun normalizeSlots(arr: MutableList<Int>, from: Int, to: Int) {
            var a = from
            var b = to

            if (arr[a] in ProtectedIds.allIds ||
                (a >= 3 && b >= 3 && arr[b] in ProtectedIds.allIds) ||
                (a < 3 && b < 3 && arr[b] in ProtectedIds.allIds)
            ) {
                return
            } else if (a < 3 && b >= 3) {
                // Counts the unprotected ids among the first three. If at most one remains, moving
                // it out is refused.
                val protectedInFrontCount =
                    arr.take(3).count { it !in ProtectedIds.allIds }
                if (protectedInFrontCount <= 1) {
                    return
                } else {
                    // When moving out of the front, an Int.MAX_VALUE marker fills the gap at the
                    // first protected slot after from, or at index 3. The shift moves to one place
                    // on. For example, with front [5, 7, P], from 0 and to 4, the marker goes in
                    // at 2 and to becomes 5.
                    var insertPosition = 3
                    for (index in (a + 1)..2) {
                        if (arr[index] in ProtectedIds.allIds) {
                            insertPosition = index
                            break
                        }
                    }
                    arr.add(insertPosition, Int.MAX_VALUE)
                    b += 1
                }
            } else if (a >= 3 && b < 3) {
                // When moving into the front, the first protected id there is removed so the front
                // keeps three entries. For example, with [5, P, 7, x, y], from 4 and to 2, P at
                // index 1 is removed, from becomes 3 and to becomes 1.
                for (index in 0..2) {
                    if (arr[index] in ProtectedIds.allIds) {
                        arr.removeAt(index)
                        a -= 1
                        b = min(index, b)
                        break
                    }
                }
            }

            arr.moveItem(a, b)
            // Every Int.MAX_VALUE - 1 entry is removed and three are appended, so after a move the
            // list ends with exactly three of them.
            val iterator = arr.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == Int.MAX_VALUE - 1) {
                    iterator.remove()
                }
            }
            for (i in 0..2) {
                arr.add(Int.MAX_VALUE - 1)
            }
        }

    }
}
