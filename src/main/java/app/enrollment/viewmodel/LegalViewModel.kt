/*
 * Loads legal documents (app terms, terms and conditions, privacy policy) for enrollment and
 * publishes them to the UI through LiveData. Both load methods follow one path: fetchLegalTerms
 * resolves a LegalTerms entry with brand and country tokens filled in, then fetchLegalContent
 * either downloads the content or fails. The shared loading flag lets only one load run at a time
 * across both load methods. buildLegalContent reads the last terms-and-conditions result and the
 * stored decision string to build the reply sent back for the user's choice.
 */
package app.enrollment.viewmodel

import android.text.Html
import android.text.Spanned
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.AppLog
import app.util.AppSettings
import app.util.Event2
import app.util.LegalTermsLoader
import app.util2.getError
import app.util2.getVehicleDisplayName
import app.util2.replaceTokens
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.enrollment.LabelledLegalContent
import com.zaldetra.global.myuconnect.model.enrollment.LegalContent
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentType
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.util.Locale

class LegalViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 =
        FcaApplication.service
) : ViewModelBase(repository) {
    /**
     * True while a load coroutine runs; both load methods check it first and drop, rather than
     * queue, any call made during a load.
     */
    private val loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loading

    /**
     * Fired once per load that has at least one failed fetch, even if other documents in the same
     * batch loaded.
     */
    private val noTermsEvent = MutableLiveData<Event2<Unit>>()
    val noTermsEventState: LiveData<Event2<Unit>> = noTermsEvent

    private val appTerms = MutableLiveData<Event2<LegalContentAndTerms>>()
    val appTermsState: LiveData<Event2<LegalContentAndTerms>> = appTerms

    private val privacyPolicy = MutableLiveData<Event2<LegalContentAndTerms>>()
    val privacyPolicyState: LiveData<Event2<LegalContentAndTerms>> = privacyPolicy

    private val termsAndConditions = MutableLiveData<Event2<LegalContentAndTerms>>()
    val termsAndConditionsState: LiveData<Event2<LegalContentAndTerms>> =
        termsAndConditions

    private val legalContentList = MutableLiveData<Event2<List<LabelledLegalContent?>>>()
    val legalContentListState: LiveData<Event2<List<LabelledLegalContent?>>> = legalContentList

    private val showLegalCopy = MutableLiveData(false)
    val showLegalCopyState: LiveData<Boolean> = showLegalCopy

    /**
     * Recomputed on every terms-and-conditions emission: the copy field is Base64-decoded, turned
     * into a String with the platform default charset (UTF-8 on Android), then parsed as
     * legacy-mode HTML. When copy is null the fallback string goes through the same decoding.
     */
    val legalCopyText: LiveData<Spanned> =
        termsAndConditionsState.map { content ->
            (content.content.legalContent?.copy ?: DSADF.dsadg("", "")).run {
                Html.fromHtml(String(Base64.decode(this, Base64.DEFAULT)), Html.FROM_HTML_MODE_LEGACY)
            }
        }

    fun setShowLegalCopy(show: Boolean) {
        showLegalCopy.value = show
    }

    /**
     * Public as a Java field and also settable through setDecision; only buildLegalContent reads
     * it.
     */
    @JvmField
    var decision: String? = null

    fun setDecision(decision: String) {
        this.decision = decision
    }

    /**
     * Returns null until a terms-and-conditions result has loaded. A true decision gives accepted
     * or AGREE; false or null gives rejected or DISAGREE. Which of each pair is used depends on
     * whether the stored decision string equals the DSADF.dsadg value. Country and version are
     * copied from the loaded content.
     */
    fun buildLegalContent(decision: Boolean?): LegalContent? =
        termsAndConditions.value?.content?.legalContent?.let {
            LegalContent(
                country = it.country,
                tcStatus =
                    when (decision) {
                        true ->
                            if (this.decision ==
                                DSADF.dsadg("", "")
                            ) {
                                TcStatus.accepted
                            } else {
                                TcStatus.AGREE
                            }

                        else ->
                            if (this.decision ==
                                DSADF.dsadg("", "")
                            ) {
                                TcStatus.rejected
                            } else {
                                TcStatus.DISAGREE
                            }
                    },
                version = it.version,
            )
        }

    /**
     * Fetches one document type and routes a success to the LiveData matching that type. Types not
     * listed in the when are fetched, but their result is discarded. Any failure fires
     * noTermsEvent instead.
     */
    fun loadLegalDocument(
        vehicleDetails: VehicleDetailsFromVinResponse? ,
        legalContentType: LegalContentType = LegalContentType.AppTerms,
        country: String? =
            null,
        language: String? =
            null,
    ) {
        if (loading.value == true) {
            return
        }

        // Set before launch so a second call on the main thread sees the flag at once.
        // LiveData.value must be set on the main thread, so callers must be on it.
        loading.value = true

        viewModelScope.launch {
            val result =
                fetchLegalContent(
                    vehicleDetails = vehicleDetails,
                    legalContentType = legalContentType,
                    country = country,
                    language = language,
                    session = userSession,
                )

            when (result) {
                is ApiResult.Success -> {
                    val legalContentAndTerms = result.data

                    when (legalContentType) {
                        LegalContentType.AppTerms ->
                            appTerms.value =
                                Event2(legalContentAndTerms)
                        LegalContentType.ConnectedTC,
                        LegalContentType.TermsAndConditionsBasic,
                        ->
                            termsAndConditions.value =
                                Event2(legalContentAndTerms)
                        LegalContentType.Privacy,
                        LegalContentType.ConnectedPP,
                        -> privacyPolicy.value = Event2(legalContentAndTerms)
                        else -> Unit
                    }
                }
                else -> {
                    noTermsEvent.value = Event2(Unit)
                }
            }

            // Reset only at the end of the coroutine; if it is cancelled first, the flag stays
            // true and later loads return early.
            loading.value = false
        }
    }

    /**
     * Fetches every type named by the selector in parallel. Successes are published individually
     * and also as one labelled list that keeps the selector's order.
     */
    fun loadLegalDocuments(
        vehicleDetails: VehicleDetailsFromVinResponse?,
        country: String? = null,
        language: String? = null,
        contentTypeSelector: LegalContentType.Selector = LegalContentType.Selector.ALL,
    ) {
        if (loading.value == true) {
            return
        }

        val contentTypes = contentTypeSelector.docs

        loading.value = true

        viewModelScope.launch {
            val results =
                contentTypes
                    .map { type ->
                        async {
                            // awaitAll returns results in the order of the deferred list, so
                            // results[i] belongs to contentTypes[i] further down.
                            fetchLegalContent(vehicleDetails, type, country, language, userSession)
                        }
                    }.awaitAll()

            // Whether every fetch succeeded; for an empty selector this is true, so no failure
            // event fires.
            val result =
                results
                    .all { it is ApiResult.Success }

            val allResults =
                results.mapIndexed { index, result ->
                    if (result is ApiResult.Success) {
                        val content =
                            result.data
                        val type = contentTypes[index]
                        when (type) {
                            // AppTerms results go only into the labelled list and do not update
                            // appTerms here, unlike in loadLegalDocument.
                            LegalContentType.AppTerms -> Unit
                            LegalContentType.ConnectedTC,
                            LegalContentType.TermsAndConditionsBasic,
                            -> termsAndConditions.value = Event2(content)

                            LegalContentType.ConnectedPP, LegalContentType.Privacy -> privacyPolicy.value = Event2(content)
                            else -> Unit
                        }

                        LabelledLegalContent(result = content, contentType = type)
                    } else {
                        // A null keeps the failed type's position in the list. For example, with
                        // three types where the second fails, the list is [content, null,
                        // content].
                        null
                    }
                }

            // Publish the list as soon as at least one document was loaded.
            if (allResults.any { it != null }) {
                legalContentList.value = Event2(allResults)
            }

            // Runs independently of the publish above. For example, two successes out of three
            // give both a published list and a noTermsEvent.
            if (!result) {
                noTermsEvent.value = Event2(Unit)
            }

            loading.value = false
        }
    }

    /**
     * Turns the resolved terms into an ApiResult. Content is only requested when the terms have a
     * url and their mode matches the DSADF.dsadg value.
     */
    private suspend fun fetchLegalContent(
        vehicleDetails: VehicleDetailsFromVinResponse?,
        legalContentType: LegalContentType = LegalContentType.AppTerms,
        country: String? =
            null,
        language: String? =
            null,
        session: UserSession,
    ): ApiResult<LegalContentAndTerms> {
        val service = legalContentType.endpoint

        val legalTerms = fetchLegalTerms(vehicleDetails, service, country, language, session)

        if (legalTerms?.url != null &&
            legalTerms?.mode == DSADF.dsadg("", "")
        ) {
            AppLog.appendLog("ENROLLMENT - Requesting legal content: ${legalTerms?.url}")

            val result =
                repository.requestLegalContent(
                    gigyaServiceUrl = legalTerms?.url!!,
                    isPostRequest = !DSADF.dsadg("", "").contains(DSADF.dsadg("", "")),
                )

            return when (result) {
                is ApiResult.Success -> {
                    ApiResult.Success(
                        LegalContentAndTerms(
                            result.data as GetLegalContentResponse,
                            legalTerms,
                        ),
                    )
                }
                else -> {
                    // Falls back to a VolleyError built from the result's text, so reportError
                    // always receives a non-null error.
                    val error = result.getError() ?: VolleyError(result.toString())

                    // The class name serves as the error code and the requested url as the message
                    // key.
                    reportError(
                        error = error,
                        errCode = LegalViewModel::class.java.name,
                        vehicleDetails = vehicleDetails,
                        messageKey = legalTerms?.url,
                    )

                    ApiResult.Failure()
                }
            }
        } else if (legalTerms?.url != null &&
            legalTerms?.mode == DSADF.dsadg("", "")
        ) {
            return ApiResult.Success(
                LegalContentAndTerms(
                    null,
                    legalTerms,
                ),
            )
        }

        // Reached whenever neither branch above returns, including when fetchLegalTerms gave null.
        return ApiResult.Failure()
    }

    /**
     * Resolves the configured terms for a service key, then fills the url and pdf templates with
     * brand, brand extension and country tokens.
     */
    private suspend fun fetchLegalTerms(
        vehicleDetails: VehicleDetailsFromVinResponse?,
        service: String,
        country: String? =
            null,
        language: String? =
            null,
        session: UserSession,
    ): LegalTerms? {
        // Uses the vehicle's display name when vehicle details are given; otherwise it uses the
        // app brand in lowercase.
        val brand =
            vehicleDetails
                ?.getVehicleDisplayName()
                ?: FcaApplication.brand.lowercase(Locale.ROOT)
        val context = repository.getVehicleVins(country, language)

        // Indexes 0 and 1 are read without a size check, so the list from getVehicleVins must have
        // at least two entries.
        val brandExt = context[0]

        val langExt = context[1]

        // May be null; the token replacement below then falls back to langExt.
        val countryExt =
            AppSettings.Countries.findCountryCode(brandExt, langExt)

        val legalTerms =
            LegalTermsLoader.loadLegalTerms(
                termKey = service,
                region = vehicleDetails?.sdp,
                rawLanguage = brand,
                secondaryCode = brandExt,
                session = session,
            )

        // Returns null when neither a url nor a pdf is configured. One of the two is enough to
        // continue.
        if (legalTerms?.url == null && legalTerms?.pdf == null) {
            return null
        }

        // The url gets brandExt in lowercase, while the pdf gets it in uppercase; all other tokens
        // are lowercase in both. The mode is copied unchanged.
        val mappedTerms =
            LegalTerms(
                url =
                    legalTerms?.url?.replaceTokens(
                        brand.lowercase(Locale.ROOT),
                        brandExt.lowercase(Locale.ROOT),
                        (countryExt ?: langExt).lowercase(Locale.ROOT),
                        true,
                    ),
                pdf =
                    legalTerms?.pdf?.replaceTokens(
                        brand.lowercase(Locale.ROOT),
                        brandExt.uppercase(Locale.ROOT),
                        (countryExt ?: langExt).lowercase(Locale.ROOT),
                        true,
                    ),
                mode = legalTerms?.mode,
            )

        return mappedTerms
    }
}
