/*
 * Fetches videos for an account and VIN within a start and end date range, capped by limit, and
 * returns only the videos list as a success. The date strings are passed through unparsed, and a
 * Volley error becomes a failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.telvibex.OMVideo

class OmVideosCoroutine(
    private val repo: VehicleRepository2,
    private val accountId: String,
    private val vin: String,
    private val limit: Int,
    private val startDate: String,
    private val endDate: String
) {
    suspend operator fun invoke(): ApiResult<List<OMVideo>> =
        try {
            val list = repo.remoteApi.getVideo(
                accountId,
                vin,
                limit,
                startDate,
                endDate
            ).videos
            ApiResult.Success(list)
        } catch (ex: VolleyError) {
            ApiResult.Failure(ex)
        }
}
