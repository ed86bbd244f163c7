/*
 * Fetches eco suggestions for one vehicle from the remote API, maps them to the domain model and
 * wraps the outcome in an ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain

internal class FetchMelleDorSuggestionsAction(
        private val repo: VehicleRepository2,
        private val brand: String,
        private val vin: String
) {
    suspend operator fun invoke(): ApiResult<MelleDorModel.MelleDorSuggestions> =
            try {
                ApiResult.Success(
                        repo.getRemoteApi().fetchEcoSuggestions(brand, vin).toDomain()
                )
            } catch (e: VolleyError) {
                ApiResult.Failure(e)
            }
}
