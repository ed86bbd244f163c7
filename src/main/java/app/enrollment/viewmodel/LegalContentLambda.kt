/*
 * Fetches legal content of the given type through ConsentApi and posts it only when the type is
 * VOT. Other types succeed without posting anything, failures post an error event, and
 * contentLoading is cleared after either branch.
 */
package app.enrollment.viewmodel

import app.data.repository.ApiResult
import app.util.ConsentApi
import app.util.Event2
import app.util2.getError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType

suspend fun EnrollmentViewModel2.legalContentLambda(
    lang: String,
    country: String,
    type: LegalContentType,
    viewAs: String?,
    overrideViewAs: String?,
) {
    when (val result = ConsentApi.fetchLegalContent(lang, country, type.endpoint, viewAs, overrideViewAs, userSession, repository)) {
        is ApiResult.Success ->
            when (type) {
                LegalContentType.VOT -> legalResult.postValue(Event2(result.value))
                else -> {}
            }
        else -> {
            // A failure that carries no error is wrapped in a VolleyError built from the result's
            // text.
            val error = result.getError() ?: VolleyError(result.toString())
            errorResult.value = Event2(error)
        }
    }
    contentLoading.postValue(false)
}
