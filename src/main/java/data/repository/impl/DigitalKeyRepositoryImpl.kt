/*
 * Adapts a remote data source and a local pairing service to the DigitalKeyApi contract and turns
 * their responses into ApiResult values. Remote requests go through dataSource, while
 * fetchVehicleState and observeVehicleState read from service instead. In deleteDigitalKey and
 * getDigitalKeyVehicleState, a null response from dataSource is replaced by a bare
 * ApiResult.Failure. getDigitalKeyObjects chains two requests: it fetches the owner key first, and
 * that key's ownerKeyId then decides whether the shared-keys request is made.
 */
package data.repository.impl

import app.data.repository.ApiResult
import app.service.BluetoothPairingSource
import app.service.DigitalKeyApi
import app.service.DigitalKeyTripReportApi
import androidx.lifecycle.LiveData
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyApprovalBody
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyDeleteActions
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectList
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.mapper.toDomain

class DigitalKeyRepositoryImpl(
    private val service: BluetoothPairingSource,
    private val dataSource: DigitalKeyTripReportApi
) : DigitalKeyApi {
    override suspend fun getKeyOwnerName(
        token: String,
        vin: String
    ): ApiResult<String> {
        val result = dataSource.getPairingPassword(
            token,
            vin
        )
        return when (result) {
            is ApiResult.Success -> {
                // Only the response's pairingUrl is returned. A success whose pairingUrl is null
                // is reported as Failure, so callers never get a Success holding null.
                result.data.pairingUrl?.let { ApiResult.Success(value = it) } ?: ApiResult.Failure()
            }

            else -> {
                // Any non-Success result is returned as the same object. The cast is unchecked
                // because generics are erased, so it does not fail at runtime.
                @Suppress("UNCHECKED_CAST")
                result as ApiResult<String>
            }
        }
    }

    override suspend fun deleteDigitalKey(
        token: String,
        vin: String,
        pairingKeyId: String?,
        ownerKeyId: String?,
        directShare: Boolean,
        actions: DigitalKeyDeleteActions
    ): ApiResult<Any?> {
        // Without a key id the request covers all keys.
        val body = if (ownerKeyId == null) {
            DigitalKeyApprovalBody.DigitalKeyApprovalBodyDeleteAll(
                directShare = directShare,
                actions = actions
            )
        } else {
            // An empty but non-null ownerKeyId still takes this branch. For example, ownerKeyId =
            // "" builds a WithKeyId body, not a delete-all body.
            DigitalKeyApprovalBody.DigitalKeyApprovalBodyWithKeyId(
                ownerKeyId = ownerKeyId,
                directShare = directShare,
                actions = actions
            )
        }
        // pairingKeyId is passed on as given, including null. A null response from
        // submitKeyApproval becomes a Failure with no details.
        return dataSource.submitKeyApproval(
            token,
            vin,
            pairingKeyId,
            body
        ) ?: ApiResult.Failure()
    }

    override suspend fun getDigitalKeyVehicleState(
        token: String,
        vin: String
    ): ApiResult<DigitalKeyVehicleState?> {
        // A null from the data source becomes Failure, so the ApiResult itself is non-null, though
        // a Success may still carry a null state.
        return dataSource.getVehicleStateValue(
            token,
            vin
        ) ?: ApiResult.Failure()
    }

    /**
     * Reads from service rather than dataSource, and the token argument is handed on as the
     * service's vin parameter.
     */
    override suspend fun fetchVehicleState(token: String): DigitalKeyVehicleState? =
        service.getVehicleState(
            vin = token
        )

    /**
     * Uses the same source and argument mapping as fetchVehicleState, but returns the service's
     * LiveData for observation instead of a one-off value.
     */
    override fun observeVehicleState(token: String): LiveData<DigitalKeyVehicleState?> =
        service.observeVehicleState(
            vin = token
        )

    override suspend fun getDigitalKeyObjects(
        token: String,
        vin: String
    ): ApiResult<DigitalKeyObjectList> {
        val ownerKeyResult = dataSource.getOwnerKeyId(
            token,
            vin
        )
        return when (ownerKeyResult) {
            is ApiResult.Failure -> {
                // A fresh Failure is built, so whatever ownerKeyResult carried is not passed on.
                ApiResult.Failure()
            }

            is ApiResult.Success -> {
                val ownerKey = ownerKeyResult.data
                // A missing or empty friendlyKeyName fails the whole call, even when ownerKeyId is
                // present.
                if (ownerKey.friendlyKeyName.isNullOrEmpty()) {
                    ApiResult.Failure()
                } else {
                    // With no owner key id, no shared-keys request is made and the result holds
                    // the owner key with an empty userKeys list.
                    if (ownerKey.ownerKeyId.isNullOrEmpty()) {
                        ApiResult.Success(
                            value = DigitalKeyObjectList(
                                ownerKey = ownerKey.toDomain(),
                                userKeys = listOf()
                            )
                        )
                    } else {
                        // ownerKeyId is read again through ?.let, so result is nullable. A null
                        // result falls to the else branch below and yields Loading.
                        val result = ownerKey.ownerKeyId?.let { ownerKeyId ->
                            dataSource.getSharedKeys(
                                token,
                                vin,
                                ownerKeyId,
                                ownerKey.status
                            )
                        }
                        // A failed shared-keys request still yields the owner key.
                        when (result) {
                            is ApiResult.Failure -> {
                                ApiResult.Success(
                                    value = DigitalKeyObjectList(
                                        ownerKey = ownerKey.toDomain(),
                                        userKeys = listOf()
                                    )
                                )
                            }

                            is ApiResult.Success -> {
                                ApiResult.Success(
                                    value = DigitalKeyObjectList(
                                        ownerKey = ownerKey.toDomain(),
                                        userKeys = result.data.toDomain()
                                    )
                                )
                            }

                            else -> ApiResult.Loading
                        }
                    }
                }
            }

            else -> {
                // Any other owner-key result, such as Loading, is reported as Loading and no
                // shared-keys request is made.
                ApiResult.Loading
            }
        }
    }
}
