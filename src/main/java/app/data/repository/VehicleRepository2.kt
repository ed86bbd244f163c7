package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.QRCodeAuthEvent
import com.zaldetra.global.myuconnect.model.cpa.CpaQrcodeAuthenticationResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentSMSOTPCodeOperation
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse

class VehicleRepository2(
    private val discoveryVehiclesDao: VehicleDiscoveryDao,
    private val statusSource: StatusSource,
    private val remoteApi: RemoteApi,
) {

    fun synRequestsToServer() {
        synchronized(statusSource.pendingRequests) {
            val pendingRequestsCopy = statusSource.pendingRequests.toList()
            pendingRequestsCopy.forEach { m ->
                val vehicleDiscovery: VehicleDiscovery? = discoveryVehiclesDao.getVehicleDiscoverySync()
                val vehicleDiscoveryVersion: Long = vehicleDiscovery?.version ?: 0
                // Only requests newer than the stored discovery are sent again
                if (m.timestamp > vehicleDiscoveryVersion) {
                    addIfAbsent(statusSource.pendingRequests, m)
                    fetchDiscoveryVehiclesForSelected(request = m, onResult = { result: Resource<Any?> ->
                        if (result.status == Resource.Status.SUCCESS) {
                            statusSource.pendingRequests.remove(m)
                            statusSource.postStatus(MqttChannelType.API_SUCCESS)
                        } else if (result.status == Resource.Status.ERROR) {
                            statusSource.postStatus(MqttChannelType.API_FAIL)
                        }
                    })
                }
            }
        }
    }

    suspend fun fetchAppointmentDetails(token: String, vin: String, appointmentId: String, ExternalKey: String, dealerCode: String): GetAppointmentDetailsResponse {
        return remoteApi.getAppointmentDetails(token, vin, appointmentId, ExternalKey, dealerCode)
    }

    suspend fun qrCodeAuthentication(token: String, qrCodeAuthEvent: QRCodeAuthEvent): ApiResult<CpaQrcodeAuthenticationResponse> {
        return try {
            val response = remoteApi.authenticateQrCode(token, qrCodeAuthEvent)
            ApiResult.Success(response)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    suspend fun fetchServiceHistory(token: String, vin: String): GetServiceHistoryResponse {
        return remoteApi.getServiceHistory(token, vin)
    }

    suspend fun fetchOssVehicle(token: String, vin: String, dealerCode: String): OssVehicleResponse {
        return remoteApi.getOssVehicle(token, vin, dealerCode)
    }

    suspend fun postAsyncOperation(token: String, vin: String): ApiResult<AsyncOperationApi.Post.Response> {
        return try {
            val response = remoteApi.postAsyncOperation(token, vin)
            ApiResult.Success(response)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    suspend fun validateEnrollmentQrCode(operation: EnrollmentSMSOTPCodeOperation): EnrollmentQRCodeValidateResponse {
        return remoteApi.validateEnrollmentSmsOtp(operation)
    }

    suspend fun sendEnrollmentData(token: String, vin: String, appointmentId: String, ExternalKey: String, dealerCode: String) {

        remoteApi.cancelAppointment(token, vin, appointmentId, ExternalKey, dealerCode)
    }
}
