/*
 * Fetches the authorized third parties for a token through the repository's remote API and wraps
 * the outcome in an ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList

private class AuthorizedThirdPartiesLambda(
    val repository: VehicleRepository2,
    val token: String
) {
    suspend operator fun invoke(): ApiResult<AuthorizedThirdPartiesResponseList> {
        return try {
            ApiResult.Success(repository.remoteApi.fetchAuthorizedThirdParties(token))
        } catch (e: VolleyError) {
            // Only a VolleyError becomes Failure; any other exception reaches the caller.
            ApiResult.Failure(e)
        }
    }
}
