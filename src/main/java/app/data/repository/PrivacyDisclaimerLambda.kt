package app.data.repository

import com.android.volley.VolleyError

/** The code of the privacy disclaimer that applies to [vin] in [language], from the country metadata. */
class PrivacyDisclaimerLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val language: String
) {
    suspend operator fun invoke(): ApiResult<String> = try {
        ApiResult.Success(repository.remoteApi.getCountryLanguageMetadata(vin, language).privacyDisclaimerCode)
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }
}
