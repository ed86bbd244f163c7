/*
 * Fetches one async operation by its id from the remote API and returns it as ApiResult, turning a
 * thrown VolleyError into Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.AsyncOperationApi

class AsyncPostOperation(
    private val repository: VehicleRepository2,
    private val operationId: String,
) {
    suspend operator fun invoke(): ApiResult<AsyncOperationApi.Post.Response> {
        return try {
            ApiResult.Success(repository.remoteApi.getAsyncOperation(operationId))
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }
}
