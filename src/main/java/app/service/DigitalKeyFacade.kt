/*
 * Forwards digital key calls to one DigitalKeyApi and adds only null handling. deleteDigitalKey
 * turns a missing VIN or a null answer into ApiResult.Failure. The other getters pass their
 * results through unchanged, null included. The fetch* methods are thin aliases that reach the
 * repository through this class's own public getters.
 */
package app.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyDeleteActions
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState

class DigitalKeyFacade(
    private val digitalKeyRepository: DigitalKeyApi
) {

    suspend fun getKeyOwnerName(
        vin: String,
        keyId: String
    ): ApiResult<String?>? {
        return digitalKeyRepository.getKeyOwnerName(vin, keyId)
    }

    suspend fun deleteDigitalKey(
        vin: String?,
        keyId: String,
        reason: String?,
        detailedReason: String? = null,
        isRemote: Boolean,
        actions: DigitalKeyDeleteActions
    ): ApiResult<Any?> {
        // A null vin returns a Failure at once without calling the repository. A null result from
        // the repository also becomes a Failure, so this method never returns null, unlike the
        // other getters here.
        return digitalKeyRepository.deleteDigitalKey(
            vin ?: return ApiResult.Failure(),
            keyId,
            reason,
            detailedReason,
            isRemote,
            actions
        ) ?: ApiResult.Failure()
    }

    suspend fun getDigitalKeyVehicleState(
        vin: String, sdp: String
    ): ApiResult<DigitalKeyVehicleState?>? {
        return digitalKeyRepository.getDigitalKeyVehicleState(vin, sdp)
    }

    /** The digital key state of the vehicle [vin] of [userId], as the dashboard asks for it. */
    suspend fun fetchVehicleStateResult(userId: String, vin: String): ApiResult<DigitalKeyVehicleState> =
        getDigitalKeyVehicleState(userId, vin).orFailure()

    /** The key text of the vehicle [vin] of [userId] that the digital key screen shows. */
    suspend fun fetchKeyToken(userId: String, vin: String): ApiResult<String?>? = getKeyOwnerName(userId, vin)

    /** The keys of the vehicle [vin] of [userId]. */
    suspend fun fetchDigitalKeyList(userId: String, vin: String): ApiResult<DigitalKeyModel.DigitalKeyObjectList?>? =
        getDigitalKeyObjects(userId, vin)

    /**
     * Returns the bare state from fetchVehicleState, not an ApiResult, so a null here carries no
     * failure detail.
     */
    suspend fun getVehicleState(vin: String): DigitalKeyVehicleState? {
        return digitalKeyRepository.fetchVehicleState(vin)
    }

    /**
     * Hands back the repository's LiveData as is; observers see whatever the repository posts for
     * this vin.
     */
    fun observeVehicleState(vin: String): LiveData<DigitalKeyVehicleState?> {
        return digitalKeyRepository.observeVehicleState(vin)
    }

    /**
     * Also the target of fetchDigitalKeyList; the nullable result is returned unchanged.
     */
    suspend fun getDigitalKeyObjects(
        vin: String,
        sdp: String
    ): ApiResult<DigitalKeyModel.DigitalKeyObjectList?>? {
        return digitalKeyRepository.getDigitalKeyObjects(vin, sdp)
    }
}
