package app.util

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms

/**
 * The legal documents a consent or an order tracking asks the user to accept: the document of the legal-terms
 * file (its web address, PDF and how it is shown), with its content loaded from that address.
 */
object ConsentApi {

    /**
     * The legal document [endpoint] for [primaryCode] (the vehicle or the app the document belongs to) in the
     * market [secondaryCode], in [language] of [country] where the file has it, and its content from the
     * document's address; the document alone when it is only a PDF. A failure when the file has no such document
     * or its content can't be loaded.
     */
    suspend fun fetchLegalContent(
        primaryCode: String?,
        secondaryCode: String?,
        endpoint: String,
        country: String?,
        language: String?,
        session: UserSession,
        repository: VehicleRepository2
    ): ApiResult<LegalContentAndTerms> {
        val terms = LegalTermsLoader.loadLegalTerms(
            termKey = endpoint,
            region = secondaryCode,
            rawLanguage = AppSettings.Countries.localeFor(country, language) ?: language,
            secondaryCode = primaryCode,
            session = session
        ) ?: return ApiResult.Failure()
        val url = terms.url
            ?: return if (terms.pdf != null) ApiResult.Success(LegalContentAndTerms(null, terms)) else ApiResult.Failure()
        return when (val content = repository.requestLegalContent(url, isPostRequest = false)) {
            is ApiResult.Success -> ApiResult.Success(LegalContentAndTerms(content.value, terms))
            is ApiResult.Failure -> ApiResult.Failure(content.error)
            else -> ApiResult.Failure()
        }
    }

    /** The legal terms [endpoint] of [appCode] for the document [referenceId], as [fetchLegalContent] loads them. */
    suspend fun fetchLegalTerms(
        appCode: String?,
        referenceId: String?,
        endpoint: String,
        country: String?,
        language: String?,
        session: UserSession,
        repository: VehicleRepository2
    ): ApiResult<LegalContentAndTerms> =
        fetchLegalContent(appCode, referenceId, endpoint, country, language, session, repository)
}
