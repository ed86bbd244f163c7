package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportSummary
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2TripsList
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.RecallDao
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrder
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrderDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaDao
import com.zaldetra.global.myuconnect.data.local.TripReportDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.roc2.RemoteCustomConfigurationsResponse
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// This file shows part of the VehicleRepository2 class. This part covers remote operation
// orders, trip report lookups and the send and request helpers for remote operations.
// Members of the class used here, declared in other parts:
//   fun stateOf(repository: VehicleRepository2): UserSession
//   fun logError(repository: VehicleRepository2, vin: String, operation: String, correlationId: String?, error: Throwable)
//   fun remoteApi(): DRM2Api
//   suspend fun <T> executeRequest(block: suspend () -> T): ApiResult<T>
class VehicleRepository2(
    private val dataSource: RemoteStatusSource,
    private val database: RoomDatabase,
    private val api2: DRM2Api,
    private val vehicleInfoDao: VehicleInfoDao,
    private val zalteTorDao: ZalteTorDao,
    private val recallDao: RecallDao,
    private val tripReportDao: TripReportDao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val serviceStatusDao: ServiceStatusDao,
    private val serviceStatusEmeaDao: ServiceStatusEmeaDao,
    private val remoteOperationOrderDao: RemoteOperationOrderDao,
    private val digitalKeyDao: DigitalKeyDao,
    private val dispatcher: CoroutineDispatcher
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    companion object {
        private const val MS_PER_SECOND = 1000L
        private const val REMOTE_OPERATION_TIMEOUT_SECONDS = 120L
    }

    @Throws(VolleyError::class)
    suspend fun sendRemoteOperation(
        accountId: String,
        vin: String,
        vehicleId: String,
        op: Roc2Op,
        sessionId: String?,
        params: AsyncOperationApi.Params?
    ) {
        val opName = op.command.name
        var notificationData: Pair<String?, Long?>? = null
        try {
            notificationData = suspendCancellableCoroutine<Pair<String?, Long?>> { continuation ->
                val body = AsyncOperationApi.Post.Request(
                    op.command,
                    vehicleId,
                    params
                )
                remoteApi().operations().executeRemoteOperation(
                    accountId,
                    vin,
                    body,
                    { response -> continuation.resume(response) },
                    { error -> continuation.resumeWithException(error) }
                )
            }

            val correlationId = notificationData.first.takeUnless { it.isNullOrEmpty() }
                ?.also { stateOf(this).unsyncedIds.add(it) }
                ?: run {
                    AppLog.d("Notification with correlationId null: $notificationData")
                    DSADF.dsadg("", "")
                }

            // The reported timeout is in minutes; without a positive value the default applies
            val timeoutSeconds = notificationData.second?.takeIf { it > 0 }
                ?.let { it * 60 } ?: REMOTE_OPERATION_TIMEOUT_SECONDS

            withTimeout(timeoutSeconds * MS_PER_SECOND) {
                awaitNotification(accountId, vin, correlationId, opName)
            }
        } catch (e: Throwable) {
            // Cancellation is passed on as is; timeouts and other failures are logged first
            if (e !is TimeoutCancellationException && e is CancellationException) {
                throw e
            }
            logError(this, vin, sessionId ?: opName, notificationData?.first, e)
            throw e
        }
    }

    suspend fun saveRemoteOperationOrder(userId: String, ids: List<Int>) {
        remoteOperationOrderDao.insert(RemoteOperationOrder(vin = userId, ids = ids))
    }

    suspend fun loadRemoteOperationIds(userId: String): List<Int>? =
        remoteOperationOrderDao.getByVinSync(userId)?.ids

    fun observeRemoteOperationIds(userId: String): LiveData<List<Int>?> =
        remoteOperationOrderDao.getByVin(userId).map { it?.ids ?: Roc2Op.allIds() }

    suspend fun fetchCustomConfigurations(vin: String, accountId: String): ApiResult<RemoteCustomConfigurationsResponse> =
        executeRequest {
            api2.getRemoteCustomConfigurations(vin, accountId)
        }

    @Throws(VolleyError::class)
    suspend fun requestOperationToken(userId: String, vehicleId: String, vin: String): String =
        withContext(dispatcher) {
            api2.requestOperationToken(vehicleId, vin, userId)
        }

    @Throws(VolleyError::class)
    suspend fun syncOperationState(userId: String, vin: String): Unit =
        withContext(dispatcher) {
            dataSource.allRemoteOperationsV2Request(userId, vin)
        }

    override fun observeTripReport(userId: String): LiveData<TripReportV2?> =
        tripReportDao.getByVin(userId).map { it?.tripDetails?.toDomain() }

    override suspend fun getTripReportSummary(vin: String, accountId: String): ApiResult<TripReportSummary> =
        withContext(dispatcher) {
            api2.getTripReportSummary(accountId, vin)
        }

    @Throws(VolleyError::class)
    suspend fun fetchTripReportTrips(
        userId: String,
        vin: String,
        from: Long,
        to: Long,
        pageNumber: Int,
        pageSize: Int
    ): TripReportV2TripsList {
        val response = api2.getTripReportTripsList(userId, vin, from, to, pageNumber, pageSize)
        return response.toDomain()
    }

    override suspend fun loadTripReport(vin: String): TripReportV2? =
        tripReportDao.getByVinSync(vin)?.tripDetails?.toDomain()
}
