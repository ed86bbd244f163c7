/*
 * Builds the list of remote vehicle operations shown to the user, each with a status, and queues
 * an operation as background work. The operations the current vehicle supports are matched against
 * WorkManager work tagged with the user id and VIN, which gives each one LOADING, BLOCKED or
 * ENABLED. That list is then combined with the remote status and the vehicle details to set a
 * grey-background flag on each item. enqueueOperation tags every request with that user-VIN tag
 * and the operation name, and statusOf later looks for those same tags.
 */
package app.remote.roc2

import app.climate.sheet.RemoteOperationState.RemoteOperationData
import app.data.repository.VehicleRepository2
import app.util.isCommandAllowed
import app.util2.hasAnyService
import app.util2.isFuelTypeOne
import app.util2.zipLiveData3
import app.vehicle.places.VehicleRemoteStatusViewModel
import app.vehicle.viewmodel.ViewModelBase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.mockVehicleService
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.workers.RemoteOp2Worker
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

class RemoteOpViewModel constructor(
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    vehicleRemoteStatusViewModel: VehicleRemoteStatusViewModel? = FcaApplication.remoteStatusViewModel,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) : ViewModelBase(vehicleRepository, remoteConfig = remoteConfig) {

    private companion object {
        /**
         * One tag covers all work for a user and vehicle; user "u1" and VIN "V9" give "u1-V9",
         * which is the tag workInfoByVin observes.
         */
        private fun buildTag(shopId: String, vin: String) = "$shopId-$vin"
        /**
         * Adding the operation name makes the unique work name specific to one operation on one
         * vehicle for one user.
         */
        private fun buildWorkName(shopId: String, vin: String, op: Roc2Op) =
            "${buildTag(shopId, vin)}-${op.name}"

        /**
         * The operation's own active work gives LOADING. Otherwise, active work for its opposite
         * operation gives BLOCKED. With neither, the result is ENABLED. For example, if only the
         * opposite operation's work is ENQUEUED, the result is BLOCKED.
         */
        private fun statusOf(op: Roc2Op, workInfos: List<WorkInfo>): Roc2Op.Status {
            val workStatus =
                when (workInfos.find { it.tags.contains(op.name) }
                    ?.let { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }) {
                    // A null result (no work with this tag) and false both fall to else. Either
                    // way the check moves on to the opposite operation.
                    true -> Roc2Op.Status.LOADING
                    else -> null
                }
                // Check the status of the opposite operation if the current operation is not loading
                    ?: op.oppositeOp()?.let {workInfos.find { workInfo -> workInfo.tags.contains(it.name)}}
                        ?.takeIf { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }?.let {
                            Roc2Op.Status.BLOCKED }

            return workStatus ?: Roc2Op.Status.ENABLED
        }

        /**
         * The mock check uses the session's current vehicle VIN, not the passed details. Sorting
         * uses the enum's declared order, so the list order stays the same between emissions.
         */
        private fun supportedOps(details: VehicleDetails?): List<Roc2Op> {
            return if (mockVehicleService(
                    FcaApplication.userSession.currentVehicle().vin,
                    VehicleServiceType.ROC2
                )) {
                Roc2Op.values().sorted()
            } else {
                Roc2Op.values()
                    .filter { details.hasAnyService(it.command) }
                    .sorted()
            }
        }

        /**
         * Only running or queued work is passed to statusOf, so succeeded, failed or cancelled
         * work leaves an operation ENABLED.
         */
        private fun buildItems(operations: List<Roc2Op>, workInfos: List<WorkInfo>): List<RemoteOperationData> {
            // Only running or queued work counts for the status of an operation
            val activeWorkInfos = workInfos.filter { workInfo ->
                workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED
            }
            return operations
                .map { op ->
                    RemoteOperationData(
                        remoteOperation = op,
                        status = statusOf(op, activeWorkInfos)
                    )
                }
        }
    }

    private val workManager =
        WorkManager.getInstance(FcaApplication.instance.applicationContext)

    /**
     * Each new vehicle-details value recomputes the supported operations. switchMap also stops
     * observing the previous VIN's work and starts observing the new one.
     */
    private val operations = vehicleDetailsLiveData.switchMap { vehicleDetails ->
        val operations = supportedOps(vehicleDetails)
        // A missing VIN leads to an empty work list, so every supported operation shows ENABLED.
        val vin = vehicleDetails?.vehicle?.vin
        workInfoByVin(vin).map { flow ->
            buildItems(operations, flow)
        }
    }

    /**
     * Without a remote status view model, the status stays null. The null response is still passed
     * to isCommandAllowed.
     */
    val remoteStatus = vehicleRemoteStatusViewModel?.remoteStatus
        ?: MutableLiveData<RemoteStatusV2Model.Get.Response>(null)

    /**
     * Emits again when any of the three sources changes. A null item list becomes an empty list.
     */
    val remoteOperations: LiveData<List<RemoteOperationData>> =
        zipLiveData3(operations, remoteStatus, vehicleDetailsLiveData) { items, response, details ->
            items?.map { item ->
                item.isBackgroundGrey = isCommandAllowed(
                    item.remoteOperation,
                    response,
                    details?.vehicle?.let { isFuelTypeOne(it) },
                    this.remoteConfig.getBoolean(DSADF.dsadg("", ""))
                )
                // The same item object is changed in place and returned, so the items built by
                // buildItems carry the flag.
                item
            } ?: ArrayList()
        }

    private fun workInfoByVin(vin: String?): LiveData<List<WorkInfo>> {
        val shopId = userSession.userId
        return vin?.let { workManager.getWorkInfosByTagLiveData(buildTag(shopId, it)) }
            ?: MutableLiveData<List<WorkInfo>>(emptyList())
    }

    /**
     * Does nothing until vehicle details with a VIN are loaded.
     */
    fun enqueueOperation(pin: String, op: Roc2Op) {
        val shopId = userSession.userId

        vehicleDetailsLiveData.value?.let { details ->
            details.vehicle?.vin?.let { vin ->
                SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""), DSADF.dsadg("", ""), op.command.name)
                val workName = buildWorkName(shopId, vin, op)
                val data = workDataOf(
                    DSADF.dsadg("", "") to vin,
                    DSADF.dsadg("", "") to shopId,
                    DSADF.dsadg("", "") to pin,
                    DSADF.dsadg("", "") to op.ordinal
                )

                // Cleared on every enqueue. A value from setPendingValueRequired lasts only until
                // the next operation is queued.
                pendingValue = null

                val tag = buildTag(shopId, vin)
                val workRequest: OneTimeWorkRequest =
                    OneTimeWorkRequestBuilder<RemoteOp2Worker>()
                        .addTag(tag)
                        .addTag(op.name)
                        .setInputData(data)
                        .build()

                // KEEP ignores this request while unfinished work with the same name exists. A
                // repeated tap therefore does not queue a second run of the same operation.
                workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, workRequest)
            }
        }
    }

    var pendingValue: Number? = null

    fun setPendingValueRequired(value: Number) {
        pendingValue = value
    }
}
