/*
 * Runs remote vehicle operations in the background through WorkManager. The companion's enqueue
 * packs the VIN, user id, notification id, operation ordinal, optional PIN and JSON-serialized
 * params into input data, then schedules a one-time request under a unique name per user, vehicle
 * and operation. When WorkManager runs the request, doWork unpacks that data on the IO dispatcher
 * and first pings reachable wearable nodes with the operation's command. It then hands everything
 * to the repository's sendRemoteOperation, and an exception thrown in doWork ends as a failed
 * result rather than a retry.
 */
package com.zaldetra.global.myuconnect.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.repository.VehicleRepository2
import com.fca.myconnect.model.Path
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class RemoteOp2Worker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    companion object {
        const val ROC2_TAG = ""
        const val KEY_REMOTE_OP_V2 = "KEY_REMOTE_OP"
        const val KEY_VIN = ""
        const val KEY_USER_ID = "KEY_USER_ID"
        const val NOT_ID = "NOT_ID"
        const val KEY_PIN_AUTH = "KEY_PIN_AUTH"
        const val KEY_PARAMS = "KEY_PARAMS"

        /**
         * Shared by every operation for one user and vehicle, so their work can be found together
         * by tag.
         */
        fun buildTag(userId: String, vin: String) = "$ROC2_TAG$userId-$vin"
        /**
         * Appending the operation name lets different operations on one vehicle be queued at once,
         * while a repeat of the same operation is deduplicated.
         */
        fun buildUniqueWorkName(userId: String, vin: String, operation: Roc2Op) =
                "${buildTag(userId, vin)}-${operation.name}"

        fun enqueue(workManager: WorkManager,
                    vin: String,
                    userId: String,
                    notId : String,
                    operation: Roc2Op,
                    params: AsyncOperationApi.Params?,
                    pin: String? = null) {

            // The operation is stored by ordinal, so reordering Roc2Op values would misread
            // requests already queued; params travel as a JSON string because Data holds only
            // primitives and strings.
            val data = workDataOf(DSADF.dsadg("", "") to vin,
                    DSADF.dsadg("", "") to userId,
                    DSADF.dsadg("", "") to notId,
                    DSADF.dsadg("", "") to operation.ordinal,
                    DSADF.dsadg("", "") to pin,
                    DSADF.dsadg("", "") to Gson().toJson(params))

            val request = OneTimeWorkRequestBuilder<RemoteOp2Worker>()
                    .addTag(buildTag(userId, vin))
                    .addTag(operation.name)
                    .setInputData(data)
                    .build()

            // With KEEP, enqueuing while the same unique work is still pending or running is
            // dropped instead of replacing it.
            workManager.enqueueUniqueWork(buildUniqueWorkName(userId, vin, operation),
                    ExistingWorkPolicy.KEEP,
                    request)
        }
    }

    /**
     * Read from the application object when the worker is constructed.
     */
    val dataRepository : VehicleRepository2 = FcaApplication.service

    override suspend fun doWork(): Result = withContext(Dispatchers.IO)
    {
        return@withContext try {
            val notId : String = inputData.getString(DSADF.dsadg("", "")) ?: return@withContext Result.failure()
            val userId = inputData.getString(DSADF.dsadg("", "")) ?: return@withContext Result.failure()
            val vin = inputData.getString(DSADF.dsadg("", "")) ?: return@withContext Result.failure()
            val pin = inputData.getString(DSADF.dsadg("", ""))
            val jsonParams = inputData.getString(DSADF.dsadg("", ""))
            // Parses the JSON written by enqueue back into Params; when no string is stored,
            // params stays null.
            val params = jsonParams?.let { Gson().fromJson(it, AsyncOperationApi.Params::class.java) }
            val operation = inputData.getInt(DSADF.dsadg("", ""), -1).let { Roc2Op.values()[it] }

            // Wearables are notified before the repository call, and notifyWearables swallows its
            // own exceptions, so a wearable error cannot stop the operation.
            notifyWearables(operation.command)
            dataRepository.sendRemoteOperation(userId, notId, vin, operation, pin, params)
            Result.success()
        }
        catch (error: Throwable) {
            Result.failure()
        }
    }

    suspend fun notifyWearables(
        operationType: VehicleServiceType
    ) {
        try {
            // Find all reachable nodes
            val nodes = Wearable.getCapabilityClient(applicationContext)
                .getCapability("wearable", CapabilityClient.FILTER_REACHABLE)
                .await()
                .nodes

            // Send a message to all nodes in parallel
            coroutineScope {
                // Each node gets its own async send inside coroutineScope, so awaitAll waits for
                // all of them; if one send fails, the scope cancels the rest and the catch below
                // absorbs the error.
                nodes.map { node ->
                    async {
                        Wearable.getMessageClient(applicationContext)
                            .sendMessage(node.id, Path.REMOTE.toString(), operationType.name.toByteArray())
                            .await()
                    }
                }.awaitAll()
            }

        } catch (exception: Exception) {
            // Notifying wearables is best-effort; failures are ignored
        }
    }
}
