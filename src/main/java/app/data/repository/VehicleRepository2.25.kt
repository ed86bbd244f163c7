package app.data.repository

import androidx.annotation.VisibleForTesting
import androidx.room.RoomDatabase
import app.network.request.ChargeState
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.ObjectUtils
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.ServiceStatusDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaEntity
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEntity
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.PutPin
import com.zaldetra.global.myuconnect.model.SecurityQuestionList
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import com.zaldetra.global.myuconnect.model.UpdatePin
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse
import com.zaldetra.global.myuconnect.model.rtn.VehicleRemoveRequest
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateResponse
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewResponse
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage

// This file shows part of the VehicleRepository2 class: it syncs cached service status
// for a vehicle and wraps the remote calls for profile, vehicle and PIN operations.
// Members declared elsewhere in the class that this code uses:
//   fun createHolder(): SubjectCache<ChargeState.ServiceStatusType>
//   fun getCurrentState(): UserSession
//   suspend fun <T> executeRequest(function: suspend () -> T): ApiResult<T>
class VehicleRepository2(
    val database: RoomDatabase,
    val api2: DrmRemoteService,
    val vehicleInfoDao: VehicleInfoDao,
    val serviceStatusDao: ServiceStatusDao,
    val serviceStatusEmeaDao: ServiceStatusEmeaDao,
    val dispatcher: CoroutineDispatcher
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {
    @VisibleForTesting
    suspend fun syncServiceStatus(remoteStatusMessage: MqttMessage) {
        val vin = remoteStatusMessage.getTag() ?: return
        val timestamp: Long = remoteStatusMessage.getTimestamp()
        val key: String = ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)

        createHolder().publish(key, ChargeState.ServiceStatusType.Absent)

        try {
            var currentTimestamp = 0L
            val response = when (remoteStatusMessage.getChannelType()) {
                MqttChannelType.SERVICESTATUS -> {
                    val cachedService = serviceStatusDao.getByVinSync(vin)
                    if (cachedService != null) {
                        currentTimestamp = cachedService.timestamp
                    }
                    api2.getVehicleDetails2(getCurrentState().loadSeapUserId(), vin)
                }

                else -> {
                    val cachedEmeaService = serviceStatusEmeaDao.getByVinSync(vin)
                    if (cachedEmeaService != null) {
                        currentTimestamp = cachedEmeaService.timestamp
                    }
                    api2.getServiceStatusEmea(getCurrentState().loadSeapUserId(), vin)
                }
            }
            if (currentTimestamp < timestamp) {
                when (response) {
                    is GetVehicleDetailsResponse -> serviceStatusDao.insertOrUpdate(
                        ServiceStatusEntity(vin, timestamp, response)
                    )

                    is ServiceStatusEmeaDetails -> serviceStatusEmeaDao.insertOrUpdate(
                        ServiceStatusEmeaEntity(vin, timestamp, response)
                    )

                    else -> {
                        // No usable details came back: drop the cached entry and report an error
                        when (remoteStatusMessage.getChannelType()) {
                            MqttChannelType.SERVICESTATUS -> {
                                serviceStatusDao.deleteByVin(vin)
                            }

                            else -> serviceStatusEmeaDao.deleteByVin(vin)
                        }
                        createHolder().publish(key, ChargeState.ServiceStatusType.ErrorState())
                        return
                    }
                }
            }
            createHolder().publish(key, ChargeState.ServiceStatusType.ClickableState)
        } catch (error: VolleyError) {
            when (remoteStatusMessage.getChannelType()) {
                MqttChannelType.SERVICESTATUS -> {
                    serviceStatusDao.deleteByVin(vin)
                }

                else -> serviceStatusEmeaDao.deleteByVin(vin)
            }
            createHolder().publish(key, ChargeState.ServiceStatusType.ErrorState(error))
        }
    }

    suspend fun postReview(
        vehicleId: String,
        uuid: String,
        body: PostReviewBody
    ): ApiResult<PostReviewResponse> {
        return executeRequest {
            api2.postReview(vehicleId, uuid, body)
        }
    }

    suspend fun postEstimate(
        vehicleId: String,
        uuid: String,
        body: PostEstimateBody
    ): ApiResult<PostEstimateResponse> {
        return executeRequest {
            api2.postEstimate(vehicleId, uuid, body)
        }
    }

    suspend fun requestDefault(uuid: String, vehicleId: String): ApiResult<DefaultResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.completeProfile(uuid, vehicleId))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun completeProfile(
        userId: String, vehicleId: String, profileUpdate: ProfileCompleteRequest? = null, securityToken: String?, email: String?
    ): ApiResult<DefaultResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.completeProfile2(userId, vehicleId, profileUpdate ?: ProfileCompleteRequest(
                    securityToken = securityToken,
                    seid = email
                )))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun removeVehicle(
        vin: String, vehicleId: String, request: VehicleRemoveRequest? = null
    ): ApiResult<DefaultResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.removeVehicle(vin, vehicleId, request))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun completeEnrollment(
        uuid: String, isInParkingArea: Boolean = false, body: ProfileCompleteRequest? = null
    ): ApiResult<DefaultResponse> {
        return executeRequest {
            api2.completeProfile(uuid, isInParkingArea, body)
        }
    }

    suspend fun fetchVehicleDetails(
        uuid: String? = null, profileData: String? = null
    ): ApiResult<VehicleDetailsFromVinResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.getVehicleDetailsFromVinApi2(uuid, profileData))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun lookupVehicleDetails(
        uuid: String? = null, vin: String? = null
    ): ApiResult<VehicleDetailsFromVinResponse> {
        return executeRequest {
            api2.getVehicleDetailsFromVin(uuid, vin)
        }
    }

    suspend fun searchVehicleDetails(
        countryCode: String? = null, languageCode: String? = null
    ): ApiResult<VehicleDetailsFromVinResponse> {
        return executeRequest {
            api2.getVehicleDetailsFromVin2(countryCode, languageCode)
        }
    }

    suspend fun verifyEmail(countryCode: String): ApiResult<VerifyEmailResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.verifyEmail(countryCode))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun fetchVehicleDetailsByVin(vin: String): ApiResult<VehicleDetailsFromVinResponse> {
        return withContext(dispatcher) {
            try {
                Success(api2.fetchVehicleDetailsByVin(vin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun getConfiguredPin(
        token: String,
        pin: String
    ): ApiResult<ConfiguredPin> {
        return withContext(dispatcher) {
            try {
                Success(api2.getConfiguredPin(token, pin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun putPin(
        vehicleId: String,
        vin: String,
        pin: PutPin
    ): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                Success(api2.putPin(vehicleId, vin, pin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun updatePin(
        vehicleId: String,
        vin: String,
        pin: UpdatePin
    ): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                Success(api2.updatePin(vehicleId, vin, pin))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun registerDevice(
        tokenId: String,
        tokenType: String,
        publicKey: String
    ): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                Success(api2.registerDigitalKeyDevice(tokenId, tokenType, publicKey))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }

    suspend fun getSecurityQuestions(
        queryParam1: String,
        queryParam2: String
    ): ApiResult<SecurityQuestionListWithQuestionId> {
        return executeRequest {
            api2.getSecurityQuestions(queryParam1, queryParam2)
        }
    }

    suspend fun setSecurityQuestions(countryCode: String, languageCode: String, securityQuestionList: SecurityQuestionList): ApiResult<Any> {
        return withContext(dispatcher) {
            try {
                Success(api2.setSecurityQuestions(countryCode, languageCode, securityQuestionList))
            } catch (error: VolleyError) {
                Failure(error)
            }
        }
    }
}
