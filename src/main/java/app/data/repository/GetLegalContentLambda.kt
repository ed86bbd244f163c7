/*
 * Fetches legal content for a language through the repository and wraps the outcome in ApiResult,
 * so callers branch instead of catching.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse

class GetLegalContentLambda(
    private val repository: VehicleRepository2,
    private val language: String,
    private val forceRefresh: Boolean,
    private val allowCache: Boolean
) {
    suspend operator fun invoke(): ApiResult<GetLegalContentResponse> = try {
        ApiResult.Success(repository.remoteApi.getLegalContent(language, forceRefresh, allowCache))
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }
}
